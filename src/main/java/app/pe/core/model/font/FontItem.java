package app.pe.core.model.font;

/**
 * A font of the font list: its title and name, the url it is downloaded from, its cover and the
 * local .ttf path (PathUtils2.getFontPath of the url). The built-in default entry has no url and
 * no path.
 */
public class FontItem {
    private String title;
    private String name;
    private String url;
    private String cover;
    private String path;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
