/*
 * A Parcelable category record in which only the four strings id, name, type and icon cross a
 * Parcel, written and read in that order. writeToParcel and the Parcel constructor both leave out
 * dataList, so a SortBean rebuilt from a Parcel has a null list until setDataList is called. The
 * public constructor sets only id and name and leaves type and icon null.
 */
package com.lannovo.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import sdk.core.editor.bean.data.ImageItem;

/**
 * One category of the material server's api/v1/type/list ({id, name, type, icon}). dataList holds
 * the items a screen has attached to it; the server does not send it, and it is not parcelled.
 */
public class SortBean implements Parcelable {
    private String id;
    private String name;
    private String type;
    private String icon;
    /**
     * The transient modifier keeps this field out of Java serialization. setDataList stores the
     * list it is given, and getDataList returns that same list.
     */
    private transient List<ImageItem> dataList;

    public SortBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Must read in the same order writeToParcel writes: id, name, type, icon.
     */
    protected SortBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        type = in.readString();
        icon = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(icon);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SortBean> CREATOR = new Creator<SortBean>() {
        @Override
        public SortBean createFromParcel(Parcel in) {
            return new SortBean(in);
        }

        @Override
        public SortBean[] newArray(int size) {
            return new SortBean[size];
        }
    };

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
