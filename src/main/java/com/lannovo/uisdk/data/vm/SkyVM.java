/*
 * Loads the "sky" categories from ApiRepository on a worker thread and posts them to skies as a
 * list.
 */
package com.lannovo.uisdk.data.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.lannovo.bean.SortBean;
import com.lannovo.bean.SortResult;
import com.vecore.base.lib.utils.ThreadPoolUtils;

import app.api.repo.ApiRepository;

import java.util.ArrayList;
import java.util.List;

public class SkyVM extends AndroidViewModel {

    public MutableLiveData<List<SortBean>> skies;

    public SkyVM(@NonNull Application application) {
        super(application);
        skies = new MutableLiveData<>();
    }

    /**
     * A failed fetch or empty data posts an empty list, never null. Results are copied into a
     * fresh list instead of posting the repository's list object.
     */
    private void loadSkies() {
        List<SortBean> result = new ArrayList<>();
        SortResult data = ApiRepository.fetchSort("sky");
        if (data != null && data.getData() != null && data.getData().size() > 0) {
            result.addAll(data.getData());
        }
        skies.postValue(result);
    }

    public MutableLiveData<List<SortBean>> getSkies() {
        return skies;
    }

    public void requestSkies() {
        ThreadPoolUtils.execute(() -> {
            loadSkies();
        });
    }

}
