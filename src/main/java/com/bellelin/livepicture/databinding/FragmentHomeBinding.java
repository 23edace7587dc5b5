/*
 * Base holder for a home screen with an avatar image, a banner pager and a content pager. It also
 * has bindable slots for the view model, the click proxy and three list adapters. The constructor
 * keeps the three views as final fields. The bindable slots are null until assigned and are read
 * when the layout is bound.
 */
package com.bellelin.livepicture.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.imageview.ShapeableImageView;
import com.bellelin.livepicture.state.HomeViewModel;
import com.bellelin.livepicture.ui.fragment.HomeFragment;
import com.dalrivio.veflow.bean.data.CategoryInfo;
import com.dalrivio.veflow.bean.info.BackupInfo;
import com.dalrivio.veflow.bean.info.DraftCloudInfo;

public abstract class FragmentHomeBinding extends ViewDataBinding {

    @NonNull
    public final ShapeableImageView avatarImage;

    @NonNull
    public final ViewPager bannerPager;

    @NonNull
    public final ViewPager contentPager;

    @Bindable
    public HomeViewModel mViewModel;

    @Bindable
    public HomeFragment.ClickProxy mClickProxy;

    /**
     * Each adapter slot is typed by its item class, so a category, backup or draft adapter fits
     * only its own slot.
     */
    @Bindable
    public ListAdapter<CategoryInfo, RecyclerView.ViewHolder> mCategoryAdapter;

    @Bindable
    public ListAdapter<BackupInfo, RecyclerView.ViewHolder> mBackupAdapter;

    @Bindable
    public ListAdapter<DraftCloudInfo, RecyclerView.ViewHolder> mDraftAdapter;

    public FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView noticeImage, TextView nicknameText, ShapeableImageView avatarImage,
        ViewPager bannerPager, ViewPager contentPager) {
        // The views arrive already found in the inflated layout and are stored once; these final
        // fields cannot later point to other views.
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.bannerPager = bannerPager;
        this.contentPager = contentPager;
    }

}
