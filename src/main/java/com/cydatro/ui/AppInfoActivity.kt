/*
 * Shows a device and app information screen and lets the user clear the web disk cache. onCreate
 * binds the layout, gets AppInfoViewModel, styles the status bar, fills the device fields in
 * setUpUI and then asks the view model for server-side info. The client IP arrives later through
 * the view model's publisherIPAddress subject. All Rx subscriptions share one CompositeDisposable,
 * which onDestroy disposes.
 */
package com.cydatro.ui

import android.app.Activity
import android.os.Build
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ScreenUtils
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.just.agentweb.AgentWebConfig
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.jakewharton.rxbinding3.view.clicks
import com.cydatro.R
import com.cydatro.databinding.ActivityAppInfoBinding
import com.cydatro.ui.base.BaseActivity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class AppInfoActivity : BaseActivity() {

    private val _compositeDisposable = CompositeDisposable()
    private lateinit var _binding: ActivityAppInfoBinding
    private lateinit var _viewModel: AppInfoViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = DataBindingUtil.setContentView(this, R.layout.activity_app_info)
        _viewModel = ViewModelProviders.of(this).get(AppInfoViewModel::class.java)
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_primary_variant))
        // Pushes the root down by the status bar height so the toolbar is not drawn beneath it.
        BarUtils.addMarginTopEqualStatusBarHeight(_binding.root)
        _binding.toolbar.navigationClicks().subscribe { onBackPressed() }
            .addTo(_compositeDisposable)
        // setUpUI must run before getAppInfo: publisherIPAddress is a PublishSubject, which does
        // not replay, so an IP emitted before setUpUI subscribes would never reach tvIPAddrs.
        setUpUI()
        _viewModel.getAppInfo(getUserInfo()?.csid)
    }

    override fun onDestroy() {
        super.onDestroy()
        _compositeDisposable.dispose()
    }

    private fun setUpUI() {
        _binding.tvDeviceModel.text = Build.MODEL
        _binding.tvSystemVer.text = "${Build.VERSION.RELEASE}"
        _binding.tvScreenSize.text = "${ScreenUtils.getScreenWidth()}x${ScreenUtils.getScreenHeight()}(${ScreenUtils.getScreenDensityDpi()}dpi)"
        _binding.tvAppVer.text = "2.3.8.3_162"
        // 4G, 3G and 2G all map to the mobile-network label; every other type, including none or
        // unknown, shows the no-network label.
        _binding.tvNetType.text = when (NetworkUtils.getNetworkType()) {
            NetworkUtils.NetworkType.NETWORK_WIFI ->"WiFi"
            NetworkUtils.NetworkType.NETWORK_4G,
            NetworkUtils.NetworkType.NETWORK_3G,
            NetworkUtils.NetworkType.NETWORK_2G ->"移动网络"
            else -> "无网络"
        }
        _viewModel.publisherIPAddress.subscribe {
            _binding.tvIPAddrs.text = it
        }.addTo(_compositeDisposable)
        _binding.btnCleanCache.clicks().subscribe {
            MaterialAlertDialogBuilder(this)
                .setTitle("注意！")
                .setMessage("清除缓存会重新加载应用")
                .setPositiveButton("清除") { _,_ ->
                    AgentWebConfig.clearDiskCache(this)
                    // Reports RESULT_OK to the launching screen before closing, after the dialog
                    // has warned that clearing the cache reloads the app.
                    setResult(Activity.RESULT_OK)
                    finish()

                }
                .setNegativeButton("取消") {_,_ ->  }
                .show()
        }.addTo(_compositeDisposable)
    }

}
