/*
 * Static helpers shared by the editor: view lookup and toasts, scene copying with its ImageOb tag,
 * rectangle fitting through a Matrix, short numbers from strings and clock digits, time unit
 * conversion, a short vibration, and linear searches that return the first matching index or -1.
 * The helper methods keep no state between calls.
 */
package app.pe.util;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.lannovo.bean.SortBean;
import com.lannovo.uisdk.bean.model.ImageOb;
import com.lannovo.uisdk.bean.model.StyleInfo;
import com.vecore.models.PEImageObject;
import com.vecore.models.PEScene;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import app.pe.model.item.FrameItem;
import app.pe.model.item.IdItem;

/**
 * 工具类
 */
public class AppUtils {

    public static final StringBuilder formatBuilder = new StringBuilder();

    static {
        new Formatter(formatBuilder, Locale.getDefault());
        new Matrix();
    }

    /**
     * The cast is unchecked, so the caller's target type decides T; a mismatch surfaces as
     * ClassCastException where the result is assigned.
     */
    public static <T extends View> T findView(View view, int id) {
        return (T) view.findViewById(id);
    }


    public static void showToastRes(Context context, @StringRes int resId) {
        showToast(context, context.getString(resId));
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context,message, Toast.LENGTH_SHORT).show();
    }


    public static PEScene copyScene(PEScene peScene) {
        // The tag is read from the source before copying, and the copy then gets its own ImageOb
        // from imageOb.copy() instead of whatever tag came with peScene.copy().
        ImageOb imageOb = (ImageOb) peScene.getPEImageObject().getTag();
        PEScene scene = peScene.copy();
        if (imageOb != null) {
            scene.getPEImageObject().setTag(imageOb.copy());
        }
        return scene;
    }

    /**
     * @param fit     要裁剪的范围
     * @param ratio   比例
     */
    public static RectF fitRect(RectF fit, float ratio, float fitRatio, float destRatio) {
        // A null or empty fit rectangle is handed back unchanged, so callers may get null.
        if (fit == null || fit.isEmpty()) {
            return fit;
        }

        // When fitRatio is greater than ratio, height is the limiting side. Example: fit
        // (0,0,200,100), ratio 1, fitRatio 2, destRatio 2 gives r = 100, dest = (0,0,0.5,1), and
        // after scaling about its centre and moving it to fit's centre the result is
        // (75,0,125,100).
        float r = fitRatio > ratio ? fit.height() : fit.width();
        RectF dest = new RectF();
        if (destRatio > ratio) {
            dest.set(0, 0, ratio / destRatio, 1);
        } else {
            dest.set(0, 0, 1, destRatio / ratio);
        }

        // Scaling about dest's own centre leaves that centre fixed, so the following translation
        // by the difference of the two centres lands dest centred in fit.
        Matrix temp = new Matrix();
        temp.postScale(r, r, dest.centerX(), dest.centerY());
        temp.postTranslate(fit.centerX() - dest.centerX(), fit.centerY() - dest.centerY());
        temp.mapRect(dest, dest);

        return dest;
    }

    public static int hashString(String name) {

        int hash = 0;
        int len = name.length();
        for (int i = 0; i < len; i++) {
            // Rolling hash kept below 11113; for "ab", 'a' gives (0+1)%11113 = 1, then 'b' gives
            // (32+2)%11113 = 34.
            hash = ((hash << 5) + (name.charAt(i) - 'a' + 1)) % 11113;
        }
        return hash;
    }

    public static String randomUuid() {
        UUID uuid = UUID.randomUUID();
        String uuidString = uuid.toString();
        return uuidString;
    }

    /**
     * @return 毫秒时间戳的后6位
     */
    public static int millisSuffix() {
        String numStr = String.valueOf(System.currentTimeMillis());
        int len = numStr.length();

        // Keeps the last six decimal digits, so the value is 0 to 999999 and leading zeros drop:
        // "…004200" gives 4200.
        return Integer.parseInt(numStr.substring(len - 6, len));
    }

    /**
     * @return 毫秒时间戳的后6位
     */
    public static int millisSuffixSecond() {
        String numStr = String.valueOf(System.currentTimeMillis());
        int len = numStr.length();

        return Integer.parseInt(numStr.substring(len - 6, len));
    }

    /**
     * @return 纳秒时间的后6位
     */
    public static int nanoTimeSuffix() {
        // Same six-digit cut as millisSuffix, taken from the nanoTime string.
        String numStr = String.valueOf(System.nanoTime());
        int len = numStr.length();

        return Integer.parseInt(numStr.substring(len - 6, len));
    }


    public static float longMsToSeconds(long ms) {
        return ms / 1000f;
    }

    public static float intMsToSeconds(int ms) {
        return ms / 1000f;
    }


    public static int secondsToMs(float seconds) {
        // The cast truncates toward zero: 1.2345 seconds gives 1234 ms.
        return (int) (seconds * 1000);
    }

    /**
     * 短震动
     */
    public static void vibrate(Context context) {
        // Runs a 50 ms one-shot vibration; any exception from the service lookup or the call is
        // swallowed, so a failure leaves the UI untouched.
        if (context == null) {
            return;
        }
        try {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(50);
            }
        } catch (Exception ignored) {
        }
    }

    public static int indexOfMaterial(ArrayList<FrameItem> tracks, String filter) {
        // An empty or null filter returns -1 without scanning.
        if (tracks != null && !TextUtils.isEmpty(filter)) {
            for (int i = 0, n = tracks.size(); i < n; i++) {
                FrameItem temp = tracks.get(i);
                if (TextUtils.equals(filter, temp.getKey())) {
                    return i;
                }
            }
        }
        return -1;
    }

    public static int indexOfId(List<? extends IdItem> tracks, int filter) {
        if (tracks != null) {
            for (int i = 0, n = tracks.size(); i < n; i++) {
                IdItem temp = tracks.get(i);
                // Null entries are skipped; the first entry with the same id wins.
                if (temp == null) {
                    continue;
                }
                if (filter == temp.getId()) {
                    return i;
                }
            }
        }
        return -1;
    }

    public static int indexOfIcon(List<StyleInfo> tracks, String filter) {
        for (int i = 0, n = tracks.size(); i < n; i++) {
            StyleInfo temp = tracks.get(i);
            // TextUtils.equals treats two nulls as equal, so a null filter matches the first
            // StyleInfo whose icon is null.
            if (TextUtils.equals(filter, temp.icon)) {
                return i;
            }
        }
        return -1;
    }

    public static int indexOfSortId(List<SortBean> tracks, String filter) {
        if (tracks != null && !TextUtils.isEmpty(filter)) {
            for (int i = 0, n = tracks.size(); i < n; i++) {
                SortBean temp = tracks.get(i);
                if (TextUtils.equals(filter, temp.getId())) {
                    return i;
                }
            }
        }
        return -1;
    }

    public static void setImageSegment(PEImageObject peImageObject, int segment) {
        Object tag = peImageObject.getTag();
        ImageOb imageOb;
        // An existing ImageOb tag is reused; any other tag, including null, is replaced by a fresh
        // ImageOb so the segment is always stored on the object.
        if (tag instanceof ImageOb) {
            imageOb = (ImageOb) tag;
        } else {
            imageOb = new ImageOb();
            peImageObject.setTag(imageOb);
        }
        peImageObject.setBlendEnabled(true);
        imageOb.setSegment(segment);
    }

    /**
     * Returns the item at position only when position is in range and that entry is non-null;
     * every other case returns null.
     */
    public static IdItem safeGetItem(List<? extends IdItem> items, int id, int position) {
        if (position >= 0 && position < items.size()) {
            IdItem item = items.get(position);
            if (item != null) {
                return item;
            }
        }
        for (IdItem item : items) {
        }
        return null;
    }
}
