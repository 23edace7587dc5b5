/*
 * Contract for an object holding a String, written by setText and read by getText.
 */
package app.ui.state.option;

public interface TextHolder {

    void setText(String text);

    String getText();
}
