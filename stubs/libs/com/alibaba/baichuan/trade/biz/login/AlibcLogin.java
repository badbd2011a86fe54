// Stand-in for Alibaba's Baichuan trade SDK (alibc, served only from Alibaba's own repository,
// not by any registry here). Taobao sign-in.
//
// There is no Taobao account service behind this stand-in, so nobody is ever signed in: isLogin()
// is false, logout answers onSuccess (there is no session to end), and showLogin answers
// onFailure(CODE_NO_SERVICE, …). Every caller treats that failure as "sign-in not completed"
// (nothing is sent, or the web page goes back), which is what happens here.
package com.alibaba.baichuan.trade.biz.login;

public final class AlibcLogin {

    public static final int CODE_NO_SERVICE = -1;

    private static final AlibcLogin INSTANCE = new AlibcLogin();

    private AlibcLogin() {
    }

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return false;
    }

    public void logout(AlibcLoginCallback callback) {
        callback.onSuccess(0, null, null);
    }

    public void showLogin(AlibcLoginCallback callback) {
        callback.onFailure(CODE_NO_SERVICE, "Taobao sign-in is not available in this build");
    }
}
