/*
 * Shows a list of downloadable lookup filters grouped under sort tabs, and applies the one the
 * user picks. The view model loads sorts and materials, and two observers push them into the sort
 * and lookup adapters. Each observer preselects the entry matching the inherited filterInfo. A tap
 * on a sort tab switches the material group, while a tap on an item goes through selectItem. A
 * material whose file is missing is downloaded first; progressByName records active downloads by
 * remote path, and the Finished callback calls selectItem again so the new file gets applied.
 */
package com.lannovo.uisdk.fragment.filter;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lannovo.bean.SortBean;
import com.lannovo.uisdk.R;
import com.lannovo.uisdk.adapter.SortAdapter;
import com.lannovo.uisdk.data.vm.FilterVM;
import com.lannovo.uisdk.layoutmanager.WrapContentLinearLayoutManager;
import com.lannovo.uisdk.widget.SysAlertDialog;
import com.vecore.base.downfile.utils.DownLoadUtils;
import com.vecore.base.downfile.utils.IDownFileListener;
import com.vecore.base.lib.utils.CoreUtils;
import com.vecore.base.lib.utils.FileUtils;

import app.template.model.WebFilterInfo;
import app.ui.filter.FilterFragment2;
import app.pe.util.AppUtils;
import app.pe.util.PathUtils2;
import app.editor.util.FilterUtils;

import java.util.ArrayList;
import java.util.List;

public class FilterFragmentLookup extends FilterFragment2 {
    public FilterVM viewModel;



    @Override
    public int getLayoutId() {
        return R.layout.lannovo_fragment_lookup_base_layout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The view model is scoped to this fragment. The observers use the view's lifecycle owner,
        // so they stop delivering once the view is destroyed. Both must be set up here because
        // onViewCreated calls loadData.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getActivity().getApplication())).get(FilterVM.class);
        viewModel.getSorts().observe(getViewLifecycleOwner(), this::onSortsLoaded);
        viewModel.getMaterials().observe(getViewLifecycleOwner(), this::onMaterialsLoaded);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Bulk cancellation runs only when progressByName still tracks at least one download.
        if (progressByName.size() > 0) {
            DownLoadUtils.forceCancelAll();
        }
        rootView = null;
    }

    /**
     * Index into the lookup adapter of the applied material; -1 means none is applied.
     */
    public int selectedPosition = -1;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tvBottomTitle = (TextView) findView(R.id.tvBottomTitle);
        tvBottomTitle.setText(R.string.lannovo_filter);
        WrapContentLinearLayoutManager mManager = new WrapContentLinearLayoutManager(getContext());
        mManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        sortAdapter = new SortAdapter(getContext());
        // 排序点击的监听
        sortAdapter.<SortBean>setOnItemClickListener((position, item) -> onSortItemClick(position, item));
        viewModel.loadData();
        sortList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        sortList.setAdapter(sortAdapter);
        // The list starts empty with no selection until onMaterialsLoaded delivers items.
        lookupAdapter.updateItems(new ArrayList<>(), -1);
    }

    /**
     * Index 0 of the sort list acts as a "none" tab (see onSortItemClick), so the real sorts start
     * at 1. If the lookup returns -1 or 0, Math.max moves it to 1; for example, a filter whose
     * sort is at index 3 keeps 3. With one sort or fewer, no sort is selected in the view model.
     */
    public final void onSortsLoaded(List<SortBean> sortBeans) {
        if (sortBeans != null) {
            int selectPosition = -1;
            if (this.filterInfo != null) {
                selectPosition = AppUtils.indexOfSortId(sortBeans, this.filterInfo.getSortId());
                if (sortBeans.size() > 1) {
                    selectPosition = Math.max(1, selectPosition);
                    viewModel.selectSort(sortBeans.get(selectPosition));
                }
            } else if (sortBeans.size() > 1) {
                selectPosition = 1;
                viewModel.selectSort(sortBeans.get(1));
            }
            sortAdapter.setList(sortBeans, selectPosition);
        }
    }

    public final void onMaterialsLoaded(ArrayList<WebFilterInfo> items) {
        // Hides the loading dialog even if items is null.
        SysAlertDialog.cancelLoadingDialog();
        if (items != null) {
            int materialIndex = -1;
            if (this.filterInfo != null) {
                materialIndex = FilterUtils.indexOfLookup(items, this.filterInfo.getMaterialId());
            }
            // The list is replaced, so the selection is the current filter's place in it, if any.
            selectedPosition = materialIndex;
            lookupAdapter.updateItems(items, materialIndex);
            if (materialIndex >= 0) {
                showStrengthBar();
            }
            // The strength control is usable only while the current filter appears in this list.
            setStrengthEnabled(materialIndex >= 0);
        }
    }

    private void onSortItemClick(int position, SortBean item) {
        // The "none" tab clears the material selection and applies no filter instead of loading a
        // group.
        if (position == 0) {
            selectedPosition = -1;
            lookupAdapter.setSelected(-1);
            onFilterSelected(-1);
            setStrengthEnabled(false);
        } else {
            viewModel.selectSort(item);
        }
    }

    @Override
    public void selectItem(int position) {
        if (position >= 0) {
            WebFilterInfo item = lookupAdapter.getItem(position);
            // Keeps the sort tab in step with the group of the chosen item.
            sortAdapter.setCheckedById(item.getGroupId());
            if (selectedPosition != position) {
                // A material already on disk is applied at once; otherwise it needs a network
                // connection and a download.
                if (FileUtils.isExist(item.getLocalPath())) {
                    lookupAdapter.setSelected(position);
                    onFilterSelected(position);
                    selectedPosition = position;
                } else {
                    int netType = CoreUtils.checkNetworkInfo(activity);
                    // 0: no network available
                    if (netType == 0) {
                        // Without a network connection, the highlight goes back to the previously
                        // applied item.
                        lookupAdapter.setSelected(selectedPosition);
                    } else {
                        // Resetting to -1 lets the selectItem call from the Finished callback pass
                        // the selectedPosition != position check. For example, tapping item 5
                        // while 2 is applied sets -1 and starts the download; when it finishes,
                        // selectItem(5) finds the file and applies 5.
                        selectedPosition = -1;
                        downloadMaterial(position, item);
                    }
                }
            }

        } else {
            // Negative positions skip the adapter and are passed straight to onFilterSelected.
            selectedPosition = position;
            onFilterSelected(position);
        }
    }

    public final void downloadMaterial(final int position, final WebFilterInfo info) {
        // Downloads are keyed by remote path, so a second tap on an item still downloading only
        // refreshes the list.
        if (!progressByName.containsKey(info.getPath())) {
            String filePath = PathUtils2.getPngCachePath(info.getPath());
            DownLoadUtils downLoadUtils = new DownLoadUtils(getContext(), position, info.getPath(), filePath);
            // 添加下载监听
            downLoadUtils.DownFile(new IDownFileListener() {
                @Override
                public void Canceled(long id) {
                    if (progressByName != null) {
                        progressByName.remove(info.getPath());
                    }
                    // The progress entry is dropped in every case, but the adapter is touched only
                    // while the fragment is active.
                    if (active) {
                        if (lookupAdapter != null) {
                            lookupAdapter.clearSelection((int) id);
                        }
                    }
                }

                @Override
                public void Finished(long id, String filePath) {
                    if (progressByName != null) {
                        progressByName.remove(info.getPath());
                    }

                    if (active) {
                        // Storing the local path makes FileUtils.isExist pass when selectItem runs
                        // again for this position.
                        info.setLocalPath(filePath);
                        if (lookupAdapter != null) {
                            lookupAdapter.selectPosition((int) id);
                            selectItem((int) id);
                        }
                    }
                }

                /**
                 * 下载进度
                 *
                 */
                @Override
                public void onProgress(long id, int DownLength) {
                    Log.e(tag, "onProgress: " + id + "   " + DownLength);
                    if (active) {
                        progressByName.put(info.getPath(), DownLength);
                        if (lookupAdapter != null) {
                            lookupAdapter.refreshSelectedItem((int) id);
                        }
                    }
                }
            });
            if (active) {
                // A placeholder progress of 1 registers the path immediately, so repeated taps are
                // caught before the first progress callback.
                progressByName.put(info.getPath(), 1);
                if (lookupAdapter != null) {
                    //刷新对应item
                    lookupAdapter.highlightPosition(position);
                }
            }
        } else {
            lookupAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Plain factory with no arguments; the filter state comes from the inherited fields.
     */
    public static FilterFragmentLookup newInstance() {
        return new FilterFragmentLookup();
    }
}
