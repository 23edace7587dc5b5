/*
 * Binds the VIP screen's twelve views to a VipActivityModel and a click proxy. Setting either
 * variable, or a change in any of the model's four observed fields, sets a bit in mDirtyFlags and
 * asks for a rebind. executeBindings later takes and clears those bits, reads the fields, and
 * writes the title, countdown, pay count and four plan rows. It also marks the chosen plan and
 * payment as selected. Eight click listeners are attached only on a full invalidation, and each
 * one routes by its id through _internalCallbackOnClick to the proxy held at the moment of the
 * click.
 */
package com.bellelin.livepicture.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.generated.callback.click.BindingClickListener;

/**
 * Binding of the VIP screen: the goods with their prices, the payment choice and the countdown.
 */
public class ActivityVipBindingImpl extends ActivityVipBinding implements BindingClickListener.Listener {

    /**
     * There are no included layouts and, with sViewsWithIds also null, no views kept only by id,
     * so mapBindings fills just the twelve tagged slots.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * Slot 0 is the root; the fields below hold slots 1 to 11 in the order mapBindings returns
     * them.
     */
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
    public final android.widget.TextView mboundView5;
    @NonNull
    public final android.widget.TextView mboundView6;
    @NonNull
    public final android.widget.TextView mboundView7;
    @NonNull
    public final android.widget.TextView mboundView8;
    @NonNull
    public final android.widget.TextView mboundView9;
    @NonNull
    public final android.widget.TextView mboundView10;
    @NonNull
    public final com.google.android.material.button.MaterialButton mboundView11;
    /**
     * There is one listener per clickable view, each carrying the id that _internalCallbackOnClick
     * switches on: 1 for view 1 up to 8 for the button.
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
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    // dirty flags
    public long mDirtyFlags = -1L;

    /**
     * mapBindings finds the 12 tagged views under root and hands them as an array to the private
     * constructor.
     */
    public ActivityVipBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityVipBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed local fields. It matches registrations 0 to 3 in
        // executeBindings and the limit checked in onFieldChange.
        super(bindingComponent, root, 4
            );
        // Each slot is cast to its view type, and the tag mapBindings used to locate it is cleared
        // once the view is held here.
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
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (com.google.android.material.button.MaterialButton) bindings[11];
        this.mboundView11.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new BindingClickListener(this, 1);
        mCallback2 = new BindingClickListener(this, 2);
        mCallback3 = new BindingClickListener(this, 3);
        mCallback4 = new BindingClickListener(this, 4);
        mCallback5 = new BindingClickListener(this, 5);
        mCallback6 = new BindingClickListener(this, 6);
        mCallback7 = new BindingClickListener(this, 7);
        mCallback8 = new BindingClickListener(this, 8);
        // This sets the full-rebind bit and schedules the first pass, which attaches the listeners
        // and writes all text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x40 is set, and it is the one bit that attaches listeners. Because it also
                // lies inside the 0x7f mask, texts and selection are written on the same pass.
                mDirtyFlags = 0x40L;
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
        // Ids 81 and 80 select the view model and the click proxy. Any other id changes nothing
        // and returns false, so the caller can tell the variable was not taken.
        if (81 == variableId) {
            setViewModel((com.bellelin.livepicture.state.VipActivityModel) variable);
        }
        else if (80 == variableId) {
            setClickProxy((com.bellelin.livepicture.ui.activity.VipActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.bellelin.livepicture.state.VipActivityModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 lies in the 0x7f mask, so the next pass rewrites every text and selection
            // from the new model, using the empty fallbacks if it is null.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(81);
        super.requestRebind();
    }
    public void setClickProxy(@Nullable com.bellelin.livepicture.ui.activity.VipActivity.ClickProxy ClickProxy) {
        this.mClickProxy = ClickProxy;
        synchronized(this) {
            // Bit 0x2 is also in the 0x7f mask, so setting the proxy rewrites the texts. The
            // listeners need no re-attaching, because each click reads mClickProxy when it
            // happens.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // every observed field or LiveData (local ids 0 to 3) rebinds on any change
        if (fieldId == com.bellelin.livepicture.BR._all && localFieldId < 4) {
            synchronized(this) {
                    // Local id n sets bit 1 << (2 + n): goods (0) gives 0x4, payment (1) gives
                    // 0x8, countdown (2) gives 0x10 and title (3) gives 0x20, all inside 0x7f.
                    // Returning true tells the library to schedule a rebind.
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
            // The bits are taken and cleared under the lock. A setter or field change that runs
            // during this pass therefore sets fresh bits and schedules another pass instead of
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.bellelin.livepicture.state.VipActivityModel viewModel = mViewModel;
        com.bellelin.livepicture.ui.activity.VipActivity.ClickProxy clickProxy = mClickProxy;
        androidx.databinding.ObservableField<com.bellelin.livepicture.bean.VipUiPriceBean> goodsObs = null;
        com.bellelin.livepicture.bean.VipUiPriceBean goods = null;
        if (viewModel != null) {
            goodsObs = viewModel.getGoodsBean();
        }
        // Registration runs on every pass, with null when there is no model, so the binding
        // observes the current field and drops the old one. The slot number passed here becomes
        // localFieldId in onFieldChange.
        updateRegistration(0, goodsObs);
        if (goodsObs != null) {
            goods = goodsObs.get();
        }
        androidx.databinding.ObservableField<com.bellelin.livepicture.bean.VipUiSelectPay> payObs = null;
        com.bellelin.livepicture.bean.VipUiSelectPay pay = null;
        if (viewModel != null) {
            payObs = viewModel.getVipSelectPay();
        }
        updateRegistration(1, payObs);
        if (payObs != null) {
            pay = payObs.get();
        }
        androidx.databinding.ObservableField<com.bellelin.livepicture.bean.VipUiTimeBean> timeObs = null;
        com.bellelin.livepicture.bean.VipUiTimeBean time = null;
        if (viewModel != null) {
            timeObs = viewModel.getVipTimeBean();
        }
        updateRegistration(2, timeObs);
        if (timeObs != null) {
            time = timeObs.get();
        }
        androidx.databinding.ObservableField<java.lang.String> titleObs = null;
        java.lang.String title = null;
        if (viewModel != null) {
            titleObs = viewModel.getTitle();
        }
        updateRegistration(3, titleObs);
        if (titleObs != null) {
            title = titleObs.get();
        }
        // 0x7f covers bits 0x1 through 0x40, so any model, proxy or field change, as well as a
        // full invalidation, rewrites all six texts and six selections, not only the one whose
        // field changed.
        if ((dirtyFlags & 0x7fL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, title);
            // Hour, minute and second are joined with colons exactly as the bean returns them,
            // with no padding added here. With no time bean the view is blank.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, time == null ? "" : "限时优惠 " + time.getHour() + ":" + time.getMin() + ":" + time.getSecond());
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, goods == null ? "" : goods.getPayCount());
            // Each row is the label, then the full price, then the price and description. With no
            // goods bean the price falls back to 0 and the rest to empty, so the forever row reads
            // 永久会员  ¥0 followed by two spaces.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, "永久会员  ¥" + (goods == null ? "0" : goods.getForeverAllPrice()) + "  " + (goods == null ? "" : goods.getForeverPrice() + "  " + goods.getForeverDesc()));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, "年度会员  ¥" + (goods == null ? "0" : goods.getYearAllPrice()) + "  " + (goods == null ? "" : goods.getYearPrice() + "  " + goods.getYearDesc()));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, "季度会员  ¥" + (goods == null ? "0" : goods.getSeasonAllPrice()) + "  " + (goods == null ? "" : goods.getSeasonPrice() + "  " + goods.getSeasonDesc()));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, "月度会员  ¥" + (goods == null ? "0" : goods.getMonthAllPrice()) + "  " + (goods == null ? "" : goods.getMonthPrice() + "  " + goods.getMonthDesc()));
            // the chosen plan and payment are shown selected
            this.mboundView5.setSelected(pay != null && pay.getForeverPay());
            this.mboundView6.setSelected(pay != null && pay.getYearPay());
            this.mboundView7.setSelected(pay != null && pay.getSeasonPay());
            this.mboundView8.setSelected(pay != null && pay.getMonthPay());
            this.mboundView9.setSelected(pay != null && pay.getWx());
            this.mboundView10.setSelected(pay != null && pay.getAli());
        }
        // Only 0x40 attaches listeners, and only invalidateAll sets it here. The listener objects
        // are final, so later passes leave them in place.
        if ((dirtyFlags & 0x40L) != 0) {
            this.mboundView1.setOnClickListener(mCallback1);
            this.mboundView5.setOnClickListener(mCallback2);
            this.mboundView6.setOnClickListener(mCallback3);
            this.mboundView7.setOnClickListener(mCallback4);
            this.mboundView8.setOnClickListener(mCallback5);
            this.mboundView9.setOnClickListener(mCallback6);
            this.mboundView10.setOnClickListener(mCallback7);
            this.mboundView11.setOnClickListener(mCallback8);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId 1 is view 1, 2 to 5 are the four plan rows, 6 and 7 are the two payment views,
        // and 8 is the button.
        switch(sourceId) {
            case 1: {
                // The proxy is read at click time; when none is set, the click does nothing.
                com.bellelin.livepicture.ui.activity.VipActivity.ClickProxy clickProxy = mClickProxy;
                if (clickProxy != null) {
                    clickProxy.back();
                }
                break;
            }
            case 2: {
                com.bellelin.livepicture.ui.activity.VipActivity.ClickProxy clickProxy = mClickProxy;
                if (clickProxy != null) {
                    clickProxy.clickForeverStyle();
                }
                break;
            }
            case 3: {
                com.bellelin.livepicture.ui.activity.VipActivity.ClickProxy clickProxy = mClickProxy;
                if (clickProxy != null) {
                    clickProxy.clickYearStyle();
                }
                break;
            }
            case 4: {
                com.bellelin.livepicture.ui.activity.VipActivity.ClickProxy clickProxy = mClickProxy;
                if (clickProxy != null) {
                    clickProxy.clickSeasonStyle();
                }
                break;
            }
            case 5: {
                com.bellelin.livepicture.ui.activity.VipActivity.ClickProxy clickProxy = mClickProxy;
                if (clickProxy != null) {
                    clickProxy.clickMonthStyle();
                }
                break;
            }
            case 6: {
                com.bellelin.livepicture.ui.activity.VipActivity.ClickProxy clickProxy = mClickProxy;
                if (clickProxy != null) {
                    clickProxy.clickWx();
                }
                break;
            }
            case 7: {
                com.bellelin.livepicture.ui.activity.VipActivity.ClickProxy clickProxy = mClickProxy;
                if (clickProxy != null) {
                    clickProxy.clickAli();
                }
                break;
            }
            case 8: {
                com.bellelin.livepicture.ui.activity.VipActivity.ClickProxy clickProxy = mClickProxy;
                if (clickProxy != null) {
                    clickProxy.clickPay();
                }
                break;
            }
        }
    }
}
