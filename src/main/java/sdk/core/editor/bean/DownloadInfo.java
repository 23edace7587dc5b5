package sdk.core.editor.bean;

/**
 * A running download of a list row: the row's position and the last percent reported.
 */
public class DownloadInfo {
    private final int position;
    private int progress;

    public DownloadInfo(int position, int progress) {
        this.position = position;
        this.progress = progress;
    }

    public int getPosition() {
        return position;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
