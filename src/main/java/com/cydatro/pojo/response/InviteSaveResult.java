package com.cydatro.pojo.response;

/**
 * The data of requestInviteSave: gourl is the Taobao authorisation page.
 */
public class InviteSaveResult {
    private String gourl;

    public String getGourl() {
        return gourl;
    }
}
