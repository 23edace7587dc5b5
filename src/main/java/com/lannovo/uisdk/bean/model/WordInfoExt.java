package com.lannovo.uisdk.bean.model;

import com.vecore.models.caption.CaptionExtObject;

/**
 * A text layer: the engine caption that draws it.
 */
public class WordInfoExt {
    private final int id;
    private final CaptionExtObject subTemplate;

    public WordInfoExt(int id, CaptionExtObject subTemplate) {
        this.id = id;
        this.subTemplate = subTemplate;
    }

    public int getId() {
        return id;
    }

    public CaptionExtObject getSubTemplate() {
        return subTemplate;
    }

    /** The caption's text (the layer list shows it). */
    public String getText() {
        return subTemplate.getText();
    }

    public WordInfoExt copyWord() {
        return new WordInfoExt(id, new CaptionExtObject(subTemplate));
    }
}
