package app.sdk.editor.sticker.task;

import android.content.Context;
import android.graphics.RectF;

import com.lannovo.uisdk.bean.model.StickerInfo;
import com.vecore.models.caption.CaptionLiteObject;

import java.util.List;

import app.callback.SimpleCallback;

/**
 * Fits the stickers to a preview of a new size: each frame keeps its centre and width (0..1 of the
 * preview) and takes the height its picture's aspect gives in the new preview.
 */
public class ResizeTask {
    private final List<StickerInfo> stickers;
    private final int width;
    private final int height;

    public ResizeTask(Context context, List<StickerInfo> stickers, int width, int height) {
        this.stickers = stickers;
        this.width = width;
        this.height = height;
    }

    public void start(SimpleCallback callback) {
        if (stickers != null && width > 0 && height > 0) {
            for (StickerInfo sticker : stickers) {
                for (CaptionLiteObject frame : sticker.getList()) {
                    RectF rect = new RectF(frame.getShowRectF());
                    if (frame.getWidth() > 0 && frame.getHeight() > 0) {
                        float h = rect.width() * width * frame.getHeight() / frame.getWidth() / height;
                        rect.set(rect.left, rect.centerY() - h / 2, rect.right, rect.centerY() + h / 2);
                        frame.setShowRectF(rect);
                    }
                }
            }
        }
        if (callback != null) {
            callback.onComplete();
        }
    }
}
