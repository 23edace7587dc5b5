/*
 * Binds the sample screen, which has a root linear layout, an indicator view and a list, using a
 * view model's title field and string list plus two adapters. Setters store a variable, set its
 * dirty bit and request a rebind. Changes in the observed sources reach onFieldChange, which sets
 * bit 0x1 for the title or 0x2 for the list. executeBindings takes and clears the bits, re-reads
 * from the view model only the values whose inputs changed, re-registers the observed sources, and
 * pushes each value to its view through the binding adapters. Bit 0x40 means a full refresh and is
 * part of every mask.
 */
package com.bellelin.livepicture.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentSampleBindingImpl extends FragmentSampleBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    @NonNull
    public final net.lucode.hackware.magicindicator.MagicIndicator mboundView1;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView mboundView2;

    public FragmentSampleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public FragmentSampleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed sources: local field 0 is the title field and local
        // field 1 is the sample list, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (net.lucode.hackware.magicindicator.MagicIndicator) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.recyclerview.widget.RecyclerView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x40 alone is enough for a full pass, because every check in
                // executeBindings includes it.
                mDirtyFlags = 0x40L;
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
        if (49 == variableId) {
            setSampleAdapter((androidx.recyclerview.widget.ListAdapter<java.lang.String, androidx.recyclerview.widget.RecyclerView.ViewHolder>) variable);
        }
        else if (69 == variableId) {
            setViewModel((com.bellelin.livepicture.state.SampleViewModel) variable);
        }
        else if (68 == variableId) {
            setClickProxy((com.bellelin.livepicture.ui.fragment.SampleFragment.ClickProxy) variable);
        }
        else if (67 == variableId) {
            setTitleAdapter((com.bellelin.livepicture.adapter.SampleTitleAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSampleAdapter(@Nullable androidx.recyclerview.widget.ListAdapter<java.lang.String, androidx.recyclerview.widget.RecyclerView.ViewHolder> SampleAdapter) {
        this.mSampleAdapter = SampleAdapter;
        synchronized(this) {
            // Bit 0x4 affects only the list: it matches mask 0x4e, so the list is re-read and
            // baseData is called, while 0x4 & 0x49 is 0, so the title is left alone.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.bellelin.livepicture.state.SampleViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is in both 0x49 and 0x4e, so a new view model re-reads and re-registers both
            // the title field and the sample list.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(69);
        super.requestRebind();
    }
    public void setClickProxy(@Nullable com.bellelin.livepicture.ui.fragment.SampleFragment.ClickProxy ClickProxy) {
    }
    public void setTitleAdapter(@Nullable com.bellelin.livepicture.adapter.SampleTitleAdapter TitleAdapter) {
        this.mTitleAdapter = TitleAdapter;
        synchronized(this) {
            // Bit 0x20 is only in 0x60, so a new title adapter rebinds the indicator but reads
            // nothing from the view model.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The casts are unchecked; each local id is registered below with the matching
                // type, 0 through updateRegistration and 1 through updateLiveDataRegistration.
                return onTitleChanged((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 1 :
                return onSampleListChanged((androidx.lifecycle.MutableLiveData<java.util.List<java.lang.String>>) object, fieldId);
        }
        return false;
    }
    public final boolean onTitleChanged(androidx.databinding.ObservableField<java.lang.Integer> Title, int fieldId) {
        // fieldId 0 means the whole object changed; any other property id returns false and causes
        // no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true tells ViewDataBinding to request a rebind.
            return true;
        }
        return false;
    }
    public final boolean onSampleListChanged(androidx.lifecycle.MutableLiveData<java.util.List<java.lang.String>> SampleList, int fieldId) {
        // As with the title, only fieldId 0 sets the list bit; other ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock means a change that arrives during the pass sets a fresh bit
            // and causes another pass.
            mDirtyFlags = 0;
        }
        androidx.recyclerview.widget.ListAdapter<java.lang.String, androidx.recyclerview.widget.RecyclerView.ViewHolder> sampleAdapter = mSampleAdapter;
        com.bellelin.livepicture.state.SampleViewModel viewModel = mViewModel;
        com.bellelin.livepicture.adapter.SampleTitleAdapter titleAdapter = mTitleAdapter;
        java.lang.Integer changeTitleGet = null;
        java.util.List<java.lang.String> sampleDataListGetValue = null;

        // 0x4f gathers every bit whose update needs a view-model value (0x1, 0x2, 0x4, 0x8 and
        // 0x40), so a change to the title adapter (0x20) alone skips these reads.
        if ((dirtyFlags & 0x4fL) != 0) {

            if ((dirtyFlags & 0x49L) != 0) {
                androidx.databinding.ObservableField<java.lang.Integer> viewModelChangeTitle = null;
                if (viewModel != null) {
                    viewModelChangeTitle = viewModel.getChangeTitle();
                }
                // Re-registering on each pass moves observation to the current view model's field;
                // with a null view model the slot is cleared and changeTitleGet stays null.
                updateRegistration(0, viewModelChangeTitle);

                if (viewModelChangeTitle != null) {
                    changeTitleGet = viewModelChangeTitle.get();
                }
            }
            if ((dirtyFlags & 0x4eL) != 0) {
                androidx.lifecycle.LiveData<java.util.List<java.lang.String>> viewModelSampleDataList = null;
                if (viewModel != null) {
                    viewModelSampleDataList = viewModel.getSampleDataList();
                }
                // The list is handled the same way as local field 1; if the view model or its
                // LiveData is null, baseData receives a null list.
                updateLiveDataRegistration(1, viewModelSampleDataList);

                if (viewModelSampleDataList != null) {
                    sampleDataListGetValue = viewModelSampleDataList.getValue();
                }
            }
        }
        if ((dirtyFlags & 0x49L) != 0) {

            // Runs on 0x1, 0x8 or 0x40. For example, a change to the title field (0x1) reaches
            // only this call, since 0x1 & 0x4e is 0 and the list is untouched.
            com.bellelin.livepicture.bindingdapter.MagicIndicatorBindAdapter.changeTitle(this.mboundView1, changeTitleGet);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // Runs only on a title-adapter change or a full refresh.
            com.bellelin.livepicture.bindingdapter.MagicIndicatorBindAdapter.bind(this.mboundView1, titleAdapter, false);
        }
        if ((dirtyFlags & 0x4eL) != 0) {

            // The adapter and the list are passed together, so either a new adapter (0x4) or a new
            // list (0x2) sends both again.
            com.bellelin.livepicture.bindingdapter.RecyclerViewBindingAdapter.baseData(this.mboundView2, sampleAdapter, sampleDataListGetValue);
        }
    }
    // bits of the bindings waiting to be executed
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
