package com.lannovo.bean;

import java.util.List;

/**
 * Reply of api/v1/type/list: {code: 0 when ok, msg, data: [SortBean]}.
 */
public class SortResult {
    private int code;
    private String msg;
    private List<SortBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<SortBean> getData() {
        return data;
    }
}
