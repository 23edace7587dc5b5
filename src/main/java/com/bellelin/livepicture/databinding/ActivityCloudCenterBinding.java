/*
 * Declares the data-binding base for the cloud-center layout: the list, tab indicator and pager
 * views it exposes and four bindable variables, two adapters, a click proxy and the view model,
 * which the implementation sets and binds to those views.
 */
package com.bellelin.livepicture.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bellelin.livepicture.adapter.WorksCenterAdapter;
import com.bellelin.livepicture.state.CloudCenterViewModel;
import com.bellelin.livepicture.ui.activity.CloundCenterActivity;
import com.dalrivio.veflow.bean.info.DraftCloudInfo;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class ActivityCloudCenterBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final MagicIndicator magicIndicator;

    @NonNull
    public final ViewPager viewPager;

    @Bindable
    public WorksCenterAdapter mWorksAdapter;

    @Bindable
    public CloundCenterActivity.ClickProxy mClickProxy;

    @Bindable
    public CloudCenterViewModel mViewModel;

    /**
     * Draft list adapter; the implementation hands it, with the view model's draft list, to the
     * recycler view.
     */
    @Bindable
    public ListAdapter<DraftCloudInfo, RecyclerView.ViewHolder> mDraftAdapter;

    /**
     * Of the two RecyclerView arguments only recyclerView1 is stored in the recyclerView field;
     * the first one is not kept.
     */
    public ActivityCloudCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView recyclerView, RecyclerView recyclerView1,
            MagicIndicator magicIndicator, ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView1;
        this.magicIndicator = magicIndicator;
        this.viewPager = viewPager;
    }
}
