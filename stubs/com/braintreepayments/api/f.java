// Stand-in for the Braintree SDK's DataCollector, under the name the app calls (f.a = collectDeviceData,
// with or without a Kount merchant id). Builds the device-data JSON locally and hands it to the listener.
package com.braintreepayments.api;

import android.os.Handler;
import android.os.Looper;

import com.braintreepayments.api.a.e;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class f {

    public static void a(b fragment, e<String> listener) {
        a(fragment, null, listener);
    }

    public static void a(b fragment, String merchantId, final e<String> listener) {
        final JSONObject data = new JSONObject();
        try {
            // Only random ids are made here, while the SDK gathers real device data through its
            // fraud-tools collectors.
            data.put("correlation_id", UUID.randomUUID().toString().replace("-", ""));
            if (merchantId != null) {
                data.put("device_session_id", UUID.randomUUID().toString().replace("-", ""));
                data.put("fraud_merchant_id", merchantId);
            }
        } catch (JSONException ignored) {
            // the keys and values are plain strings
        }
        fragment.a("data-collector.started");
        new Handler(Looper.getMainLooper()).post(() -> listener.a(data.toString()));
    }
}
