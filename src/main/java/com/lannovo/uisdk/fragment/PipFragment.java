/*
 * Hosts the layer editor for picture-in-picture images: a horizontal list shows the scene
 * background first, followed by each collage in the session's collage list, and buttons add,
 * delete, hide, or reorder the selected layer. The list is always rebuilt from the EditorView's
 * EditSession after a change, so the session is the source of truth and the adapter only mirrors
 * it. A transparency slider writes alpha into the selected layer's image object. Moving a layer
 * above or below the background swaps images between the background and the collage list, resizing
 * the canvas when aspect ratios differ. Several steps are posted after short delays so the list
 * and controls refresh after the player has been rebuilt.
 */
package com.lannovo.uisdk.fragment;

import android.content.Context;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lannovo.album.api.AlbumContracts;
import com.lannovo.uisdk.R;
import com.lannovo.uisdk.adapter.LayerAdapter;
import com.lannovo.uisdk.bean.model.CollageInfo;
import com.vecore.BaseVirtual;
import com.vecore.exception.InvalidArgumentException;
import com.vecore.models.MediaObject;
import com.vecore.models.PEImageObject;
import com.vecore.models.PEScene;

import app.editor.player.EditorView;
import app.editor.util.CollageLayoutUtils;
import app.kit.editor.model.LayerItem;
import app.entity.scene.EditSession;

import java.util.ArrayList;
import java.util.List;

/**
 * 画中画编辑
 */

public class PipFragment extends BaseFragment {
    /**
     * Taken from the attached context, so the host activity must implement EditorView.
     */
    public EditorView editor;
    public RecyclerView recyclerView;
    public LayerAdapter layerAdapter;
    public View ivAdd;
    public View ivDelete;
    public View ivUp;
    public View ivDown;
    public View ivSw;
    public View ivLock;
    public CheckBox ivHide;
    public SeekBar sbar_range;
    /**
     * Opens the album picker; only the first returned path is used.
     */
    public ActivityResultLauncher resultLauncher;

    public static PipFragment newInstance() {
        Bundle args = new Bundle();
        PipFragment fragment = new PipFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host context is not an EditorView.
        editor = (EditorView) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The registration has to happen here, before the fragment is started; registering later
        // would not be allowed.
        resultLauncher = registerForActivityResult(new AlbumContracts(), new ActivityResultCallback<ArrayList<String>>() {
            @Override
            public void onActivityResult(ArrayList<String> result) {
                if (result != null && result.size() > 0) {
                    // The pick is handled 100 ms later on the root view, so the image is added
                    // after the fragment's view is back in place; an empty or null result is
                    // ignored.
                    rootView.postDelayed(() -> onPicked(result), 100);
                }
            }

            private void onPicked(ArrayList<String> result) {
                String o = result.get(0);
                onAlbumImagePicked(PipFragment.this, o);
            }

        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return rootView = inflater.inflate(R.layout.lannovo_fragment_layer_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) findView(R.id.tvBottomTitle)).setText(R.string.lannovo_menu_layer);

        recyclerView = findView(R.id.rv);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager);
        layerAdapter = new LayerAdapter(com.bumptech.glide.Glide.with(this));
        recyclerView.setAdapter(layerAdapter);
        // Item 0 is always the scene background, and it starts out selected.
        List<LayerItem> layerItemList = buildLayerItems(editor.getEditSession());
        layerAdapter.setItems(layerItemList, 0);

        layerAdapter.<LayerItem>setOnItemClickListener((position, item) -> onLayerSelected(position, item));
        sbar_range = findView(R.id.sbar_range);

        sbar_range.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // Alpha is applied while dragging only once the progress has moved more than 5 from
            // the last applied value; for example, with last at 40, progress 45 is skipped and 46
            // is applied, and last becomes 46.
            private static final int step = 5;
            int last = -1;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Programmatic setProgress calls (such as setAlphaProgress) arrive with fromUser
                // false, so they never write alpha back into a layer.
                if (!fromUser)
                    return;
                if (Math.abs(last - progress) > step) {
                    applyAlphaFromSeekBar(PipFragment.this, progress / 100f);
                    last = progress;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                last = seekBar.getProgress();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The final position is always applied on release, so values skipped by the step
                // filter are not lost.
                applyAlphaFromSeekBar(PipFragment.this, seekBar.getProgress() / 100f);
            }

        });

        // Item 0 is the background. Its alpha comes from the scene's picture, or 1.0 if the
        // data is not a PEScene.
        LayerItem item = layerItemList.get(0);
        Object data = item.getData();
        if (data instanceof PEScene) {
            MediaObject mediaObject = ((PEScene) data).getPEImageObject();
            setAlphaProgress(mediaObject.getAlpha());
        } else {
            setAlphaProgress(1.0f);
        }


        ivAdd = findView(R.id.ivAdd);
        ivDelete = findView(R.id.ivDelete);
        ivUp = findView(R.id.ivUp);
        ivDown = findView(R.id.ivDown);
        ivSw = findView(R.id.ivSw);
        ivLock = findView(R.id.ivLock);
        ivHide = findView(R.id.ivHide);
        ivDelete.setEnabled(true);
        setListener();
        // Syncs the buttons and slider with the initial selection once layout has settled.
        rootView.postDelayed(() -> reselectCurrent(), 50);
    }


    public static void onAlbumImagePicked(PipFragment pipFragment, String image) {
        pipFragment.addImageLayer(image);
    }

    /**
     * 添加画中画图片
     */
    public final void addImageLayer(String image) {
        try {
            // If the path cannot be loaded, nothing is added and neither the slider nor the list
            // changes.
            PEImageObject imageObject = new PEImageObject(image);
            editor.getTimeline().addAndShow(imageObject, false, false);
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
            return;
        }
        // A new layer starts fully opaque; passing -2 selects the last list item, which is the
        // layer just appended.
        sbar_range.setProgress(100);
        refreshLayerList(-2);
    }

    public static void applyAlphaFromSeekBar(PipFragment pipFragment, float progress) {
        pipFragment.setLayerAlpha(progress);
    }

    /**
     * Index 0 (type 121) holds the scene, and each collage follows in collage-list order as type
     * 115, so list position minus one equals the collage index.
     */
    public final List<LayerItem> buildLayerItems(EditSession editSession) {
        List<LayerItem> items = new ArrayList<>();
        items.add(new LayerItem(121, editSession.getScene(), editSession.getScene().getPEImageObject().getMediaPath()));
        List<CollageInfo> collageInfoList = editSession.getCollageList();
        for (CollageInfo info : collageInfoList) {
            items.add(new LayerItem(115, info, info.getImageObject().getMediaPath()));
        }
        return items;
    }

    public final void setListener() {
        ivAdd.setOnClickListener(v -> onAddClicked(v));

        ivDelete.setOnClickListener(v -> onDeleteClicked(v));

        ivUp.setOnClickListener(v -> onUpClicked(v));

        ivDown.setOnClickListener(v -> onDownClicked(v));

        ivHide.setOnClickListener(v -> onHideClicked(v));
    }

    private void onHideClicked(View v) {
        LayerItem layerItem = getSelectedItem();
        if (layerItem == null) return;

        // The delay lets the CheckBox's checked state settle before it is read in
        // applyHiddenToLayer.
        v.postDelayed(() -> applyHiddenState(layerItem), 100);
    }

    private void onAddClicked(View v) {
        // The album contract is launched with a null input.
        resultLauncher.launch(null);
    }

    private void onDeleteClicked(View v) {
        LayerItem layerItem = getSelectedItem();
        if (layerItem == null) return;
        // Controls are turned off before removal, because the selection is cleared afterwards.
        disableControls();
        int layerType = layerItem.getType();
        if (layerType == 121) {

        } else if (layerType == 115) {
            // The timeline's current selection is released before its collage is removed.
            editor.getTimeline().release();
            CollageInfo collageInfo = (CollageInfo) layerItem.getData();
            editor.getTimeline().removeInfo(collageInfo);
            List<LayerItem> layerItemList = buildLayerItems(editor.getEditSession());
            // Passing -1 leaves no item selected after the rebuild.
            layerAdapter.setItems(layerItemList, -1);
        }
    }

    private void reselectCurrent() {
        int selectedPosition = layerAdapter.getSelectedPosition();
        // A negative position means nothing is selected, so the controls are left unchanged.
        if (selectedPosition >= 0) {
            LayerItem item = layerAdapter.getItem(layerAdapter.getSelectedPosition());
            updateLayerControls(selectedPosition, item);
        }
    }

    private void onLayerSelected(int position, LayerItem item) {
        updateLayerControls(position, item);
    }

    private void onUpClicked(View v) {
        LayerItem layerItem = getSelectedItem();
        if (layerItem == null) return;

        moveLayerToTop(layerItem);
    }

    /**
     * For the background, the first collage becomes the new background and the old background
     * image is re-added as a new collage; for a collage, it is moved to the end of the collage
     * list, which makes it the last list item.
     */
    public final void moveLayerToTop(LayerItem layerItem) {
        float ratio = getPreviewAspectRatio();
        int layerType = layerItem.getType();
        if (layerType == 121) {
            PEScene scene = (PEScene) layerItem.getData();
            MediaObject bgMediaObject = scene.getPEImageObject();
            // This removal relies on at least one collage existing; updateLayerControls only
            // enables the up button for the background when the list has more than one item.
            CollageInfo collageInfo = editor.getEditSession().getCollageList().remove(0);
            try {
                PEImageObject peImageObject = new PEImageObject(collageInfo.getImageObject().getMediaPath());
                editor.getEditSession().setBackgroundImage(peImageObject);
                // For example, a 1920×1080 image gives a ratio of about 1.78.
                float itemRatio = peImageObject.getWidth() / (float) (peImageObject.getHeight() + 0);

                // When the new background's ratio differs from the current preview, the canvas and
                // clip sizes are recomputed and the collages, words and stickers are laid out
                // again for the new ratio.
                if (ratio != itemRatio) {
                    BaseVirtual.Size canvasSize = CollageLayoutUtils.computeCanvasSize(editor.getVideoView().getPreviewMaxWH(), itemRatio);
                    BaseVirtual.Size clipSize = CollageLayoutUtils.computeClipSize(editor.getVideoView().getWidth(), editor.getVideoView().getHeight(), itemRatio);
                    CollageLayoutUtils.applyLayoutChange(ratio, canvasSize, editor.getEditSession().getCollageList(), editor.getEditSession().getWordList(), editor.getEditSession().getStickerList(),
                            clipSize, editor.getEditorVideo(), editor.getVideoView(), null);
                }
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
                // If the image fails to load, the collage goes back to its original slot and the
                // background stays unchanged.
                editor.getEditSession().getCollageList().add(0, collageInfo);
                return;
            }
            editor.startPlayback();
            // The old background is re-added only after playback has restarted, 100 ms later.
            new Handler().postDelayed(() -> applyBackgroundMedia(bgMediaObject), 100);
        } else if (layerType == 115) {
            // The match is by reference against the collage list, not by list position.
            int index = indexOfLayer(layerAdapter.getItem(layerAdapter.getSelectedPosition()).getData(), editor.getEditSession().getCollageList());
            if (index >= 0) {
                CollageInfo ci = editor.getEditSession().getCollageList().remove(index);
                editor.getEditSession().getCollageList().add(ci);
            }
            editor.startPlayback();
            // -2 selects the last item, which is the collage just moved to the end.
            refreshLayerList(-2);
            updateSelection();
            editor.getTimeline().refreshCollages(false, false);
        }
    }

    private void applyBackgroundMedia(MediaObject bgMediaObject) {
        try {
            // addAndShow appends the old background as a new collage; if the path fails, the list
            // is still refreshed.
            editor.getTimeline().addAndShow(new PEImageObject(bgMediaObject.getMediaPath()), false, false);
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
        refreshLayerList(-2);
        updateSelection();
    }

    private void onDownClicked(View v) {
        LayerItem layerItem = getSelectedItem();
        if (layerItem == null) return;

        moveLayerToBottom(layerItem);
    }

    /**
     * 从底层往上移动到第二层可以看到的地方
     */
    public final void moveLayerToBottom(LayerItem layerItem) {
        float ratio = getPreviewAspectRatio();
        int layerType = layerItem.getType();
        if (layerType == 121) {

        } else if (layerType == 115) {
            editor.getTimeline().release();
            // The current background is captured before setBackgroundImage replaces it.
            PEImageObject backImageObject = editor.getEditSession().getScene().getPEImageObject();
            int index = indexOfLayer(layerAdapter.getItem(layerAdapter.getSelectedPosition()).getData(), editor.getEditSession().getCollageList());
            // Stays 0 when the selected collage is not found in the list.
            float itemRatio = 0f;
            if (index >= 0) {
                CollageInfo collageInfo = editor.getEditSession().getCollageList().remove(index);
                try {
                    PEImageObject peImageObject = new PEImageObject(collageInfo.getImageObject().getMediaPath());
                    editor.getEditSession().setBackgroundImage(peImageObject);
                    itemRatio = peImageObject.getWidth() / (float) (peImageObject.getHeight() + 0);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                    // On load failure, the collage is restored at its old index and nothing else
                    // changes.
                    editor.getEditSession().getCollageList().add(index, collageInfo);
                    return;
                }
            }

            BaseVirtual.Size clipSize;
            if (ratio != itemRatio) {
                BaseVirtual.Size canvasSize = CollageLayoutUtils.computeCanvasSize(editor.getVideoView().getPreviewMaxWH(), itemRatio);
                clipSize = CollageLayoutUtils.computeClipSize(editor.getVideoView().getWidth(), editor.getVideoView().getHeight(), itemRatio);
                CollageLayoutUtils.applyLayoutChange(ratio, canvasSize, editor.getEditSession().getCollageList(), editor.getEditSession().getWordList(), editor.getEditSession().getStickerList(),
                        clipSize, editor.getEditorVideo(), editor.getVideoView(), null);
            } else {
                // With an unchanged ratio, the old background is fitted to the current container
                // size.
                clipSize = new BaseVirtual.Size(editor.getContainer().getWidth(), editor.getContainer().getHeight());
            }


            try {
                PEImageObject imageObject = new PEImageObject(backImageObject.getMediaPath());

                // fixRect sizes the old background inside the clip area so that it can be shown as
                // a collage.
                RectF showSize = editor.getTimeline().fixRect(imageObject, clipSize.width, clipSize.height);
                imageObject.setShowRectF(showSize);
                CollageInfo collageInfo = new CollageInfo(imageObject, null);
                editor.getEditSession().getCollageList().add(0, collageInfo);
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
            editor.startPlayback();
            // After the delay, position 0 (the new background) is selected.
            new Handler().postDelayed(() -> refreshLayers(), 100);

        }
    }

    private void refreshLayers() {
        refreshLayerList(0);
        updateSelection();
    }

    public final LayerItem getSelectedItem() {
        if (layerAdapter.getSelectedPosition() >= 0)
            return layerAdapter.getItem(layerAdapter.getSelectedPosition());
        return null;
    }

    private void applyHiddenState(LayerItem layerItem) {
        applyHiddenToLayer(layerItem);
    }

    public final void applyHiddenToLayer(LayerItem layerItem) {
        boolean checked = ivHide.isChecked();
        // A hidden layer cannot have its transparency changed.
        sbar_range.setEnabled(!checked);
        int layerType = layerItem.getType();
        if (layerType == 121) {

        } else if (layerType == 115) {
            Object data = layerItem.getData();
            ((CollageInfo) data).setHide(checked);
            layerAdapter.notifyDataSetChanged();
        }
    }

    public final void updateLayerControls(int position, LayerItem layerItem) {
        // Any collage shown for editing in the timeline is released first; a collage selection
        // then shows its own collage again.
        editor.getTimeline().release();
        ivDelete.setEnabled(true);
        ivHide.setEnabled(true);
        int layerType = layerItem.getType();
        if (layerType == 121) {
            // The background can move up only if at least one collage exists.
            ivUp.setEnabled(layerAdapter.getItemCount() > 1);
            ivDown.setEnabled(false);
            ivHide.setChecked(false);
            Object data = layerItem.getData();
            setAlphaProgress(data instanceof PEScene ? ((PEScene) data).getPEImageObject().getAlpha() : 1.0f);
        } else if (layerType == 115) {
            ivDown.setEnabled(true);
            // The top collage (the last position) cannot move higher; for example, with 3 items,
            // position 2 disables the up button.
            ivUp.setEnabled(layerAdapter.getItemCount() - 1 != position);
            CollageInfo collageInfo = (CollageInfo) layerItem.getData();
            ivHide.setChecked(collageInfo.isHide());
            setAlphaProgress(collageInfo.getAlpha());
            editor.getTimeline().showInfo(collageInfo, false, false);
        }
        sbar_range.setEnabled(!ivHide.isChecked());
    }

    /**
     * A flag below -1 selects the last item (size 3 → position 2, empty → -1); -1 and higher are
     * passed to the adapter unchanged.
     */
    public final void refreshLayerList(int flag) {
        List<LayerItem> layerItemList = buildLayerItems(editor.getEditSession());
        if (flag < -1) {
            // 图层添加
            flag = layerItemList.size() > 0 ? layerItemList.size() - 1 : -1;
        }
        layerAdapter.setItems(layerItemList, flag);
    }

    public final void updateSelection() {
        int selectedPosition = layerAdapter.getSelectedPosition();
        if (selectedPosition >= 0) {
            updateLayerControls(selectedPosition, layerAdapter.getItem(selectedPosition));
        }
    }

    /**
     * Compares by identity (==), so only the same CollageInfo instance matches; returns -1 when
     * none does.
     */
    public final int indexOfLayer(Object layer, List<CollageInfo> layers) {
        for (int i = 0, layersSize = layers.size(); i < layersSize; i++) {
            CollageInfo info = layers.get(i);
            if (layer == info) return i;
        }
        return -1;
    }

    public final void disableControls() {
        ivDelete.setEnabled(false);
        ivUp.setEnabled(false);
        ivDown.setEnabled(false);
        ivSw.setEnabled(false);
        ivHide.setEnabled(false);
    }

    public final float getPreviewAspectRatio() {
        // Width over height as a float; for example, 1080/1920 gives 0.5625.
        return editor.getVideoView().getPreviewWidth() / (float) (editor.getVideoView().getPreviewHeight() + 0);
    }

    @Override
    public void onCancel2() {
        // Cancel and confirm are forwarded directly to the host.
        host.onCancel();
    }

    @Override
    public void onSure2() {
        host.onSure();
    }

    /**
     * Value runs from 0 to 1 (progress/100), and nothing happens without a selection.
     */
    public final void setLayerAlpha(float value) {
        LayerItem item = getSelectedItem();
        if (item == null) return;
        final int layerType = item.getType();

        // Background alpha goes to its scene's picture, and collage alpha goes to its image
        // object.
        if (layerType == 121) {
            Object tag = item.getData();
            if (tag instanceof PEScene) {
                MediaObject mediaObject = ((PEScene) tag).getPEImageObject();
                mediaObject.setAlpha(value);
            }
        } else if (layerType == 115) {
            CollageInfo tag = (CollageInfo) item.getData();
            // A collage's alpha is written to its image object.
            tag.getImageObject().setAlpha(value);
        }
    }

    /**
     * 根据透明度设置进度条
     */
    public final void setAlphaProgress(float alpha) {
        // Truncates toward zero, so 0.5 gives 50 and 0.999 gives 99.
        sbar_range.setProgress((int) (alpha * 100));
    }

}
