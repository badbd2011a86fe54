/*
 * Shows a fixed-width dialog with an optional title and a tips text. The title and tips are passed
 * as fragment arguments under the keys "title" and "tips". onCreateView strips the window chrome
 * and inflates the binding, onActivityCreated sizes the window, and onViewCreated fills the texts.
 * onViewCreated then chooses the confirm button's behaviour by matching the exact title string.
 * Every button subscription is collected in one CompositeDisposable, which is disposed when the
 * dialog closes.
 */
package com.cydatro.ui.user

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.blankj.utilcode.util.AdaptScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.cydatro.R
import com.cydatro.common.ext.clicksThrottleFirst
import com.cydatro.common.ext.copy2ClipBoard
import com.cydatro.databinding.DialogTipsBinding
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class TipsDialogFragment : DialogFragment() {
    private lateinit var binding: DialogTipsBinding
    private val _compositeDisposable: CompositeDisposable = CompositeDisposable()

    /**
     * Builds a fresh instance rather than configuring this one; the argument keys must match the
     * ones read in onViewCreated, and title may be stored as null.
     */
    fun newInstance(title: String?=null,tips: String): TipsDialogFragment {
        val fragment = TipsDialogFragment()
        val args = Bundle()
        args.putString("title", title)
        args.putString("tips", tips)
        fragment.arguments = args
        return fragment
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Window setup happens here, before the layout is returned, while the dialog's window
        // features can still be requested.
        requireDialog().requestWindowFeature(Window.FEATURE_NO_TITLE)
        requireDialog().window?.setBackgroundDrawable(ColorDrawable())
        // Tapping outside the dialog does not close it, so it closes only through the button
        // handlers or back navigation.
        requireDialog().setCanceledOnTouchOutside(false)
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_tips, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // 设置dialog宽度
        val params: WindowManager.LayoutParams? = requireDialog().window?.attributes
        // The width is set here rather than in onCreateView because the window attributes are
        // applied once the dialog exists; 280 pt is converted to pixels for the current screen.
        params?.width = AdaptScreenUtils.pt2Px(280f)
        requireDialog().window?.attributes = params
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnClose.clicksThrottleFirst().subscribe {
            dismiss()
        }.addTo(_compositeDisposable)
        binding.tvTitle.text = arguments?.getString("title")
        binding.tvTips.text = arguments?.getString("tips")

        // An exact title match selects the behaviour; any other title, including a missing one,
        // falls through to the else branch.
        when (arguments?.getString("title")) {
            "详细说明" -> {
                binding.btnConfirm.clicksThrottleFirst().subscribe {
                    dismiss()
                }.addTo(_compositeDisposable)
            }
            "推荐文案" -> {
                // For this title, the confirm button copies the displayed tips text to the
                // clipboard, shows a toast and then closes.
                binding.btnConfirm.text = "复制"
                binding.btnConfirm.clicksThrottleFirst().subscribe {
                    context?.copy2ClipBoard(binding.tvTips.text.toString())
                    ToastUtils.showLong("复制成功")
                    dismiss()
                }.addTo(_compositeDisposable)
            }
            else -> {
                // With no recognised title, the close button and title are hidden, so confirm is
                // the only way to close.
                binding.btnClose.visibility = View.GONE
                binding.tvTitle.visibility = View.GONE
                binding.btnConfirm.clicksThrottleFirst().subscribe {
                    dismiss()
                }.addTo(_compositeDisposable)
            }
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // An IllegalStateException from showing the dialog is printed instead of thrown, so that
        // failed show call opens no dialog and does not crash.
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Disposing here drops every button subscription added in onViewCreated, so no click
        // handler outlives the dialog.
        _compositeDisposable.dispose()
    }
}
