/*
 * Connects the main screen's MainViewModel and two adapters to its MagicIndicator and ViewPager.
 * Setters and the three change callbacks only set bits in mDirtyFlags and request a rebind.
 * executeBindings takes and clears those bits, re-reads the pager index, tab index and center flag
 * only where needed, and keeps one observer on each. It then calls the indicator and pager binding
 * adapters just for the inputs that changed.
 */
package com.bellelin.livepicture.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityMainBindingImpl extends ActivityMainBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    /**
     * Bits: 0x1 pagerIndex, 0x2 index, 0x4 center, 0x8 view model, 0x10 pager adapter, 0x40 bottom
     * adapter, 0x80 full rebind. The value stays -1 until the constructor's invalidateAll sets it
     * to 0x80.
     */
    public long mDirtyFlags = -1L;

    static {
        // No included layouts and no views collected by id alone, so mapBindings fills its three
        // slots from the layout's tagged views.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is the indicator and slot 1 the pager. The 3 is the count of observable slots,
        // matching cases 0 to 2 of onFieldChange.
        super(bindingComponent, root, 3
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[2]
            , (androidx.viewpager.widget.ViewPager) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.magicIndicator.setTag(null);
        this.viewPager.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is part of every mask tested in executeBindings, so this one bit reruns
                // every update.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 53, 54, 8 and 52 are accepted; any other id returns false.
        if (53 == variableId) {
            setViewModel((com.bellelin.livepicture.state.MainViewModel) variable);
        }
        else if (54 == variableId) {
            setPagerAdapter((com.bellelin.livepicture.adapter.MainPagerAdapter) variable);
        }
        else if (8 == variableId) {
            setClickProxy((com.bellelin.livepicture.ui.activity.MainActivity.ClickProxy) variable);
        }
        else if (52 == variableId) {
            setBottomAdapter((com.bellelin.livepicture.adapter.MainButtomAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x8 is in masks 0x89, 0x8a and 0xcc, so a new view model re-reads all three values and
     * moves each observer to its holders.
     */
    public void setViewModel(@Nullable com.bellelin.livepicture.state.MainViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }
    /**
     * Bit 0x40 is in mask 0xcc, so the center flag is re-read and bind receives the new adapter
     * together with it.
     */
    public void setBottomAdapter(@Nullable com.bellelin.livepicture.adapter.MainButtomAdapter BottomAdapter) {
        this.mBottomAdapter = BottomAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }
    /**
     * Bit 0x10 appears only in mask 0x90, so only mainViewPagerConfig reruns.
     */
    public void setPagerAdapter(@Nullable com.bellelin.livepicture.adapter.MainPagerAdapter PagerAdapter) {
        this.mPagerAdapter = PagerAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }
    // the click proxy is not used by this layout
    public void setClickProxy(@Nullable com.bellelin.livepicture.ui.activity.MainActivity.ClickProxy ClickProxy) {
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Case numbers match the slots used with updateLiveDataRegistration and updateRegistration
        // in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onPagerIndexChange((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onIndexChange((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 2 :
                return onCenterChange((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, a whole-value change, sets the bit and asks for a rebind.
     */
    public final boolean onPagerIndexChange(androidx.lifecycle.MutableLiveData<java.lang.Integer> PagerIndex, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onIndexChange(androidx.databinding.ObservableField<java.lang.Integer> Index, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onCenterChange(androidx.databinding.ObservableField<java.lang.Boolean> Center, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are taken and cleared in one locked step, so a change during the pass
        // schedules another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelPagerIndex = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelCenter = null;
        java.lang.Boolean viewModelCenterGet = null;
        boolean viewModelCenterGetInt0 = false;
        com.bellelin.livepicture.state.MainViewModel viewModel = mViewModel;
        int viewModelPagerIndexGetValueInt0 = 0;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelIndex = null;
        com.bellelin.livepicture.adapter.MainPagerAdapter pagerAdapter = mPagerAdapter;
        java.lang.Integer viewModelIndexGet = null;
        com.bellelin.livepicture.adapter.MainButtomAdapter bottomAdapter = mBottomAdapter;
        java.lang.Integer viewModelPagerIndexGetValue = null;

        // 0xcf leaves out the pager adapter bit 0x10, which needs no view-model read. For example,
        // setPagerAdapter alone gives 0x10: this block is skipped and only the 0x90 step below
        // runs.
        if ((dirtyFlags & 0xcfL) != 0) {


            // A null view model or value ends up as 0 after safeUnbox, so the pager is set to
            // index 0.
            if ((dirtyFlags & 0x89L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.pagerIndex
                        viewModelPagerIndex = viewModel.getPagerIndex();
                    }
                updateLiveDataRegistration(0, viewModelPagerIndex);


                if (viewModelPagerIndex != null) {
                    // read viewModel.pagerIndex.getValue()
                    viewModelPagerIndexGetValue = viewModelPagerIndex.getValue();
                }


                    // read safeUnbox(viewModel.pagerIndex.getValue())
                    viewModelPagerIndexGetValueInt0 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPagerIndexGetValue);
            }
            if ((dirtyFlags & 0x8aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.index
                        viewModelIndex = viewModel.getIndex();
                    }
                // index and center are ObservableFields, so they are registered with
                // updateRegistration.
                updateRegistration(1, viewModelIndex);


                if (viewModelIndex != null) {
                    // read viewModel.index.get()
                    viewModelIndexGet = viewModelIndex.get();
                }
            }
            // 0xcc includes the bottom adapter bit 0x40; a missing center value unboxes to false.
            if ((dirtyFlags & 0xccL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.center
                        viewModelCenter = viewModel.getCenter();
                    }
                updateRegistration(2, viewModelCenter);


                if (viewModelCenter != null) {
                    // read viewModel.center.get()
                    viewModelCenterGet = viewModelCenter.get();
                }


                    // read safeUnbox(viewModel.center.get())
                    viewModelCenterGetInt0 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCenterGet);
            }
        }
        // The boxed index is passed through as is, so changeTitle can receive null.
        if ((dirtyFlags & 0x8aL) != 0) {
            com.bellelin.livepicture.bindingdapter.MagicIndicatorBindAdapter.changeTitle(this.magicIndicator, viewModelIndexGet);
        }
        if ((dirtyFlags & 0xccL) != 0) {
            // The adapter and the center flag always go in together, which is why either one's bit
            // re-reads center above.
            com.bellelin.livepicture.bindingdapter.MagicIndicatorBindAdapter.bind(this.magicIndicator, bottomAdapter, viewModelCenterGetInt0);
        }
        if ((dirtyFlags & 0x89L) != 0) {
            com.bellelin.livepicture.bindingdapter.ViewPagerBindingAdapter.mainViewPagersetItemViewConfig(this.viewPager, viewModelPagerIndexGetValueInt0);
        }
        if ((dirtyFlags & 0x90L) != 0) {
            // Only a full rebind or a new pager adapter reaches this call; the view model is not
            // involved.
            com.bellelin.livepicture.bindingdapter.ViewPagerBindingAdapter.mainViewPagerConfig(this.viewPager, pagerAdapter);
        }
    }
}
