/*
 * Loads bubble styles for a category and sub-category from ApiRepository on a worker thread and
 * posts them to bubbles as StyleInfo objects. Each style is registered with the BubbleManager
 * singleton. The style coded "text_sample" is filled from the manager's local sample file when
 * that file exists. Any other style is marked downloaded when a hashed temp folder derived from
 * its caption contains a config file.
 */
package com.lannovo.uisdk.data.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.lannovo.bean.DataBean;
import com.lannovo.bean.DataResult;
import com.lannovo.uisdk.bean.model.StyleInfo;
import com.lannovo.uisdk.util.helper.CommonStyleUtils;
import com.vecore.base.lib.utils.FileUtils;
import com.vecore.base.lib.utils.ThreadPoolUtils;

import app.api.repo.ApiRepository;
import app.pe.util.PathUtils2;
import app.editor.util.BubbleManager;

import java.io.File;
import java.util.ArrayList;

public class SubBublleVM extends AndroidViewModel {

    public MutableLiveData<ArrayList<StyleInfo>> bubbles;

    public SubBublleVM(@NonNull Application application) {
        super(application);
        bubbles = new MutableLiveData<ArrayList<StyleInfo>>();
    }

    /**
     * Always posts a list, which is empty on a failed fetch. Entries without a file are skipped.
     */
    private void loadBubbles(String category, String subCategory) {
        ArrayList<StyleInfo> array = new ArrayList<StyleInfo>();
        DataResult result = ApiRepository.fetchData(category, subCategory);
        if (result != null && result.getData() != null) {
            int size = result.getData().size();
            for (int i = 0; i < size; i++) {
                DataBean data = result.getData().get(i);
                if (TextUtils.isEmpty(data.getFile())) {
                    continue;
                }
                StyleInfo styleInfo = new StyleInfo(true, data);
                // The category stored on each style is the sub-category, not the API category.
                styleInfo.category = subCategory;
                BubbleManager manager = BubbleManager.getInstance();
                // the text sample style is taken from the local sample when it exists
                if ("text_sample".equals(styleInfo.code) && FileUtils.isExist(manager.getSamplePath())) {
                    manager.applySample(styleInfo, manager.getSamplePath());
                    manager.addSample(styleInfo);
                } else {
                    // A "text_sample" entry whose local sample file is missing also reaches this
                    // branch and is treated like any other style.
                    String path = PathUtils2.getHashedTempPath(styleInfo.caption);
                    if (PathUtils2.fileExists(path)) {
                        String configPath = StyleInfo.getConfigPath(path);
                        if (configPath != null) {
                            styleInfo.isdownloaded = true;
                            styleInfo.mlocalpath = new File(configPath).getParent();
                            CommonStyleUtils.loadStyle(new File(styleInfo.mlocalpath), styleInfo);
                        }
                    }
                    manager.addStyle(styleInfo);
                }
                array.add(styleInfo);
            }
        }
        bubbles.postValue(array);
    }

    public MutableLiveData<ArrayList<StyleInfo>> getBubbles() {
        return bubbles;
    }

    /**
     * The arguments arrive as sub-category first and category second, and they are passed to
     * loadBubbles in the opposite order.
     */
    public void requestBubbles(String subCategory, String category) {
        ThreadPoolUtils.execute(() -> {
            loadBubbles(category, subCategory);
        });
    }

}
