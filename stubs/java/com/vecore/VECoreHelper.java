// Stand-in for the closed VECore engine (com.vecore.VECoreHelper): registers animation, effect and
// mask resources. A folder holding a config.json is registered once and gets a new id; a folder
// without one is refused.
package com.vecore;

import android.text.TextUtils;

import com.vecore.base.lib.utils.FileUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class VECoreHelper {
    private static final Map<String, Registered> REGISTERED = new HashMap<>();
    private static int nextId = 1;

    /** A registered resource: its id, and for an animation whether it is a karaoke ("kok") one. */
    public static class Registered {
        private final int id;
        private final boolean kok;

        Registered(int id, boolean kok) {
            this.id = id;
            this.kok = kok;
        }

        public int getId() {
            return id;
        }

        public boolean isKok() {
            return kok;
        }
    }

    public static Registered registerAnim(String folder) {
        return register(folder);
    }

    public static Registered registerEffect(String folder) {
        return register(folder);
    }

    /** The mask's id, 0 when the folder holds no config.json. */
    public static int registerMask(String folder) {
        Registered r = register(folder);
        return r == null ? 0 : r.id;
    }

    private static synchronized Registered register(String folder) {
        if (TextUtils.isEmpty(folder)) {
            return null;
        }
        String text = FileUtils.readTxtFile(new File(folder, "config.json"));
        if (text == null) {
            return null;
        }
        String key = new File(folder).getAbsolutePath();
        Registered r = REGISTERED.get(key);
        if (r == null) {
            boolean kok;
            try {
                kok = new JSONObject(text).optBoolean("kok");
            } catch (JSONException e) {
                return null;
            }
            r = new Registered(nextId++, kok);
            REGISTERED.put(key, r);
        }
        return r;
    }
}
