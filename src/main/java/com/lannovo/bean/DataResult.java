package com.lannovo.bean;

import java.util.List;

/**
 * Reply of api/v1/file/list: {code: 0 when ok, msg, data: [DataBean]}.
 */
public class DataResult {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }
}
