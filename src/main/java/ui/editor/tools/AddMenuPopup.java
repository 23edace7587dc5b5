/*
 * Shows a small popup above an anchor view offering sticker, text and, for video only, picture
 * entries, each of which dismisses the popup before calling its AddMenuListener method. The
 * popup's height follows the number of visible rows. Showing and dismissing both start the same
 * alpha animation on the activity window, and the reversed flag, flipped at each run's end,
 * decides whether that run dims the window or restores it. startAnimation relies on show having
 * set the activity and animator first.
 */
package ui.editor.tools;

import android.animation.Animator;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import app.pe.util.ProgressAnimator;
import com.lannovo.uisdk.R;
import com.vecore.base.lib.utils.CoreUtils;

public class AddMenuPopup {

    private Activity activity;
    private PopupWindow popupWindow;
    private ProgressAnimator animator;
    private float alphaScale = 1f;

    public void show(Activity activity, View anchorView, boolean isVideo, AddMenuListener listener) {
        this.activity = activity;
        animator = new ProgressAnimator();
        View view = LayoutInflater.from(activity).inflate(R.layout.lannovo_pop_add_layout, null);
        view.findViewById(R.id.pop_add_sticker).setOnClickListener(v -> {
            popupWindow.dismiss();
            listener.onAddSticker();
        });
        view.findViewById(R.id.pop_add_text).setOnClickListener(v -> {
            popupWindow.dismiss();
            listener.onAddText();
        });
        View pic = view.findViewById(R.id.pop_add_pic);
        pic.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        pic.setOnClickListener(v -> {
            popupWindow.dismiss();
            listener.onAddPic();
        });

        // Rows of dp_50 plus 20dp padding: three rows when the picture entry is visible, two
        // otherwise.
        int h = (isVideo ? 3 : 2) * activity.getResources().getDimensionPixelSize(R.dimen.dp_50)
                + CoreUtils.dpToPixel(20f);

        popupWindow = new PopupWindow(view,
                activity.getResources().getDimensionPixelSize(R.dimen.dp_100),
                h, true);

        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // A transparent background alongside outside-touchable lets a tap outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        int[] result = new int[2];
        anchorView.getLocationInWindow(result);// 获取在当前窗体内的绝对坐标
        // Placed 10px from the left with its bottom edge at the anchor's top, since y is the
        // anchor's window y minus the popup height.
        popupWindow.showAtLocation(anchorView, Gravity.LEFT | Gravity.TOP, 10, result[1] - h);
        startAnimation();
        popupWindow.setOnDismissListener(this::onPopupDismissed);
    }


    private void onPopupDismissed() {
        startAnimation();
    }

    boolean reversed = false;

    /**
     * Each show and each dismiss starts a 500ms run with progress going from 0.8 to 1.
     */
    public void startAnimation() {
        animator.configure(0.8f, 1f, 500);
        animator.setProgressListener(this::updateAlpha);
        animator.setEndListener(this::toggleReversed);
        animator.startAnimation();
    }

    private void updateAlpha(float progress) {
        if (!reversed) {
            // With progress running 0.8 to 1, an unreversed run maps it to 1.0 down to 0.8,
            // dimming on show; after the end toggle, the dismiss run passes 0.8 up to 1.0,
            // restoring full opacity.
            progress = 1.8f - progress;
        }
        alphaScale = progress;
        setWindowAlpha(alphaScale);
    }

    private void toggleReversed(Animator animator) {
        reversed = !reversed;
    }

    /**
     * 设置窗体与蒙层的透明度
     */
    private void setWindowAlpha(float alpha) {
        // Changes the whole activity window's alpha, not the popup's.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha; //设置窗口本身的透明样
        activity.getWindow().setAttributes(lp);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }


    public interface AddMenuListener {

        void onAddSticker();

        void onAddPic();

        void onAddText();
    }
}
