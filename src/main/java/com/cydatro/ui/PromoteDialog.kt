/*
 * Decides from a DomainInfo record whether to show a full-screen promotional popup, then renders
 * it and routes its clicks. The companion show checks popOpen, then a popTimeBegin to popTimeEnd
 * window, then a minimum interval in hours measured against the last display time kept in
 * AppPrefs. It copies the popup fields into the fragment arguments, and onCreate reads them back.
 * popBg either picks one of three templated layouts or is loaded as an image into the default
 * layout. A closed popup, a time outside the window, an unparsable popType or a too-recent display
 * calls onFinished at once; a shown dialog calls it from onDismiss.
 */
package com.cydatro.ui

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.blankj.utilcode.util.TimeUtils
import com.cydatro.R
import com.cydatro.common.AppPrefs
import com.cydatro.common.ext.analysisUrlAndJump2Fun
import com.cydatro.common.ext.clicksThrottleFirst
import com.cydatro.module.GlideApp
import com.cydatro.pojo.DomainInfo
import com.cydatro.ui.web.WebActivity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class PromoteDialog : DialogFragment() {

    companion object {
        /**
         * Returns the new dialog whether or not it was shown, so callers should rely on onFinished
         * rather than on the returned instance to know when the popup is over.
         */
        fun show(
            fragmentManager: FragmentManager,
            domainInfo: DomainInfo,
            onFinished: () -> Unit
        ): PromoteDialog {
            val promoteDialog = PromoteDialog()
            promoteDialog.onFinished = onFinished

            when {
                domainInfo.popOpen.not() -> {
                    onFinished.invoke()
                }
                else -> {
                    // Both bounds are parsed with TimeUtils' default date pattern into epoch
                    // milliseconds so they can be compared with System.currentTimeMillis.
                    val popTimeBegin = TimeUtils.string2Date(domainInfo.popTimeBegin).time
                    val popTimeEnd = TimeUtils.string2Date(domainInfo.popTimeEnd).time
                    val currentTime = System.currentTimeMillis()
                    when {
                        // The window is half-open: until keeps popTimeBegin inside and excludes
                        // popTimeEnd itself.
                        currentTime in popTimeBegin until popTimeEnd -> {
                            // popType is the minimum interval in hours between two displays; 0 means always
                            val popType = domainInfo.popType.replace("h", "").toIntOrNull()
                            // A popType that is still not a number after dropping "h" returns the
                            // dialog unshown.
                            if (popType == null) return promoteDialog.also { onFinished.invoke() }
                            // The fields travel in arguments rather than plain properties, so a
                            // dialog recreated by the FragmentManager can read them again in
                            // onCreate.
                            val args = Bundle()
                            args.putString("pop_bg", domainInfo.popBgPicture)
                            args.putString("pop_ad_text", domainInfo.popAdText)
                            args.putString("pop_btn_text", domainInfo.popBtnText)
                            args.putString("pop_url", domainInfo.popUrl)
                            promoteDialog.arguments = args
                            when {
                                // With an interval of 0 the popup shows on every call, but the
                                // time is still saved so a later switch to a positive interval
                                // counts from this display.
                                popType == 0 -> {
                                    promoteDialog.show(fragmentManager, "PopPromote")
                                    AppPrefs.saveLastPopPromoteOpenTime(currentTime)
                                }
                                popType > 0 -> {
                                    val lastOpenTime = AppPrefs.lastPopPromoteOpenTime
                                    val timeDiff = currentTime - lastOpenTime
                                    when {
                                        // A stored time of 0 means no display has been recorded
                                        // yet, so the first eligible call always shows the popup.
                                        lastOpenTime == 0L -> {
                                            promoteDialog.show(fragmentManager, "PopPromote")
                                            AppPrefs.saveLastPopPromoteOpenTime(currentTime)
                                        }
                                        // For popType "12h" the limit is 12 * 3,600,000 =
                                        // 43,200,000 ms; if the last display was 10 hours ago the
                                        // difference is 36,000,000 ms, so the else branch skips
                                        // the popup and calls onFinished.
                                        timeDiff >= popType * 60 * 60 * 1000L -> {
                                            promoteDialog.show(fragmentManager, "PopPromote")
                                            AppPrefs.saveLastPopPromoteOpenTime(currentTime)
                                        }
                                        else -> {
                                            onFinished.invoke()
                                        }
                                    }
                                }
                            }
                        }
                        else -> {
                            onFinished.invoke()
                        }
                    }
                }
            }
            return promoteDialog
        }
    }

    private val _compositeDisposable = CompositeDisposable()

    private var popBg: String? = null
    private var adText: String? = null
    private var btnText: String? = null
    private var url: String? = null

    /**
     * Set only by the companion show and not kept in arguments, so a dialog recreated by the
     * framework has no callback.
     */
    var onFinished: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        popBg = arguments?.getString("pop_bg")
        adText = arguments?.getString("pop_ad_text")
        btnText = arguments?.getString("pop_btn_text")
        url = arguments?.getString("pop_url")
    }

    override fun onStart() {
        super.onStart()
        // Forces the dialog window to fill the screen; done in onStart because the dialog window
        // exists by then and its default size would otherwise apply.
        dialog?.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // A ColorDrawable with no color is transparent, so only the inflated layout is visible.
        dialog?.window!!.setBackgroundDrawable(ColorDrawable())
        dialog?.setCanceledOnTouchOutside(false)
        // Back and outside touches do nothing, so the dialog closes only through btn_Close or a
        // successful promotion click.
        dialog?.setCancelable(false)
        // popBg "1", "2" or "3" selects a fixed layout; any other value, null included, uses the
        // default layout, which treats popBg as an image source.
        return when (popBg) {
            "1" -> inflater.inflate(R.layout.dialog_promote_type_1, container)
            "2" -> inflater.inflate(R.layout.dialog_promote_type_2, container)
            "3" -> inflater.inflate(R.layout.dialog_promote_type_3, container)
            else -> inflater.inflate(R.layout.dialog_promote, container)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        when (popBg) {
            "1","2","3" -> {
                // Nullable lookups let the three templated layouts omit the text, button or image
                // views without crashing.
                view.findViewById<TextView?>(R.id.tv_AdContent)?.text = adText
                view.findViewById<Button>(R.id.btn)?.text = btnText
                view.findViewById<ImageView>(R.id.iv_Promote)?.let {
                    it.clicksThrottleFirst().subscribe{
                        click(url)
                    }.addTo(_compositeDisposable)
                }
                view.findViewById<Button>(R.id.btn)?.clicksThrottleFirst()?.subscribe{
                    click(url)
                }?.addTo(_compositeDisposable)
            }
            else ->{
                // The default layout must contain iv_Promote, since this lookup is not
                // null-checked and Glide needs a real target.
                view.findViewById<ImageView>(R.id.iv_Promote).let {
                    GlideApp.with(this).load(popBg).into(it)
                    it.clicksThrottleFirst().subscribe{
                        click(url)
                    }.addTo(_compositeDisposable)
                }
            }
        }
        // The close button is optional; its click dismisses, which in turn runs onDismiss.
        view.findViewById<ImageButton?>(R.id.btn_Close)?.clicksThrottleFirst()?.subscribe{
            dismiss()
        }?.addTo(_compositeDisposable)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // super.show commits a transaction and throws IllegalStateException once the host's
            // state is saved. The popup is then added allowing state loss, and shows when the host
            // starts again.
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Disposing stops the throttled click streams before onFinished hands control back to the
        // caller.
        _compositeDisposable.dispose()
        onFinished?.invoke()
    }

    /**
     * Does nothing when url or the activity is null. When analysisUrlAndJump2Fun returns a
     * non-empty string and adText is set, that string opens in WebActivity with adText; any
     * non-null result, even an empty one, dismisses the popup.
     */
    private fun click(url: String?) {
        url?.let {
            activity?.let { context ->
                context.analysisUrlAndJump2Fun(it)?.run {
                    if (this.isNotEmpty()) {
                        adText?.let { text ->
                            WebActivity.openWeb(context, this, text)
                        }
                    }
                    this@PromoteDialog.dismiss()
                }
            }
        }
    }
}
