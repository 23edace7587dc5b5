/*
 * Adds a new caption to the edit state as soon as the fragment is created, then lets the user edit
 * it. The EditText writes the caption's text, and a child page in subContainer switches between
 * the font list and the bubble list, whose picks come back through saveFontSelection and
 * onStyleSelected. Each change ends with editor.refreshView so the preview is rebuilt. The
 * attaching context is the editor and owns the EditState; onSure2 and onCancel2 close the undo
 * step opened in onCreate before handing control back to the host.
 */
package com.lannovo.uisdk.fragment.sub;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lannovo.uisdk.R;
import com.lannovo.uisdk.bean.model.StyleInfo;
import com.lannovo.uisdk.bean.model.WordInfoExt;
import com.lannovo.uisdk.fragment.BaseFragment;
import com.vecore.base.lib.utils.FileUtils;
import com.vecore.models.caption.CaptionItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


import app.edit.state.EditState;
import app.editor.player.EditorView;

/**
 * The text tool: a caption is added to the picture (one undo step) and its text, font
 * (SubtiltleFontFragment) and bubble style (SubtitleBubbleFragment) are set here. Cancel takes the
 * picture back to how it was when the panel opened.
 */
public class SubtitleFragment extends BaseFragment implements SubtiltleFontFragment.FontSelectListener,
        SubtitleBubbleFragment.StyleSelectListener {
    /** The undo step type of a text change. */
    private static final int STEP_TEXT = 127;
    /**
     * Set in onAttach by casting the context, so the hosting activity must implement EditorView or
     * attaching throws ClassCastException.
     */
    public EditorView editor;
    public EditState editState;
    /**
     * Created in onCreate and put straight into the state's word list, so later edits to this same
     * object reach the picture without adding it again.
     */
    public WordInfoExt word;
    /**
     * Both pages are created on first use and kept, so switching tabs reuses the same instances.
     */
    public SubtiltleFontFragment fontFragment;
    public SubtitleBubbleFragment bubbleFragment;

    public static SubtitleFragment newInstance() {
        return new SubtitleFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        editor = (EditorView) context;
        editState = editor.getEditData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The step is opened before the caption is added, so adding it is part of this step.
        editState.recordStep(STEP_TEXT);
        word = new WordInfoExt();
        CaptionItem item = new CaptionItem();
        item.setTextContent(getString(R.string.text_default));
        item.setTextColor(Color.WHITE);
        word.getSubTemplate().addLabel(item);
        // A box 0.6 wide and 0.2 tall, centred on (0.5, 0.5).
        word.getSubTemplate().setOriginalRectF(null, new RectF(0.2f, 0.4f, 0.8f, 0.6f));
        editState.getWordList().add(word);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.lannovo_fragment_subtitle, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EditText text = findView(R.id.etSubtitle);
        // The text is set before the watcher is attached, so this first setText does not write
        // back into the caption.
        text.setText(label().getTextContent());
        text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The whole field is written each time; an empty field gives the caption an empty
                // text.
                label().setTextContent(s.toString());
                editor.refreshView();
            }
        });
        findView(R.id.tvFont).setOnClickListener(v -> showFonts());
        findView(R.id.tvBubble).setOnClickListener(v -> showBubbles());
        editor.refreshView();
        showFonts();
    }

    private CaptionItem label() {
        // The caption added to the template in onCreate.
        return word.getSubTemplate().getCaptionItem();
    }

    private void showFonts() {
        if (fontFragment == null) {
            fontFragment = SubtiltleFontFragment.newInstance();
        }
        // the page forgets its listener when its view goes
        fontFragment.setListener(this);
        showPage(fontFragment);
    }

    private void showBubbles() {
        if (bubbleFragment == null) {
            bubbleFragment = SubtitleBubbleFragment.newInstance();
            bubbleFragment.setListener(this);
            // The starting selection is passed only when the page is created; after that
            // onStyleSelected keeps it up to date.
            bubbleFragment.setSelectedStyle(word.getStylePath(), word.getResourceId());
        }
        showPage(bubbleFragment);
    }

    private void showPage(Fragment page) {
        // commitNow attaches the page before the method returns.
        getChildFragmentManager().beginTransaction().replace(R.id.subContainer, page).commitNow();
    }

    @Override
    public void saveFontSelection(String path, int selected) {
        label().setFontFile(path);
        editor.refreshView();
    }

    @Override
    public String getCurrentFontPath() {
        return label().getFontFile();
    }

    /** The style's folder becomes the caption's bubble; its config gives the text colour. */
    @Override
    public void onStyleSelected(StyleInfo style) {
        word.setStyle(style.category, style.resourceId, style.mlocalpath);
        // The config's "textColor" must be a three-element array, for example [255, 0, 0] gives
        // red. If the key is missing or has another length, the colour is left unchanged. A bad
        // entry throws JSONException, which is only logged; the style set above stays.
        String config = StyleInfo.getConfigPath(style.mlocalpath);
        try {
            JSONArray rgb = new JSONObject(FileUtils.readTxtFile(config)).optJSONArray("textColor");
            if (rgb != null && rgb.length() == 3) {
                label().setTextColor(Color.rgb(rgb.getInt(0), rgb.getInt(1), rgb.getInt(2)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Selection callbacks arrive only from the bubble page, whose listener is set in
        // showBubbles right after this field is assigned.
        bubbleFragment.setSelectedStyle(style.mlocalpath, style.resourceId);
        editor.refreshView();
    }

    @Override
    public void onCancel2() {
        // The collage is restored before the step is removed, then the host closes the panel.
        editState.restoreCollage();
        editState.removeLastStep();
        host.onCancel();
    }

    @Override
    public void onSure2() {
        editState.confirmStep(STEP_TEXT);
        host.onSure();
    }
}
