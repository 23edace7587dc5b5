// Stand-in for the closed VECore engine's caption notices
// (com.vecore.models.internal.LabelStatusUpdatedIntent): sent to a caption's registered receiver
// when its labels have been measured again.
package com.vecore.models.internal;

import android.content.Intent;

public class LabelStatusUpdatedIntent extends Intent {

    public LabelStatusUpdatedIntent(String action) {
        super(action);
    }
}
