package app.kit.editor.model;

/**
 * One row of the layer list: its type (121 the background scene, 115 a picture, 102 a text), the
 * object it stands for and the cover shown for it.
 */
public class LayerItem {
    private final int type;
    private final Object data;
    private final String cover;

    public LayerItem(int type, Object data, String cover) {
        this.type = type;
        this.data = data;
        this.cover = cover;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }

    public String getCover() {
        return cover;
    }
}
