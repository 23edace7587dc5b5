/*
 * Hosts two tabs of on-device templates in a view pager: the local list on page 0 and the download
 * list on page 1, plus tab buttons and an edit toggle. onCreateView binds the views, then a
 * TemplateScanner fills both lists and initPager builds a fresh TabPagerAdapter whose
 * LocalTemplateFragment pages receive them. The editing flag is shared state: the edit button and
 * the back key toggle it, any tab change clears it, and dispatchEditMode pushes it to both pages.
 * Tab taps go through selectTab, which also pauses and resumes pages by hand; swipes are tracked
 * by the page listener.
 */
package com.lannovo.uisdk.ui.template.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import app.template.scan.TemplateScanner;

import com.lannovo.uisdk.R;
import com.lannovo.uisdk.bean.template.TemplateShowInfo;
import com.lannovo.uisdk.fragment.AbsBaseFragment;
import com.lannovo.uisdk.widget.ExtViewPager;

import java.util.ArrayList;

public class TemplateLocalFragment extends AbsBaseFragment {

    public final ArrayList<TemplateShowInfo> localList = new ArrayList<>();
    public final ArrayList<TemplateShowInfo> downloadList = new ArrayList<>();
    public ExtViewPager viewPager;
    public TabPagerAdapter pagerAdapter;
    /**
     * Holds the page last chosen by selectTab or a swipe. selectTab reads it as the page being
     * left.
     */
    public int currentTab = 0;
    public TextView mineTab;
    public TextView downloadTab;
    public TextView editButton;
    public boolean editing;
    public TemplateCallback callback;

    public static TemplateLocalFragment newInstance() {

        return new TemplateLocalFragment();
    }

    public final void init() {
        new TemplateScanner(new TemplateScanner.ScanListener() {
            @Override
            public void onScanned(@NonNull ArrayList<TemplateShowInfo> localTemplates, @NonNull ArrayList<TemplateShowInfo> downloads) {
                // Both lists are refilled before initPager, so the new pages are built from this
                // scan's results.
                localList.clear();
                downloadList.clear();
                localList.addAll(localTemplates);
                downloadList.addAll(downloads);
                initPager();
                if (callback != null) {
                    callback.onComplete();
                }
                // Hides the edit button when both lists are empty; nothing in this class makes it
                // visible again.
                if (downloadList.size() <= 0 && localList.size() <= 0) {
                    editButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNoTemplates() {
                // When no templates are found, the lists are left as they are, so the pages show
                // whatever they already hold, which is nothing if no earlier scan filled them.
                initPager();
                if (callback != null) {
                    callback.onComplete();
                }
            }
        }).scan();
    }

    public final void initPager() {
        // Pages the child manager kept from an earlier view would be found by their tags and
        // shown in place of the new ones, so they are removed first.
        FragmentManager fm = getChildFragmentManager();
        if (!fm.getFragments().isEmpty()) {
            FragmentTransaction transaction = fm.beginTransaction();
            for (Fragment page : fm.getFragments()) {
                transaction.remove(page);
            }
            transaction.commitNowAllowingStateLoss();
        }
        pagerAdapter = new TabPagerAdapter(fm);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps both pages of this two-page pager attached while the other one is
        // shown.
        viewPager.setOffscreenPageLimit(2);
        // A new adapter starts on page 0, so the tracked tab is reset to match it.
        currentTab = 0;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // A swipe recolours the tabs and records the page as currentTab.
                currentTab = position;
                updateTabColors(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });
    }

    public final void initView() {
        viewPager = findView(R.id.viewpager);
        mineTab = findView(R.id.btn_mine);
        downloadTab = findView(R.id.btn_download);
        mineTab.setOnClickListener(this::onMineClick);
        downloadTab.setOnClickListener(this::onDownloadClick);
        editButton = findView(R.id.btn_edit);
        editButton.setOnClickListener(this::onEditClick);
    }

    private void onMineClick(View v) {
        selectTab(0);
    }

    private void onDownloadClick(View v) {
        selectTab(1);
    }

    /**
     * Toggles edit mode, switching the label between the edit text and cancel, and pushes the new
     * state to both pages.
     */
    private void onEditClick(View v) {
        if (editing) {
            editing = false;
            editButton.setText(getString(R.string.lannovo_edit_menu_edit_level_2));
        } else {
            editing = true;
            editButton.setText(getString(R.string.lannovo_cancel));
        }
        if (pagerAdapter != null) {
            pagerAdapter.dispatchEditMode();
        }
    }

    @Override
    public int onBackPressed() {
        if (editing) {
            editing = false;
            editButton.setText(getString(R.string.lannovo_edit_menu_edit_level_2));
            if (pagerAdapter != null) {
                pagerAdapter.dispatchEditMode();
            }
            // Returns 0 when the back press was used to leave edit mode, and -1 when nothing was
            // done here.
            return 0;
        }
        return -1;
    }

    /**
     * The page is compared and set both before and after the manual pause/resume. The previous
     * page is read from currentTab before the page changes.
     */
    public final void selectTab(int position) {
        // Example: with the first tab showing, a tap on the second gives former = 0 and moves the
        // pager to 1. Page 0 gets onPause and page 1 gets onResume, then currentTab becomes 1 and
        // the second tab turns white.
        int former = currentTab;
        if (viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position, true);
        }
        if (pagerAdapter != null) {
            pagerAdapter.switchFragment(former, position);
        }
        if (viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position, true);
        }
        currentTab = position;
        updateTabColors(position);
    }

    public void setCallback(TemplateCallback callback) {
        this.callback = callback;
    }

    public final void updateTabColors(int position) {
        if (getContext() == null) {
            return;
        }
        // Page 0 makes the first tab white and dims the second; any other page does the reverse.
        if (position == 0) {
            mineTab.setTextColor(ContextCompat.getColor(getContext(), R.color.lannovo_white));
            downloadTab.setTextColor(ContextCompat.getColor(getContext(), R.color.lannovo_text_enabled));
        } else {
            mineTab.setTextColor(ContextCompat.getColor(getContext(), R.color.lannovo_text_enabled));
            downloadTab.setTextColor(ContextCompat.getColor(getContext(), R.color.lannovo_white));
        }
        // Changing tabs leaves edit mode: the label is reset and delete mode is cleared on both
        // pages.
        if (editing) {
            editing = false;
            editButton.setText(getString(R.string.lannovo_edit_menu_edit_level_2));
            pagerAdapter.dispatchEditMode();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.lannovo_fragment_template_local, container, false);
        initView();
        init();
        return rootView;
    }

    public class TabPagerAdapter extends FragmentPagerAdapter {

        public final ArrayList<LocalTemplateFragment> fragments = new ArrayList<>();

        public TabPagerAdapter(@NonNull FragmentManager fm) {
            // With this behaviour the pager keeps only the current page resumed and holds the
            // other page at started.
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            // Page 0 gets localList with mode 0 and page 1 gets downloadList with mode 1, matching
            // the tab indexes that selectTab uses.
            LocalTemplateFragment f = LocalTemplateFragment.newInstance(localList, 0);
            f.setListener(this::onMineChanged);
            LocalTemplateFragment f1 = LocalTemplateFragment.newInstance(downloadList, 1);
            f1.setListener(this::onDownloadChanged);
            fragments.add(f);
            fragments.add(f1);
        }

        /**
         * A tap on page 0's empty prompt becomes onItemsChanged, and a tap on page 1's becomes
         * onDown. The mode argument is not used.
         */
        private void onMineChanged(int mode) {
            if (callback != null) {
                callback.onItemsChanged();
            }
        }

        private void onDownloadChanged(int mode) {
            if (callback != null) {
                callback.onDown();
            }
        }

        public void dispatchEditMode() {
            // Both pages get the same flag, so leaving edit mode clears delete mode on both tabs
            // at once.
            for (LocalTemplateFragment f : fragments) {
                f.setEditMode(editing);
            }
        }

        public void switchFragment(int former, int now) {
            // Both indexes must fall within the page list, here 0 or 1; otherwise no page is
            // paused or resumed.
            if (former >= 0 && former < fragments.size() && now >= 0 && now < fragments.size()) {
                Fragment fragment = fragments.get(former);
                if (fragment != null) {
                    fragment.onPause();
                }
                Fragment fragment1 = fragments.get(now);
                if (fragment1 != null) {
                    fragment1.onResume();
                }
            }
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    /**
     * onComplete follows every scan result, whether or not templates were found. onItemsChanged
     * and onDown come from the empty prompts of page 0 and page 1.
     */
    public interface TemplateCallback {

        void onComplete();

        void onItemsChanged();

        void onDown();
    }
}
