/*
 * Binds the rows of a list that mixes two row types: timed sale items and attach rows, told apart
 * by their generated binding class. Each sale row is rebuilt in full on every bind. First come the
 * title, the New tag, the image, the prices and the reward. Then every state view is reset, and
 * one of three states is applied by comparing the start and end times with the current time. In
 * the upcoming and live states, the countdown view's callback asks the adapter to rebind the row,
 * so the same time checks run again.
 */
package com.cydatro.ui.home

import android.content.Context
import android.view.View

import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding

import com.blankj.utilcode.util.AdaptScreenUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.TimeUtils
import com.cydatro.R
import com.cydatro.common.ext.deleteText
import com.cydatro.common.ext.formatMoney
import com.cydatro.common.ext.loadImage
import com.cydatro.common.ext.spikeDate
import com.cydatro.common.widget.CountdownView
import com.cydatro.databinding.ItemListTimedSpikeAttachBinding
import com.cydatro.databinding.ItemListTimedSpikeBinding
import com.cydatro.pojo.TimedSpike
import com.cydatro.pojo.TimedSpikeAttach

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter

/**
 * Items are typed Any because the two row models share one list. The Context is used only to load
 * the background drawables.
 */
open class TimedSpikeAdapter(val context: Context) : BindingRecyclerViewAdapter<Any>() {
    override fun onBindBinding(
        binding: ViewDataBinding,
        variableId: Int,
        layoutRes: Int,
        position: Int,
        item: Any
    ) {
        super.onBindBinding(binding, variableId, layoutRes, position, item)
        if (binding is ItemListTimedSpikeBinding) {
            // The cast depends on this binding class being paired only with TimedSpike items. A
            // mismatched item throws ClassCastException.
            onBindTimedSpike(binding, item as TimedSpike, position)
        } else if (binding is ItemListTimedSpikeAttachBinding) {
            onBindTimedSpikeAttach(binding, item as TimedSpikeAttach)
        }
    }


    private fun onBindTimedSpike(binding: ItemListTimedSpikeBinding, timedSpike: TimedSpike, position:Int) {
        //商品名
        if (timedSpike.name != null) {
            // The title text set here is reused by every later SpanUtils rebuild of the title, so
            // it must be set before them.
            binding.tvTitle.text = timedSpike.name
        } else {
            binding.tvTitle.text = timedSpike.fullName
        }
        //是否是 New
        if (timedSpike.newMember == 1) {
            binding.tvTagNew.visibility = View.VISIBLE
            // Rebuilds the title with a 45pt leading margin, which leaves room at its start for
            // the New tag.
            SpanUtils.with(binding.tvTitle)
                .append(binding.tvTitle.text)
                .setLeadingMargin(AdaptScreenUtils.pt2Px(45f), 0)
                .create()
        } else {
            binding.tvTagNew.visibility = View.INVISIBLE
        }
        //图
        binding.ivImg.loadImage(timedSpike.pic)
        //原价
        binding.tvOgPrice.deleteText(timedSpike.discountPrice)
        //秒杀价
        val price = if (timedSpike.realPrice.toDouble() == -1.0) {
            // A realPrice of -1 means there is no real price, so the list price is used instead.
            // For example, realPrice -1 and price 99 shows 99.
            timedSpike.price
        } else {
            timedSpike.realPrice
        }
        // SpanUtils applies setFontSize to the most recent append, so only the amount is 16pt and
        // the label keeps the default size.
        SpanUtils.with(binding.tvPrice)
            .append("到手价")
            .append("¥${price.formatMoney()}")
            .setFontSize(AdaptScreenUtils.pt2Px(16f))
            .create()
        //返现多少
        if (timedSpike.reward.toDouble() != 0.0) {
            // Any nonzero reward, negative included, shows this line. Exactly zero uses GONE, so
            // the line takes no space.
            binding.tvReward.text = "额外返 ¥${timedSpike.reward.formatMoney()}"
            binding.tvReward.visibility = View.VISIBLE
        } else {
            binding.tvReward.visibility = View.GONE
        }
        // A recycled row may have shown an ended item: its tag and sold-out state are undone first.
        binding.tvTag.visibility = View.INVISIBLE
        binding.tvSpiked.visibility = View.GONE
        binding.tvTotal.visibility = View.VISIBLE
        binding.tvSchedule.visibility = View.VISIBLE
        binding.layoutSchedule.visibility = View.VISIBLE
        binding.customCountdown.visibility = View.VISIBLE
        binding.tvCountdown.visibility = View.VISIBLE
        binding.layoutTotal.background = ContextCompat.getDrawable(context, R.drawable.bg_timed_spike_yellow_r6)
        //下方显示,现在时间大于秒杀结束时间//已抢光
        if (TimeUtils.string2Millis(timedSpike.endTime) < TimeUtils.getNowMills()) {
            binding.layoutTotal.background =
                ContextCompat.getDrawable(context, R.drawable.bg_timed_spike_gray_r6)
            binding.tvTotal.visibility = View.GONE
            binding.tvSchedule.visibility = View.GONE
            binding.layoutSchedule.visibility = View.GONE
            binding.tvSpiked.visibility = View.VISIBLE
            binding.customCountdown.visibility = View.GONE
            binding.tvCountdown.visibility = View.GONE
        }
        //开始时间大于现在时间//即将开始
        else if (TimeUtils.string2Millis(timedSpike.startTime) > TimeUtils.getNowMills()) {
            binding.tvTag.visibility = View.VISIBLE
            binding.tvTag.text = "预告"
            // Both tag states rebuild the title with a 30pt margin, which replaces the 45pt margin
            // if the New tag was set above.
            SpanUtils.with(binding.tvTitle)
                .append(binding.tvTitle.text)
                .setLeadingMargin(AdaptScreenUtils.pt2Px(30f), 0)
                .create()
            binding.layoutTotal.background =
                ContextCompat.getDrawable(context, R.drawable.bg_timed_spike_yellow_r6)
            binding.tvSchedule.text = "即将开始"
            binding.tvTotal.text = "${timedSpike.buyCount}/${timedSpike.num}"
            //倒计时
            timedSpike.startTime.spikeDate(binding.tvCountdown)
            binding.tvCountdown.setTextColor(ColorUtils.getColor(R.color.yellow_light))
            binding.customCountdown.visibility = View.GONE
            binding.customCountdown.setCallback(object : CountdownView.Callback {
                override fun UpdateUI() {
                    // The rebind reruns the time checks, so once startTime has passed the row
                    // falls into the live branch.
                    notifyItemChanged(position)
                }
            })
            binding.customCountdown.setUpCountdownUI(timedSpike.startTime)
        }
        //需要显示开秒
        else {
            binding.tvTag.visibility = View.VISIBLE
            binding.tvTag.text = "开秒"
            SpanUtils.with(binding.tvTitle)
                .append(binding.tvTitle.text)
                .setLeadingMargin(AdaptScreenUtils.pt2Px(30f), 0)
                .create()
            binding.tvSchedule.text = "已抢${timedSpike.buyCount}"
            binding.tvTotal.text = "${timedSpike.buyCount}/${timedSpike.num}"
            // This is the sold fraction. For example, buyCount 3 and num 100 gives 0.03, so the
            // bar is 3.24pt of the full 108pt.
            val schedule = timedSpike.buyCount / timedSpike.num.toDouble()
            val layoutParams = binding.layoutSchedule.getLayoutParams()
            val barWidth = AdaptScreenUtils.pt2Px(108f) * schedule
            // Any bar narrower than 12pt is widened to 12pt so that small progress stays visible.
            // A zero fraction is left at width 0.
            layoutParams.width = if (barWidth < AdaptScreenUtils.pt2Px(12f) && barWidth > 0) {
                AdaptScreenUtils.pt2Px(12f).toDouble()
            } else {
                barWidth
            }.toInt()
            binding.layoutSchedule.setLayoutParams(layoutParams)
            binding.customCountdown.setCallback(object : CountdownView.Callback {
                override fun UpdateUI() {
                    notifyItemChanged(position)
                }
            })
            // Live rows count down to endTime. A rebind after that time lands in the ended branch.
            binding.customCountdown.setUpCountdownUI(timedSpike.endTime)
        }
    }

    private fun onBindTimedSpikeAttach(
        binding: ItemListTimedSpikeAttachBinding,
        timedSpikeAttach: TimedSpikeAttach
    ) {

    }
}
