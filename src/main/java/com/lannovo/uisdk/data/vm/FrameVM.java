/*
 * Loads frame categories, and the frames of one chosen category, from ApiRepository on a
 * ThreadPoolUtils worker and publishes them through LiveData with postValue. requestSorts fills
 * sorts, and requestFrames fills frames for a given SortBean, usually one taken from that sorts
 * list. The two loads share no state and may run in either order. A frame gets a local file path
 * only when a hashed copy of its file already exists on disk.
 */
package com.lannovo.uisdk.data.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.lannovo.bean.DataBean;
import com.lannovo.bean.DataResult;
import com.lannovo.bean.SortBean;
import com.lannovo.bean.SortResult;
import com.vecore.base.lib.utils.ThreadPoolUtils;

import app.api.repo.ApiRepository;
import app.pe.model.item.FrameItem;
import app.template.model.ItemList;
import app.pe.util.PathUtils2;

import java.util.ArrayList;
import java.util.List;

public class FrameVM extends AndroidViewModel {

    public MutableLiveData<List<SortBean>> sorts;
    public MutableLiveData<ItemList> frames;

    public FrameVM(@NonNull Application application) {
        super(application);
        sorts = new MutableLiveData<>();
        frames = new MutableLiveData<>();
    }

    /**
     * Runs on a worker thread, and sort must be non-null because its id is read first. A missing
     * result or data list posts null, so observers must handle a null ItemList.
     */
    private void loadFrames(SortBean sort) {
        DataResult result = ApiRepository.fetchData("frame", sort.getId());
        boolean fileExist;
        if (null != result && result.getData() != null) {
            List<FrameItem> fx = new ArrayList<>();
            int size = result.getData().size();
            for (int i = 0; i < size; i++) {
                DataBean item = result.getData().get(i);
                String path = PathUtils2.getHashedDataPath(item.getFile());
                fileExist = PathUtils2.fileExists(path);
                // The local path argument is null when the hashed file is absent, which marks the
                // frame as not yet cached.
                FrameItem model = new FrameItem(item.getName(), item.getFile(), item.getCover(), fileExist ? path : null);
                model.setSort(sort);
                fx.add(model);
            }
            // The list is keyed by the sort id, so an observer can tell which category it belongs
            // to.
            ItemList shaderList = new ItemList(sort.getId(), fx);
            frames.postValue(shaderList);
        } else {
            frames.postValue(null);
        }
    }

    private void loadSorts() {
        SortResult result = ApiRepository.fetchSort("frame");
        // On failure nothing is posted, so sorts keeps whatever value it held before.
        if (result != null && result.getData() != null) {
            sorts.postValue(result.getData());
        }
    }

    public MutableLiveData<ItemList> getFrames() {
        return frames;
    }

    public MutableLiveData<List<SortBean>> getSorts() {
        return sorts;
    }

    public void requestFrames(SortBean sort) {
        ThreadPoolUtils.execute(() -> {
            loadFrames(sort);
        });
    }

    public void requestSorts() {
        ThreadPoolUtils.execute(() -> {
            loadSorts();
        });
    }

}
