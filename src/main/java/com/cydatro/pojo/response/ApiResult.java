package com.cydatro.pojo.response;

import java.io.Serializable;

/**
 * The envelope of every API response. errCode "0" means success; other codes carry errMsg.
 * Written in Java so callers can read both isSuccess and isSuccess().
 */
public class ApiResult<T> implements Serializable {
    private static final long serialVersionUID = 1L;

    private String errCode;
    private String errMsg;
    private T data;

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return "0".equals(errCode);
    }
}
