/*
 * Base holder for a tool screen that has no view fields and five bindable variables: a view model,
 * a click proxy, and three raw-typed adapters for the top, middle and bottom lists.
 * FragmentToolBindingImpl keeps these in step through setters that set dirty bits and request a
 * rebind.
 */
package com.bellelin.livepicture.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.ListAdapter;

import com.bellelin.livepicture.state.ToolViewModel;
import com.bellelin.livepicture.ui.fragment.ToolFragment;

public abstract class FragmentToolBinding extends ViewDataBinding {

    @Bindable
    public ToolViewModel mViewModel;

    @Bindable
    public ToolFragment.ClickProxy mClickProxy;

    @Bindable
    public ListAdapter mTopAdapter;

    @Bindable
    public ListAdapter mMiddleAdapter;

    @Bindable
    public ListAdapter mBottomAdapter;

    public FragmentToolBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
