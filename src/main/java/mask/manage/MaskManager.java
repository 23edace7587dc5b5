/*
 * Keeps a process-wide registry from mask names to the ids returned by VECoreHelper.registerMask.
 * loadMask unzips the named zip from the mask asset folder into a per-name directory from
 * AppPaths, registers it and records the id; preloadMasksAsync does this for every name after
 * "none" on a pool thread. Positions in maskNames line up with the order of entries getMaskItems
 * builds, so an index chosen from the item list can be turned into a name with getMaskName and
 * then into an id with getMaskId.
 */
package mask.manage;

import android.content.Context;
import android.text.TextUtils;

import com.lannovo.uisdk.R;
import com.vecore.VECoreHelper;
import com.vecore.base.lib.utils.FileUtils;
import com.vecore.base.lib.utils.ThreadPoolUtils;
import com.vecore.models.MaskObject;

import sdk.core.editor.bean.MaskItem;
import mask.shape.OvalMask;
import mask.shape.LineMask;
import mask.shape.DoubleLineMask;
import mask.shape.RectMask;
import mask.shape.RectangleMask;
import mask.shape.StarMask;
import mask.shape.HeartMask;
import util.media.AppPaths;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class MaskManager {
    /**
     * Volatile so the double-checked test in getInstance sees a fully built instance when another
     * thread created it.
     */
    public volatile static MaskManager instance;

    /**
     * Written by putMaskId and read by getMaskId, both synchronized on this instance, because
     * preloading fills the map from a background thread.
     */
    public HashMap<String, Integer> maskIds = new HashMap<>();

    public synchronized void putMaskId(String maskName, int maskId) {
        maskIds.put(maskName, maskId);
    }

    public String[] maskNames = new String[]{
            "none", "Linear", "Mirror", "Round",
            "Rectangle", "Star", "Love",
            "Quadrilateral",};

    /**
     * Returns the position of an exact, case-sensitive match, e.g. "Star" gives 5; null, empty or
     * unknown names give -1.
     */
    public int getMaskIndex(String maskName) {
        if (!TextUtils.isEmpty(maskName)) {
            for (int i = 0; i < maskNames.length; i++) {

                if (maskName.equals(maskNames[i])) {
                    return i;
                }
            }

        }
        return -1;
    }

    public ArrayList<MaskItem> getMaskItems(Context context) {
        ArrayList<MaskItem> maskItems = new ArrayList<>();
        // Entry 0 carries no mask shape, matching "none" at index 0 of maskNames.
        maskItems.add(new MaskItem(R.string.lannovo_none, R.drawable.lannovo_sub_flower_none, null));
        maskItems.add(new MaskItem(R.string.lannovo_mask_line, R.drawable.lannovo_mask_linear, new LineMask(context)));
        maskItems.add(new MaskItem(R.string.lannovo_mask_parallel, R.drawable.lannovo_mask_mirror, new DoubleLineMask(context)));
        maskItems.add(new MaskItem(R.string.lannovo_mask_circle, R.drawable.lannovo_mask_circle, new OvalMask(context)));
        maskItems.add(new MaskItem(R.string.lannovo_mask_rectangle, R.drawable.lannovo_mask_rectangle, new RectangleMask(context)));//方形
        maskItems.add(new MaskItem(R.string.lannovo_mask_star, R.drawable.lannovo_mask_star, new StarMask(context)));
        maskItems.add(new MaskItem(R.string.lannovo_mask_love, R.drawable.lannovo_mask_ic_love, new HeartMask(context)));
        maskItems.add(new MaskItem(R.string.lannovo_mask_rect, R.drawable.lannovo_mask_rectangle, new RectMask(context)));//方形
        return maskItems;
    }

    public static MaskManager getInstance() {
        if (instance == null) {
            synchronized (MaskManager.class) {
                if (instance == null) {
                    instance = new MaskManager();
                }
            }
        }

        return instance;
    }

    public String getMaskName(int index) {
        if (index >= 0 && index < maskNames.length) {
            return maskNames[index];
        }
        return null;
    }

    /**
     * A name that was never registered yields 0, the same value loadMask uses to reset a mask
     * object.
     */
    public synchronized int getMaskId(String name) {
        Integer id = maskIds.get(name);
        if (id == null)
            return 0;
        return id;
    }

    /**
     * 在后台线程预加载全部遮罩
     */
    public void preloadMasksAsync(final Context context) {
        ThreadPoolUtils.executeEx(new Runnable() {
            @Override
            public void run() {
                preloadMasks(context);
            }
        });
    }


    private void preloadMasks(Context context) {
        // Starts at 1 so "none" is never unzipped or registered.
        for (int i = 1; i < maskNames.length; i++) {
            loadMask(context, maskNames[i], null);
        }
    }

    /**
     * 解压并注册遮罩, 可先调用{@link #preloadMasksAsync(Context)}
     */
    public boolean loadMask(Context context, String maskName, MaskObject maskObject) {

        String inPath = "asset://mask/" + maskName + ".zip";

        String unzipPath = AppPaths.getMaskPath(maskName);
        try {
            // The returned path replaces the planned directory; on IOException the planned path is
            // kept and registration is still attempted with it.
            unzipPath = FileUtils.unzip(context, inPath, unzipPath);
        } catch (IOException e) {
            e.printStackTrace();

            if (maskObject != null) {
                maskObject.setMaskId(0);//复位
            }
        }
        int maskId = VECoreHelper.registerMask(unzipPath);
        // A non-positive id counts as failure: nothing is recorded and maskObject keeps its
        // previous id, or 0 if unzipping had failed.
        if (maskId <= 0) {
            return false;
        }
        putMaskId(maskName, maskId);
        if (maskObject != null) {
            maskObject.setMaskId(maskId);
        }
        return true;
    }
}
