/*
 * Rescales collage items, text styles and stickers when the canvas aspect or size changes. Show
 * rects are in normalized 0..1 canvas units. fitRect maps a rect into a reference canvas for the
 * old aspect, re-centers it at the same relative point in a canvas for the new aspect, optionally
 * pushes it back inside, and normalizes it again. applyLayoutChange drives the pass: it scales the
 * current item and the list, resets the preview size, reloads bubble and sticker styles, and
 * starts a ResizeTask for stickers.
 */
package app.editor.util;

import android.graphics.Rect;
import android.graphics.RectF;

import com.lannovo.uisdk.bean.model.CollageInfo;
import com.lannovo.uisdk.bean.model.StickerInfo;
import com.lannovo.uisdk.bean.model.StyleInfo;
import com.lannovo.uisdk.bean.model.WordInfoExt;
import com.lannovo.uisdk.util.helper.CommonStyleUtils;
import com.vecore.BaseVirtual.Size;
import com.vecore.VirtualImage;
import com.vecore.VirtualImageView;
import com.vecore.base.lib.utils.FileUtils;
import com.vecore.utils.MiscUtils;

import app.sdk.editor.sticker.task.ResizeTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CollageLayoutUtils {

    public static void applyCollageLayout(VirtualImage virtualImage, VirtualImageView playerView,
                                          int previewWidth, int previewHeight,
                                          List<WordInfoExt> words) {
        // CommonStyleUtils holds the preview size as shared static state, and it is set here
        // before any style is loaded.
        CommonStyleUtils.setPreviewSize(previewWidth, previewHeight);

        ArrayList<StyleInfo> bubbles = BubbleManager.getInstance().getStyleList();
        applyStyleFiles(bubbles);

        int size = words.size();
        for (int i = 0; i < size; i++) {
            WordInfoExt wordInfo = words.get(i);
        }
    }

    public static void scaleCollageList(float oldAspect, float aspect, List<CollageInfo> collageInfoList) {
        // The aspects are compared exactly, so any float difference triggers a rescale. A null
        // list is simply ignored.
        if (oldAspect == aspect) {
            return;
        }

        if (collageInfoList == null) {
            return;
        }

        int size = collageInfoList.size();
        for (int i = 0; i < size; i++) {
            CollageInfo collageInfo = collageInfoList.get(i);
            scaleCollageItem(collageInfo, oldAspect, aspect);
        }
    }

    public static void scaleCollageItem(CollageInfo collageInfo, float oldAspect, float aspect) {
        RectF showRect = collageInfo.getImageObject().getShowRectF();
        // fitRect overwrites the fields of the rect it is given, so a copy is passed to keep the
        // image's own show rect untouched.
        RectF rectF = new RectF(showRect);
        rectF = CollageLayoutUtils.fitRectInCanvas(oldAspect, aspect, rectF);

        // The offset moves the fitted rect's center back onto the original center. Only the new
        // width and height survive, and any shift made by the fit step is undone.
        float ox = showRect.centerX() - rectF.centerX();
        float oy = showRect.centerY() - rectF.centerY();
        rectF.offset(ox, oy);

        collageInfo.getImageObject().setShowRectF(rectF);
    }

    public static void applyStyleFiles(ArrayList<StyleInfo> styleList) {
        // Styles are skipped when the entry is null, the local file is missing, or the style is
        // not marked downloaded.
        if (styleList != null && styleList.size() > 0) {
            for (StyleInfo styleInfo : styleList) {
                if (styleInfo == null) continue;

                String path = styleInfo.mlocalpath;
                if (!FileUtils.isExist(path) || !styleInfo.isdownloaded) continue;

                CommonStyleUtils.loadStyle(new File(styleInfo.mlocalpath), styleInfo);
            }
        }
    }

    public static RectF fitRectInCanvas(float rectRatio, float canvasRatio, RectF rect) {
        return fitRect(rectRatio, canvasRatio, rect, true);
    }

    /**
     * Worked example: a rectRatio of 1 gives a 640x640 canvas, so (0.25,0.25,0.75,0.75) becomes
     * 160..480 pixels. A canvasRatio of 2 gives 640x320, and the new center is (320,160).
     * Insetting by half of 320 yields (160,0,480,320), which needs no fit shift and normalizes to
     * (0.25,0,0.75,1).
     */
    public static RectF fitRect(float rectRatio, float canvasRatio, RectF rect, boolean fit) {
        RectF canvasRect = new RectF();
        setCanvasRect(rectRatio, canvasRect);

        final float width = canvasRect.width(), height = canvasRect.height();
        // The relative center is captured before the rect is scaled to pixels below. Reading it
        // afterwards would give pixel values.
        float cx = rect.centerX(), cy = rect.centerY();
        rect.left = rect.left * width;
        rect.top = rect.top * height;
        rect.right = rect.right * width;
        rect.bottom = rect.bottom * height;

        RectF newCanvas = new RectF();
        setCanvasRect(canvasRatio, newCanvas);

        final float cWidth = newCanvas.width(), cHeight = newCanvas.height();
        float ncx = cx * cWidth, ncy = cy * cHeight;

        RectF newRect = new RectF(ncx, ncy, ncx, ncy);
        newRect.inset(-rect.width() / 2, -rect.height() / 2);

        // Each edge is checked in order, so a rect larger than the canvas ends up aligned to its
        // right and bottom edges.
        if (fit) {
            if (newRect.left < 0) newRect.offset(-newRect.left, 0);
            if (newRect.top < 0) newRect.offset(0, -newRect.top);
            if (newRect.right > cWidth) newRect.offset(cWidth - newRect.right, 0);
            if (newRect.bottom > cHeight) newRect.offset(0, cHeight - newRect.bottom);
        }

        newRect.left /= cWidth;
        newRect.top /= cHeight;
        newRect.right /= cWidth;
        newRect.bottom /= cHeight;

        return newRect;
    }

    public static Size computeCanvasSize(final int width, final float aspect) {
        // Width is kept as the long side. For example, width 1080 with aspect 2 gives 1080x540,
        // while aspect 0.5 gives 540x1080, with width becoming the height.
        if (aspect > 1.0f) {
            return new Size(width, (int) (width / aspect));
        }

        return new Size((int) (width * aspect), width);
    }

    /**
     * The reference canvas has a longest side of 640. For example, aspect 16/9 gives 640x360,
     * aspect 9/16 gives 360x640, and anything strictly between 3/4 and 4/3 gives a 640x640 square.
     */
    public static void setCanvasRect(float aspect, RectF rect) {
        if (aspect >= 4.0f / 3.0f) {
            float canvasWidth = Math.min(640, 640);
            float canvasHeight = canvasWidth / aspect;
            rect.set(0, 0, canvasWidth, canvasHeight);
        } else if (aspect <= 3.0f / 4.0f) {
            float canvasHeight = Math.min(640, 640);
            float canvasWidth = canvasHeight * aspect;
            rect.set(0, 0, canvasWidth, canvasHeight);
        } else {
            rect.set(0, 0, 640, 640);
        }
    }

    public static Size computeClipSize(final int width, final int height, final float aspect) {
        // A zero or negative aspect means no crop, so the full width and height are returned.
        if (aspect > 0.0f) {
            Rect rect = new Rect();
            MiscUtils.fixClipRect(aspect, width, height, rect);
            return new Size(rect.width(), rect.height());
        }

        return new Size(width, height);
    }

    /**
     * 应用尺寸或比例改变
     *
     * @param currentCollage  当前正在编辑的合成信息
     */
    public static void applyLayoutChange(float oldAspect, Size newSize, List<CollageInfo> collageInfoList,
                                         List<WordInfoExt> words,
                                         List<StickerInfo> stickerList,
                                         Size oldSize,
                                         VirtualImage virtualImage,
                                         VirtualImageView playerView,
                                         CollageInfo currentCollage) {
        int dstWidth = newSize.width;
        int dstHeight = newSize.height;

        int width = oldSize.width;
        int height = oldSize.height;
        // The aspect comes from newSize, so 1080x1920 gives 0.5625. The preview size and
        // ResizeTask below receive oldSize's width and height.
        float aspect = dstWidth / (dstHeight + 0.0f);

        if (currentCollage != null) {
            CollageLayoutUtils.scaleCollageItem(currentCollage, oldAspect, aspect);
        }
        CollageLayoutUtils.scaleCollageList(oldAspect, aspect, collageInfoList);
        CollageLayoutUtils.applyCollageLayout(virtualImage, playerView, width, height, words);
        ArrayList<StyleInfo> styleInfoList = StickerManager.getInstance().getStickerStyles();
        if (styleInfoList != null) {
            int length = styleInfoList.size();
        }
        CollageLayoutUtils.applyStyleFiles(StickerManager.getInstance().getStickerStyles());

        // playerView must be non-null because its context is needed. The task is started with a
        // null callback.
        ResizeTask task = new ResizeTask(playerView.getContext(), stickerList, width, height);
        task.start(null);
    }

}
