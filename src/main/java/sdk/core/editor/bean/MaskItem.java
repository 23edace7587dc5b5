package sdk.core.editor.bean;

import mask.shape.MaskBase;

/**
 * One entry of the mask picker: its name and icon, and the shape it draws (none for "no mask").
 */
public class MaskItem {
    private final int nameId;
    private final int iconId;
    private final MaskBase mask;

    public MaskItem(int nameId, int iconId, MaskBase mask) {
        this.nameId = nameId;
        this.iconId = iconId;
        this.mask = mask;
    }

    public int getNameId() {
        return nameId;
    }

    public int getIconId() {
        return iconId;
    }

    public MaskBase getMask() {
        return mask;
    }
}
