package com.cydatro.pojo.response;

/**
 * The uploaded picture: file is its URL.
 */
public class UploadPhotoResult extends ApiResult<Object> {
    private String file;

    public String getFile() {
        return file;
    }
}
