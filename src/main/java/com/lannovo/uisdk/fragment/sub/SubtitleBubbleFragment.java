/*
 * Lists caption bubble styles in a four-column vertical grid, showing a loading view until
 * SubBublleVM delivers them. onCreateView observes the view model, prepares the loading view, and
 * calls init, which builds the adapter and requests the bubbles. Each delivered list is handed to
 * the adapter along with the position of selectedResourceId. Clicking a downloaded style notifies
 * the listener, and clicking any other style asks the adapter to download it. setSelectedStyle
 * records the wanted style so that a list arriving later is preselected too.
 */
package com.lannovo.uisdk.fragment.sub;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lannovo.uisdk.R;
import com.lannovo.uisdk.adapter.CaptionStyleAdapter;
import com.lannovo.uisdk.bean.model.StyleInfo;
import com.lannovo.uisdk.data.vm.SubBublleVM;
import com.lannovo.uisdk.fragment.AbsBaseFragment;
import com.lannovo.uisdk.widget.SysAlertDialog;
import com.lannovo.widget.loading.CustomLoadingView;

import com.bumptech.glide.Glide;

import java.util.List;

public class SubtitleBubbleFragment extends AbsBaseFragment {

    public RecyclerView recyclerView;
    public CaptionStyleAdapter adapter;
    public StyleSelectListener listener;
    public CustomLoadingView loadingView;
    public SubBublleVM viewModel;
    public String selectedResourceId;

    public static SubtitleBubbleFragment newInstance() {

        return new SubtitleBubbleFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.lannovo_fragment_edit_subtitle_bubble, container, false);
        viewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getActivity().getApplication())).get(SubBublleVM.class);
        // The observer is registered before init sends the request, so the response is received by
        // this view's observer.
        viewModel.getBubbles().observe(getViewLifecycleOwner(), list -> onStylesLoaded(list));
        loadingView = findView(R.id.loading);
        // The loading view gets a white background, and its cancel control is hidden so the user
        // cannot dismiss the wait.
        loadingView.setBackground(ContextCompat.getColor(getContext(), R.color.lannovo_white));
        loadingView.setHideCancel(true);
        init();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is recycled and nulled, so later list deliveries or setSelectedStyle calls
        // skip adapter work until the view is recreated.
        if (null != adapter) {
            adapter.recycle();
            adapter = null;
        }
    }

    public final void onStylesLoaded(List<StyleInfo> list) {
        // A null list signals a failed load: any loading dialog is closed and the loading view
        // stays visible with the error text.
        if (list == null) {
            SysAlertDialog.cancelLoadingDialog();
            loadingView.loadError(getString(R.string.pecom_loading_error));
            return;
        }

        if (null != adapter) {
            int position = findStylePosition(list, selectedResourceId);
            adapter.setStyleList(list, position);
        }
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Returns -1 when resourceId is empty or nothing matches; otherwise the first match. For
     * example, with ids [a, b, c] and "b", the result is 1.
     */
    public final int findStylePosition(List<StyleInfo> list, String resourceId) {
        if (!TextUtils.isEmpty(resourceId)) {
            for (int index = 0, size = list.size(); index < size; index++) {
                StyleInfo styleInfo = list.get(index);
                if (TextUtils.equals(styleInfo.resourceId, resourceId)) {
                    return index;
                }
            }
        }
        return -1;
    }

    public void setSelectedStyle(String path, String resourceId) {
        // The id is kept even without an adapter, so the next onStylesLoaded can preselect it.
        selectedResourceId = resourceId;
        if (null != adapter) {
            int position = findStylePosition(adapter.getList(), resourceId);
            adapter.setCheckedPosition(position);
        }
    }

    public final void init() {
        recyclerView = findView(R.id.rv_data);

        GridLayoutManager manager = new GridLayoutManager(getContext(), 4,
                GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new CaptionStyleAdapter(activity, Glide.with(this));
        adapter.setOnItemClickListener((result, styleInfo) -> onStyleItemClicked(result, styleInfo));
        recyclerView.setAdapter(adapter);
        // The result arrives via the getBubbles observer registered in onCreateView.
        viewModel.requestBubbles("","text");
    }

    private void onStyleItemClicked(int result, StyleInfo styleInfo) {
        // A downloaded style goes to the listener, and nothing happens if no listener is set. A
        // style not yet downloaded is handed to the adapter by position, and the listener is not
        // called on that click.
        if (styleInfo.isdownloaded) {
            if (null != listener) {
                listener.onStyleSelected(styleInfo);
            }
        } else {
            adapter.download(result);
        }
    }

    public void setListener(StyleSelectListener styleSelectListener) {
        this.listener = styleSelectListener;
    }

    public interface StyleSelectListener {
        void onStyleSelected(StyleInfo subtileStyleInfo);
    }

}
