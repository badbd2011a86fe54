/*
 * Handles the result of a Taobao login attempt and, once the login check passes, asks the
 * fragment's view model to call requestInviteSave. If the first success callback arrives while
 * AlibcLogin still reports no login, it opens the login screen through the supplied alibcLogin. A
 * nested callback repeats the same check. Failures at either stage are ignored, so nothing is
 * saved.
 */
package com.cydatro.ui.user

import com.alibaba.baichuan.trade.biz.login.AlibcLogin
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback

internal class AuthByTaobaoLoginCallback(
    private val fragment: UserFragment,
    private val alibcLogin: AlibcLogin
) : AlibcLoginCallback {
    override fun onSuccess(code: Int, openId: String?, nick: String?) {
        if (AlibcLogin.getInstance().isLogin) {
            fragment._viewModel.requestInviteSave()
        } else {
            alibcLogin.showLogin(object : AlibcLoginCallback {
                override fun onSuccess(code: Int, openId: String?, nick: String?) {
                    if (AlibcLogin.getInstance().isLogin) {
                        fragment._viewModel.requestInviteSave()
                    }
                }

                override fun onFailure(code: Int, msg: String?) {}
            })
        }
    }

    override fun onFailure(code: Int, msg: String?) {}
}
