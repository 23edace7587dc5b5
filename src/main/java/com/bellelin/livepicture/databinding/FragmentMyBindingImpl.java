/*
 * Binds the My tab layout to a MyViewModel and a MyFragment.ClickProxy. The two setters store
 * their variable and set a dirty bit. executeBindings reads the view model's user and
 * RequestManager LiveData and pushes them into the name, status, sign-in button and avatar views.
 * Eight BindingClickListener instances send taps through _internalCallbackOnClick to the proxy.
 * All state changes go through mDirtyFlags under synchronized(this); the two LiveData are watched
 * as local fields 0 and 1, so their changes come back through onFieldChange.
 */
package com.bellelin.livepicture.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.generated.callback.click.BindingClickListener;

/**
 * Binding of the My tab: the stored user and VIP state, and the entries.
 */
public class FragmentMyBindingImpl extends FragmentMyBinding implements BindingClickListener.Listener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    public final android.widget.LinearLayout mboundView1;
    @NonNull
    public final android.widget.ImageView mboundView2;
    @NonNull
    public final android.widget.TextView mboundView3;
    @NonNull
    public final android.widget.TextView mboundView4;
    @NonNull
    public final android.widget.ProgressBar mboundView5;
    @NonNull
    public final android.widget.ImageView mboundView6;
    @NonNull
    public final android.widget.TextView mboundView7;
    @NonNull
    public final android.widget.ImageView mboundView8;
    @NonNull
    public final android.widget.TextView mboundView9;
    @NonNull
    public final android.widget.ImageView mboundView10;
    @NonNull
    public final android.widget.TextView mboundView11;
    @NonNull
    public final android.widget.TextView mboundView12;
    @NonNull
    public final com.google.android.material.button.MaterialButton mboundView13;
    @NonNull
    public final com.google.android.material.button.MaterialButton mboundView14;
    @NonNull
    public final android.widget.LinearLayout mboundView15;
    @NonNull
    public final android.widget.LinearLayout mboundView16;
    @NonNull
    public final android.widget.LinearLayout mboundView17;
    @NonNull
    public final android.widget.ImageView mboundView18;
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
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    // dirty flags
    public long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated root and returns 19 views indexed by binding slot; with no
     * includes and no id-only views, slot n becomes mboundViewN below.
     */
    public FragmentMyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FragmentMyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable local fields, the user and RequestManager LiveData.
        // The views passed up fill the named fields of FragmentMyBinding in the order its
        // constructor expects.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[18]
            , (com.google.android.material.button.MaterialButton) bindings[13]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.google.android.material.button.MaterialButton) bindings[14]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Each view's tag is cleared once the view has been looked up, because mapBindings found
        // it through that tag; setRootTag then links the root view to this binding.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.ProgressBar) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.ImageView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.mboundView10 = (android.widget.ImageView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (com.google.android.material.button.MaterialButton) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (com.google.android.material.button.MaterialButton) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.LinearLayout) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.widget.LinearLayout) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (android.widget.LinearLayout) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (android.widget.ImageView) bindings[18];
        this.mboundView18.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new BindingClickListener(this, 1);
        // Each listener carries a source id from 1 to 8 and hands it back to
        // _internalCallbackOnClick. They are created before invalidateAll, so the full pass it
        // requests attaches non-null listeners.
        mCallback2 = new BindingClickListener(this, 2);
        mCallback3 = new BindingClickListener(this, 3);
        mCallback4 = new BindingClickListener(this, 4);
        mCallback5 = new BindingClickListener(this, 5);
        mCallback6 = new BindingClickListener(this, 6);
        mCallback7 = new BindingClickListener(this, 7);
        mCallback8 = new BindingClickListener(this, 8);
        invalidateAll();
    }

    /**
     * Dirty bits: 0x1 view model, 0x2 click proxy, 0x4 user LiveData, 0x8 RequestManager LiveData,
     * 0x10 full refresh. Assigning exactly 0x10 is enough because it also passes the 0x1f test, so
     * one pass rebinds texts, avatar and listeners; this replaces the initial -1.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    /**
     * 59 goes to setViewModel and 58 to setClickProxy, the same ids those setters pass to
     * notifyPropertyChanged. Any other id returns false. A value of the wrong type throws
     * ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (59 == variableId) {
            setViewModel((com.bellelin.livepicture.state.MyViewModel) variable);
        }
        else if (58 == variableId) {
            setClickProxy((com.bellelin.livepicture.ui.fragment.MyFragment.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x1. Both LiveData are read from mViewModel, so the next pass also moves the
     * observation of local fields 0 and 1 to the new view model's LiveData.
     */
    public void setViewModel(@Nullable com.bellelin.livepicture.state.MyViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }
    /**
     * Bit 0x2 lies inside the 0x1f mask, so a new proxy also reruns the text and avatar block. The
     * click handlers read mClickProxy at tap time, so they use the new proxy at once.
     */
    public void setClickProxy(@Nullable com.bellelin.livepicture.ui.fragment.MyFragment.ClickProxy ClickProxy) {
        this.mClickProxy = ClickProxy;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // every observed field or LiveData (local ids 0 to 1) rebinds on any change
        if (fieldId == com.bellelin.livepicture.BR._all && localFieldId < 2) {
            synchronized(this) {
                    // Local field 0 maps to 0x4 and field 1 to 0x8. For example, a new user value
                    // arrives as localFieldId 0 and sets 1L << 2 = 0x4. That passes the 0x1f test
                    // but not 0x10, so texts and avatar rebind while the listeners are left alone.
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
            // The bits are copied and cleared in one locked step, so a change that arrives while
            // views are being updated sets fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.bellelin.livepicture.state.MyViewModel viewModel = mViewModel;
        com.bellelin.livepicture.ui.fragment.MyFragment.ClickProxy clickProxy = mClickProxy;
        androidx.lifecycle.MutableLiveData<com.bellelin.publicmodel.UserInfoBean> userObs = null;
        com.bellelin.publicmodel.UserInfoBean user = null;
        if (viewModel != null) {
            userObs = viewModel.getUserBean();
        }
        // Points local field 0 at whichever user LiveData the view model now holds. With no view
        // model, userObs and user stay null.
        updateLiveDataRegistration(0, userObs);
        if (userObs != null) {
            user = userObs.getValue();
        }
        androidx.lifecycle.MutableLiveData<com.bumptech.glide.RequestManager> glideObs = null;
        com.bumptech.glide.RequestManager glide = null;
        if (viewModel != null) {
            glideObs = viewModel.getRequestManager();
        }
        updateLiveDataRegistration(1, glideObs);
        if (glideObs != null) {
            glide = glideObs.getValue();
        }
        // Runs on any of the five bits. A null user (no view model, no LiveData or no value) puts
        // the fixed prompt text in mboundView3, empties mboundView4 and shows mboundView14.
        // Otherwise a vipGrade of 2 gets the VIP label and 0 gets the other label.
        if ((dirtyFlags & 0x1fL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, user == null ? "点击登录" : user.getNickName());
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, user == null ? "" : (user.getVipGrade() > 0 ? "VIP会员" : "普通用户 · 未开通会员"));
            this.mboundView14.setVisibility(user == null ? android.view.View.VISIBLE : android.view.View.GONE);
            // With no user, the URL passed is null and loadImageView also receives the app_avatar
            // drawable; glide may be null here too.
            com.bellelin.livepicture.bindingdapter.ImageViewBindingAdapter.loadImageView(this.mboundView2, glide, user == null ? null : user.getHeadUrl(), true, 0, 0, 0, com.bellelin.livepicture.R.drawable.app_avatar, false);
        }
        // Only invalidateAll sets 0x10, so the listeners are attached in the first pass and are
        // not reattached when data changes.
        if ((dirtyFlags & 0x10L) != 0) {
            this.mboundView2.setOnClickListener(mCallback1);
            this.mboundView3.setOnClickListener(mCallback2);
            this.mboundView7.setOnClickListener(mCallback3);
            this.mboundView9.setOnClickListener(mCallback4);
            this.mboundView11.setOnClickListener(mCallback5);
            this.mboundView12.setOnClickListener(mCallback6);
            this.mboundView13.setOnClickListener(mCallback7);
            this.mboundView14.setOnClickListener(mCallback8);
        }
    }

    /**
     * Source ids 1 (avatar), 2 (name) and 8 (mboundView14) all call login. Ids 3 to 7 call
     * openVip, myDraft, cloudCopy, service and moreSetting in turn. A null proxy makes the tap do
     * nothing, and an id outside 1 to 8 matches no case.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                com.bellelin.livepicture.ui.fragment.MyFragment.ClickProxy clickProxy = mClickProxy;
                if (clickProxy != null) {
                    clickProxy.login();
                }
                break;
            }
            case 2: {
                com.bellelin.livepicture.ui.fragment.MyFragment.ClickProxy clickProxy = mClickProxy;
                if (clickProxy != null) {
                    clickProxy.login();
                }
                break;
            }
            case 3: {
                com.bellelin.livepicture.ui.fragment.MyFragment.ClickProxy clickProxy = mClickProxy;
                if (clickProxy != null) {
                    clickProxy.openVip();
                }
                break;
            }
            case 4: {
                com.bellelin.livepicture.ui.fragment.MyFragment.ClickProxy clickProxy = mClickProxy;
                if (clickProxy != null) {
                    clickProxy.myDraft();
                }
                break;
            }
            case 5: {
                com.bellelin.livepicture.ui.fragment.MyFragment.ClickProxy clickProxy = mClickProxy;
                if (clickProxy != null) {
                    clickProxy.cloudCopy();
                }
                break;
            }
            case 6: {
                com.bellelin.livepicture.ui.fragment.MyFragment.ClickProxy clickProxy = mClickProxy;
                if (clickProxy != null) {
                    clickProxy.service();
                }
                break;
            }
            case 7: {
                com.bellelin.livepicture.ui.fragment.MyFragment.ClickProxy clickProxy = mClickProxy;
                if (clickProxy != null) {
                    clickProxy.moreSetting();
                }
                break;
            }
            case 8: {
                com.bellelin.livepicture.ui.fragment.MyFragment.ClickProxy clickProxy = mClickProxy;
                if (clickProxy != null) {
                    clickProxy.login();
                }
                break;
            }
        }
    }
}
