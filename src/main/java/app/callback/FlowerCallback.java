/*
 * Receives the Flower that was selected.
 */
package app.callback;

import com.lannovo.uisdk.bean.model.flower.Flower;

public interface FlowerCallback {
    void onFlowerSelected(Flower flower);
}
