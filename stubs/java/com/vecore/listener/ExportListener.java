// Stand-in for the closed VECore engine's listeners (com.vecore.listener.ExportListener): export
// start, progress (false stops the export) and end with a result code (BaseVirtual).
package com.vecore.listener;

public interface ExportListener {
    void onExportStart();

    boolean onExporting(int progress, int max);

    void onExportEnd(int result, int extra, String info);
}
