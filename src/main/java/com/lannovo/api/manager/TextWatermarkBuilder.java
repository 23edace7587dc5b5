/*
 * Watermark builder that draws text by inflating a layout and styling its TextView from the
 * current fields each time getView is called. The constructor passes the content to setPath, while
 * the displayed text comes from watermarkContent, which only setWatermarkContent assigns. Defaults
 * are the lannovo_white colour, a transparent shadow and a text size of 0 until setTextSize is
 * called.
 */
package com.lannovo.api.manager;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lannovo.uisdk.R;
import com.vecore.models.WatermarkBuilder;

public class TextWatermarkBuilder extends WatermarkBuilder {
    public Context context;
    public String watermarkContent;
    public int textSize, textColor, textShadowColor;


    public TextWatermarkBuilder(Context context, String watermarkContent) {
        setPath(watermarkContent);
        this.context = context;
        this.textColor = context.getResources().getColor(R.color.lannovo_white);
        this.textShadowColor = Color.TRANSPARENT;
    }

    @Override
    public View getView() {
        // A fresh view is inflated on every call, so setter changes affect later calls but not
        // views already returned.
        View view = LayoutInflater.from(context).inflate(R.layout.lannovo_layout_watermark, null);
        TextView tvWatermarkContent = view.findViewById(R.id.tvWatermarkContent);
        tvWatermarkContent.setText(watermarkContent);
        // The int size goes to TextView.setTextSize(float), which reads it as scaled pixels (sp).
        tvWatermarkContent.setTextSize(textSize);
        tvWatermarkContent.setTextColor(textColor);
        // Radius 5 with zero offset gives an even glow around the text; with the default
        // transparent colour it is invisible.
        tvWatermarkContent.setShadowLayer(5, 0, 0, textShadowColor);
        return view;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getTextShadowColor() {
        return textShadowColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextShadowColor(int textShadowColor) {
        this.textShadowColor = textShadowColor;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setWatermarkContent(String watermarkContent) {
        this.watermarkContent = watermarkContent;
    }
}
