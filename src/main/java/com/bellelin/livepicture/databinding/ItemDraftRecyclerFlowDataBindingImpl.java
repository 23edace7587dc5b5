/*
 * Binds one draft row: a draft bean's image settings, name and update text are pushed into an
 * image view and two text views. setDraft sets bit 0x1 in mDirtyFlags under the object lock and
 * requests a rebind, and invalidateAll sets 0x2. executeBindings later takes and clears those
 * flags, and if either bit is set it reapplies all three views from the current bean.
 */
package com.bellelin.livepicture.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bellelin.livepicture.R;

public class ItemDraftRecyclerFlowDataBindingImpl extends ItemDraftRecyclerFlowDataBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Puts the view with id viewDraftImageLayout in slot 4 of the bindings array, so it is
        // found by id even though no expression binds it.
        sViewsWithIds.put(R.id.viewDraftImageLayout, 4);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemDraftRecyclerFlowDataBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0, three expression-bound views, and the id-only view at 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ItemDraftRecyclerFlowDataBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.draftImage.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvFlowEditName.setTag(null);
        this.tvFlowEditTime.setTag(null);
        setRootTag(root);
        // Sets the full-invalidation flag so the first pass fills every view, even before any
        // draft is set.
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
        // Variable id 5 is the only one this layout accepts; any other id returns false.
        if (5 == variableId) {
            setDraft((com.bellelin.livepicture.adapter.DraftFlowAdapterBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDraft(@Nullable com.bellelin.livepicture.adapter.DraftFlowAdapterBean Draft) {
        this.draft = Draft;
        synchronized(this) {
            // OR keeps any pending invalidation; for example, 0x2 followed by setDraft gives 0x3,
            // which still needs only one pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so this never triggers a
        // rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock so a setter running during the bind leaves fresh flags
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean boolean0 = false;
        int draftCornerRadius = 0;
        int i3 = 0;
        java.lang.String draftTvUpdate = null;
        com.bellelin.livepicture.adapter.DraftFlowAdapterBean draft = this.draft;
        boolean boolean1 = false;
        com.bumptech.glide.RequestManager draftRequestManager = null;
        int i2 = 0;
        java.lang.String draftTitle = null;
        java.lang.String draftImageUrl = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null draft leaves every value at its default: null manager, URL and texts,
                // false booleans, and zero radius and default image.
                if (draft != null) {
                    i2 = draft.getDraftDefaultImage();
                    boolean0 = draft.getDraftPlaceHolder();
                    boolean1 = draft.getDraftArgb();
                    draftRequestManager = draft.getDraftRequestManager();
                    draftTitle = draft.getDraftName();
                    draftImageUrl = draft.getDraftLoacUrl();
                    draftTvUpdate = draft.getDraftTvUpdate();
                    draftCornerRadius = draft.getDraftRoundedCorner();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // i3 stays 0 and is passed for both of its parameters.
            com.bellelin.livepicture.bindingdapter.ImageViewBindingAdapter.loadImageView(this.draftImage, draftRequestManager, draftImageUrl, boolean0, i3, i3, draftCornerRadius, i2, boolean1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFlowEditName, draftTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFlowEditTime, draftTvUpdate);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): draft
        flag 1 (0x2L): null
    flag mapping end*/
}
