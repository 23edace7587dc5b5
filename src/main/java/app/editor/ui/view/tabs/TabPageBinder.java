package app.editor.ui.view.tabs;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import app.ui.state.TabState;

/**
 * Keeps a TabLayout whose tabs the caller has already added and a ViewPager2 on the same page.
 * Tabs that stand in front of the pages (such as a "none" tab) have no page: the last page's tab
 * is the last tab, and selecting a tab in front leaves the pager where it is. Every selected tab
 * is also handed to the listener.
 */
public class TabPageBinder {
    private final TabLayout tabLayout;
    private final ViewPager2 viewPager;
    private final boolean smoothScroll;
    private final OnTabSelectedListener listener;

    public interface OnTabSelectedListener {
        void onTabSelected(TabLayout.Tab tab);
    }

    public TabPageBinder(TabLayout tabLayout, ViewPager2 viewPager, boolean smoothScroll, TabState state,
                         OnTabSelectedListener listener) {
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.smoothScroll = smoothScroll;
        this.listener = listener;
    }

    /** The number of tabs in front of the pages. */
    private int offset() {
        return tabLayout.getTabCount() - viewPager.getAdapter().getItemCount();
    }

    public void attach() {
        TabLayout.Tab selected = tabLayout.getTabAt(tabLayout.getSelectedTabPosition());
        if (selected != null && selected.getPosition() >= offset()) {
            viewPager.setCurrentItem(selected.getPosition() - offset(), false);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int page = tab.getPosition() - offset();
                if (page >= 0 && viewPager.getCurrentItem() != page) {
                    viewPager.setCurrentItem(page, smoothScroll);
                }
                listener.onTabSelected(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                TabLayout.Tab tab = tabLayout.getTabAt(position + offset());
                if (tab != null && !tab.isSelected()) {
                    tabLayout.selectTab(tab);
                }
            }
        });
    }
}
