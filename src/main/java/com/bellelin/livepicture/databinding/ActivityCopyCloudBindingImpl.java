/*
 * Binds the copy-cloud screen's layout to a CopyCloudViewModel, three adapters and a ProxyClick
 * handler. Setters and the LiveData or ObservableField change callbacks only set bits in
 * mDirtyFlags and schedule a rebind. executeBindings then takes and clears those bits under the
 * lock and re-reads only the view-model values whose bits are set, moving each observer
 * registration to the current holder. It pushes the results into the magic indicator, the view
 * pager, both lists, the included title bar and the copy button. Clicks on the title bar's back
 * control and on the copy TextView come back through _internalCallbackOnClick, which forwards them
 * to whatever ProxyClick is set at that moment.
 */
package com.bellelin.livepicture.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.generated.callback.click.BindingClickListener;

public class ActivityCopyCloudBindingImpl extends ActivityCopyCloudBinding implements BindingClickListener.Listener {

    /**
     * Built in the static block with seven binding slots: the title bar layout is included
     * directly under the root and its binding is stored in slot 6.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Left null in the static block, so mapBindings collects no views by id alone and every bound
     * view comes from a slot in the bindings array.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Binding of the included title bar; invalidateAll, hasPendingBindings, setLifecycleOwner and
     * executeBindings all forward to it as well.
     */
    @Nullable
    public final com.bellelin.livepicture.databinding.IncludeBaseTitleBinding mboundView1;
    /**
     * Taken from slot 3 of the bindings array; receives the draft-flow adapter, the backup list
     * and its notify flag.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView mboundView2;
    /**
     * Taken from slot 4; gets the mCallback2 click listener and the constant shape background on a
     * full rebind.
     */
    @NonNull
    public final android.widget.TextView mboundView3;
    /**
     * Taken from slot 5; receives the draft-edit adapter, its list and its notify flag.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView mboundView4;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback2;
    /**
     * Created once in the constructor with source ids 2 and 1, and each reports clicks to
     * _internalCallbackOnClick with its id: mCallback1 is handed to the title bar as its back
     * handler, mCallback2 is set on the copy TextView.
     */
    @Nullable
    public final android.view.View.OnClickListener mCallback1;

    /**
     * Bit layout: 0x1 to 0x40 are the seven observed view-model values, in the order of the
     * onFieldChange cases. 0x80, 0x100 and 0x200 are the works, draft-flow and draft-edit
     * adapters, 0x400 the view model and 0x800 the click proxy. 0x1000 means a full rebind. The
     * value starts at -1 (every bit set) until the constructor's invalidateAll replaces it with
     * 0x1000. Each read and write in this class holds the lock on this.
     */
    public long mDirtyFlags = -1L;

    static {
        // Seven slots: 0 the root, 1 and 2 the indicator and pager, 3 to 5 the two lists and the
        // copy button, 6 the included title bar.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"include_base_title"},
            new int[] {6},
            new int[] {com.bellelin.livepicture.R.layout.include_base_title});
        sViewsWithIds = null;
    }

    public ActivityCopyCloudBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills the seven-entry array that the second
        // constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public ActivityCopyCloudBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent stores slot 1 as magicIndicator and slot 2 as viewPager. The 7 is the count
        // of local observable slots, matching cases 0 to 6 of onFieldChange.
        super(bindingComponent, root, 7
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[1]
            , (androidx.viewpager.widget.ViewPager) bindings[2]
            );
        // The tags only marked views for mapBindings; each bound view's tag is reset to null here.
        this.magicIndicator.setTag(null);
        this.viewPager.setTag(null);
        this.mboundView1 = (com.bellelin.livepicture.databinding.IncludeBaseTitleBinding) bindings[6];
        // Links the included title bar binding to this one, so it is rebound as part of this
        // binding.
        setContainedBinding(this.mboundView1);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.recyclerview.widget.RecyclerView) bindings[3];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[4];
        this.mboundView3.setTag(null);
        this.mboundView4 = (androidx.recyclerview.widget.RecyclerView) bindings[5];
        this.mboundView4.setTag(null);
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // listeners
        mCallback2 = new BindingClickListener(this, 2);
        mCallback1 = new BindingClickListener(this, 1);
        // Only marks a full rebind; the views receive their first values in the next
        // executeBindings pass, not in the constructor.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed, because every mask tested in executeBindings contains
                // 0x1000; this one bit is enough to re-read all values and set all views.
                mDirtyFlags = 0x1000L;
        }
        // The title bar is invalidated too, so its own bindings rerun when executeBindingsOn
        // reaches it.
        mboundView1.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending while any bit is still set here or while the included title bar has pending
            // work of its own.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 14 to 18 map to the five bindable variables. Any other id is left alone and returns
        // false, so the caller knows the variable was not taken.
        if (17 == variableId) {
            setWorksCenterAdapter((com.bellelin.livepicture.adapter.WorksCenterAdapter) variable);
        }
        else if (16 == variableId) {
            setDraftFlowAdapter((androidx.recyclerview.widget.ListAdapter<com.dalrivio.veflow.bean.info.BackupInfo, androidx.recyclerview.widget.RecyclerView.ViewHolder>) variable);
        }
        else if (15 == variableId) {
            setDraftEditAdapter((androidx.recyclerview.widget.ListAdapter<com.lannovo.api.IVirtualImageInfo, androidx.recyclerview.widget.RecyclerView.ViewHolder>) variable);
        }
        else if (18 == variableId) {
            setViewModel((com.bellelin.livepicture.state.CopyCloudViewModel) variable);
        }
        else if (14 == variableId) {
            setProxyClick((com.bellelin.livepicture.ui.activity.CopyCloudActivity.ProxyClick) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter keeps the same order: store the field, set its bit under the lock, notify
     * listeners with the variable's id, then schedule a rebind. Bit 0x80 drives only
     * packChildViewPager (mask 0x1080) and causes no view-model read.
     */
    public void setWorksCenterAdapter(@Nullable com.bellelin.livepicture.adapter.WorksCenterAdapter WorksCenterAdapter) {
        this.mWorksCenterAdapter = WorksCenterAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    /**
     * Bit 0x100 belongs to mask 0x1508, so a new adapter also re-reads the draft-flow list, and
     * baseData receives both together.
     */
    public void setDraftFlowAdapter(@Nullable androidx.recyclerview.widget.ListAdapter<com.dalrivio.veflow.bean.info.BackupInfo, androidx.recyclerview.widget.RecyclerView.ViewHolder> DraftFlowAdapter) {
        this.mDraftFlowAdapter = DraftFlowAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    /**
     * Bit 0x200 belongs to mask 0x1620, so the draft-edit list is re-read and rebound along with
     * the new adapter.
     */
    public void setDraftEditAdapter(@Nullable androidx.recyclerview.widget.ListAdapter<com.lannovo.api.IVirtualImageInfo, androidx.recyclerview.widget.RecyclerView.ViewHolder> DraftEditAdapter) {
        this.mDraftEditAdapter = DraftEditAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    /**
     * Bit 0x400 is part of every view-model mask, so swapping the model re-reads all seven values
     * and moves every observer registration to the new model's holders.
     */
    public void setViewModel(@Nullable com.bellelin.livepicture.state.CopyCloudViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    /**
     * Bit 0x800 appears in no mask of executeBindings. The proxy is read only when a click
     * arrives, so a new one takes effect on the next click without any view update.
     */
    public void setProxyClick(@Nullable com.bellelin.livepicture.ui.activity.CopyCloudActivity.ProxyClick ProxyClick) {
        this.mProxyClick = ProxyClick;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passed on to the title bar so its own LiveData bindings observe with the same owner.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView1.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateLiveDataRegistration or
        // updateRegistration in executeBindings, so the cases must stay in step with those calls.
        // Unknown slots return false and trigger no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeIndexChange((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onDraftEditListNotifyChange((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onViewPagerIndexChange((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onDraftFlowListChange((androidx.lifecycle.MutableLiveData<java.util.List<com.dalrivio.veflow.bean.info.BackupInfo>>) object, fieldId);
            case 4 :
                return onTitleChange((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onDraftEditListChange((androidx.lifecycle.MutableLiveData<java.util.List<com.lannovo.api.IVirtualImageInfo>>) object, fieldId);
            case 6 :
                return onDraftFlowListNotifyChange((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, a change of the whole value, sets the bit; returning true tells the caller a
     * rebind is needed.
     */
    public final boolean onChangeIndexChange(androidx.lifecycle.MutableLiveData<java.lang.Integer> ChangeIndex, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onDraftEditListNotifyChange(androidx.lifecycle.MutableLiveData<java.lang.Boolean> DraftEditListNotify, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onViewPagerIndexChange(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewPagerIndex, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onDraftFlowListChange(androidx.lifecycle.MutableLiveData<java.util.List<com.dalrivio.veflow.bean.info.BackupInfo>> DraftFlowList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Title is an ObservableField rather than LiveData and is registered with updateRegistration,
     * but the same fieldId rule applies.
     */
    public final boolean onTitleChange(androidx.databinding.ObservableField<java.lang.String> Title, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    public final boolean onDraftEditListChange(androidx.lifecycle.MutableLiveData<java.util.List<com.lannovo.api.IVirtualImageInfo>> DraftEditList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    public final boolean onDraftFlowListNotifyChange(androidx.lifecycle.MutableLiveData<java.lang.Boolean> DraftFlowListNotify, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Taking and clearing the flags in one locked step means a change that arrives during this
        // pass sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer viewModelChangeIndexGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelChangeIndex = null;
        java.util.List viewModelDraftEditListGetValue = null;
        java.lang.String viewModelTitleGet = null;
        java.lang.Boolean viewModelDraftEditListNotifyGetValue = null;
        java.lang.Boolean viewModelDraftFlowListNotifyGetValue = null;
        java.util.List viewModelDraftFlowListGetValue = null;
        androidx.lifecycle.LiveData<java.util.List<com.lannovo.api.IVirtualImageInfo>> viewModelDraftEditList = null;
        // Fields are copied to locals once, so the whole pass works on one set of inputs even if a
        // setter runs meanwhile.
        com.bellelin.livepicture.adapter.WorksCenterAdapter worksAdapter = mWorksCenterAdapter;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelDraftEditListNotify = null;
        java.lang.Integer viewModelViewPagerIndexGetValue = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
        boolean viewModelDraftFlowListNotifyGetValueInt0 = false;
        int viewModelViewPagerIndexGetValueInt0 = 0;
        boolean viewModelDraftEditListNotifyGetValueInt0 = false;
        com.bellelin.livepicture.state.CopyCloudViewModel viewModel = mViewModel;
        androidx.recyclerview.widget.ListAdapter backupAdapter = mDraftFlowAdapter;
        androidx.lifecycle.LiveData<java.util.List<com.dalrivio.veflow.bean.info.BackupInfo>> viewModelDraftFlowList = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelViewPagerIndex = null;
        androidx.recyclerview.widget.ListAdapter virtualImageAdapter = mDraftEditAdapter;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelDraftFlowListNotify = null;

        // 0x177f covers every bit except the works adapter (0x80) and the click proxy (0x800),
        // neither of which needs a view-model read. For example, setWorksCenterAdapter alone gives
        // 0x80: this block is skipped and only the 0x1080 step below runs.
        if ((dirtyFlags & 0x177fL) != 0) {
            // 0x1401 means a full rebind, a new view model or a changeIndex change. With a null
            // view model the holder stays null, so slot 0's observer is dropped and changeTitle
            // receives null.
            if ((dirtyFlags & 0x1401L) != 0) {
                if (viewModel != null) {
                    // read viewModel.changeIndex
                    viewModelChangeIndex = viewModel.getChangeIndex();
                }
                // Re-registering on each pass moves the observer to whichever holder the current
                // view model returns, or drops it when that holder is null.
                updateLiveDataRegistration(0, viewModelChangeIndex);

                if (viewModelChangeIndex != null) {
                    // read viewModel.changeIndex.getValue()
                    viewModelChangeIndexGetValue = viewModelChangeIndex.getValue();
                }
            }
            // When the holder or its value is null, safeUnbox turns the Boolean into false, and
            // notifyChange receives false.
            if ((dirtyFlags & 0x1402L) != 0) {
                if (viewModel != null) {
                    // read viewModel.draftEditListNotyfy
                    viewModelDraftEditListNotify = viewModel.getDraftEditListNotyfy();
                }
                updateLiveDataRegistration(1, viewModelDraftEditListNotify);

                if (viewModelDraftEditListNotify != null) {
                    // read viewModel.draftEditListNotyfy.getValue()
                    viewModelDraftEditListNotifyGetValue = viewModelDraftEditListNotify.getValue();
                }

                // read safeUnbox(viewModel.draftEditListNotyfy.getValue())
                viewModelDraftEditListNotifyGetValueInt0 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDraftEditListNotifyGetValue);
            }
            // A missing pager index unboxes to 0, so the pager is configured for index 0.
            if ((dirtyFlags & 0x1404L) != 0) {
                if (viewModel != null) {
                    // read viewModel.changeViewPagerIndex
                    viewModelViewPagerIndex = viewModel.getChangeViewPagerIndex();
                }
                updateLiveDataRegistration(2, viewModelViewPagerIndex);

                if (viewModelViewPagerIndex != null) {
                    // read viewModel.changeViewPagerIndex.getValue()
                    viewModelViewPagerIndexGetValue = viewModelViewPagerIndex.getValue();
                }

                // read safeUnbox(viewModel.changeViewPagerIndex.getValue())
                viewModelViewPagerIndexGetValueInt0 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelViewPagerIndexGetValue);
            }
            // 0x1508 also includes the draft-flow adapter bit 0x100, so the list is re-read
            // whenever the adapter changes.
            if ((dirtyFlags & 0x1508L) != 0) {
                if (viewModel != null) {
                    // read viewModel.draftFlowList
                    viewModelDraftFlowList = viewModel.getDraftFlowList();
                }
                updateLiveDataRegistration(3, viewModelDraftFlowList);

                if (viewModelDraftFlowList != null) {
                    // read viewModel.draftFlowList.getValue()
                    viewModelDraftFlowListGetValue = viewModelDraftFlowList.getValue();
                }
            }
            if ((dirtyFlags & 0x1410L) != 0) {
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                }
                updateRegistration(4, viewModelTitle);

                if (viewModelTitle != null) {
                    // read viewModel.title.get()
                    viewModelTitleGet = viewModelTitle.get();
                }
            }
            // 0x1620 also includes the draft-edit adapter bit 0x200.
            if ((dirtyFlags & 0x1620L) != 0) {
                if (viewModel != null) {
                    // read viewModel.draftEditList
                    viewModelDraftEditList = viewModel.getDraftEditList();
                }
                updateLiveDataRegistration(5, viewModelDraftEditList);

                if (viewModelDraftEditList != null) {
                    // read viewModel.draftEditList.getValue()
                    viewModelDraftEditListGetValue = viewModelDraftEditList.getValue();
                }
            }
            // Same null-to-false unboxing as the draft-edit notify flag.
            if ((dirtyFlags & 0x1440L) != 0) {
                if (viewModel != null) {
                    // read viewModel.draftFlowListNotify
                    viewModelDraftFlowListNotify = viewModel.getDraftFlowListNotify();
                }
                updateLiveDataRegistration(6, viewModelDraftFlowListNotify);

                if (viewModelDraftFlowListNotify != null) {
                    // read viewModel.draftFlowListNotify.getValue()
                    viewModelDraftFlowListNotifyGetValue = viewModelDraftFlowListNotify.getValue();
                }

                // read safeUnbox(viewModel.draftFlowListNotify.getValue())
                viewModelDraftFlowListNotifyGetValueInt0 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDraftFlowListNotifyGetValue);
            }
        }
        // Each view update runs only when its input bits were set, using the values read above; a
        // view whose bits are clear keeps what it already shows.
        if ((dirtyFlags & 0x1401L) != 0) {
            com.bellelin.livepicture.bindingdapter.MagicIndicatorBindAdapter.changeTitle(this.magicIndicator, viewModelChangeIndexGetValue);
        }
        // 0x1080: only a full rebind or a new works adapter re-packs the indicator; the view model
        // plays no part.
        if ((dirtyFlags & 0x1080L) != 0) {
            com.bellelin.livepicture.bindingdapter.MagicIndicatorBindAdapter.packChildViewPager(this.magicIndicator, worksAdapter);
        }
        if ((dirtyFlags & 0x1404L) != 0) {
            com.bellelin.livepicture.bindingdapter.ViewPagerBindingAdapter.mainViewPagersetItemViewConfig(this.viewPager, viewModelViewPagerIndexGetValueInt0);
        }
        // Runs only on a full rebind, because both listeners are fixed objects and the copy
        // button's background takes only constant arguments.
        if ((dirtyFlags & 0x1000L) != 0) {
            this.mboundView1.setClickBack(mCallback1);
            this.mboundView3.setOnClickListener(mCallback2);
            // shape background of the copy button
            com.bellelin.livepicture.shape.ShapeBindingAdapter.setShapeBackground(this.mboundView3, 0, -299292417, -299292417, 1.0F, 0.0F, 0.0F, 16.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null,
                    0, 0, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, null, 0,
                    0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null, 0, 0, null, null, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, null, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, null, null, null, 0, 0, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0, null, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null,
                    null, 0, 0, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, null,
                    0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null, 0, 0, null, null, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, null, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, null, null, null, 0, 0, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0, null, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null,
                    null, 0, 0, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null,
                    null, null, null, null, null, null);
        }
        if ((dirtyFlags & 0x1410L) != 0) {
            // The title goes into the included binding and reaches its view when executeBindingsOn
            // runs at the end of this pass.
            this.mboundView1.setTitle(viewModelTitleGet);
        }
        if ((dirtyFlags & 0x1440L) != 0) {
            // The draft-flow notify flag goes to the RecyclerView from slot 3, and the same view
            // receives the list itself just below.
            com.bellelin.livepicture.bindingdapter.RecyclerViewBindingAdapter.notifyChange(this.mboundView2, viewModelDraftFlowListNotifyGetValueInt0);
        }
        if ((dirtyFlags & 0x1508L) != 0) {
            com.bellelin.livepicture.bindingdapter.RecyclerViewBindingAdapter.baseData(this.mboundView2, backupAdapter, viewModelDraftFlowListGetValue);
        }
        if ((dirtyFlags & 0x1402L) != 0) {
            com.bellelin.livepicture.bindingdapter.RecyclerViewBindingAdapter.notifyChange(this.mboundView4, viewModelDraftEditListNotifyGetValueInt0);
        }
        if ((dirtyFlags & 0x1620L) != 0) {
            com.bellelin.livepicture.bindingdapter.RecyclerViewBindingAdapter.baseData(this.mboundView4, virtualImageAdapter, viewModelDraftEditListGetValue);
        }
        // Runs the title bar's pending bindings last, after setClickBack and setTitle have given
        // it new values in this pass.
        executeBindingsOn(mboundView1);
    }

    // source id 1: back button of the title bar, source id 2: copy button
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.bellelin.livepicture.ui.activity.CopyCloudActivity.ProxyClick proxyClick = mProxyClick;
        // A click that arrives before setProxyClick, or after the proxy is set to null, does
        // nothing.
        if (sourceId == 1) {
            if (proxyClick != null) {
                proxyClick.back();
            }
        }
        else if (sourceId == 2) {
            if (proxyClick != null) {
                proxyClick.copy();
            }
        }
    }
}
