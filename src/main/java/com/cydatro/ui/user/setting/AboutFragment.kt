/*
 * Shows the about screen: it fills in the app version, an update notice and a registration-number
 * line, and wires their clicks. onCreateView inflates the binding once and keeps the root view, so
 * later calls return the same view. onViewCreated then subscribes to the view model's stream
 * before asking it for the CMS info. Version checks, downloads and installs go through the hosting
 * BaseActivity and its view model. The subscriptions made here go into one CompositeDisposable
 * that is disposed only in onDestroy.
 */
package com.cydatro.ui.user.setting

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.SpanUtils
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.trello.rxlifecycle3.android.lifecycle.kotlin.bindUntilEvent
import com.cydatro.R
import com.cydatro.common.ACTIVITY_REQUEST_CLEAN_CACHE
import com.cydatro.common.ext.clicksThrottleFirst
import com.cydatro.common.ext.subAppVerCode
import com.cydatro.common.ext.tintDrawable
import com.cydatro.databinding.FragmentAboutBinding
import com.cydatro.ui.AppInfoActivity
import com.cydatro.ui.base.BaseActivity
import com.cydatro.ui.base.BaseFragment
import io.reactivex.rxkotlin.addTo
import com.afollestad.materialdialogs.MaterialDialog
import io.reactivex.disposables.CompositeDisposable

/**
 * 关于主推
 */
class AboutFragment : BaseFragment() {

  private lateinit var mBinding: FragmentAboutBinding
  private var mRootView: View? = null

  private val _compositeDisposable = CompositeDisposable()
  private val _aboutVM: AboutViewModel by viewModels()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // The view is built only on the first call and mBinding is assigned only here. onViewCreated
    // still runs each time this view is returned, adding new subscriptions to the same disposable.
    if (mRootView == null) {
      mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_about, container, false)
      mRootView = mBinding.root
    }
    return mRootView
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // This subscribes before requestCMSInfo is called below, because a PublishSubject gives no
    // earlier items to late subscribers.
    observerData()
    mBinding.toolbar.navigationIcon?.let {
      tintDrawable(requireContext(), it, R.color.default_icon_color)
    }
    mBinding.toolbar.navigationClicks()
    .subscribe{
      FragmentUtils.pop(parentFragmentManager)
    }.addTo(_compositeDisposable)

    mBinding.tvVersion.text = "Android版-${AppUtils.getAppVersionName()}"
    // The version line opens the app info page, where the web cache can be cleared.
    mBinding.tvVersion.clicksThrottleFirst().subscribe {
      startActivityForResult(Intent(requireContext(), AppInfoActivity::class.java), ACTIVITY_REQUEST_CLEAN_CACHE)
    }.addTo(_compositeDisposable)
    // A transparent highlight keeps the clickable span below from showing a colored background
    // when tapped.
    mBinding.tvCheckUpdate.highlightColor = ColorUtils.getColor(android.R.color.transparent)
    (requireActivity() as? BaseActivity)?.let { activity ->
      activity.getDomainInfo()?.appInfo?.let { app ->
        val curr = AppUtils.getAppVersionCode()
        // Both sides are compared as version codes. Only a strictly higher remote code shows the
        // download link: for example, remote 12 against installed 11 shows the link, while remote
        // 11 against installed 11 shows the up-to-date text.
        val remote = app.currAppVer.subAppVerCode()
        when {
          remote > curr -> {
            SpanUtils.with(mBinding.tvCheckUpdate)
              .append("检测到最新版本，点击下载")
              .setForegroundColor(ColorUtils.getColor(R.color.color_primary))
              .setClickSpan(object : ClickableSpan() {
                override fun onClick(v: View) {
                  activity.baseActivityViewModel.downloadApk(app)
                }
              })
              .create()
          }
          else -> {
            mBinding.tvCheckUpdate.text = "当前已是最新版本"
          }
        }
        // This subscription ends at the activity's ON_PAUSE event, so the update dialog only
        // appears while the activity is still resumed.
        activity.baseActivityViewModel.updatePublisher
          .bindUntilEvent(activity, Lifecycle.Event.ON_PAUSE)
          .subscribe {
            MaterialDialog(activity).show {
              title(text = "发现新版本")
              message(text = "马上更新？")
              cornerRadius(4f)
              positiveButton(text = "更新") {
                activity.baseActivityViewModel.installUpdate()
              }
              negativeButton(text = "稍后")
            }
          }.addTo(_compositeDisposable)
      }
    }
    mBinding.tvBeiAnHao
      .clicksThrottleFirst()
      .subscribe {
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.data = Uri.parse("https://beian.miit.gov.cn")
        startActivity(intent)
      }.addTo(_compositeDisposable)

    (requireActivity() as? BaseActivity)?.let {
      // The CMS request is sent only when both the domain's cmsId and the user's csid are present.
      // Otherwise the registration line keeps the visibility it has in the layout.
      val cms = it.getDomainInfo()?.cmsId
      val csid = it.getUserInfo()?.csid
      if (cms != null && csid != null) {
        _aboutVM.requestCMSInfo(cms, csid)
      }
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // The web cache was cleared: the app starts again from its launch screen.
    if (requestCode == ACTIVITY_REQUEST_CLEAN_CACHE && resultCode == Activity.RESULT_OK) {
      AppUtils.relaunchApp()
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    // Disposing here, not when the view is destroyed, keeps the click and stream subscriptions
    // alive while the kept view sits on the back stack.
    _compositeDisposable.dispose()
  }

  private fun observerData() {
    _aboutVM.publishCMSInfo
      .subscribe { info ->
        if (info.appICPNo.isNotEmpty()) {
          mBinding.tvBeiAnHao.visibility = View.VISIBLE
          mBinding.tvBeiAnHao.text = "ICP备案号：${info.appICPNo}"
        } else {
          mBinding.tvBeiAnHao.visibility = View.GONE
        }
      }.addTo(_compositeDisposable)
  }
}
