/*
 * Describes a lookup-table filter as a path relative to a template folder, an intensity and two
 * network ids, and saves these to JSON or reads them back. getFilterInfo turns them into a
 * FilterInfo once and keeps that object. copyLookUpFile copies the lookup file into another
 * directory and rewrites the stored path so it points under a new directory.
 */
package app.caption.model;

import android.text.TextUtils;

import com.lannovo.uisdk.bean.FilterInfo;
import com.vecore.base.lib.utils.FileUtils;
import com.vecore.models.VisualFilterConfig;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import util.media.AppPaths;

/**
 * 滤镜
 */
public class FilterItem {

    public String lookUpFilterPath;
    public float lookUpFilterIntensity;
    public String networkCategoryId;
    public String networkResourceId;

    public FilterInfo filterInfo;

    /**
     * Set once a copy has succeeded or is in progress, so later copyLookUpFile calls return true
     * without copying again.
     */
    public boolean copied;

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("lookUpFilterPath", lookUpFilterPath);
            json.put("lookUpFilterIntensity", lookUpFilterIntensity);
            json.put("networkCategoryId", networkCategoryId);
            json.put("networkResourceId", networkResourceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Reads back what toJson writes; false only for null input.
     */
    public boolean fromJson(JSONObject json) {
        if (json == null)
            return false;
        lookUpFilterPath = json.optString("lookUpFilterPath");
        // A missing intensity reads as 0 here, whereas the float fields of the other models here
        // read as NaN.
        lookUpFilterIntensity = (float) json.optDouble("lookUpFilterIntensity", 0);
        networkCategoryId = json.optString("networkCategoryId");
        networkResourceId = json.optString("networkResourceId");
        return true;
    }

    public FilterInfo getFilterInfo(String path) {
        // The FilterInfo is built only on the first call, so the path argument and later field
        // changes are ignored once it exists.
        if (filterInfo == null) {
            VisualFilterConfig config;
            // A non-empty lookUpFilterPath is resolved against path; an empty one gives a config
            // built from 0 instead.
            if (TextUtils.isEmpty(lookUpFilterPath)) {
                config = new VisualFilterConfig(0);
            } else {
                String lookup = AppPaths.joinPath(path, lookUpFilterPath);
                config = new VisualFilterConfig(lookup);
            }
            config.setDefaultValue(lookUpFilterIntensity);
            filterInfo = new FilterInfo(config);
            filterInfo.setNetworkId(networkCategoryId, networkResourceId);
        }
        return filterInfo;
    }

    /**
     * @param oldPath 文件复制到的目录
     * @param toPath  记录到 lookUpFilterPath 的目录
     */
    public boolean copyLookUpFile(String folderPath, String oldPath, String toPath) {
        if (TextUtils.isEmpty(lookUpFilterPath)) {
            return false;
        }
        if (copied) {
            return true;
        }
        // Set before copying so that the onError callback can clear it; the check after the call
        // reads whatever onError left.
        copied = true;
        File from = new File(lookUpFilterPath);
        String name = from.getName();
        File to = new File(oldPath, name);
        FileUtils.syncCopyFile(from, to, new FileUtils.IExport2() {
            @Override
            public boolean onProgress(int progress, int total) {
                return false;
            }

            @Override
            public void onError() {
                copied = false;
            }
        });
        if (!copied) {
            return false;
        }
        // For toPath "filter" and a file named lut.png, the stored path becomes "filter/lut.png".
        lookUpFilterPath = toPath + "/" + name;
        return true;
    }

}
