/*
 * Drives a cloud draft row: a cover image loaded through loadImageView, an image view and a
 * progress frame whose visibility follows two Boolean flags, and four TextViews for author, size,
 * name and update time. Each of the nine setters sets its own dirty bit and schedules a rebind.
 * executeBindings snapshots and clears the bits under the lock and applies only the view groups
 * whose mask overlaps the snapshot. The full-refresh bit 0x200 from invalidateAll appears in every
 * mask, so the first pass fills all views.
 */
package com.bellelin.livepicture.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.RequestManager;

public class ItemDraftRecyclerCloudDataBindingImpl extends ItemDraftRecyclerCloudDataBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The loading view and background view are found by id and placed in slots 8 and 9 of the
        // ten-slot bindings array. Slots 0 to 7 come from binding tags.
        sViewsWithIds.put(com.dalrivio.common.R.id.loading, 8);
        sViewsWithIds.put(com.bellelin.livepicture.R.id.background_view, 9);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    public final android.widget.ImageView mboundView2;
    @NonNull
    public final android.widget.FrameLayout mboundView3;
    @NonNull
    public final android.widget.TextView mboundView4;
    @NonNull
    public final android.widget.TextView mboundView5;
    @NonNull
    public final android.widget.TextView mboundView6;
    @NonNull
    public final android.widget.TextView mboundView7;

    public ItemDraftRecyclerCloudDataBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public ItemDraftRecyclerCloudDataBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.ImageView) bindings[1]
            , (com.dalrivio.common.widget.loading.LoadingView) bindings[8]
            );
        this.image.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.FrameLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x200 is the full-refresh bit. Assigning it outright, rather than OR-ing it in,
                // drops any earlier bits, which loses nothing because every mask already contains
                // 0x200.
                mDirtyFlags = 0x200L;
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
        // Ids 29 to 37 each map to one setter and match the id that setter passes to
        // notifyPropertyChanged. setUpdate is reachable here even though the base class declares
        // no abstract setter for it.
        if (35 == variableId) {
            setRequestManager((RequestManager) variable);
        }
        else if (31 == variableId) {
            setDefaultImage((java.lang.Integer) variable);
        }
        else if (37 == variableId) {
            setTvName((java.lang.String) variable);
        }
        else if (34 == variableId) {
            setCover((java.lang.String) variable);
        }
        else if (36 == variableId) {
            setUpdate((java.lang.String) variable);
        }
        else if (32 == variableId) {
            setCoverVisible((java.lang.Boolean) variable);
        }
        else if (29 == variableId) {
            setSize((java.lang.String) variable);
        }
        else if (30 == variableId) {
            setAuthor((java.lang.String) variable);
        }
        else if (33 == variableId) {
            setProgressVisible((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSize(@Nullable java.lang.String Size) {
        this.size = Size;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    @Override
    public void setAuthor(@Nullable java.lang.String Author) {
        this.author = Author;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    @Override
    public void setDefaultImage(@Nullable java.lang.Integer DefaultImage) {
        this.defaultImage = DefaultImage;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The setters hold this same lock while OR-ing in their bits, so a value set during
        // binding leaves its bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RequestManager RequestManager = this.requestManager;
        java.lang.Integer DefaultImage = this.defaultImage;
        int defualtImgInt = 0;
        java.lang.String TvName = this.tvName;
        java.lang.String cover = this.cover;
        java.lang.String Update = this.update;
        java.lang.Boolean coverVisible = this.coverVisible;
        java.lang.String Size = this.size;
        java.lang.String Author = this.author;
        java.lang.Boolean progressVisible = this.progressVisible;
        int CoverVisible = 0;
        int ProgressVisible = 0;

        // 0x20b covers requestManager 0x1, defaultImage 0x2, cover 0x8 and full refresh 0x200. The
        // Integer is unboxed only when the image will be reloaded, and a null defaultImage becomes
        // 0.
        if ((dirtyFlags & 0x20bL) != 0) {
                defualtImgInt = androidx.databinding.ViewDataBinding.safeUnbox(DefaultImage);
        }
        if ((dirtyFlags & 0x220L) != 0) {
            // A null coverVisible unboxes to false and hides the view with GONE. The 0x2000 and
            // 0x1000 bits only record in the local copy which branch was chosen.
            CoverVisible = androidx.databinding.ViewDataBinding.safeUnbox(coverVisible) ? android.view.View.VISIBLE : android.view.View.GONE;
            if((dirtyFlags & 0x220L) != 0) {
                if(androidx.databinding.ViewDataBinding.safeUnbox(coverVisible)) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
        }
        if ((dirtyFlags & 0x300L) != 0) {
            // Progress follows the same pattern: mask 0x300 is progressVisible 0x100 plus full
            // refresh, and 0x800 or 0x400 marks the true or false branch.
            ProgressVisible = androidx.databinding.ViewDataBinding.safeUnbox(progressVisible) ? android.view.View.VISIBLE : android.view.View.GONE;
            if((dirtyFlags & 0x300L) != 0) {
                if(androidx.databinding.ViewDataBinding.safeUnbox(progressVisible)) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
        }
        // Example: after setCover alone the snapshot is 0x8. That overlaps 0x20b, so the image
        // reloads with the current manager and default image. Every other mask, such as 0x280,
        // gives 0, so those views are left as they were.
        if ((dirtyFlags & 0x20bL) != 0) {
            com.bellelin.livepicture.bindingdapter.ImageViewBindingAdapter.loadImageView(this.image, RequestManager, cover, false, 0, 0, 0, defualtImgInt, false);
        }
        if ((dirtyFlags & 0x220L) != 0) {
            this.mboundView2.setVisibility(CoverVisible);
        }
        if ((dirtyFlags & 0x300L) != 0) {
            this.mboundView3.setVisibility(ProgressVisible);
        }
        // Each text view has its own mask joined with 0x200: author 0x80, size 0x40, name 0x4 and
        // update 0x10. Changing one string therefore rewrites only that TextView.
        if ((dirtyFlags & 0x280L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, Author);
        }
        if ((dirtyFlags & 0x240L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, Size);
        }
        if ((dirtyFlags & 0x204L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, TvName);
        }
        if ((dirtyFlags & 0x210L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, Update);
        }
    }
    @Override
    public void setCoverVisible(@Nullable java.lang.Boolean CoverVisible) {
        this.coverVisible = CoverVisible;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    @Override
    public void setProgressVisible(@Nullable java.lang.Boolean ProgressVisible) {
        this.progressVisible = ProgressVisible;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }
    @Override
    public void setCover(@Nullable java.lang.String Cover) {
        this.cover = Cover;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    @Override
    public void setRequestManager(@Nullable RequestManager RequestManager) {
        this.requestManager = RequestManager;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
    @Override
    public void setTvName(@Nullable java.lang.String TvName) {
        this.tvName = TvName;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }
    /**
     * Unlike the other setters, this one is not an override. The base class has the update field
     * but no abstract setUpdate, so code holding the base type must use setVariable with id 36.
     */
    public void setUpdate(@Nullable java.lang.String Update) {
        this.update = Update;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): requestManager
        flag 1 (0x2L): defaultImage
        flag 2 (0x4L): tvName
        flag 3 (0x8L): cover
        flag 4 (0x10L): update
        flag 5 (0x20L): coverVisible
        flag 6 (0x40L): size
        flag 7 (0x80L): author
        flag 8 (0x100L): progressVisible
        flag 9 (0x200L): null
        flag 10 (0x400L): progressVisible ? VISIBLE : GONE (false)
        flag 11 (0x800L): progressVisible ? VISIBLE : GONE (true)
        flag 12 (0x1000L): coverVisible ? VISIBLE : GONE (false)
        flag 13 (0x2000L): coverVisible ? VISIBLE : GONE (true)
    flag mapping end*/
}
