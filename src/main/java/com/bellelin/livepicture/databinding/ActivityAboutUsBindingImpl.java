/*
 * Binds the about-us layout to its view model and click proxy with dirty bits: setters and
 * observed-field callbacks set bits in mDirtyFlags, requestRebind schedules a pass, and
 * executeBindings takes and clears the bits and updates only the views they touch. The included
 * title bar is a nested binding that gets the title text and the back listener, and is
 * invalidated, rebound and given the lifecycle owner together with this one. Click listeners are
 * built once and read the current click proxy when clicked.
 */
package com.bellelin.livepicture.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.imageview.ShapeableImageView;
import com.bellelin.livepicture.BR;
import com.bellelin.livepicture.R;
import com.bellelin.livepicture.state.AboutUsViewModel;
import com.bellelin.livepicture.ui.activity.AboutUsActivity;

import app.binding.generated.callback.click.BindingClickListener;

public class ActivityAboutUsBindingImpl extends ActivityAboutUsBinding implements BindingClickListener.Listener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Three binding slots in all; slot 2 holds the included title layout, which sits under the
        // root in slot 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0,
                new String[] {"include_base_title"},
                new int[] {2},
                new int[] {R.layout.include_base_title});
        sViewsWithIds = null;
    }

    @NonNull
    public final ConstraintLayout rootLayout;

    @Nullable
    public final IncludeBaseTitleBinding includeBaseTitle;

    @Nullable
    public final View.OnClickListener clickCallbackUpPay;

    @Nullable
    public final View.OnClickListener clickCallbackBack;

    /**
     * All bits set until the constructor's invalidateAll replaces them with the single
     * full-refresh bit.
     */
    public long mDirtyFlags = -1L;

    public ActivityAboutUsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public ActivityAboutUsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field: slot 0, the view model's title.
        super(bindingComponent, root, 1
                , (ShapeableImageView) bindings[1]
        );
        this.shapeableImageView.setTag(null);
        this.includeBaseTitle = (IncludeBaseTitleBinding) bindings[2];
        setContainedBinding(this.includeBaseTitle);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        this.clickCallbackUpPay = new BindingClickListener(this, 2);
        // Source ids 1 and 2 select the branch in _internalCallbackOnClick.
        this.clickCallbackBack = new BindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 8 is flag 3, used only for a full refresh; it selects both the 0x8 and 0xd steps in
            // executeBindings.
            mDirtyFlags = 8L;
        }
        // The included title binding is refreshed along with this one so both redraw in the same
        // pass.
        includeBaseTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts as pending here.
        if (includeBaseTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids other than 3 and 4 return false, telling the caller this layout has no such
        // variable.
        if (3 == variableId) {
            setClickProxy((AboutUsActivity.ClickProxy) variable);
        }
        else if (4 == variableId) {
            setViewModel((AboutUsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setClickProxy(@Nullable AboutUsActivity.ClickProxy ClickProxy) {
        this.mClickProxy = ClickProxy;
        synchronized(this) {
            // Bit 0x2 is in no mask in executeBindings: the click callbacks read mClickProxy on
            // each click, so a new proxy works without a rebind.
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setViewModel(@Nullable AboutUsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onTitleChanged((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    public final boolean onTitleChanged(ObservableField<String> TitleText, int fieldId) {
        // Only a whole-object change reported by the title field marks it dirty; any other field
        // id returns false and schedules nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and cleared under the lock, so a setter running during this pass sets
        // new bits and gets a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitleTitleText = null;
        com.bellelin.livepicture.state.AboutUsViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;

        // 0xd is 0x1 | 0x4 | 0x8: the title changed, the view model was replaced or a full refresh
        // was asked for; after setViewModel only 0x4 is set, and this branch rereads the title.
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                }
                // Moves the slot 0 observer to the current title field, or drops it when there is
                // no view model or title, so later title changes return through onFieldChange.
                updateRegistration(0, viewModelTitle);


                if (viewModelTitle != null) {
                    // read viewModel.title.get()
                    viewModelTitleTitleText = viewModelTitle.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x8L) != 0) {

            this.shapeableImageView.setOnClickListener(clickCallbackUpPay);
            this.includeBaseTitle.setClickBack(clickCallbackBack);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.includeBaseTitle.setTitle(viewModelTitleTitleText);
        }
        // Runs the included binding's pending work now, in this same pass.
        executeBindingsOn(includeBaseTitle);
    }
    // Listener Stub Implementations

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Source id 2 comes from the image view's listener and id 1 from the title bar's back
        // listener; with no click proxy set, a click does nothing.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // clickProxy
                com.bellelin.livepicture.ui.activity.AboutUsActivity.ClickProxy clickProxy = mClickProxy;
                // clickProxy != null
                boolean clickProxyJavaLangObjectNull = false;



                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {



                    clickProxy.upPayEvent();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // clickProxy
                com.bellelin.livepicture.ui.activity.AboutUsActivity.ClickProxy clickProxy = mClickProxy;
                // clickProxy != null
                boolean clickProxyJavaLangObjectNull = false;



                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {



                    clickProxy.back();
                }
                break;
            }
        }
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The included title binding gets the same lifecycle owner as this one.
        super.setLifecycleOwner(lifecycleOwner);
        includeBaseTitle.setLifecycleOwner(lifecycleOwner);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.title
        flag 1 (0x2L): clickProxy
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
