/*
 * Shows a dialog that the user can't cancel, asking them to accept the privacy terms. Its wording
 * is picked by a show type that comes from the arguments and is kept across state restores. When
 * the view is created, the agree and disagree buttons are wired up and the agreement record is
 * requested. Both buttons stay disabled from the moment the request subscribes until the record
 * arrives. At that point policyIsReady fills in the title, the button labels and a text whose
 * links open WebActivity for one of the record's three URLs. The click and request subscriptions
 * share one CompositeDisposable, which is disposed when the dialog is dismissed.
 */
package com.cydatro.ui

import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.blankj.utilcode.util.AdaptScreenUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.cydatro.R
import com.cydatro.common.AppPrefs
import com.cydatro.common.ext.clicksThrottleFirst
import com.cydatro.common.net.ApiResultObserver
import com.cydatro.common.net.UserApiResultMapper
import com.cydatro.module.UserApiModule
import com.cydatro.pojo.PrivacyAgreement
import com.cydatro.ui.web.WebActivity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo

class PolicyDialogFragment : DialogFragment() {

    /**
     * Collects the two button subscriptions and the agreement request, so that onDismiss can end
     * all of them with one dispose call.
     */
    private val _compositeDisposable = CompositeDisposable()
    private val _userApiModule = UserApiModule()

    /**
     * Holds one of SHOW_FIRST, SHOW_UPDATE or SHOW_CONFIRM. It is empty when neither the saved
     * state nor the arguments carry a value, and then policyIsReady leaves the title and content
     * as the layout defines them.
     */
    private lateinit var showType: String
    private lateinit var tvTitle: TextView
    private lateinit var tvContent: TextView
    private lateinit var btnAgree: Button
    private lateinit var btnDisagree: Button

    /**
     * Not saved in instance state, so an instance rebuilt from saved state starts with null until
     * setCallback is called again, and every callback?.call is skipped until then.
     */
    private var callback: Callback? = null
    /**
     * Stays null until onNext delivers the record. While it is null, go2PrivacyAgreement does
     * nothing and agreeing stores no revise code.
     */
    private var policy: PrivacyAgreement? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state takes priority over the arguments. For example, arguments holding
        // SHOW_UPDATE and no saved state give "show_update", and that value is then written back
        // in onSaveInstanceState.
        showType = savedInstanceState?.getString(EXTRA_SHOW_TYPE) ?: arguments?.getString(EXTRA_SHOW_TYPE) ?: ""
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(EXTRA_SHOW_TYPE, showType)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // requestWindowFeature only takes effect before the dialog's content is set, which is why
        // the window is set up here rather than later.
        requireDialog().requestWindowFeature(Window.FEATURE_NO_TITLE)
        requireDialog().window?.setBackgroundDrawable(ColorDrawable())
        // Blocks both outside taps and back-key cancelling, so the dialog is only dismissed by the
        // buttons or by the key listener in onActivityCreated.
        requireDialog().setCanceledOnTouchOutside(false)
        requireDialog().setCancelable(false)
        return inflater.inflate(R.layout.dialog_policy, container)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val params = requireDialog().window?.attributes
        // The dialog window exists by this point, so its width can be set to 280 pt converted to
        // pixels by AdaptScreenUtils, with the height left as it was.
        params?.width = AdaptScreenUtils.pt2Px(280f)
        requireDialog().window?.attributes = params
        //拦截返回键
        requireDialog().setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // When the stored revise code is 0, back dismisses the dialog, reports disagree
                // and consumes the key. Otherwise it finishes the host activity and returns false,
                // so the key event is not marked handled. Here disagree comes after dismiss, while
                // the buttons call the callback first.
                if (AppPrefs.getPolicyReviseCode() == 0) {
                    dismiss()
                    callback?.disagree()
                    return@setOnKeyListener true
                } else {
                    requireActivity().finish()
                }
            }
            return@setOnKeyListener false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvTitle = view.findViewById(R.id.tv_Title)
        tvContent = view.findViewById(R.id.tv_Content)
        btnAgree = view.findViewById(R.id.btn_Agree)
        btnDisagree = view.findViewById(R.id.btn_Disagree)

        // Agreeing stores the consent flag first, then the loaded record's revise code if there is
        // one, and only then notifies the callback and dismisses.
        btnAgree.clicksThrottleFirst().subscribe {
            AppPrefs.saveIsAgreePolicy(true)
            policy?.let {
                AppPrefs.savePolicyReviseCode(it.reviseCode)
            }
            callback?.agree()
            dismiss()
        }.addTo(_compositeDisposable)

        // Disagreeing stores nothing in AppPrefs. Any exit or follow-up is left to the callback.
        btnDisagree.clicksThrottleFirst().subscribe {
            callback?.disagree()
            dismiss()
        }.addTo(_compositeDisposable)

        // Only the no-network case shows a toast here. Every other outcome is left to the
        // ApiResultObserver base class.
        _userApiModule.getPrivacyAgreement(object : UserApiResultMapper<PrivacyAgreement>() {})
                .subscribe(object : ApiResultObserver<PrivacyAgreement>() {
                    override fun onNoNetwork() {
                        super.onNoNetwork()
                        ToastUtils.showLong("网络连接异常")
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        // Disposed with the dialog, so a late reply never reaches a detached fragment.
                        d.addTo(_compositeDisposable)
                        // Disabling the buttons as soon as the request subscribes, and re-enabling
                        // them only in onNext, keeps either choice from being made before the
                        // texts and links exist.
                        btnAgree.isEnabled = false
                        btnDisagree.isEnabled = false
                    }

                    override fun onNext(t: PrivacyAgreement) {
                        // The record is stored before the content is built, so every link created
                        // in policyIsReady finds a URL when clicked.
                        policy = t
                        policyIsReady()
                        btnAgree.isEnabled = true
                        btnDisagree.isEnabled = true
                    }
                })

    }

    /**
     * Builds the dialog content for showType. Every case links the same three documents with
     * indices 0, 1 and 2, which go2PrivacyAgreement maps to the privacy policy, user agreement and
     * permission URLs. SHOW_UPDATE lists all three links twice, once in each paragraph.
     */
    private fun policyIsReady() {
        val appName = resources.getString(R.string.app_name)
        when (showType) {
            SHOW_FIRST -> {
                tvTitle.text = "隐私保护提醒"
                btnDisagree.visibility = View.VISIBLE
                btnDisagree.text = "不同意"
                btnAgree.visibility = View.VISIBLE
                btnAgree.text = "同意"
                // In SpanUtils, setForegroundColor and setClickSpan apply to the text of the most
                // recent append, so each colour and click handler belongs to the bracketed title
                // just before it. create() then puts the result into tvContent.
                SpanUtils.with(tvContent)
                        .append("欢迎使用“${appName}”！我们非常重视你的个人信息和隐私保护。在您使用“${appName}”服务之前，请仔细阅读")
                        .append("《${appName}隐私政策》").setForegroundColor(ColorUtils.getColor(R.color.color_primary)).setClickSpan(object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                go2PrivacyAgreement(0)
                            }
                        })
                        .append("、")
                        .append("《${appName}用户协议》").setForegroundColor(ColorUtils.getColor(R.color.color_primary)).setClickSpan(object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                go2PrivacyAgreement(1)
                            }
                        })
                        .append("和").append("《权限说明》").setForegroundColor(ColorUtils.getColor(R.color.color_primary)).setClickSpan(object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                go2PrivacyAgreement(2)
                            }
                        })
                        .append("我们将严格按照经您同意的各项条款使用您的个人信息，以便为您提供更好的服务。如果您同意此政策，请点击“同意”并开始使用我们的产品和服务。")
                        .create()
            }
            // Uses the same button labels as SHOW_FIRST and changes only the title and the text.
            SHOW_UPDATE -> {
                tvTitle.text = "安全协议更新提醒"
                btnDisagree.visibility = View.VISIBLE
                btnDisagree.text = "不同意"
                btnAgree.visibility = View.VISIBLE
                btnAgree.text = "同意"
                SpanUtils.with(tvContent)
                        .append("欢迎使用“${appName}。").append("为了加强对您个人信息的保护，更据最新法律法规要求，我们更新了")
                        .append("《${appName}隐私政策》").setForegroundColor(ColorUtils.getColor(R.color.color_primary)).setClickSpan(object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                go2PrivacyAgreement(0)
                            }
                        }).append("、")
                        .append("《${appName}用户协议》").setForegroundColor(ColorUtils.getColor(R.color.color_primary)).setClickSpan(object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                go2PrivacyAgreement(1)
                            }
                        }).append("和").append("《权限说明》").setForegroundColor(ColorUtils.getColor(R.color.color_primary)).setClickSpan(object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                go2PrivacyAgreement(2)
                            }
                        }).append("，以向您说明我们正在收集和使用您相关个人信息的处理规则。")
                        .append("\n\n")
                        .append("请您仔细阅读")
                        .append("《${appName}隐私政策》").setForegroundColor(ColorUtils.getColor(R.color.color_primary)).setClickSpan(object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                go2PrivacyAgreement(0)
                            }
                        }).append("、")
                        .append("《${appName}用户协议》").setForegroundColor(ColorUtils.getColor(R.color.color_primary)).setClickSpan(object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                go2PrivacyAgreement(1)
                            }
                        }).append("和").append("《权限说明》").setForegroundColor(ColorUtils.getColor(R.color.color_primary)).setClickSpan(object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                go2PrivacyAgreement(2)
                            }
                        }).append("，我们将为您提供更好的服务并尽全力保护您的个人信息安全。")
                        .create()
            }
            // Relabels the disagree button as exiting the app. The code still only calls
            // callback.disagree and dismisses, so any exit must happen in the callback.
            SHOW_CONFIRM -> {
                tvTitle.text = "温馨提示"
                btnDisagree.visibility = View.VISIBLE
                btnDisagree.text = "退出应用"
                btnAgree.visibility = View.VISIBLE
                btnAgree.text = "同意并继续使用"
                SpanUtils.with(tvContent)
                        .append("生活美APP仅会将您的信息用于提供服务和改善体验，我们将全力保障您的信息安全，请同意后使用。")
                        .append("\n\n").append("若您不同意本")
                        .append("《${appName}隐私政策》").setForegroundColor(ColorUtils.getColor(R.color.color_primary)).setClickSpan(object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                go2PrivacyAgreement(0)
                            }
                        })
                        .append("、")
                        .append("《${appName}用户协议》").setForegroundColor(ColorUtils.getColor(R.color.color_primary)).setClickSpan(object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                go2PrivacyAgreement(1)
                            }
                        })
                        .append("和").append("《权限说明》").setForegroundColor(ColorUtils.getColor(R.color.color_primary)).setClickSpan(object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                go2PrivacyAgreement(2)
                            }
                        })
                        .append("，很遗憾我们将无法为您提供完整的产品和服务。")
                        .create()
            }
            else -> {
            }
        }
        // Schedules a redraw of the content view once the new text is set.
        tvContent.postInvalidate()
    }

    /**
     * Opens WebActivity with "url" and "title" extras for index 0, 1 or 2. Any other index, or a
     * null record, starts nothing.
     */
    private fun go2PrivacyAgreement(index: Int) {
        policy?.let {
            val intent = Intent(activity, WebActivity::class.java)
            when (index) {
                0 -> {
                    intent.putExtra("url", it.privacyPolicyUrl)
                    intent.putExtra("title", "隐私政策")
                    startActivity(intent)
                }
                1 -> {
                    intent.putExtra("url", it.userAgentUrl)
                    intent.putExtra("title", "用户协议")
                    startActivity(intent)
                }
                2 -> {
                    intent.putExtra("url", it.permissionUrl)
                    intent.putExtra("title", "权限说明")
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * The transaction throws IllegalStateException if the manager has already saved its state. The
     * dialog is then added allowing state loss, and shows when the host starts again.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
        }
    }

    /**
     * Disposing here ends the click subscriptions and any request still running, so a late reply
     * can't touch the views after dismissal.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        _compositeDisposable.dispose()
    }

    /**
     * The callback is only read when a choice is made, so it can be set at any point before the
     * user acts.
     */
    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    /**
     * agree is called after consent has been stored. disagree is called from the disagree button,
     * or from the back key when the revise code is 0.
     */
    interface Callback {
        fun agree()
        fun disagree()
    }

    companion object {
        /**
         * Used as the key both for the fragment arguments and for the saved instance state.
         */
        const val EXTRA_SHOW_TYPE = "extra_show_type"
        const val SHOW_FIRST = "show_first"
        const val SHOW_UPDATE = "show_update"
        const val SHOW_CONFIRM = "show_confirm"
    }
}
