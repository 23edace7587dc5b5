package com.lannovo.bean;

import java.util.List;

import sdk.core.editor.bean.data.ImageItem;

/**
 * One category of the material server's api/v1/type/list ({id, name, type, icon}). dataList holds
 * the items a screen has attached to it; the server does not send it.
 */
public class SortBean {
    private String id;
    private String name;
    private String type;
    private String icon;
    private transient List<ImageItem> dataList;

    public SortBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getIcon() {
        return icon;
    }

    public List<ImageItem> getDataList() {
        return dataList;
    }

    public void setDataList(List<ImageItem> dataList) {
        this.dataList = dataList;
    }
}
