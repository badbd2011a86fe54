/*
 * Lets the signed-in user submit an order number: the layout binds to FindOrderViewModel,
 * throttled confirm clicks send the request with the saved csid, and a success toasts, clears the
 * input and asks the base view model to refresh the user's info.
 */
package com.cydatro.ui.user

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import com.blankj.utilcode.util.ToastUtils
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.cydatro.R
import com.cydatro.common.ext.clicksThrottleFirst
import com.cydatro.common.ext.tintDrawable
import com.cydatro.databinding.ActivityFindOrderBinding
import com.cydatro.ui.base.BaseActivity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

/**
 *Description:找回订单，提交淘宝订单号，由服务端补录到当前用户
 */
class FindOrderActivity : BaseActivity() {

    private lateinit var _binding: ActivityFindOrderBinding
    private lateinit var _viewModel: FindOrderViewModel
    private val _compositeDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = DataBindingUtil.setContentView(this, R.layout.activity_find_order)
        // Scoped to this activity, so the typed order survives rotation.
        _viewModel = ViewModelProviders.of(this).get(FindOrderViewModel::class.java)
        _binding.viewModel = _viewModel

        // The toolbar's navigation icon works as back.
        _binding.toolbar.navigationClicks()
            .subscribe { onBackPressed() }
            .addTo(_compositeDisposable)
        _binding.toolbar.navigationIcon?.let {
            tintDrawable(this, it, R.color.default_icon_color)
        }

        // The button is enabled by the binding only while an order number is typed.
        _binding.btnConfirm.clicksThrottleFirst()
            .subscribe {
                // Without a signed-in user the click does nothing.
                userInfo?.csid?.let { csid -> _viewModel.requestFindOrder(csid) }
            }
            .addTo(_compositeDisposable)

        // A found order changes the user's figures, so user info is refreshed as well.
        _viewModel.publishFindOrder
            .subscribe {
                ToastUtils.showLong("提交成功")
                // Clearing the field also disables the button again through the binding.
                _viewModel.orderField.set("")
                userInfo?.csid?.let { csid -> baseActivityViewModel.requestUserInfo(csid) }
            }
            .addTo(_compositeDisposable)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing ends the click and result subscriptions along with the screen.
        _compositeDisposable.dispose()
    }
}
