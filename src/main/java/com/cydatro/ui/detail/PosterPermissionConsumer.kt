/*
 * Reacts to a storage-permission result for the share poster. If granted, it saves the poster
 * layout through the fragment's savePhoto and shares the returned Uri. A denial that can still
 * show a rationale is only logged, and any other denial shows a settings toast.
 */
package com.cydatro.ui.detail

import com.blankj.utilcode.util.ToastUtils
import com.tbruyelle.rxpermissions2.Permission
import com.cydatro.databinding.LayoutSharePosterBinding
import io.reactivex.functions.Consumer

class PosterPermissionConsumer(private val fragment: ShareDialogFragment, private val inflatePoster: LayoutSharePosterBinding): Consumer<Permission> {
    override fun accept(permission: Permission?) {
        if (permission!!.granted) {
            val url = fragment.savePhoto(inflatePoster.layoutPoster)
            if (url != null) {
                fragment.share(url, "", "")
            }
        } else if (permission.shouldShowRequestPermissionRationale) {
            System.out.println("权限已禁止")
        } else {
            ToastUtils.showLong("请在系统设置打开权限")
        }
    }
}
