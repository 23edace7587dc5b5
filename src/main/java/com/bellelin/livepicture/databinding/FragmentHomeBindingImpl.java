/*
 * Binds a home screen to a view model and to three list adapters supplied by the caller: a paged
 * tool grid, a dot indicator scaled by a length, a title indicator driven by a sample adapter,
 * three lists, and two clickable texts routed to a click proxy. Five setters and eleven observed
 * values (five ObservableFields, six LiveData) each own one bit of a 17-bit dirty mask and request
 * a rebind. executeBindings reads and clears the mask under the lock and re-registers every
 * observable on the current view model. It then calls each binding adapter under its own test: the
 * grid and indicators when their inputs change, the lists on any pass with an adapter, the change
 * notices only on their own LiveData.
 */
package com.bellelin.livepicture.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.generated.callback.click.BindingClickListener;

/**
 * Binding of the Home tab: the tool grid with its dots, the examples / drafts tabs and their lists, Create and Copy.
 */
public class FragmentHomeBindingImpl extends FragmentHomeBinding implements BindingClickListener.Listener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.ImageView mboundView1;
    @NonNull
    public final android.widget.TextView mboundView2;
    @NonNull
    public final com.google.android.material.imageview.ShapeableImageView mboundView3;
    @NonNull
    public final androidx.viewpager.widget.ViewPager mboundView4;
    @NonNull
    public final net.lucode.hackware.magicindicator.MagicIndicator mboundView5;
    @NonNull
    public final net.lucode.hackware.magicindicator.MagicIndicator mboundView6;
    @NonNull
    public final androidx.viewpager.widget.ViewPager mboundView7;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView mboundView8;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView mboundView9;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView mboundView10;
    @NonNull
    public final android.widget.TextView mboundView11;
    @NonNull
    public final android.widget.TextView mboundView12;
    @NonNull
    public final android.widget.LinearLayout mboundView13;
    @NonNull
    public final android.widget.LinearLayout mboundView14;
    /**
     * Listeners for mboundView11 and mboundView12, tagged with source ids 1 and 2 for
     * _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    // dirty flags
    public long mDirtyFlags = -1L;

    /**
     * mapBindings gathers the 15 tagged views of root into an array whose indexes match the
     * mboundView fields.
     */
    public FragmentHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 11 is the number of observed local ids (0 to 10) registered in executeBindings and
        // accepted by onFieldChange; five views are also handed to the parent binding.
        super(bindingComponent, root, 11
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[3]
            , (androidx.viewpager.widget.ViewPager) bindings[4]
            , (androidx.viewpager.widget.ViewPager) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // setTag(null) clears the tag that mapBindings used to find each view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.google.android.material.imageview.ShapeableImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (androidx.viewpager.widget.ViewPager) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (net.lucode.hackware.magicindicator.MagicIndicator) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (net.lucode.hackware.magicindicator.MagicIndicator) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (androidx.viewpager.widget.ViewPager) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (androidx.recyclerview.widget.RecyclerView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (androidx.recyclerview.widget.RecyclerView) bindings[9];
        this.mboundView9.setTag(null);
        this.mboundView10 = (androidx.recyclerview.widget.RecyclerView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.LinearLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.LinearLayout) bindings[14];
        this.mboundView14.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new BindingClickListener(this, 1);
        mCallback2 = new BindingClickListener(this, 2);
        // Last step, so the first pass sees all views and both listeners assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the starting -1L with bit 16 alone (0x10000), the full-refresh bit that
                // gates the grid, both indicators and the listeners.
                mDirtyFlags = 0x10000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any of the 17 bits still set means executeBindings has pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Maps each variable id to its setter and returns false for any other id. The ListAdapter
        // casts check only the raw class, so a wrong item type passes here and fails later.
        if (47 == variableId) {
            setViewModel((com.bellelin.livepicture.state.HomeViewModel) variable);
        }
        else if (44 == variableId) {
            setClickProxy((com.bellelin.livepicture.ui.fragment.HomeFragment.ClickProxy) variable);
        }
        else if (39 == variableId) {
            setCategoryAdapter((androidx.recyclerview.widget.ListAdapter<com.dalrivio.veflow.bean.data.CategoryInfo, androidx.recyclerview.widget.RecyclerView.ViewHolder>) variable);
        }
        else if (45 == variableId) {
            setBackupAdapter((androidx.recyclerview.widget.ListAdapter<com.dalrivio.veflow.bean.info.BackupInfo, androidx.recyclerview.widget.RecyclerView.ViewHolder>) variable);
        }
        else if (46 == variableId) {
            setDraftAdapter((androidx.recyclerview.widget.ListAdapter<com.dalrivio.veflow.bean.info.DraftCloudInfo, androidx.recyclerview.widget.RecyclerView.ViewHolder>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.bellelin.livepicture.state.HomeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        // 0x1 marks the view model; it re-runs the grid and both indicators, but not the three
        // change notices.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }
    public void setClickProxy(@Nullable com.bellelin.livepicture.ui.fragment.HomeFragment.ClickProxy ClickProxy) {
        this.mClickProxy = ClickProxy;
        // 0x2 marks the proxy; no binding tests it by name, yet the pass it triggers still
        // re-feeds any list that has an adapter.
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }
    public void setCategoryAdapter(@Nullable androidx.recyclerview.widget.ListAdapter<com.dalrivio.veflow.bean.data.CategoryInfo, androidx.recyclerview.widget.RecyclerView.ViewHolder> CategoryAdapter) {
        this.mCategoryAdapter = CategoryAdapter;
        // 0x4, like 0x8 and 0x10 below, is not tested by name; any pass re-feeds a list whose
        // adapter is non-null.
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }
    public void setBackupAdapter(@Nullable androidx.recyclerview.widget.ListAdapter<com.dalrivio.veflow.bean.info.BackupInfo, androidx.recyclerview.widget.RecyclerView.ViewHolder> BackupAdapter) {
        this.mBackupAdapter = BackupAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }
    public void setDraftAdapter(@Nullable androidx.recyclerview.widget.ListAdapter<com.dalrivio.veflow.bean.info.DraftCloudInfo, androidx.recyclerview.widget.RecyclerView.ViewHolder> DraftAdapter) {
        this.mDraftAdapter = DraftAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // every observed field or LiveData (local ids 0 to 10) rebinds on any change
        if (fieldId == com.bellelin.livepicture.BR._all && localFieldId < 11) {
            synchronized(this) {
                    // ObservableFields 0 to 4 map to 0x20 (list data), 0x40 (click listener), 0x80
                    // (pager), 0x100 (circle length) and 0x200 (home adapter); LiveData 5 to 10
                    // map to 0x400 up to 0x8000. Example: id 8 gives 1L << 13 = 0x2000, the bit
                    // tested before the first notifyChange.
                    mDirtyFlags |= 1L << (5 + localFieldId);
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and cleared under one lock, so bits set while binding stay for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.bellelin.livepicture.state.HomeViewModel viewModel = mViewModel;
        com.bellelin.livepicture.ui.fragment.HomeFragment.ClickProxy clickProxy = mClickProxy;
        androidx.recyclerview.widget.ListAdapter<com.dalrivio.veflow.bean.data.CategoryInfo, androidx.recyclerview.widget.RecyclerView.ViewHolder> categoryAdapter = mCategoryAdapter;
        androidx.recyclerview.widget.ListAdapter<com.dalrivio.veflow.bean.info.BackupInfo, androidx.recyclerview.widget.RecyclerView.ViewHolder> backupAdapter = mBackupAdapter;
        androidx.recyclerview.widget.ListAdapter<com.dalrivio.veflow.bean.info.DraftCloudInfo, androidx.recyclerview.widget.RecyclerView.ViewHolder> draftAdapter = mDraftAdapter;
        androidx.databinding.ObservableField<java.util.List<com.bellelin.livepicture.helper.ToolDataHelper.ToolBean>> listDataObs = null;
        java.util.List<com.bellelin.livepicture.helper.ToolDataHelper.ToolBean> listData = null;
        if (viewModel != null) {
            listDataObs = viewModel.getListData();
        }
        // The local ids used in these registrations must stay in step with the bit layout in
        // onFieldChange; each call moves the watch to the current view model's field, and a null
        // field drops the old one.
        updateRegistration(0, listDataObs);
        if (listDataObs != null) {
            listData = listDataObs.get();
        }
        androidx.databinding.ObservableField<kotlin.jvm.functions.Function1<java.lang.String, kotlin.Unit>> clickListenerObs = null;
        kotlin.jvm.functions.Function1<java.lang.String, kotlin.Unit> clickListener = null;
        if (viewModel != null) {
            clickListenerObs = viewModel.getClickListener();
        }
        updateRegistration(1, clickListenerObs);
        if (clickListenerObs != null) {
            clickListener = clickListenerObs.get();
        }
        androidx.databinding.ObservableField<com.bellelin.livepicture.adapter.GridViewPager> gridViewPagerObs = null;
        com.bellelin.livepicture.adapter.GridViewPager gridViewPager = null;
        if (viewModel != null) {
            gridViewPagerObs = viewModel.getGridViewPager();
        }
        updateRegistration(2, gridViewPagerObs);
        if (gridViewPagerObs != null) {
            gridViewPager = gridViewPagerObs.get();
        }
        androidx.databinding.ObservableField<java.lang.Integer> circleLengthObs = null;
        java.lang.Integer circleLength = null;
        if (viewModel != null) {
            circleLengthObs = viewModel.getCircleLength();
        }
        updateRegistration(3, circleLengthObs);
        if (circleLengthObs != null) {
            circleLength = circleLengthObs.get();
        }
        androidx.databinding.ObservableField<com.bellelin.livepicture.adapter.HomeSampleAdapter> homeAdapterObs = null;
        com.bellelin.livepicture.adapter.HomeSampleAdapter homeAdapter = null;
        if (viewModel != null) {
            homeAdapterObs = viewModel.getHomeAdapter();
        }
        updateRegistration(4, homeAdapterObs);
        if (homeAdapterObs != null) {
            homeAdapter = homeAdapterObs.get();
        }
        androidx.lifecycle.MutableLiveData<java.util.List<com.dalrivio.veflow.bean.data.CategoryInfo>> categoriesObs = null;
        java.util.List<com.dalrivio.veflow.bean.data.CategoryInfo> categories = null;
        if (viewModel != null) {
            categoriesObs = viewModel.getHomeRecyclerList();
        }
        // LiveData uses its own registration; getValue may be null, and that null reaches baseData
        // unchanged.
        updateLiveDataRegistration(5, categoriesObs);
        if (categoriesObs != null) {
            categories = categoriesObs.getValue();
        }
        androidx.lifecycle.MutableLiveData<java.util.List<com.dalrivio.veflow.bean.info.BackupInfo>> draftsObs = null;
        java.util.List<com.dalrivio.veflow.bean.info.BackupInfo> drafts = null;
        if (viewModel != null) {
            draftsObs = viewModel.getDraftFLowList();
        }
        updateLiveDataRegistration(6, draftsObs);
        if (draftsObs != null) {
            drafts = draftsObs.getValue();
        }
        androidx.lifecycle.MutableLiveData<java.util.List<com.dalrivio.veflow.bean.info.DraftCloudInfo>> cloudsObs = null;
        java.util.List<com.dalrivio.veflow.bean.info.DraftCloudInfo> clouds = null;
        if (viewModel != null) {
            cloudsObs = viewModel.getFlowCloudList();
        }
        updateLiveDataRegistration(7, cloudsObs);
        if (cloudsObs != null) {
            clouds = cloudsObs.getValue();
        }
        // the lists' change notices (examples, drafts, cloud drafts): local ids 8 to 10
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> examplNotifyObs = viewModel == null ? null : viewModel.getExamplNotify();
        updateLiveDataRegistration(8, examplNotifyObs);
        // safeUnbox turns a null Boolean into false, so a missing view model, LiveData or value
        // all yield false.
        boolean examplNotify = examplNotifyObs != null && androidx.databinding.ViewDataBinding.safeUnbox(examplNotifyObs.getValue());
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> draftFlowNotifyObs = viewModel == null ? null : viewModel.getDraftFlowNotify();
        updateLiveDataRegistration(9, draftFlowNotifyObs);
        boolean draftFlowNotify = draftFlowNotifyObs != null && androidx.databinding.ViewDataBinding.safeUnbox(draftFlowNotifyObs.getValue());
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> cloudFlowNotifyObs = viewModel == null ? null : viewModel.getCloudFlowNotify();
        updateLiveDataRegistration(10, cloudFlowNotifyObs);
        boolean cloudFlowNotify = cloudFlowNotifyObs != null && androidx.databinding.ViewDataBinding.safeUnbox(cloudFlowNotifyObs.getValue());
        // 0x1ffff spans all 17 bits, so every pass enters this block and the tests inside choose
        // the work.
        if ((dirtyFlags & 0x1ffffL) != 0) {
            // the grid pages are built once for a list, listener and pager (they add pages)
            if ((dirtyFlags & (0x1L | 0x20L | 0x40L | 0x80L | 0x10000L)) != 0 && gridViewPager != null && listData != null && clickListener != null) {
                com.bellelin.livepicture.bindingdapter.ViewPagerBindingAdapter.bindGVP(this.mboundView4, gridViewPager, listData, clickListener);
            }
            // Runs on a new view model, a circle length change (0x100) or full refresh, and only
            // when the length is not null.
            if ((dirtyFlags & (0x1L | 0x100L | 0x10000L)) != 0 && circleLength != null) {
                com.bellelin.livepicture.bindingdapter.MagicIndicatorBindAdapter.scaleCircle(this.mboundView5, circleLength);
            }
            // Runs on a new view model, a home adapter change (0x200) or full refresh, and only
            // when that adapter is not null.
            if ((dirtyFlags & (0x1L | 0x200L | 0x10000L)) != 0 && homeAdapter != null) {
                com.bellelin.livepicture.bindingdapter.MagicIndicatorBindAdapter.homeSampleTitle(this.mboundView6, homeAdapter);
            }
            // No bit test here: with an adapter set, every pass re-feeds the categories, even a
            // pass caused only by a notice or a proxy change.
            if (categoryAdapter != null) {
                com.bellelin.livepicture.bindingdapter.RecyclerViewBindingAdapter.baseData(this.mboundView8, categoryAdapter, categories);
            }
            if (backupAdapter != null) {
                com.bellelin.livepicture.bindingdapter.RecyclerViewBindingAdapter.baseData(this.mboundView9, backupAdapter, drafts);
            }
            if (draftAdapter != null) {
                com.bellelin.livepicture.bindingdapter.RecyclerViewBindingAdapter.baseData(this.mboundView10, draftAdapter, clouds);
            }
            // Each notice runs only on its own LiveData bit; neither full refresh nor a new view
            // model replays it.
            if ((dirtyFlags & 0x2000L) != 0) {
                com.bellelin.livepicture.bindingdapter.RecyclerViewBindingAdapter.notifyChange(this.mboundView8, examplNotify);
            }
            // Example: a change to the draft notice sets 0x4000, so only the second list gets
            // notifyChange, with the unboxed value.
            if ((dirtyFlags & 0x4000L) != 0) {
                com.bellelin.livepicture.bindingdapter.RecyclerViewBindingAdapter.notifyChange(this.mboundView9, draftFlowNotify);
            }
            if ((dirtyFlags & 0x8000L) != 0) {
                com.bellelin.livepicture.bindingdapter.RecyclerViewBindingAdapter.notifyChange(this.mboundView10, cloudFlowNotify);
            }
        }
        // Listeners are attached only on full refresh; the proxy is read on each tap, so changing
        // it needs no rebind.
        if ((dirtyFlags & 0x10000L) != 0) {
            this.mboundView11.setOnClickListener(mCallback1);
            this.mboundView12.setOnClickListener(mCallback2);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Id 1 (mboundView11) calls create and id 2 (mboundView12) calls copy; with no proxy set
        // the tap does nothing.
        switch(sourceId) {
            case 1: {
                com.bellelin.livepicture.ui.fragment.HomeFragment.ClickProxy clickProxy = mClickProxy;
                if (clickProxy != null) {
                    clickProxy.create();
                }
                break;
            }
            case 2: {
                com.bellelin.livepicture.ui.fragment.HomeFragment.ClickProxy clickProxy = mClickProxy;
                if (clickProxy != null) {
                    clickProxy.copy();
                }
                break;
            }
        }
    }
}
