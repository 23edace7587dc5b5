package com.lannovo.bean;

/**
 * One material of api/v1/file/list: its file and cover URLs, its category (sort) and, for
 * templates, the size and the pictures, videos and texts it needs.
 */
public class DataBean {
    private String id;
    private String name;
    private String desc;
    private String sort;
    private String file;
    private String cover;
    private long updatetime;
    private float width;
    private float height;
    private int picture_need;
    private int video_need;
    private int text_need;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getSort() {
        return sort;
    }

    public String getFile() {
        return file;
    }

    public String getCover() {
        return cover;
    }

    public long getUpdatetime() {
        return updatetime;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public int getPicture_need() {
        return picture_need;
    }

    public int getVideo_need() {
        return video_need;
    }

    public int getText_need() {
        return text_need;
    }
}
