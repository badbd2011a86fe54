/*
 * Asks for an invitation code, looks up its inviter and reports both through a `Callback`. The
 * confirm button is enabled only while the field holds text. Confirming sends the text to
 * `requestInviter`, and a successful lookup goes to the callback. An error with code "1" is
 * toasted and clears the field. The host must call `setCallback` before a lookup can succeed, and
 * all subscriptions end when the dialog is dismissed.
 */
package com.cydatro.ui.user.signin

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import androidx.fragment.app.DialogFragment
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ToastUtils
import com.jakewharton.rxbinding3.widget.afterTextChangeEvents
import com.cydatro.R
import com.cydatro.common.ext.clicksThrottleFirst
import com.cydatro.common.net.ApiResultObserver
import com.cydatro.module.AppApiModule
import com.cydatro.pojo.Inviter
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo

class InvCodeDialogFragment : DialogFragment() {

    private lateinit var btnClose: ImageButton

    private lateinit var etInvcode: EditText

    private lateinit var btnConfirm: Button

    private lateinit var callback: Callback

    private val _compositeDisposable = CompositeDisposable()

    private val _appApiModule = AppApiModule()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback lives only in a field, which a dialog the system recreates has lost, so it
        // closes and the user opens it again.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Drops the title bar, makes the window background transparent through a default
        // `ColorDrawable`, and keeps touches outside the dialog from closing it.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window!!.setBackgroundDrawable(ColorDrawable())
        dialog?.setCanceledOnTouchOutside(false)

        return inflater.inflate(R.layout.dialog_invcode, container)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Width is set once the dialog's window exists; 300 dp becomes 300 × density pixels, for
        // example 900 px at density 3.
        dialog?.let { d ->
            val attributes = d.window?.attributes
            attributes?.width = ConvertUtils.dp2px(300f)
            d.window?.attributes = attributes
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        btnClose = view.findViewById(R.id.btn_Close)
        btnClose.clicksThrottleFirst()
            .subscribe {
                dismiss()
            }
            .addTo(_compositeDisposable)

        etInvcode = view.findViewById(R.id.et_Invcode)
        // `skipInitialValue` stops the first emission, which arrives on subscribe, from touching
        // `btnConfirm`, which is only assigned below; later events come from user edits after
        // `onViewCreated` has finished.
        etInvcode.afterTextChangeEvents()
            .skipInitialValue()
            .subscribe {
                it.editable?.let { data ->
                    btnConfirm.isEnabled = data.toString().isNotEmpty()
                }
            }
            .addTo(_compositeDisposable)

        btnConfirm = view.findViewById(R.id.btn_Confirm)
        btnConfirm.clicksThrottleFirst()
            .subscribe {
                requestInviter()
            }
            .addTo(_compositeDisposable)
    }

    private fun requestInviter() {
        _appApiModule.requestInviter(etInvcode.text.toString())
            .map {
                // Clearing the field fires `afterTextChange` with empty text, which disables
                // confirm until a new code is typed; failures with other codes are dropped without
                // a message.
                if (it.errCode == "1") {
                    ToastUtils.showLong(it.errMsg)
                    etInvcode.setText(null)
                }

                it
            }
            .filter { it.isSuccess }
            .map { it.data as Inviter }
            .subscribe(object : ApiResultObserver<Inviter>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    d.addTo(_compositeDisposable)
                }

                override fun onNext(t: Inviter) {
                    // setCallback must have been called before a successful lookup, or the
                    // lateinit callback throws; a recreated dialog has closed in onCreate.
                    callback.onConfirm(etInvcode.text.toString(), t)
                }

            })
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Disposing also ends a lookup still in flight, so the callback is not reached after
        // dismissal. A disposed `CompositeDisposable` disposes anything added to it later, so
        // subscriptions made by the same instance afterwards end at once.
        _compositeDisposable.dispose()
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    /**
     * `invcode` is the field's text read again when the result arrives, not the string captured
     * when the request was sent.
     */
    interface Callback {
        fun onConfirm(invcode: String, inviter: Inviter)
    }
}
