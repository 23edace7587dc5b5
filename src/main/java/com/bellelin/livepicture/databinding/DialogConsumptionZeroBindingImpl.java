/*
 * Binds the dialog shown when no free edit is left, holding ten views. Image 2 calls the proxy's
 * back method, and the linear layout in slot 3 calls gotoVip. The model and proxy setters set bits
 * 0x1 and 0x2 and request a rebind, but executeBindings writes no data. It attaches the two
 * listeners only when bit 0x4, set by invalidateAll, is present. Clicks look up mClickProxy at
 * that moment, so a proxy set before or after the first pass is used the same way.
 */
package com.bellelin.livepicture.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.generated.callback.click.BindingClickListener;

/**
 * Binding of the dialog when no free edit is left: open VIP or close.
 */
public class DialogConsumptionZeroBindingImpl extends DialogConsumptionZeroBinding implements BindingClickListener.Listener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView mboundView1;
    @NonNull
    public final android.widget.ImageView mboundView2;
    @NonNull
    public final android.widget.LinearLayout mboundView3;
    @NonNull
    public final android.widget.ImageView mboundView4;
    @NonNull
    public final android.widget.ImageView mboundView5;
    @NonNull
    public final android.widget.ImageView mboundView6;
    @NonNull
    public final android.widget.ImageView mboundView7;
    @NonNull
    public final android.widget.ImageView mboundView8;
    @NonNull
    public final android.widget.TextView mboundView9;
    @Nullable
    public com.bellelin.livepicture.state.Dialog_ZeroCViewModel mViewModel;
    /**
     * Ids 1 and 2 are the sourceIds that _internalCallbackOnClick maps to back and gotoVip.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    // dirty flags
    public long mDirtyFlags = -1L;

    public DialogConsumptionZeroBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects ten tagged views, filling slots 0 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private DialogConsumptionZeroBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are tracked, hence the 0. The views in slots 1 to 8 are also handed
        // to the base type.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.ImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.ImageView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new BindingClickListener(this, 1);
        mCallback2 = new BindingClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 alone drives the listener pass in executeBindings.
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
        // Ids 84 and 85 select the model and the proxy; any other id returns false and changes
        // nothing.
        if (84 == variableId) {
            setViewModel((com.bellelin.livepicture.state.Dialog_ZeroCViewModel) variable);
        }
        else if (85 == variableId) {
            setClickProxy((com.bellelin.livepicture.dialog.ZeroConsumptionDialog.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.bellelin.livepicture.state.Dialog_ZeroCViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Bit 0x1 schedules a pass, but executeBindings tests only 0x4, so a new model changes no
        // view.
        notifyPropertyChanged(84);
        super.requestRebind();
    }
    public void setClickProxy(@Nullable com.bellelin.livepicture.dialog.ZeroConsumptionDialog.ClickProxy ClickProxy) {
        this.mClickProxy = ClickProxy;
        synchronized(this) {
            // Setting the proxy does not re-attach listeners, because 0x2 falls outside the 0x4
            // test. The existing listeners read the new proxy on the next click.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(85);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a field change never rebinds this dialog.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The bits are swapped out under the lock, so a setter running now gets its own pass.
            mDirtyFlags = 0;
        }
        com.bellelin.livepicture.state.Dialog_ZeroCViewModel viewModel = mViewModel;
        com.bellelin.livepicture.dialog.ZeroConsumptionDialog.ClickProxy clickProxy = mClickProxy;
        if ((dirtyFlags & 0x4L) != 0) {
            // Image 2 gets listener 1 and the layout in slot 3 gets listener 2. Because the
            // listeners are final, attaching them again on a later invalidation is harmless.
            this.mboundView2.setOnClickListener(mCallback1);
            this.mboundView3.setOnClickListener(mCallback2);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId 1 leads to back and 2 to gotoVip; any other id matches no case and does
        // nothing.
        switch(sourceId) {
            case 1: {
                com.bellelin.livepicture.dialog.ZeroConsumptionDialog.ClickProxy clickProxy = mClickProxy;
                // When no proxy is set, the click is dropped.
                if (clickProxy != null) {
                    clickProxy.back();
                }
                break;
            }
            case 2: {
                com.bellelin.livepicture.dialog.ZeroConsumptionDialog.ClickProxy clickProxy = mClickProxy;
                if (clickProxy != null) {
                    clickProxy.gotoVip();
                }
                break;
            }
        }
    }
}
