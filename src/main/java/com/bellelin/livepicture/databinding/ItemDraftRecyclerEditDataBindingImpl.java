/*
 * Fills an edit draft row from a single DraftEditAdapterBean. The image is loaded through
 * loadImageView with the bean's request manager, DraftLoacUrl, placeholder, corner, default image
 * and DraftArgb values, and the create and update texts come from its strings. setItem marks bit
 * 0x1 and invalidateAll marks 0x2. executeBindings treats either bit as a reason to reread every
 * getter and rewrite all three views.
 */
package com.bellelin.livepicture.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.RequestManager;

public class ItemDraftRecyclerEditDataBindingImpl extends ItemDraftRecyclerEditDataBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // card_layout is looked up by id into slot 4 of the five-slot array. It is passed as the
        // base class's backgroundView, which the base does not store.
        sViewsWithIds.put(com.bellelin.livepicture.R.id.card_layout, 4);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemDraftRecyclerEditDataBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ItemDraftRecyclerEditDataBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.image.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.createText.setTag(null);
        this.updateText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Id 5 is the only variable this row accepts; any other id returns false.
        if (5 == variableId) {
            setItem((com.bellelin.livepicture.adapter.DraftEditAdapterBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.bellelin.livepicture.adapter.DraftEditAdapterBean Item) {
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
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
        int draftDefaultImage = 0;
        boolean draftPlaceHolder = false;
        com.bellelin.livepicture.adapter.DraftEditAdapterBean item = this.item;
        java.lang.String DraftTvCreate = null;
        RequestManager DraftRequestManager = null;
        java.lang.String DraftLoacUrl = null;
        java.lang.String DraftTvUpdate = null;
        boolean DraftArgb = false;
        int DraftRoundedCorner = 0;

        // Mask 0x3 is the item bit plus full refresh. With only two bits, every rebind either
        // rewrites all views or none.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null item leaves the locals at their defaults. loadImageView then gets a null
                // manager and URL with false and 0 values, and both texts are set to null.
                if (item != null) {
                    // read item.DraftDefaultImage
                    draftDefaultImage = item.getDraftDefaultImage();
                    // read item.DraftPlaceHolder
                    draftPlaceHolder = item.getDraftPlaceHolder();
                    // read item.DraftArgb
                    DraftArgb = item.getDraftArgb();
                    // read item.DraftTvCreate
                    DraftTvCreate = item.getDraftTvCreate();
                    // read item.DraftRequestManager
                    DraftRequestManager = item.getDraftRequestManager();
                    // read item.DraftLoacUrl
                    DraftLoacUrl = item.getDraftLoacUrl();
                    // read item.DraftTvUpdate
                    DraftTvUpdate = item.getDraftTvUpdate();
                    // read item.DraftRoundedCorner
                    DraftRoundedCorner = item.getDraftRoundedCorner();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The two zeros after draftPlaceHolder are fixed values. Every other argument except
            // the view comes from the bean.
            com.bellelin.livepicture.bindingdapter.ImageViewBindingAdapter.loadImageView(this.image, DraftRequestManager, DraftLoacUrl, draftPlaceHolder, 0, 0, DraftRoundedCorner, draftDefaultImage, DraftArgb);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.createText, DraftTvCreate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.updateText, DraftTvUpdate);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
