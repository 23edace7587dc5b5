/*
 * Supplies a map from string keys to integer values.
 */
package app.callback;

import java.util.HashMap;

public interface MapProvider {
    HashMap<String, Integer> getMap();
}
