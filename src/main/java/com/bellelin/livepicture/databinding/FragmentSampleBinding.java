/*
 * Base holder for a sample screen that has no view fields, only three bindable variables: a view
 * model, a title adapter and a string-list adapter. FragmentSampleBindingImpl keeps them in step
 * through setters that also set dirty bits and request a rebind.
 */
package com.bellelin.livepicture.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bellelin.livepicture.adapter.SampleTitleAdapter;
import com.bellelin.livepicture.state.SampleViewModel;

public abstract class FragmentSampleBinding extends ViewDataBinding {

    @Bindable
    public SampleViewModel mViewModel;

    @Bindable
    public SampleTitleAdapter mTitleAdapter;

    @Bindable
    public ListAdapter<String, RecyclerView.ViewHolder> mSampleAdapter;

    public FragmentSampleBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
