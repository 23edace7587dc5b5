/*
 * Connects a seven-view menu layout to a view model and a click proxy, turning taps on five views
 * into five proxy calls. Setting either variable marks a bit and requests a rebind.
 * executeBindings acts only on bit 0x4 from invalidateAll, where it attaches one listener to each
 * of slots 1 to 5. Taps then reach _internalCallbackOnClick, which looks up the proxy when the tap
 * happens, so replacing the proxy needs no new binding pass.
 */
package com.bellelin.livepicture.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.generated.callback.click.BindingClickListener;

/**
 * Binding of the draft menu: export, edit, rename, delete, cancel.
 */
public class DialogDraftMoreBindingImpl extends DialogDraftMoreBinding implements BindingClickListener.Listener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.ImageView mboundView1;
    @NonNull
    public final android.widget.ImageView mboundView2;
    @NonNull
    public final android.widget.ImageView mboundView3;
    @NonNull
    public final android.widget.ImageView mboundView4;
    @NonNull
    public final android.widget.TextView mboundView5;
    @NonNull
    public final android.widget.LinearLayout mboundView6;
    @Nullable
    public com.bellelin.livepicture.state.Dialog_DraftMoreViewModel mViewModel;
    /**
     * Five listeners with source ids 1 to 5, one for each case of _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    // dirty flags
    public long mDirtyFlags = -1L;

    /**
     * mapBindings returns seven slots: the two layouts, four image views and one text view.
     */
    public DialogDraftMoreBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DialogDraftMoreBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only slots 1 to 4, the image views, are also handed to the superclass. The text view in
        // slot 5 and both layouts are held only in the fields here.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new BindingClickListener(this, 1);
        mCallback2 = new BindingClickListener(this, 2);
        mCallback3 = new BindingClickListener(this, 3);
        mCallback4 = new BindingClickListener(this, 4);
        mCallback5 = new BindingClickListener(this, 5);
        invalidateAll();
    }

    /**
     * 0x4 is the only bit executeBindings tests, so this call alone makes it attach the listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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

    /**
     * Recognised ids are 24 for the view model and 23 for the click proxy. Any other id returns
     * false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (24 == variableId) {
            setViewModel((com.bellelin.livepicture.state.Dialog_DraftMoreViewModel) variable);
        }
        else if (23 == variableId) {
            setClickProxy((com.bellelin.livepicture.dialog.DraftHomeMoreDialog.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The setters set bits 0x1 and 0x2. Neither bit is tested in executeBindings, so the pass they
     * request changes no view. A new proxy is still used on the next tap because each callback
     * reads mClickProxy directly.
     */
    public void setViewModel(@Nullable com.bellelin.livepicture.state.Dialog_DraftMoreViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    public void setClickProxy(@Nullable com.bellelin.livepicture.dialog.DraftHomeMoreDialog.ClickProxy ClickProxy) {
        this.mClickProxy = ClickProxy;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.bellelin.livepicture.state.Dialog_DraftMoreViewModel viewModel = mViewModel;
        com.bellelin.livepicture.dialog.DraftHomeMoreDialog.ClickProxy clickProxy = mClickProxy;
        // Example: after the constructor the flags are 0x4, so the five listeners are attached. A
        // later setClickProxy leaves 0x2, and 0x2 & 0x4 is zero, so nothing is attached again.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView1.setOnClickListener(mCallback1);
            this.mboundView2.setOnClickListener(mCallback2);
            this.mboundView3.setOnClickListener(mCallback3);
            this.mboundView4.setOnClickListener(mCallback4);
            this.mboundView5.setOnClickListener(mCallback5);
        }
    }

    /**
     * Ids follow the slot each listener went to: 1 calls download, 2 edit, 3 delete, 4 name, and
     * 5, on the text view, cancel. With no proxy set, a tap is ignored.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                com.bellelin.livepicture.dialog.DraftHomeMoreDialog.ClickProxy clickProxy = mClickProxy;
                if (clickProxy != null) {
                    clickProxy.download();
                }
                break;
            }
            case 2: {
                com.bellelin.livepicture.dialog.DraftHomeMoreDialog.ClickProxy clickProxy = mClickProxy;
                if (clickProxy != null) {
                    clickProxy.edit();
                }
                break;
            }
            case 3: {
                com.bellelin.livepicture.dialog.DraftHomeMoreDialog.ClickProxy clickProxy = mClickProxy;
                if (clickProxy != null) {
                    clickProxy.delete();
                }
                break;
            }
            case 4: {
                com.bellelin.livepicture.dialog.DraftHomeMoreDialog.ClickProxy clickProxy = mClickProxy;
                if (clickProxy != null) {
                    clickProxy.name();
                }
                break;
            }
            case 5: {
                com.bellelin.livepicture.dialog.DraftHomeMoreDialog.ClickProxy clickProxy = mClickProxy;
                if (clickProxy != null) {
                    clickProxy.cancel();
                }
                break;
            }
        }
    }
}
