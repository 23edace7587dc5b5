/*
 * Binds four buttons found inside a container view to an EditActionListener. Revoke, undo and
 * reset forward plain clicks, while diff forwards a press and a release as a start and end pair.
 * The constructor chooses whether reset and diff are visible, and the setters later toggle whether
 * each button is enabled.
 */
package app.ui.toolbar;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lannovo.uisdk.R;

public class ToolbarController {

    public EditActionListener listener;
    public View revokeButton;
    public View undoButton;
    public View resetButton;
    public View diffButton;
    public ViewGroup container;


    /**
     * All four button ids must exist in the container. Reset and diff are hidden with GONE when
     * their flags are false, but they still get listeners.
     */
    public ToolbarController(ViewGroup container, boolean hasDiff, boolean hasReset,
                             EditActionListener listener) {
        this.container = container;
        this.listener = listener;

        revokeButton = this.container.findViewById(R.id.btnChildRevoke);
        undoButton = this.container.findViewById(R.id.btnChildUndo);
        resetButton = this.container.findViewById(R.id.btnChildReset);
        diffButton = this.container.findViewById(R.id.btnChildDiff);
        resetButton.setVisibility(hasReset ? View.VISIBLE : View.GONE);
        diffButton.setVisibility(hasDiff ? View.VISIBLE : View.GONE);
        revokeButton.setOnClickListener((view) -> onRevokeClick(view));
        undoButton.setOnClickListener((view) -> onUndoClick(view));
        resetButton.setOnClickListener((view) -> onResetClick(view));
        diffButton.setOnTouchListener((view, motionEvent) -> onDiffTouch(view,
                motionEvent));
    }

    private void onRevokeClick(View view) {
        listener.onRevoke();
    }

    private void onUndoClick(View view) {
        listener.onUndo();
    }

    private void onResetClick(View view) {
        listener.onReset();
    }

    private boolean onDiffTouch(View view, MotionEvent motionEvent) {
        // DOWN starts the comparison, and UP or CANCEL ends it, so it lasts only while the button
        // is pressed. Returning false leaves the event unconsumed.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            listener.onDiffStart();
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP ||
                motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            listener.onDiffEnd();
        }
        return false;
    }

    /**
     * These setters change only the enabled state, never the visibility chosen in the constructor.
     */
    public void setDiffEnabled(boolean enable) {
        diffButton.setEnabled(enable);
    }

    public void setResetEnabled(boolean enable) {
        resetButton.setEnabled(enable);
    }

    public void setRevokeEnabled(boolean enable) {
        revokeButton.setEnabled(enable);
    }

    public void setUndoEnabled(boolean enable) {
        undoButton.setEnabled(enable);
    }
}
