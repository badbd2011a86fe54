/*
 * Shows a list of strings on a non-cyclic wheel in a bottom sheet and reports the chosen position
 * through a callback when the user confirms. setupDialog inflates the layout and finds the
 * BottomSheetBehavior on the sheet's parent. It keeps the sheet collapsed during drags and
 * preselects the starting index. Wheel scrolling updates chooseIndex. Confirm passes chooseIndex
 * to the callback and then dismisses, and cancel only dismisses. The click subscriptions live in a
 * CompositeDisposable that onDismiss disposes. The callback is set after construction and is not
 * saved, so a recreated sheet closes itself in onCreate.
 */
package com.cydatro.ui.search

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentManager
import com.contrarywind.adapter.WheelAdapter
import com.contrarywind.listener.OnItemSelectedListener
import com.contrarywind.view.WheelView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.cydatro.R
import com.cydatro.common.ext.clicksThrottleFirst
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

/**
 * Both parameters have defaults, so the fragment can also be created with no arguments.
 */
class PickerDialogFragment constructor(val list: List<String> = emptyList(), val index: Int = 0): BottomSheetDialogFragment() {

    private val _compositeDisposable: CompositeDisposable = CompositeDisposable()

    /**
     * Stays null until setupDialog runs; the drag callback reads it.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null

    private lateinit var tvCancel: TextView
    private lateinit var tvConfirm: TextView
    private lateinit var wheelview: WheelView

    private var callback: Callback? = null
    /**
     * Holds the position confirm reports; it starts at index and follows every wheel selection.
     */
    private var chooseIndex = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A sheet the system recreates (through the defaults above) has lost its list and callback,
        // so it closes and the user opens it again.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        val contentView =
            View.inflate(dialog.context, R.layout.bottom_sheet_picker, null)
        dialog.setContentView(contentView)
        // The content view's parent is the sheet container inside a CoordinatorLayout. That
        // container's layout params carry the BottomSheetBehavior.
        val params = (contentView.parent as View).layoutParams as CoordinatorLayout.LayoutParams
        bottomSheetBehavior = (params.behavior as BottomSheetBehavior<View>?)
        bottomSheetBehavior?.setBottomSheetCallback(bottomSheetCallback)

        tvCancel = contentView.findViewById(R.id.tv_Cancel)
        tvConfirm = contentView.findViewById(R.id.tv_Confirm)
        wheelview = contentView.findViewById(R.id.wheelview)

        wheelview.setCyclic(false)
        wheelview.setTextSize(14f)
        wheelview.setLineSpacingMultiplier(2f)
        wheelview.setAdapter(ArrayWheelAdapter(list))
        wheelview.setOnItemSelectedListener(OnItemSelectedListener {
            chooseIndex = it
        })
        // chooseIndex is set directly, so confirming without scrolling still returns the starting
        // index.
        chooseIndex = index
        wheelview.setCurrentItem(index)


        // Dismissing triggers onDismiss, which disposes both click subscriptions.
        tvCancel.clicksThrottleFirst()
            .subscribe { dialog.dismiss() }
            .addTo(_compositeDisposable)

        tvConfirm.clicksThrottleFirst()
            .subscribe {
                // With no callback set, confirm only closes the sheet.
                callback?.onConfirm(chooseIndex)
                dialog.dismiss()
            }
            .addTo(_compositeDisposable)
    }


    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // FragmentManager throws IllegalStateException when showing after state has been
            // saved. Catching it turns that case into a logged no-op instead of a crash.
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }


    // 禁止拖动展开，拖动时退回折叠状态
    private val bottomSheetCallback = object:BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // Every drag is snapped back to collapsed, so the user cannot drag the sheet into
            // another state. It closes through cancel, back, or a touch outside.
            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {

        }
    }

    // 销毁时要把rx订阅给注销
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        _compositeDisposable.dispose()
    }



    interface Callback {
        fun onConfirm(index: Int)
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }




    /**
     * Adapts any list to the wheel by position.
     */
    class ArrayWheelAdapter<T>(private val items: List<T>) : WheelAdapter<Any> {


        override fun getItemsCount(): Int {
            return items.size
        }

        override fun getItem(index: Int): Any? {
            // An out-of-range index returns null instead of throwing.
            return if (index >= 0 && index < items.size) items[index] else null
        }

        override fun indexOf(o: Any?): Int {
            // Matches by equals and returns -1 when the item is absent.
            return items.indexOf(o)
        }


    }

    companion object {



        /** 创建 */
        fun newInstance(list: List<String>, index: Int): PickerDialogFragment {
            // Builds the same fragment as the constructor; the callback must still be set
            // separately.
            return PickerDialogFragment(list, index)
        }
    }

}
