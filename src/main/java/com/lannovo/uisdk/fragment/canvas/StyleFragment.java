/*
 * Shows one category of style images in a horizontal list. A per-fragment CanvasStyleVM, built
 * with the style type, loads the items for sortBean. handleData stores them in the bean, and
 * updateList hands them to the ImageAdapter with the current selection. The selection is not kept
 * locally: it is found by matching callback.getText() against each item's local path, and a click
 * sends that item's path back through callback.setText. sortBean must be set before the view is
 * created, because onViewCreated and handleData use it without a null check.
 */
package com.lannovo.uisdk.fragment.canvas;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lannovo.bean.SortBean;
import com.lannovo.uisdk.R;
import com.lannovo.uisdk.adapter.ImageAdapter;
import com.lannovo.uisdk.data.vm.CanvasStyleVM;
import com.lannovo.uisdk.fragment.AbsBaseFragment;
import com.lannovo.widget.loading.CustomLoadingView;

import sdk.core.editor.bean.data.ImageItem;
import app.ui.state.option.TextHolder;

import java.util.List;

public class StyleFragment extends AbsBaseFragment {
    public RecyclerView colorRecycler;
    public CanvasStyleVM canvasStyleViewModel;
    public CustomLoadingView loadingView;
    public ImageAdapter imageAdapter;
    public SortBean sortBean;
    public TextHolder callback;
    public String styleType;

    /**
     * The type is stored in the arguments so onCreate can read it back when the fragment is
     * recreated.
     */
    public static StyleFragment newInstance(String type) {
        final Bundle bundle = new Bundle();
        bundle.putString("_type", type);
        final StyleFragment fragment = new StyleFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        styleType = getArguments().getString("_type");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.lannovo_fragment_canvas_color_layout, container, false);
        Log.e(tag, "onCreateView: " + styleType + " " + this);
        loadingView = (CustomLoadingView) findView(R.id.loading);
        loadingView.setBackground(ContextCompat.getColor(getContext(), R.color.lannovo_white));
        loadingView.setHideCancel(true);
        // The factory lets the view model take styleType, and the provider keeps one instance per
        // fragment, so the factory runs only when none exists yet.
        canvasStyleViewModel = new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new CanvasStyleVM(styleType);
            }
        }).get(CanvasStyleVM.class);
        // handleData stores the items in sortBean even before imageAdapter exists, and updateList
        // skips until the adapter is ready.
        canvasStyleViewModel.getSkies().observe(getViewLifecycleOwner(), strings -> {
            handleData(strings);
        });
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        colorRecycler = null;
        imageAdapter = null;
        canvasStyleViewModel = null;
        // callback is cleared with the view, so clicks and refreshSelection do nothing until
        // setCallback is called again.
        callback = null;
    }

    public final void handleData(List<ImageItem> colors) {
        Log.e(tag, "handleData: " + sortBean.getName() + " " + this);
        sortBean.setDataList(colors);
        updateList();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e(tag, "onViewCreated: " + this);
        // The request is made before the recycler and adapter exist, and the results arrive
        // through the observer set in onCreateView.
        canvasStyleViewModel.requestStyles(sortBean);
        colorRecycler = (RecyclerView) findView(R.id.rvColor);
        // "sky" pages use a single horizontal row, and any other type uses a two-row horizontal
        // grid.
        if ("sky".equals(styleType)) {
            colorRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        } else {
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2, GridLayoutManager.HORIZONTAL, false);
            colorRecycler.setLayoutManager(layoutManager);
        }
        imageAdapter = new ImageAdapter(getContext(), com.bumptech.glide.Glide.with(this), styleType);
        colorRecycler.setAdapter(imageAdapter);
        imageAdapter.<ImageItem>setOnItemClickListener((position, copy) -> onItemClick(position, copy));
    }

    private void onItemClick(int position, ImageItem copy) {
        if (callback != null) {
            callback.setText(copy.getLocalPath());
        }
    }

    /**
     * Called by the host when the background changes elsewhere. It does nothing before the adapter
     * exists or without a callback.
     */
    public void refreshSelection() {
        if (imageAdapter != null && callback != null) {
            imageAdapter.setSelectedPosition(findSelectedIndex());
        }
    }

    /**
     * Returns the first item whose local path equals the callback's text, or -1 when there is no
     * callback, bean, list or text. Example: text equal to item 3's path gives 3, and a path from
     * another category gives -1.
     */
    public final int findSelectedIndex() {
        if (callback != null && sortBean != null) {
            String currentValue = callback.getText();
            List<ImageItem> dataList = sortBean.getDataList();
            if (dataList != null && !TextUtils.isEmpty(currentValue)) {
                int size = dataList.size();
                for (int i = 0; i < size; i++) {
                    ImageItem item = dataList.get(i);
                    if (TextUtils.equals(currentValue, item.getLocalPath())) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    public void setSortBean(SortBean sortBean) {
        this.sortBean = sortBean;
    }

    public void setCallback(TextHolder callback) {
        this.callback = callback;
    }

    /**
     * A non-empty list is shown with its selection and the loading view hidden. A null or empty
     * list shows the loading error text instead.
     */
    public final void updateList() {
        if (sortBean != null && imageAdapter != null) {
            int index = findSelectedIndex();
            List<ImageItem> dataList = sortBean.getDataList();
            if (dataList != null && dataList.size() > 0) {
                imageAdapter.setItems(dataList, index);
                loadingView.setVisibility(View.GONE);
            } else {
                String error = getString(R.string.pecom_loading_error);
                loadingView.loadError(error);
            }
        }
    }
}
