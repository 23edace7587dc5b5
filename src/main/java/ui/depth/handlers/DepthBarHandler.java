/*
 * Wires a SeekBar and a value label found under a given view so that user drags report depth as a
 * 0–1 fraction. While the thumb moves, each user change calls progress(); on release the text is
 * refreshed and setFraction() gets the final fraction. setProgressRatio sets the bar from code,
 * which fires neither listener method because fromUser is false and no touch is tracked.
 */
package ui.depth.handlers;

import android.util.Log;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.FloatRange;

import app.pe.util.AppUtils;
import com.lannovo.uisdk.R;

public class DepthBarHandler {

    SeekBar seekBar;
    private DepthBarListener listener;
    private TextView valueView;

    public DepthBarHandler(View view, DepthBarListener listener) {
        Log.e("DepthBarHandler", "DepthBarHandler: "+view );
        seekBar = AppUtils.findView(view,R.id.sbar);
        valueView = AppUtils.findView(view, R.id.tvValue);
        this.listener = listener;
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                if (fromUser) {
                    // Adding 0.0f forces float division: progress 30 on a max of 100 gives 0.3.
                    listener.progress(progress / (0.0f + DepthBarHandler.this.seekBar.getMax()));
                    valueView.setText(progress + "");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                updateValueText();
                listener.setFraction(seekBar.getProgress() / (0.0f + DepthBarHandler.this.seekBar.getMax()));
            }
        });
    }


    public void setBarEnabled(boolean enabled) {
        seekBar.setEnabled(enabled);
    }

    public void setProgressRatio(@FloatRange(from = 0.0f, to = 1.0f) float ratio) {
        // The cast truncates, so 0.555 with a max of 100 sets progress 55.
        seekBar.setProgress((int) (ratio * seekBar.getMax()));
        updateValueText();
    }

    public interface DepthBarListener {

        /**
         * 景深改变
         */
        void progress(@FloatRange(from = 0.0f, to = 1.0f) float percent);


        /**
         * 景深的比值
         */
        void setFraction(@FloatRange(from = 0.0f, to = 1.0f) float fraction);
    }

    private void updateValueText() {
        valueView.setText("" + seekBar.getProgress());
    }
}
