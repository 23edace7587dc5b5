/*
 * Binds a title bar with several root views to two variables, a title string and a back-click
 * listener. Each setter stores its value, sets one bit in mDirtyFlags and schedules a rebind.
 * executeBindings then updates only the views whose bits were set. invalidateAll sets a separate
 * full-refresh bit, so the first pass fills every view.
 */
package com.bellelin.livepicture.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class IncludeBaseTitleBindingImpl extends IncludeBaseTitleBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final android.widget.TextView mboundView1;

    public IncludeBaseTitleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // mapBindings walks all root views into a three-slot array: slot 0 is the divider, slot 1
        // the back icon and slot 2 the title TextView, as the casts below read them.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 3, sIncludes, sViewsWithIds));
    }
    public IncludeBaseTitleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0], 0
            , (android.widget.ImageView) bindings[1]
            , (android.view.View) bindings[0]
            );
        this.backIcon.setTag(null);
        this.divider.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[2];
        this.mboundView1.setTag(null);
        setRootTag(roots);
        // This replaces the all-ones starting value of mDirtyFlags with only the full-refresh bit
        // 0x4. That bit is enough to fill both views on the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Unknown ids return false so the caller can tell the variable is not part of this layout.
        // Ids 73 and 9 are the same ids the two setters pass to notifyPropertyChanged.
        if (73 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (9 == variableId) {
            setClickBack((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.title = Title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(73);
        super.requestRebind();
    }
    @Override
    public void setClickBack(@Nullable android.view.View.OnClickListener ClickBack) {
        this.clickBack = ClickBack;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The setters take this same lock to set their bits. Snapshotting and clearing together
        // means a setter that runs during binding leaves a fresh bit for the next pass instead of
        // being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String title = this.title;
        android.view.View.OnClickListener clickBack = this.clickBack;

        // 0x6 is the clickBack bit 0x2 plus full-refresh 0x4. After setTitle alone the snapshot is
        // 0x1, so the listener is left untouched and only the title text below is reapplied.
        if ((dirtyFlags & 0x6L) != 0) {
            this.backIcon.setOnClickListener(clickBack);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, title);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): clickBack
        flag 2 (0x4L): null
    flag mapping end*/
}
