/*
 * Each clickable view gets its own instance holding the handler and that view's number; onClick
 * adds nothing and passes the number and the clicked view straight on.
 */
package callback;

import android.view.View;

/**
 * A click listener that forwards to its binding with a fixed callback id, so one binding can route
 * the clicks of several views through a single switch. What the data-binding compiler would
 * generate as androidx.databinding.generated.callback.OnClickListener.
 */
public final class BindingClickCallback implements View.OnClickListener {

    /**
     * Implemented by the bindings; sourceId is the id the callback was created with.
     */
    public interface ClickCallbackHandler {
        void _internalCallbackOnClick(int sourceId, View callbackArg_0);
    }

    final ClickCallbackHandler mListener;
    final int mSourceId;

    public BindingClickCallback(ClickCallbackHandler listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        // The number, not the view, identifies the source, so reusing one number for two views
        // merges their clicks.
        mListener._internalCallbackOnClick(mSourceId, callbackArg_0);
    }
}
