/*
 * Fetches sticker categories, and the stickers of one category, under the "sticker-pe" key on
 * worker threads and posts them to stickerSorts and stickerResult. Each sticker becomes a
 * StyleInfo. When a hashed cache folder derived from its caption holds a config file, the sticker
 * is marked downloaded and its style is loaded from that folder. Every StyleInfo that is kept is
 * also passed to the StickerManager singleton's addStyle.
 */
package com.lannovo.uisdk.data.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.lannovo.bean.DataBean;
import com.lannovo.bean.DataResult;
import com.lannovo.bean.SortBean;
import com.lannovo.bean.SortResult;
import com.lannovo.uisdk.bean.model.StyleInfo;
import com.lannovo.uisdk.util.helper.CommonStyleUtils;
import com.vecore.base.lib.utils.ThreadPoolUtils;

import app.api.repo.ApiRepository;
import app.template.model.ItemList;
import app.pe.util.PathUtils2;
import app.editor.util.StickerManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StickerVM extends AndroidViewModel {

    public MutableLiveData<List<SortBean>> stickerSorts;
    public MutableLiveData<ItemList> stickerResult;

    public StickerVM(@NonNull Application application) {
        super(application);
        stickerSorts = new MutableLiveData<>();
        stickerResult = new MutableLiveData<>();
    }

    /**
     * Always posts an ItemList keyed by the sort id, which is empty when the fetch fails. sort
     * must be non-null.
     */
    private void loadStickers(SortBean sort) {
        String sortId = sort.getId();
        ArrayList<StyleInfo> styles = new ArrayList<>();
        DataResult result = ApiRepository.fetchData("sticker-pe", sortId);
        if (result != null && result.getData() != null) {
            int size = result.getData().size();
            for (int i = 0; i < size; i++) {
                DataBean data = result.getData().get(i);
                if (TextUtils.isEmpty(data.getFile())) {
                    continue;
                }
                StyleInfo styleInfo = new StyleInfo(false, data);
                styleInfo.category = sortId;
                // The cache path is hashed from the caption, not from the file, so a changed
                // caption means the cached copy is not found.
                String hashedStickerPath = PathUtils2.getHashedCachePath(styleInfo.caption);
                if (PathUtils2.fileExists(hashedStickerPath)) {
                    String configPath = StyleInfo.getConfigPath(hashedStickerPath);
                    // A cache folder without a config file leaves the sticker marked as not
                    // downloaded.
                    if (configPath != null) {
                        styleInfo.isdownloaded = true;
                        // mlocalpath is set to the folder that holds the config file.
                        styleInfo.mlocalpath = new File(configPath).getParent();
                        CommonStyleUtils.loadStyle(new File(styleInfo.mlocalpath), styleInfo);
                    }
                }
                styles.add(styleInfo);
                StickerManager sm = StickerManager.getInstance();
                // This call happens whether or not the sticker is downloaded, and it is repeated
                // each time the category is loaded.
                sm.addStyle(styleInfo);
            }
        }
        ItemList data = new ItemList(sortId, styles);
        stickerResult.postValue(data);
    }

    private void loadStickerSorts() {
        SortResult result = ApiRepository.fetchSort("sticker-pe");
        // Unlike the sticker list, a failed fetch posts null here.
        stickerSorts.postValue(result != null ? result.getData() : null);
    }

    public MutableLiveData<ItemList> getStickerResult() {
        return stickerResult;
    }

    public MutableLiveData<List<SortBean>> getStickerSorts() {
        return stickerSorts;
    }

    public void requestStickers(SortBean sort) {
        ThreadPoolUtils.execute(() -> {
            loadStickers(sort);
        });
    }

    public void requestStickerSorts() {
        ThreadPoolUtils.executeEx(() -> {
            loadStickerSorts();
        });
    }

}
