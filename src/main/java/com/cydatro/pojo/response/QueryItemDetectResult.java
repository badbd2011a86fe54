package com.cydatro.pojo.response;

/**
 * Which platform a pasted text belongs to: type is "taobao", "jd" or "pdd".
 */
public class QueryItemDetectResult extends ApiResult<Object> {
    private String type;

    public String getType() {
        return type;
    }
}
