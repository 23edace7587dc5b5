/*
 * Binds one ToolDataHelper.ToolBean to a row. setTool stores it and sets dirty bit 0x1,
 * invalidateAll sets 0x2, and executeBindings runs on either bit to write the text, icon resource
 * and VIP mark visibility. The bits are read and cleared under synchronized(this). No observable
 * fields are watched, so only setTool or invalidateAll cause a rebind.
 */
package com.bellelin.livepicture.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binding of one tool of the Tool tab: its icon, name and VIP mark.
 */
public class ItemToolBindingImpl extends ItemToolBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.ImageView mboundView1;
    @NonNull
    public final android.widget.ImageView mboundView2;
    @NonNull
    public final android.widget.TextView mboundView3;
    // dirty flags
    public long mDirtyFlags = -1L;

    public ItemToolBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemToolBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing observable is watched, which is why onFieldChange
        // returns false. The two image views fill the parent's named fields.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial -1 with 0x2, which the 0x3 test accepts, so the first pass
                // binds even before a tool is set.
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
        // Id 5 is the one setTool passes to notifyPropertyChanged; any other id returns false.
        if (5 == variableId) {
            setTool((com.bellelin.livepicture.helper.ToolDataHelper.ToolBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTool(@Nullable com.bellelin.livepicture.helper.ToolDataHelper.ToolBean Tool) {
        this.mTool = Tool;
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
        com.bellelin.livepicture.helper.ToolDataHelper.ToolBean tool = mTool;
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, tool == null ? null : tool.getText());
            // A null tool sets the text to null but leaves the icon untouched, so the icon keeps
            // whatever image it showed before.
            if (tool != null) {
                this.mboundView1.setImageResource(tool.getImg());
            }
            // The VIP mark is visible only when a tool is set and getNeedVip is true; a null tool
            // hides it.
            this.mboundView2.setVisibility(tool != null && tool.getNeedVip() ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }
}
