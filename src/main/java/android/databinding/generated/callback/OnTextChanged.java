/*
 * Routes text changes from several fields into one Listener method, each instance tagged with the
 * integer id it was built with.
 */
package android.databinding.generated.callback;

/**
 * Data-binding compiler output for this module: forwards onTextChanged to the binding's
 * _internalCallbackOnTextChanged with the source id that tells the binding which expression it is for.
 */
public final class OnTextChanged implements android.databinding.adapters.TextViewBindingAdapter.OnTextChanged {
    final Listener mListener;
    final int mSourceId;

    public OnTextChanged(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onTextChanged(CharSequence callbackArg_0, int callbackArg_1, int callbackArg_2, int callbackArg_3) {
        // The three ints follow TextWatcher.onTextChanged: start, the count replaced and the count
        // inserted. For example, typing "c" after "ab" gives start 2, before 0, count 1.
        mListener._internalCallbackOnTextChanged(mSourceId, callbackArg_0, callbackArg_1, callbackArg_2, callbackArg_3);
    }

    public interface Listener {
        void _internalCallbackOnTextChanged(int sourceId, CharSequence callbackArg_0, int callbackArg_1, int callbackArg_2, int callbackArg_3);
    }
}
