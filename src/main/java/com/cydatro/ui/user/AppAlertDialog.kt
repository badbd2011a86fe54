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
 * Title, message and one or two buttons. Configuration goes through the vars rather than
 * arguments, so it must happen before the dialog is shown. A button without text is hidden; a
 * click handler returning true closes the dialog.
 */
class AppAlertDialog : DialogFragment() {
    companion object {

        /**
         * The block configures a fresh instance and must return it, as in newInstance {
         * title = "…"; this }.
         */
        fun newInstance(body: AppAlertDialog.() -> AppAlertDialog) = body.invoke(AppAlertDialog())
    }

    var title: String? = null
    var content: String? = null
    var btnLeftText: String? = null
    var btnLeftClick: (() -> Boolean)? = null
    var btnRightText: String? = null
    var btnRightClick: (() -> Boolean)? = null

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(AdaptScreenUtils.pt2Px(280f), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
        dialog?.setCanceledOnTouchOutside(false)
        return inflater.inflate(R.layout.dialog_app_alert, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tvTitle = view.findViewById<TextView>(R.id.tv_Title)
        tvTitle.text = title
        tvTitle.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
        view.findViewById<TextView>(R.id.tv_Content).text = content
        setUpButton(view.findViewById(R.id.btn_Left), btnLeftText, btnLeftClick)
        setUpButton(view.findViewById(R.id.btn_Right), btnRightText, btnRightClick)
    }

    private fun setUpButton(button: Button, text: String?, click: (() -> Boolean)?) {
        if (text == null) {
            button.visibility = View.GONE
            return
        }
        button.text = text
        button.setOnClickListener {
            if (click?.invoke() != false) {
                dismiss()
            }
        }
    }
}
