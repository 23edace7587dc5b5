/*
 * Keeps a DoodleView's paint width in step with a SeekBar, applying the bar's current position
 * once in the constructor; bindListener must be called separately before drags update the width,
 * and each touch is bracketed by beginPaintTest and endPaintTest.
 */
package ui.depth.handlers;

import android.widget.SeekBar;

import com.lannovo.uisdk.widget.DoodleView;

public class DoodleWidthHandler {

    private SeekBar seekBar;
    private DoodleView doodleView;

    public DoodleWidthHandler(SeekBar seekBar, DoodleView doodleView) {
        this.seekBar = seekBar;
        this.doodleView = doodleView;
        doodleView.setPaintWidth(toPaintWidth(seekBar.getProgress(), this.seekBar.getMax()));
    }

    // maps the bar position to a paint width between 10 and 50
    private int toPaintWidth(int progress, int max) {
        // Integer arithmetic: progress 50 of max 100 gives 30, progress 3 gives 11; max must be
        // non-zero.
        return progress * 40 / max + 10;
    }

    public void bindListener() {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser) {
                    doodleView.setPaintWidth(toPaintWidth(bar.getProgress(), bar.getMax()));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                doodleView.beginPaintTest();
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // Reapplied on release so the final width holds even if the last change event was
                // skipped.
                doodleView.setPaintWidth(toPaintWidth(bar.getProgress(), bar.getMax()));
                doodleView.endPaintTest();
            }
        });
    }
}
