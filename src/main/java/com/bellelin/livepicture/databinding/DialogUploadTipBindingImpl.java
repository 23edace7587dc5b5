/*
 * Binds an exit-confirmation dialog's title and two answer texts to a bean from a view model's
 * observable field, and turns taps on the answers into back and exit calls on a click proxy.
 * Setting a variable or a change in the field only marks bits in mDirtyFlags and requests a
 * rebind. executeBindings then swaps the mask for zero under the lock, refreshes the texts and, on
 * a full refresh, attaches the two listeners. The proxy is looked up when a tap arrives, not when
 * listeners are set.
 */
package com.bellelin.livepicture.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.generated.callback.click.BindingClickListener;

/**
 * Binding of the dialog on leaving during an upload: the question and its two answers.
 */
public class DialogUploadTipBindingImpl extends DialogUploadTipBinding implements BindingClickListener.Listener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView mboundView1;
    @NonNull
    public final android.widget.TextView mboundView2;
    @NonNull
    public final android.widget.TextView mboundView3;
    @NonNull
    public final android.widget.TextView mboundView4;
    @NonNull
    public final android.widget.LinearLayout mboundView5;
    /**
     * Listeners for the two answers, carrying source ids 1 and 2 for _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    // dirty flags
    public long mDirtyFlags = -1L;

    /**
     * mapBindings collects the 6 tagged views of root into an array in mboundView order; the
     * private constructor then casts each entry.
     */
    public DialogUploadTipBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogUploadTipBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 tells the parent there is one observed local field, the bean field registered as
        // id 0.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // setTag(null) removes the tag that mapBindings used to locate each view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new BindingClickListener(this, 1);
        mCallback2 = new BindingClickListener(this, 2);
        // Called after the listeners exist, so the first pass can attach them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the starting -1L with just 0x8, the full-refresh bit; it is the only
                // bit that reattaches listeners.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means a variable, the bean field or a full refresh is still waiting for
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for an id this layout does not use; a mismatched value type throws
        // ClassCastException at the cast.
        if (78 == variableId) {
            setViewModel((com.bellelin.livepicture.state.Dialog_UploadExitTipsViewModel) variable);
        }
        else if (1 == variableId) {
            setProxyClick((com.bellelin.livepicture.dialog.UpLoadExitTipsDialog.ProxyClick) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.bellelin.livepicture.state.Dialog_UploadExitTipsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x1 flags the view model, set under the lock that executeBindings reads and clears
            // under.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(78);
        super.requestRebind();
    }
    public void setProxyClick(@Nullable com.bellelin.livepicture.dialog.UpLoadExitTipsDialog.ProxyClick ProxyClick) {
        this.mProxyClick = ProxyClick;
        synchronized(this) {
            // 0x2 flags the proxy; it is in the 0xf mask, so the texts are rewritten, while taps
            // already use the new proxy because they read it on demand.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // every observed field or LiveData (local ids 0 to 0) rebinds on any change
        if (fieldId == com.bellelin.livepicture.BR._all && localFieldId < 1) {
            synchronized(this) {
                    // Only local id 0 exists, giving bit 1L << 2 = 0x4; a notice about one named
                    // property instead of _all returns false and marks nothing.
                    mDirtyFlags |= 1L << (2 + localFieldId);
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and cleared in one locked step, so a flag set meanwhile waits for the next pass
            // instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.bellelin.livepicture.state.Dialog_UploadExitTipsViewModel viewModel = mViewModel;
        com.bellelin.livepicture.dialog.UpLoadExitTipsDialog.ProxyClick proxyClick = mProxyClick;
        androidx.databinding.ObservableField<com.bellelin.livepicture.dialog.UpLoadExitTipsDialog.Companion.UpLoadBean> beanObs = null;
        com.bellelin.livepicture.dialog.UpLoadExitTipsDialog.Companion.UpLoadBean bean = null;
        if (viewModel != null) {
            beanObs = viewModel.getBean();
        }
        // Re-registering each pass moves the watch onto the current view model's field; a null
        // field drops the old watch.
        updateRegistration(0, beanObs);
        if (beanObs != null) {
            bean = beanObs.get();
        }
        // Any of the four bits in 0xf sets all three texts; a missing view model or bean writes
        // null to each.
        if ((dirtyFlags & 0xfL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, bean == null ? null : bean.getTitle());
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, bean == null ? null : bean.getSureText());
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, bean == null ? null : bean.getEndText());
        }
        // Listeners are set only by a full refresh; a bean change (0x4) updates texts alone.
        if ((dirtyFlags & 0x8L) != 0) {
            this.mboundView2.setOnClickListener(mCallback1);
            this.mboundView3.setOnClickListener(mCallback2);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Id 1 (mboundView2) maps to back and id 2 (mboundView3) to exit; with no proxy the tap is
        // ignored.
        switch(sourceId) {
            case 1: {
                com.bellelin.livepicture.dialog.UpLoadExitTipsDialog.ProxyClick proxyClick = mProxyClick;
                if (proxyClick != null) {
                    proxyClick.back();
                }
                break;
            }
            case 2: {
                com.bellelin.livepicture.dialog.UpLoadExitTipsDialog.ProxyClick proxyClick = mProxyClick;
                if (proxyClick != null) {
                    proxyClick.exit();
                }
                break;
            }
        }
    }
}
