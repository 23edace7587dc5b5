package app.editor.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.vecore.models.PEImageObject;

import util.media.BitmapLoader;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Bitmap 工具类,用于 Bitmap 的转换和加载
 */
public class BitmapUtils2 {
    /**
     * 将 Bitmap 转换为颜色数组
     *
     * @param bitmap 待转换的 Bitmap
     * @return 转换后的颜色数组
     */
    public static byte[] toByteArray(Bitmap bitmap) {
        // The buffer is sized to getByteCount, so the copy fills it exactly and array() returns
        // every pixel byte in the bitmap's own layout.
        ByteBuffer buffer = ByteBuffer.allocate(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(buffer);

        return buffer.array();
    }

    /**
     * 将颜色数组转换为指定大小的 Bitmap
     *
     * @param array  待转换的颜色数组
     * @param width  指定的 Bitmap 宽度
     * @param height 指定的 Bitmap 高度
     * @return 转换后的 Bitmap
     */
    public static Bitmap toBitmap(byte[] array, int width, int height) {
        // ARGB_8888 takes 4 bytes per pixel, so the array must hold at least width * height * 4
        // bytes, in the layout toByteArray produces for an ARGB_8888 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Buffer buffer = ByteBuffer.wrap(array);
        bitmap.copyPixelsFromBuffer(buffer);

        return bitmap;
    }

    /**
     * 计算 Bitmap 的采样比例,使得原始大小按该比例缩小后不超过请求大小中的较大边
     *
     * @param oldW    原始 width
     * @param oldH    原始 height
     * @param reqW    请求的 width
     * @param reqH    请求的 height
     * @return 缩放比例
     */
    public static int calcSampleSize(int oldW, int oldH, int reqW, int reqH) {
        int inSampleSize = 1;

        if (oldH > reqH || oldW > reqW) {
            final int heightRatio;
            final int widthRatio;

            // Both sides are divided by the larger requested side, so the result bounds the longer
            // original side by max(reqW, reqH). Example: 4000x3000 with 1000x750 gives
            // ceil(3000/1000)=3 and ceil(4000/1000)=4, so the result is 4.
            if (reqH > reqW) {
                heightRatio = (int) Math.ceil((float) oldH / (float) reqH);
                widthRatio = (int) Math.ceil((float) oldW / (float) reqH);
            }
            else {
                heightRatio = (int) Math.ceil((float) oldH / (float) reqW);
                widthRatio = (int) Math.ceil((float) oldW / (float) reqW);
            }

            // The larger ratio wins. It need not be a power of two, and the decoder may round it
            // down, so decoded sides can exceed the request.
            inSampleSize = heightRatio > widthRatio ? heightRatio : widthRatio;
        }

        return inSampleSize;
    }

    /**
     * 加载经过采样压缩的图片
     *
     * @param context   上下文
     * @param object    待加载的 PEImageObject
     * @param sampledSize 采样到的尺寸,最大边将会控制在这个大小以内
     * @return 加载后的图片
     */
    public static Bitmap loadSampledBitmap(Context context, PEImageObject object
            , int sampledSize) {
        // Images already within sampledSize on both sides decode at full size, with sample 1.
        int sample = 1;
        if (object.getWidth() > sampledSize || object.getHeight() > sampledSize) {
            int reqWidth;
            int reqHeight;

            // The requested box keeps the image's aspect with its longer side equal to
            // sampledSize. Example: 4000x3000 at 1000 requests 1000x750, which samples by 4.
            float ratio = object.getWidth() / (float) object.getHeight();
            if (object.getWidth() >= object.getHeight()) {
                reqWidth = sampledSize;
                reqHeight = (int) (reqWidth / ratio);
            }
            else {
                reqHeight = sampledSize;
                reqWidth = (int) (reqHeight * ratio);
            }

            sample = calcSampleSize(object.getWidth(), object.getHeight(), reqWidth, reqHeight);
        }

        String path = object.getMediaPath();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapLoader.decodeBitmap(context, path, options);
    }
}
