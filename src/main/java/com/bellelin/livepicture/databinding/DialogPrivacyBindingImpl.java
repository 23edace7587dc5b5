/*
 * Connects the privacy dialog layout to a view model, a click proxy and a spannable agreement
 * text. Each setter marks one bit and requests a rebind. Whenever any bit is set, executeBindings
 * shows the spannable in slot 2 with link handling. It attaches the refuse and agree listeners to
 * slots 3 and 4 only on the bit that invalidateAll sets. Both listeners resolve the proxy at tap
 * time in _internalCallbackOnClick.
 */
package com.bellelin.livepicture.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.generated.callback.click.BindingClickListener;

/**
 * Binding of the privacy dialog: the agreement text with its links, refuse and agree.
 */
public class DialogPrivacyBindingImpl extends DialogPrivacyBinding implements BindingClickListener.Listener {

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
    @Nullable
    public com.bellelin.livepicture.state.Dialog_PrivacyViewModel mViewModel;
    /**
     * Source ids 1 and 2 lead to refuse and agree respectively.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    // dirty flags
    public long mDirtyFlags = -1L;

    public DialogPrivacyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogPrivacyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass gets only slots 4 and 1, in that order. The other views are reached
        // through the fields declared here.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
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
        invalidateAll();
    }

    /**
     * 0x8 satisfies both checks in executeBindings: 0x8 & 0xf for the text and 0x8 for the
     * listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
     * Recognised ids are 65 for the view model, 63 for the click proxy and 64 for the spannable.
     * Any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (65 == variableId) {
            setViewModel((com.bellelin.livepicture.state.Dialog_PrivacyViewModel) variable);
        }
        else if (63 == variableId) {
            setClickProxy((com.bellelin.livepicture.dialog.PrivacyDialog.ClickProxy) variable);
        }
        else if (64 == variableId) {
            setPrivacySpannable((android.text.SpannableString) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.bellelin.livepicture.state.Dialog_PrivacyViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }
    public void setClickProxy(@Nullable com.bellelin.livepicture.dialog.PrivacyDialog.ClickProxy ClickProxy) {
        this.mClickProxy = ClickProxy;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }
    /**
     * Sets bit 0x4. Any value, null included, is passed straight to setText on the next pass.
     */
    public void setPrivacySpannable(@Nullable android.text.SpannableString PrivacySpannable) {
        this.mPrivacySpannable = PrivacySpannable;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(64);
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
        com.bellelin.livepicture.state.Dialog_PrivacyViewModel viewModel = mViewModel;
        com.bellelin.livepicture.dialog.PrivacyDialog.ClickProxy clickProxy = mClickProxy;
        android.text.SpannableString privacySpannable = mPrivacySpannable;
        // Mask 0xf covers all three setter bits and the invalidate bit. Example: setClickProxy
        // leaves 0x2, and 0x2 & 0xf is nonzero, so the text is set again and the movement method
        // is reapplied.
        if ((dirtyFlags & 0xfL) != 0) {
            // The LinkMovementMethod set next lets ClickableSpans inside the spannable respond to
            // taps. Without it, the spans are drawn but tapping them does nothing.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, privacySpannable);
            // the agreement titles are links
            this.mboundView2.setMovementMethod(android.text.method.LinkMovementMethod.getInstance());
        }
        // Only invalidateAll sets 0x8, so the listeners are attached on the first pass and after
        // later full invalidations, not on every setter call.
        if ((dirtyFlags & 0x8L) != 0) {
            this.mboundView3.setOnClickListener(mCallback1);
            this.mboundView4.setOnClickListener(mCallback2);
        }
    }

    /**
     * Id 1 calls refuse and id 2 calls agree. The proxy is read at tap time, and a null proxy
     * leaves the tap unhandled.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                com.bellelin.livepicture.dialog.PrivacyDialog.ClickProxy clickProxy = mClickProxy;
                if (clickProxy != null) {
                    clickProxy.refuse();
                }
                break;
            }
            case 2: {
                com.bellelin.livepicture.dialog.PrivacyDialog.ClickProxy clickProxy = mClickProxy;
                if (clickProxy != null) {
                    clickProxy.agree();
                }
                break;
            }
        }
    }
}
