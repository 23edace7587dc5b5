/*
 * Connects a six-view dialog layout to five variables and two click actions. Each setter stores
 * its value, sets one bit in mDirtyFlags and requests a rebind. executeBindings later takes and
 * clears those bits under the lock and pushes the three strings into their text views. Only the
 * bit that invalidateAll sets also attaches the two click listeners. Clicks return through
 * _internalCallbackOnClick, which reads the click proxy at click time, so a proxy set after the
 * listeners were attached still receives them.
 */
package com.bellelin.livepicture.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.generated.callback.click.BindingClickListener;

/**
 * Binding of the two-button dialog: the question and the two answers.
 */
public class DialogDoubleFunctionBindingImpl extends DialogDoubleFunctionBinding implements BindingClickListener.Listener {

    /**
     * Both tables are null because the layout declares no included layouts and no views looked up
     * by ID alone.
     */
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
    public com.bellelin.livepicture.state.Dialog_DoubleFunctionViewModel mViewModel;
    /**
     * Built once in the constructor with source ids 1 and 2. Each forwards to
     * _internalCallbackOnClick with its id.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    // dirty flags
    public long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root's view tree and returns a six-slot array indexed by binding tag.
     * The private constructor unpacks that array.
     */
    public DialogDoubleFunctionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    /**
     * The 0 passed up is the number of observed local fields. None are tracked, which is why
     * onFieldChange always returns false. Each view's tag is cleared once the view has been taken
     * from the array.
     */
    private DialogDoubleFunctionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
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
        // setRootTag stores this binding on the root view, so the view can be mapped back to its
        // binding.
        setRootTag(root);
        // listeners
        mCallback1 = new BindingClickListener(this, 1);
        mCallback2 = new BindingClickListener(this, 2);
        // Leaves mDirtyFlags at 0x20, so the first executeBindings both fills the texts and
        // attaches the listeners.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs the flags. 0x20 alone is enough: the text check (mask 0x3f) includes
     * it, and the listener check tests exactly it.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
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
     * Routes a variable id to its setter and returns false for any other id, leaving state
     * unchanged. A value of the wrong type for a known id fails its cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (38 == variableId) {
            setViewModel((com.bellelin.livepicture.state.Dialog_DoubleFunctionViewModel) variable);
        }
        else if (22 == variableId) {
            setClickProxy((com.bellelin.livepicture.dialog.DoubleFunctionDialog.ProxyClick) variable);
        }
        else if (73 == variableId) {
            setTitleString((java.lang.String) variable);
        }
        else if (6 == variableId) {
            setMessageString((java.lang.String) variable);
        }
        else if (7 == variableId) {
            setConfirmString((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter keeps the same order: store the value, set its own bit under the lock (view
     * model 0x1, proxy 0x2, title 0x4, message 0x8, confirm 0x10), notify that property id, then
     * request a rebind.
     */
    public void setViewModel(@Nullable com.bellelin.livepicture.state.Dialog_DoubleFunctionViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }
    public void setClickProxy(@Nullable com.bellelin.livepicture.dialog.DoubleFunctionDialog.ProxyClick ClickProxy) {
        this.mClickProxy = ClickProxy;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    public void setTitleString(@Nullable java.lang.String TitleString) {
        this.mTitleString = TitleString;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(73);
        super.requestRebind();
    }
    public void setMessageString(@Nullable java.lang.String MessageString) {
        this.mMessageString = MessageString;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public void setConfirmString(@Nullable java.lang.String ConfirmString) {
        this.mConfirmString = ConfirmString;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Taking and zeroing the flags before reading the fields means a setter that runs during
        // this pass leaves its bit set for the next pass, so the change is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.bellelin.livepicture.state.Dialog_DoubleFunctionViewModel viewModel = mViewModel;
        com.bellelin.livepicture.dialog.DoubleFunctionDialog.ProxyClick clickProxy = mClickProxy;
        java.lang.String titleString = mTitleString;
        java.lang.String messageString = mMessageString;
        java.lang.String confirmString = mConfirmString;
        // Any bit in 0x3f rewrites all three texts together. Example: setTitleString alone leaves
        // 0x4. Since 0x4 & 0x3f is nonzero, the texts are set, but 0x4 & 0x20 is zero, so the
        // listeners are left as they are.
        if ((dirtyFlags & 0x3fL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, titleString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, messageString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, confirmString);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            this.mboundView2.setOnClickListener(mCallback1);
            this.mboundView3.setOnClickListener(mCallback2);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                com.bellelin.livepicture.dialog.DoubleFunctionDialog.ProxyClick clickProxy = mClickProxy;
                if (clickProxy != null) {
                    clickProxy.bt1();
                }
                break;
            }
            case 2: {
                com.bellelin.livepicture.dialog.DoubleFunctionDialog.ProxyClick clickProxy = mClickProxy;
                if (clickProxy != null) {
                    clickProxy.bt2();
                }
                break;
            }
        }
    }
}
