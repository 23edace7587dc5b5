/*
 * Callback interface that receives a pair of int values through onValuesChanged.
 */
package app.ui.confirm;

public interface ValuesListener {
    void onValuesChanged(int first, int second);
}
