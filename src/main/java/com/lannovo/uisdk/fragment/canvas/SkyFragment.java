/*
 * Hosts the sky-background panel for either a scene or a collage. A view model supplies the sky
 * categories, and each one becomes a tab and a ViewPager2 page holding a StyleFragment; a leading
 * "none" tab clears the background. Picks from a page go through backgroundCallback, and picks
 * from the local picker go through onPathChosen. Both record a type-128 undo step, set the
 * background through setBackgroundPath, and then refresh the other pages' selections. Most
 * operations use scene when it is non-null and collageInfo otherwise. onExit rolls back unsaved
 * edits, and onDestroy removes the cached pages.
 */
package com.lannovo.uisdk.fragment.canvas;

import android.graphics.RectF;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.lannovo.bean.SortBean;
import com.lannovo.uisdk.R;
import com.lannovo.uisdk.bean.model.ImageOb;
import com.lannovo.uisdk.bean.model.PipBgParam;
import com.lannovo.uisdk.data.vm.SkyVM;
import com.lannovo.uisdk.fragment.BaseFragment;
import com.vecore.exception.InvalidArgumentException;
import com.vecore.models.PEImageObject;
import com.vecore.models.PEScene;
import com.vecore.utils.MiscUtils;

import app.editor.kit.model.step.FilterNode;
import app.pe.util.AppUtils;
import app.editor.util.CollageBackgroundUtils;
import app.editor.util.CollageTagUtils;
import app.editor.util.FilterUtils;
import ui.depth.handlers.DepthBarHandler;
import app.ui.state.AltState;
import app.editor.ui.view.tabs.TabPageBinder;
import app.ui.state.option.TextHolder;

import java.util.List;

public class SkyFragment extends AbsCanvasFragment {
    public SkyVM skyViewModel;
    public ViewPager2 viewPager;
    public TabLayout tabLayout;
    public View contentView;
    /**
     * Pages created by the adapter, keyed by pager position. It is cleared when a new category
     * list arrives, and it is used to refresh or remove pages.
     */
    public SparseArray<Fragment> fragmentCache = new SparseArray<>();
    public List<SortBean> sortList;
    /**
     * Created in initMask only when contentView is non-null, so callers other than applyProgress
     * check it for null.
     */
    public DepthBarHandler maskController;

    public static SkyFragment newInstance() {
        final Bundle bundle = new Bundle();
        final SkyFragment fragment = new SkyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Shared by every StyleFragment page. getText reports the current background path so a page
     * can mark its selected item, and setText applies a page's pick.
     */
    public TextHolder backgroundCallback = new TextHolder() {
        @Override
        public String getText() {
            // A scene reads the path from its background object. A collage keeps it in the
            // PipBgParam tag of its BG image, so a BG without that tag yields null.
            if (scene != null) {
                if (scene.getBackground() != null)
                    return scene.getBackground().getMediaPath();
            } else {
                if (collageInfo != null) {
                    PEImageObject bg = collageInfo.getBG();
                    if (bg != null) {
                        if (bg.getTag() instanceof PipBgParam)
                            return ((PipBgParam) bg.getTag()).getPath();
                    }
                }
            }
            return null;
        }

        @Override
        public void setText(String value) {
            // When there is no scene, collageInfo is dereferenced directly, so one of the two must
            // be present.
            ImageOb imageOb = scene != null ? CollageTagUtils.getOrCreateImageTag(scene.getPEImageObject()) :
                    CollageTagUtils.getOrCreateImageTag(collageInfo.getImageObject());
            // Only a sky result of 1 allows a pick; otherwise the sky-segment toast is shown and
            // nothing changes.
            if (imageOb.getSkyResult() == 1) {
                // The undo step is saved before setBackgroundPath, so it exists even when that
                // call refuses because isPersonWithoutSky holds.
                saveStep(128);
                if (setBackgroundPath(value)) {
                    int pagerIndex = viewPager.getCurrentItem();
                    int tabIndex = tabLayout.getSelectedTabPosition();
                    // Example: the pager is on page 2 while tab 1 is selected, so tab 3 is
                    // selected and every page is refreshed. When the tab already matches, the
                    // current page is left out of the refresh.
                    if (tabIndex != pagerIndex + 1) {
                        // Tab 0 is "none", so a page's tab sits one position later
                        tabLayout.selectTab(tabLayout.getTabAt(pagerIndex + 1), true);
                        resetOtherStyles(null);
                    } else {
                        Fragment pagerFrag = fragmentCache.get(pagerIndex);
                        resetOtherStyles(pagerFrag);
                    }

                    // A background now exists, so the strength bar is enabled.
                    if (maskController != null) {
                        maskController.setBarEnabled(true);
                    }
                }
            } else {
                showSkyToast();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.lannovo_fragment_canvas, container, false);
        // The view model is scoped to this fragment, and each emission of its sky list rebuilds
        // the pages while the view lives.
        skyViewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getActivity().getApplication())).get(SkyVM.class);
        skyViewModel.getSkies().observe(getViewLifecycleOwner(), strings -> {
            setupPages(strings);
        });
        isViewDestroyed = false;
        // On re-entry with a sky-segmented scene, the existing background is put back into the
        // preview source.
        if (scene != null) {
            PEImageObject background = scene.getBackground();
            if (background != null) {
                ImageOb tag = (ImageOb) scene.getPEImageObject().getTag();
                if (tag.isSkySegment()) {
                    previewHolder.getSceneSource().setImageObject(background, false);
                }
            }
        }
        viewPager = (ViewPager2) findView(R.id.vpager);
        // Pager state saving is off, so pages come only from the adapter set in setupPages.
        viewPager.setSaveEnabled(false);
        tabLayout = (TabLayout) findView(R.id.tabs);
        findView(R.id.btnLocal).setOnClickListener(v -> onLocalClick(v));
        TextView tvBottomTitle = (TextView) findView(R.id.tvBottomTitle);
        tvBottomTitle.setText(R.string.lannovo_sky);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }
        // Views are dropped here, while the cache and the category list live until onDestroy.
        rootView = null;
        tabLayout = null;
        viewPager = null;
    }

    public void showSkyToast() {
        onToast(R.string.lannovo_toast_sky_segment);
    }

    /**
     * The cache is cleared first because the new adapter refills it as it creates pages. Pages
     * follow sortList order, and the tabs are rebuilt before a TabPageBinder is attached with
     * onTabSelected as its listener.
     */
    public final void setupPages(List<SortBean> sortList) {
        this.sortList = sortList;
        fragmentCache.clear();
        FragmentStateAdapter adapter = new FragmentStateAdapter(this) {
            @Override
            @NonNull
            public Fragment createFragment(int position) {
                StyleFragment fragment = StyleFragment.newInstance("sky");
                // Reads the field when the page is created, so a later setupPages call changes
                // what new pages show.
                fragment.setSortBean(SkyFragment.this.sortList.get(position));
                fragment.setCallback(backgroundCallback);
                fragmentCache.append(position, fragment);
                return fragment;
            }

            @Override
            public int getItemCount() {
                return SkyFragment.this.sortList.size();
            }
        };
        viewPager.setAdapter(adapter);
        addTabs();
        TabPageBinder tabPageBinder = new TabPageBinder(tabLayout, viewPager, false, AltState.INSTANCE,
                t -> onTabSelected(t));
        tabPageBinder.attach();
    }

    private void onTabSelected(TabLayout.Tab tab) {
        // Only the "none" tab at position 0 triggers an action here.
        if (tab.getPosition() == 0) {
            clearBackground();
        }
    }

    /**
     * Adds "none" unselected, then one tab per category, and selects tab 1, the first category.
     * For n categories there are n + 1 tabs.
     */
    public final void addTabs() {
        tabLayout.removeAllTabs();
        final TabLayout.Tab first = tabLayout.newTab();
        first.setText(R.string.lannovo_none);
        tabLayout.addTab(first, false);
        for (final SortBean bean : sortList) {
            final TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(bean.getName());
            tabLayout.addTab(tab);
        }
        tabLayout.selectTab(tabLayout.getTabAt(1));
    }

    public final void clearBackground() {
        // Refused while isPersonWithoutSky holds, and this check runs before any undo step is
        // saved.
        if (isPersonWithoutSky()) {
            showSkyToast();
            return;
        }
        // the same undo step as a picked sky, so cancel and undo bring the background back
        saveStep(128);
        if (scene != null) {
            // For a scene, the int overload is called with Integer.MIN_VALUE, the preview source
            // is stopped, and then the object background is cleared. Both branches put the main
            // image back into segmentation mode 0.
            scene.setBackground(Integer.MIN_VALUE);
            previewHolder.getSceneSource().stop();
            scene.setBackground(null);
            AppUtils.setImageSegment(scene.getPEImageObject(), 0);
        } else {
            collageInfo.setBG(null);
            AppUtils.setImageSegment(collageInfo.getImageObject(), 0);
        }

        // With no background the strength bar is disabled. Passing null refreshes every page, and
        // each page then finds no matching path.
        if (maskController != null) {
            maskController.setBarEnabled(false);
        }
        editCallback.refreshView();
        resetOtherStyles(null);
    }

    /**
     * True only when the main image's tag holds a sky result of 1; the tag is created if it is
     * missing.
     */
    public final boolean hasSkyResult() {
        PEImageObject pe = scene != null ? scene.getPEImageObject() : collageInfo.getImageObject();
        ImageOb tag = CollageTagUtils.getOrCreateImageTag(pe);
        return tag.getSkyResult() == 1;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Categories are requested here, and the observer registered in onCreateView builds the
        // pages when they arrive.
        skyViewModel.requestSkies();
        final float value;
        // Both branches hide contentView, seed the mask bar with the background's default filter
        // value (0 without a background), and enable the bar only when a background exists. With
        // neither scene nor collageInfo, nothing happens.
        if (scene != null) {
            PEImageObject background = scene.getBackground();
            boolean hasSky = background != null;
            setContentHidden(true);
            value = hasSky ? FilterUtils.getFilterDefaultValue(background.getFilterList()) : 0.0f;
            initMask(value);
            if (maskController != null) {
                maskController.setBarEnabled(hasSky);
            }
        } else {
            if (collageInfo != null) {
                final PEImageObject bg = collageInfo.getBG();
                boolean hasSky = bg != null;
                setContentHidden(true);
                value = hasSky ? FilterUtils.getFilterDefaultValue(bg.getFilterList()) : 0.0f;
                initMask(value);
                if (maskController != null) {
                    maskController.setBarEnabled(hasSky);
                }
            }
        }
    }

    /**
     * Called only from the post in initMask, after maskController has been assigned.
     */
    private void applyProgress(float progress) {
        maskController.setProgressRatio(progress);
    }

    /**
     * Does nothing while contentView is null, leaving maskController null; both listener callbacks
     * are empty. The starting value is applied on a later rootView post.
     */
    public final void initMask(final float value) {
        if (contentView != null) {
            maskController = new DepthBarHandler(contentView, new DepthBarHandler.DepthBarListener() {
                @Override
                public void progress(float value) {
                }

                @Override
                public void setFraction(float f) {
                }
            });
            rootView.post(() -> applyProgress(value));
        }
    }


    public final void setContentHidden(boolean hide) {
        if (contentView != null)
            contentView.setVisibility(hide ? View.GONE : View.VISIBLE);
    }


    @Override
    public void onExit() {
        // Unsaved edits need confirmation. Scenes roll back through the last type-128 undo node,
        // provided it holds at least one entry, and collages through restoreCollage; that node,
        // the panel's own step, is then dropped.
        if (isEdited()) {
            showConfirmDialog(new BaseFragment.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    if (scene != null) {
                        FilterNode filterNode = editCallback.getEditHandler().getLastNode();
                        if (filterNode != null && filterNode.getList() != null) {
                            if (filterNode.getType() == 128 && filterNode.getList().size() > 0) {
                                // The first entry of the type-128 node is taken as the saved scene
                                // to restore.
                                editCallback.getEditHandler().replaceScene((PEScene) filterNode.getList().get(0));
                            }
                        }
                        previewHolder.getSceneSource().stop();
                    } else {
                        editCallback.getEditHandler().restoreCollage();
                    }
                    // Runs in both branches after the rollback, dropping the last undo step.
                    editCallback.getEditHandler().removeLastStep();
                    editCallback.refreshView();
                    host.onCancel();
                }

                @Override
                public void cancel() {
                }
            });
        } else {
            // With no edits, the preview is stopped and the panel closes without a dialog.
            previewHolder.getSceneSource().stop();
            host.onCancel();
        }
    }

    /**
     * Stops the preview and confirms the edit through editCallback.onSure.
     */
    @Override
    public void onCancel() {
        previewHolder.getSceneSource().stop();
        editCallback.onSure();
    }

    /**
     * Receives a path from the local picker and applies the same sky check and undo step as
     * backgroundCallback. The result of setBackgroundPath is ignored here, and every page is
     * refreshed.
     */
    @Override
    public void onPathChosen(String path) {
        ImageOb tag = CollageTagUtils.getOrCreateImageTag(scene != null ? scene.getPEImageObject() : collageInfo.getImageObject());
        if (tag.getSkyResult() == 1) {
            saveStep(128);
            setBackgroundPath(path);
            resetOtherStyles(null);
        } else {
            showSkyToast();
        }
    }

    /**
     * Returns false only in the person-without-sky case. Otherwise it switches the main image to
     * segmentation mode 2, builds a new background from path, refreshes the view and returns true.
     */
    public final boolean setBackgroundPath(String path) {
        if (isPersonWithoutSky()) {
            showSkyToast();
            return false;
        }
        if (scene != null) {
            editCallback.getVideoView().setBackgroundColor(Integer.MIN_VALUE);
            setBackgroundMode(scene.getPEImageObject());
            try {
                PEImageObject mBackground = new PEImageObject(getContext(), path);
                float ratio = editCallback.getScale();
                // Example: a ratio of 0.5 gives a target of 1080 × 2160, since 1080 / 0.5 = 2160.
                RectF showRect = new RectF();
                // Fit the background over a 1080-wide canvas of the current ratio
                MiscUtils.fixShowRectFByExpanding(mBackground.getWidth() * 1.0F / mBackground.getHeight(), 1080,
                        (int) (1080.0F / ratio), showRect);
                mBackground.setShowRectF(showRect);
                scene.setBackground(mBackground);
                previewHolder.getSceneSource().setImageObject(mBackground, false);
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        } else {
            PEImageObject imageObject = collageInfo.getImageObject();
            setBackgroundMode(imageObject);
            try {
                PEImageObject bg = new PEImageObject(path);
                // The collage background copies the main image's show state and clip rect. Its
                // path goes into a PipBgParam tag, which is where backgroundCallback.getText reads
                // it back.
                CollageBackgroundUtils.copyShowState(imageObject, bg);
                CollageBackgroundUtils.copyClipRect(imageObject, bg);
                PipBgParam pipBgParam = new PipBgParam(path);
                bg.setTag(pipBgParam);
                collageInfo.setBG(bg);
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        }
        editCallback.refreshView();
        return true;
    }

    public final void setBackgroundMode(PEImageObject peImageObject) {
        AppUtils.setImageSegment(peImageObject, 2);
    }

    /**
     * Opens the local image picker only when a sky result of 1 exists and isPersonWithoutSky is
     * false.
     */
    private void onLocalClick(View view) {
        if (!hasSkyResult()) {
            showSkyToast();
            return;
        }
        if (isPersonWithoutSky()) {
            showSkyToast();
            return;
        }
        localLauncher.launch(null);
    }

    /**
     * True when no sky was found, a person was, and a background is already set. Example: sky
     * result 0, person result 1 and a background present give true, so setting and clearing are
     * both refused.
     */
    public final boolean isPersonWithoutSky() {
        if (scene != null) {
            ImageOb tag = CollageTagUtils.getOrCreateImageTag(scene.getPEImageObject());
            return tag.getSkyResult() != 1 && tag.getPersonResult() == 1 && scene.getBackground() != null;
        } else {
            ImageOb tag = CollageTagUtils.getOrCreateImageTag(collageInfo.getImageObject());
            return tag.getSkyResult() != 1 && tag.getPersonResult() == 1 && collageInfo.getBG() != null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        skyViewModel = null;
        // Cached pages are removed from the child fragment manager explicitly.
        // commitAllowingStateLoss lets this commit run even after state has been saved.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < fragmentCache.size(); i++) {
            Fragment fragment = fragmentCache.valueAt(i);
            if (fragment != null) {
                transaction.remove(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
        fragmentCache.clear();
        localLauncher = null;
        if (sortList != null) {
            sortList.clear();
            sortList = null;
        }
        clearMemory();
    }

    /**
     * Asks each cached StyleFragment except the given one to recompute its selected item from
     * backgroundCallback; passing null refreshes them all.
     */
    public final void resetOtherStyles(Fragment fragment) {
        for (int i = 0; i < fragmentCache.size(); i++) {
            Fragment valueFragment = fragmentCache.valueAt(i);
            if (fragment != valueFragment && valueFragment instanceof StyleFragment) {
                ((StyleFragment) valueFragment).refreshSelection();
            }
        }
    }
}
