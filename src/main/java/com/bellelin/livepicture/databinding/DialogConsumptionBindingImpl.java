/*
 * Binds the edit quota dialog. One text shows the remaining free edits from a plain String
 * variable, and two texts call the proxy's gotoEdit and back. Setting the model, proxy or text
 * sets bit 0x1, 0x2 or 0x4 respectively and asks for a rebind. executeBindings rewrites the count
 * text whenever any bit in 0xf is set, and attaches the listeners only when bit 0x8 is set, which
 * invalidateAll does. No observable fields are tracked, so the text changes only through
 * setConsumptionText.
 */
package com.bellelin.livepicture.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.generated.callback.click.BindingClickListener;

/**
 * Binding of the edit quota dialog: the edits left today, edit or back.
 */
public class DialogConsumptionBindingImpl extends DialogConsumptionBinding implements BindingClickListener.Listener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    @NonNull
    public final android.widget.TextView mboundView2;
    @NonNull
    public final android.widget.TextView mboundView3;
    @NonNull
    public final android.widget.TextView mboundView4;
    @Nullable
    public com.bellelin.livepicture.state.Dialog_ConsumptionViewModel mViewModel;
    /**
     * These are listeners 1 and 2, attached to texts 3 and 4 in executeBindings.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    // dirty flags
    public long mDirtyFlags = -1L;

    public DialogConsumptionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings finds five tagged views, filling slots 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogConsumptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are tracked, hence the 0. The ConstraintLayout in slot 1 is also
        // handed to the base type.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new BindingClickListener(this, 1);
        mCallback2 = new BindingClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A full invalidation sets only 0x8, but that bit lies inside the 0xf mask, so the
                // count text is written on the first pass as well.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 13, 11 and 12 select the model, the proxy and the count text; any other id returns
        // false and changes nothing.
        if (13 == variableId) {
            setViewModel((com.bellelin.livepicture.state.Dialog_ConsumptionViewModel) variable);
        }
        else if (11 == variableId) {
            setClickProxy((com.bellelin.livepicture.dialog.ConsumptionDialog.ClickProxy) variable);
        }
        else if (12 == variableId) {
            setConsumptionText((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.bellelin.livepicture.state.Dialog_ConsumptionViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    public void setClickProxy(@Nullable com.bellelin.livepicture.dialog.ConsumptionDialog.ClickProxy ClickProxy) {
        this.mClickProxy = ClickProxy;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    public void setConsumptionText(@Nullable java.lang.String ConsumptionText) {
        this.mConsumptionText = ConsumptionText;
        synchronized(this) {
            // Bit 0x4 is in the 0xf mask, so a new count reaches the view on the next pass.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(12);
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
            // The bits are taken and cleared under the lock, so setter calls made during this pass
            // schedule a fresh one.
            mDirtyFlags = 0;
        }
        com.bellelin.livepicture.state.Dialog_ConsumptionViewModel viewModel = mViewModel;
        com.bellelin.livepicture.dialog.ConsumptionDialog.ClickProxy clickProxy = mClickProxy;
        java.lang.String consumptionText = mConsumptionText;
        if ((dirtyFlags & 0xfL) != 0) {
            // The String is appended as given: "3" shows the label followed by 3, and a null text
            // shows the label followed by null, as Java string concatenation writes it.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, "今日剩余免费编辑次数: " + consumptionText);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Listeners are attached only under bit 0x8. Text 3 gets listener 1 (gotoEdit) and
            // text 4 gets listener 2 (back).
            this.mboundView3.setOnClickListener(mCallback1);
            this.mboundView4.setOnClickListener(mCallback2);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Ids 1 and 2 come from the constructor; the proxy is read at click time, and with none
        // set the click does nothing.
        switch(sourceId) {
            case 1: {
                com.bellelin.livepicture.dialog.ConsumptionDialog.ClickProxy clickProxy = mClickProxy;
                if (clickProxy != null) {
                    clickProxy.gotoEdit();
                }
                break;
            }
            case 2: {
                com.bellelin.livepicture.dialog.ConsumptionDialog.ClickProxy clickProxy = mClickProxy;
                if (clickProxy != null) {
                    clickProxy.back();
                }
                break;
            }
        }
    }
}
