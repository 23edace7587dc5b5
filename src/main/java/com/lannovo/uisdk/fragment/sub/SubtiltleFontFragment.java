/*
 * Shows the available subtitle fonts in a four-column grid, with a built-in default entry always
 * placed first, and reports the user's pick to a host listener. onCreateView gets a FontVM and
 * observes its font list. onViewCreated builds the adapter and then asks the view model to load
 * fonts. Each delivered list goes through onFontsLoaded, which asks the listener for the current
 * font path to choose the preselected row. Clicks are sent to the listener and mark the row
 * checked, so setListener must be called before fonts arrive or any item is clicked.
 */
package com.lannovo.uisdk.fragment.sub;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lannovo.uisdk.R;
import com.lannovo.uisdk.adapter.TTFAdapter;
import com.lannovo.uisdk.data.vm.FontVM;
import com.lannovo.uisdk.fragment.AbsBaseFragment;

import app.pe.core.model.font.FontItem;
import app.pe.util.PathUtils2;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SubtiltleFontFragment extends AbsBaseFragment {
    public FontSelectListener listener;
    public TTFAdapter ttfAdapter;
    public RecyclerView recyclerView;
    public FontVM viewModel;


    /**
     * The arguments bundle is empty, so nothing in this class reads options from it.
     */
    public static SubtiltleFontFragment newInstance() {
        Bundle args = new Bundle();
        SubtiltleFontFragment fragment = new SubtiltleFontFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.lannovo_subtitle_ttf_layout, container, false);
        // Observing with the view lifecycle owner stops list callbacks once the view is destroyed,
        // which matters because onDestroy nulls the listener.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getActivity().getApplication())).get(FontVM.class);
        // LiveData delivers only once the view lifecycle is started, which is after onViewCreated
        // has created ttfAdapter, so onFontsLoaded can use it.
        viewModel.getFontList().observe(getViewLifecycleOwner(), list -> onFontsLoaded(list));
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only view-bound references are dropped here; ttfAdapter is replaced when the view is
        // next created.
        rootView = null;
        viewModel = null;
        recyclerView = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener outlives view recreation and is cleared only when the fragment itself is
        // destroyed.
        listener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        ttfAdapter.onPause();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = findView(R.id.rvTTF);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        recyclerView.setLayoutManager(manager);
        ttfAdapter = new TTFAdapter(getContext(), Glide.with(this));
        recyclerView.setAdapter(ttfAdapter);
        ttfAdapter.setOnItemClickListener((result, font) -> onFontItemClicked(result, font));
        viewModel.loadFonts();
    }

    private void onFontItemClicked(int result, FontItem font) {
        // Position 0 is the default entry, which has no path, so it skips the file check. Any
        // other font is accepted only if its file exists on disk; for example, a font at position
        // 3 whose file is missing is ignored.
        if (PathUtils2.fileExists(font.getPath()) || result == 0) {
            //加载字体，设置选中。
            listener.saveFontSelection(font.getPath(), result);
            ttfAdapter.setChecked(result);
        }
    }

    public final void onFontsLoaded(List<FontItem> list) {
        ArrayList<FontItem> fontArrayList = new ArrayList<>();
        String currentFontPath = listener.getCurrentFontPath();
        // No path is set on this entry, so it can only be matched by position, never by
        // findSelectedIndex.
        FontItem font = new FontItem();
        font.setTitle(getString(R.string.lannovo_default_ttf));
        font.setName("defaultttf");
        fontArrayList.add(font);
        if (null != list && list.size() > 0)
            fontArrayList.addAll(list);
        int indexDefault = findSelectedIndex(fontArrayList, currentFontPath);
        ttfAdapter.setFontList(fontArrayList, indexDefault);
    }

    public final int findSelectedIndex(List<FontItem> fontArrayList, String currentFontPath) {
        int indexDefault = 0;
        // Returns 0, the default entry, when the path is empty, the file no longer exists, or no
        // entry matches; the first match wins. For example, with [default, A=/f/a.ttf, B=/f/b.ttf]
        // and an existing /f/b.ttf, the result is 2.
        if (!TextUtils.isEmpty(currentFontPath) && new File(currentFontPath).exists()) {
            for (int i = 0, size = fontArrayList.size(); i < size; i++) {
                if (TextUtils.equals(fontArrayList.get(i).getPath(), currentFontPath)) {
                    indexDefault = i;
                    break;
                }
            }
        }
        return indexDefault;
    }

    public void setListener(FontSelectListener listener) {
        this.listener = listener;
    }

    /**
     * getCurrentFontPath is read each time a list loads. saveFontSelection receives the clicked
     * item's path and its grid position.
     */
    public interface FontSelectListener {
        void saveFontSelection(String path, int selected);

        String getCurrentFontPath();

    }

}
