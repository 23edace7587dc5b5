/*
 * Wraps the session's picture in an EditState that holds the undo steps, and rebuilds the preview
 * in onBuildImage whenever that state changes (onStateChanged) or a tool calls refreshView or
 * reload. onMenuClick either opens another screen through presenter, whose results return through
 * the listener built in createPresenter, or shows a panel with openPanel. Panels end through
 * onSure or onCancel, which hide the panel and refresh. Many tools call recordStep before changing
 * the picture and confirmStep or removeLastStep when they end. In foreground mode (mode 1) the
 * tools work on the foreground layer instead of the scene's picture.
 */
package com.lannovo.uisdk.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.lannovo.api.PEAPI;
import com.lannovo.uisdk.R;
import com.lannovo.uisdk.bean.FilterInfo;
import com.lannovo.uisdk.bean.model.CollageInfo;
import com.lannovo.uisdk.bean.model.ImageOb;
import com.lannovo.api.manager.UIConfiguration;
import com.lannovo.uisdk.fragment.AlphaFragment;
import com.lannovo.uisdk.fragment.DepthFragment;
import com.lannovo.uisdk.fragment.FilterConfigFragment;
import com.lannovo.uisdk.fragment.FrameFragment;
import com.lannovo.uisdk.fragment.MaskFragment;
import com.lannovo.uisdk.fragment.MixedModeFragment;
import com.lannovo.uisdk.fragment.MosaicFragment;
import com.lannovo.uisdk.fragment.PipFragment;
import com.lannovo.uisdk.fragment.canvas.SkyFragment;
import com.lannovo.uisdk.fragment.filter.FilterFragmentLookup;
import com.lannovo.uisdk.fragment.main.MainMenuFragment;
import com.lannovo.uisdk.fragment.sub.SubtitleFragment;
import com.lannovo.uisdk.ui.template.TemplateMakeActivity;
import com.vecore.VirtualImage;
import com.vecore.VirtualImageView;
import com.vecore.exception.InvalidArgumentException;
import com.vecore.models.BlendParameters;
import com.vecore.models.PEImageObject;
import com.vecore.models.PEScene;

import java.util.ArrayList;
import java.util.List;

import app.callback.SimpleCallback;
import app.draw.SkyManager;
import app.edit.launcher.ImageEditListener;
import app.edit.state.EditState;
import app.editor.layer.LayerUtils;
import app.editor.layer.PictureExport;
import app.editor.player.CompleteListener;
import app.editor.player.OverlayContainer;
import app.editor.player.PlayerPage;
import app.editor.util.AnalyzerInitializer;
import app.editor.util.CollageTagUtils;
import app.editor.util.FilterUtils;
import app.entity.scene.EditSession;
import app.pe.util.AppUtils;
import app.ui.confirm.ConfirmListener;
import app.ui.toolbar.EditActionListener;
import app.ui.toolbar.ToolbarController;
import edit.image.ImageObjectEditor;
import ui.collage.layer.CollageLayerPresenter;
import ui.depth.handlers.CollageDragHandler;
import ui.scene.transform.SceneTransformer;

/**
 * 图片编辑: the editor every edit intent opens. It shows the session's picture (PEAPI's current
 * session, or the draft "_edit_darft_id"), hosts the tools (menu entries, tool panels, the crop,
 * erase and beauty screens), keeps undo steps (EditState) and saves the picture through
 * ExportHelper2, returning its path as "edit_result".
 */
public class EditActivity extends EditBaseActivity implements ConfirmListener, OverlayContainer,
        PlayerPage, MainMenuFragment.Callback {
    /** Undo step types of the editor's own tools. */
    private static final int STEP_ROTATE = 124;
    /**
     * Shared by mask, alpha, mixed mode, beauty and picture replacement. Layer changes record 115
     * instead.
     */
    private static final int STEP_IMAGE = 126;

    public EditState editState;
    public FrameLayout container;
    public View contentView;
    public ToolbarController toolbar;
    public CollageDragHandler dragHandler;
    public ImageObjectEditor imageEditor;
    public int menu;
    /**
     * Run on every state change; cleared in onDestroy.
     */
    private final List<SimpleCallback> callbacks = new ArrayList<>();
    /**
     * A copy made at start, shown while the before/after compare is held.
     */
    private PEScene originalScene;
    private boolean showOriginal;
    private float previewAspect;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // A draft opened by id after the current session was lost is read back first.
        int draftId = getIntent().getIntExtra("_edit_darft_id", -1);
        // The draft is loaded only when no session exists or the current one has another id, so an
        // already open draft is not loaded again.
        EditSession current = PEAPI.getInstance().getShortImageInfo();
        if (draftId != -1 && (current == null || current.getId() != draftId)) {
            PEAPI.getInstance().init(this);
            PEAPI.getInstance().setShortVideo(PEAPI.getInstance().getDraft(draftId));
        }
        // If no session could be made, the id is dropped before super.onCreate runs, so the base
        // class no longer sees a draft id.
        if (draftId != -1 && PEAPI.getInstance().getShortImageInfo() == null) {
            getIntent().removeExtra("_edit_darft_id");
        }
        super.onCreate(savedInstanceState);
        // The base class may already have finished the activity; nothing below should run then.
        if (isFinishing()) {
            return;
        }
        shortImageInfo.prepare(this);
        if (shortImageInfo.getScene() == null) {
            onToast(R.string.lannovo_no_photo);
            finish();
            return;
        }
        setContentView(R.layout.lannovo_activity_edit);
        editState = new EditState(shortImageInfo);
        editState.setListener(this::onStateChanged);
        editState.setPrompter(this::onToast);
        // Copied before any edit so the compare view shows the picture as it was when the editor
        // opened.
        originalScene = AppUtils.copyScene(shortImageInfo.getScene());

        virtualImageView = $(R.id.virtualImageView);
        container = $(R.id.editContainer);
        contentView = $(R.id.contentView);
        fragmentContainer = $(R.id.fragmentContainer);
        panelLayout = $(R.id.panelLayout);
        initView();
        bindModeViews();
        bindLayerButton();
        revokeController = new CollageLayerPresenter(this, this::refreshView);
        dragHandler = new CollageDragHandler(this, new CollageDragHandler.CollageCallback() {
            @Override
            public void onComplete() {
                refreshView();
            }

            @Override
            public boolean isEnabled() {
                return true;
            }
        });
        imageEditor = new ImageObjectEditor(this, new ImageObjectEditor.DragListener() {
        });
        toolbarHelper = new SceneTransformer(this);
        toolbar = new ToolbarController(childRevokeLayout, true, true, new EditActionListener() {
            @Override
            public void onRevoke() {
                // onRevoke steps back and onUndo steps forward through the EditState.
                editState.undo();
            }

            @Override
            public void onUndo() {
                editState.redo();
            }

            @Override
            public void onReset() {
                // Reset undoes every recorded step, one at a time.
                while (editState.canUndo()) {
                    editState.undo();
                }
            }

            @Override
            public void onDiffStart() {
                // The flag chooses which scene onBuildImage renders; reload rebuilds with it.
                showOriginal = true;
                reload();
            }

            @Override
            public void onDiffEnd() {
                showOriginal = false;
                reload();
            }
        });
        $(R.id.btnLeft).setOnClickListener(v -> onBackPressed());
        $(R.id.btnRight).setOnClickListener(v -> startExport(shortImageInfo, editState));

        mainMenu = MainMenuFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.mainMenuLayout, mainMenu).commitNow();
        virtualImage = new VirtualImage();
        refreshButtons();
        // Posted so the first build runs from the UI thread's queue after onCreate has returned.
        virtualImageView.post(this::reload);
    }

    private void onStateChanged() {
        refreshButtons();
        // Iterates over a copy, so a callback may remove itself from the list without a
        // ConcurrentModificationException.
        for (SimpleCallback callback : new ArrayList<>(callbacks)) {
            callback.onComplete();
        }
        reload();
    }

    private void refreshButtons() {
        toolbar.setRevokeEnabled(editState.canUndo());
        toolbar.setUndoEnabled(editState.canRedo());
        // Reset is possible exactly when undo is.
        toolbar.setResetEnabled(editState.canUndo());
        toolbar.setDiffEnabled(true);
        if (mainMenu != null) {
            mainMenu.refreshMenu();
        }
    }

    @Override
    public void onBuildImage(VirtualImage image) {
        float frameAspect;
        PEScene scene;
        if (showOriginal) {
            image.reset();
            scene = originalScene;
            image.setPEScene(scene);
            // The original scene is shown with no frame, so frameAspect 0 goes to outputSize.
            frameAspect = 0;
        } else {
            scene = editState.getScene();
            frameAspect = LayerUtils.renderEditScene(image, false, editState);
        }
        int[] size = PictureExport.outputSize(scene, frameAspect, 0);
        // outputSize returns {width, height}, for example {1080, 1920} gives 0.5625. Tools read
        // this value back through getScale and pass it to the crop screen.
        previewAspect = size[0] / (float) size[1];
        virtualImageView.setPreviewAspectRatio(previewAspect);
    }

    @Override
    public void onBackPressed() {
        // While a panel is open, Back cancels that panel instead of leaving the editor.
        if (currentFragment != null) {
            currentFragment.onCancel2();
            return;
        }
        setResult(RESULT_CANCELED);
        finish();
    }

    // ---- the tools ----

    @Override
    public int[][] getMenuItems() {
        // Each row pairs a menu id with its label's string id; onMenuClick handles the same ids.
        return new int[][]{
                {R.id.menu_crop, R.string.lannovo_crop},
                {R.id.menu_rotate, R.string.lannovo_rotate},
                {R.id.menu_mirror, R.string.lannovo_mirror},
                {R.id.menu_erase, R.string.lannovo_erase_pen},
                {R.id.menu_beauty, R.string.lannovo_beauty},
                {R.id.menu_alpha, R.string.lannovo_alpha},
                {R.id.menu_depth, R.string.lannovo_depth},
                {R.id.menu_adjust, R.string.lannovo_adjust},
                {R.id.menu_mixed, R.string.lannovo_mixed_mode},
                {R.id.menu_mask, R.string.lannovo_mask},
                {R.id.menu_layer, R.string.lannovo_menu_layer},
                {R.id.menu_filter, R.string.lannovo_filter},
                {R.id.menu_frame, R.string.lannovo_frame},
                {R.id.menu_sky, R.string.lannovo_sky},
                {R.id.menu_text, R.string.lannovo_text},
                {R.id.menu_mosaic, R.string.lannovo_mosaic},
                {R.id.menu_make_template, R.string.lannovo_make_template},
        };
    }

    @Override
    public boolean isMenuEnabled() {
        // Disabled only in foreground mode when there is no foreground layer. The null check
        // covers calls made before editState exists.
        return mode != 1 || editState == null || editState.getForeground() != null;
    }

    /** The picture the tools work on: the foreground layer in foreground mode, else the scene's. */
    public PEImageObject getTargetImage() {
        if (mode == 1 && editState.getForeground() != null) {
            return editState.getForeground().getImageObject();
        }
        return editState.getScene().getPEImageObject();
    }

    @Override
    public void onMenuClick(int menuId) {
        menu = menuId;
        if (menuId == R.id.menu_crop) {
            // Crop, erase and beauty get a copy; the result replaces the target in replaceTarget
            // or is applied in onBeautyResult.
            presenter.openCrop(this, getTargetImage().copy(), previewAspect);
        } else if (menuId == R.id.menu_rotate) {
            editState.recordStep(STEP_ROTATE);
            toolbarHelper.rotate();
            refreshView();
        } else if (menuId == R.id.menu_mirror) {
            toolbarHelper.flipHorizontal();
            refreshView();
        } else if (menuId == R.id.menu_erase) {
            presenter.openErase(this, getTargetImage().copy());
        } else if (menuId == R.id.menu_beauty) {
            presenter.openBeauty(this, getTargetImage().copy(), true);
        } else if (menuId == R.id.menu_alpha) {
            openAlpha();
        } else if (menuId == R.id.menu_depth) {
            DepthFragment fragment = DepthFragment.newInstance();
            fragment.setContainer(childRevokeLayout);
            fragment.setScene(editState.getScene(), editState);
            openPanel(fragment);
        } else if (menuId == R.id.menu_adjust) {
            FilterConfigFragment fragment = FilterConfigFragment.newInstance();
            fragment.setFilterInfo(CollageTagUtils.getOrCreateImageTag(editState.getScene().getPEImageObject()).getAdjust());
            openPanel(fragment);
        } else if (menuId == R.id.menu_mixed) {
            openMixedMode();
        } else if (menuId == R.id.menu_mask) {
            editState.recordStep(STEP_IMAGE);
            MaskFragment fragment = MaskFragment.newInstance();
            fragment.setImageObject(getTargetImage());
            fragment.setMaskContainer(container);
            openPanel(fragment);
        } else if (menuId == R.id.menu_layer) {
            // the layers as they are when the panel opens are one undo step
            editState.recordStep(115);
            openPanel(PipFragment.newInstance());
        } else if (menuId == R.id.menu_filter) {
            FilterFragmentLookup fragment = FilterFragmentLookup.newInstance();
            fragment.setImageObject(getTargetImage());
            openPanel(fragment);
        } else if (menuId == R.id.menu_frame) {
            openPanel(FrameFragment.newInstance());
        } else if (menuId == R.id.menu_sky) {
            openSky();
        } else if (menuId == R.id.menu_text) {
            openPanel(SubtitleFragment.newInstance());
        } else if (menuId == R.id.menu_mosaic) {
            openPanel(MosaicFragment.newInstance());
        } else if (menuId == R.id.menu_make_template) {
            // a template is made of the picture as it is now, kept as the session's draft
            editState.writeTo(shortImageInfo);
            shortImageInfo.shareCollageList(editState.getCollageList());
            PEAPI.getInstance().setShortVideo(shortImageInfo);
            PEAPI.getInstance().syncToDB();
            startActivity(new Intent(this, TemplateMakeActivity.class));
        }
    }

    /**
     * The sky: the picture is searched for a sky with the sky model (downloaded once) and the
     * result kept in its tag, then the panel replaces the background of the scene or, in
     * foreground mode, of the foreground layer.
     */
    private void openSky() {
        PEImageObject target = getTargetImage();
        // The model is ensured first; the segmentation result comes back off the UI thread and is
        // handed to runOnUiThread before any view is touched.
        AnalyzerInitializer.ensureFilterModel(this, () -> SkyManager.getInstance().segmentObject(this, target,
                isSky -> runOnUiThread(() -> {
                    // The result is kept as 1 for sky found and 0 for none.
                    CollageTagUtils.getOrCreateImageTag(target).setSkyResult(isSky ? 1 : 0);
                    SkyFragment fragment = SkyFragment.newInstance();
                    // Compared by reference: the scene's own picture gives the scene to the panel,
                    // otherwise the foreground layer is passed.
                    if (target == editState.getScene().getPEImageObject()) {
                        fragment.scene = editState.getScene();
                    } else {
                        fragment.collageInfo = editState.getForeground();
                    }
                    openPanel(fragment);
                })));
    }

    /** The opacity of the picture the tools work on; one undo step when it changed. */
    private void openAlpha() {
        PEImageObject target = getTargetImage();
        // The step is opened before the panel, so a cancel can remove it.
        editState.recordStep(STEP_IMAGE);
        AlphaFragment fragment = new AlphaFragment();
        fragment.originalAlpha = target.getAlpha();
        fragment.setListener(new AlphaFragment.AlphaListener() {
            @Override
            public void onCancel(float originalAlpha) {
                target.setAlpha(originalAlpha);
                editState.removeLastStep();
                EditActivity.this.onCancel();
            }

            @Override
            public void onApply(float alpha, boolean finished) {
                // An unchanged value removes the step opened at start, for example opened at 1.0
                // and applied at 1.0.
                if (alpha == fragment.originalAlpha) {
                    editState.removeLastStep();
                }
                target.setAlpha(alpha);
                editState.confirmStep(STEP_IMAGE);
                onSure();
            }

            @Override
            public void onChange(float alpha) {
                // Live preview: only the picture is rebuilt; the undo buttons are not refreshed.
                target.setAlpha(alpha);
                reload();
            }
        });
        openPanel(fragment);
    }

    /** How the picture the tools work on blends with what is under it; one undo step. */
    private void openMixedMode() {
        PEImageObject target = getTargetImage();
        editState.recordStep(STEP_IMAGE);
        MixedModeFragment fragment = new MixedModeFragment();
        fragment.initialParams = target.getBlendParameters();
        fragment.setListener(new MixedModeFragment.MixedModeListener() {
            @Override
            public void onRevert(BlendParameters initialParams) {
                // Reverting re-applies the starting parameters through onSelected before the step
                // is dropped.
                onSelected(initialParams);
                editState.removeLastStep();
                EditActivity.this.onCancel();
            }

            @Override
            public void onSelected(BlendParameters params) {
                target.setBlendParameters(params);
                // Null parameters turn blending off.
                target.setBlendEnabled(params != null);
                reload();
            }

            @Override
            public void onSure() {
                editState.confirmStep(STEP_IMAGE);
                EditActivity.this.onSure();
            }
        });
        openPanel(fragment);
    }

    @Override
    public ImageEditListener createPresenter() {
        return new ImageEditListener() {
            @Override
            public void onAlbumResult(String path) {
                try {
                    // If the file cannot be read, the PEImageObject constructor throws and the
                    // step opened here is removed again.
                    editState.recordStep(115);
                    revokeController.addImageObject(new PEImageObject(EditActivity.this, path));
                } catch (InvalidArgumentException e) {
                    editState.removeLastStep();
                    onToast(R.string.lannovo_no_photo);
                }
            }

            @Override
            public void onBeautyResult(boolean adjust, FilterInfo info) {
                // Nothing is recorded when the beauty screen returns without an adjustment.
                if (adjust) {
                    editState.recordStep(STEP_IMAGE);
                    PEImageObject target = getTargetImage();
                    ImageOb tag = CollageTagUtils.getOrCreateImageTag(target);
                    tag.setBeauty(info);
                    FilterUtils.applyFilterList(target);
                    refreshView();
                }
            }

            @Override
            public void onCropResult(PEImageObject object) {
                replaceTarget(object);
            }

            @Override
            public void onEditResult(PEImageObject peImageObj) {
                replaceTarget(peImageObj);
            }
        };
    }

    /** A picture back from the crop or erase screen takes the place of the one it was made from. */
    public void replaceTarget(PEImageObject object) {
        editState.recordStep(STEP_IMAGE);
        // In foreground mode the layer gets the new picture and keeps its own background;
        // otherwise the scene's picture is replaced.
        CollageInfo foreground = mode == 1 ? editState.getForeground() : null;
        if (foreground != null) {
            foreground.setMedia(object, foreground.getBG());
        } else {
            editState.getScene().setPEImage(object);
        }
        refreshView();
    }

    @Override
    public void onLayerEdit() {
        revokeController.copyCurrent(true, true);
    }

    // ---- ConfirmListener: a tool panel ends ----

    @Override
    public void onSure() {
        if (currentFragment instanceof MosaicFragment) {
            // The mosaic panel's marks are passed to the state before the panel is hidden.
            editState.addMosaics(((MosaicFragment) currentFragment).mosaicInfos);
        }
        hideFragment(panelLayout);
        refreshView();
    }

    @Override
    public void onCancel() {
        hideFragment(panelLayout);
        refreshView();
    }

    // ---- EditorView ----

    @Override
    public void startPlayback() {
        reload();
    }

    @Override
    public void addEditAction(SimpleCallback callback) {
        // Actions run at once and the picture is rebuilt; nothing is queued.
        applyEditAction(callback);
    }

    @Override
    public void applyEditAction(SimpleCallback action) {
        action.onComplete();
        reload();
    }

    @Override
    public void stopPlayback() {
    }

    @Override
    public void setVideoSize(int width, int height) {
        virtualImageView.setPreviewAspectRatio(width / (float) height);
    }

    @Override
    public CollageLayerPresenter getTimeline() {
        return revokeController;
    }

    @Override
    public void refreshView() {
        refreshButtons();
        reload();
    }

    @Override
    public void scaleWithCallback(float scale, CompleteListener listener) {
        // The new aspect is stored so getScale matches, and the listener runs only after the view
        // has handled the change from its queue.
        previewAspect = scale;
        virtualImageView.setPreviewAspectRatio(scale);
        virtualImageView.post(listener::onComplete);
    }

    @Override
    public void setPlayEnabled(boolean enable) {
    }

    @Override
    public void release() {
        reload();
    }

    @Override
    public void setControlsVisible(boolean controlsVisible) {
        // Hides or shows the mode switch and the layer button together.
        int visibility = controlsVisible ? View.VISIBLE : View.GONE;
        mRgMode.setVisibility(visibility);
        mBtnLayer.setVisibility(visibility);
    }

    @Override
    public void hideOverlay() {
        // Ends all three overlay editors: layer selection, drag and the picture editor.
        revokeController.release();
        dragHandler.reset();
        imageEditor.stop();
    }

    @Override
    public VirtualImageView getVideoView() {
        return virtualImageView;
    }

    @Override
    public float getScale() {
        return previewAspect;
    }

    @Override
    public FrameLayout getContainer() {
        return container;
    }

    @Override
    public int getCurrentPosition() {
        // Position and duration are always 0 here.
        return 0;
    }

    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public VirtualImage getEditorVideo() {
        return virtualImage;
    }

    @Override
    public void seekTo(int position) {
    }

    @Override
    public EditSession getEditSession() {
        return shortImageInfo;
    }

    @Override
    public void setVolume(int i) {
    }

    @Override
    public EditState getViewHost() {
        // This and the three getters below return the same EditState.
        return editState;
    }

    @Override
    public EditState getEditData() {
        return editState;
    }

    @Override
    public EditState getEditHandler() {
        return editState;
    }

    @Override
    public EditState getPlayer() {
        return editState;
    }

    @Override
    public void addCallback(SimpleCallback callback) {
        callbacks.add(callback);
    }

    @Override
    public void removeCallback(SimpleCallback callback) {
        callbacks.remove(callback);
    }

    // ---- OverlayContainer, PlayerPage ----

    @Override
    public View getContentView() {
        return contentView;
    }

    @Override
    public View getDepth() {
        return container;
    }

    @Override
    public int getMenu() {
        return menu;
    }

    @Override
    public CollageDragHandler getMediaSource() {
        return dragHandler;
    }

    @Override
    public ImageObjectEditor getSceneSource() {
        return imageEditor;
    }

    @Override
    public UIConfiguration getEditorConfig() {
        // The UI settings come from the session.
        return shortImageInfo.getUIConfig();
    }

    /** Shows a tool panel in the panel area. */
    public void openPanel(com.lannovo.uisdk.fragment.BaseFragment fragment) {
        panelLayout.setVisibility(View.VISIBLE);
        // The panel area is made visible and resized before the fragment is shown.
        adjustHeight(panelLayout, false);
        showFragment(panelLayout, fragment);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Callbacks are dropped so none outlives the activity.
        callbacks.clear();
    }
}
