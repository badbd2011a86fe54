/*
 * Shows a non-cancelable alert whose picture, title, message and button come from the vars, which
 * live only in fields and so must be set before show. onStart sizes the window, onCreateView
 * strips the title bar and background, and onViewCreated fills the views and wires the button.
 */
package com.cydatro.ui.user

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.blankj.utilcode.util.AdaptScreenUtils
import com.cydatro.R

/**
 * Picture, title, message and a single button. Configured through the vars before it is shown,
 * like AppAlertDialog; the click handler returning true closes it. Back and outside taps do not.
 */
class AppAlert2Dialog : DialogFragment() {
    companion object {

        /**
         * The block configures a fresh instance and must return it.
         */
        fun newInstance(body: AppAlert2Dialog.() -> AppAlert2Dialog) = body.invoke(AppAlert2Dialog())
    }

    /**
     * 0 means no picture: the image view is then gone.
     */
    var imgResId: Int = 0
    var title: String? = null
    var content: String? = null
    var btnText: String? = null
    var btnClick: (() -> Boolean)? = null

    override fun onStart() {
        super.onStart()
        // 280 pt converted to pixels for the width; the height follows the content.
        dialog?.window?.setLayout(AdaptScreenUtils.pt2Px(280f), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // A transparent background lets only the layout's own background show.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
        isCancelable = false
        return inflater.inflate(R.layout.dialog_app_alert2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val ivImg = view.findViewById<ImageView>(R.id.iv_Img)
        if (imgResId != 0) {
            ivImg.setImageResource(imgResId)
        } else {
            ivImg.visibility = View.GONE
        }
        view.findViewById<TextView>(R.id.tv_Title).text = title
        view.findViewById<TextView>(R.id.tv_Content).text = content
        val btnConfirm = view.findViewById<Button>(R.id.btn_Confirm)
        btnConfirm.text = btnText
        btnConfirm.setOnClickListener {
            // A null handler gives null, which is not false, so it closes the dialog too; only an
            // explicit false keeps it open.
            if (btnClick?.invoke() != false) {
                dismiss()
            }
        }
    }
}
