/*
 * Holds one color as four float channels and converts it to and from a packed Android ARGB int and
 * a JSON object with the keys red, green, blue and alpha.
 */
package app.caption.model;

import android.graphics.Color;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ 颜色信息
 */
public class ColorInfo2 {

    public float red;
    public float green;
    public float blue;
    public float alpha;

    /**
     * Each channel is multiplied by 255 and rounded, so 0.5 becomes 128; alpha goes into the top
     * byte of the packed int.
     */
    public Integer toArgb(String what) {
        //a 在前面
        return (Color.argb(Math.round(alpha * 255), Math.round(red * 255), Math
                .round(green * 255), Math.round(blue * 255)));
    }

    public boolean setArgb(Integer argb) {
        // Each 0–255 byte is divided by 255, so a byte of 51 becomes 0.2; the method always
        // returns true.
        alpha = 1.0f * Color.alpha(argb) / 255;
        red = 1.0f * Color.red(argb) / 255;
        green = 1.0f * Color.green(argb) / 255;
        blue = 1.0f * Color.blue(argb) / 255;
        return true;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("red", red);
            json.put("green", green);
            json.put("blue", blue);
            json.put("alpha", alpha);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public boolean parseJson(JSONObject json) {
        if (json == null) {
            return false;
        }
        // optDouble gives NaN for a missing key, so an absent channel becomes NaN rather than 0.
        red = (float) json.optDouble("red");
        green = (float) json.optDouble("green");
        blue = (float) json.optDouble("blue");
        alpha = (float) json.optDouble("alpha");
        return true;
    }


}
