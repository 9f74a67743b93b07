/*
 * Adapts the after-text hook to one shared Listener. Each instance fixes its listener and integer
 * id at construction, so one binding can install several of these on different fields and tell
 * their events apart by the id alone.
 */
package android.databinding.generated.callback;

import android.text.Editable;

/**
 * Data-binding compiler output for this module: forwards afterTextChanged to the binding's
 * _internalCallbackAfterTextChanged with the source id that tells the binding which expression it is for.
 */
public final class AfterTextChanged implements android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged {
    final Listener mListener;
    final int mSourceId;

    public AfterTextChanged(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void afterTextChanged(Editable callbackArg_0) {
        // The Editable is the field's live text, passed on without copying or checks.
        mListener._internalCallbackAfterTextChanged(mSourceId, callbackArg_0);
    }

    public interface Listener {
        void _internalCallbackAfterTextChanged(int sourceId, Editable callbackArg_0);
    }
}
