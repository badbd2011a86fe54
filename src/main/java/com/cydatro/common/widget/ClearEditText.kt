/*
 * An EditText that puts a tinted clear icon in the end compound-drawable slot and empties the
 * field when a touch ends on it. updateClearControl recomputes whether the icon shows after every
 * text change, on each focus change and once at construction, keeping the start, top and bottom
 * drawables as they are. onTouchEvent checks that the end slot is filled before testing the tap
 * position, so a hidden control takes no taps.
 */
package com.cydatro.common.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.cydatro.R

/**
 * EditText with a clear control at its end. The control shows while the field has focus and is
 * not empty; tapping it empties the field.
 */
class ClearEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    private val clearDrawable: Drawable

    init {
        // mutate gives this icon its own drawable state, so the tint does not reach other uses of
        // the same system drawable.
        val drawable = DrawableCompat.wrap(
            ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel)!!.mutate()
        )
        DrawableCompat.setTint(drawable, ContextCompat.getColor(context, R.color.color_text_third))
        // Bounds must be set by hand because setCompoundDrawablesRelative uses them as given; a 40
        // px text size gives a 48 px square icon.
        val size = (textSize * 1.2f).toInt()
        drawable.setBounds(0, 0, size, size)
        clearDrawable = drawable

        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateClearControl()
            }
        })
        updateClearControl()
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        updateClearControl()
    }

    private fun updateClearControl() {
        val shown = hasFocus() && !text.isNullOrEmpty()
        val current = compoundDrawablesRelative
        // Relative order is start, top, end, bottom, so only the end slot at index 2 changes.
        setCompoundDrawablesRelative(current[0], current[1], if (shown) clearDrawable else null, current[3])
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP && compoundDrawablesRelative[2] != null) {
            // The control is the area right of the text, inside the end padding.
            val controlStart = width - totalPaddingRight
            if (event.x >= controlStart && event.x <= width - paddingRight) {
                // Emptying the text runs afterTextChanged, which removes the icon again.
                setText("")
                return true
            }
        }
        return super.onTouchEvent(event)
    }
}
