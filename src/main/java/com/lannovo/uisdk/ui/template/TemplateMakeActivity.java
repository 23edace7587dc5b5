/*
 * Screen that collects a name, description and category for the current edit session and saves it
 * as a template through a view model. On create it takes the session from PEAPI and closes at once
 * if there is none. Otherwise it wires the preview, inputs and category picker, subscribes to the
 * make view model's LiveData, then asks that view model to set up the template. The category list
 * arrives from a second view model; UploadAdapter holds the picked SortBean, and export reads it
 * back. Status messages drive a loading dialog, and a success value closes the screen with
 * RESULT_OK.
 */
package com.lannovo.uisdk.ui.template;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.lannovo.api.PEAPI;
import com.lannovo.bean.SortBean;
import com.lannovo.ui.dialog.LoadingDialog;
import com.lannovo.uisdk.R;
import com.lannovo.uisdk.base.BasePlayerActivity;
import com.lannovo.uisdk.data.vm.template.TemplateActivityVM;
import com.lannovo.uisdk.data.vm.template.TemplateMakeActivityVM;
import com.lannovo.uisdk.ui.template.adapter.UploadAdapter;
import com.lannovo.uisdk.widget.Select2Dialog;
import com.vecore.VirtualImage;
import com.vecore.base.lib.utils.CoreUtils;
import com.vecore.base.lib.utils.InputUtls;

import app.entity.scene.EditSession;
import app.editor.layer.LayerUtils;
import app.editor.util.ProportionUtils;
import lib.kit.ui.adapter.base.listener.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 导出模板
 */

public class TemplateMakeActivity extends BasePlayerActivity {
    public EditText nameInput;
    public EditText descriptionInput;
    public TextView nameCountView;
    public TextView descriptionCountView;
    public TextView speciesView;
    public Select2Dialog speciesDialog;
    public UploadAdapter uploadAdapter;
    public EditText typeInput;
    public TextView mediaInfoView;
    public EditSession editSession;

    public TemplateActivityVM templateVM;
    public TemplateMakeActivityVM makeVM;
    /**
     * Counts shown by refreshMediaInfo; zeroed in resetAndLoad and then set by the observers of
     * the make view model.
     */
    public int videoCount = 0, imageCount = 0;
    public LoadingDialog loadingDialog;

    /**
     * Renders the session's scene into the player image and sizes the preview to match. When
     * renderScene returns a ratio of 0, the aspect of the scene's image object is used instead.
     */
    @Override
    public void onBuildImage(VirtualImage virtualImage) {
        virtualImage.reset();
        float r = LayerUtils.renderScene(this.virtualImage, editSession);

        if (r == 0) {
            r = ProportionUtils.getImageAspect(editSession.getScene().getPEImageObject());
        }
        virtualImageView.setPreviewAspectRatio(r);
        virtualImageView.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Counts are zeroed before setupTemplate, so the media info starts from 0/0 and is then driven
     * only by the observers attached in onCreate.
     */
    public final void resetAndLoad() {
        videoCount = 0;
        imageCount = 0;
        makeVM.setupTemplate(editSession);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lannovo_template_make_layout);
        editSession = PEAPI.getInstance().getShortImageInfo();
        // Without a session there is nothing to preview or export, so the activity closes and
        // returns before any view is bound.
        if (editSession == null) {
            finish();
            return;
        }
        virtualImage = new VirtualImage();
        virtualImageView = $(R.id.mVirtualImageView);

        $(R.id.btnLeft).setOnClickListener(this::onBackClick);
        final TextView backView = $(R.id.btnRight);
        backView.setText(R.string.export_template);
        backView.setOnClickListener(this::onExportClick);

        // initView binds the inputs and the category picker, and requests the category list; its
        // result arrives later in onSpeciesLoaded.
        initView();
        mediaInfoView = $(R.id.media_info);

        // Observers are attached only after mediaInfoView is bound, because onVideoCountChanged
        // and onImageCountChanged both write into it through refreshMediaInfo.
        makeVM = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getApplication())).get(TemplateMakeActivityVM.class);
        makeVM.getTrackPosition().observe(this, this::onVideoCountChanged);
        makeVM.getSelectedIndex().observe(this, this::onImageCountChanged);
        makeVM.getStatusMessage().observe(this, this::onLoadingMessage);
        makeVM.getUploadSucceeded().observe(this, this::onExportFinished);

        reload();
        // Setup runs after the observers are attached, so every count and status update it
        // produces reaches this screen.
        resetAndLoad();
        refreshMediaInfo();
    }

    /**
     * Reads the form and hands it, with the preview's current width and height, to saveTemplate;
     * progress and the result come back through the observed LiveData.
     */
    public final void exportTemplate() {
        String name = nameInput.getText().toString();
        String desc = descriptionInput.getText().toString();

        SortBean sort = uploadAdapter.getSelectedSort();
        String type = null;
        // The "-1" entry is the new-type item that fillSpecies appends. For example, a selected
        // sort with id "3" and name "Travel" gives type "Travel", while the "-1" entry or no
        // selection falls through to the typed text.
        if (sort != null && !"-1".equals(sort.getId())) {
            type = sort.getName();
        }

        // An empty sort name also falls through, so type then comes from typeInput, which may
        // itself be empty.
        if (TextUtils.isEmpty(type)) {
            type = typeInput.getText().toString();
        }

        makeVM.saveTemplate(editSession, virtualImageView.getPreviewWidth(), virtualImageView.getPreviewHeight(), name, desc, type);
    }

    /**
     * Only a success closes the screen with RESULT_OK; on failure the dialog is hidden and the
     * form stays open for another attempt.
     */
    public final void onExportFinished(Boolean success) {
        Log.e(TAG, "onHideLoading: " + success);
        hideLoading();
        if (success) {
            setResult(RESULT_OK);
            finish();
        }
    }

    public final void onLoadingMessage(String msg) {
        showLoading(msg);
    }

    public final void onVideoCountChanged(Integer num) {
        videoCount = num;
        refreshMediaInfo();
    }

    /**
     * Copies the loaded sorts and always appends the "-1" new-type entry last. For example, sorts
     * A and B give [A, B, new type] and the header shows A. With no sorts the list holds only the
     * new-type entry, so typeInput is shown at once and the header shows that entry.
     */
    public final void fillSpecies(List<SortBean> sorts) {
        ArrayList<SortBean> list = new ArrayList<>();
        if (sorts != null && sorts.size() > 0) {
            list.addAll(sorts);
        }

        if (list.size() <= 0) {
            typeInput.setVisibility(View.VISIBLE);
        }
        list.add(new SortBean("-1", getString(R.string.new_type)));
        speciesView.setText(list.get(0).getName());
        uploadAdapter.setData(list);
    }

    /**
     * On an empty result with no network, the header shows the new-type label followed by the
     * network error and the adapter is left unfilled. With a network, the screen falls back to
     * only the new-type entry.
     */
    public final void onSpeciesLoaded(List<SortBean> list) {
        if (list == null || list.size() == 0) {
            if (CoreUtils.checkNetworkInfo(TemplateMakeActivity.this) == 0) {
                final String server_error = getString(R.string.lannovo_please_check_network);
                String err = getString(R.string.new_type) + "(" + server_error + ")";
                speciesView.setText(err);
            } else {
                fillSpecies(null);
            }
        } else {
            fillSpecies(list);
        }
    }

    public final void onImageCountChanged(Integer num) {
        imageCount = num;
        refreshMediaInfo();
    }

    /**
     * The view is made focusable in touch mode before requestFocus, so the focus request can
     * succeed; the soft keyboard is opened afterwards.
     */
    public final void focusAndShowInput(EditText editText) {
        if (editText == null) return;
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputUtls.showInput(editText);
    }

    private void onSortSelected(int position, SortBean sort) {
        if (speciesDialog != null) {
            speciesDialog.dismiss();
        }

        speciesView.setText(sort.getName());

        // Choosing the "-1" entry shows the free-text type field, focuses it and moves the cursor
        // to the end of any earlier text; any other sort hides the field.
        boolean useSpecial = "-1".equals(sort.getId());
        typeInput.setVisibility(useSpecial ? View.VISIBLE : View.GONE);
        if (useSpecial) {
            focusAndShowInput(typeInput);
            Editable editable = typeInput.getText();
            if (!TextUtils.isEmpty(editable)) {
                typeInput.setSelection(editable.length());
            }
        }
    }

    /**
     * The dialog is built once and reused with the same adapter. It opens only when
     * checkNetworkInfo reports a connection, so without one the tap does nothing.
     */
    private void showSpeciesDialog(View view) {
        if (speciesDialog == null) {
            speciesDialog = new Select2Dialog.Builder(TemplateMakeActivity.this)
                    .setCancelable(true)
                    .setTitle(getString(R.string.upload_species))
                    .setCanceledOnTouchOutside(true)
                    .setAdapter(uploadAdapter)
                    .create();
        }

        if (CoreUtils.checkNetworkInfo(TemplateMakeActivity.this) != 0) {
            speciesDialog.show();
        }
    }

    public final void initView() {
        nameInput = $(R.id.et_name);
        descriptionInput = $(R.id.et_description);
        nameCountView = $(R.id.tv_name_num);
        descriptionCountView = $(R.id.tv_description_num);

        // Counters start at 0/14 and 0/60, and each watcher below rewrites only the first number
        // with the current length; the limits are shown here, not enforced.
        nameCountView.setText(getString(R.string.edit_num, 0, 14));
        descriptionCountView.setText(getString(R.string.edit_num, 0, 60));
        nameInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int len = 0;
                if (s != null && !TextUtils.isEmpty(s.toString())) {
                    len = s.toString().length();
                }
                nameCountView.setText(getString(R.string.edit_num, len, 14));
            }
        });

        descriptionInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int len = 0;
                if (s != null && !TextUtils.isEmpty(s.toString())) {
                    len = s.toString().length();
                }
                descriptionCountView.setText(getString(R.string.edit_num, len, 60));
            }
        });

        speciesView = $(R.id.species);
        typeInput = $(R.id.et_type);

        uploadAdapter = new UploadAdapter();
        uploadAdapter.setOnItemClickListener((ItemClickListener<SortBean>) this::onSortSelected);

        speciesView.setOnClickListener(this::showSpeciesDialog);

        // The sorts are requested right after the observer is attached, so the answer lands in
        // onSpeciesLoaded.
        templateVM = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getApplication())).get(TemplateActivityVM.class);
        templateVM.getTemplateSorts().observe(this, this::onSpeciesLoaded);
        templateVM.requestTemplateSorts();
    }

    private void onExportClick(View view) {
        exportTemplate();
    }

    /**
     * The dialog is created once and cannot be cancelled by the user while a save runs. Repeated
     * calls only change the message of the dialog that is already showing.
     */
    public final void showLoading(String s) {
        Log.e(TAG, "showLoading: " + s);
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.Builder(TemplateMakeActivity.this).setCancelable(false).setCanceledOnTouchOutside(false).create();
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        loadingDialog.setMessage(s);
    }

    public final void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * media_info_num takes the video count first, then the image count.
     */
    public final void refreshMediaInfo() {
        mediaInfoView.setText(getString(R.string.media_info_num, videoCount, imageCount));
    }
}
