package com.lannovo.uisdk.data.vm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lannovo.bean.DataBean;
import com.lannovo.bean.DataResult;
import com.lannovo.bean.SortBean;
import com.vecore.base.lib.utils.ThreadPoolUtils;

import app.api.repo.ApiRepository;
import app.pe.util.PathUtils2;
import sdk.core.editor.bean.data.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the pictures of one category of a style type (such as "sky") on a worker thread. An item
 * whose file is already where ImageAdapter downloads it gets that local path.
 */
public class CanvasStyleVM extends ViewModel {
    public final String type;
    public final MutableLiveData<List<ImageItem>> skies = new MutableLiveData<>();

    public CanvasStyleVM(String type) {
        this.type = type;
    }

    /** Always posts a non-null list, which is empty when the fetch fails. */
    private void loadStyles(SortBean sort) {
        List<ImageItem> list = new ArrayList<>();
        DataResult result = ApiRepository.fetchData(type, sort.getId());
        if (result != null && result.getData() != null) {
            for (DataBean bean : result.getData()) {
                // the adapter keys a running download by the file's hash
                ImageItem item = new ImageItem(bean.getFile().hashCode(), bean.getFile(), bean.getCover());
                String path = "sky".equals(type) ? PathUtils2.getJpgCachePath(bean.getFile())
                        : PathUtils2.getCachedJpgPath(bean.getFile());
                if (PathUtils2.fileExists(path)) {
                    item.setLocalPath(path);
                }
                list.add(item);
            }
        }
        skies.postValue(list);
    }

    public MutableLiveData<List<ImageItem>> getSkies() {
        return skies;
    }

    public void requestStyles(SortBean sort) {
        ThreadPoolUtils.execute(() -> loadStyles(sort));
    }
}
