/*
 * Loads a WordFlower description from a directory's JSON file and keeps each parsed result in one
 * shared map keyed by that directory path. loadFlower checks the map first, then tries
 * "config.json" and then ".json" inside the directory.
 */
package app.flower.cache;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.dalrivio.veflow.bean.info.WordFlower;
import com.lannovo.uisdk.gson.Gson;

import util.media.AppPaths;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class FlowerCache {

    public static volatile FlowerCache instance;

    public final HashMap<String, WordFlower> flowers = new HashMap<>();

    public static FlowerCache getInstance() {
        if (null == instance)
            instance = new FlowerCache();
        return instance;
    }

    public WordFlower loadFlower(String path) {
        if (TextUtils.isEmpty(path))
            return null;

        // Compares keys with equals, so a cached entry is found only for exactly the same path
        // string.
        Set<Map.Entry<String, WordFlower>> entries = flowers.entrySet();
        for (Map.Entry<String, WordFlower> entry : entries) {
            if (entry.getKey().equals(path))
                return entry.getValue();
        }

        String json = AppPaths.readTextIn(path, "config.json");
        if (TextUtils.isEmpty(json)) {
            // This fallback runs when the first read gives empty text; when both are empty nothing
            // is cached, so a later call reads the disk again.
            json = AppPaths.readTextIn(path, ".json");
            if (TextUtils.isEmpty(json))
                return null;
        }

        WordFlower flower = Gson.getInstance().getGson().fromJson(json, new TypeToken<WordFlower>() {
        }.getType());
        // The parsed result is cached even if Gson returned null for it.
        flowers.put(path, flower);
        return flower;
    }
}
