package com.lannovo.uisdk.bean.model.flower;

/**
 * A flower (decorated text) style: its category id, its resource (the file URL while it is not
 * downloaded), the local folder once it is (extra), and the cover (image, or the drawable type).
 */
public class Flower {
    private String id;
    private final String text;
    private String extra;
    private String image;
    private int type;

    public Flower(String text, String extra) {
        this.text = text;
        this.extra = extra;
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getImage() {
        return image;
    }

    public int getType() {
        return type;
    }
}
