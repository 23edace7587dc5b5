package lib.kit.model.entity.item;

/**
 * An entry of an icon-and-caption list: a cover image (or an icon resource) and its caption.
 */
public class BlendItem {
    private final String cover;
    private final String text;
    private int iconId;

    public BlendItem(String cover, String text) {
        this.cover = cover;
        this.text = text;
    }

    public BlendItem(int iconId, String text) {
        this(null, text);
        this.iconId = iconId;
    }

    public String getCover() {
        return cover;
    }

    public String getText() {
        return text;
    }

    /** 0 when the cover is shown. */
    public int getIconId() {
        return iconId;
    }
}
