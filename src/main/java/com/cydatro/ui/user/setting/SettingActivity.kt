/*
 * Runs the account settings screen by binding ActivitySettingBinding to a SettingViewModel and
 * turning throttled row clicks into navigation, permission prompts, picker dialogs or view-model
 * requests. Results come back on the view model's publish streams, which initCallback subscribes
 * to, and on two RxBus events registered in onCreate. updateUI is where a UserInfo is mapped onto
 * the avatar and onto the nickname, pay, Taobao and WeChat fields, and those fields then decide
 * what the row clicks do. Every Rx subscription made here joins one CompositeDisposable, and
 * onDestroy disposes it and also unregisters from RxBus.
 */
package com.cydatro.ui.user.setting

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.list.listItems
import com.alibaba.baichuan.trade.biz.login.AlibcLogin
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback
import com.blankj.rxbus.RxBus
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.qingmei2.rximagepicker.core.RxImagePicker
import com.qingmei2.rximagepicker.ui.BasicImagePicker
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.cydatro.App
import com.cydatro.R
import com.cydatro.common.Path4UriUtils
import com.cydatro.common.ext.clicksThrottleFirst
import com.cydatro.common.ext.isCheckMode
import com.cydatro.common.ext.isEmptyOrZero
import com.cydatro.common.ext.tintDrawable
import com.cydatro.databinding.ActivitySettingBinding
import com.cydatro.pojo.PermissionDescription
import com.cydatro.pojo.UserInfo
import com.cydatro.ui.base.BaseActivity
import com.cydatro.ui.common.AppPermissionDialog
import com.cydatro.ui.web.WebActivity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo
import java.io.File

class SettingActivity : BaseActivity() {

    private lateinit var _binding: ActivitySettingBinding
    private lateinit var _viewModel: SettingViewModel

    private lateinit var _rxPermission: RxPermissions
    private lateinit var imagePicker: BasicImagePicker

    /**
     * Holds the upload dialog built by showProgressDialog and stays null until that method runs.
     */
    var dialog: MaterialDialog? = null

    /**
     * Collects the Rx subscriptions made in this activity so that onDestroy can dispose all of
     * them at once.
     */
    private val _compositeDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _binding = DataBindingUtil.setContentView(this, R.layout.activity_setting)
        _viewModel = ViewModelProviders.of(this).get(SettingViewModel::class.java)
        // Hands the view model to the layout's data binding, so the observable fields set in
        // updateUI reach the views.
        _binding.viewModel = _viewModel

        // Created here because requestStoragePermission uses it later, from inside a click
        // handler.
        _rxPermission = RxPermissions(this)
        imagePicker = RxImagePicker.create()

        // These calls need _binding and _viewModel, so they must run after both are assigned
        // above.
        initView()
        initClick()
        initCallback()

        // 用户信息更新
        RxBus.getDefault().subscribe(this, "event_userinfo", object : RxBus.Callback<String>() {
            // The event payload is ignored, and the screen redraws from whatever userInfo
            // currently holds.
            override fun onEvent(t: String?) {

                userInfo?.run {
                    updateUI(this)
                }
            }
        })

        // 微信登录信息获取
        RxBus.getDefault().subscribe(this, "event_wx_auth_success", object : RxBus.Callback<String>() {
            // The payload is the WeChat authorization code, sent together with the user's csid; if
            // either is null the event is dropped.
            override fun onEvent(code: String?) {
                userInfo?.let {
                    if (it.csid != null && code != null) {
                        _viewModel.requestWxAuth(it.csid!!, code)
                    }
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops every click, picker and view-model subscription, and unregistering
        // removes both RxBus callbacks added in onCreate.
        _compositeDisposable.dispose()
        RxBus.getDefault().unregister(this)
    }

    private fun initView() {
        val toolbar = _binding.toolbar
        toolbar.navigationClicks().subscribe {
            onBackPressed()
        }.addTo(_compositeDisposable)
        toolbar.navigationIcon?.let {
            tintDrawable(it, R.color.default_icon_color)
        }

        // Draws the user info that is already held, so the rows show a bound or unbound state
        // before any new request answers.
        userInfo?.let {
            updateUI(it)
        }

        // In check mode the payment row is hidden, so its click handler cannot be reached.
        if (isCheckMode()) {
            _binding.layoutPaySetting.visibility = View.GONE
        }

        // The view model's displayAuth alone decides whether the Taobao row is shown.
        if (_viewModel.displayAuth()) {
            _binding.layoutTaobao.visibility = View.VISIBLE
        } else {
            _binding.layoutTaobao.visibility = View.GONE
        }

        _binding.tvPolicy.text = getString(R.string.app_name)+"服务条款"

        domainInfo?.let {
            SpanUtils.with(_binding.tvCopyright)
                .appendLine("copyright © 2019 "+getString(R.string.app_name))
                .appendLine(getString(R.string.app_name)+" 版权所有")
                .appendLine(it.icpno.orEmpty())
                .setUnderline()
                .create()
            _binding.tvCopyright.clicksThrottleFirst().subscribe{
                WebActivity.openWeb(this,"http://www.beian.miit.gov.cn/state/outPortal/loginPortal.action","")
            }.addTo(_compositeDisposable)
        }
    }

    private fun initClick() {
        _binding.layoutFace.clicksThrottleFirst().subscribe {
            // Without storage permission an explanation dialog comes first, and its allow button
            // starts the real request; with the permission already granted the photo chooser opens
            // at once.
            if (!PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                val dialog: AppPermissionDialog = AppPermissionDialog.newInstance {
                    setPermissions(
                        PermissionDescription(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            "储存权限",
                            "保存图片到相册，用于上传头像"
                        )
                    )
                    allowRequestClick {
                        requestStoragePermission()
                    }
                    this
                }
                dialog.show(supportFragmentManager, null)
            } else {
                showChooseDialog()
            }
        }.addTo(_compositeDisposable)

        _binding.layoutNickName.clicksThrottleFirst().subscribe {
            startActivity(Intent(this, ChangeNicknameActivity::class.java))
        }.addTo(_compositeDisposable)

        _binding.layoutChangePsw.clicksThrottleFirst().subscribe {
            startActivity(Intent(this, ChangePswActivity::class.java))
        }.addTo(_compositeDisposable)

        _binding.layoutPaySetting.clicksThrottleFirst().subscribe {
            // payField is true once updateUI has seen a non-empty Alipay account, so a bound user
            // goes to pay settings and an unbound one goes to the binding screen.
            if (_viewModel.payField.get()) {
                startActivity(Intent(this, PaySettingActivity::class.java))
            } else {
                val intent = Intent(this, BindingAlipayActivity::class.java)
                intent.putExtra("alipay", "绑定")
                startActivity(intent)
            }
        }.addTo(_compositeDisposable)

        _binding.layoutTaobao.clicksThrottleFirst().subscribe {
            // A Taobao account that is already bound makes this row do nothing; only the unbound
            // state starts authorization.
            if (!_viewModel.taobaoField.get()) {
                authByTaobaoLogin()
            }
        }.addTo(_compositeDisposable)

        _binding.layoutWechat.clicksThrottleFirst().subscribe {
            // Like the Taobao row, this starts WeChat authorization only while wechatField is
            // false.
            if (!_viewModel.wechatField.get()) {
                authByWX()
            }
        }.addTo(_compositeDisposable)

        _binding.layoutPolicy.clicksThrottleFirst().subscribe {
            startActivity(Intent(this, PrivacyAgreementActivity::class.java))
        }.addTo(_compositeDisposable)

        _binding.layoutLogOff.clicksThrottleFirst().subscribe {
            startActivity(Intent(this, LogoffAccountActivity::class.java))
        }.addTo(_compositeDisposable)

        _binding.layoutAbout.clicksThrottleFirst().subscribe {
            // AboutFragment is placed over the whole content view and added to the back stack
            // through the true argument, so Back pops it instead of closing the activity.
            FragmentUtils.add(
                supportFragmentManager,
                AboutFragment(),
                android.R.id.content,
                true,
                R.anim.fragment_open_enter,
                R.anim.fragment_open_exit,
                R.anim.fragment_close_enter,
                R.anim.fragment_close_exit
            )
        }.addTo(_compositeDisposable)

        _binding.tvSignout.clicksThrottleFirst().subscribe {
            // Sign-out is requested only for a user with a csid; the follow-up happens in the
            // publishSignout subscriber.
            userInfo?.let {
                if (it.csid != null) {
                    _viewModel.requestSignOut(it.csid!!)
                }
            }
        }.addTo(_compositeDisposable)
    }

    private fun initCallback() {

        // After sign-out succeeds, the local session is cleared, other screens are told through
        // event_signout, and this activity closes.
        _viewModel.publishSignout.subscribe {
            signOut()
            ToastUtils.showLong("退出成功")
            RxBus.getDefault().post("signout", "event_signout")
            finish()
        }.addTo(_compositeDisposable)

        // publishEdit carries the new avatar source, which is shown at once, and then the base
        // view model is asked for the full user info again.
        _viewModel.publishEdit.subscribe {
            Glide.with(this).load(it).centerCrop().apply(RequestOptions.bitmapTransform(CircleCrop()))
                .into(_binding.ivFace)

            userInfo?.let {
                if (it.csid != null) {
                    baseActivityViewModel.requestUserInfo(it.csid!!)
                }
            }
        }.addTo(_compositeDisposable)

        // A binding result is saved, drawn and then broadcast, so other screens that listen for
        // event_is_signin can refresh.
        _viewModel.publishBinding.subscribe {
            saveUserInfo(it)
            updateUI(it)
            ToastUtils.showLong("绑定成功")
            RxBus.getDefault().post(true, "event_is_signin")
        }.addTo(_compositeDisposable)

        _viewModel.publishSignin.subscribe {
            // Also asks for app info with the new csid, which comes back on publishAppInfo and is
            // saved as domain info.
            _viewModel.requestAppInfo(it.csid)
            saveUserInfo(it)
            updateUI(it)
            RxBus.getDefault().post(true, "event_is_signin")
        }.addTo(_compositeDisposable)

        _viewModel.publishAuthUrl.subscribe {
            WebActivity.taobaoAuth(this, it)
        }.addTo(_compositeDisposable)

        // The loading bar is shown while an upload is running and is hidden again by
        // publishUploadFinish.
        _viewModel.publishUpload.subscribe {
            _binding.pbLoading.visibility = View.VISIBLE
        }.addTo(_compositeDisposable)

        _viewModel.publishUploadFinish.subscribe {
            _binding.pbLoading.visibility = View.GONE
        }.addTo(_compositeDisposable)

        _viewModel.publishAppInfo.subscribe {
            saveDomainInfo(it)
        }.addTo(_compositeDisposable)

    }

    /**
     * Overrides the base callback for fetched user info so that this screen confirms the edit and
     * redraws from the new data.
     */
    override fun getInfoSuccess(userInfo: UserInfo) {
        super.getInfoSuccess(userInfo)
        ToastUtils.showLong("修改成功")

        updateUI(userInfo)
    }

    private fun updateUI(userInfo: UserInfo) {
        Glide.with(this).load(userInfo.face).error(R.drawable.img_default_face)
            .centerCrop().apply(RequestOptions.bitmapTransform(CircleCrop())).into(_binding.ivFace)

        // An empty nickname falls back to the phone number; for example, a blank nickName with
        // phone set shows the phone in the nickname row.
        if (StringUtils.isEmpty(userInfo.nickName)) {
            _viewModel.nicknameField.set(userInfo.phone)
        } else {
            _viewModel.nicknameField.set(userInfo.nickName)
        }

        _viewModel.payField.set(!StringUtils.isEmpty(userInfo.alipayAccount) )
        // False only when both rid and sid are empty or zero: rid 0 with an empty sid gives false,
        // but a set rid with an empty sid gives true.
        _viewModel.taobaoField.set(!(isEmptyOrZero(userInfo.rid) && isEmptyOrZero(userInfo.sid)))
        _viewModel.wechatField.set(!StringUtils.isEmpty(userInfo.wxid))
    }

    /**
     * Asks for storage access after the explanation dialog; the photo chooser opens only once it
     * is granted.
     */
    private fun requestStoragePermission() {
        // requestEach emits one result per permission, and a denial leaves the screen as it is.
        _rxPermission.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe {
            if (it.granted) {
                showChooseDialog()
            }
        }.addTo(_compositeDisposable)
    }

    private fun showChooseDialog() {
        val dialog = MaterialDialog(this).cornerRadius(4f)
        // Index 0 opens the camera and index 1 opens the gallery; both paths end in
        // onPickUriSuccess with the picked Uri.
        dialog.listItems(
            items = listOf("拍照", "从相册选择"),
            selection = { dialog, index, text ->
                when (index) {
                    0 -> {
                        imagePicker.openCamera(this)
                            .subscribe(Consumer { result -> onPickUriSuccess(result.uri) })
                            .addTo(_compositeDisposable)
                    }
                    1 -> {
                        imagePicker.openGallery(this)
                            .subscribe(Consumer { result -> onPickUriSuccess(result.uri) })
                            .addTo(_compositeDisposable)
                    }
                }
            }
        )
        dialog.show()
    }

    private fun onPickUriSuccess(uri: Uri) {
        userInfo?.let {
            if (it.csid != null) {
                // The Uri is turned into a file path so the image can be uploaded as a File, and
                // only for a user that has a csid.
                _viewModel.requestPictureAdd(it.csid!!, File(Path4UriUtils.getRealPathFromUri(this, uri)))
            }
        }
    }

    /**
     * Sends a WeChat authorization request with the userinfo scope, and this screen then waits for
     * the code on event_wx_auth_success; if getWXApi returns null, nothing is sent.
     */
    fun authByWX() {
        val wxApi = (applicationContext as App).getWXApi()
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "cydatro_wx_auth"
        wxApi?.sendReq(req)
    }

    /**
     * Logs out of the Taobao session first; if a session still remains it saves the invite for the
     * current csid, and otherwise it shows the login and saves it only after a successful login.
     */
    private fun authByTaobaoLogin() {
        val alibcLogin = AlibcLogin.getInstance()
        alibcLogin.logout(object : AlibcLoginCallback {
            override fun onSuccess(resultCode: Int, resultMessage: String?, resultData: String?) {
                if (AlibcLogin.getInstance().isLogin) {
                    userInfo?.let {
                        it.csid?.let { csid ->
                            if (domainInfo != null && domainInfo!!.agentAutoJoin == 1) {
                                _viewModel.requestInviteSave(csid, 1)
                            }else{
                                _viewModel.requestInviteSave(csid, 3)
                            }
                        }
                    }
                } else {
                    // The same 1-or-3 choice is repeated after login, and it is skipped when the
                    // login still reports no session.
                    alibcLogin.showLogin(object : AlibcLoginCallback {
                        override fun onSuccess(resultCode: Int, resultMessage: String?, resultData: String?) {
                            if (AlibcLogin.getInstance().isLogin) {
                                userInfo?.run {
                                    csid?.let {
                                        if (domainInfo != null && domainInfo!!.agentAutoJoin == 1) {
                                            _viewModel.requestInviteSave(this.csid!!, 1)
                                        }else{
                                            _viewModel.requestInviteSave(this.csid!!, 3)
                                        }
                                    }
                                }
                            }
                        }

                        override fun onFailure(code: Int, msg: String?) {

                        }
                    })

                }
            }

            override fun onFailure(code: Int, msg: String?) {

            }
        })
    }

    /**
     * Builds an upload dialog from the list loading layout with its text view hidden, and stores
     * it in the dialog field.
     */
    fun showProgressDialog() {
        dialog = MaterialDialog(this)
            .customView(R.layout.layout_list_loading)
        dialog?.apply {
            this.title(text = "图片上传中")
            positiveButton(text = "确定")
            // Cancel stops the view model's pending upload subscription, if one exists.
            negativeButton(text = "取消", click = {
                _viewModel.subscriptionUpload?.cancel()
            })
            val tvLoading = getCustomView().findViewById<TextView>(R.id.tv_Loading)
            tvLoading.visibility = View.GONE
            show()
        }
    }

}
