// Stand-in for the closed VECore engine's scene model (com.vecore.models.MaskObject): a shape mask
// on a media item (registered mask id, centre, size, angle, corners, feather, edge, inversion),
// with the KeyFrame type that mask editors pass around.
package com.vecore.models;

import android.graphics.PointF;

import com.vecore.BaseVirtual;

import java.util.ArrayList;
import java.util.List;

public class MaskObject {
    private int maskId;
    private String name;
    private float feather;
    private float edgeSize;
    private int edgeColor;
    private boolean invert;
    private float angle;
    private float cornerRadius;
    private PointF center = new PointF(0, 0);
    private BaseVirtual.SizeF size = new BaseVirtual.SizeF(0.5f, 0.5f);
    private List<PointF> pointFList = new ArrayList<>();

    public MaskObject() {
    }

    /** A copy of another mask (a default mask for null). */
    public MaskObject(MaskObject other) {
        if (other != null) {
            maskId = other.maskId;
            name = other.name;
            feather = other.feather;
            edgeSize = other.edgeSize;
            edgeColor = other.edgeColor;
            invert = other.invert;
            angle = other.angle;
            cornerRadius = other.cornerRadius;
            center = other.center == null ? null : new PointF(other.center.x, other.center.y);
            size = other.size == null ? null : new BaseVirtual.SizeF(other.size.getWidth(), other.size.getHeight());
            pointFList = copyPoints(other.pointFList);
        }
    }

    public int getMaskId() {
        return maskId;
    }

    public MaskObject setMaskId(int maskId) {
        this.maskId = maskId;
        return this;
    }

    public String getName() {
        return name;
    }

    public MaskObject setName(String name) {
        this.name = name;
        return this;
    }

    public float getFeather() {
        return feather;
    }

    public MaskObject setFeather(float feather) {
        this.feather = feather;
        return this;
    }

    public float getEdgeSize() {
        return edgeSize;
    }

    public MaskObject setEdgeSize(float edgeSize) {
        this.edgeSize = edgeSize;
        return this;
    }

    public int getEdgeColor() {
        return edgeColor;
    }

    public MaskObject setEdgeColor(int edgeColor) {
        this.edgeColor = edgeColor;
        return this;
    }

    public boolean isInvert() {
        return invert;
    }

    public MaskObject setInvert(boolean invert) {
        this.invert = invert;
        return this;
    }

    public float getAngle() {
        return angle;
    }

    public MaskObject setAngle(float angle) {
        this.angle = angle;
        return this;
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    public MaskObject setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        return this;
    }

    public PointF getCenter() {
        return center;
    }

    public MaskObject setCenter(PointF center) {
        this.center = center;
        return this;
    }

    public BaseVirtual.SizeF getSize() {
        return size;
    }

    public MaskObject setSize(BaseVirtual.SizeF size) {
        this.size = size;
        return this;
    }

    public List<PointF> getPointFList() {
        return pointFList;
    }

    public MaskObject setPointFList(List<PointF> points) {
        this.pointFList = points;
        return this;
    }

    static List<PointF> copyPoints(List<PointF> points) {
        if (points == null) {
            return null;
        }
        List<PointF> list = new ArrayList<>();
        {
            for (PointF p : points) {
                list.add(new PointF(p.x, p.y));
            }
        }
        return list;
    }

    /** One state of a mask being edited; atTime -1 marks a frame with no geometry of its own. */
    public static class KeyFrame {
        private float atTime;
        private float feather;
        private float edgeSize;
        private int edgeColor;
        private boolean invert;
        private float angle;
        private float cornerRadius;
        private PointF center = new PointF(0, 0);
        private BaseVirtual.SizeF size = new BaseVirtual.SizeF(0.5f, 0.5f);
        private List<PointF> pointFList = new ArrayList<>();

        public float getAtTime() {
            return atTime;
        }

        public KeyFrame setAtTime(float atTime) {
            this.atTime = atTime;
            return this;
        }

        public float getFeather() {
            return feather;
        }

        public KeyFrame setFeather(float feather) {
            this.feather = feather;
            return this;
        }

        public float getEdgeSize() {
            return edgeSize;
        }

        public KeyFrame setEdgeSize(float edgeSize) {
            this.edgeSize = edgeSize;
            return this;
        }

        public int getEdgeColor() {
            return edgeColor;
        }

        public KeyFrame setEdgeColor(int edgeColor) {
            this.edgeColor = edgeColor;
            return this;
        }

        public boolean isInvert() {
            return invert;
        }

        public KeyFrame setInvert(boolean invert) {
            this.invert = invert;
            return this;
        }

        public float getAngle() {
            return angle;
        }

        public KeyFrame setAngle(float angle) {
            this.angle = angle;
            return this;
        }

        public float getCornerRadius() {
            return cornerRadius;
        }

        public KeyFrame setCornerRadius(float cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        public PointF getCenter() {
            return center;
        }

        public KeyFrame setCenter(PointF center) {
            this.center = center;
            return this;
        }

        public BaseVirtual.SizeF getSize() {
            return size;
        }

        public KeyFrame setSize(BaseVirtual.SizeF size) {
            this.size = size;
            return this;
        }

        public KeyFrame setSize(float width, float height) {
            size = new BaseVirtual.SizeF(width, height);
            return this;
        }

        public List<PointF> getPointFList() {
            return pointFList;
        }

        public KeyFrame setPointFList(List<PointF> points) {
            this.pointFList = points;
            return this;
        }

        /** Takes every value of another frame. */
        public KeyFrame setKeyFrame(KeyFrame other) {
            if (other != null) {
                atTime = other.atTime;
                feather = other.feather;
                edgeSize = other.edgeSize;
                edgeColor = other.edgeColor;
                invert = other.invert;
                angle = other.angle;
                cornerRadius = other.cornerRadius;
                center = other.center == null ? null : new PointF(other.center.x, other.center.y);
                size = other.size == null ? null : new BaseVirtual.SizeF(other.size.getWidth(), other.size.getHeight());
                pointFList = copyPoints(other.pointFList);
            }
            return this;
        }

        public KeyFrame copy() {
            return new KeyFrame().setKeyFrame(this);
        }
    }
}
