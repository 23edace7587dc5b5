/*
 * Binds the rename dialog's edit field two ways to the name held by a view model, and routes two
 * taps to a click proxy. Typed text flows out through a TextWatcher into viewModel.getName().
 * executeBindings copies the stored name back into the field only after setViewModel or
 * invalidateAll, and only when the two texts differ. The click listeners are attached on the
 * invalidateAll bit and forward through _internalCallbackOnClick. A change to the name value
 * itself does not mark this binding dirty, since no field is observed.
 */
package com.bellelin.livepicture.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.generated.callback.click.BindingClickListener;

/**
 * Binding of the rename dialog: the name (two-way), confirm, close.
 */
public class DialogUpdateNameBindingImpl extends DialogUpdateNameBinding implements BindingClickListener.Listener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.ImageView mboundView1;
    @NonNull
    public final android.widget.Button mboundView2;
    @NonNull
    public final android.widget.EditText mboundView3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    // dirty flags
    public long mDirtyFlags = -1L;

    public DialogUpdateNameBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    /**
     * The superclass receives slots 1 to 3: the close image, the confirm button and the edit
     * field.
     */
    private DialogUpdateNameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.EditText) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.Button) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.EditText) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new BindingClickListener(this, 1);
        mCallback2 = new BindingClickListener(this, 2);
        // two-way: the text typed goes to viewModel.name
        this.mboundView3.addTextChangedListener(new android.text.TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            // Reads mViewModel on every edit. Text typed before a view model is set is not stored
            // anywhere, and a view model set later receives text from its next edit on.
            @Override public void afterTextChanged(android.text.Editable s) {
                com.bellelin.livepicture.state.Dialog_UpdateNameViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.getName().setValue(s.toString());
                }
            }
        });
        // The watcher is added before invalidateAll, so text placed by the first executeBindings
        // also passes through it and is written back to the name.
        invalidateAll();
    }

    /**
     * 0x4 drives both checks in executeBindings: it is part of mask 0x5 for the text, and it is
     * the listener bit itself.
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
     * Recognised ids are 77 for the view model and 76 for the click proxy. Any other id returns
     * false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (77 == variableId) {
            setViewModel((com.bellelin.livepicture.state.Dialog_UpdateNameViewModel) variable);
        }
        else if (76 == variableId) {
            setClickProxy((com.bellelin.livepicture.dialog.UpdateDraftNameDialog.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.bellelin.livepicture.state.Dialog_UpdateNameViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(77);
        super.requestRebind();
    }
    /**
     * Bit 0x2 is in neither mask tested by executeBindings. The new proxy is picked up at tap time
     * instead.
     */
    public void setClickProxy(@Nullable com.bellelin.livepicture.dialog.UpdateDraftNameDialog.ClickProxy ClickProxy) {
        this.mClickProxy = ClickProxy;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(76);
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
        com.bellelin.livepicture.state.Dialog_UpdateNameViewModel viewModel = mViewModel;
        com.bellelin.livepicture.dialog.UpdateDraftNameDialog.ClickProxy clickProxy = mClickProxy;
        // Mask 0x5 covers bits 0x1 (setViewModel) and 0x4 (invalidateAll). Example: setViewModel
        // gives 0x1, and 0x1 & 0x5 is nonzero, so the name may be pushed. setClickProxy gives 0x2,
        // and 0x2 & 0x5 is zero, so this step is skipped. A null view model leaves the field as it
        // is.
        if ((dirtyFlags & 0x5L) != 0 && viewModel != null) {
            String name = viewModel.getName().getValue();
            // Comparing first keeps an unchanged text from being set again. Setting it would fire
            // the watcher and write the same name back. A null name leaves the field untouched.
            if (name != null && !name.equals(this.mboundView3.getText().toString())) {
                this.mboundView3.setText(name);
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView1.setOnClickListener(mCallback1);
            this.mboundView2.setOnClickListener(mCallback2);
        }
    }

    /**
     * Id 1, on the close image, calls cancel. Id 2, on the button, calls sure. A null proxy makes
     * the tap do nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                com.bellelin.livepicture.dialog.UpdateDraftNameDialog.ClickProxy clickProxy = mClickProxy;
                if (clickProxy != null) {
                    clickProxy.cancel();
                }
                break;
            }
            case 2: {
                com.bellelin.livepicture.dialog.UpdateDraftNameDialog.ClickProxy clickProxy = mClickProxy;
                if (clickProxy != null) {
                    clickProxy.sure();
                }
                break;
            }
        }
    }
}
