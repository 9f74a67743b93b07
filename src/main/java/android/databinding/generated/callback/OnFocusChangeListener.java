/*
 * Routes focus changes from many views into one Listener method, tagged with the integer id each
 * instance was built with.
 */
package android.databinding.generated.callback;

import android.view.View;

/**
 * Data-binding compiler output for this module: forwards onFocusChange to the binding's
 * _internalCallbackOnFocusChange with the source id that tells the binding which expression it is for.
 */
public final class OnFocusChangeListener implements android.view.View.OnFocusChangeListener {
    final Listener mListener;
    final int mSourceId;

    public OnFocusChangeListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onFocusChange(View callbackArg_0, boolean callbackArg_1) {
        // The boolean is the platform's hasFocus flag, true when the view gains focus and false
        // when it loses it, so both directions reach the listener.
        mListener._internalCallbackOnFocusChange(mSourceId, callbackArg_0, callbackArg_1);
    }

    public interface Listener {
        void _internalCallbackOnFocusChange(int sourceId, View callbackArg_0, boolean callbackArg_1);
    }
}
