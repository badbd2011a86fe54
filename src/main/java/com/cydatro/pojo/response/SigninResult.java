package com.cydatro.pojo.response;

/**
 * The result of signInCMS and requestRegisterCMS: csid identifies the member from now on, and
 * hasCancelApply is true while an account cancellation is pending.
 */
public class SigninResult extends ApiResult<Object> {
    private String csid;
    private Boolean hasCancelApply;

    public String getCsid() {
        return csid;
    }

    public Boolean getHasCancelApply() {
        return hasCancelApply;
    }
}
