/*
 * Binds the sign-in screen's seven views to a LoginViewModel, a ClickProxy and a SpannableString.
 * Setters and observed-field changes set bits in mDirtyFlags and request a rebind: 0x1 is the view
 * model, 0x2 the proxy, 0x4 the text, 0x8 the observed agree field and 0x10 a full refresh.
 * executeBindings then writes the text and the checkbox state. The two click ids are forwarded to
 * back and login, and the checkbox writes back into agree.
 */
package com.bellelin.livepicture.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.generated.callback.click.BindingClickListener;

/**
 * Binding of the sign-in screen: WeChat sign-in, the agreement box and its text.
 */
public class ActivityLoginBindingImpl extends ActivityLoginBinding implements BindingClickListener.Listener {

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
    public final com.google.android.material.button.MaterialButton mboundView3;
    @NonNull
    public final android.widget.CheckBox mboundView4;
    @NonNull
    public final android.widget.TextView mboundView5;
    @NonNull
    public final android.widget.LinearLayout mboundView6;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    // dirty flags
    public long mDirtyFlags = -1L;

    public ActivityLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the 7 views of the layout; the two-argument constructor gives no included layouts
        // and no extra id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields (agree only); views 5 and 3 become the
        // superclass's named views.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tags lets the layout's binding tags not be read as view tags later.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.google.android.material.button.MaterialButton) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.CheckBox) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new BindingClickListener(this, 1);
        // Both listeners read mClickProxy at click time, so a proxy set later still receives
        // clicks.
        mCallback2 = new BindingClickListener(this, 2);
        // two-way: ticking the box sets viewModel.agree
        this.mboundView4.setOnCheckedChangeListener((buttonView, isChecked) -> {
            com.bellelin.livepicture.state.LoginViewModel viewModel = mViewModel;
            // A missing view model or agree field drops the tick.
            if (viewModel != null && viewModel.getAgree() != null) {
                viewModel.getAgree().set(isChecked);
            }
        });
        // The constructor starts with a full pass, so the listeners are attached on the first
        // bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the value rather than adding a bit, and 0x10 alone passes both masks in
                // executeBindings.
                mDirtyFlags = 0x10L;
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
        // Only these three ids are accepted; any other id returns false and changes nothing.
        if (51 == variableId) {
            setViewModel((com.bellelin.livepicture.state.LoginViewModel) variable);
        }
        else if (50 == variableId) {
            setClickProxy((com.bellelin.livepicture.ui.activity.LoginActivity.ClickProxy) variable);
        }
        else if (64 == variableId) {
            setSpannableText((android.text.SpannableString) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.bellelin.livepicture.state.LoginViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // For example, the resulting 0x1 passes the 0x1f mask, so text and checkbox are
            // rebound, but it fails the 0x10 mask, so listeners are left as they are.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }
    public void setClickProxy(@Nullable com.bellelin.livepicture.ui.activity.LoginActivity.ClickProxy ClickProxy) {
        this.mClickProxy = ClickProxy;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }
    public void setSpannableText(@Nullable android.text.SpannableString SpannableText) {
        this.mSpannableText = SpannableText;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // every observed field or LiveData (local ids 0 to 0) rebinds on any change
        if (fieldId == com.bellelin.livepicture.BR._all && localFieldId < 1) {
            synchronized(this) {
                    // Local id 0 (agree) sets bit 0x8.
                    mDirtyFlags |= 1L << (3 + localFieldId);
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags under the lock means a change arriving during this
            // pass sets a new bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.bellelin.livepicture.state.LoginViewModel viewModel = mViewModel;
        com.bellelin.livepicture.ui.activity.LoginActivity.ClickProxy clickProxy = mClickProxy;
        android.text.SpannableString spannableText = mSpannableText;
        androidx.databinding.ObservableField<java.lang.Boolean> agreeObs = null;
        java.lang.Boolean agree = null;
        if (viewModel != null) {
            agreeObs = viewModel.getAgree();
        }
        // Moves the observation for local id 0 to the current agree field, or drops it when there
        // is none, so later changes reach onFieldChange.
        updateRegistration(0, agreeObs);
        if (agreeObs != null) {
            agree = agreeObs.get();
        }
        // Any dirty bit, including a proxy change alone, rewrites the text and the checked state.
        if ((dirtyFlags & 0x1fL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, spannableText);
            // A null or missing agree value unboxes to false, leaving the box unticked.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView4, androidx.databinding.ViewDataBinding.safeUnbox(agree));
            // the agreement titles are links
            this.mboundView5.setMovementMethod(android.text.method.LinkMovementMethod.getInstance());
        }
        // Only a full refresh reattaches the click listeners.
        if ((dirtyFlags & 0x10L) != 0) {
            this.mboundView1.setOnClickListener(mCallback1);
            this.mboundView3.setOnClickListener(mCallback2);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                com.bellelin.livepicture.ui.activity.LoginActivity.ClickProxy clickProxy = mClickProxy;
                if (clickProxy != null) {
                    // With no proxy set, a click does nothing.
                    clickProxy.back();
                }
                break;
            }
            case 2: {
                com.bellelin.livepicture.ui.activity.LoginActivity.ClickProxy clickProxy = mClickProxy;
                if (clickProxy != null) {
                    clickProxy.login();
                }
                break;
            }
        }
    }
}
