/*
 * Binds a dialog layout made of a root constraint layout and two images, and sends each image's
 * clicks to the current click proxy. The constructor maps the three tagged views, builds two click
 * listeners with ids 1 and 2, and marks everything dirty, so the first executeBindings attaches
 * the listeners. setClickProxy stores the proxy and requests a rebind, but the click handler reads
 * mClickProxy when the click happens, so a proxy set after the listeners are attached still
 * receives clicks. The dirty bits in mDirtyFlags are the shared state, read and cleared under
 * synchronized(this).
 */
package com.bellelin.livepicture.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.generated.callback.click.BindingClickListener;

public class DialogSelectFunctionBindingImpl extends DialogSelectFunctionBinding implements BindingClickListener.Listener {

    /**
     * Both are null: the layout has no included layouts and no views looked up by id, so
     * mapBindings finds views only through their binding tags.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    public final android.view.View.OnClickListener mCallback2;
    @Nullable
    public final android.view.View.OnClickListener mCallback1;

    public DialogSelectFunctionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of three views, which the next constructor casts by index: 0
        // is the root layout, and 1 and 2 are the two images.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public DialogSelectFunctionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        // Tags are cleared once the views are mapped, so the binding tags used for lookup do not
        // stay on the views.
        this.firstImage.setTag(null);
        this.secondImage.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Each listener is built with this binding and an id, 2 here and 1 below, matching the
        // cases in _internalCallbackOnClick; mCallback1 goes on firstImage and mCallback2 on
        // secondImage.
        mCallback2 = new BindingClickListener(this, 2);
        mCallback1 = new BindingClickListener(this, 1);
        // Sets bit 0x4 so that the first executeBindings attaches both listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR: 0x4 is the only bit executeBindings acts on,
                // so any earlier pending bits are replaced by it.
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
        // Any id other than 42 or 41 returns false, which reports that this layout has no such
        // variable.
        if (42 == variableId) {
            setViewModel((com.bellelin.livepicture.state.Dialog_SelectFunction_ViewModel) variable);
        }
        else if (41 == variableId) {
            setClickProxy((com.bellelin.livepicture.dialog.SelectFunctionDialog.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.bellelin.livepicture.state.Dialog_SelectFunction_ViewModel ViewModel) {
    }
    public void setClickProxy(@Nullable com.bellelin.livepicture.dialog.SelectFunctionDialog.ClickProxy ClickProxy) {
        this.mClickProxy = ClickProxy;
        synchronized(this) {
            // Bit 0x2 only marks the proxy as changed and executeBindings never tests it, because
            // the listeners read mClickProxy on each click anyway.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(41);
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
            // Copying and clearing under the lock means a setter that runs during the pass sets
            // fresh bits for the next rebind instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only invalidateAll sets 0x4, so the listeners are attached on the first pass and after
        // each full invalidation, never on a proxy change alone.
        if ((dirtyFlags & 0x4L) != 0) {

            this.firstImage.setOnClickListener(mCallback1);
            this.secondImage.setOnClickListener(mCallback2);
        }
    }

    // source id 1 is the first image (edit), 2 the second image (move)
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        switch(sourceId) {
            case 1: {
                boolean clickProxyJavaLangObjectNull = false;
                com.bellelin.livepicture.dialog.SelectFunctionDialog.ClickProxy clickProxy = mClickProxy;


                // With a null proxy the click does nothing instead of throwing.
                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {



                    clickProxy.editClick();
                }
                break;
            }
            case 2: {
                boolean clickProxyJavaLangObjectNull = false;
                com.bellelin.livepicture.dialog.SelectFunctionDialog.ClickProxy clickProxy = mClickProxy;


                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {



                    clickProxy.moveClick();
                }
                break;
            }
        }
    }
    // bits of the bindings waiting to be executed
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
