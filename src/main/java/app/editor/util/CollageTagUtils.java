/*
 * Decides whether two collage items show the same image state. Their show rect, rotation, clip
 * rect and flip type must match, and then their ImageOb tags are compared with equals.
 */
package app.editor.util;

import com.lannovo.uisdk.bean.model.CollageInfo;
import com.lannovo.uisdk.bean.model.ImageOb;
import com.vecore.models.PEImageObject;

public class CollageTagUtils {

    /**
     * Reuses the tag when it is an ImageOb. For a null or any other tag, a fresh ImageOb is
     * attached and replaces what was there.
     */
    public static ImageOb getOrCreateImageTag(PEImageObject imageObject) {
        ImageOb tag;

        Object object = imageObject.getTag();
        if (object instanceof ImageOb) {
            tag = (ImageOb) object;
        }
        else {
            tag = new ImageOb();
            imageObject.setTag(tag);
        }

        return tag;
    }

    public static boolean isSameImageTag(ImageOb tag0, ImageOb tag1) {
        // Two null tags count as equal, and one null tag does not.
        return tag0 != null ? tag0.equals(tag1) : tag1 == null;
    }

    public static boolean isSameImageState(CollageInfo collage0, CollageInfo collage1) {
        // A null collage never matches, not even another null.
        if(collage0 == null || collage1 == null) {
            return false;
        }

        PEImageObject imageObject0 = collage0.getImageObject();
        PEImageObject imageObject1 = collage1.getImageObject();

        boolean same = imageObject0.getShowRectF().equals(imageObject1.getShowRectF())
                && imageObject0.getShowAngle() == imageObject1.getShowAngle()
                && imageObject0.getClipRect().equals(imageObject1.getClipRect())
                && imageObject0.getFlipType() == imageObject1.getFlipType();

        if(!same) {
            return false;
        }

        // Comparing has a side effect: an image without an ImageOb tag gets a new one attached
        // before the tags are compared.
        ImageOb tag0 = getOrCreateImageTag(imageObject0);
        ImageOb tag1 = getOrCreateImageTag(imageObject1);

        return isSameImageTag(tag0, tag1);
    }
}
