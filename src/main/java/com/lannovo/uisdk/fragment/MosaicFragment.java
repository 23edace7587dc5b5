/*
 * Runs an editor panel that places mosaic regions (blur, pixel or overlay style) on a virtual
 * image. It keeps a working list of MOInfo regions and one region under edit, `currentInfo`. After
 * the view is created, `init` adds a CropView to the host container, and `refreshView` at once
 * starts a new region through `createNewInfo`, so `adding` is true from the start. Crop box drags,
 * style buttons and the strength bar all write into `currentInfo`, and `applyStyle` pushes its
 * type and rectangle into the region's object. Confirm (`onSure2`) finishes the add or saves and
 * calls the host's `onSure`, while cancel goes through `onBackPressed`. The host activity must
 * implement EditorView, because `onAttach` casts it and most steps call it.
 */
package com.lannovo.uisdk.fragment;

import android.content.Context;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lannovo.uisdk.R;
import com.lannovo.uisdk.bean.MOInfo;
import com.lannovo.uisdk.crop.CropView;
import com.lannovo.uisdk.widget.ExtSeekBar2;
import com.lannovo.uisdk.widget.SysAlertDialog;
import com.vecore.VirtualImage;
import com.vecore.VirtualImageView;
import com.vecore.base.lib.utils.CoreUtils;
import com.vecore.exception.InvalidArgumentException;

import app.pe.editor.helper.mosaic.StyleListBuilder;
import app.pe.editor.helper.mosaic.StyleListBuilder.MosaicStyle;
import app.editor.player.EditorView;
import app.pe.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 马赛克/水印 添加片段
 */
@Deprecated
public class MosaicFragment extends BaseFragment {
    /**
     * Built in onCreateView; the handlers read it by position, so index 0, 1 and 2 must be the
     * blur, pixel and overlay styles, the same order as styleButtonIds.
     */
    public List<StyleListBuilder.MosaicStyle> styles = new ArrayList<>();
    /**
     * When true, selectInfoAt ignores position-based selection.
     */
    public boolean isLocking = false;
    /**
     * Shared click handler for the three style radio buttons. It removes the current region's
     * rendered object first, switches the panel layout, applies the style at the fixed index, and
     * then calls quitEditCaptionMode(true) so the region is drawn again with its new type.
     */
    public View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            if (null != currentInfo) {
                currentInfo.getObject().remove();
            }
            int id = view.getId();
            // The strength bar is disabled only for the overlay button.
            strengthBar.setEnabled(id != R.id.rb_osd);
            if (id == R.id.rb_blur) {
                showLayout();
                changeStyle(styles.get(0));
            } else if (id == R.id.rb_pixl) {
                showPixelLayout();
                changeStyle(styles.get(1));
            } else if (id == R.id.rb_osd) {
                osdBarLayout.setVisibility(View.INVISIBLE);
                osdIcon.setImageResource(R.drawable.lannovo_osd_square_n);
                changeStyle(styles.get(2));
            }
            if (null != currentInfo) {
                currentInfo.getObject().quitEditCaptionMode(true);
            }
        }
    };
    /**
     * Working list of regions. saveInfo keys it by id, replacing a matching entry or appending a
     * new one.
     */
    public ArrayList<MOInfo> mosaicInfos = new ArrayList<>();
    /**
     * Snapshot that finishEditing(false) copies back into mosaicInfos, pairing entries by
     * position.
     */
    public ArrayList<MOInfo> mosaicInfos4bak = new ArrayList<>();
    /**
     * Looked up by id in removeCurrent to restore a stored copy of the region being removed.
     */
    public ArrayList<MOInfo> allMosaicParams = new ArrayList<>();
    public CropView cropView;
    public RadioGroup styleGroup;
    public TextView titleText;
    public View osdMenuLayout;
    public RadioButton blurRadio;
    public RadioButton pixelRadio;
    public RadioButton osdRadio;
    // 当前编辑贴图信息
    public MOInfo currentInfo;
    /**
     * Stays 1024 until init copies the container size; scaleRect multiplies normalized rectangles
     * by these values.
     */
    public int viewWidth = 1024;
    public int viewHeight = 1024;
    public EditorView host3;
    public boolean posted = false;
    /**
     * Posted 100 ms after init unless already posted. It marks posted and clears currentId, so the
     * next selectInfoAt treats any region it finds as a new selection.
     */
    public Runnable applyRunnable = new Runnable() {
        @Override
        public void run() {
            posted = true;
            currentId = -1;
        }
    };
    public FrameLayout container;
    public VirtualImage editorVideo;
    public VirtualImageView virtualImageView;
    public boolean creatingInfo = false;
    public boolean adding = false;
    //选中的样式 类型id
    public int[] styleButtonIds = new int[]{R.id.rb_blur, R.id.rb_pixl, R.id.rb_osd};
    public ExtSeekBar2 strengthBar;
    public ImageView osdIcon;
    public RelativeLayout osdBarLayout;
    public RectF lastCropRect = null;
    /**
     * The callback returns false, so messages are not consumed; the handler serves only to delay
     * applyRunnable.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });
    /**
     * Id of the region last chosen by selectInfoAt; -1 means none.
     */
    public int currentId = -1;
    /**
     * Chooses the default style for new regions (index 1 when true, index 2 when false), the title
     * text and the panel icon.
     */
    public boolean isMosaic = true;

    public static MosaicFragment newInstance() {
        return new MosaicFragment();
    }


    /**
     * 归一化的区域放大成宽度:{@link #viewWidth} * 高度:{@link #viewHeight}
     */
    public final void scaleRect(RectF rect) {
        // Example: a left edge of 0.25 with viewWidth 800 becomes 200 pixels.
        rect.left = rect.left * viewWidth;
        rect.top = rect.top * viewHeight;
        rect.right = rect.right * viewWidth;
        rect.bottom = rect.bottom * viewHeight;
    }

    public final int indexOfId(int id) {
        return AppUtils.indexOfId(mosaicInfos, id);
    }

    /**
     * Linear search comparing each style's enum ordinal with the stored id. An unmatched id falls
     * back to the style at index 0; an empty list throws.
     */
    public final MosaicStyle findStyleByType(int type) {
        MosaicStyle style = null;
        int count = styles.size();
        int i;
        for (i = 0; i < count; i++) {
            MosaicStyle temp = styles.get(i);
            if (temp.getType().ordinal() == type) {
                style = temp;
                break;
            }
        }

        if (null == style) {
            style = styles.get(0);
        }

        return style;
    }

    /**
     * Same match as findStyleByType but returns the position, or -1 when no style has that
     * ordinal.
     */
    public final int indexOfStyleType(int type) {
        int index = -1;
        int count = styles.size();
        for (int i = 0; i < count; i++) {
            MosaicStyle style = styles.get(i);
            if (type == style.getType().ordinal()) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * A region with an empty show rectangle takes the style's default rectangle for both its
     * object and the crop box; otherwise only the type changes and its own rectangle is kept. The
     * rectangle is then scaled to pixels and the crop box is placed inside the full container.
     * Exceptions from the object are printed only, so the crop box is still shown.
     */
    public final void applyStyle(MOInfo info) {

        int styleId = info.getStyleId();
        MosaicStyle style = findStyleByType(styleId);
        RectF rectF = info.getShowRectF();
        RectF cropRectF;
        if (rectF.isEmpty()) {
            cropRectF = new RectF(style.getRectF());
            try {
                info.getObject().setMORectF(style.getType(), style.getRectF());
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        } else {
            try {
                info.getObject().setMOType(style.getType());
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
            cropRectF = new RectF(rectF);
        }
        scaleRect(cropRectF);
        RectF parentRect = new RectF(0, 0, viewWidth, viewHeight);
        cropView.initialize(cropRectF, parentRect, 0);
        cropView.setVisibility(View.VISIBLE);
    }

    /**
     * 结束编辑
     */
    public final void finishEditing(boolean apply) {
        if (apply) {
            hideAndSave(true);
            if (null != currentInfo) {
                currentInfo.getObject().quitEditCaptionMode(true);
            }
            host3.onSure();
        } else {
            hideCropView();
            if (null != currentInfo) {
                currentInfo.getObject().quitEditCaptionMode(false);
            }
            final int size = mosaicInfos.size();
            for (int i = 0; i < size; i++) {
                if (i < mosaicInfos4bak.size()) {
                    MOInfo mo1 = mosaicInfos.get(i);
                    MOInfo mo2 = mosaicInfos4bak.get(i);
                    mo1.set(mo2);
                }
            }
            host3.hideOverlay();
        }
        cropView.setVisibility(View.GONE);
        posted = false;
    }


    public final void showPixelLayout() {
        osdBarLayout.setVisibility(View.VISIBLE);
        osdIcon.setImageResource(R.drawable.lannovo_vepub_mosaic_square_n);
    }

    /**
     * Stores the current region in the working list, drops it as current and clears creatingInfo,
     * so selection by position works again.
     */
    public final void endCurrentEdit(float start) {
        if (null != currentInfo) {
            onEditEnd();

            saveInfo(currentInfo);
            updateTitleVisibility();

            currentInfo = null;
        }
        creatingInfo = false;

        cropView.setVisibility(View.GONE);
        resetState();
    }

    /**
     * 保存截取框位置
     */
    public final void saveCropRect() {
        RectF rectF = cropView.getCropF();
        if (null != rectF) {
            if (null != lastCropRect && !rectF.equals(lastCropRect)) {
                currentInfo.setShowRectF(new RectF(rectF));
            }
        }
        lastCropRect = null;
    }

    /**
     * Binds the region's object to the current video and view before applyStyle, which sets the
     * type and rectangle on that object. It also records the shown rectangle as the baseline for
     * saveCropRect.
     */
    public final void selectInfo(MOInfo info) {
        if (null != info) {
            creatingInfo = false;
            currentInfo = info;
            try {
                currentInfo.getObject().setVirtualVideo(editorVideo, virtualImageView);
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
            lastCropRect = currentInfo.getShowRectF();
            applyStyle(currentInfo);
            updateTitleVisibility();
            currentInfo.getObject().quitEditCaptionMode(true);
        }
    }

    /**
     * 点击了底部工具栏的样式按钮切换样式
     */
    public final void changeStyle(MosaicStyle style) {
        if (null == currentInfo) {
            return;
        }
        if (null == style) {
            return;
        }
        currentInfo.setStyleId(style.getType().ordinal());

        RectF rectF = cropView.getCropF();
        if (!rectF.isEmpty()) {
            currentInfo.setShowRectF(rectF);
        }
        applyStyle(currentInfo);
    }

    /**
     * With all false, only the working list is emptied and the backup survives.
     */
    public final void clearInfos(boolean all) {
        if (all) {
            mosaicInfos4bak.clear();
        }
        mosaicInfos.clear();
    }

    /**
     * 删除当前
     */
    public final void removeCurrent() {
        if (null != currentInfo) {
            currentInfo.getObject().remove();
            final int index = AppUtils.indexOfId(allMosaicParams, currentInfo.getId());
            //备份数据
            if (index >= 0) {
                MOInfo backInfo = null;
                int backIndex = indexOfId(currentInfo.getId());
                if (backIndex >= 0) {
                    backInfo = allMosaicParams.get(index);
                    try {
                        backInfo.getObject().setVirtualVideo(editorVideo, virtualImageView);
                        backInfo.getObject().quitEditCaptionMode(true);
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                    mosaicInfos.set(backIndex, backInfo);
                }
            }
            currentInfo = null;
            virtualImageView.refresh();
        }
        hideCropView();
    }


    public final void showLayout() {
        osdBarLayout.setVisibility(View.VISIBLE);
        osdIcon.setImageResource(R.drawable.lannovo_mosaic_blur_n);
    }

    /**
     * 清除编辑状态
     */
    public final void clearSelection() {
        if (null != currentInfo) {
            currentInfo.getObject().quitEditCaptionMode(true);
            currentInfo = null;
        }
        currentId = -1;
        cropView.setVisibility(View.GONE);
    }

    public final void hideAndSave(boolean force) {
        hideCropView();
        saveEdit(force);
    }

    /**
     * Selects the region at the playback position, then forwards that position to updateProgress.
     */
    public final void selectAt(int position) {
        selectByPosition(position);
        updateProgress(position, false);
    }

    public final void updateProgress(int time, boolean force) {
        clampPosition(time, force);
    }

    /**
     * Passes the working-list index of currentId (-1 when none) so the current region can be
     * preferred.
     */
    public final void selectByPosition(int position) {
        int currentIndex = indexOfId(currentId);
        selectInfoAt(position, currentIndex);
    }

    /**
     * Skipped while locked or while a new region is being created, so a pending add is not
     * replaced. The crop box is re-initialized through selectInfo only when the found region's id
     * differs from currentId. With no region found, the selection is cleared.
     */
    public final void selectInfoAt(int position, int currentIndex) {
        if (isLocking || creatingInfo) {
            return;
        }
        //优先考虑当前选中的特效.
        MOInfo filterInfo = (MOInfo) AppUtils.safeGetItem(mosaicInfos, position, currentIndex);

        if (filterInfo != null) {
            if (filterInfo.getId() != currentId) {
                currentId = filterInfo.getId();
                cropView.setVisibility(View.GONE);
                selectInfo(filterInfo);
            }
            currentInfo = filterInfo;
        } else {
            clearSelection();
        }
    }

    /**
     * Looks up the style radio buttons and hooks them to the shared listener. The title shows the
     * mosaic or the watermark-removal string depending on isMosaic.
     */
    public final void initView() {
        styleGroup = (RadioGroup) findView(R.id.rgMosaic);
        titleText = (TextView) findView(R.id.tvTitles);
        titleText.setText("");
        osdMenuLayout = findView(R.id.osd_menu_layout);

        CoreUtils.getMetrics();
        blurRadio = (RadioButton) findView(R.id.rb_blur);
        pixelRadio = (RadioButton) findView(R.id.rb_pixl);
        osdRadio = (RadioButton) findView(R.id.rb_osd);
        blurRadio.setOnClickListener(listener);
        pixelRadio.setOnClickListener(listener);
        osdRadio.setOnClickListener(listener);
        if (isMosaic) {
            titleText.setText(R.string.lannovo_mosaic);
        } else {
            titleText.setText(R.string.lannovo_dewatermark);
        }

    }

    /**
     * In adding mode, it finishes the region with the host duration as its end time; finishAdd
     * clears adding. If creatingInfo is still set, endCurrentEdit stores the region. Otherwise it
     * saves the crop rectangle and drops currentInfo, so finishEditing(true) sees no current
     * region to save or quit.
     */
    @Override
    public void onSure2() {
        if (adding) {
            int time = host3.getDuration();
            finishAdd(time, false);
            if (creatingInfo) {
                // Converts milliseconds to seconds, e.g. 5000 becomes 5.0.
                float start = time / 1000f;
                endCurrentEdit(start);
            } else {
                currentInfo = null;
                resetState();
                updateTitleVisibility();
            }
        } else {
            if (null != currentInfo) {
                saveCropRect();
                currentInfo = null;
            }
            cropView.setVisibility(View.GONE);
            finishEditing(true);
        }
        currentId = -1;
    }

    /**
     * Shows a loading dialog while it copies the crop box into the region. A region being created
     * gets its end set and the host volume muted; an existing one is just saved. force reaches
     * only setInfoEnd.
     */
    public final void finishAdd(int time, boolean force) {
        SysAlertDialog.showLoadingDialog(activity, R.string.lannovo_isloading);
        if (null != currentInfo) {
            if (null != cropView) {
                RectF rectF = cropView.getCropF();
                currentInfo.setShowRectF(rectF);
            }
            if (creatingInfo) {
                hideCropView();
                setInfoEnd(time, force);
                virtualImageView.refresh();
                host3.setVolume(0);
            } else {
                hideAndSave(false);
                virtualImageView.refresh();
            }
        }
        adding = false;
        SysAlertDialog.cancelLoadingDialog();
    }

    /**
     * Throws ClassCastException if the host does not implement EditorView.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        host3 = (EditorView) context;
    }

    /**
     * Returns -1 when it consumed the back press by discarding a pending add, else 0. After
     * discarding, it re-selects whatever region lies at the playback position.
     */
    @Override
    public  int onBackPressed() {
        int result = 0;
        if (adding) {
            removeCurrent();
            adding = false;
            resetState();
            updateTitleVisibility();
            creatingInfo = false;
            currentId = -1;
            selectAt(host3.getCurrentPosition());
            result = -1;
        }
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tag = "OSDFragment";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The style list is built from the container's current width and height, before initView
        // and init run.
        rootView = inflater.inflate(R.layout.lannovo_fragment_mosaic_layout, container, false);
        strengthBar = (ExtSeekBar2) findView(R.id.sbarStrength);
        osdIcon = (ImageView) findView(R.id.osd_icon);
        osdBarLayout = (RelativeLayout) findView(R.id.osdBarLayout);
        osdBarLayout.setVisibility(View.INVISIBLE);
        this.container = host3.getContainer();
        StyleListBuilder styleListBuilder = new StyleListBuilder(this.container.getWidth(), this.container.getHeight());
        styles = styleListBuilder.build();

        // Applies user changes only after the progress moves more than 5 steps from the last
        // applied value. lastProgress starts at -1, so progress 4 is skipped (difference 5) and
        // progress 5 applies (difference 6). The stop-tracking callback then applies the exact
        // final progress, so throttling does not leave the value behind.
        strengthBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            boolean fromUser = false;
            int lastProgress = -1;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                fromUser = b;
                if (b && null != currentInfo) {
                    if (Math.abs(lastProgress - progress) > 5) {
                        lastProgress = progress;
                        // Adding 0f forces float division: progress 50 of max 100 gives 0.5 rather
                        // than 0.
                        currentInfo.setValue(progress / (strengthBar.getMax() + 0f));//改变强度
                        currentInfo.getObject().quitEditCaptionMode(true);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (fromUser && null != currentInfo) {
                    currentInfo.setValue(seekBar.getProgress() / (strengthBar.getMax() + 0f));
                }
            }
        });
        initView();
        init();
        int currentTime = host3.getCurrentPosition();
        clampPosition(currentTime, false);
        return rootView;
    }

    /**
     * Needs host3 and container already set, which onCreateView does first. The crop box added
     * here is removed in onDestroyView. Both region lists are emptied at start.
     */
    public final void init() {
        editorVideo = host3.getEditorVideo();
        virtualImageView = host3.getVideoView();
        host3.getDuration();
        creatingInfo = false;

        viewWidth = container.getWidth();
        viewHeight = container.getHeight();

        cropView = new CropView(activity);
        cropView.setOverlayShadowColor(0);
        cropView.setEnableDrawSelectionFrame(false);
        cropView.setVisibility(View.GONE);
        // onMove keeps the region's rectangle in step with the box while dragging; onTouchUp also
        // stores the region in the working list.
        CropView.TouchListener listener = new CropView.TouchListener() {
            @Override
            public void onTouchDown() {

            }

            @Override
            public void onMove() {
                if (currentInfo != null) {
                    RectF rectF = cropView.getCropF();
                    currentInfo.setShowRectF(rectF);
                }
                if (null != currentInfo) {
                    currentInfo.getObject().quitEditCaptionMode(true);
                }
            }

            @Override
            public void onTouchUp() {
                if (currentInfo != null) {
                    RectF rectF = cropView.getCropF();
                    currentInfo.setShowRectF(rectF);
                }
                if (null != currentInfo) {
                    currentInfo.getObject().quitEditCaptionMode(true);
                    saveInfo(currentInfo);
                }
            }
        };
        cropView.setTouchListener(listener);
        container.addView(cropView);
        clearInfos(true);
        // posted is reset only in onDestroy, so a runnable that has already run is not posted
        // again while this fragment lives.
        if (!posted) {
            handler.postDelayed(applyRunnable, 100);
        }
        osdIcon.setImageResource(isMosaic ? R.drawable.lannovo_vepub_mosaic_square_n : R.drawable.lannovo_osd_square_n);
    }

    /**
     * refreshView starts a new region immediately, so the panel opens in adding mode.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateTitleVisibility();
        refreshView();
    }

    public final void refreshView() {
        osdIcon.setImageResource(isMosaic ? R.drawable.lannovo_vepub_mosaic_square_n : R.drawable.lannovo_osd_square_n);
        createNewInfo();
    }

    /**
     * 创建一个新的特效
     */
    public final void createNewInfo() {

        if (null != currentInfo) {
            saveCropRect();
        }

        int currentTime = host3.getCurrentPosition();
        creatingInfo = true;
        currentInfo = new MOInfo();
        try {
            currentInfo.getObject().setVirtualVideo(editorVideo, virtualImageView);
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
        currentInfo.setId(AppUtils.millisSuffixSecond());
        currentInfo.setTimelineRange(currentTime, host3.getDuration(), false);

        MosaicStyle style;
        if (isMosaic) {
            style = styles.get(1);
            strengthBar.setEnabled(false);
        } else {
            style = styles.get(2);
        }
        currentInfo.setStyleId(style.getType().ordinal());

        beginEditing();
        currentInfo.getObject().quitEditCaptionMode(true);

        virtualImageView.refresh();
    }

    /**
     * Sets adding before checking the radio button so updateTitleVisibility sees the pending add.
     */
    public final void beginEditing() {
        adding = true;
        checkStyleRadio(currentInfo.getStyleId());
        applyStyle(currentInfo);
        updateTitleVisibility();
    }

    /**
     * -1 spans the whole timeline from 0 to the duration. Any other negative value is replaced by
     * the current position, e.g. -5 becomes the playhead. Other values are used as the end time;
     * the region is saved afterwards.
     */
    public final void setInfoEnd(int start, boolean force) {
        if (null == currentInfo) {
            return;
        }
        if (-1 == start) { //整个长度
            currentInfo.setTimelineRange(0, host3.getDuration(), false);
        } else {
            if (start < 0) {
                start = host3.getCurrentPosition();
            }
            currentInfo.setEnd(start, false);
        }

        hideAndSave(false);
    }


    /**
     * 根据 类型 选中底部工具栏按钮
     */
    public final void checkStyleRadio(int styleId) {
        int index = indexOfStyleType(styleId);
        if (index >= 0 && index < styleButtonIds.length) {
            if (0 == index) {
                blurRadio.setChecked(true);
                showLayout();
            } else if (1 == index) {
                pixelRadio.setChecked(true);
                showPixelLayout();
            } else if (2 == index) {
                osdBarLayout.setVisibility(View.INVISIBLE);
                osdRadio.setChecked(true);
            }
        }
        strengthBar.setEnabled(R.id.rb_osd != styleGroup.getCheckedRadioButtonId());
    }

    public final void saveEdit(boolean force) {
        if (null != currentInfo) {
            currentInfo.getObject().quitEditCaptionMode(true);
            hideCropView();
            saveInfo(currentInfo);
        }
    }

    public final void hideCropView() {
        cropView.setVisibility(View.GONE);
    }

    /**
     * Matches by id, so saving the same region twice replaces it instead of adding a duplicate.
     */
    public final void saveInfo(MOInfo info) {
        int backIndex = indexOfId(info.getId());
        if (backIndex > -1) {
            mosaicInfos.set(backIndex, info);
        } else {
            mosaicInfos.add(info);
        }
    }

    public final void onEditEnd() {

    }

    public final void clampPosition(int position, boolean updateProgress) {
        Math.max(0, position);
    }

    /**
     * 更新控制栏的状态
     */
    public final void updateTitleVisibility() {
        if (mosaicInfos.size() > 0 && !adding) {
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setVisibility(View.VISIBLE);
        }
    }

    public final void resetState() {

    }

    /**
     * Reuses the back-press handling, so a pending add is discarded, then redraws and hides the
     * crop box.
     */
    @Override
    public void onCancel2() {
        //返回
        onBackPressed();
        virtualImageView.refresh();
        cropView.setVisibility(View.GONE);
    }

    /**
     * Removes the crop box that init added; the null checks cover a view that was never fully set
     * up.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != container && null != cropView) {
            container.removeView(cropView);
        }
    }

    /**
     * Cancels a pending applyRunnable and resets posted before emptying the style list.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        posted = false;
        handler.removeCallbacks(applyRunnable);
        styles.clear();
    }

}
