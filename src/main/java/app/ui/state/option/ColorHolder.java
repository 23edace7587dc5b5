/*
 * Extends TextHolder with an int color that is set by onColor and read by getColor.
 */
package app.ui.state.option;

public interface ColorHolder extends TextHolder {

    void onColor(int color);

    int getColor();
}
