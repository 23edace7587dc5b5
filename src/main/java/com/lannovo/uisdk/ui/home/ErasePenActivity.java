/*
 * Eraser screen: the user paints on a DoodleView over the image preview, and DemarkVM processes
 * the painted bitmap together with the current image. Each result it returns becomes a new entry
 * in an undo history. history always keeps the unprocessed image at index 0 and the shown image at
 * the end, while redoStack holds undone results last-in-first-out; the toolbar's revoke, undo,
 * reset and compare buttons work on these two lists. Confirming either saves directly or processes
 * the pending strokes first. The source image's filter, flip, mask, angle, crop and tag settings
 * are then copied onto the result, which is returned under _edit__edit_image.
 */
package com.lannovo.uisdk.ui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.lannovo.uisdk.R;
import com.lannovo.uisdk.base.BasePlayerActivity;
import com.lannovo.uisdk.data.vm.DemarkVM;
import com.lannovo.uisdk.fragment.ErasePenFragment;
import com.lannovo.uisdk.widget.DoodleView;
import com.lannovo.uisdk.widget.SysAlertDialog;
import com.vecore.VirtualImage;
import com.vecore.VirtualImageView;
import com.vecore.base.lib.ui.PreviewFrameLayout;
import com.vecore.exception.InvalidArgumentException;
import com.vecore.exception.InvalidStateException;
import com.vecore.models.PEImageObject;
import com.vecore.models.PEScene;

import app.ui.toolbar.EditActionListener;
import app.ui.toolbar.ToolbarController;

import java.util.ArrayList;
import java.util.List;

/**
 * 橡皮擦
 */
public class ErasePenActivity extends BasePlayerActivity implements ErasePenFragment.Callback {
  public DoodleView doodleView;
  public ErasePenFragment eraseFragment;
  public PEImageObject originalImage;

  /**
   * Index 0 is the starting image and the last entry is the one shown; undo and reset never leave
   * fewer than one entry.
   */
  public List<PEImageObject> history = null;
  public List<PEImageObject> redoStack = null;
  public PEImageObject currentImage = null;
  public ToolbarController revokeController;
  public DemarkVM demarkViewModel;
  public boolean waitingForPrepare = false;
  public PreviewFrameLayout previewLayout;
  /**
   * Set when confirm has to wait for a processing result; onSaveResult then finishes the screen
   * instead of refreshing.
   */
  public boolean pendingSave = false;

public static Intent newIntent(Context context, PEImageObject imageObject) {
	  Intent intent = new Intent(context, ErasePenActivity.class);
	  intent.putExtra("_edit__edit_image", imageObject);
	  return intent;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	  setContentView(R.layout.lannovo_activity_dewatermark_layout);
	  originalImage = getIntent().getParcelableExtra("_edit__edit_image");
	  try {
		  // Built from the file path alone, so the source's filters, angle and crop are not
		  // applied while erasing; saveAndFinish copies them back. If construction fails,
		  // currentImage stays null.
		  currentImage = new PEImageObject(originalImage.getMediaPath());
	  } catch (InvalidArgumentException e) {
		  e.printStackTrace();
	  }

	  initView();

	  history = new ArrayList<>();
	  redoStack = new ArrayList<>();
	  // Only the first onPrepared sizes the doodle layer; later rebuilds from undo or new results
	  // leave its size as is.
	  waitingForPrepare = true;
	  virtualImageView.setOnPlaybackListener(new VirtualImageView.VirtualViewListener() {
		  @Override
		  public void onPrepared() {
			  if (waitingForPrepare) {
				  waitingForPrepare = false;
                  previewLayout.postDelayed(()->{
                      adjustDoodleSize();
                  },150);
			  }
		  }
	  });
	  demarkViewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getApplication())).get(DemarkVM.class);
	  demarkViewModel.getResult().observe(this, this::onSaveResult);
	  virtualImage = new VirtualImage();
	  history.add(currentImage);
	  virtualImageView.post(this::initPreview);
	  ViewGroup childRevokeLayout = (ViewGroup) findViewById(R.id.childRevokeLayout);
	  childRevokeLayout.setVisibility(View.VISIBLE);

	  revokeController = new ToolbarController(childRevokeLayout, true, true, new EditActionListener() {
		  @Override
		  public void onRevoke() {
			  // The revoke button steps back one result, and the undo button (onUndo) re-applies
			  // an undone result.
			  applyUndo(ErasePenActivity.this);
			  refreshRevokeButtons(ErasePenActivity.this);
		  }

		  @Override
		  public void onUndo() {
            applyRedo(ErasePenActivity.this);
			  refreshRevokeButtons(ErasePenActivity.this);
		  }

		  @Override
		  public void onDiffEnd() {
			  // onDiffStart shows the index 0 image and onDiffEnd returns to the last history
			  // entry, with both lists unchanged, so the pair works as a before/after compare.
			  applyLatestImage(ErasePenActivity.this);
		  }

		  @Override
		  public void onReset() {
			  applyReset(ErasePenActivity.this);
			  refreshRevokeButtons(ErasePenActivity.this);
		  }

		  @Override
		  public void onDiffStart() {
			  applyOriginalImage(ErasePenActivity.this);
		  }
	  });
	}

  private void adjustDoodleSize() {
	  // Both accessors return the same view, so the ratio is the preview's width over its height,
	  // e.g. 1080 by 720 gives 1.5.
	  previewLayout.setAspectRatio((float) getPreviewImageView(ErasePenActivity.this).getPreviewWidth() / getSourceImageView(ErasePenActivity.this).getPreviewHeight());
	  getDoodleView(ErasePenActivity.this).setVisibility(View.VISIBLE);
  }

  public final void initView() {
    virtualImageView = (VirtualImageView) $(R.id.virtualImageView);
    previewLayout = (PreviewFrameLayout) $(R.id.contentViewLayout);
    doodleView = (DoodleView) $(R.id.doodleView);
    eraseFragment = (ErasePenFragment) getSupportFragmentManager().findFragmentById(R.id.demarkFragment);
    // The fragment draws into the same DoodleView that the activity reads on confirm.
    eraseFragment.setDoodleView(doodleView);
  }

	public final void refreshRevokeState() {
		revokeController.setRevokeEnabled(canUndo());
		revokeController.setUndoEnabled(redoStack.size() > 0);
		// Reset and compare are enabled once any processed result exists, in history or undone.
		// Example: history [orig, A] gives 2. After an undo, history [orig] and redo [A] still
		// give 2, while revoke turns off and undo turns on.
		boolean canRedo = (history.size() + redoStack.size()) > 1;
		revokeController.setResetEnabled(canRedo);
		revokeController.setDiffEnabled(canRedo);
	}

  private void initPreview() {
    refreshPreview();
  }

  public final void refreshPreview() {
    onBuildImage(virtualImage);
  }

  public final void showOriginalImage() {
    currentImage = history.get(0);
    refreshPreview();
  }

  public final void showLatestImage() {
    currentImage = history.get(history.size() - 1);
    refreshPreview();
  }

  @Override
  public void onCancel() {
    onBackPressed();
  }

  @Override
  public void onSure() {
    // With no strokes, the shown image is returned as it is. Otherwise the strokes are processed
    // first and onSaveResult finishes the screen.
    if (doodleView.isEmpty()) {
      saveAndFinish();
    } else {
      pendingSave = true;
      processDemark();
    }
  }

  @Override
  public void startDemark() {
    SysAlertDialog.showLoadingDialog(this, R.string.lannovo_process).setCancelable(false);
    // The bitmap is taken before the doodle is cleared, so the strokes still reach the view model
    // while the user sees an empty canvas.
    Bitmap bitmap = doodleView.getBitmap();
    doodleView.reset();
    doodleView.postInvalidate();
    demarkViewModel.process(currentImage, bitmap);
  }

  @Override
  public void processDemark() {
    startDemark();
  }

  public final void onSaveResult(PEImageObject object) {
    SysAlertDialog.cancelLoadingDialog();
    // A null result leaves both lists and the preview unchanged.
    if (object == null) {
      onToast(R.string.lannovo_save_error);
    } else {
      currentImage = object;
      history.add(object);
      // A new result starts a new branch, so undone results can no longer be redone.
      redoStack.clear();
      if (pendingSave) {
        saveAndFinish();
      } else {
        refreshPreview();
      }

      refreshRevokeState();
    }
  }

  public final void resetToOriginal() {
    currentImage = history.get(0);
    // All processed results are discarded for good rather than moved to redoStack.
    history.clear();
    redoStack.clear();
    history.add(currentImage);
    refreshPreview();
  }

  public final void undo() {
    if (canUndo()) {
      // Example: history [orig, A, B] becomes [orig, A] with redo [B], and A is shown.
      redoStack.add(history.remove(history.size() - 1));
      currentImage = history.get(history.size() - 1);
      refreshPreview();
    }
  }

	  public final void redo() {
		  if (redoStack.size() > 0) {
			  // Takes the most recently undone result, so a series of undos is re-applied in
			  // reverse order.
			  history.add(redoStack.remove(redoStack.size() - 1));
			  currentImage = history.get(history.size() - 1);
			  refreshPreview();
		  }
	  }
	  public final boolean canUndo() {
    return history.size() > 1;
  }

	  public final void saveAndFinish() {
    Intent intent = new Intent();
		  try {
			  // currentImage holds none of the source settings, so each one is copied from
			  // originalImage before returning. A failed filter copy is only logged, and the other
			  // settings are still applied.
			  currentImage.changeFilterList(originalImage.getFilterList());
		  } catch (InvalidArgumentException e) {
			  e.printStackTrace();
		  }
		  currentImage.setFlipType(originalImage.getFlipType());
    currentImage.setMaskObject(originalImage.getMaskObject());
		  currentImage.setShowAngle(originalImage.getShowAngle());
		  currentImage.setAngle(originalImage.getAngle());
    currentImage.setClipRect(originalImage.getClipRect());
    currentImage.setShowRectF(originalImage.getShowRectF());
    currentImage.setTag(originalImage.getTag());
    intent.putExtra("_edit__edit_image", currentImage);
    setResult(RESULT_OK, intent);
    finish();
  }

  @Override
  public void onBuildImage(VirtualImage image) {
    virtualImage.reset();
    virtualImageView.reset();
    PEScene scene = new PEScene(currentImage);
    virtualImage.setPEScene(scene);
    try {
      virtualImage.build(virtualImageView);
    } catch (InvalidStateException e) {
      e.printStackTrace();
    }
  }

  public static boolean isWaitingForPrepare(ErasePenActivity activity) {
    return activity.waitingForPrepare;
  }

  public static boolean setWaitingForPrepare(ErasePenActivity activity, boolean val) {
    activity.waitingForPrepare = val;
    return val;
  }

  public static PreviewFrameLayout getPreviewLayout(ErasePenActivity activity) {
    return activity.previewLayout;
  }

  public static VirtualImageView getPreviewImageView(ErasePenActivity activity) {
    return activity.virtualImageView;
  }

  public static VirtualImageView getSourceImageView(ErasePenActivity activity) {
    return activity.virtualImageView;
  }

	  public static DoodleView getDoodleView(ErasePenActivity activity) {
    return activity.doodleView;
  }

	  public static void applyUndo(ErasePenActivity activity) {
    activity.undo();
  }

	  public static void refreshRevokeButtons(ErasePenActivity activity) {
		activity.refreshRevokeState();
  }

	  public static void applyRedo(ErasePenActivity activity) {
		  activity.redo();
  }

  public static void applyReset(ErasePenActivity activity) {
    activity.resetToOriginal();
  }

  public static void applyLatestImage(ErasePenActivity activity) {
    activity.showLatestImage();
  }

  public static void applyOriginalImage(ErasePenActivity activity) {
    activity.showOriginalImage();
  }
}
