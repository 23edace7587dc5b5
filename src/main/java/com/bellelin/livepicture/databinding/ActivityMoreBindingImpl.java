/*
 * Binds the settings screen. It maps the inflated layout into a 19-slot array, wires nine click
 * callbacks to a click proxy, and copies three observable strings from the view model into the
 * included title bar, the version text and the cache text. Setters and observable callbacks record
 * changes as bits in mDirtyFlags and request a rebind. executeBindings later takes and clears
 * those bits and refreshes only the views they cover. Each click arrives at
 * _internalCallbackOnClick with a source id from 1 to 9, which calls the matching proxy method.
 */
package com.bellelin.livepicture.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.bellelin.livepicture.R;

public class ActivityMoreBindingImpl extends ActivityMoreBinding implements app.binding.generated.callback.click.BindingClickListener.Listener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    @Nullable
    public final android.view.View.OnClickListener mCallback2;
    @Nullable
    public final android.view.View.OnClickListener mCallback4;
    @Nullable
    public final android.view.View.OnClickListener mCallback3;
    @Nullable
    public final android.view.View.OnClickListener mCallback1;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    public final android.view.View.OnClickListener mCallback8;
    @Nullable
    public final android.view.View.OnClickListener mCallback9;
    @Nullable
    public final android.view.View.OnClickListener mCallback7;
    @Nullable
    public final android.view.View.OnClickListener mCallback5;
    @Nullable
    public final android.view.View.OnClickListener mCallback6;
    @Nullable
    public final com.bellelin.livepicture.databinding.IncludeBaseTitleBinding mboundView11;

    static {
        // Slot 0, the root, contains one include, which is stored at slot 11 with the given layout
        // resource id. The 19 matches the array size passed to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(0, 
            new String[] {"include_base_title"},
            new int[] {11},
            new int[] {2131493045});
        // Views that have ids but no bound expressions go to slots 12 to 18. The constructor hands
        // those slots to the base class as image views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.right1Image, 12);
        sViewsWithIds.put(R.id.right4Image, 13);
        sViewsWithIds.put(R.id.right2Image, 14);
        sViewsWithIds.put(R.id.right5Image, 15);
        sViewsWithIds.put(R.id.right3Image, 16);
        sViewsWithIds.put(R.id.imageView6, 17);
        sViewsWithIds.put(R.id.right7Image, 18);
    }
    // dirty flags, see the flag mapping at the end of the class
    public  long mDirtyFlags = -1L;

    public ActivityMoreBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and returns the array that the other constructor casts
        // from. The size must stay 19 to cover slots 0 to 18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    public ActivityMoreBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable fields this binding can watch. It matches registration
        // slots 0, 1 and 2, used for cache text, title and version.
        super(bindingComponent, root, 3
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[7]
            , (com.google.android.material.button.MaterialButton) bindings[10]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[2]
            );
        this.mboundView11 = (com.bellelin.livepicture.databinding.IncludeBaseTitleBinding) bindings[11];
        // Registering the included title binding as contained ties it to this binding, which also
        // forwards invalidation, the lifecycle owner and execution to it by hand.
        setContainedBinding(this.mboundView11);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.aboutUsLayout.setTag(null);
        this.versionText.setTag(null);
        this.clearCacheLayout.setTag(null);
        this.cacheText.setTag(null);
        this.praiseLayout.setTag(null);
        this.privacyLayout.setTag(null);
        this.logoutButton.setTag(null);
        this.destroyUserLayout.setTag(null);
        this.userAgreementLayout.setTag(null);
        this.clickVersionLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new app.binding.generated.callback.click.BindingClickListener(this, 5);
        mCallback3 = new app.binding.generated.callback.click.BindingClickListener(this, 3);
        mCallback1 = new app.binding.generated.callback.click.BindingClickListener(this, 1);
        mCallback9 = new app.binding.generated.callback.click.BindingClickListener(this, 9);
        mCallback8 = new app.binding.generated.callback.click.BindingClickListener(this, 8);
        mCallback6 = new app.binding.generated.callback.click.BindingClickListener(this, 6);
        mCallback4 = new app.binding.generated.callback.click.BindingClickListener(this, 4);
        mCallback2 = new app.binding.generated.callback.click.BindingClickListener(this, 2);
        mCallback7 = new app.binding.generated.callback.click.BindingClickListener(this, 7);
        // Marks everything dirty, so the first pass attaches the listeners and reads every view
        // model field.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment rather than an OR because 0x20 is the all-bindings bit.
                // Every mask tested in executeBindings includes it, so any pending partial bits
                // are already covered.
                mDirtyFlags = 0x20L;
        }
        // The included title bar keeps its own flags, so it must be invalidated separately.
        mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The same lock guards every read and write of mDirtyFlags, so a bit set by a setter
            // or an observable callback is seen here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the title bar also counts, because executeBindings ends by running it.
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 55 selects the click proxy and 57 the view model. Any other id returns false, and a
        // value of the wrong type for 55 or 57 fails the cast with ClassCastException.
        if (55 == variableId) {
            setClickProxy((com.bellelin.livepicture.ui.activity.MoreActivity.ClickProxy) variable);
        }
        else if (57 == variableId) {
            setViewModel((com.bellelin.livepicture.state.MoreViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included title bar observes with the same owner.
        mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids are the slots given to updateRegistration: 0 is cache text, 1 is title
        // and 2 is version. Any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeCacheText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVersion((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeCacheText(androidx.databinding.ObservableField<java.lang.String> ObservableCacheText, int fieldId) {
        // Only fieldId 0, meaning the whole observable value changed, sets the bit and returns
        // true, which makes the base class schedule a rebind. Any other property id returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeTitle(androidx.databinding.ObservableField<java.lang.String> ObservableTitle, int fieldId) {
        // Same rule as onChangeCacheText. Bit 0x2 later refreshes only the title bar.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeVersion(androidx.databinding.ObservableField<java.lang.String> ObservableVersion, int fieldId) {
        // Same rule again. Bit 0x4 later refreshes only the version text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step means a change that arrives during this
        // pass sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String cacheTextGet = null;
        java.lang.String titleGet = null;
        java.lang.String versionGet = null;
        androidx.databinding.ObservableField<java.lang.String> cacheText = null;
        com.bellelin.livepicture.state.MoreViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> title = null;
        androidx.databinding.ObservableField<java.lang.String> version = null;

        // 0x37 combines the three field bits, the view model bit 0x10 and the all bit 0x20. The
        // click proxy bit 0x8 on its own skips every read.
        if ((dirtyFlags & 0x37L) != 0) {
            // 0x31 means the cache text changed, the view model was replaced, or everything is
            // dirty. For example, setViewModel sets 0x10, which passes 0x31, 0x32 and 0x34, so all
            // three fields are reread. A title change sets only 0x2 and passes just 0x32.
            if ((dirtyFlags & 0x31L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.cacheText
                        cacheText = viewModel.getCacheText();
                    }
                    // Re-registering on every pass moves the watch from an old observable to the
                    // current one, and a null field drops it. With no view model or no field,
                    // cacheTextGet stays null and the text view shows nothing.
                    updateRegistration(0, cacheText);

                    if (cacheText != null) {
                        // read viewModel.cacheText.get()
                        cacheTextGet = cacheText.get();
                    }
            }
            // 0x32 means the title changed, the view model was replaced, or everything is dirty.
            if ((dirtyFlags & 0x32L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.title
                        title = viewModel.getTitle();
                    }
                    updateRegistration(1, title);

                    if (title != null) {
                        // read viewModel.title.get()
                        titleGet = title.get();
                    }
            }
            // 0x34 means the version changed, the view model was replaced, or everything is dirty.
            if ((dirtyFlags & 0x34L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.version
                        version = viewModel.getVersion();
                    }
                    updateRegistration(2, version);

                    if (version != null) {
                        // read viewModel.version.get()
                        versionGet = version.get();
                    }
            }
        }
        // Listeners are attached only on a full rebind. A new click proxy (bit 0x8) needs no
        // reattachment, because each callback reads mClickProxy at click time.
        if ((dirtyFlags & 0x20L) != 0) {
            this.aboutUsLayout.setOnClickListener(mCallback7);
            this.clearCacheLayout.setOnClickListener(mCallback4);
            this.praiseLayout.setOnClickListener(mCallback2);
            this.privacyLayout.setOnClickListener(mCallback6);
            this.logoutButton.setOnClickListener(mCallback9);
            this.destroyUserLayout.setOnClickListener(mCallback8);
            this.userAgreementLayout.setOnClickListener(mCallback5);
            this.clickVersionLayout.setOnClickListener(mCallback3);
            // The title bar's back button uses callback 1, which calls back() on the proxy.
            this.mboundView11.setClickBack(mCallback1);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            this.mboundView11.setTitle(titleGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.versionText, versionGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cacheText, cacheTextGet);
        }
        // Runs the included title bar's pending bindings, after its title has been set above.
        executeBindingsOn(mboundView11);
    }

    // dispatches the click callbacks by their source id
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Each case copies mClickProxy to a local before the null check, so the call uses the same
        // proxy that was checked. With no proxy set, the click is ignored.
        switch(sourceId) {
            case 1: {
                com.bellelin.livepicture.ui.activity.MoreActivity.ClickProxy clickProxy = mClickProxy;
                if (clickProxy != null) {
                    clickProxy.back();
                }
                break;
            }
            case 2: {
                com.bellelin.livepicture.ui.activity.MoreActivity.ClickProxy clickProxy = mClickProxy;
                if (clickProxy != null) {
                    clickProxy.praiseClick();
                }
                break;
            }
            case 3: {
                com.bellelin.livepicture.ui.activity.MoreActivity.ClickProxy clickProxy = mClickProxy;
                if (clickProxy != null) {
                    clickProxy.clickVersion();
                }
                break;
            }
            case 4: {
                com.bellelin.livepicture.ui.activity.MoreActivity.ClickProxy clickProxy = mClickProxy;
                if (clickProxy != null) {
                    clickProxy.clearCache();
                }
                break;
            }
            case 5: {
                com.bellelin.livepicture.ui.activity.MoreActivity.ClickProxy clickProxy = mClickProxy;
                if (clickProxy != null) {
                    clickProxy.userAgreement();
                }
                break;
            }
            case 6: {
                com.bellelin.livepicture.ui.activity.MoreActivity.ClickProxy clickProxy = mClickProxy;
                if (clickProxy != null) {
                    clickProxy.privacyAgreement();
                }
                break;
            }
            case 7: {
                com.bellelin.livepicture.ui.activity.MoreActivity.ClickProxy clickProxy = mClickProxy;
                if (clickProxy != null) {
                    clickProxy.aboutUs();
                }
                break;
            }
            case 8: {
                com.bellelin.livepicture.ui.activity.MoreActivity.ClickProxy clickProxy = mClickProxy;
                if (clickProxy != null) {
                    clickProxy.destoryUser();
                }
                break;
            }
            case 9: {
                com.bellelin.livepicture.ui.activity.MoreActivity.ClickProxy clickProxy = mClickProxy;
                if (clickProxy != null) {
                    clickProxy.unlogin();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Sets bit 0x8 and notifies property 55 to observers of this binding. The resulting pass does
     * no view work for this bit alone.
     */
    public void setClickProxy(@Nullable com.bellelin.livepicture.ui.activity.MoreActivity.ClickProxy ClickProxy) {
        this.mClickProxy = ClickProxy;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }
    /**
     * Bit 0x10 makes the next pass reread all three observable fields and register on the new
     * model's instances, dropping the old ones.
     */
    public void setViewModel(@Nullable com.bellelin.livepicture.state.MoreViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    /* flag mapping
        flag 0 (0x1L): viewModel.cacheText
        flag 1 (0x2L): viewModel.title
        flag 2 (0x4L): viewModel.version
        flag 3 (0x8L): clickProxy
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): all bindings
    flag mapping end*/
}
