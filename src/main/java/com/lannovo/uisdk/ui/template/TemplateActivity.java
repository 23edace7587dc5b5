/*
 * Shows template categories as a horizontal tab row above a view pager with one fragment per
 * category. onCreate builds the views, observes the view model's category list and requests it.
 * onSortsLoaded then prepends an all-templates entry and calls setupPager, which builds
 * PageAdapter from sortList, so tabs and pages share the same indexes. Tab clicks and page swipes
 * both go through currentPosition and switchFragment, which pauses the page being left and resumes
 * the new one. Back presses go to the current local page first, and results from launched screens
 * or the local page's change callback finish this activity with RESULT_OK.
 */
package com.lannovo.uisdk.ui.template;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lannovo.album.uisdk.bean.template.LockingType;
import com.lannovo.bean.SortBean;
import com.lannovo.uisdk.R;
import com.lannovo.uisdk.adapter.SortAdapter;
import com.lannovo.uisdk.base.BaseActivity;
import com.lannovo.uisdk.bean.template.ReplaceMedia;
import com.lannovo.uisdk.bean.template.TemplateShowInfo;
import com.lannovo.uisdk.data.vm.template.TemplateActivityVM;
import com.lannovo.uisdk.ui.template.fragment.TemplateLocalFragment;
import com.lannovo.uisdk.ui.template.fragment.TemplateWebFragment;
import com.lannovo.uisdk.widget.ExtViewPager;
import com.lannovo.widget.loading.CustomLoadingView;
import com.vecore.base.lib.utils.ThreadPoolUtils;

import app.entity.scene.EditSession;
import app.editor.template.RestoreModel;
import app.editor.template.TemplateManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the category pager. pagerAdapter stays null until setupPager runs, which is why
 * onBackPressed and selectPage check it before use.
 */
public class TemplateActivity extends BaseActivity {

    /**
     * Category list behind both the tab adapter and the pages. Index 0 is the all-templates entry
     * added in onSortsLoaded, and PageAdapter reads the list only in its constructor.
     */
    public final ArrayList<SortBean> sortList = new ArrayList<>();

    public RecyclerView sortRecyclerView;
    public ExtViewPager viewPager;
    public PageAdapter pagerAdapter;
    public SortAdapter sortAdapter;
    public CustomLoadingView loadingView;
    public TemplateActivityVM viewModel;
    /**
     * Index of the page whose fragment was last resumed through switchFragment. The page listener
     * and selectPage both compare against it so that a page is never switched to itself.
     */
    public int currentPosition = 0;

    public static Intent createIntent(Context context) {
        return new Intent(context, TemplateActivity.class);
    }

    /**
     * Finishes with RESULT_OK and an empty Intent; the local page's onItemsChanged callback leads
     * here.
     */
    public final void finishWithResult() {
        setResult(RESULT_OK, new Intent());
        finish();
    }

    private void onBackButtonClick(View v) {
        onBackPressed();
    }

    private void onSortItemClick(int position, SortBean item) {
        selectPage(position);
    }

    /**
     * Must run after initView and after sortList is filled, because PageAdapter creates all of its
     * fragments from sortList when it is constructed.
     */
    public final void setupPager() {
        if (sortList.size() < 2) sortRecyclerView.setVisibility(View.GONE);

        pagerAdapter = new PageAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps every category fragment alive once it is created,
        // so moving between tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(sortList.size());
        currentPosition = 0;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swipes arrive here. The guard skips the manual pause and resume when selectPage
                // has already moved currentPosition to this page.
                if (position != currentPosition) {
                    pagerAdapter.switchFragment(currentPosition, position);
                    currentPosition = position;
                }
                sortAdapter.setChecked(position);
                sortRecyclerView.scrollToPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        sortRecyclerView.scrollToPosition(0);
    }

    public final void initView() {

        sortRecyclerView = $(R.id.rv_sort);
        viewPager = $(R.id.viewpager);
        loadingView = $(R.id.loading);

        $(R.id.btnLeft).setOnClickListener(this::onBackButtonClick);
        $(R.id.btnRight).setVisibility(View.GONE);
        TextView titleTv = $(R.id.tvTitle);
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText(getString(R.string.lannovo_template));
        loadingView.setHideCancel(true);
        loadingView.setBackground(ContextCompat.getColor(this, R.color.lannovo_white));

        loadingView.setListener(new CustomLoadingView.OnCustomLoadingListener() {
            @Override
            public void onCancel() {
                finish();
            }

            @Override
            public boolean reloadLoading() {
                return false;
            }
        });

        // A horizontal layout makes the categories scroll as a single tab row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        sortRecyclerView.setLayoutManager(layoutManager);

        sortAdapter = new SortAdapter(this);
        sortRecyclerView.setAdapter(sortAdapter);

        sortAdapter.setOnItemClickListener(this::onSortItemClick);
    }

    public final ArrayList<ReplaceMedia> replaceMedias = new ArrayList<>();

    /**
     * Loads the template folder synchronously through TemplateManager. On failure it shows a
     * parsing error and leaves replaceMedias as it was.
     */
    public void parseTemplate(TemplateShowInfo item) {
        if (!TemplateManager.getInstance().loadTemplate(item.getDir())) {
            onToast(getString(R.string.pecom_error_parsing));
            return;
        }
        replaceMedias.clear();
        // The new media list replaces the previous template's entries. When it has items, locked
        // image and video slots are tallied; when it is empty, loadTemplates restores a session
        // instead.
        replaceMedias.addAll(TemplateManager.getInstance().loadMediaList());
        if (replaceMedias.size() > 0) {
            int imageSize = 0, videoSize = 0;
            for (ReplaceMedia media : replaceMedias) {
                LockingType lockingType = media.getLockingType();
                if (lockingType == LockingType.LockingImage) {
                    imageSize++;
                } else if (lockingType == LockingType.LockingVideo) {
                    videoSize++;
                }
            }
        } else {
            loadTemplates();
        }
    }

    /**
     * Runs RestoreModel.process in the ThreadPoolUtils background callback and logs the resulting
     * EditSession in onEnd. The anonymous class's session field carries the value between the two
     * callbacks.
     */
    public final void loadTemplates() {
        ThreadPoolUtils.executeEx(new ThreadPoolUtils.ThreadPoolRunnable() {
            public EditSession session = null;

            @Override
            public void onBackground() {
                session = new RestoreModel().process();
            }

            @Override
            public void onEnd() {
                super.onEnd();
                Log.e(TAG, "onEnd: " + session);
            }
        });
    }

    /**
     * Builds one fragment per sortList entry in order, so each page index matches its tab index.
     * loadedCount counts the fragments that have reported finishing a load.
     */
    public class PageAdapter extends FragmentPagerAdapter {
        public final ArrayList<Fragment> fragments = new ArrayList<>();
        public int loadedCount = 0;

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        public PageAdapter(FragmentManager fm) {
            // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible fragment is resumed by
            // the FragmentManager; switchFragment also calls onPause and onResume directly on top
            // of that.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            for (SortBean bean : sortList) {
                // "-1" marks the local templates page
                if ("-1".equals(bean.getId())) {
                    TemplateLocalFragment fragment = TemplateLocalFragment.newInstance();
                    fragment.setCallback(new TemplateLocalFragment.TemplateCallback() {
                        @Override
                        public void onItemsChanged() {
                            finishWithResult();
                        }

                        @Override
                        public void onComplete() {
                            // The loading view hides once loadedCount exceeds two thirds of the
                            // category count, or reaches the count itself. With 6 categories the
                            // threshold is 4.0, so it hides on the 5th completion.
                            loadedCount++;
                            if (loadedCount > sortList.size() * 2.0F / 3.0F
                                    || loadedCount > sortList.size() - 1) {
                                loadingView.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onDown() {
                            // Jumps to page 1, the first server category after the all-templates
                            // page at index 0.
                            selectPage(1);
                        }
                    });
                    fragments.add(fragment);
                    continue;
                }
                // Every other entry, including the all-templates entry whose id is empty, gets a
                // web page built from its SortBean.
                TemplateWebFragment fragment = TemplateWebFragment.newInstance(bean);
                fragment.setListener(() -> onFragmentLoaded());
                fragments.add(fragment);
            }
        }

        private void onFragmentLoaded() {
            // Uses the same threshold as the local page's onComplete, but increments first. With 3
            // categories the threshold is 2.0, which is passed on the third load, when the count
            // is also reached.
            if (++loadedCount > sortList.size() * 2.0F / 3.0F
                    || loadedCount > sortList.size() - 1) {
                loadingView.setVisibility(View.GONE);
            }
        }

        /**
         * Returns the local page's own result, or -1 when the position is out of range or the page
         * is a web page, which tells the activity to handle back itself.
         */
        public int onBackPressed(int position) {
            if (position >= 0 && position < fragments.size()) {
                Fragment fragment = fragments.get(position);
                if (fragment instanceof TemplateLocalFragment) {
                    return ((TemplateLocalFragment) fragment).onBackPressed();
                }
            }
            return -1;
        }

        public void switchFragment(int lastPosition, int position) {
            // Both indexes must fall inside the fragment list; otherwise nothing is paused or
            // resumed.
            if (lastPosition >= 0 && lastPosition < fragments.size() && position >= 0 && position < fragments.size()) {
                Fragment last = fragments.get(lastPosition);
                if (last != null) {
                    last.onPause();
                }
                Fragment current = fragments.get(position);
                if (current != null) {
                    current.onResume();
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lannovo_activity_template);
        // AndroidViewModelFactory gives the view model access to the Application. initView runs
        // before the request so that onSortsLoaded finds loadingView and sortAdapter already set.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getApplication())).get(TemplateActivityVM.class);
        viewModel.getTemplateSorts().observe(this, this::onSortsLoaded);
        initView();
        viewModel.requestTemplateSorts();
    }

    public final void onSortsLoaded(List<SortBean> sorts) {
        sortList.clear();
        if (sorts != null && sorts.size() > 0) {
            // An all-templates entry with an empty id is prepended, so server categories start at
            // index 1 and a successful load always yields at least two pages.
            sortList.add(new SortBean("", getString(R.string.select_media_title_all)));
            sortList.addAll(sorts);
            loadingView.setVisibility(View.GONE);
            sortAdapter.setList(sortList, 0);
            setupPager();
        } else {
            // A null or empty result shows an error on the loading view and builds no pager,
            // leaving pagerAdapter null.
            loadingView.loadError(getString(R.string.pecom_loading_error));
        }
    }

    /**
     * Tab clicks and the local page's onDown call this. setCurrentItem may trigger onPageSelected,
     * and whichever path runs first updates currentPosition, so switchFragment runs once per
     * change.
     */
    public final void selectPage(int position) {
        if (viewPager.getCurrentItem() != position)
            viewPager.setCurrentItem(position, true);
        if (pagerAdapter != null && currentPosition != position) pagerAdapter.switchFragment(currentPosition, position);
        currentPosition = position;
        sortAdapter.setChecked(position);
    }

    @Override
    public void onBackPressed() {
        // the current page may consume the back press
        if (pagerAdapter == null || pagerAdapter.onBackPressed(currentPosition) == -1) {
            super.onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 101 returns early when the chosen media list is empty. Requests 102 and 200 pass
        // the returned Intent back as this activity's result and finish; 200 also turns off the
        // transition animation.
        if (resultCode == RESULT_OK) {
            if (requestCode == 101) {
                if (data.getParcelableArrayListExtra("media_list").size() == 0) {
                    return;
                }
            } else if (requestCode == 102) {
                setResult(RESULT_OK, data);
                finish();
            } else if (requestCode == 200) {
                setResult(RESULT_OK, data);

                overridePendingTransition(0,0);
                finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
