package com.lannovo.api;

/**
 * A photo-editor draft as the app sees it: its id, cover picture and times (milliseconds).
 */
public interface IVirtualImageInfo {
    int getId();

    String getCover();

    long getCreateTime();

    long getUpdateTime();
}
