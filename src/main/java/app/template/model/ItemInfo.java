/*
 * Holds display data for one downloadable item: a name, remote file and cover paths, a local path,
 * and a numeric id that defaults to 0. One constructor copies the values from a DataBean and the
 * other takes them directly; localPath and itemId can still be changed afterwards.
 */
package app.template.model;

import com.lannovo.bean.DataBean;

public class ItemInfo {

    public String name;

    public String filePath;

    public String coverPath;

    public String localPath;

    public int itemId = 0;

    /**
     * localPath is left null here and gets a value only through setLocalPath.
     */
    public ItemInfo(DataBean data) {
        name = data.getName();
        filePath = data.getFile();
        coverPath = data.getCover();

        data.getUpdatetime();
    }

    public ItemInfo(String name, String path, String cover, String localPath, long timestamp) {
        this.name = name;
        filePath = path;
        coverPath = cover;
        this.localPath = localPath;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getLocalPath() {
        return localPath;
    }

    public int getItemId() {
        return itemId;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the same field as getFilePath.
     */
    public String getPath() {
        return filePath;
    }

    public void setLocalPath(String path) {
        this.localPath = path;
    }

    public void setItemId(int id) {
        itemId = id;
    }

    @Override
    public String toString() {
        return "IBean{" +
                "name='" + name + '\'' +
                ", localPath='" + localPath + '\'' +
                ", mId=" + itemId +
                '}';
    }
}
