// Stand-in for the closed VECore engine (com.vecore.BaseVirtual): the result codes of an export and
// the size types shared by the video and image players.
package com.vecore;

public class BaseVirtual {
    /** Export result: done. Failures are negative. */
    public static final int RESULT_SUCCESS = 0;
    /** Export result: cancelled from ExportListener.onExporting. */
    public static final int WHAT_EXPORT_CANCEL = -2;
    /** Export result: the output file could not be written (no free space). */
    static final int RESULT_NO_SPACE = -281;
    /** Export result: the output file could not be written. */
    static final int RESULT_WRITE_FAILED = -3;

    public static class Size {
        public int width;
        public int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public static class SizeF {
        private float width;
        private float height;

        public SizeF(float width, float height) {
            this.width = width;
            this.height = height;
        }

        public float getWidth() {
            return width;
        }

        public float getHeight() {
            return height;
        }

        public void set(float width, float height) {
            this.width = width;
            this.height = height;
        }
    }
}
