/*
 * Shows a modal result dialog for a timed flash-sale attempt, chosen by a type string that
 * newInstance places in the arguments. onCreateView strips the dialog's title and background and
 * inflates the bound layout, onActivityCreated sizes the window by type, and onViewCreated wires
 * the buttons and fills in the image, texts and visibility for that type. Button clicks run as
 * subscriptions held in one CompositeDisposable, which is disposed when the dialog is dismissed.
 * The confirm action reaches the host only through a Callback passed to setCallback; without one,
 * confirm taps do nothing.
 */
package com.cydatro.ui.home

import android.graphics.drawable.ColorDrawable
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.blankj.utilcode.util.AdaptScreenUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SpanUtils
import com.cydatro.R
import com.cydatro.common.ext.clicksThrottleFirst
import com.cydatro.common.ext.formatMoney
import com.cydatro.databinding.DialogTimedSpikeBinding
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class TimedSpikeDialogFragment : DialogFragment() {

    /**
     * Host-side hook for the confirm button; it fires only when that button is visible and tapped.
     */
    interface Callback {
        fun onConfirm()
    }

    /**
     * Kept as a plain field rather than in arguments, so it is null after the system recreates the
     * fragment, until setCallback runs again.
     */
    private var callback: Callback? = null

    private lateinit var binding: DialogTimedSpikeBinding
    private val _compositeDisposable = CompositeDisposable()

    /**
     * Values compared against the "type" argument in onActivityCreated and onViewCreated.
     */
    companion object {
        const val success = "success"
        const val spiked = "spiked"
        const val noChance = "no_chance"
        const val newUser = "new_user"
    }

    /**
     * Builds and returns a separate fragment and leaves the receiver untouched. content and tips
     * may be null, and putString stores null as is; tips is stored but never read here.
     */
    fun newInstance(
        type: String,
        content: String? = null,
        tips: String? = null
    ): TimedSpikeDialogFragment {
        val instance = TimedSpikeDialogFragment()
        instance.arguments = Bundle().apply {
            putString("type", type)
            putString("content", content)
            putString("tips", tips)
        }
        return instance
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Window setup goes through the dialog, which already exists by onCreateView. A
        // ColorDrawable with no color is transparent, so only the layout's own background shows.
        requireDialog().requestWindowFeature(Window.FEATURE_NO_TITLE)
        requireDialog().window?.setBackgroundDrawable(ColorDrawable())

        // Leaves only the close button or a back press to dismiss it.
        requireDialog().setCanceledOnTouchOutside(false)
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.dialog_timed_spike,
            container,
            false
        )
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The "no chance" and "already spiked" dialogs are narrower than the others
        dialog?.window?.apply {
            val layoutParams = attributes
            // For example, "spiked" gives pt2Px(230f), while "success", "new_user" or a missing or
            // unknown type all give pt2Px(280f).
            layoutParams?.width = if (arguments?.getString("type") == noChance ||
                    arguments?.getString("type") == spiked
            ) {
                AdaptScreenUtils.pt2Px(230f)
            } else {
                AdaptScreenUtils.pt2Px(280f)
            }
            // Reassigning attributes pushes the new width to the window; editing the returned
            // object alone is not applied.
            attributes = layoutParams
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each throttled click subscription joins the composite so that onDismiss ends it.
        binding.btnClose.clicksThrottleFirst()
            .subscribe {
                dismiss()
            }.addTo(_compositeDisposable)

        binding.btnConfirm.clicksThrottleFirst()
            .subscribe {
                callback?.onConfirm()
            }.addTo(_compositeDisposable)

        // A type that matches no branch keeps the layout's default image, texts and visibility.
        when (arguments?.getString("type")) {
            success -> {
                binding.ivContent.setImageDrawable(
                    ContextCompat.getDrawable(
                        context!!,
                        R.drawable.ic_timed_spike_success_88
                    )
                )
                // Without content, the text view keeps its layout default; with it, the amount
                // goes through formatMoney and is coloured red between two fixed phrases.
                arguments?.apply {
                    getString("content")?.apply {
                        SpanUtils.with(binding.tvContent)
                            .append("恭喜，抢到秒杀名额\n到手只要 ")
                            .append("${formatMoney(this)}元")
                            .setForegroundColor(ColorUtils.getColor(R.color.red))
                            .append(" 哦~")
                            .create()
                    }
                }
                binding.tvTips.text = "当天下单有效，复制口令到淘宝下单\n订单完成返利自动进入账户余额"
                binding.btnConfirm.text = "复制淘口令"
                // Confirm is hidden here, leaving only the close button.
                binding.btnConfirm.visibility = View.GONE
            }
            spiked -> {
                binding.ivContent.setImageDrawable(
                    ContextCompat.getDrawable(
                        context!!,
                        R.drawable.ic_timed_spike_spiked_88
                    )
                )
                binding.tvContent.text = "抱歉，已秒杀过该商品\n看看其他的吧"
                // Hiding the divider and tips suits the narrower 230pt width that
                // onActivityCreated sets for this type.
                binding.btnConfirm.visibility = View.GONE
                binding.divider.visibility = View.GONE
                binding.tvTips.visibility = View.GONE
            }
            noChance -> {
                binding.ivContent.setImageDrawable(
                    ContextCompat.getDrawable(
                        context!!,
                        R.drawable.ic_timed_spike_nochange_88
                    )
                )
                binding.tvContent.text = "抱歉，您的秒杀机会已用完"
                binding.btnConfirm.visibility = View.GONE
                binding.divider.visibility = View.GONE
                binding.tvTips.visibility = View.GONE
            }
            newUser -> {
                binding.ivContent.setImageDrawable(
                    ContextCompat.getDrawable(
                        context!!,
                        R.drawable.ic_timed_spike_newuser_88
                    )
                )
                binding.tvContent.text = "仅限新用户参加哟"
                binding.tvTips.text = "当天注册新用户即可参加\n快邀请好友注册秒杀吧~"
                // This is the only type that leaves confirm visible, so it is the only case where
                // the callback can fire.
                binding.btnConfirm.text = "分享给好友"
            }
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // FragmentManager throws IllegalStateException when the commit comes after the host
            // has saved its state; the exception is printed and the dialog simply does not appear.
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Ends the button subscriptions; a disposed CompositeDisposable also disposes at once
        // anything added to it later.
        _compositeDisposable.dispose()
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }
}
