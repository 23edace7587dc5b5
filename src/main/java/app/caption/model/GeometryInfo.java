/*
 * Stores a rectangle as x, y, width and height and converts it to and from RectF, PointF and JSON.
 * Two flags, once set by hideSize or hidePosition, keep the size or the position out of the JSON,
 * and nothing here clears them again.
 */
package app.caption.model;

import android.graphics.PointF;
import android.graphics.RectF;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ 范围信息
 */
public class GeometryInfo {

    public float width;
    public float height;
    public float x;
    public float y;

    public boolean sizeHidden;
    public boolean positionHidden;

    /**
     * Defaults to a unit square at the origin, which is what the fields keep when parseJson gets
     * null.
     */
    public GeometryInfo() {
        width = 1.0f;
        height = 1.0f;
        x = 0.0f;
        y = 0.0f;
        sizeHidden = false;
        positionHidden = false;
    }

    public void setRect(RectF rect) {
        if (rect != null) {
            x = rect.left;
            y = rect.top;
            width = rect.width();
            height = rect.height();
        }
    }

    public RectF getRect() {
        // right and bottom are rebuilt as x + width and y + height, so x 0.2 with width 0.5 gives
        // right 0.7.
        return new RectF(x, y, x + width, y + height);
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            if (!sizeHidden) {
                json.put("width", width);
                json.put("height", height);
            }
            if (!positionHidden) {
                json.put("x", x);
                json.put("y", y);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public boolean parseJson(JSONObject json) {
        if (json == null) {
            return false;
        }
        // A key left out because of a hidden flag reads back as NaN, since optDouble has no
        // default here; the hidden flags themselves are not restored.
        width = (float) json.optDouble("width");
        height = (float) json.optDouble("height");
        x = (float) json.optDouble("x");
        y = (float) json.optDouble("y");
        return true;
    }

    public void setSize(float w, float h) {
        width = w;
        height = h;
    }

    public void setPoint(PointF point) {
        if (point != null) {
            x = point.x;
            y = point.y;
        }
    }

    public PointF getPoint() {
        return new PointF(x, y);
    }

    public void hideSize() {
        sizeHidden = true;
    }

    public void hidePosition() {
        positionHidden = true;
    }


}
