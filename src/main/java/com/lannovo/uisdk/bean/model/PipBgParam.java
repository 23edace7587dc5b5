package com.lannovo.uisdk.bean.model;

/**
 * What a picture layer's background was made from, kept as the background's tag: a picture file
 * or a solid colour.
 */
public class PipBgParam {
    private String path;
    private int color;

    public PipBgParam(String path) {
        this.path = path;
    }

    public PipBgParam(int color) {
        this.color = color;
    }

    public String getPath() {
        return path;
    }
}
