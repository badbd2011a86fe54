/*
 * Shows a full-width, untitled dialog that lists permission rows, each with a group name and a
 * description, plus an allow button and a cancel image. Callers configure a fresh instance inside
 * newInstance by calling setPermissions, allowRequestClick and cancelClick, then show it.
 * onViewCreated reads those stored fields once, inflating one row per description and wiring both
 * buttons to the stored callbacks. The setters must therefore run before the view is created,
 * because descriptions added later are never rendered.
 */
package com.cydatro.ui.common

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.cydatro.R
import com.cydatro.pojo.PermissionDescription

class AppPermissionDialog() : DialogFragment() {
    companion object {

        /**
         * The receiver lambda must end by returning the dialog, for example with this, because the
         * setters return Unit.
         */
        fun newInstance(body:AppPermissionDialog.()->AppPermissionDialog) = body.invoke(AppPermissionDialog())
    }

    private var contentLayout: LinearLayout? = null
    /**
     * setPermissions appends to this list, so calling it twice shows every entry, duplicates
     * included.
     */
    private val permissionList = ArrayList<PermissionDescription>()
    private var allowRequestClick:(()->Unit)? = null
    private var cancelClick:(()->Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rows and callbacks live only in fields, which a dialog the system recreates has lost, so
        // it closes and the user asks again.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onStart() {
        super.onStart()
        // Width fills the screen and height wraps the rows; this runs at start, once the dialog's
        // window exists.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // A transparent window background lets the inflated layout's own background and shape
        // show.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
        // Back presses and outside touches are both ignored, so only the two buttons close the
        // dialog.
        isCancelable = false
        dialog?.setCanceledOnTouchOutside(false)
        return inflater.inflate(R.layout.dialog_permission,container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        contentLayout = view.findViewById<LinearLayout>(R.id.contentLayout)
        permissionList.forEach {
            // Passing false for attachToRoot keeps the row detached, so the addView call below
            // adds it exactly once.
            val itemView = LayoutInflater.from(requireContext()).inflate(R.layout.item_list_permission, contentLayout, false)
            val tvPermission = itemView.findViewById<TextView>(R.id.tv_Permission)
            tvPermission.text = it.permissionGroup

            val tvDescription = itemView.findViewById<TextView>(R.id.tv_Description)
            tvDescription.text = it.description

            contentLayout?.addView(itemView)
        }

        view.findViewById<Button>(R.id.btn_Allow).setOnClickListener (object :View.OnClickListener{
            override fun onClick(v: View?) {
                allowRequestClick?.invoke()
                // The callback runs before the dialog is dismissed, so it still sees the dialog
                // open.
                dialog?.dismiss()
            }

        } )

        view.findViewById<ImageView>(R.id.btn_Cancel).setOnClickListener (object :View.OnClickListener{
            override fun onClick(v: View?) {
                cancelClick?.invoke()
                // cancel rather than dismiss, so any cancel listener on the dialog also fires.
                dialog?.cancel()
            }
        })


    }

    fun setPermissions(vararg permissions:PermissionDescription){
        permissionList.addAll(permissions.toList())
    }

    fun allowRequestClick(click: () -> Unit){
        this.allowRequestClick = click
    }

    fun cancelClick(click:()->Unit){
        this.cancelClick = click
    }

}
