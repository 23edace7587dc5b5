/*
 * Re-fits every element of a project to a new canvas aspect: collage images, layers, graffiti,
 * text and stickers. applyAspectToProject derives the target aspect from newSize and moves image,
 * layer and graffiti show rects through fitRectToAspect. It lets each word fix itself, converts
 * sticker rects from the old preview pixel size to the new one, reloads bubble and sticker styles,
 * and starts a ResizeTask before notifying the listener. The static preview size in
 * CommonStyleUtils is read first and then overwritten.
 */
package app.editor.util;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Log;

import com.lannovo.uisdk.bean.model.CollageInfo;
import com.lannovo.uisdk.bean.model.GraffitiInfo;
import com.lannovo.uisdk.bean.model.StickerInfo;
import com.lannovo.uisdk.bean.model.StyleInfo;
import com.lannovo.uisdk.bean.model.WordInfoExt;
import com.lannovo.uisdk.util.helper.CommonStyleUtils;
import com.vecore.BaseVirtual.Size;
import com.vecore.VirtualImage;
import com.vecore.VirtualImageView;
import com.vecore.base.lib.utils.FileUtils;
import com.vecore.models.PEImageObject;
import com.vecore.models.caption.CaptionLiteObject;
import com.vecore.utils.MiscUtils;

import app.editor.player.CompleteListener;
import app.edit.state.EditState;
import app.sdk.editor.sticker.task.ResizeTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class ProportionUtils {

    /**
     * Builds a rect of the target shape centered where fromRect was. Example: fromRect
     * (0.1,0.2,0.9,0.6) with fromAspect 2, scaleAspect 1 and toAspect 0.5 gives fitSize 0.8 and
     * bounds (0,0,1,0.25). Scaling about the bounds' center and moving that center to (0.5,0.4)
     * yields (0.1,0.3,0.9,0.5). A null or empty rect is returned as is.
     */
    public static RectF fitRectToAspect(RectF fromRect, float fromAspect, float scaleAspect, float toAspect) {
        if(fromRect == null || fromRect.isEmpty()) {
            return fromRect;
        }

        // A scale aspect wider than the element makes its height the size basis, and otherwise its
        // width is used.
        float fitSize = scaleAspect > fromAspect ? fromRect.height() : fromRect.width();

        RectF bounds = new RectF();
        if(toAspect > fromAspect) {
            bounds.set(0, 0, fromAspect / toAspect, 1f);
        }
        else {
            bounds.set(0, 0, 1f, toAspect / fromAspect);
        }

        Matrix matrix = new Matrix();
        // Scaling about the bounds' own center keeps that center fixed. This is why the
        // translation can be computed from the unscaled bounds.
        matrix.postScale(fitSize, fitSize, bounds.centerX(), bounds.centerY());

        float ox = fromRect.centerX() - bounds.centerX();
        float oy = fromRect.centerY() - bounds.centerY();
        matrix.postTranslate(ox, oy);

        matrix.mapRect(bounds, bounds);

        return bounds;
    }

    public static void loadStyleFiles(ArrayList<StyleInfo> styleInfoList) {
        if (styleInfoList != null && styleInfoList.size() > 0) {
            for (StyleInfo styleInfo : styleInfoList) {
                String location = styleInfo.mlocalpath;
                // Styles with an empty or missing local path, or not marked downloaded, are
                // skipped.
                if (TextUtils.isEmpty(location) || !FileUtils.isExist(location) ||
                        !styleInfo.isdownloaded) continue;

                CommonStyleUtils.loadStyle(new File(styleInfo.mlocalpath), styleInfo);
            }
        }
    }

    public static void fixShowRectToRatio(PEImageObject imageObject, float ratio) {
        RectF rectF = imageObject.getClipRectF();

        float aspect = rectF == null || rectF.isEmpty() ?
                imageObject.getWidth() / (imageObject.getHeight() + 0.0F) :
                rectF.width() / rectF.height();

        RectF showRect = new RectF();
        // Uses a reference canvas 1000 wide and 1000/ratio tall, so ratio 0.5 gives 1000x2000.
        // MiscUtils.fixShowRectF places a rect of the image's crop aspect on it.
        MiscUtils.fixShowRectF(aspect, 1000, (int)(1000 / ratio), showRect);
        imageObject.setShowRectF(showRect);
    }

    public static float getImageAspect(PEImageObject imageObject) {
        RectF clipRect = imageObject.getClipRectF();
        // Gives the crop aspect when a crop exists, otherwise the pixel aspect. For example, a
        // 4000x3000 image with an empty crop gives about 1.333.
        return !clipRect.isEmpty() ? clipRect.width() / clipRect.height() : imageObject.getWidth() * 1.0f / imageObject.getHeight();
    }

    public static void applyAspectToProject(float newAspect, int[] newSize, Size oldSize, EditState editState, VirtualImage virtualImage, VirtualImageView playerView, CompleteListener completeListener) {
        Log.e("ProportionUtil", "onFixResources: " + Arrays.toString(newSize) + " " + oldSize);

        int width = newSize[0];
        int height = newSize[1];

        // For example, newSize {1080, 1920} gives 0.5625. This value is the toAspect for every fit
        // below.
        float aspect = width / (0.0f + height);

        // 1. 图片
        ArrayList<CollageInfo> imageList = editState.getData().getCollageList();
        // The comparison is exact. When the passed newAspect equals the size's aspect, images,
        // layers and graffiti keep their rects unchanged.
        if(newAspect != aspect) {
            if(imageList != null) {
                for(CollageInfo info : imageList) {
                    PEImageObject imageObject = info.getImageObject();

                    RectF clipRect = imageObject.getClipRectF();
                    // Uses the same crop-or-pixel rule as getImageAspect, but also accepts a null
                    // clip rect.
                    float imageAspect = clipRect != null && !clipRect.isEmpty() ?
                            clipRect.width() / clipRect.height() :
                            imageObject.getWidth() * 1.0f / imageObject.getHeight();

                    RectF fitRect = ProportionUtils.fitRectToAspect(info.getImageObject().getShowRectF(), imageAspect, newAspect, aspect);
                    info.getImageObject().setShowRectF(fitRect);
                }
            }
        }

        // 2. 图层
        ArrayList<CollageInfo> layerList = editState.getData().getLayerList();
        if(newAspect != aspect) {
            if(layerList != null) {
                for(CollageInfo info : layerList) {
                    PEImageObject imageObject = info.getImageObject();

                    RectF clipRect = imageObject.getClipRectF();
                    float imageAspect = clipRect != null && !clipRect.isEmpty() ?
                            clipRect.width() / clipRect.height() :
                            imageObject.getWidth() * 1.0f / imageObject.getHeight();

                    RectF fitRect = ProportionUtils.fitRectToAspect(info.getImageObject().getShowRectF(), imageAspect, newAspect, aspect);
                    info.getImageObject().setShowRectF(fitRect);
                }
            }
        }

        // 3. 涂鸦
        ArrayList<GraffitiInfo> graffitiInfoList = editState.getData().getGraffitiList();
        if(newAspect != aspect) {
            if(graffitiInfoList != null) {
                for(GraffitiInfo graffitiInfo : graffitiInfoList) {
                    CaptionLiteObject captionLiteObject = graffitiInfo.getLiteObject();
                    // Graffiti has no crop, so its aspect comes straight from the lite object's
                    // pixel size.
                    float graffitiAspect = captionLiteObject.getWidth() * 1.0f / captionLiteObject.getHeight();
                    RectF fitRect = ProportionUtils.fitRectToAspect(captionLiteObject.getShowRectF(), graffitiAspect, newAspect, aspect);
                    captionLiteObject.setShowRectF(fitRect);
                }
            }
        }

        // 4. 文字
        ArrayList<WordInfoExt> wordInfoList = editState.getData().getWordList();
        if(wordInfoList != null && wordInfoList.size() > 0) {
            for(WordInfoExt wordInfo : wordInfoList) {
                // Unlike the blocks above, words are always processed. Each gets the old parent
                // size and converts itself from newAspect to aspect.
                wordInfo.setParentSize(oldSize.width, oldSize.height);

                wordInfo.setPreviewAspect(aspect);
                wordInfo.fixAspect(newAspect, aspect);
            }
        }

        // 5. 贴纸
        // 计算原贴纸缩放基准值
        int baseWidth = (int) CommonStyleUtils.previewWidth;
        // The base size must be read before setPreviewSize overwrites it, because the sticker
        // rects below are still in pixels of the old preview.
        int baseHeight = (int) CommonStyleUtils.previewHeight;
        CommonStyleUtils.setPreviewSize(width, height);
        // 气泡样式
        ArrayList<StyleInfo> bubbleInfoList = BubbleManager.getInstance().getStyleList();
        // Styles are reloaded after the preview size has changed.
        loadStyleFiles(bubbleInfoList);
        // 贴纸样式
        loadStyleFiles(StickerManager.getInstance().getStickerStyles());
        loadStyleFiles(StickerManager.getInstance().getOtherStyles());
        ArrayList<StickerInfo> vashList = editState.getData().getStickerList();
        if(vashList != null && vashList.size() > 0) {
            for(StickerInfo vash : vashList) {
                RectF fromRect = vash.getRectOriginal();

                // The aspect is taken from the pixel rect before it is normalized. Dividing by the
                // base size then maps, for example, left 270 on a base width of 1080 to 0.25.
                float vashAspect = fromRect.width() / fromRect.height();
                fromRect.set(fromRect.left / baseWidth, fromRect.top / baseHeight, fromRect.right / baseWidth, fromRect.bottom / baseHeight);

                RectF fitRect = ProportionUtils.fitRectToAspect(fromRect, vashAspect, newAspect, aspect);

                // Multiplying by the new size returns to pixels, so 0.25 with a new width of 720
                // becomes 180.
                fitRect.set(fitRect.left * width, fitRect.top * height, fitRect.right * width, fitRect.bottom * height);

                vash.setRectOriginal(fitRect);
                vash.setParent(width, height);
                vash.setPreviewAsp(aspect);
            }
        }

        // The resize runs over the same sticker list whose rects were just rewritten.
        ResizeTask task = new ResizeTask(playerView.getContext(), vashList, width, height);
        task.start(null);

        // The listener is optional and is called right after the task is started.
        if (completeListener != null) {
            completeListener.onComplete();
        }
    }
}
