/*
 * Collects checkout analytics hits and uploads them in batches. A single shared tracker keeps the
 * current screen and a visitor id. A static map of custom dimensions, filled mostly by initSession
 * from stored preferences, session data and the merchant profile, is merged into every hit. Each
 * track method builds one hit string with AnalyticsEventBuilder, adds it to a pending queue and
 * returns the tracker so calls can be chained. The queue is sent as one newline-separated batch
 * once it holds 15 hits or about 16 KB, or when flushAndReset is called, which also clears the
 * dimensions. initSession should run before tracking so that the visitor id and flow dimensions
 * are set.
 */
package com.pelvinex.internal;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelvinex.checkout.Profile;
import com.pelvinex.checkout.PurchaseInfo;
import com.pelvinex.checkout.R;
import com.pelvinex.checkout.utils.AnalyticsEventBuilder;
import com.pelvinex.checkout.utils.CheckoutConstants;
import com.pelvinex.checkout.utils.CheckoutTextUtils;
import com.pelvinex.checkout.utils.FieldValidator;
import com.pelvinex.checkout.utils.PreferenceStore;
import com.pelvinex.checkout.utils.TrackingDimension;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * Holds the per-session tracking state behind a lazily created singleton, and all tracking goes
 * through getInstance.
 */
public class EventTracker {
    // Encoded source of the format pattern used for generated visitor ids
    private static final byte[] FORMAT_BYTES = {68, -42, -78, -114, 29, -2, -6, 40, -3, 20, -4, 13, 16, 15, -17, 68, -68};

    /**
     * The single tracker, created on the first getInstance call.
     */
    private static volatile EventTracker instance;

    private static final String CUSTOM_DIMENSION_PREFIX = "cd";
    /**
     * Static, so it is shared by every hit and lasts until flushAndReset clears it. Keys are "cd"
     * plus the dimension's value, and a later setDimension for the same key replaces the earlier
     * value.
     */
    private static HashMap<String, String> dimensions = new HashMap<>();

    /**
     * Category for most hits. It starts at the merchant site and changes only through trackScreen.
     */
    private AnalyticsScreen currentScreen = AnalyticsScreen.MERCHANT_SITE;

    /**
     * Raw-typed queue of built hit strings waiting for the next batch upload; flushHits empties
     * it.
     */
    private LinkedList pendingHits = new LinkedList();
    /**
     * Approximate size of the queued hits in KB, summed as bytes / 1024, and reset to zero after
     * each flush.
     */
    private double pendingKb;
    private byte[] lastBytes;

    public static final String TAG = EventTracker.class.getSimpleName();
    /**
     * Client id attached to every hit. It stays null until initSession assigns it.
     */
    private String visitId;

    /**
     * Stores the value under the dimension's key in the shared map, so a dimension whose value is
     * 5 lands under cd5. The change applies to every hit built afterwards, not to hits already
     * queued.
     */
    public static void setDimension(TrackingDimension dimension, String value) {
        dimensions.put(CUSTOM_DIMENSION_PREFIX + dimension.getValue(), value);
    }

    private EventTracker() {
    }

    /**
     * Creates the tracker on first use and seeds the screen-name dimension with the merchant site
     * title, which matches the initial currentScreen. Later calls return the same object.
     */
    public static EventTracker getInstance() {
        if (instance == null) {
            instance = new EventTracker();
            setDimension(TrackingDimension.SCREEN_NAME, AnalyticsScreen.MERCHANT_SITE.getTitle());
        }
        return instance;
    }

    public final EventTracker trackScreen(AnalyticsScreen screenId) {
        // Null and UNDEFINED leave the current screen and the dimensions untouched and queue
        // nothing.
        if (screenId == null || screenId == AnalyticsScreen.UNDEFINED) {
            return instance;
        }

        // Updating both the field and the screen-name dimension keeps the category and the
        // dimension of later hits in step.
        this.currentScreen = screenId;
        setDimension(TrackingDimension.SCREEN_NAME, screenId.getTitle());

        if (!screenId.equals(AnalyticsScreen.UNDEFINED)) {
            queueHit(new AnalyticsEventBuilder()
                    .setCategory(screenId.getTitle())
                    .setAction(screenId.getTitle() + " Load")
                    .setLabel(screenId.getTitle() + " Screen Load")
                    .addParams(dimensions)
                    .setClientId(visitId)
                    .build());
        }
        return instance;
    }

    /**
     * Records the button type globally and derives the referrer flow from the FLOW dimension. It
     * then queues an impression hit on the merchant site with the button marked enabled.
     */
    public final EventTracker trackButtonImpression(CheckoutConstants.CardArtType buttonType) {
        setDimension(TrackingDimension.BUTTON_TYPE, buttonType.getLabel());
        // FLOW is set by initSession, so for a flow label X and a button label Y the result is
        // X_Y. Without a FLOW entry, string concatenation yields null_Y.
        setDimension(TrackingDimension.REFERRER_FLOW, dimensions.get(CUSTOM_DIMENSION_PREFIX + TrackingDimension.FLOW.getValue()) + "_" + buttonType.getLabel());
        queueHit(new AnalyticsEventBuilder()
                .setDimension(TrackingDimension.BUTTON_STATE, CheckoutConstants.EnabledState.ENABLED.getLabel())
                .setCategory(AnalyticsScreen.MERCHANT_SITE.getTitle())
                .setAction(AnalyticsScreen.MERCHANT_SITE.getTitle() + " Button Impression")
                .setLabel(AnalyticsScreen.MERCHANT_SITE.getTitle() + " Button")
                .addParams(dimensions)
                .setClientId(visitId)
                .build());
        return instance;
    }

    /**
     * Queues a click hit under the current screen, and the button state is always reported as
     * enabled.
     */
    public final EventTracker trackButtonClick(CheckoutConstants.ButtonType buttonType) {
        queueHit(new AnalyticsEventBuilder()
                .setDimension(TrackingDimension.BUTTON_STATE, CheckoutConstants.EnabledState.ENABLED.getLabel())
                .setCategory(currentScreen.getTitle())
                .setAction(buttonType.getLabel() + " Button Click")
                .setLabel(buttonType.getLabel() + " Button ")
                .addParams(dimensions)
                .setClientId(visitId)
                .build());
        return instance;
    }

    /**
     * Queues a link-click hit in the current screen's category, with the link label forming both
     * the action and the label.
     */
    public final EventTracker trackLinkClick(CheckoutConstants.UiAction linkType) {
        queueHit(new AnalyticsEventBuilder()
                .setCategory(currentScreen.getTitle())
                .setAction(linkType.getLabel() + " Link Click")
                .setLabel(linkType.getLabel() + " Link")
                .addParams(dimensions)
                .setClientId(visitId)
                .build());
        return instance;
    }

    /**
     * checked is the box's initial state and finalchecked the state after the user acted. The hit
     * reports the initial state, and reports "True" for the update only when the two differ, so
     * true then false gives CHECKED and "True".
     */
    public final EventTracker trackCheckbox(CheckoutConstants.PreferenceItem checkboxItem, boolean checked, boolean finalchecked) {
        queueHit(new AnalyticsEventBuilder()
                .setCategory(currentScreen.getTitle())
                .setAction(checkboxItem.getLabel() + " Checkbox Selected")
                .setLabel(checkboxItem.getLabel() + " Checkbox")
                .setDimension(TrackingDimension.CHECKBOX_DEFAULT_STATE, checked ? CheckoutConstants.CheckedState.CHECKED.getLabel() : CheckoutConstants.CheckedState.UNCHECKED.getLabel())
                .setDimension(TrackingDimension.CHECKBOX_STATE_UPDATED, checked != finalchecked ? "True" : "False")
                .addParams(dimensions)
                .setClientId(visitId)
                .build());
        // Updated after queueing, so the remembered-username change reaches only later hits, not
        // this one.
        if (checkboxItem == CheckoutConstants.PreferenceItem.REMEMBER_USERNAME) {
            setDimension(TrackingDimension.USERNAME_REMEMBERED, finalchecked ? CheckoutConstants.YesNo.YES.getLabel() : CheckoutConstants.YesNo.NO.getLabel());
        }
        return instance;
    }

    /**
     * Queues a selector hit that carries the chosen value, as given, in the drop-down dimension.
     */
    public final EventTracker trackSelector(CheckoutConstants.CountryField countryFieldId, String value) {
        queueHit(new AnalyticsEventBuilder()
                .setCategory(currentScreen.getTitle())
                .setAction(countryFieldId.getLabel() + " Selector Selected")
                .setLabel(countryFieldId.getLabel() + " Selector")
                .setDimension(TrackingDimension.DROP_DOWN_VALUE, value)
                .addParams(dimensions)
                .setClientId(visitId)
                .build());
        return instance;
    }

    /**
     * Queues an abandonment hit for the current screen. The category falls back to the timeout
     * label only when the current screen's title equals the UNDEFINED title.
     */
    public final EventTracker trackAbandonment() {
        queueHit(new AnalyticsEventBuilder()
                .setAction("Abandonment")
                .setLabel("Abandonment")
                .setCategory(TextUtils.equals(AnalyticsScreen.UNDEFINED.getTitle(), currentScreen.getTitle()) ? CheckoutConstants.TimeoutReason.TIMEOUT.getLabel()
                                                                                                         : currentScreen.getTitle())
                .setDimension(TrackingDimension.ABANDONMENT_TYPE, currentScreen != null ? CheckoutConstants.TimeoutReason.INTENTIONAL.getLabel()
                                                                                        : CheckoutConstants.TimeoutReason.TIMEOUT.getLabel())
                .setDimension(TrackingDimension.ABANDONMENT_ELEMENT, currentScreen != null ? currentScreen.getTitle()
                                                                                           : "undefined")
                .addParams(dimensions)
                .setClientId(visitId)
                .build());
        return instance;
    }

    /**
     * Reports an error against the current screen, using the message as both the label and a
     * dimension. The status code is sent as decimal text, the error id is always "undefined", and
     * a null error type is also sent as "undefined".
     */
    public final EventTracker trackError(CheckoutConstants.ErrorType errorType, int statusCode, String message, String code) {
        queueHit(new AnalyticsEventBuilder()
                .setCategory(currentScreen.getTitle())
                .setAction(currentScreen.getTitle() + " Error")
                .setLabel(message)
                .setDimension(TrackingDimension.ERROR_MESSAGE, message)
                .setDimension(TrackingDimension.ERROR_ID, "undefined")
                .setDimension(TrackingDimension.ERROR_STATUS, String.valueOf(statusCode))
                .setDimension(TrackingDimension.ERROR_CODE, code)
                .setDimension(TrackingDimension.ERROR_TYPE, errorType != null ? errorType.getLabel() : "undefined")
                .addParams(dimensions)
                .setClientId(visitId)
                .build());
        return instance;
    }

    /**
     * Success and failure hits differ only in the "Successfully" and "Unsuccessfully" suffixes on
     * the action's label.
     */
    public final EventTracker trackSuccess(CheckoutConstants.AnalyticsAction actionType) {
        queueHit(new AnalyticsEventBuilder()
                .setCategory(currentScreen.getTitle())
                .setAction(actionType.getLabel() + " Successfully")
                .setLabel(actionType.getLabel() + " Successful")
                .addParams(dimensions)
                .setClientId(visitId)
                .build());
        return instance;
    }

    public final EventTracker trackFailure(CheckoutConstants.AnalyticsAction actionType) {
        queueHit(new AnalyticsEventBuilder()
                .setCategory(currentScreen.getTitle())
                .setAction(actionType.getLabel() + " Unsuccessfully")
                .setLabel(actionType.getLabel() + " Unsuccessful")
                .addParams(dimensions)
                .setClientId(visitId)
                .build());
        return instance;
    }

    /**
     * The card product type is set both globally, so later hits keep it, and on this hit. The
     * action is the enum constant's name and the label is its card title.
     */
    public final EventTracker trackCardProduct(CardBrand cardBrand) {
        setDimension(TrackingDimension.CARD_PRODUCT_TYPE, cardBrand.name());
        queueHit(new AnalyticsEventBuilder()
                .setCategory(currentScreen.getTitle())
                .setAction(cardBrand.name())
                .setLabel(cardBrand.getCardTitle())
                .addParams(dimensions)
                .setClientId(visitId)
                .setDimension(TrackingDimension.CARD_PRODUCT_TYPE, cardBrand.name())
                .build());
        return instance;
    }

    /**
     * Fills the shared dimensions for a new session from build info, stored preferences, the
     * session manager, settings and the merchant profile. It also sets the visitor id that later
     * hits use as client id. SessionManager must hold a non-null profile, since its fields are
     * read without a check. A null context only sets the device type to Mobile.
     */
    public final void initSession(Context context) {
        /* Set Channel */
        setDimension(TrackingDimension.CHANNEL, CheckoutConstants.TransactionParty.CHECKOUT.getLabel());

        /* Set SDK Version */
        setDimension(TrackingDimension.RELEASE_VERSION, "4.6.0");

        /* Set Modal Name*/
        setDimension(TrackingDimension.MODAL_NAME, Build.BRAND + " " + Build.MODEL);

        /* Set Dynamic Card Art */
        switch (PreferenceStore.getInstance().getBoolean("vco_dynamic_card_art", false) ? 1 : 0) {
            case 1:
                setDimension(TrackingDimension.CARD_ART_EXISTS, "Yes");
                break;
            case 0:
                setDimension(TrackingDimension.CARD_ART_EXISTS, "No");
                break;
            default:
                break;
        }

        /** Set User Username Status */
        /** Set Username Type
         *  Set FLOW dimension
         */
        switch (PreferenceStore.getInstance().getString("vco_rememberedUsername", null) != null ? 1 : 0) {
            // A remembered username marks a returning user: its format picks EMAIL or MOBILE and
            // the flow becomes EXO. Without one, the flow is PAY_N_ENROLL.
            case 1:
                setDimension(TrackingDimension.USERNAME_REMEMBERED, CheckoutConstants.YesNo.YES.getLabel());
                setDimension(TrackingDimension.USERNAME_TYPE, FieldValidator.isValidEmailFormat(PreferenceStore.getInstance().getString("vco_rememberedUsername", null)) ? CheckoutConstants.ContactType.EMAIL.getLabel()
                        : CheckoutConstants.ContactType.MOBILE.getLabel());
                setDimension(TrackingDimension.FLOW, CheckoutConstants.FlowType.EXO.getLabel());
                break;
            case 0:
                setDimension(TrackingDimension.USERNAME_REMEMBERED, CheckoutConstants.YesNo.NO.getLabel());
                setDimension(TrackingDimension.FLOW, CheckoutConstants.FlowType.PAY_N_ENROLL.getLabel());
                break;
            default:
                break;
        }

        /** Set Login Status */
        setDimension(TrackingDimension.LOGIN_STATUS, PreferenceStore.getInstance().getString("vco_rememberedUsername", null) != null ? CheckoutConstants.CustomerType.EXISTING.getLabel()
                                                                                                                                  : CheckoutConstants.CustomerType.NEW.getLabel());

        /** Set Operating System Platform */
        setDimension(TrackingDimension.SOFTWARE_PLATFORM, "Android");

        /** Set Correlation Id */
        setDimension(TrackingDimension.CORRELATION_ID, SessionManager.getInstance().getDeviceKeyHolder());
        // Makes sure the singleton exists; when this call creates it, the screen-name dimension is
        // also set to the merchant site title.
        getInstance();

        /** Set Visa Locale */
        setDimension(TrackingDimension.VISA_LOCALE, SettingsManager.getInstance().getLocale().getLocaleTag());

        /** Set User Device Type */
        switch (context != null ? 1 : 0) {
            // Without a context the device experience is Mobile. With one, the tablet boolean
            // resource picks Tablet or Mobile.
            case 1:
                switch (context.getResources().getBoolean(R.bool.com_pelvinex_checkout_isTablet) ? 1 : 0) {
                    case 1:
                        setDimension(TrackingDimension.SOFTWARE_DEVICE_EXPERIENCE, "Tablet");
                        break;
                    case 0:
                        setDimension(TrackingDimension.SOFTWARE_DEVICE_EXPERIENCE, "Mobile");
                        break;
                    default:
                        break;
                }
                break;
            default:
                setDimension(TrackingDimension.SOFTWARE_DEVICE_EXPERIENCE, "Mobile");
                break;
        }

        /** Set Visit Id */
        String visitorId;

        /** Is Cookie Merchant Consent Accepted */
        switch (PreferenceStore.getInstance().contains("vco_cookie_policy_consent") ? 1 : 0) {
            // A missing consent entry counts as accepted, so both consent dimensions are "True". A
            // stored entry reports its own value.
            case 0:
                setDimension(TrackingDimension.COOKIE_POLICY_ACCEPTED, "True");
                setDimension(TrackingDimension.CAN_DROP_ESSENTIAL_COOKIES, "True");
                break;
            default:
                setDimension(TrackingDimension.COOKIE_POLICY_ACCEPTED, CheckoutTextUtils.booleanToString(PreferenceStore.getInstance().getBoolean("vco_cookie_policy_consent", true)));
                setDimension(TrackingDimension.CAN_DROP_ESSENTIAL_COOKIES, CheckoutTextUtils.booleanToString(PreferenceStore.getInstance().getBoolean("vco_cookie_policy_consent", true)));
                break;
        }

        /** Set User Country **/
        setDimension(TrackingDimension.USER_COUNTRY, SettingsManager.getInstance().getLocale().toLocale().getCountry());

        /* With consent the visitor id is reused and stored; without it a fresh one is used */
        switch (PreferenceStore.getInstance().getBoolean("vco_cookie_policy_consent", true) ? 1 : 0) {
            // Consent is read with a default of true, so a missing entry also leads to the stored
            // visitor id being reused or saved.
            case 1:
                // An empty or missing stored id is treated as absent, so a new one is built and
                // saved for later sessions to reuse.
                switch (!TextUtils.isEmpty(PreferenceStore.getInstance().getString("vco_visitor_id", "")) ? 1 : 0) {
                    case 1:
                        visitorId = PreferenceStore.getInstance().getString("vco_visitor_id", "");
                        break;
                    default:
                        visitorId = String.format(decodeFormat().intern(), SessionManager.getInstance().getDeviceKeyHolder());
                        PreferenceStore.getInstance().putString("vco_visitor_id", visitorId);
                        break;
                }
                break;
            // Without consent the id is rebuilt every session and never written to preferences.
            default:
                visitorId = String.format(decodeFormat().intern(), SessionManager.getInstance().getDeviceKeyHolder());
                break;
        }

        /** Set Known User **/
        switch (PreferenceStore.getInstance().contains("vco_hasUserEverAuthenticated") ? 1 : 0) {
            // Users who have never authenticated are reported as unknown and unrecognized. Those
            // who have are split by whether a username is remembered.
            case 0:
                setDimension(TrackingDimension.KNOWN_USER, "False");
                setDimension(TrackingDimension.USER_TYPE, "Unrecognized");
                break;
            default:
                setDimension(TrackingDimension.KNOWN_USER, "True");
                switch (PreferenceStore.getInstance().getString("vco_rememberedUsername", null) == null ? 1 : 0) {
                    case 1:
                        setDimension(TrackingDimension.USER_TYPE, "Recognized - No Username");
                        break;
                    default:
                        setDimension(TrackingDimension.USER_TYPE, "Recognized");
                        break;
                }
                break;
        }
        // Every branch above has assigned visitorId, and from here on every hit uses it as client
        // id.
        visitId = visitorId;
        setDimension(TrackingDimension.SDK_VISITID, visitorId);

        PurchaseInfo purchaseInfo = SessionManager.getInstance().getPurchaseInfo();
        // Without purchase info, the currency, cart and payment dimensions keep whatever values
        // the map already holds.
        switch (purchaseInfo == null ? 1 : 0) {
            case 1:
                break;
            default:
                setDimension(TrackingDimension.CURRENCY_CD, purchaseInfo.getCurrency());
                setDimension(TrackingDimension.CART_AMOUNT, purchaseInfo.getTotal().toString());
                /* The serialized purchase info leaves out the user info and the custom data */
                final Gson json = new Gson();
                // Gson serializes the purchase info by its Java field names, which is why the
                // removals below use the m-prefixed names.
                final String purchaseInfoStr = json.toJson(purchaseInfo);
                JsonParser parser = new JsonParser();
                // The JSON is parsed back into an object so that fields can be removed before the
                // rest is stored as the VINIT dimension.
                JsonObject jsonObject = (JsonObject) parser.parse(purchaseInfoStr);
                jsonObject.remove("mVisaUserInfo");
                jsonObject.remove("mCustomData");

                setDimension(TrackingDimension.VINIT, jsonObject.toString());
                setDimension(TrackingDimension.PAYMENT_MODE, purchaseInfo.getUserReviewAction());
                setDimension(TrackingDimension.COLLECT_SHIPPING, CheckoutTextUtils.booleanToString(purchaseInfo.isShippingAddressRequired()));
                break;
        }

        // The API key is stored under two dimensions. A null display name leaves any earlier
        // display-name value in place, while a null external client id is sent as "undefined".
        Profile profile = SessionManager.getInstance().getProfile();
        setDimension(TrackingDimension.MERCHANT_API_KEY, profile.getApiKey());
        setDimension(TrackingDimension.API_KEY, profile.getApiKey());
        switch (profile.getDisplayName() == null ? 1 : 0) {
            case 0:
                setDimension(TrackingDimension.MERCHANT_DISPLAY_NAME, profile.getDisplayName());
                break;
            default:
                break;
        }
        switch (profile.getExternalClientId() == null ? 1 : 0) {
            case 0:
                setDimension(TrackingDimension.EXTERNAL_CLIENT_ID, profile.getExternalClientId());
                break;
            default:
                setDimension(TrackingDimension.EXTERNAL_CLIENT_ID, "undefined");
                break;
        }

        // Guest checkout and cookie banner are set to "False" in every session.
        setDimension(TrackingDimension.GUEST_CHECKOUT, "False");
        setDimension(TrackingDimension.MERCHANT_PROFILE_NAME, profile.getProfileName());
        setDimension(TrackingDimension.COOKIE_BANNER_DISPLAYED, "False");
    }

    /**
     * Hits are already built strings, so clearing the dimensions after the flush does not change
     * what is sent. A new initSession is needed to fill the dimensions again.
     */
    public final void flushAndReset() {
        flushHits();
        dimensions.clear();
    }

    /**
     * Adds a built hit and flushes when either limit is reached: 15 queued hits, or 16 KB counted
     * from the platform-default byte encoding. For example, hits of 2048 bytes add 2.0 KB each, so
     * the eighth one reaches 16.0 and triggers a flush before the count limit.
     */
    private void queueHit(String obj) {
        pendingHits.add(obj);
        lastBytes = obj.getBytes();
        // The cast keeps fractional KB, so a 512-byte hit adds 0.5 rather than 0.
        pendingKb += (double) lastBytes.length / 1024.0D;
        pendingHits.size();
        if (pendingHits.size() >= 15 || pendingKb >= 16.0D) {
            flushHits();
        }
    }

    /**
     * Drains the queue oldest first into one body, each hit followed by a newline, so hits A and B
     * become "A\nB\n". It then sends that body as a batch request.
     */
    private void flushHits() {
        StringBuilder builder = new StringBuilder();
        while (!pendingHits.isEmpty()) {
            Object current = pendingHits.remove();
            builder.append(current);
            pendingHits.size();
            builder.append("\n");
        }

        String events = builder.toString();
        // Both callbacks defer to the base ResponseHandler. The hits were already removed from the
        // queue, so a failed batch is not queued again.
        ServiceRequests.batchRequest(events).send(new ResponseHandler() {
            @Override
            public final void onSuccess(HttpResponse response) {
                super.onSuccess(response);
                String str = TAG;
            }

            @Override
            public final void onError(HttpResponse response) {
                super.onError(response);
            }
        });

        // Reset the pending KB count
        pendingKb = 0.0D;
    }

    // Builds the format pattern for generated visitor ids from FORMAT_BYTES
    private static String decodeFormat() {
        // Produces 14 bytes. The first is 86, and each next one is the previous plus 10 minus the
        // next stored byte, so a stored -3 raises the value by 13. The cast to byte wraps values
        // into the signed range.
        byte[] data = FORMAT_BYTES;
        byte[] out = new byte[14];
        int value = 86;
        int index = 4;
        int pos = 0;
        while (true) {
            out[pos] = (byte) value;
            if (pos == 13) {
                // The String(byte[], int) constructor with a high byte of 0 maps each byte to the
                // char of its unsigned value. Values above 127 are therefore not read as UTF-8
                // sequences.
                return new String(out, 0);
            }
            pos++;
            // Reading starts at index 4, so indices 4 through 16 supply the 13 steps after the
            // first byte.
            int delta = -data[index];
            index++;
            value = value + delta + 10;
        }
    }
}
