// Stand-in for the Braintree SDK's headless fragment (BraintreeFragment), under the name the app calls.
// newInstance a(activity, authorization) attaches it to the activity; results of the SDK's calls are
// posted back on the main thread to the activity's listeners (a.k nonce, a.c error, a.b cancel).
package com.braintreepayments.api;

import android.app.Activity;
import android.app.Fragment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.braintreepayments.api.a.k;
import com.braintreepayments.api.exceptions.i;
import com.braintreepayments.api.models.PaymentMethodNonce;

public class b extends Fragment {

    static final String TAG = "com.braintreepayments.api.BraintreeFragment";

    private Activity host;

    /**
     * Creates the fragment for this client token and adds it, headless, to the activity's
     * fragment manager under the SDK's tag. An empty token is refused.
     */
    public static b a(Activity activity, String authorization) throws i {
        if (activity == null) {
            throw new i("A valid Activity is required.");
        }
        if (authorization == null || authorization.trim().isEmpty()) {
            throw new i("Tokenization Key or client token was invalid.");
        }
        // This always adds a new fragment and accepts any token that is not blank, whereas the SDK
        // reuses a fragment already under its tag and refuses tokens it cannot parse.
        b fragment = new b();
        fragment.host = activity;
        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commit();
        return fragment;
    }

    /** Records an SDK analytics event; here it goes to the log. */
    public void a(String eventFragment) {
        Log.d("Braintree", "analytics event " + eventFragment);
    }

    void postNonce(final PaymentMethodNonce nonce) {
        post(() -> {
            if (host instanceof k) {
                ((k) host).a(nonce);
            }
        });
    }

    void postError(final Exception error) {
        post(() -> {
            if (host instanceof com.braintreepayments.api.a.c) {
                ((com.braintreepayments.api.a.c) host).a(error);
            }
        });
    }

    void postCancel(final int requestCode) {
        post(() -> {
            if (host instanceof com.braintreepayments.api.a.b) {
                ((com.braintreepayments.api.a.b) host).a(requestCode);
            }
        });
    }

    private void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
