/*
 * Lets the user pick a frame image, grouped into sorts, and lay it over the picture held by the
 * hosting EditorView. Sorts are requested from FrameVM first. When they arrive, a "none" sort is
 * put at index 0 and frames for one sort are requested; both lists reach the adapters through
 * LiveData observed in onCreateView. Picking a frame builds a ClipInfo, adds or replaces it in the
 * edit data, rescales the editor when the frame's aspect differs, and sets needsRestore. On cancel
 * with needsRestore set, and after confirmation, the saved frames and the show rectangle of the
 * snapshot taken at view creation are put back.
 */
package com.lannovo.uisdk.fragment;

import android.content.Context;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.lannovo.bean.SortBean;
import com.lannovo.uisdk.R;
import com.lannovo.uisdk.adapter.FrameAdapter;
import com.lannovo.uisdk.adapter.SortAdapter;
import com.lannovo.uisdk.data.vm.FrameVM;
import com.lannovo.uisdk.layoutmanager.WrapContentLinearLayoutManager;
import com.lannovo.uisdk.widget.ParallaxRecyclerView;
import com.lannovo.uisdk.widget.SysAlertDialog;
import com.lannovo.widget.loading.CustomLoadingView;
import com.vecore.exception.InvalidArgumentException;
import com.vecore.models.PEImageObject;

import com.bumptech.glide.Glide;
import app.callback.SimpleCallback;
import app.editor.player.EditorView;
import app.entity.ClipInfo;
import app.editor.kit.model.step.FilterNode;
import app.pe.model.item.FrameItem;
import app.template.model.ItemList;
import app.pe.util.AppUtils;
import app.editor.util.ProportionUtils;

import java.util.ArrayList;
import java.util.List;

public class FrameFragment extends BaseFragment {
    public EditorView editor;
    public FrameAdapter frameAdapter;
    /**
     * Set once a frame change or a clearing has reached the editor; onCancel2 asks for
     * confirmation and rolls back only when it is true.
     */
    public boolean needsRestore = false;
    public RecyclerView sortList;
    public ParallaxRecyclerView frameList;
    public CustomLoadingView loadingView;
    public FrameVM viewModel;
    public SortAdapter sortAdapter;
    /**
     * The first existing frame clip at view creation, or null when there is none. It preselects
     * the matching sort and frame, and in onCancel2 it decides between replaceFrame and
     * addFrame/clearFrames.
     */
    public ClipInfo selectedFrame;
    public PEImageObject imageObject;
    /**
     * Stays 0 when no frame existed at view creation, so picks go through addFrame; otherwise it
     * starts at 1 and counts each replaceFrame call, so only the first replacement passes true.
     */
    public int insertCount = 0;

    public static FrameFragment newInstance() {
        Bundle args = new Bundle();
        FrameFragment fragment = new FrameFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Position 0 is the "none" entry inserted by onSortsLoaded, so picking it removes the frame
     * instead of loading a frame list.
     */
    private void onSortSelected(int position, SortBean item) {
        if (position == 0) {
            applySelection();
            return;
        }

        viewModel.requestFrames(item);
    }

    private void onFrameSelected(int position, FrameItem item) {
        // Checks the sort that owns the chosen frame before the frame is applied.
        sortAdapter.setCheckedById(item.getSort().getId());
        addFrameLayer(item);
    }

    /**
     * Unchecks the frame list and clears any frames. If the editor's current scale no longer
     * matches the base image's own aspect, it rescales first and starts playback only in the
     * callback.
     */
    public final void applySelection() {
        frameAdapter.setChecked(-1);
        float scale = editor.getScale();

        List clips = editor.getEditData().getFrameInfo().getFrames();
        if (clips != null && clips.size() > 0) {
            editor.getEditData().clearFrames(false);
        }
        selectedFrame = null;
        float fit = ProportionUtils.getImageAspect(editor.getEditData().getImageInfo().getPEImageObject());
        if (editor.getEditData().isProportionChanged(scale, fit)) {
            editor.scaleWithCallback(fit, this::onSelectionApplied);
        } else {
            editor.startPlayback();
            needsRestore = true;
        }
    }

    /**
     * Completion used after clearing; onSelectionAppliedLater does the same after adding a frame.
     * Both restart playback and flag the change for rollback.
     */
    private void onSelectionApplied() {
        editor.startPlayback();
        needsRestore = true;
    }

    private void onSelectionAppliedLater() {
        editor.startPlayback();
        needsRestore = true;
    }

    /**
     * Needs sortList, frameList and viewModel to be set already, as they are in onCreateView.
     * Frames are not requested here; they follow from onSortsLoaded.
     */
    public final void init() {
        sortAdapter = new SortAdapter(getContext());
        sortList.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        sortList.setAdapter(sortAdapter);
        sortAdapter.setOnItemClickListener(this::onSortSelected);
        frameAdapter = new FrameAdapter(getContext(), Glide.with(this));
        frameList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        ((SimpleItemAnimator) frameList.getItemAnimator()).setSupportsChangeAnimations(false);
        frameList.setAdapter(frameAdapter);
        // Overscroll at either end of the frame list moves the sort selection back or forward.
        frameList.setListener(new ParallaxRecyclerView.OnLoadListener() {
            @Override
            public void onPull() {
                sortAdapter.selectPrevious();
            }

            @Override
            public void onPush() {
                sortAdapter.selectNext();
            }

            @Override
            public void firstItem(int position) {
            }
        });

        // Single-select mode, so at most one frame is checked.
        frameAdapter.setMultiple(false);
        frameAdapter.setOnItemClickListener(this::onFrameSelected);

        viewModel.requestSorts();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getContext();
        // The host context must be an EditorView, otherwise this cast throws ClassCastException.
        editor = (EditorView) context;
    }

    /**
     * A null or empty item list shows the error state instead. indexMaterial stays -1 (nothing
     * checked) unless the current frame's media path is found in this page.
     */
    public final void onFramesLoaded(ItemList result) {
        SysAlertDialog.cancelLoadingDialog();
        if (result.getItems() == null || result.getItems().size() <= 0) {
            loadingView.loadError(getString(R.string.pecom_loading_error));
            return;
        }
        loadingView.setVisibility(View.GONE);
        int indexMaterial = -1;
        if (selectedFrame != null) {
            indexMaterial = AppUtils.indexOfMaterial((ArrayList) result.getItems(), selectedFrame.getImageObject().getMediaPath());
        }
        frameAdapter.setList(result.getItems(), indexMaterial);
    }

    /**
     * A null or empty list shows the error state. Otherwise the sort to load is Math.max(1,
     * sortIndex). With no current frame, -1 becomes 1, the first real sort after "none"; a match
     * at 3 loads sort 3.
     */
    public final void onSortsLoaded(List<SortBean> sortList) {
        if (sortList == null || sortList.size() <= 0) {
            SysAlertDialog.cancelLoadingDialog();
            loadingView.loadError(getString(R.string.pecom_loading_error));
        } else {
            sortList.add(0, new SortBean("0", getString(R.string.lannovo_none)));
            int sortIndex = -1;
            if (selectedFrame != null) {
                sortIndex = AppUtils.indexOfSortId(sortList, selectedFrame.getSortId());
            }
            sortAdapter.setList(sortList, sortIndex);
            viewModel.requestFrames(sortList.get(Math.max(1, sortIndex)));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.lannovo_fragment_frame_layout, container, false);

        // The ViewModel comes from an application-backed factory and is scoped to this fragment.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getActivity().getApplication()))
                .get(FrameVM.class);
        // Observers are bound to the view lifecycle, so results stop arriving once the view is
        // destroyed.
        viewModel.getSorts().observe(getViewLifecycleOwner(), this::onSortsLoaded);
        viewModel.getFrames().observe(getViewLifecycleOwner(), this::onFramesLoaded);

        tag = "FrameFragment";
        needsRestore = false;

        imageObject = this.editor.getEditData().getImageInfo().getPEImageObject().copy();//snapshot used to restore on cancel
        // Only the first existing clip is tracked; insertCount records whether one existed.
        List clips = editor.getEditData().getFrameInfo().getFrames();
        if (clips.size() == 0) {
            selectedFrame = null;
            insertCount = 0;
        } else {
            insertCount = 1;
            selectedFrame = (ClipInfo) clips.get(0);
        }

        ((TextView) findView(R.id.tvBottomTitle)).setText(R.string.lannovo_frame);

        sortList = (RecyclerView) findView(R.id.rv_sort);
        frameList = (ParallaxRecyclerView) findView(R.id.rv_data);
        loadingView = (CustomLoadingView) findView(R.id.loading);
        loadingView.setBackground(ContextCompat.getColor(getContext(), R.color.lannovo_white));
        loadingView.setHideCancel(true);

        // init uses the views looked up above, so it has to run after them.
        init();

        // editorListener shows the controls again when the editor reports completion; it is
        // removed in onDestroyView and releaseEditor.
        editor.addCallback(editorListener);

        return rootView;
    }

    /**
     * Controls stay hidden until the editor reports completion through editorListener. If the
     * frame image is rejected with InvalidArgumentException, nothing changes and the controls are
     * shown again.
     */
    public final void addFrameLayer(FrameItem item) {
        // Shown again by editorListener.onComplete, or by the catch block on failure.
        editor.setControlsVisible(false);

        try {
            float scale = editor.getScale();
            PEImageObject imageObject = new PEImageObject(item.getLocalPath());
            // Aspect is width over height, e.g. 1080x1920 gives 0.5625. It serves as the clip's
            // proportion and as the editor's target scale.
            float fit = imageObject.getWidth() * 1.0f / imageObject.getHeight();
            ClipInfo clip = new ClipInfo(imageObject, fit, item.getSort().getId());
            if (insertCount == 0) {
                List clips = editor.getEditData().getFrameInfo().getFrames();
                // The flag is true only when the edit data holds no frames yet.
                editor.getEditData().addFrame(clip, clips.size() == 0);
            } else {
                // True only for the first replacement of the frame present at start; later picks
                // pass false.
                editor.getEditData().replaceFrame(clip, insertCount == 1);
                insertCount++;
            }
            if (editor.getEditData().isProportionChanged(scale, fit)) {
                editor.scaleWithCallback(fit, this::onSelectionAppliedLater);
            } else {
                editor.startPlayback();
                needsRestore = true;
            }
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
            editor.setControlsVisible(true);
        }
    }

    public final void unregisterListener() {
        editor.removeCallback(editorListener);
    }

    public SimpleCallback editorListener = new SimpleCallback() {
        @Override
        public void onComplete() {
            if (editor != null)
                editor.setControlsVisible(true);
        }
    };

    /**
     * Unregisters the editor callback and drops the view and ViewModel references.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterListener();
        rootView = null;
        viewModel = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Controls are shown once the view exists.
        editor.setControlsVisible(true);
    }

    /**
     * The callback is detached before hiding, so a later onComplete cannot show the controls
     * again.
     */
    public final void releaseEditor() {
        unregisterListener();
        editor.setControlsVisible(false);
    }

    /**
     * With no applied change, the host is told to cancel at once. Otherwise, on confirmation,
     * frames come back from getSavedFrames. They are replaced when a frame existed at start, and
     * added or cleared when none did. The image's show rectangle is copied from the snapshot.
     */
    @Override
    public void onCancel2() {
        if (needsRestore) {
            showConfirmDialog(new BaseFragment.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    releaseEditor();
                    float scale = editor.getScale();
                    ClipInfo selected = getSelectedFrame(FrameFragment.this);
                    if (selected != null) {
                        FilterNode node = editor.getEditData().getSavedFrames();
                        ClipInfo clipInfo = null;
                        if (node.getList().size() > 0) {
                            clipInfo = (ClipInfo) node.getList().get(0);
                        }
                        // clipInfo stays null here when the saved list is empty.
                        editor.getEditData().replaceFrame(clipInfo, false);
                        // A new RectF is passed, so the live image does not receive the snapshot's
                        // own rectangle object.
                        editor.getEditData().getImageInfo().getPEImageObject().setShowRectF(new RectF(getImageObject(FrameFragment.this).getShowRectF()));
                    } else {
                        FilterNode node = editor.getEditData().getSavedFrames();
                        ClipInfo clipInfo = null;
                        if (node != null) {
                            if (node.getList().size() > 0) {
                                clipInfo = (ClipInfo) node.getList().get(0);
                            }
                            editor.getEditData().addFrame(clipInfo, false);
                        } else {
                            editor.getEditData().clearFrames(false);
                        }
                        editor.getEditData().getImageInfo().getPEImageObject().setShowRectF(new RectF(getImageObject(FrameFragment.this).getShowRectF()));
                    }
                    // The proportion in the edit data after rollback decides whether the editor
                    // rescales before host.onCancel.
                    float fit = editor.getEditData().getProportion();
                    if (editor.getEditData().isProportionChanged(scale, fit)) {
                        editor.scaleWithCallback(fit, () -> cancelSelection());
                    } else {
                        editor.startPlayback();
                        host.onCancel();
                    }
                }

                @Override
                public void cancel() {

                }

                private void cancelSelection() {
                    editor.startPlayback();
                    host.onCancel();
                }
            });
        } else {
            releaseEditor();
            host.onCancel();
        }
    }

    /**
     * Static accessors give the anonymous callbacks and other classes access to instance state.
     */
    public static ClipInfo getSelectedFrame(FrameFragment f) {
        return f.selectedFrame;
    }

    public static PEImageObject getImageObject(FrameFragment f) {
        return f.imageObject;
    }

    @Override
    public void onSure2() {
        releaseEditor();
        host.onSure();
    }

    public static EditorView getEditor(FrameFragment frameFragment){return frameFragment.editor;}

    public static void disableEditor(FrameFragment f){f.releaseEditor();}

    public static SortAdapter getSortAdapter(FrameFragment frameFragment){return frameFragment.sortAdapter;}
}
