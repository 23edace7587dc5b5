/*
 * Toggles one mirror axis of a picture and keeps the other, by splitting the current flip type
 * into a horizontal and a vertical flag. For example, a horizontal picture flipped with horizontal
 * false becomes FLIP_TYPE_VERTICAL_HORIZONTAL, and flipping the same axis again restores it.
 */
package app.image.flip;

import com.vecore.models.FlipType;
import com.vecore.models.PEImageObject;

/**
 * Mirrors a picture left-right (horizontal) or top-bottom; mirroring twice undoes it.
 */
public class ImageFlipper {

    public void flip(boolean horizontal, PEImageObject imageObject) {
        FlipType type = imageObject.getFlipType();
        boolean h = type == FlipType.FLIP_TYPE_HORIZONTAL || type == FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL;
        boolean v = type == FlipType.FLIP_TYPE_VERTICAL || type == FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL;
        if (horizontal) {
            h = !h;
        } else {
            v = !v;
        }
        // Maps the two flags back to one of the four types, with both false giving FLIP_TYPE_NONE.
        imageObject.setFlipType(h && v ? FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL
                : h ? FlipType.FLIP_TYPE_HORIZONTAL : v ? FlipType.FLIP_TYPE_VERTICAL : FlipType.FLIP_TYPE_NONE);
        imageObject.refresh();
    }
}
