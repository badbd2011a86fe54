package com.cydatro.ui.user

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

/**
 * Shows the QQ group number from the domain info. The join button hands the number to the
 * callback and closes the dialog.
 */
class JoinQQDialogFragment : DialogFragment() {

    interface Callback {
        fun onJoin(qqCode: String)
    }

    private var callback: Callback? = null

    /**
     * The number goes into the arguments bundle so it survives fragment recreation; the callback
     * does not, so it must be set on the returned instance before it is shown.
     */
    fun newInstance(qqCode: String): JoinQQDialogFragment {
        val fragment = JoinQQDialogFragment()
        fragment.arguments = Bundle().apply { putString("qq_code", qqCode) }
        return fragment
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(AdaptScreenUtils.pt2Px(280f), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
        return inflater.inflate(R.layout.dialog_join_qq, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val qqCode = arguments?.getString("qq_code").orEmpty()
        view.findViewById<TextView>(R.id.tv_QQ).text = "QQ群号：$qqCode"
        view.findViewById<Button>(R.id.btn_Cancel).setOnClickListener { dismiss() }
        view.findViewById<Button>(R.id.btn_Join).setOnClickListener {
            callback?.onJoin(qqCode)
            dismiss()
        }
    }
}
