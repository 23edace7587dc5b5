/*
 * Binds the cloud draft dialog's root, two images and two texts, and routes three clicks to the
 * dialog's click proxy. The view model and proxy setters only set dirty bits and ask for a rebind.
 * executeBindings writes no data: it only attaches the three listeners when the full-invalidation
 * bit 0x4 is set. Each listener's id selects a proxy method in _internalCallbackOnClick, and the
 * proxy is read when the click happens.
 */
package com.bellelin.livepicture.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.generated.callback.click.BindingClickListener;

/**
 * Binding of the cloud draft dialog: delete, download again, close.
 */
public class DialogCloudFunctionBindingImpl extends DialogCloudFunctionBinding implements BindingClickListener.Listener {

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
    public final android.widget.TextView mboundView3;
    @NonNull
    public final android.widget.TextView mboundView4;
    @Nullable
    public com.bellelin.livepicture.state.Dialog_CloudFunctionViewModel mViewModel;
    /**
     * These are listeners 1 to 3. Image 1 calls cancel, text 3 calls cloudDelete and text 4 calls
     * cloudUpdate, as _internalCallbackOnClick maps them.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    // dirty flags
    public long mDirtyFlags = -1L;

    public DialogCloudFunctionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings finds the five tagged views, which fill slots 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogCloudFunctionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are tracked, hence the 0, and onFieldChange always returns false.
        // The two images are passed up to the base type as well as kept here.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new BindingClickListener(this, 1);
        mCallback2 = new BindingClickListener(this, 2);
        mCallback3 = new BindingClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the only bit executeBindings tests. The setters' bits 0x1 and 0x2
                // schedule a pass but change no view.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 21 and 20 select the view model and the proxy; any other id returns false and
        // changes nothing.
        if (21 == variableId) {
            setViewModel((com.bellelin.livepicture.state.Dialog_CloudFunctionViewModel) variable);
        }
        else if (20 == variableId) {
            setClickProxy((com.bellelin.livepicture.dialog.CloudFcuntionDialog.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.bellelin.livepicture.state.Dialog_CloudFunctionViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    public void setClickProxy(@Nullable com.bellelin.livepicture.dialog.CloudFcuntionDialog.ClickProxy ClickProxy) {
        this.mClickProxy = ClickProxy;
        synchronized(this) {
            // The listeners do not need re-attaching for a new proxy, because each click reads
            // mClickProxy at that time, so a proxy set after the first pass still takes effect.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(20);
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
            // The bits are taken and cleared together under the lock, so a setter running during
            // this pass schedules a new one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.bellelin.livepicture.state.Dialog_CloudFunctionViewModel viewModel = mViewModel;
        com.bellelin.livepicture.dialog.CloudFcuntionDialog.ClickProxy clickProxy = mClickProxy;
        // Only a full invalidation attaches the listeners. They are final, so later passes leave
        // them as they are.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView1.setOnClickListener(mCallback1);
            this.mboundView3.setOnClickListener(mCallback2);
            this.mboundView4.setOnClickListener(mCallback3);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // When mClickProxy is null, every case skips its call and the click is dropped.
        switch(sourceId) {
            case 1: {
                com.bellelin.livepicture.dialog.CloudFcuntionDialog.ClickProxy clickProxy = mClickProxy;
                if (clickProxy != null) {
                    clickProxy.cancel();
                }
                break;
            }
            case 2: {
                com.bellelin.livepicture.dialog.CloudFcuntionDialog.ClickProxy clickProxy = mClickProxy;
                if (clickProxy != null) {
                    clickProxy.cloudDelete();
                }
                break;
            }
            case 3: {
                com.bellelin.livepicture.dialog.CloudFcuntionDialog.ClickProxy clickProxy = mClickProxy;
                if (clickProxy != null) {
                    clickProxy.cloudUpdate();
                }
                break;
            }
        }
    }
}
