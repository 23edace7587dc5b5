/*
 * Holds one text layer: the CaptionExtObject that draws it, with the time range, style, flower,
 * template ids and parent size kept beside it. Time changes go both to the stored ms values and to
 * the caption, in seconds. copyWord builds a layer with the same id over a new caption object, and
 * fixAspect reshapes the caption's area using the stored parent size. In a Parcel, the caption and
 * flower travel as Gson JSON strings and the other fields as plain values, in one fixed order.
 */
package com.lannovo.uisdk.bean.model;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.lannovo.uisdk.bean.model.flower.Flower;
import com.vecore.models.caption.CaptionExtObject;

import app.editor.util.ProportionUtils;
import app.pe.util.AppUtils;

/**
 * A text layer: the engine caption that draws it, its time range (ms), the bubble style it was
 * made from (category, resource id, folder), its flower, and the template ids it came from.
 */
public class WordInfoExt implements Parcelable {
    /**
     * The id is fixed at construction. copyWord and the parcel form both keep it, so a copy and
     * its original share the id.
     */
    private final int id;
    private final CaptionExtObject subTemplate;
    private int start, end;
    private String category, resourceId, stylePath;
    private Flower flower;
    private float disf = 1f;
    private String identifier, identifierScene;
    private int groupId;
    private int parentWidth, parentHeight;
    private float previewAspect;

    public WordInfoExt(int id, CaptionExtObject subTemplate) {
        this.id = id;
        this.subTemplate = subTemplate;
    }

    /**
     * Without arguments, the id comes from AppUtils.nanoTimeSuffix() and the caption is a new
     * default CaptionExtObject.
     */
    public WordInfoExt() {
        this(AppUtils.nanoTimeSuffix(), new CaptionExtObject());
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

    /**
     * The caption is a new CaptionExtObject built from the current one. The flower is the same
     * object, so setExtra on it affects both layers.
     */
    public WordInfoExt copyWord() {
        WordInfoExt copy = new WordInfoExt(id, new CaptionExtObject(subTemplate));
        copy.start = start;
        copy.end = end;
        copy.category = category;
        copy.resourceId = resourceId;
        copy.stylePath = stylePath;
        copy.flower = flower;
        copy.disf = disf;
        copy.identifier = identifier;
        copy.identifierScene = identifierScene;
        copy.groupId = groupId;
        copy.parentWidth = parentWidth;
        copy.parentHeight = parentHeight;
        copy.previewAspect = previewAspect;
        return copy;
    }

    /** Measures the caption's labels again. */
    public void refreshLabel() {
        subTemplate.refreshMeasuring();
    }

    /** The time range in ms; the caption gets it in seconds. */
    public void setTimelineRange(int start, int end) {
        this.start = start;
        this.end = end;
        // The caption takes seconds: 1500 and 4000 ms become 1.5f and 4.0f. Dividing by 1000f
        // keeps the fraction that integer division would drop.
        subTemplate.setTimeline(start / 1000f, end / 1000f);
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public int getAngle() {
        // The caption's rotation is truncated toward zero, so 44.9 gives 44 and -10.5 gives -10.
        return (int) subTemplate.getRotateCaption();
    }

    public void setStyle(String category, String resourceId, String stylePath) {
        this.category = category;
        this.resourceId = resourceId;
        this.stylePath = stylePath;
    }

    public String getCategory() {
        return category;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getStylePath() {
        return stylePath;
    }

    public Flower getFlower() {
        return flower;
    }

    public void setFlower(Flower flower) {
        this.flower = flower;
    }

    /** The scale the template was made at. */
    public void setDisf(float disf) {
        this.disf = disf;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifierScene() {
        return identifierScene;
    }

    public void setIdentifierScene(String identifierScene) {
        this.identifierScene = identifierScene;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    /** The size (px) of the picture the caption's area (0..1) is measured in. */
    public void setParentSize(int width, int height) {
        parentWidth = width;
        parentHeight = height;
    }

    public void setPreviewAspect(float previewAspect) {
        this.previewAspect = previewAspect;
    }

    /** Fits the caption's area into a picture of aspect toAspect, keeping the caption's own shape. */
    public void fixAspect(float scaleAspect, float toAspect) {
        // Works on a copy of the show rectangle, whose values are in 0..1 of the parent.
        RectF show = new RectF(subTemplate.getShowRectF());
        // This is the area's pixel aspect. A 0.5 by 0.1 area in a 1000 by 500 parent is 500 by 50
        // px, so the aspect is 10. A zero area height or parent height makes it infinite or NaN.
        float aspect = show.width() * parentWidth / (show.height() * parentHeight);
        subTemplate.refreshShowRectF(ProportionUtils.fitRectToAspect(show, aspect, scaleAspect, toAspect), true);
    }

    protected WordInfoExt(Parcel in) {
        id = in.readInt();
        // The caption is rebuilt from its JSON string, so it keeps only the CaptionExtObject
        // fields Gson can serialise.
        subTemplate = new Gson().fromJson(in.readString(), CaptionExtObject.class);
        start = in.readInt();
        end = in.readInt();
        category = in.readString();
        resourceId = in.readString();
        stylePath = in.readString();
        disf = in.readFloat();
        identifier = in.readString();
        identifierScene = in.readString();
        groupId = in.readInt();
        parentWidth = in.readInt();
        parentHeight = in.readInt();
        previewAspect = in.readFloat();
        // The flower is read last because writeToParcel writes it last. A null flower was written
        // as the JSON text null and reads back as null.
        flower = new Gson().fromJson(in.readString(), Flower.class);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the parcel constructor exactly; a moved or added field
        // shifts every read after it.
        dest.writeInt(id);
        dest.writeString(new Gson().toJson(subTemplate));
        dest.writeInt(start);
        dest.writeInt(end);
        dest.writeString(category);
        dest.writeString(resourceId);
        dest.writeString(stylePath);
        dest.writeFloat(disf);
        dest.writeString(identifier);
        dest.writeString(identifierScene);
        dest.writeInt(groupId);
        dest.writeInt(parentWidth);
        dest.writeInt(parentHeight);
        dest.writeFloat(previewAspect);
        dest.writeString(new Gson().toJson(flower));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WordInfoExt> CREATOR = new Creator<WordInfoExt>() {
        @Override
        public WordInfoExt createFromParcel(Parcel in) {
            return new WordInfoExt(in);
        }

        @Override
        public WordInfoExt[] newArray(int size) {
            return new WordInfoExt[size];
        }
    };
}
