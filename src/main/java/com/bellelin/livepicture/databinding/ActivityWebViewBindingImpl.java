/*
 * Binds a layout made of a root, a WebView and an included title bar, loading the view model's url
 * into the WebView. setWebViewModel and the url observable set bits in mDirtyFlags and request a
 * rebind. executeBindings takes and clears the bits, registers on the current url observable,
 * passes its value to WebViewBindingAdapter.loadPage, and then runs the title bar's own bindings.
 */
package com.bellelin.livepicture.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

public class ActivityWebViewBindingImpl extends ActivityWebViewBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    @Nullable
    public final com.bellelin.livepicture.databinding.IncludeBaseTitleBinding mboundView2;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    public final android.webkit.WebView mboundView1;

    static {
        // Three slots: 0 is the root, 1 the WebView and 2 the included title bar.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"include_base_title"},
            new int[] {2},
            new int[] {2131493045});
        // No extra id views need mapping.
        sViewsWithIds = null;
    }
    // dirty flags, see the flag mapping at the end of the class
    public  long mDirtyFlags = -1L;

    public ActivityWebViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ActivityWebViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One watched observable, the url, at registration slot 0.
        super(bindingComponent, root, 1
            );
        this.mboundView2 = (com.bellelin.livepicture.databinding.IncludeBaseTitleBinding) bindings[2];
        setContainedBinding(this.mboundView2);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.webkit.WebView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the all-bindings bit and falls inside the 0x7 mask, so the first pass
                // loads the page.
                mDirtyFlags = 0x4L;
        }
        // The title bar keeps its own flags and needs its own invalidation.
        mboundView2.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the title bar counts too, because executeBindings runs it last.
        if (mboundView2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, and a non-WebViewModel value for id 82 fails the cast.
        if (82 == variableId) {
            setWebViewModel((com.bellelin.livepicture.state.WebViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView2.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeUrl((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeUrl(androidx.databinding.ObservableField<java.lang.String> ObservableUrl, int fieldId) {
        // Only a whole-value change (fieldId 0) sets bit 0x1 and returns true to request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and cleared in one locked step, so a url change during this pass
        // schedules another one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String urlGet = null;
        com.bellelin.livepicture.state.WebViewModel webViewModel = mWebViewModel;
        androidx.databinding.ObservableField<java.lang.String> url = null;

        // 0x7 means the url changed, the model was replaced, or everything is dirty, and each of
        // these rereads the url. With no model or no url field, urlGet stays null and registration
        // slot 0 is dropped.
        if ((dirtyFlags & 0x7L) != 0) {
                if (webViewModel != null) {
                    // read webViewModel.url
                    url = webViewModel.getUrl();
                }
                updateRegistration(0, url);

                if (url != null) {
                    // read webViewModel.url.get()
                    urlGet = url.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Reached on every pass that reads the url, including when urlGet is null, so loadPage
            // receives the null.
            com.bellelin.livepicture.bindingdapter.WebViewBindingAdapter.loadPage(this.mboundView1, urlGet);
        }
        // Runs the included title bar's pending bindings as part of the same pass.
        executeBindingsOn(mboundView2);
    }

    public void setWebViewModel(@Nullable com.bellelin.livepicture.state.WebViewModel WebViewModel) {
        this.mWebViewModel = WebViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next pass reread the url from the new model.
            // notifyPropertyChanged(82) informs observers of this binding.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(82);
        super.requestRebind();
    }

    /* flag mapping
        flag 0 (0x1L): webViewModel.url
        flag 1 (0x2L): webViewModel
        flag 2 (0x4L): all bindings
    flag mapping end*/
}
