/*
 * Fragment panel that turns a slider value into a single visual filter on a background image, for
 * either a collage cell (setCollage, mode 1) or a scene (setScene, mode 2). The caller must call
 * setContainer and one of those setters before the view is created, since onViewCreated uses the
 * container and the background they prepare. Each slider move replaces the background's filter
 * list and sets changed. Cancel and confirm both consult hasUnsavedChanges: cancel reverts and
 * closes, confirm commits the step saved in setScene or else reverts.
 */
package com.lannovo.uisdk.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lannovo.uisdk.R;
import com.lannovo.uisdk.bean.model.CollageInfo;
import com.vecore.exception.InvalidArgumentException;
import com.vecore.models.PEImageObject;
import com.vecore.models.PEScene;
import com.vecore.models.VisualFilterConfig;

import app.editor.player.EditorView;
import app.editor.kit.model.step.FilterNode;
import app.edit.state.EditState;
import app.pe.util.AppUtils;
import app.editor.util.FilterUtils;
import ui.depth.handlers.DepthBarHandler;

import java.util.ArrayList;
import java.util.List;

public class DepthFragment extends BaseFragment {
    public PEScene scene;
    public PEScene originalScene;
    public PEImageObject backgroundImage;
    /**
     * Stays 0 until a setter runs, becomes 1 after setCollage and 2 after setScene; revert chooses
     * its branch from it.
     */
    public int mode = 0;
    public CollageInfo collageInfo;
    public CollageInfo originalCollageInfo;
    public ViewGroup container;
    public DepthBarHandler depthAdjuster;
    public EditorView editorHost;
    /**
     * 是否改变
     */
    public boolean changed = false;

    public static DepthFragment newInstance() {
        Bundle args = new Bundle();

        DepthFragment fragment = new DepthFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * cancel
     */
    @Override
    public void onCancel2() {
        // With changes the user is asked first: confirming reverts and closes, while dismissing
        // the dialog leaves the panel open and untouched.
        if (hasUnsavedChanges()) {
            showConfirmDialog(new ConfirmCallback() {
                @Override
                public void onConfirm() {
                    revert();
                    host.onCancel();
                }

                @Override
                public void cancel() {

                }
            });
        } else {
            revert();
            host.onCancel();
        }
    }

    /**
     * 确定
     */
    @Override
    public void onSure2() {
        // With changes the step saved in setScene under the same value is committed; without them
        // revert removes what setScene added, so the panel still closes in both cases.
        if (hasUnsavedChanges()) {
            editorHost.setControlsVisible(false);
            editorHost.getViewHost().confirmStep(123);
        } else {
            revert();
        }
        editorHost.startPlayback();
        host.onSure();
    }

    public final void revert() {
        editorHost.setControlsVisible(false);
        // Mode 2 restores the first scene of the last saved node, which holds the scene as it was
        // before the background was added, and drops that node. Mode 1 restores the background from
        // the snapshot taken in setCollage. Mode 0 restores nothing.
        if (mode == 2) {
            // The last node may be absent, in which case nothing is restored; the cast assumes its
            // first list entry is a scene.
            FilterNode singleFilter = editorHost.getViewHost().getLastNode();
            if (singleFilter != null) {
                List<?> scenes = singleFilter.getList();
                editorHost.getViewHost().replaceScene((PEScene) scenes.get(0));
                editorHost.getViewHost().removeLastStep();
            }
        } else if (mode == 1) {
            collageInfo.setBG(originalCollageInfo.getBG());
        }
        editorHost.startPlayback();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The hosting activity must implement EditorView, otherwise this cast throws
        // ClassCastException.
        editorHost = (EditorView) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.lannovo_fragment_depth_layout, container, false);
        // A recreated view starts with no recorded slider change.
        changed = false;
        return rootView;
    }

    /** The host's undo, redo and reset buttons, hidden while the panel is open. */
    private void setHistoryButtons(int visibility) {
        container.findViewById(R.id.btnChildRevoke).setVisibility(visibility);
        container.findViewById(R.id.btnChildUndo).setVisibility(visibility);
        container.findViewById(R.id.btnChildReset).setVisibility(visibility);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // the buttons onViewCreated hid show again
        setHistoryButtons(View.VISIBLE);
        // Dropping these references keeps the fragment from holding views or the host after its
        // view is gone.
        rootView = null;
        host = null;
        depthAdjuster = null;
        editorHost = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView textView = (TextView) findView(R.id.tvBottomTitle);
        textView.setText(R.string.lannovo_depth);

        // Requires setContainer to have been called first; these buttons live in the host's
        // container, not in this fragment's layout.
        container.findViewById(R.id.btnChildDiff).setVisibility(View.VISIBLE);
        setHistoryButtons(View.GONE);

        depthAdjuster = new DepthBarHandler(rootView, new DepthBarHandler.DepthBarListener() {
            @Override
            public void progress(float value) {
                // Any slider event marks a change, even one that lands back on the starting value.
                changed = true;
                List<VisualFilterConfig> filterConfigList = new ArrayList<>();
                // Each call builds a fresh one-entry list, so the background's previous filters
                // are replaced rather than added to.
                filterConfigList.add(new VisualFilterConfig(65548, value));
                PEImageObject imageObject = backgroundImage;
                try {
                    imageObject.changeFilterList(filterConfigList);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void setFraction(float progressRatio) {
            }
        });

        if (backgroundImage != null) {
            // The starting slider position comes from the background's current filters, so
            // reopening shows the earlier setting; posting waits until the view has been laid out.
            float filterDefaultValue = FilterUtils.getFilterDefaultValue(backgroundImage.getFilterList());
            rootView.post(() -> applyDepth(filterDefaultValue));
        }

        editorHost.startPlayback();
        // In edit mode 0 the controls are shown unless the scene already has a background with the
        // same media path as its image, e.g. a background copied from that image by an earlier
        // visit keeps them hidden.
        if (editorHost.getEditSession().getEditMode() == 0) {
            PEImageObject imageObject = scene.getPEImageObject();
            PEImageObject background = scene.getBackground();
            if (background == null ||
                    !TextUtils.equals(imageObject.getMediaPath(), background.getMediaPath())) {
                editorHost.setControlsVisible(true);
            }
        }
    }

    public final boolean hasUnsavedChanges() {
        // in collage mode there is no scene to compare, only the depth change counts
        return changed || (scene != null && !scene.getPEImageObject().getShowRectF().equals(originalScene.getPEImageObject().getShowRectF()));
    }

    public void setCollage(CollageInfo info) {
        mode = 1;
        originalScene = null;
        scene = null;
        collageInfo = info;

        if (info != null) {
            // The snapshot is taken before a background may be assigned below, so when this call
            // creates the background, revert puts back the earlier one.
            originalCollageInfo = new CollageInfo(info, false);
            PEImageObject imageObject = info.getImageObject();

            if (info.getBG() == null) {
                // The segment setting is applied to the cell's image before that image is copied
                // into the background.
                AppUtils.setImageSegment(imageObject, 1);
                backgroundImage = new PEImageObject(imageObject);
                info.setBG(backgroundImage);
            } else {
                backgroundImage = info.getBG();
            }
        } else {
            originalCollageInfo = null;
            backgroundImage = null;
        }
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    private void applyDepth(float progressRatio) {
        depthAdjuster.setProgressRatio(progressRatio);
    }

    public void setScene(PEScene scene, EditState state) {
        mode = 2;
        originalCollageInfo = null;
        collageInfo = null;
        this.scene = scene;
        if (scene != null) {
            PEImageObject imageObject = scene.getPEImageObject();
            // Copied before any background is attached, so hasUnsavedChanges compares against the
            // scene as it was on entry.
            originalScene = scene.copy();

            // Saved before the background is attached; revert in mode 2 reads this step back and
            // removes it.
            state.saveStep(scene, 123);

            if (scene.getBackground() == null) {
                try {
                    String mediaPath = imageObject.getMediaPath();
                    backgroundImage = new PEImageObject(getActivity(), mediaPath);
                    // The new background uses the same media and clip rect as the foreground
                    // image.
                    backgroundImage.setClipRect(imageObject.getClipRect());
                    scene.setBackground(backgroundImage);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }

                AppUtils.setImageSegment(scene.getPEImageObject(), 1);
            } else {
                backgroundImage = scene.getBackground();
            }
        } else {
            // Mode stays 2 but with no scene or background, so hasUnsavedChanges depends on the
            // slider alone.
            Log.e(tag, "setScene: error....");
            originalScene = null;
            backgroundImage = null;
        }
    }
}
