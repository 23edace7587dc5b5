/*
 * Declares the data-binding base for the copy-cloud layout: the tab indicator and view pager it
 * exposes and five bindable variables, a works-center adapter, the view model, a click proxy and
 * two list adapters for backup and virtual-image items.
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
import com.bellelin.livepicture.state.CopyCloudViewModel;
import com.bellelin.livepicture.ui.activity.CopyCloudActivity;
import com.lannovo.api.IVirtualImageInfo;
import com.dalrivio.veflow.bean.info.BackupInfo;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class ActivityCopyCloudBinding extends ViewDataBinding {

    @NonNull
    public final MagicIndicator magicIndicator;

    @NonNull
    public final ViewPager viewPager;

    @Bindable
    public WorksCenterAdapter mWorksCenterAdapter;

    @Bindable
    public CopyCloudViewModel mViewModel;

    @Bindable
    public CopyCloudActivity.ProxyClick mProxyClick;

    @Bindable
    public ListAdapter<BackupInfo, RecyclerView.ViewHolder> mDraftFlowAdapter;

    /**
     * Typed to IVirtualImageInfo rows, while mDraftFlowAdapter holds BackupInfo rows.
     */
    @Bindable
    public ListAdapter<IVirtualImageInfo, RecyclerView.ViewHolder> mDraftEditAdapter;

    /**
     * Only the indicator and pager come in as views; the bindable variables start out null.
     */
    public ActivityCopyCloudBinding(Object _bindingComponent, View _root, int _localFieldCount,
            MagicIndicator magicIndicator, ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.magicIndicator = magicIndicator;
        this.viewPager = viewPager;
    }

}
