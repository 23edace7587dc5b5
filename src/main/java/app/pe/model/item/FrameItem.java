package app.pe.model.item;

import com.lannovo.bean.SortBean;

/**
 * A frame of the frame list: its name, file URL, cover, the category it belongs to and, once
 * downloaded, its local file (the key it is found by).
 */
public class FrameItem {
    private final String name;
    private final String file;
    private final String cover;
    private String localPath;
    private SortBean sort;

    public FrameItem(String name, String file, String cover, String localPath) {
        this.name = name;
        this.file = file;
        this.cover = cover;
        this.localPath = localPath;
    }

    public String getName() {
        return name;
    }

    public String getFile() {
        return file;
    }

    public String getCover() {
        return cover;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    /** The local file, which is the frame layer's media path once applied. */
    public String getKey() {
        return localPath;
    }

    public SortBean getSort() {
        return sort;
    }

    public void setSort(SortBean sort) {
        this.sort = sort;
    }
}
