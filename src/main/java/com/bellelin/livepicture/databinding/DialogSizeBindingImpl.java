/*
 * Connects the export-size dialog layout to a view model and a click proxy, turning taps on four
 * buttons and one image into five proxy calls. Each setter flags a bit and requests a rebind.
 * executeBindings attaches the five listeners only on the 0x4 bit that invalidateAll sets.
 * _internalCallbackOnClick then maps each source id to one proxy method, reading the proxy at tap
 * time.
 */
package com.bellelin.livepicture.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.generated.callback.click.BindingClickListener;

/**
 * Binding of the export size dialog: 480p to 4K, close.
 */
public class DialogSizeBindingImpl extends DialogSizeBinding implements BindingClickListener.Listener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.Button mboundView1;
    @NonNull
    public final android.widget.Button mboundView2;
    @NonNull
    public final android.widget.Button mboundView3;
    @NonNull
    public final android.widget.Button mboundView4;
    @NonNull
    public final android.widget.ImageView mboundView5;
    @Nullable
    public com.bellelin.livepicture.state.Dialog_SizeViewModel mViewModel;
    /**
     * Source ids 1 to 5 match the slots the listeners are attached to in executeBindings.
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
     * mapBindings returns six slots: the root layout, four buttons and the close image.
     */
    public DialogSizeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogSizeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // All five clickable views are also handed to the superclass. Only the root layout is held
        // here alone.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.ImageView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.Button) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.Button) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.Button) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.Button) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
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
     * Writing 0x4 is what makes the next executeBindings attach the listeners, since no other bit
     * is tested there.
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
     * Recognised ids are 71 for the view model and 70 for the click proxy. Any other id returns
     * false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (71 == variableId) {
            setViewModel((com.bellelin.livepicture.state.Dialog_SizeViewModel) variable);
        }
        else if (70 == variableId) {
            setProxyClick((com.bellelin.livepicture.dialog.SizeDialog.ProxyClick) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.bellelin.livepicture.state.Dialog_SizeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(71);
        super.requestRebind();
    }
    /**
     * This setter is named setProxyClick and stores mProxyClick. Its bit 0x2 is never tested by
     * executeBindings, so a new proxy takes effect only through the read at tap time.
     */
    public void setProxyClick(@Nullable com.bellelin.livepicture.dialog.SizeDialog.ProxyClick ProxyClick) {
        this.mProxyClick = ProxyClick;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(70);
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
        com.bellelin.livepicture.state.Dialog_SizeViewModel viewModel = mViewModel;
        com.bellelin.livepicture.dialog.SizeDialog.ProxyClick proxyClick = mProxyClick;
        // Example: the constructor leaves 0x4, so 0x4 & 0x4 is nonzero and the listeners are
        // attached. A later setViewModel gives 0x1, and 0x1 & 0x4 is zero, so the listeners are
        // not touched.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView1.setOnClickListener(mCallback1);
            this.mboundView2.setOnClickListener(mCallback2);
            this.mboundView3.setOnClickListener(mCallback3);
            this.mboundView4.setOnClickListener(mCallback4);
            this.mboundView5.setOnClickListener(mCallback5);
        }
    }

    /**
     * Ids follow slots, not sizes. Id 1 calls clarity_2160, ids 2 to 4 call clarity_480,
     * clarity_720 and clarity_1080, and id 5, on the image, calls close. Without a proxy, a tap is
     * ignored.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                com.bellelin.livepicture.dialog.SizeDialog.ProxyClick proxyClick = mProxyClick;
                if (proxyClick != null) {
                    proxyClick.clarity_2160();
                }
                break;
            }
            case 2: {
                com.bellelin.livepicture.dialog.SizeDialog.ProxyClick proxyClick = mProxyClick;
                if (proxyClick != null) {
                    proxyClick.clarity_480();
                }
                break;
            }
            case 3: {
                com.bellelin.livepicture.dialog.SizeDialog.ProxyClick proxyClick = mProxyClick;
                if (proxyClick != null) {
                    proxyClick.clarity_720();
                }
                break;
            }
            case 4: {
                com.bellelin.livepicture.dialog.SizeDialog.ProxyClick proxyClick = mProxyClick;
                if (proxyClick != null) {
                    proxyClick.clarity_1080();
                }
                break;
            }
            case 5: {
                com.bellelin.livepicture.dialog.SizeDialog.ProxyClick proxyClick = mProxyClick;
                if (proxyClick != null) {
                    proxyClick.close();
                }
                break;
            }
        }
    }
}
