/*
 * A horizontal row of three digit boxes with colon separators, driven by a Runnable that posts
 * itself again. setUpCountdownUI parses the target, decides whether counting runs and calls
 * update, which shows the whole seconds left and posts the next tick for the moment the shown
 * second changes. Detaching removes the pending tick and attaching resumes it while still running,
 * so no tick runs off screen. setBgWhite and setBgPrimany recolour boxes, digits and colons;
 * construction applies setBgPrimany.
 */
package com.cydatro.common.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.TimeUtils
import com.cydatro.R

/**
 * Counts down to a "yyyy-MM-dd HH:mm:ss" time, shown as hours:minutes:seconds (hours can pass
 * 24). When the time is reached, the callback's UpdateUI and then onFinish are called, once. A
 * time that has already passed, or cannot be read, shows 00:00:00 without calling back.
 */
class CountdownView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    interface Callback {
        /**
         * Both callbacks have empty bodies, so a caller may override only the one it needs.
         */
        fun UpdateUI() {}
        fun onFinish() {}
    }

    private val tvHour: TextView
    private val tvMinute: TextView
    private val tvSecond: TextView
    private val colons: List<TextView>

    private var callback: Callback? = null
    /**
     * Target time in epoch milliseconds, as parsed by setUpCountdownUI.
     */
    private var endMillis = 0L
    /**
     * True from a setUpCountdownUI with a future time until update reaches zero; clearing it there
     * is what makes the callbacks fire only once.
     */
    private var running = false

    private val tick = Runnable { update() }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        View.inflate(context, R.layout.view_countdown, this)
        tvHour = findViewById(R.id.tv_CountdownHour)
        tvMinute = findViewById(R.id.tv_CountdownMinute)
        tvSecond = findViewById(R.id.tv_CountdownSecond)
        colons = listOf(findViewById(R.id.tv_CountdownColon1), findViewById(R.id.tv_CountdownColon2))
        setBgPrimany()
    }

    /** White digit boxes with primary-coloured digits, for a primary-coloured background. */
    fun setBgWhite() {
        setColors(ContextCompat.getColor(context, R.color.white), ContextCompat.getColor(context, R.color.color_primary),
            ContextCompat.getColor(context, R.color.white))
    }

    /** Primary-coloured digit boxes with white digits, for a light background. */
    fun setBgPrimany() {
        setColors(ContextCompat.getColor(context, R.color.color_primary), ContextCompat.getColor(context, R.color.white),
            ContextCompat.getColor(context, R.color.color_primary))
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    fun setUpCountdownUI(time: String) {
        // Drops a tick still pending from an earlier target so it cannot run against the new one.
        removeCallbacks(tick)
        endMillis = TimeUtils.string2Millis(time, "yyyy-MM-dd HH:mm:ss")
        // A past or unreadable time leaves running false, so update just shows zeros and calls
        // nothing back.
        running = endMillis > System.currentTimeMillis()
        update()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (running) {
            // Restarts the tick chain that onDetachedFromWindow cut off.
            update()
        }
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(tick)
        super.onDetachedFromWindow()
    }

    private fun update() {
        removeCallbacks(tick)
        // When not running, left is forced to 0 so the zero branch is taken.
        val left = if (running) endMillis - System.currentTimeMillis() else 0L
        if (left <= 0) {
            show(0)
            if (running) {
                // Cleared before the callbacks, so a later update, or one the callbacks cause,
                // cannot report the end again.
                running = false
                callback?.UpdateUI()
                callback?.onFinish()
            }
            return
        }
        // Seconds are rounded up, so 00:00:00 shows only once the time is reached.
        val seconds = (left + 999) / 1000
        show(seconds)
        // Example: 2500 ms left rounds up to 3 s, shown as 00:00:03; the next tick comes after
        // 2500 - 2000 = 500 ms, when 2000 ms remain and 2 is shown.
        postDelayed(tick, left - (seconds - 1) * 1000)
    }

    private fun show(seconds: Long) {
        // Hours are not wrapped at 24: 90061 s shows as 25:01:01.
        tvHour.text = String.format("%02d", seconds / 3600)
        tvMinute.text = String.format("%02d", seconds / 60 % 60)
        tvSecond.text = String.format("%02d", seconds % 60)
    }

    private fun setColors(boxColor: Int, digitColor: Int, colonColor: Int) {
        // A 2 dp corner radius converted to pixels.
        val radius = 2 * resources.displayMetrics.density
        for (tv in listOf(tvHour, tvMinute, tvSecond)) {
            // Each box gets its own GradientDrawable, so the three backgrounds share no state.
            tv.background = GradientDrawable().apply {
                cornerRadius = radius
                setColor(boxColor)
            }
            tv.setTextColor(digitColor)
        }
        for (tv in colons) {
            tv.setTextColor(colonColor)
        }
    }
}
