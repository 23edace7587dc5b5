// Stand-in for MagicIndicator's UIUtil (net.lucode.hackware.magicindicator.buildins, not served here).
package net.lucode.hackware.magicindicator.buildins;

import android.content.Context;

public final class UIUtil {
    private UIUtil() {
    }

    /** dp to whole pixels at the screen's density, rounded: 6 dp at density 3 gives 18. */
    public static int dip2px(Context context, double dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5);
    }
}
