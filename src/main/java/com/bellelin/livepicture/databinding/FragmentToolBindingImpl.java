/*
 * Binds a layout of one image and three lists to three adapters, a boolean notify flag from the
 * view model, and a click proxy. Each setter stores its variable, sets one dirty bit and requests
 * a rebind. The view model's flag is observed as local field 0 and sets bit 0x1 when it changes.
 * executeBindings clears the bits and applies only the updates whose mask matches: each adapter to
 * its own list, the flag to all three lists through notifyChange, and the single click listener on
 * a full refresh. Clicks go through _internalCallbackOnClick, which reads mClickProxy when the
 * click happens.
 */
package com.bellelin.livepicture.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.generated.callback.click.BindingClickListener;

public class FragmentToolBindingImpl extends FragmentToolBinding implements BindingClickListener.Listener {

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
    public final android.widget.ImageView mboundView1;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView mboundView2;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView mboundView3;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView mboundView4;
    @Nullable
    public final android.view.View.OnClickListener mCallback3;

    public FragmentToolBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects five views: the root layout at 0, the image at 1, and the top,
        // middle and bottom lists at 2, 3 and 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public FragmentToolBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one observed source: the view model's notify flag, registered as local field 0.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.recyclerview.widget.RecyclerView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.recyclerview.widget.RecyclerView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (androidx.recyclerview.widget.RecyclerView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // The single listener carries id 1; _internalCallbackOnClick ignores the id because this
        // is its only source.
        mCallback3 = new BindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the full-refresh bit and is included in every mask in executeBindings.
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
        if (75 == variableId) {
            setViewModel((com.bellelin.livepicture.state.ToolViewModel) variable);
        }
        else if (74 == variableId) {
            setClickProxy((com.bellelin.livepicture.ui.fragment.ToolFragment.ClickProxy) variable);
        }
        else if (62 == variableId) {
            setMiddleAdapter((androidx.recyclerview.widget.ListAdapter) variable);
        }
        else if (61 == variableId) {
            setTopAdapter((androidx.recyclerview.widget.ListAdapter) variable);
        }
        else if (56 == variableId) {
            setBottomAdapter((androidx.recyclerview.widget.ListAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.bellelin.livepicture.state.ToolViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(75);
        super.requestRebind();
    }
    public void setClickProxy(@Nullable com.bellelin.livepicture.ui.fragment.ToolFragment.ClickProxy ClickProxy) {
        this.mClickProxy = ClickProxy;
        synchronized(this) {
            // Bit 0x4 appears in no mask, so a new proxy changes no view; clicks still reach it
            // because the handler reads mClickProxy directly.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(74);
        super.requestRebind();
    }
    public void setMiddleAdapter(@Nullable androidx.recyclerview.widget.ListAdapter MiddleAdapter) {
        this.mMiddleAdapter = MiddleAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }
    public void setTopAdapter(@Nullable androidx.recyclerview.widget.ListAdapter TopAdapter) {
        this.mTopAdapter = TopAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }
    public void setBottomAdapter(@Nullable androidx.recyclerview.widget.ListAdapter BottomAdapter) {
        this.mBottomAdapter = BottomAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onNotifyChangeChanged((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    public final boolean onNotifyChangeChanged(androidx.databinding.ObservableField<java.lang.Boolean> NotifyChange, int fieldId) {
        // Only fieldId 0, the whole-object change, marks the flag dirty; other ids return false
        // and cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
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
            // Clearing under the lock lets changes made during the pass set bits for the next
            // rebind.
            mDirtyFlags = 0;
        }
        boolean notifyChangeGet = false;
        com.bellelin.livepicture.state.ToolViewModel viewModel = mViewModel;
        androidx.recyclerview.widget.ListAdapter middleAdapter = mMiddleAdapter;
        androidx.recyclerview.widget.ListAdapter topAdapter = mTopAdapter;
        java.lang.Boolean viewModelNotifyChangeGet = null;
        androidx.recyclerview.widget.ListAdapter bottomAdapter = mBottomAdapter;

        // 0x43 covers a flag change, a new view model or a full refresh; each of these re-reads
        // the flag and sends it to all three lists.
        if ((dirtyFlags & 0x43L) != 0) {

                androidx.databinding.ObservableField<java.lang.Boolean> viewModelNotifyChange = null;
                if (viewModel != null) {
                    viewModelNotifyChange = viewModel.getNotifyChange();
                }
                // Registration follows the current view model's field; a null view model clears
                // local field 0.
                updateRegistration(0, viewModelNotifyChange);


                if (viewModelNotifyChange != null) {
                    viewModelNotifyChangeGet = viewModelNotifyChange.get();
                }
                // safeUnbox turns a null Boolean, whether from a null view model, field or value,
                // into false, so notifyChange always receives a primitive.
                notifyChangeGet = safeUnbox(viewModelNotifyChangeGet);
        }
        // Only a full refresh attaches the listener, so it is set again after each invalidateAll
        // and never on other changes.
        if ((dirtyFlags & 0x40L) != 0) {

            this.mboundView1.setOnClickListener(mCallback3);
        }
        // In a full pass the first list gets its adapter before notifyChange runs, while the
        // second and third lists get theirs after it.
        if ((dirtyFlags & 0x50L) != 0) {

            this.mboundView2.setAdapter(topAdapter);
        }
        if ((dirtyFlags & 0x43L) != 0) {

            com.bellelin.livepicture.bindingdapter.RecyclerViewBindingAdapter.notifyChange(this.mboundView2, notifyChangeGet);
            com.bellelin.livepicture.bindingdapter.RecyclerViewBindingAdapter.notifyChange(this.mboundView3, notifyChangeGet);
            com.bellelin.livepicture.bindingdapter.RecyclerViewBindingAdapter.notifyChange(this.mboundView4, notifyChangeGet);
        }
        // For example, setMiddleAdapter sets 0x8: 0x8 & 0x48 is nonzero, so the second list is
        // updated, while 0x8 & 0x50, 0x8 & 0x60 and 0x8 & 0x43 are all 0, so nothing else changes.
        if ((dirtyFlags & 0x48L) != 0) {

            this.mboundView3.setAdapter(middleAdapter);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            this.mboundView4.setAdapter(bottomAdapter);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        boolean clickProxyJavaLangObjectNull = false;
        com.bellelin.livepicture.ui.fragment.ToolFragment.ClickProxy clickProxy = mClickProxy;


        // With no proxy set, a click does nothing.
        clickProxyJavaLangObjectNull = (clickProxy) != (null);
        if (clickProxyJavaLangObjectNull) {



            clickProxy.openVip();
        }
    }
    // bits of the bindings waiting to be executed
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
