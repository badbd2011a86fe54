/*
 * Shows the Alipay account stored in the signed-in user's info, with a Replace button that opens
 * BindingAlipayActivity. The text view is looked up once in onCreate and filled in onResume, not
 * onCreate, so returning from the binding screen reads the account again.
 */
package com.cydatro.ui.user.setting

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.cydatro.R
import com.cydatro.common.ext.clicksThrottleFirst
import com.cydatro.common.ext.tintDrawable
import com.cydatro.ui.base.BaseActivity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

/**
 *Description:支付设置，显示已绑定的支付宝账号，可更换
 */
class PaySettingActivity : BaseActivity() {

    private val _compositeDisposable = CompositeDisposable()
    /**
     * lateinit is enough because onCreate assigns it before onResume, the only place it is read.
     */
    private lateinit var _tvAlipay: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_setting)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.navigationClicks().subscribe { onBackPressed() }.addTo(_compositeDisposable)
        toolbar.navigationIcon?.let { tintDrawable(this, it, R.color.default_icon_color) }

        _tvAlipay = findViewById(R.id.tv_Alipay)
        findViewById<Button>(R.id.btn_Replace).clicksThrottleFirst().subscribe {
            val intent = Intent(this, BindingAlipayActivity::class.java)
            intent.putExtra("alipay", "更换")
            startActivity(intent)
        }.addTo(_compositeDisposable)
    }

    override fun onResume() {
        super.onResume()
        // Re-read on every return, so a replaced account shows once its user info is saved.
        _tvAlipay.text = userInfo?.alipayAccount
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing ends the toolbar and Replace-button subscriptions with the activity.
        _compositeDisposable.dispose()
    }
}
