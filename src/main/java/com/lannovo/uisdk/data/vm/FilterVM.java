/*
 * Fetches the filter categories and the filters of one category on a worker thread, then posts
 * them to LiveData. loadData puts a "none" entry with id "0" first and posts nothing when the
 * fetch fails. selectSort posts null on failure; otherwise it posts one WebFilterInfo per item,
 * whose local path is the cached PNG when that file exists and null when it does not.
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
import com.lannovo.uisdk.R;
import com.vecore.base.lib.utils.ThreadPoolUtils;

import app.api.repo.ApiRepository;
import app.pe.util.PathUtils2;
import app.template.model.WebFilterInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the lookup filter categories ("none" first) and the filters of one category on a worker
 * thread; a filter whose picture is already downloaded carries its local path.
 */
public class FilterVM extends AndroidViewModel {
    private final MutableLiveData<List<SortBean>> sorts = new MutableLiveData<>();
    private final MutableLiveData<ArrayList<WebFilterInfo>> materials = new MutableLiveData<>();

    public FilterVM(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<List<SortBean>> getSorts() {
        return sorts;
    }

    public MutableLiveData<ArrayList<WebFilterInfo>> getMaterials() {
        return materials;
    }

    public void loadData() {
        ThreadPoolUtils.execute(() -> {
            SortResult result = ApiRepository.fetchSort("filter");
            if (result != null && result.getData() != null) {
                // Copies into a new list, so adding the extra entry leaves the fetched result's
                // list unchanged.
                List<SortBean> list = new ArrayList<>(result.getData());
                // The "none" entry exists only locally and always sits at index 0.
                list.add(0, new SortBean("0", getApplication().getString(R.string.lannovo_none)));
                sorts.postValue(list);
            }
        });
    }

    public void selectSort(SortBean sort) {
        ThreadPoolUtils.execute(() -> {
            DataResult result = ApiRepository.fetchData("filter", sort.getId());
            if (result == null || result.getData() == null) {
                // Observers receive null, not an empty list, when the fetch failed.
                materials.postValue(null);
                return;
            }
            ArrayList<WebFilterInfo> list = new ArrayList<>();
            for (DataBean item : result.getData()) {
                // The local path comes only from the cache, so a filter that has not been
                // downloaded gets null.
                String path = PathUtils2.getPngCachePath(item.getFile());
                list.add(new WebFilterInfo(sort.getId(), item.getId(), item.getFile(), item.getCover(), item.getName(),
                        PathUtils2.fileExists(path) ? path : null, item.getUpdatetime()));
            }
            materials.postValue(list);
        });
    }
}
