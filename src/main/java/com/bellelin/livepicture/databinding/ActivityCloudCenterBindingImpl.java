/*
 * Binds the cloud-center layout: the draft list reaches the recycler view through the draft
 * adapter, two index fields drive the tab indicator and the view pager, the works adapter is
 * attached to the indicator, and the included title bar gets the title and a back listener.
 * Setters and observed-field callbacks set bits in mDirtyFlags and schedule a rebind;
 * executeBindings takes and clears the bits and runs only the steps whose masks they hit. Four
 * view-model values, one of them LiveData, are observed through local slots 0 to 3.
 */
package com.bellelin.livepicture.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bellelin.livepicture.BR;
import com.bellelin.livepicture.R;
import com.bellelin.livepicture.adapter.WorksCenterAdapter;
import com.bellelin.livepicture.bindingdapter.MagicIndicatorBindAdapter;
import com.bellelin.livepicture.bindingdapter.RecyclerViewBindingAdapter;
import com.bellelin.livepicture.bindingdapter.ViewPagerBindingAdapter;
import com.bellelin.livepicture.state.CloudCenterViewModel;
import com.bellelin.livepicture.ui.activity.CloundCenterActivity;
import com.lannovo.api.IVirtualImageInfo;
import com.dalrivio.veflow.bean.info.DraftCloudInfo;

import app.binding.generated.callback.click.BindingClickListener;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ActivityCloudCenterBindingImpl extends ActivityCloudCenterBinding implements BindingClickListener.Listener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Six binding slots; the title layout is included in slot 4, and the view with id
        // guideline2 is mapped to slot 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0,
                new String[] {"include_base_title"},
                new int[] {4},
                new int[] {R.layout.include_base_title});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline2, 5);
    }

    @NonNull
    public final ConstraintLayout rootLayout;

    @Nullable
    public final IncludeBaseTitleBinding includeBaseTitle;

    @Nullable
    public final View.OnClickListener clickCallback;

    /**
     * All bits set until the constructor's invalidateAll replaces them with the full-refresh bit.
     */
    public long mDirtyFlags = -1L;

    public ActivityCloudCenterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public ActivityCloudCenterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observed local fields; slot 3 ends up in the recyclerView field, since the base
        // constructor keeps only its second RecyclerView argument.
        super(bindingComponent, root, 4
                , (RecyclerView) bindings[5]
                , (RecyclerView) bindings[3]
                , (MagicIndicator) bindings[1]
                , (ViewPager) bindings[2]
        );
        this.recyclerView.setTag(null);
        this.magicIndicator.setTag(null);
        this.viewPager.setTag(null);
        this.includeBaseTitle = (IncludeBaseTitleBinding) bindings[4];
        setContainedBinding(this.includeBaseTitle);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        this.clickCallback = new BindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 512 is 0x200, flag 9: a full refresh that every mask in executeBindings contains, so
            // the first pass sets every view.
            mDirtyFlags = 512L;
        }
        includeBaseTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeBaseTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 27 still returns true though setVirtualImageAdapter keeps nothing, so setting that
        // variable changes no view.
        if (28 == variableId) {
            setWorksAdapter((WorksCenterAdapter) variable);
        }
        else if (27 == variableId) {
            setVirtualImageAdapter((ListAdapter<IVirtualImageInfo, androidx.recyclerview.widget.RecyclerView.ViewHolder>) variable);
        }
        else if (26 == variableId) {
            setDraftAdapter((ListAdapter<DraftCloudInfo, androidx.recyclerview.widget.RecyclerView.ViewHolder>) variable);
        }
        else if (10 == variableId) {
            setViewModel((CloudCenterViewModel) variable);
        }
        else if (25 == variableId) {
            setClickProxy((CloundCenterActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setWorksAdapter(@Nullable WorksCenterAdapter WorksAdapter) {
        this.mWorksAdapter = WorksAdapter;
        synchronized(this) {
            // 0x10 is only in mask 0x210, so a new works adapter is reattached to the indicator
            // without rereading any view-model field.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    public void setVirtualImageAdapter(@Nullable ListAdapter<IVirtualImageInfo, RecyclerView.ViewHolder> VirtualImageAdapter) {
        // The value is ignored.
    }
    public void setDraftAdapter(@Nullable ListAdapter<DraftCloudInfo, RecyclerView.ViewHolder> DraftAdapter) {
        this.mDraftAdapter = DraftAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    public void setViewModel(@Nullable CloudCenterViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    public void setClickProxy(@Nullable CloundCenterActivity.ClickProxy ClickProxy) {
        this.mClickProxy = ClickProxy;
        synchronized(this) {
            // Bit 0x100 is in no mask: the back callback reads mClickProxy on each click, so a new
            // proxy needs no rebind.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots match the registrations in executeBindings: 0 the draft list LiveData, 1 the
        // title, 2 the tab index, 3 the pager index.
        switch (localFieldId) {
            case 0 :
                return onDraftCloudListChanged((MutableLiveData<List<DraftCloudInfo>>) object, fieldId);
            case 1 :
                return onTitleChanged((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeIndexChanged((ObservableField<Integer>) object, fieldId);
            case 3 :
                return onChangeViewPagerIndexChanged((ObservableField<Integer>) object, fieldId);
        }
        return false;
    }
    public final boolean onDraftCloudListChanged(MutableLiveData<List<DraftCloudInfo>> DraftCloudList, int fieldId) {
        // Only a whole-object change marks the slot dirty; other field ids return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onTitleChanged(ObservableField<String> TitleText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeIndexChanged(ObservableField<Integer> ChangeIndex, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewPagerIndexChanged(ObservableField<Integer> ChangeViewPagerIndex, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and cleared under the lock, so setters running during this pass schedule
        // another one instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.bellelin.livepicture.adapter.WorksCenterAdapter worksAdapter = mWorksAdapter;
        androidx.recyclerview.widget.ListAdapter draftAdapter = mDraftAdapter;
        java.lang.Integer changeIndexChangeIndex = null;
        java.lang.String viewModelTitleTitleText = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelChangeIndex = null;
        LiveData<List<DraftCloudInfo>> viewModelDraftCloudList = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelChangeViewPagerIndex = null;
        java.lang.Integer changeViewPagerIndexChangeViewPagerIndex = null;
        com.bellelin.livepicture.state.CloudCenterViewModel viewModel = mViewModel;
        java.util.List<com.dalrivio.veflow.bean.info.DraftCloudInfo> draftCloudList = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;

        // 0x2cf is the union of the four reading masks below; if none of their bits is set, no
        // view-model field is read.
        if ((dirtyFlags & 0x2cfL) != 0) {
            // 0x2c1 is 0x200 | 0x80 | 0x40 | 0x1; after setDraftAdapter only 0x40 is set, and the
            // list is read again so the new adapter gets the current data.
            if ((dirtyFlags & 0x2c1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.draftCloudList
                        viewModelDraftCloudList = viewModel.getDraftCloudList();
                    }
                    // Moves the slot 0 observer to the current LiveData, or drops it when there is
                    // none, so later list updates arrive through onFieldChange case 0.
                    updateLiveDataRegistration(0, viewModelDraftCloudList);


                    if (viewModelDraftCloudList != null) {
                        // read viewModel.draftCloudList.getValue()
                        draftCloudList = viewModelDraftCloudList.getValue();
                    }
            }
            // 0x282: full refresh, new view model or title changed.
            if ((dirtyFlags & 0x282L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
                    updateRegistration(1, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModel.title.get()
                        viewModelTitleTitleText = viewModelTitle.get();
                    }
            }
            // 0x284: full refresh, new view model or tab index changed.
            if ((dirtyFlags & 0x284L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.changeIndex
                        viewModelChangeIndex = viewModel.getChangeIndex();
                    }
                    updateRegistration(2, viewModelChangeIndex);


                    if (viewModelChangeIndex != null) {
                        // read viewModel.changeIndex.get()
                        changeIndexChangeIndex = viewModelChangeIndex.get();
                    }
            }
            // 0x288: full refresh, new view model or pager index changed.
            if ((dirtyFlags & 0x288L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.changeViewPagerIndex
                        viewModelChangeViewPagerIndex = viewModel.getChangeViewPagerIndex();
                    }
                    updateRegistration(3, viewModelChangeViewPagerIndex);


                    if (viewModelChangeViewPagerIndex != null) {
                        // read viewModel.changeViewPagerIndex.get()
                        changeViewPagerIndexChangeViewPagerIndex = viewModelChangeViewPagerIndex.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x2c1L) != 0) {

            // draftCloudList stays null when there is no view model or the LiveData holds no
            // value, and is passed on as null.
            RecyclerViewBindingAdapter.baseData(this.recyclerView, draftAdapter, draftCloudList);
        }
        if ((dirtyFlags & 0x284L) != 0) {

            MagicIndicatorBindAdapter.changeTitle(this.magicIndicator, changeIndexChangeIndex);
        }
        if ((dirtyFlags & 0x210L) != 0) {

            MagicIndicatorBindAdapter.packChildViewPager(this.magicIndicator, worksAdapter);
        }
        if ((dirtyFlags & 0x288L) != 0) {

            // safeUnbox turns a null index into 0, so a missing view model or unset index still
            // passes 0 to the pager.
            ViewPagerBindingAdapter.mainViewPagersetItemViewConfig(this.viewPager, androidx.databinding.ViewDataBinding.safeUnbox(changeViewPagerIndexChangeViewPagerIndex));
        }
        // The back listener is attached only on a full refresh because it never changes
        // afterwards.
        if ((dirtyFlags & 0x200L) != 0) {

            this.includeBaseTitle.setClickBack(clickCallback);
        }
        if ((dirtyFlags & 0x282L) != 0) {

            this.includeBaseTitle.setTitle(viewModelTitleTitleText);
        }
        // Runs the included title binding's pending work in the same pass.
        executeBindingsOn(includeBaseTitle);
    }
    // Listener Stub Implementations

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // clickProxy
        com.bellelin.livepicture.ui.activity.CloundCenterActivity.ClickProxy clickProxy = mClickProxy;
        // clickProxy != null
        boolean clickProxyJavaLangObjectNull = false;



        // The source id is not checked: this binding has one callback, and each click calls back()
        // when a click proxy is set and does nothing otherwise.
        clickProxyJavaLangObjectNull = (clickProxy) != (null);
        if (clickProxyJavaLangObjectNull) {


            clickProxy.back();
        }
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The included title binding gets the same lifecycle owner.
        super.setLifecycleOwner(lifecycleOwner);
        includeBaseTitle.setLifecycleOwner(lifecycleOwner);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.draftCloudList
        flag 1 (0x2L): viewModel.title
        flag 2 (0x4L): viewModel.changeIndex
        flag 3 (0x8L): viewModel.changeViewPagerIndex
        flag 4 (0x10L): worksAdapter
        flag 6 (0x40L): draftAdapter
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): clickProxy
        flag 9 (0x200L): null
    flag mapping end*/
}
