package sdk.core.editor.bean.data;

/**
 * A downloadable picture of a material list: its id, file URL and cover, and where it was saved.
 */
public class ImageItem {
    private final long mId;
    private final String file;
    private final String cover;
    private String localPath;

    public ImageItem(long mId, String file, String cover) {
        this.mId = mId;
        this.file = file;
        this.cover = cover;
    }

    public long getMId() {
        return mId;
    }

    public String getFile() {
        return file;
    }

    public String getCover() {
        return cover;
    }

    /** null until downloaded. */
    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
