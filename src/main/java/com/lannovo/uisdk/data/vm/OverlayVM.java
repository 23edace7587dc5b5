/*
 * Fetches the overlay list from ApiRepository with an empty sub-category on a worker thread, turns
 * each entry into an ItemInfo and posts the result to overlays. Each item's id is a hash of its
 * file, and a cached PNG path is attached when that file is already on disk.
 */
package com.lannovo.uisdk.data.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.lannovo.bean.DataBean;
import com.lannovo.bean.DataResult;
import com.vecore.base.lib.utils.ThreadPoolUtils;

import app.api.repo.ApiRepository;
import app.template.model.ItemInfo;
import app.pe.util.AppUtils;
import app.pe.util.PathUtils2;

import java.util.ArrayList;
import java.util.List;

public class OverlayVM extends AndroidViewModel {

    public MutableLiveData<List<ItemInfo>> overlays;

    public OverlayVM(@NonNull Application application) {
        super(application);
        overlays = new MutableLiveData<>();
    }

    /**
     * Always posts a list, which is empty when the fetch fails, so observers never receive null
     * from here.
     */
    private void loadOverlays() {
        DataResult result = ApiRepository.fetchData("overlay", "");
        List<ItemInfo> list = new ArrayList<>();
        if (result != null && result.getData() != null) {
            int size = result.getData().size();
            for (int i = 0; i < size; i++) {
                DataBean layerInfo = result.getData().get(i);
                String file = layerInfo.getFile();
                // Entries with no file are dropped because both the item id and the local path are
                // derived from it.
                if (TextUtils.isEmpty(file)) {
                    continue;
                }
                ItemInfo item = new ItemInfo(layerInfo);
                // Two entries with the same file string get the same id.
                item.setItemId(AppUtils.hashString(file));
                String localPath = PathUtils2.getPngDataPath(file);
                // The local path stays unset when the PNG is not cached.
                if (PathUtils2.fileExists(localPath)) {
                    item.setLocalPath(localPath);
                }
                list.add(item);
            }
        }
        overlays.postValue(list);
    }

    public MutableLiveData<List<ItemInfo>> getOverlays() {
        return overlays;
    }

    public void requestOverlays() {
        ThreadPoolUtils.executeEx(() -> {
            loadOverlays();
        });
    }

}
