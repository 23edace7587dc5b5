package app.binding.generated.callback.click;

/**
 * The click callback of the bindings (as the databinding compiler generates it): passes the view
 * on to the binding with the id of the bound expression.
 */
public final class BindingClickListener implements android.view.View.OnClickListener {
    final Listener mListener;
    final int mSourceId;

    public BindingClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View callbackArg_0) {
        mListener._internalCallbackOnClick(mSourceId, callbackArg_0);
    }

    public interface Listener {
        void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0);
    }
}
