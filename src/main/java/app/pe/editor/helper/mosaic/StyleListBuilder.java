package app.pe.editor.helper.mosaic;

import android.graphics.RectF;

import com.vecore.models.DewatermarkObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The mosaic panel's styles in the order of its buttons: blur, pixelate (mosaic) and clear
 * (watermark), each with its default area: a square of a fifth of the view's shorter side in the
 * middle, given as 0..1 of the view.
 */
public class StyleListBuilder {
    private final int width;
    private final int height;

    public StyleListBuilder(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public List<MosaicStyle> build() {
        float side = Math.min(width, height) / 5f;
        boolean sized = width > 0 && height > 0;
        float halfW = sized ? side / 2 / width : 0.1f;
        float halfH = sized ? side / 2 / height : 0.1f;
        RectF rect = new RectF(0.5f - halfW, 0.5f - halfH, 0.5f + halfW, 0.5f + halfH);
        List<MosaicStyle> styles = new ArrayList<>();
        styles.add(new MosaicStyle(DewatermarkObject.Type.blur, rect));
        styles.add(new MosaicStyle(DewatermarkObject.Type.mosaic, rect));
        styles.add(new MosaicStyle(DewatermarkObject.Type.watermark, rect));
        return styles;
    }

    public static class MosaicStyle {
        private final DewatermarkObject.Type type;
        private final RectF rectF;

        public MosaicStyle(DewatermarkObject.Type type, RectF rectF) {
            this.type = type;
            this.rectF = rectF;
        }

        public DewatermarkObject.Type getType() {
            return type;
        }

        public RectF getRectF() {
            return rectF;
        }
    }
}
