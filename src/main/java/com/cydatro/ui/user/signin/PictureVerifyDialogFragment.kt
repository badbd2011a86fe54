package com.cydatro.ui.user.signin

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.blankj.utilcode.util.AdaptScreenUtils
import com.cydatro.R
import com.cydatro.common.ext.loadImage
import com.cydatro.module.UserApiModule

/**
 * The server's picture captcha, asked before an SMS code is sent. Each picture comes with a new
 * random key; the confirm button hands that key and the typed code to the callback, and the
 * caller dismisses the dialog once the SMS has gone out or reports the error through showError.
 */
class PictureVerifyDialogFragment : DialogFragment() {

    interface Callback {
        fun onSubmitVerifyCode(key: String, code: String)
    }

    private val _userApiModule = UserApiModule()
    private var callback: Callback? = null
    /** Key of the picture on screen. */
    private var verifyKey: String? = null

    private var ivVerifyCode: ImageView? = null
    private var edtVerifyCode: EditText? = null
    private var tvError: TextView? = null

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
        dialog?.setCanceledOnTouchOutside(false)
        return inflater.inflate(R.layout.dialog_picture_verify, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ivVerifyCode = view.findViewById(R.id.iv_VerifyCode)
        edtVerifyCode = view.findViewById(R.id.edt_VerifyCode)
        tvError = view.findViewById(R.id.tv_Error)
        val btnConfirm = view.findViewById<Button>(R.id.btn_Confirm)

        // A tap on the picture loads a new one under a new key.
        ivVerifyCode?.setOnClickListener { refreshVerifyCode() }
        view.findViewById<Button>(R.id.btn_Cancel).setOnClickListener { dismiss() }

        btnConfirm.isEnabled = false
        edtVerifyCode?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                btnConfirm.isEnabled = !s.isNullOrEmpty()
            }
        })
        btnConfirm.setOnClickListener {
            val key = verifyKey ?: return@setOnClickListener
            tvError?.visibility = View.GONE
            callback?.onSubmitVerifyCode(key, edtVerifyCode?.text.toString())
        }

        refreshVerifyCode()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        ivVerifyCode = null
        edtVerifyCode = null
        tvError = null
    }

    private fun refreshVerifyCode() {
        val url = _userApiModule.createImgUrl()
        verifyKey = _userApiModule.getRandom20Num()
        ivVerifyCode?.let { loadImage(it, url) }
    }

    /**
     * Shows the server's message under the input; the dialog stays open.
     */
    fun showError(errorMsg: String) {
        tvError?.text = errorMsg
        tvError?.visibility = View.VISIBLE
    }

    /**
     * Clears the rejected code and shows a new picture, since the old key has been used.
     */
    fun cleanErrorVerifyCode() {
        edtVerifyCode?.setText("")
        if (ivVerifyCode != null) {
            refreshVerifyCode()
        }
    }
}
