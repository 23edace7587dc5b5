/*
 * Picks the aspect ratio for an edit: the video clip's aspect when a clip is given, otherwise the
 * image's crop or full aspect, and 0 when both are null.
 */
package app.editor.util;

import com.vecore.models.PEImageObject;

import app.entity.ClipInfo;

public class ProportionHelper {

    public static float getAspectRatio(ClipInfo videoClip, PEImageObject image) {
        if (videoClip != null) {
            return videoClip.getAspect();
        }

        float clipRatio = 0;
        if (image != null) {
            clipRatio = ProportionUtils.getImageAspect(image);
        }

        return clipRatio;
    }
}
