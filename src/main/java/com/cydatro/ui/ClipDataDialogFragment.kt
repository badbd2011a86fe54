/*
 * Shows a dialog with a passed-in text plus close and search buttons, and hands the shown text to
 * a caller-set callback. newInstance puts the text and a type string into the arguments bundle,
 * and onViewCreated reads both back under the same keys. The callback is a plain field set by
 * setCallback, not stored in arguments, so it must be set before the search button is tapped.
 * Click subscriptions collect in one CompositeDisposable that is disposed when the dialog is
 * dismissed.
 */
package com.cydatro.ui

import android.annotation.SuppressLint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.blankj.utilcode.util.AdaptScreenUtils
import com.cydatro.R
import com.cydatro.common.ext.clicksThrottleFirst
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import android.content.DialogInterface

class ClipDataDialogFragment : DialogFragment() {
    /**
     * Receives the text shown in tv_Content and the non-empty type string that newInstance stored.
     */
    interface Callback {
        fun search(keywords: String,itemType:String)
    }

    private var callback: Callback? = null
    private val _compositeDisposable = CompositeDisposable()
    fun setCallback(callback:Callback){
        this@ClipDataDialogFragment.callback = callback
    }
    companion object {
        /**
         * The keys written here must match the ones read in onViewCreated, or the text and type
         * come back null.
         */
        fun newInstance(clipData: String, itemType: String): ClipDataDialogFragment {
            return ClipDataDialogFragment().apply {
                val bundle = Bundle()
                bundle.putString("clip_data", clipData)
                bundle.putString("category_type",itemType)
                arguments = bundle
            }
        }
    }

    override fun onStart() {
        super.onStart()
        val window: Window? = dialog?.window
        // Fixes the width at 279 pt converted to pixels, while the height wraps the content.
        window!!.setLayout(AdaptScreenUtils.pt2Px(279f), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Drops the title bar, clears the window background to a transparent ColorDrawable, and
        // blocks outside taps and back presses, so only the two buttons close the dialog.
        requireDialog().requestWindowFeature(Window.FEATURE_NO_TITLE)
        requireDialog().window?.setBackgroundDrawable(ColorDrawable())
        requireDialog().setCanceledOnTouchOutside(false)
        requireDialog().setCancelable(false)
        return inflater.inflate(R.layout.dialog_clipdata, container)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tvContent = view.findViewById<TextView>(R.id.tv_Content)
        tvContent.text = arguments?.getString("clip_data")
        view.findViewById<Button>(R.id.btn_Close).clicksThrottleFirst()
            .subscribe { dismiss() }.addTo(_compositeDisposable)
        // Search sends the current TextView text rather than the raw argument, together with the
        // stored type.
        view.findViewById<Button>(R.id.btn_Search).clicksThrottleFirst().subscribe {
            val callback = this@ClipDataDialogFragment.callback
            if (callback != null) {
                val type = arguments?.getString("category_type")
                // A null or empty type skips the callback, so search then acts like close.
                if (!type.isNullOrEmpty()) {
                    val cpvContent = view.findViewById<TextView>(R.id.tv_Content)
                    callback.search(cpvContent.text.toString(), type)
                }
            }
            // Dismisses whether or not the callback ran.
            dismiss()
        }.addTo(_compositeDisposable)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Disposing ends both click subscriptions once the dialog goes away.
        _compositeDisposable.dispose()
    }
}
