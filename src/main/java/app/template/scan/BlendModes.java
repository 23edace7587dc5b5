/*
 * Maps integer blend-mode codes to BlendParameters instances and back through one shared static
 * cache. Both lookups fill the cache with codes 3 to 12 the first time they find it empty.
 * readTextFile builds a child File under a directory, passes it to AppPaths.ensureDir and returns
 * its path string; TemplateInfo uses that string as a destination folder.
 */
package app.template.scan;

import com.vecore.models.BlendParameters;

import util.media.AppPaths;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BlendModes {
    /**
     * Starts empty and gets its ten entries from whichever lookup runs first.
     */
    public static final HashMap<Integer, BlendParameters> blendCache = new HashMap<>();

    static {
        new HashMap<>();
        new HashMap<>();
        new HashMap<>();
        new HashMap<>();
        new ArrayList<>();
    }

    public static BlendParameters getBlendParams(int type) {
        // Example: getBlendParams(6) fills the cache if it is empty, and the loop then returns the
        // Multiply entry. A code outside 3 to 12, such as 0, returns null.
        if (blendCache.size() <= 0) {
            blendCache.put(3, new BlendParameters.Darken());
            blendCache.put(4, new BlendParameters.Screen());
            blendCache.put(5, new BlendParameters.Overlay());
            blendCache.put(6, new BlendParameters.Multiply());
            blendCache.put(7, new BlendParameters.Lighten());
            blendCache.put(8, new BlendParameters.HardLight());
            blendCache.put(9, new BlendParameters.SoftLight());
            blendCache.put(10, new BlendParameters.LinearBurn());
            blendCache.put(11, new BlendParameters.ColorBurn());
            blendCache.put(12, new BlendParameters.ColorDodge());
        }

        for (Map.Entry<Integer, BlendParameters> entry : blendCache.entrySet()) {
            if (entry.getKey() == type)
                return entry.getValue();
        }
        return null;
    }

    /**
     * 从BlendParameter获取混合模式
     *
     * @return 混合模式
     */
    public static int getBlendType(BlendParameters b) {
        if (blendCache.size() <= 0) {
            blendCache.put(3, new BlendParameters.Darken());
            blendCache.put(4, new BlendParameters.Screen());
            blendCache.put(5, new BlendParameters.Overlay());
            blendCache.put(6, new BlendParameters.Multiply());
            blendCache.put(7, new BlendParameters.Lighten());
            blendCache.put(8, new BlendParameters.HardLight());
            blendCache.put(9, new BlendParameters.SoftLight());
            blendCache.put(10, new BlendParameters.LinearBurn());
            blendCache.put(11, new BlendParameters.ColorBurn());
            blendCache.put(12, new BlendParameters.ColorDodge());
        }

        for (Map.Entry<Integer, BlendParameters> entry : blendCache.entrySet()) {
            // Matches with equals, so the result depends on how BlendParameters defines equality.
            // With no match the method returns 0, which no entry uses.
            if (entry.getValue().equals(b))
                return entry.getKey();
        }
        return 0;
    }

    public static String readTextFile(String dir, String name) {
        File f = new File(dir, name);
        AppPaths.ensureDir(f, true);
        return AppPaths.toPath(f);
    }
}
