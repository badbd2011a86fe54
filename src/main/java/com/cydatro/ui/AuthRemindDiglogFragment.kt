/*
 * Shows a dialog that cannot be cancelled and asks the user to authorise through Taobao login, or
 * to switch account. Authorising logs out of the Alibc session, logs in again if needed, then
 * requests an invite-save URL for the stored user's csid and opens it in WebActivity. Click and
 * network subscriptions share one CompositeDisposable, which onDismiss disposes. A disposed
 * CompositeDisposable disposes anything added to it afterwards.
 */
package com.cydatro.ui

import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.alibaba.baichuan.trade.biz.login.AlibcLogin
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback
import com.blankj.rxbus.RxBus
import com.blankj.utilcode.util.AdaptScreenUtils
import com.blankj.utilcode.util.LogUtils
import com.cydatro.R
import com.cydatro.common.SaveObjectUtils
import com.cydatro.common.ext.clicksThrottleFirst
import com.cydatro.common.net.ApiResultObserver
import com.cydatro.module.UserApiModule
import com.cydatro.pojo.UserInfo
import com.cydatro.pojo.response.InviteSaveResult
import com.cydatro.ui.user.signin.SigninWayActivity
import com.cydatro.ui.web.WebActivity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo

class AuthRemindDiglogFragment : DialogFragment() {

    private val _compositeDisposable = CompositeDisposable()
    private val _userApiModule = UserApiModule()



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The dialog window is adjusted before inflation. The empty ColorDrawable is transparent,
        // so only the layout's own background shows. Turning off cancel and outside-touch
        // dismissal leaves the two buttons as the only ways out.
        requireDialog().requestWindowFeature(Window.FEATURE_NO_TITLE)
        requireDialog().window?.setBackgroundDrawable(ColorDrawable())
        requireDialog().setCanceledOnTouchOutside(false)
        requireDialog().setCancelable(false)

        return inflater.inflate(R.layout.dialog_auth_remind, container)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireDialog().window?.let {
            val lp = it.attributes
            // Fixes the dialog width at 280 pt, which AdaptScreenUtils converts to pixels for the
            // current screen; the other window attributes are kept.
            lp.width = AdaptScreenUtils.pt2Px(280f)
            it.attributes = lp
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tvSwitchAccount: TextView = view.findViewById(R.id.tv_SwitchAccount)
        clicksThrottleFirst(tvSwitchAccount).subscribe {
            this.dismiss()
            // Switching account deletes the persisted user stored under "user_info" and posts
            // false on the "event_is_signin" RxBus tag. It then opens the sign-in chooser.
            SaveObjectUtils.deleteObjectFromFile(this.context!!, "user_info")
            RxBus.getDefault().post(false, "event_is_signin")
            startActivity(
                Intent(
                    this.context!!,
                    SigninWayActivity::class.java
                )
            )
        }.addTo(_compositeDisposable)

        val btnAuth: Button = view.findViewById(R.id.btn_Auth)
        clicksThrottleFirst(btnAuth).subscribe {
            authByTaobaoLogin()
        }.addTo(_compositeDisposable)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        _compositeDisposable.dispose()

    }

    private fun authByTaobaoLogin() {
        val alibcLogin = AlibcLogin.getInstance()
        // If isLogin is still true after logout succeeds, the invite request is made at once.
        // Otherwise the Taobao login UI is shown, and the request follows only a login that
        // succeeds and leaves isLogin true. A failed logout is just logged.
        alibcLogin.logout(object : AlibcLoginCallback {
            override fun onSuccess(code: Int, openId: String?, nick: String?) {

                if (AlibcLogin.getInstance().isLogin) {
                    requestInviteSave()
                } else {
                    alibcLogin.showLogin(object : AlibcLoginCallback {
                        override fun onFailure(code: Int, msg: String?) {

                        }

                        override fun onSuccess(code: Int, openId: String?, nick: String?) {
                            if (AlibcLogin.getInstance().isLogin) {
                                requestInviteSave()
                            }

                        }

                    })
                }
            }

            override fun onFailure(code: Int, msg: String?) {
                LogUtils.d(msg)
            }

        })
    }


    /**
     * The nullable cast lets a missing stored user come back as null rather than throwing.
     */
    fun getUserInfo() = SaveObjectUtils.getObjectFromFile(this.context!!, "user_info") as UserInfo?

    fun requestInviteSave() {
        // Does nothing when there is no stored csid. Otherwise results without a gourl are
        // filtered out. A valid result opens the authorisation page in the host activity, if one
        // is attached, and closes the dialog. The request's subscription joins the shared
        // disposable, so dismissing the dialog cancels it.
        getUserInfo()?.csid?.let { it ->
            _userApiModule.requestInviteSave(it, 1)
                .map { it.data!! }
                .filter { it.gourl != null }
                .subscribe(object : ApiResultObserver<InviteSaveResult>() {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        d.addTo(_compositeDisposable)
                    }

                    override fun onNext(t: InviteSaveResult) {
                        activity?.let {
                            WebActivity.taobaoAuth(it, t.gourl)
                        }
                        dismiss()
                    }
                })
        }
    }
}
