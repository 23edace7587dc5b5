/*
 * Loads template categories, and the templates of one category, from ApiRepository on worker
 * threads and posts them to templateSorts and templateShows. Both loads use apiCategory as the API
 * key, so assigning that field before calling a request method switches which template set is
 * fetched.
 */
package com.lannovo.uisdk.data.vm.template;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lannovo.bean.DataBean;
import com.lannovo.bean.DataResult;
import com.lannovo.bean.SortBean;
import com.lannovo.bean.SortResult;
import com.lannovo.uisdk.bean.template.TemplateShowInfo;
import com.vecore.base.lib.utils.ThreadPoolUtils;

import app.api.repo.ApiRepository;

import java.util.ArrayList;
import java.util.List;

public class TemplateActivityVM extends ViewModel {

    /**
     * Read on the worker thread when each load runs, not at the moment the request is made.
     */
    public String apiCategory = "templateApiImage";
    public MutableLiveData<List<SortBean>> templateSorts = new MutableLiveData<>();
    public MutableLiveData<ArrayList<TemplateShowInfo>> templateShows = new MutableLiveData<>();

    private void loadTemplateShows(SortBean sort) {
        String sortId = sort.getId();
        DataResult result = ApiRepository.fetchData(apiCategory, sortId);
        ArrayList<TemplateShowInfo> templates = new ArrayList<>();
        // A failed fetch posts an empty list. Entries without a file are skipped, so the posted
        // list can be shorter than the response.
        if (result != null && result.getData() != null) {
            int size = result.getData().size();
            for (int i = 0; i < size; i++) {
                DataBean data = result.getData().get(i);
                if (TextUtils.isEmpty(data.getFile())) {
                    continue;
                }
                templates.add(new TemplateShowInfo(data));
            }
        }
        templateShows.postValue(templates);
    }

    private void loadTemplateSorts() {
        SortResult result = ApiRepository.fetchSort(apiCategory);
        List<SortBean> sorts = result != null ? result.getData() : null;
        // Sorts are never posted as null: a failed fetch or missing data becomes an empty list.
        if (sorts == null) {
            sorts = new ArrayList<>();
        }
        templateSorts.postValue(sorts);
    }

    public MutableLiveData<ArrayList<TemplateShowInfo>> getTemplateShows() {
        return templateShows;
    }

    public MutableLiveData<List<SortBean>> getTemplateSorts() {
        return templateSorts;
    }

    public void requestTemplateShows(SortBean sort) {
        ThreadPoolUtils.execute(() -> {
            loadTemplateShows(sort);
        });
    }

    public void requestTemplateSorts() {
        ThreadPoolUtils.execute(() -> {
            loadTemplateSorts();
        });
    }

}
