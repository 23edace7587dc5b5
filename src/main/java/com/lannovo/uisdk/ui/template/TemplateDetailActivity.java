/*
 * Shows a vertical, page-by-page list of the templates passed in through start and lets the user
 * open one for editing. Tapping a ready template loads it through TemplateManager. If that
 * template has replaceable media, the album contract is launched with those slots and its result
 * is fed to the edit contract; otherwise the edit contract starts with null. A non-empty edit
 * result string is returned as the edit_result extra before the activity finishes.
 */
package com.lannovo.uisdk.ui.template;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lannovo.album.api.AlbumTemplateContract;
import com.lannovo.album.uisdk.bean.template.LockingType;
import com.lannovo.api.ActivityResultContract.EditTemplateContract;
import com.lannovo.uisdk.R;
import com.lannovo.uisdk.base.BaseActivity;
import com.lannovo.uisdk.bean.template.ReplaceMedia;
import com.lannovo.uisdk.bean.template.TemplateShowInfo;
import com.lannovo.uisdk.layoutmanager.LinearManager;
import com.lannovo.uisdk.ui.template.adapter.TemplateDetailAdapter;
import com.vecore.base.lib.utils.CoreUtils;

import app.callback.ItemStateCallback;
import app.editor.template.TemplateManager;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class TemplateDetailActivity extends BaseActivity {

    /**
     * Templates from the param_data extra, handed to the adapter in initView.
     */
    public final ArrayList<TemplateShowInfo> showInfos = new ArrayList<>();

    public RecyclerView recyclerView;
    public TemplateDetailAdapter adapter;

    public int initialPosition;

    /**
     * Both launchers are registered in onCreate, as androidx requires before the activity starts.
     * They stay null if onCreate finished early because data was missing.
     */
    public ActivityResultLauncher editLauncher;
    public ActivityResultLauncher albumLauncher;
    /**
     * Replaceable media of the template most recently loaded by openTemplateEdit; it is cleared
     * and refilled on each successful load.
     */
    public final ArrayList<ReplaceMedia> selectedMedia = new ArrayList<>();

    private void onBackClick(View v) {
        onBackPressed();
    }

    private void scrollToInitialPosition(LinearManager manager) {
        manager.findViewByPosition(initialPosition);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Album result callback: a null result skips editing, and any other result is passed as the
     * edit contract's input.
     */
    private void launchAlbum(ArrayList items) {
        if (items == null) return;
        editLauncher.launch(items);
    }

    /**
     * The context must be an Activity because of the cast. The extra keys match the ones onCreate
     * reads, and the position defaults to 0 there when it is absent.
     */
    public static void start(Context context, ArrayList<TemplateShowInfo> showInfo, int initialPosition, int requestCode) {
        Intent intent = new Intent(context, TemplateDetailActivity.class);
        intent.putExtra("param_ae_position", initialPosition);
        intent.putExtra("param_data", showInfo);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // full screen on wide displays that have a virtual navigation bar
        DisplayMetrics displayMetrics = CoreUtils.getMetrics();
        // Width over height is compared with 0.5625, which is 9/16. A 1080x1920 screen gives
        // exactly 0.5625 and qualifies, while 1080x2340 gives about 0.46 and keeps the status bar.
        float ratio = displayMetrics.widthPixels / (displayMetrics.heightPixels + 0.0f);
        if (ratio >= 0.5625f && CoreUtils.checkDeviceVirtualBar(this)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        setContentView(R.layout.activity_template_detail);
        final Intent intent = getIntent();
        ArrayList<TemplateShowInfo> data = intent.getParcelableArrayListExtra("param_data");
        initialPosition = intent.getIntExtra("param_ae_position", 0);
        // Without templates there is nothing to show, so the activity finishes before registering
        // launchers or building views.
        if (data == null || data.size() == 0) {
            finish();
            return;
        }

        editLauncher = registerForActivityResult(new EditTemplateContract(), this::finishWithEditResult);
        albumLauncher = registerForActivityResult(new AlbumTemplateContract(), this::launchAlbum);

        showInfos.addAll(data);
        initView();
    }

    private void finishWithEditResult(String result) {
        if (!TextUtils.isEmpty(result)) {
            Intent intent = new Intent();
            intent.putExtra("edit_result", result);
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    public final void initView() {

        $(R.id.btnLeft).setOnClickListener(this::onBackClick);
        $(R.id.btnRight).setVisibility(View.GONE);
        $(R.id.tvTitle).setVisibility(View.GONE);

        recyclerView = findViewById(R.id.rv_detail);
        LinearManager manager = new LinearManager(this,
                LinearLayoutManager.VERTICAL, false);
        // onStateChanged sets the flag regardless of its arguments. The next onItemChecked then
        // updates the adapter's selection once and clears the flag, so later item checks without a
        // new state change are ignored.
        manager.setOnViewPagerListener(new ItemStateCallback() {
            public boolean release = false;

            private void updateSelectedPosition(int position) {
                adapter.setSelectedPosition(position);
            }

            @Override
            public void onStateChanged(boolean release, int position) {
                this.release = true;
            }

            @Override
            public void onItemChecked(int position, boolean isLastRelease) {
                if (release) {
                    runOnUiThread(() -> updateSelectedPosition(position));
                    release = false;
                }
            }
        });
        recyclerView.setLayoutManager(manager);

        adapter = new TemplateDetailAdapter(this, Glide.with(this));
        // Ready templates open for editing; any other template is passed to the adapter's
        // selectTemplate instead.
        adapter.setListener((position, template) -> {
            if (template.isReady()) {
                openTemplateEdit(template);
            } else {
                adapter.selectTemplate(position);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.scrollToPosition(initialPosition);

        adapter.setData(showInfos);
        // Posted so that it runs after the list has laid out with the data set just above.
        recyclerView.post(() -> scrollToInitialPosition(manager));
    }

    public void openTemplateEdit(TemplateShowInfo showInfo) {
        if (showInfo == null) return;
        // Loads the template folder asynchronously; onMediaSelected receives whether loading
        // succeeded.
        TemplateManager.getInstance().loadTemplateAsync(showInfo.getDir(), this::onMediaSelected);
    }

    private void onMediaSelected(boolean isLoaded) {
        if (isLoaded) {
            selectedMedia.clear();
            selectedMedia.addAll(TemplateManager.getInstance().loadMediaList());
            // Slots are tallied by locking type for the log, and each one is converted with
            // toRReplaceMedia into the album contract's input. With no slots, the editor opens
            // directly with a null input.
            if (selectedMedia.size() > 0) {
                int videoCount = 0, imageCount = 0, otherCount = 0;
                for (ReplaceMedia replaceMedia : selectedMedia) {
                    LockingType lockingType = replaceMedia.getLockingType();
                    if (lockingType == LockingType.LockingImage) {
                        imageCount++;
                    } else if (lockingType == LockingType.LockingVideo) {
                        videoCount++;
                    } else {
                        otherCount++;
                    }
                }
                Log.e(TAG, "onSelectMedia: " + videoCount + " " + imageCount + " " + otherCount);
                Log.e(TAG, "onSelectMedia: " + selectedMedia);
                ArrayList rList = new ArrayList<>();
                for (ReplaceMedia replaceMedia : selectedMedia) {
                    rList.add(replaceMedia.toRReplaceMedia());
                }
                albumLauncher.launch(rList);
            } else {
                editLauncher.launch(null);
            }
        } else {
            // A failed load only shows a parsing error toast, and no launcher runs.
            onToast(getString(R.string.error_parsing));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adapter is null if onCreate finished before initView, hence the check.
        if (adapter != null) adapter.release();
    }
}
