package com.lannovo.uisdk.data.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.lannovo.bean.DataBean;
import com.lannovo.bean.DataResult;
import com.vecore.base.lib.utils.ThreadPoolUtils;

import app.api.repo.ApiRepository;
import app.pe.core.model.font.FontItem;
import app.pe.util.PathUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the font list (type "font") on a worker thread. Each font's local path is its .ttf under
 * the font folder, whether or not it has been downloaded yet; a failed fetch posts null.
 */
public class FontVM extends AndroidViewModel {

    public MutableLiveData<List<FontItem>> fontList = new MutableLiveData<>();

    public FontVM(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<List<FontItem>> getFontList() {
        return fontList;
    }

    public void loadFonts() {
        ThreadPoolUtils.execute(() -> {
            DataResult result = ApiRepository.fetchData("font", "");
            if (result == null || result.getData() == null) {
                fontList.postValue(null);
                return;
            }
            List<FontItem> fonts = new ArrayList<>();
            for (DataBean data : result.getData()) {
                FontItem font = new FontItem();
                font.setTitle(data.getName());
                font.setName(data.getId());
                font.setUrl(data.getFile());
                font.setCover(data.getCover());
                font.setPath(PathUtils2.getFontPath(data.getFile()));
                fonts.add(font);
            }
            fontList.postValue(fonts);
        });
    }
}
