/*
 * Layer movement and scaling controls, plus access to the current collage.
 */
package ui.collage.layer;

import com.lannovo.uisdk.bean.model.CollageInfo;

import app.callback.LayerControl;

public interface CollageProvider extends LayerControl {

    CollageInfo currentInfo();
}
