package com.cydatro.pojo.response;

import java.io.Serializable;

/**
 * The WeChat account behind an auth code. A non-empty csid means it is already bound to a member;
 * otherwise passkey binds it. hasCancelApply is true while an account cancellation is pending.
 */
public class WxAuthResult implements Serializable {
    private static final long serialVersionUID = 1L;

    private String csid;
    private String passkey;
    private String face;
    private String name;
    private Boolean hasCancelApply;

    public String getCsid() {
        return csid;
    }

    public String getPasskey() {
        return passkey;
    }

    public String getFace() {
        return face;
    }

    public String getName() {
        return name;
    }

    public Boolean getHasCancelApply() {
        return hasCancelApply;
    }
}
