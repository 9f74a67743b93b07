/*
 * Turns a view's click into a call on one shared Listener, tagged with the integer id fixed at
 * construction, so a single binding can route clicks from many views through one method and switch
 * on the id.
 */
package android.databinding.generated.callback;

import android.view.View;

/**
 * Data-binding compiler output for this module: forwards onClick to the binding's
 * _internalCallbackOnClick with the source id that tells the binding which expression it is for.
 */
public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener mListener;
    final int mSourceId;

    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        mListener._internalCallbackOnClick(mSourceId, callbackArg_0);
    }

    public interface Listener {
        void _internalCallbackOnClick(int sourceId, View callbackArg_0);
    }
}
