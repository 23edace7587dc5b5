/*
 * Binds one backup list row to three variables: a remark string, a select-mode flag and a
 * BackUpItemBean. The row holds a cover image, a checkbox, a copy icon and several text lines.
 * Each setter sets its own dirty bit (remark 0x1, select mode 0x2, info 0x4) and schedules a
 * rebind. executeBindings reads the bean's getters once per pass and pushes the values into the
 * views, grouped by the bit that affects them. The bit 0x8 set by invalidateAll is part of every
 * mask, so a full refresh updates every group.
 */
package com.bellelin.livepicture.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.RequestManager;

public class ItemBackupBindingImpl extends ItemBackupBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only cover_image is looked up by id rather than by binding tag. It lands in slot 9 of
        // the ten-slot bindings array and is passed to the base constructor as an ImageView.
        sViewsWithIds.put(com.bellelin.livepicture.R.id.cover_image, 9);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    @NonNull
    public final com.google.android.material.imageview.ShapeableImageView mboundView1;

    public ItemBackupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public ItemBackupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.checkBox.setTag(null);
        this.copyIcon.setTag(null);
        // The root layout and the cover ShapeableImageView have no field in the base class, so
        // they are kept here. Clearing each tag removes the binding marker that was used to find
        // the view.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.google.android.material.imageview.ShapeableImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.authorText.setTag(null);
        this.nameText.setTag(null);
        this.remarkText.setTag(null);
        this.sizeText.setTag(null);
        this.updateText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
        // Id 5 routes to setInfo. Any id not listed returns false, so the caller knows this row
        // has no such variable.
        if (66 == variableId) {
            setRemark((java.lang.String) variable);
        }
        else if (48 == variableId) {
            setIsSelectMode((java.lang.Boolean) variable);
        }
        else if (5 == variableId) {
            setInfo((com.bellelin.livepicture.adapter.BackUpItemBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRemark(@Nullable java.lang.String Remark) {
        this.remark = Remark;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }
    @Override
    public void setIsSelectMode(@Nullable java.lang.Boolean IsSelectMode) {
        this.isSelectMode = IsSelectMode;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }
    @Override
    public void setInfo(@Nullable com.bellelin.livepicture.adapter.BackUpItemBean Info) {
        this.info = Info;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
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
        java.lang.String remark = this.remark;
        java.lang.Boolean isSelectMode = this.isSelectMode;
        int isremarkvisible = 0;
        java.lang.String TvName = null;
        com.bellelin.livepicture.adapter.BackUpItemBean info = this.info;
        RequestManager RequestManager = null;
        java.lang.String Author = null;
        boolean isenable = false;
        boolean isCheck = false;
        java.lang.String Update = null;
        java.lang.String covr = null;
        int DefualtImg = 0;
        java.lang.String Size = null;
        boolean iscopy = false;

        if ((dirtyFlags & 0xaL) != 0) {
            // safeUnbox turns a null isSelectMode into false, so the remark line stays GONE until
            // select mode is set to true.
            isremarkvisible = androidx.databinding.ViewDataBinding.safeUnbox(isSelectMode) ? android.view.View.VISIBLE : android.view.View.GONE;
            if((dirtyFlags & 0xaL) != 0) {
                // The extra bits 0x20 and 0x10 go only into the local copy. They record which side
                // of the VISIBLE/GONE choice was taken, as the flag mapping below lists.
                if(androidx.databinding.ViewDataBinding.safeUnbox(isSelectMode)) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {

                // With a null info, every local keeps its default. The texts are null, the
                // checkbox is unchecked and disabled, the copy icon is INVISIBLE, and
                // loadImageView gets a null manager and URL with a default image of 0.
                if (info != null) {
                    // read info.TvName
                    TvName = info.getTvName();
                    // read info.Author
                    Author = info.getAuthor();
                    // read info.isenable
                    isenable = info.getIsenable();
                    // read info.RequestManager
                    RequestManager = info.getRequestManager();
                    // read info.covr
                    covr = info.getCovr();
                    // read info.Update
                    Update = info.getUpdate();
                    // read info.isCheck
                    isCheck = info.isSelect();
                    // read info.DefualtImg
                    DefualtImg = info.getDefualt();
                    // read info.Size
                    Size = info.getSize();
                    // read info.iscopy
                    iscopy = info.isCopy();
                }
            if((dirtyFlags & 0xcL) != 0) {
                if(iscopy) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }

        // Mask 0xc is the info bit plus full refresh. For example, after setInfo alone the
        // snapshot is 0x4, which overlaps 0xc, so every info-driven view is rewritten. The remark
        // text is skipped because 0x4 & 0x9 is 0.
        if ((dirtyFlags & 0xcL) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, isCheck);
            this.checkBox.setEnabled(isenable);
            this.copyIcon.setVisibility(iscopy ? android.view.View.VISIBLE : android.view.View.INVISIBLE);
            // The cover goes to the ShapeableImageView kept here, not to cover_image. The bean's
            // request manager, cover URL and default image are passed, and the other arguments are
            // fixed false and zero values.
            com.bellelin.livepicture.bindingdapter.ImageViewBindingAdapter.loadImageView(this.mboundView1, RequestManager, covr, false, 0, 0, 0, DefualtImg, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.authorText, Author);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, TvName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sizeText, Size);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.updateText, Update);
        }
        // The remark text follows the remark bit (mask 0x9), while its visibility follows select
        // mode (mask 0xa). So toggling select mode never rewrites the remark string.
        if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.remarkText, remark);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.remarkText.setVisibility(isremarkvisible);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): remark
        flag 1 (0x2L): isSelectMode
        flag 2 (0x4L): info
        flag 3 (0x8L): null
        flag 4 (0x10L): isSelectMode ? VISIBLE : GONE (false)
        flag 5 (0x20L): isSelectMode ? VISIBLE : GONE (true)
        flag 6 (0x40L): info.iscopy ? View.VISIBLE : View.INVISIBLE (false)
        flag 7 (0x80L): info.iscopy ? View.VISIBLE : View.INVISIBLE (true)
    flag mapping end*/
}
