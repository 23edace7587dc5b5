/*
 * Abstract base for the image editing screen. onCreate needs a draft id extra, loads the edit
 * session from the PEAPI singleton and wraps the subclass's createPresenter() listener in an
 * ImageEditLauncher. Subclasses must bind the mode radio buttons and the layer button, and must
 * assign mainMenu before any mode change, because mode updates refresh it. The checked radio
 * button sets the mode field, and applyMode then either releases revokeController or copies the
 * current state into it. showFragment and hideFragment swap one tracked fragment in
 * fragmentContainer with slide animations, and adjustHeight sizes the panel from the bottom bar
 * and menu heights.
 */
package com.lannovo.uisdk.ui.home;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.lannovo.api.PEAPI;
import com.lannovo.uisdk.R;
import com.lannovo.uisdk.base.BaseExportActivity;
import com.lannovo.uisdk.fragment.BaseFragment;
import com.lannovo.uisdk.fragment.main.MainMenuFragment;

import app.edit.launcher.ImageEditLauncher;
import app.edit.launcher.ImageEditListener;
import app.entity.scene.EditSession;
import app.editor.player.EditorView;
import ui.collage.layer.CollageLayerPresenter;
import ui.scene.transform.SceneTransformer;

/**
 * 图片编辑主界面
 */
public abstract class EditBaseActivity extends BaseExportActivity implements EditorView {
	public EditSession shortImageInfo;
	/**
	 * 编辑模式，有（0,1,2）三种。
	 */
	public int mode = 1;
	/**
	 * 动画时长，默认500
	 */
	public int animDuration = 500;
	public RadioGroup mRgMode;//模式单选
	public RadioButton mRbAll;//全局
	public RadioButton mRbForeground;//前景
	public RadioButton mRbBackground;//背景
	public View mBtnLayer;//分层操作
	public ImageEditLauncher presenter;
	public CollageLayerPresenter revokeController;
	public SceneTransformer toolbarHelper;
	public ViewGroup fragmentContainer;
	public int editType = 0;
	public ViewGroup childRevokeLayout;
	public BaseFragment currentFragment;
	//底部模块选择区
	public MainMenuFragment mainMenu;

	/**
	 * Zero means not yet computed; adjustHeight fills it once from editType and keeps that value
	 * for later calls.
	 */
	public int bottomBarHeight;
	public ViewGroup panelLayout;

	public abstract void onLayerEdit();

	private void onLayerButtonClick(View v) {
		onLayerEdit();
	}

	public void initView() {
		childRevokeLayout = (ViewGroup) $(R.id.childRevokeLayout);
	}

	/**
	 * When editType is not 0 and no button is checked, mode keeps its previous value.
	 */
	public void updateMode() {
		if (editType == 0) {
			mode = 2;
		} else {
			if (mRbAll.isChecked()) {
				mode = 0;
			} else if (mRbForeground.isChecked()) {
				mode = 1;
			} else if (mRbBackground.isChecked()) {
				mode = 2;
			}
		}
	}

	public void bindModeViews() {
		mRgMode = (RadioGroup) $(R.id.rgMode);
		mRbAll = (RadioButton) $(R.id.rbAll);
		mRbForeground = (RadioButton) $(R.id.rbForeground);
		mRbBackground = (RadioButton) $(R.id.rbBackground);
		mRbAll.setOnClickListener(modeClickListener);
		mRbForeground.setOnClickListener(modeClickListener);
		mRbBackground.setOnClickListener(modeClickListener);
		// Syncs mode with whichever button the layout starts with checked.
		updateMode();
	}

	public void bindLayerButton() {
		mBtnLayer = $(R.id.btn_layer);
		mBtnLayer.setOnClickListener(this::onLayerButtonClick);
	}

	public void showFragment(ViewGroup layout, BaseFragment fragment) {
		layout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.lannovo_slide_in));
		final FragmentManager manager = getSupportFragmentManager();
		// commitAllowingStateLoss lets the swap happen even after the activity state was saved,
		// though the transaction may then be lost on restore. The fragment always goes into
		// fragmentContainer, which must be set before this call; layout only gets the animation.
		manager.beginTransaction().replace(fragmentContainer.getId(), fragment).commitAllowingStateLoss();
		currentFragment = fragment;
	}

	public void hideFragment(ViewGroup layout) {
		layout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.lannovo_slide_out));
		// Null when nothing is shown, so a second hide only replays the animation and hides the
		// layout.
		if (currentFragment != null) {
			FragmentManager manager = getSupportFragmentManager();
			manager.beginTransaction().remove(currentFragment).commitAllowingStateLoss();
			currentFragment = null;
		}
		layout.setVisibility(View.GONE);
	}

	public void adjustHeight(ViewGroup layout, boolean isChildVisible) {
		// 调整高度
		if (bottomBarHeight == 0) {
			// Example: with editType 1 the bar is dp_90, so the height is dp_90 plus the menu
			// height, plus another dp_45 when the child row is visible.
			int barRes = editType == 1 ? R.dimen.dp_90 : R.dimen.dp_45;
			bottomBarHeight = getResources().getDimensionPixelSize(barRes);
		}

		ViewGroup.LayoutParams lp = layout.getLayoutParams();
		lp.height = bottomBarHeight + getResources().getDimensionPixelSize(R.dimen.lannovo_fragment_main_menu_height);
		if (isChildVisible) {
			lp.height += getResources().getDimensionPixelSize(R.dimen.dp_45);
		}
		layout.setLayoutParams(lp);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int draftId = getIntent().getIntExtra("_edit_darft_id", -1);
		getIntent().getStringExtra("_edit_darft_style");
		// -1 is the default when the extra is missing, so the screen closes with a toast instead
		// of loading a session.
		if (draftId == -1) {
			Log.e("EditBaseActivity", "onCreate: draftId yichang. ");
			finish();
			onToast(R.string.lannovo_no_photo);
			return;
		}
		shortImageInfo = PEAPI.getInstance().getShortImageInfo();
		editType = shortImageInfo.getEditType();
		animDuration = getResources().getInteger(android.R.integer.config_longAnimTime);
		presenter = new ImageEditLauncher(createPresenter());
		presenter.registerLaunchers(this);
	}

	public abstract ImageEditListener createPresenter();

	@Override
	public void onDestroy() {
		super.onDestroy();
		presenter = null;
	}

	public View.OnClickListener modeClickListener = new View.OnClickListener() {
		// Runs when the foreground choice is refused. The mode field still holds the last applied
		// value, so 0 re-checks the all button and 2 re-checks background.
		private void restoreMode() {
			if (mode == 0) {
				getModeGroup(EditBaseActivity.this).check(R.id.rbAll);
			} else if (mode == 2) {
				getModeGroup(EditBaseActivity.this).check(R.id.rbBackground);
			}
		}

		private void applyModeAndRefresh() {
			applyMode();
			mainMenu.refreshMenu();
		}

		@Override
		public void onClick(View v) {
			int before = EditBaseActivity.this.getModeGroup(EditBaseActivity.this).getCheckedRadioButtonId();
			if ((v.getId() == R.id.rbForeground) && (EditBaseActivity.this.getEditHandler().getForeground() == null)) {
				mRbForeground.setChecked(false);
				onToast(R.string.lannovo_fg_at_limit);

				// Posted, so the re-check runs after the radio group has finished handling this
				// click.
				EditBaseActivity.this.getModeGroup(EditBaseActivity.this).post(() -> restoreMode());

				Log.e("EditBaseActivity", "onClick: aaaaa" + before + " " + v.getId());
				return;
			}
			Log.e("EditBaseActivity", "onClick: xxxx");
			// applyMode runs 100 ms later, after this click handler has returned, and reads the
			// checked buttons at that time.
			new Handler().postDelayed(this::applyModeAndRefresh, 100);
		}
	};

	public static RadioGroup getModeGroup(EditBaseActivity activity) {
		return activity.mRgMode;
	}

	public void applyMode() {
		updateMode();
		mainMenu.refreshMenu();

		if (revokeController != null) {
			// Whole-image and background modes drop the layer revoke state. Foreground mode (1)
			// copies the current state into it.
			if (mode == 0 || mode == 2) {
				revokeController.release();
			} else {
				revokeController.copyCurrent(true, true);
			}
		}
	}

	/**
	 * Unlike applyMode, this leaves revokeController untouched.
	 */
	public void selectBackground() {
		mRbBackground.setChecked(true);
		updateMode();
		mainMenu.refreshMenu();
	}
}
