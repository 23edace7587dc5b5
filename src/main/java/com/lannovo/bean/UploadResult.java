package com.lannovo.bean;

/**
 * Reply of api/v1/ugc/create: code 0 when the template was stored, else msg says why.
 */
public class UploadResult {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
