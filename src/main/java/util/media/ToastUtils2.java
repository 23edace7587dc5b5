package util.media;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils2 {

    /**
     * 显示Toast: 使用短的提示方式
     *
     * @param context Context
     * @param message 消息
     */
    public static void showToast(Context context, String message) {
        // Needs a thread with a Looper, normally the main thread.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

}
