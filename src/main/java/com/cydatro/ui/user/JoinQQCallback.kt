package com.cydatro.ui.user

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils
import com.cydatro.common.ext.copy2ClipBoard
import com.cydatro.ui.main.MainActivity

/**
 * Copies the group number, then opens QQ so the user can search for the group there. Without QQ
 * installed only the copy happens.
 */
class JoinQQCallback(private val activity: MainActivity) : JoinQQDialogFragment.Callback {
    override fun onJoin(qqCode: String) {
        activity.copy2ClipBoard(qqCode)
        if (AppUtils.isAppInstalled("com.tencent.mobileqq")) {
            ToastUtils.showLong("群号已复制，请在QQ中搜索加入")
            AppUtils.launchApp("com.tencent.mobileqq")
        } else {
            ToastUtils.showLong("群号已复制，未安装QQ")
        }
    }
}
