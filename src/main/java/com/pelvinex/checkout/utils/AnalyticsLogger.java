/*
 * Builds the string parameter map for a logging request. buildParams starts from addBaseParams,
 * adds the session profile's API key and name plus fixed CO, VERSION and LL entries, then adds one
 * entry for each ParamsBuilder field that is set, with its key produced by decode from the
 * stringData table. ParamsBuilder holds the optional fields, which stay null until a chained
 * setter assigns them, and the three enums supply the wire values through getApiValue.
 */
package com.pelvinex.checkout.utils;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.pelvinex.internal.AnalyticsScreen;
import com.pelvinex.internal.SessionManager;

public final class AnalyticsLogger extends BaseRequestParams {

    // Encoded key data read by decode()
    private static final byte[] stringData = new byte[]{16, 69, -95, 126, -2, -17, 11, -6, 1, 2, 14, -13, -13, 12, -1, 19, -19, -1, 2, -1, 15, -11, -5, 9, 11};
    private static int seedValue = 84;

    // Counters updated alongside the key lookups
    private static int opaqueCounter = 0;
    private static int opaqueState = 1;

    /**
     * ArrayMap.put replaces an existing key, so each put here wins over anything addBaseParams
     * stored under the same name. A new map is made on each call and handed to the caller.
     */
    public static ArrayMap<String, String> buildParams(ParamsBuilder builder) {
        ArrayMap<String, String> params = new ArrayMap<>();
        addBaseParams(params);
        params.put("APIKEY", SessionManager.getInstance().getProfile().getApiKey());
        params.put("XCL", SessionManager.getInstance().getProfile().getProfileName());
        params.put("CO", "logging");
        params.put("VERSION", "4.6.0");
        params.put("LL", "INFO");

        // Null builder fields are skipped, so the key is left out rather than sent with a null
        // value.
        if (builder.actionType != null) {
            byte length = (byte) (stringData[8] - 1);
            byte offset = (byte) stringData[10];
            params.put(decode(length, offset, (byte) (offset & 0x15)), builder.actionType.getApiValue());
        }

        if (builder.eventType != null) {
            byte length = (byte) -stringData[22];
            byte offset = (byte) stringData[14];
            params.put(decode(length, offset, (byte) (offset + 1)), builder.eventType.getApiValue());
        }

        if (builder.callback != null) {
            // opaqueCounter and opaqueState stay in 0..127 through the modulo, and decode never
            // reads them to build its bytes, so these updates do not change the keys or values put
            // here.
            int next = opaqueCounter + 111;
            opaqueState = next % 128;
            byte length = (byte) (stringData[9] + 1);
            byte offset = (byte) stringData[10];
            params.put(decode(length, offset, (byte) (offset + 4)), builder.callback.getTrackingKey());
            int after = opaqueState + 29;
            opaqueCounter = after % 128;
        }

        if (builder.flowType != null) {
            params.put(decode((byte) (stringData[9] + 1), (byte) -stringData[5], (byte) stringData[15]),
                    builder.flowType.getApiValue());
        }

        // TextUtils.isEmpty treats null and an empty string alike, so neither adds a session
        // entry.
        if (!TextUtils.isEmpty(builder.sessionId)) {
            int next = opaqueCounter + 115;
            opaqueState = next % 128;
            byte length = (byte) (stringData[6] - 1);
            // Masking with 0xf keeps the offset in 0..15 whatever seedValue holds, and the OR sets
            // bit 0x10 in the starting value.
            byte offset = (byte) (seedValue & 0xf);
            params.put(decode(length, offset, (byte) (offset | 0x10)), builder.sessionId);
            if (next % 2 != 0) {
                int after = opaqueCounter + 25;
                opaqueState = after % 128;
            }
        }
        return params;
    }

    // Builds a key string from stringData
    private static String decode(short length, byte offset, int value) {
        int size = length + 1;
        byte[] data = stringData;
        byte[] result = new byte[size];
        int last = size - 1;
        int index = offset + 4;
        int current = value + 65;
        int position = 0;
        while (true) {
            // The byte cast keeps only the low eight bits of current, and new String(bytes, 0)
            // turns each byte into a char with a zero high byte.
            result[position] = (byte) current;
            index++;
            // The end test comes before the subtraction, so the final character reads no further
            // table entry.
            if (position == last) {
                return new String(result, 0).intern();
            }
            position++;
            current -= data[index];
            int next = opaqueState + 95;
            opaqueCounter = next % 128;
        }
    }


    /**
     * Setters return this for chaining and do no checks; a builder reused across calls keeps the
     * values set earlier.
     */
    @SuppressWarnings("FieldCanBeLocal")
    public static final class ParamsBuilder {
        private AnalyticsScreen callback;
        private TrackingEvent actionType;
        private EventType eventType;
        private CheckoutType flowType;
        private String sessionId;


        public final ParamsBuilder setActionType(final TrackingEvent actionType) {
            this.actionType = actionType;
            return this;
        }

        public final ParamsBuilder setEventType(final EventType eventType) {
            this.eventType = eventType;
            return this;
        }

        public final ParamsBuilder setCallback(final AnalyticsScreen callback) {
            this.callback = callback;
            return this;
        }

        public final ParamsBuilder setFlowType(final CheckoutType flowType) {
            this.flowType = flowType;
            return this;
        }

        public final ParamsBuilder setSessionId(final String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

    }

    public enum EventType {
        LOAD("load"),
        CLICK("click"),
        DISPLAY_MSG("display_message"),
        FLOW_ABANDON("flow_abandoned");

        private final String apiValue;

        private EventType(String apiValue) {
            this.apiValue = apiValue;
        }

        public final String getApiValue() {
            return this.apiValue;
        }
    }

    public enum CheckoutType {
        EXO("express_xo"),
        VXO_STD("static_checkout"),
        VXO_DYN("dynamic_checkout"),
        SCREEN("screen");

        private String apiValue;

        private CheckoutType(String apiValue) {
            this.apiValue = apiValue;
        }

        public final String getApiValue() {
            return this.apiValue;
        }
    }

    public enum TrackingEvent {
        LB_LOAD("lb_load"),
        SCREEN_LOAD("screen_load"),
        BUTTON_LOAD("button_load"),
        BUTTON_CLICK("button_click"),
        LINK_CLICK("link_click"),
        DISPLAY_NAME("display_message"),
        FLOW_ABANDON("flow_abandoned"),
        BACKEND_API("backend_api_responded");

        private final String apiValue;

        private TrackingEvent(String apiValue) {
            this.apiValue = apiValue;
        }

        public final String getApiValue() {
            return this.apiValue;
        }
    }
}
