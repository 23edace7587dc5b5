package app.ui.state;

/**
 * The tab binding's option type (app.editor.ui.view.tabs.TabPageBinder); its values are the
 * singletons app.ui.state.DefaultState and app.ui.state.AltState.
 */
public interface TabState {
}
