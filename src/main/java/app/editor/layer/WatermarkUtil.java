package app.editor.layer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.util.Log;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;

import util.media.BitmapLoader;

public  class WatermarkUtil {

    public static RectF decodeWatermarkRect(Context context, String source, int size, float ratio,int paddingHorizontal,int paddingVertical) {
        InputStream inputStream = null;

        try {
            Bitmap bitmap;
            if (source.startsWith("asset://")) {
                inputStream = context.getAssets().open(source.replace("asset://", ""));
                bitmap = BitmapFactory.decodeStream(inputStream);
            } else {
                //支持文本路径
                FileDescriptor fd = BitmapLoader.openDescriptor(context, source);
                // If no descriptor can be opened, the source is decoded as a plain file path.
                if (fd != null) {
                    bitmap = BitmapFactory.decodeFileDescriptor(fd);
                } else {
                    bitmap = BitmapFactory.decodeFile(source);
                }
            }

            // A null bitmap makes fixWatermarkRect fail inside its own try, so null is returned.
            RectF rect = fixWatermarkRect(bitmap, size, ratio,paddingHorizontal,paddingVertical);
            // The bitmap is only needed for its size, so it is recycled once the rectangle is
            // known.
            if (bitmap != null) {
                bitmap.recycle();
            }
            return rect;
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ex) {
                }
            }
        }
        return null;
    }

    /**
     * 计算水印位置
     *
     * @param logo       水印图
     * @param segment_xy 指定的宽或高 取决于ratio的值
     * @param ratio      宽高比
     * @return 水印区域 (基于宽和高的比例), 失败时为null
     */
    public static RectF fixWatermarkRect(Bitmap logo, int segment_xy, float ratio,int paddingHorizontal,int paddingVertical) {
        float width;
        float height;
        // Landscape example: size 720 and ratio 16/9 give height 720 and width 1280. Portrait
        // example: size 720 and ratio 0.5625 give width 720 and height 1280.
        if (ratio >= 1.0F) { //>=1  横版 高是指定值 宽是高乘以ratio
            height = segment_xy;
            width = ratio * height;
        } else { //竖屏 宽是指定值 高是宽除以ratio
            width = segment_xy;
            height = width / ratio;
        }

        //对宽进行调整到16的倍数
        int fix = (int) (width % 16);
        if (fix != 0) {
            //大于8的需要加部分 例如761 改成768
            width += fix > 8 ? (16 - fix) : -fix;
        }

        try {
            Log.e("WatermarkUtil", "fixWatermarkShowRectF: " + width + "*" + height);

            //水印的图片的宽会适配 小包导出分辨率的水印比例
            int watermarkWidth = (int) (width * logo.getWidth() / 720F);
            //图片基于宽计算高度
            int watermarkHeight = (int) (watermarkWidth / (logo.getWidth() / (0F + logo.getHeight())));
            // The watermark sits at the bottom-right, inset by the padding. With width 1280,
            // watermark width 177 and padding 20, left is 1083.
            float left = (width - watermarkWidth - paddingHorizontal);
            float top = (height - watermarkHeight - paddingVertical);

            //内部把坐标转化成裁剪区域坐标 就是x 和y 是基于宽和高的比例
            RectF rectF = new RectF((int) left / width, (int) top / height, 1 - paddingHorizontal/width, (1 - paddingVertical/height));
            return rectF;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
