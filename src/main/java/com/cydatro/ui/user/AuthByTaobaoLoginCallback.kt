package com.cydatro.ui.user

import com.alibaba.baichuan.trade.biz.login.AlibcLogin
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback

internal class AuthByTaobaoLoginCallback(
    private val fragment: UserFragment,
    private val alibcLogin: AlibcLogin
) : AlibcLoginCallback {
    /**
     * The invite is saved only when AlibcLogin reports a logged-in session. Otherwise the login
     * screen is shown once and the check is repeated.
     */
    override fun onSuccess(p0: Int, p1: String?, p2: String?) {
        if (AlibcLogin.getInstance().isLogin) {
            fragment._viewModel.requestInviteSave()
        } else {
            alibcLogin.showLogin(object : AlibcLoginCallback {
                override fun onSuccess(p0: Int, p1: String?, p2: String?) {
                    if (AlibcLogin.getInstance().isLogin) {
                        fragment._viewModel.requestInviteSave()
                    }
                }

                override fun onFailure(p0: Int, p1: String?) {}
            })
        }
    }

    /**
     * Failures are ignored, and requestInviteSave is not called.
     */
    override fun onFailure(p0: Int, p1: String?) {}
}
