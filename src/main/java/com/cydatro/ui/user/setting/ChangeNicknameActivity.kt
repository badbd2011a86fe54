/*
 * Lets the signed-in user edit their nickname. The input starts with the saved nickName, the
 * confirm button is enabled only while the text is not blank, and a tap sends the trimmed text. A
 * successful edit asks the base activity's view model to reload user info, and the getInfoSuccess
 * override then toasts and finishes, so the screen closes only after the new user info has
 * arrived. A failed edit toasts the server message and leaves the screen open.
 */
package com.cydatro.ui.user.setting

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.doAfterTextChanged
import com.blankj.utilcode.util.ToastUtils
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.cydatro.R
import com.cydatro.common.ext.clicksThrottleFirst
import com.cydatro.common.ext.tintDrawable
import com.cydatro.common.net.ApiResultObserver
import com.cydatro.module.UserApiModule
import com.cydatro.pojo.UserInfo
import com.cydatro.pojo.response.ApiResult
import com.cydatro.ui.base.BaseActivity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo

/**
 *Description:修改昵称
 */
class ChangeNicknameActivity : BaseActivity() {

    private val _userApiModule = UserApiModule()
    private val _compositeDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_nickname)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.navigationClicks().subscribe { onBackPressed() }.addTo(_compositeDisposable)
        toolbar.navigationIcon?.let { tintDrawable(this, it, R.color.default_icon_color) }

        val edtNickName = findViewById<EditText>(R.id.edt_NickName)
        val btnConfirm = findViewById<Button>(R.id.btn_Confirm)
        // Blank means empty or whitespace only; for example "  " keeps the button disabled, and
        // the trim at send time strips surrounding spaces from accepted text.
        edtNickName.doAfterTextChanged { btnConfirm.isEnabled = !it.isNullOrBlank() }
        edtNickName.setText(userInfo?.nickName)
        btnConfirm.isEnabled = !edtNickName.text.isNullOrBlank()

        btnConfirm.clicksThrottleFirst().subscribe {
            // Without a csid in the user info, a tap sends nothing.
            userInfo?.csid?.let { csid ->
                requestNicknameEdit(csid, edtNickName.text.toString().trim())
            }
        }.addTo(_compositeDisposable)
    }

    override fun onDestroy() {
        super.onDestroy()
        _compositeDisposable.dispose()
    }

    private fun requestNicknameEdit(csid: String, nickName: String) {
        _userApiModule.requestUserInfoEdit(csid, nickName = nickName)
            .subscribe(object : ApiResultObserver<ApiResult<*>>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    d.addTo(_compositeDisposable)
                }

                override fun onNext(t: ApiResult<*>) {
                    // A saved nickname refreshes user info; getInfoSuccess then shows the toast
                    // and finishes.
                    if (t.isSuccess) {
                        baseActivityViewModel.requestUserInfo(csid)
                    } else {
                        ToastUtils.showLong(t.errMsg)
                    }
                }
            })
    }

    /**
     * The base call runs first, then the toast, and finish closes the screen last.
     */
    override fun getInfoSuccess(userInfo: UserInfo) {
        super.getInfoSuccess(userInfo)
        ToastUtils.showLong("修改成功")
        finish()
    }
}
