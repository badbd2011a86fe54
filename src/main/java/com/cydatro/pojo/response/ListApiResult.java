package com.cydatro.pojo.response;

/**
 * A page of a list: data holds the rows.
 */
public class ListApiResult<T> extends ApiResult<T> {
    private int totalPage;
    private int totalCount;

    public int getTotalPage() {
        return totalPage;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
