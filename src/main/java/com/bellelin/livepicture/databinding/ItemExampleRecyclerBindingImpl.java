/*
 * Binds one example item: the bean's image settings go into the image view, and a loading flag
 * shows or hides an overlay frame. Each setter ORs its own bit into mDirtyFlags (0x1 for the bean,
 * 0x2 for loading) and requests a rebind, while invalidateAll sets 0x4, which counts for both.
 * executeBindings takes and clears the flags and updates only the parts whose inputs changed. A
 * loading change therefore does not reload the image, and a bean change does not touch the
 * overlay.
 */
package com.bellelin.livepicture.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemExampleRecyclerBindingImpl extends ItemExampleRecyclerBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The loading view comes from a shared library's resources and has no expression, so it is
        // mapped by id into slot 3.
        sViewsWithIds.put(com.dalrivio.common.R.id.loading, 3);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    public final android.widget.FrameLayout mboundView2;

    public ItemExampleRecyclerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root at 0, the image at 1, the overlay frame at 2 and the loading view
        // at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ItemExampleRecyclerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (com.dalrivio.common.widget.loading.LoadingView) bindings[3]
            );
        this.image.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone passes both the 0x6 and 0x5 masks in executeBindings, so the first
                // pass sets both the image and the overlay.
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
        // Ids 5 and 40 select the bean and loading variables; any other id is rejected with false.
        if (5 == variableId) {
            setExampleBean((com.bellelin.livepicture.adapter.ExampleAdapterBean) variable);
        }
        else if (40 == variableId) {
            setLoading((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setExampleBean(@Nullable com.bellelin.livepicture.adapter.ExampleAdapterBean ExampleBean) {
        this.mExampleBean = ExampleBean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setLoading(@Nullable java.lang.Boolean Loading) {
        this.mLoading = Loading;
        synchronized(this) {
            // For example, after setLoading(true) the flags are 0x2, which matches 0x6 but not
            // 0x5, so only the overlay visibility is recomputed.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so nothing here triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock lets setters that run during this pass
        // queue another rebind instead of being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int i = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxLoading = false;
        boolean exampleBeanDraftPlaceHolder = false;
        int exampleBeanDraftCornerRadius = 0;
        int i2 = 0;
        com.bellelin.livepicture.adapter.ExampleAdapterBean exampleBean = mExampleBean;
        com.bumptech.glide.RequestManager exampleBeanDraftRequestManager = null;
        java.lang.Boolean loading = mLoading;
        int i3 = 0;
        boolean exampleBeanDraftArgb = false;
        java.lang.String exampleBeanDraftImageUrl = null;

        if ((dirtyFlags & 0x6L) != 0) {
            // read androidx.databinding.ViewDataBinding.safeUnbox(loading)
            androidxDatabindingViewDataBindingSafeUnboxLoading = androidx.databinding.ViewDataBinding.safeUnbox(loading);
            if((dirtyFlags & 0x6L) != 0) {
                // These bits mark the chosen branch in the local copy only; mDirtyFlags itself is
                // left unchanged.
                if(androidxDatabindingViewDataBindingSafeUnboxLoading) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // the loading overlay is shown only while loading is true
                i = ((androidxDatabindingViewDataBindingSafeUnboxLoading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        if ((dirtyFlags & 0x5L) != 0) {

                // A null bean leaves every image argument at its default: null manager and URL,
                // false booleans, zero radius and zero default image.
                if (exampleBean != null) {
                    i2 = exampleBean.getDraftDefaultImage();
                    exampleBeanDraftPlaceHolder = exampleBean.getDraftPlaceHolder();
                    exampleBeanDraftArgb = exampleBean.getDraftArgb();
                    exampleBeanDraftRequestManager = exampleBean.getDraftRequestManager();
                    exampleBeanDraftImageUrl = exampleBean.getDraftLoacUrl();
                    exampleBeanDraftCornerRadius = exampleBean.getDraftRoundedCorner();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // i3 stays 0 and fills both of its parameters.
            com.bellelin.livepicture.bindingdapter.ImageViewBindingAdapter.loadImageView(this.image, exampleBeanDraftRequestManager, exampleBeanDraftImageUrl, exampleBeanDraftPlaceHolder, i3, i3, exampleBeanDraftCornerRadius, i2, exampleBeanDraftArgb);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView2.setVisibility(i);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): exampleBean
        flag 1 (0x2L): loading
        flag 2 (0x4L): null
        flag 3 (0x8L): androidx.databinding.ViewDataBinding.safeUnbox(loading) ? View.VISIBLE : View.GONE
        flag 4 (0x10L): androidx.databinding.ViewDataBinding.safeUnbox(loading) ? View.VISIBLE : View.GONE
    flag mapping end*/
}
