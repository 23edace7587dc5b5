package com.lannovo.api.callback;

import android.content.Context;

/**
 * Called with a context and the task number of an export.
 */
public interface IExportCallBack {
    /**
     * @param context 上下文
     * @param taskId  任务编号
     */
    void onExport(Context context, int taskId);
}
