/*
 * Keeps marketing campaign attribution in the default shared preferences and reports campaign
 * events to the marketing service. parseCampaignUrl decodes the Base64 VURL parameter of a link
 * and stores a campaign id, a three-day expiry and a JSON event template. createCampaign posts
 * that id and saves the guid from the response Location header. sendCampaignEvent posts events
 * under that guid. recordEvent sends at once when a guid exists and otherwise queues the event
 * type until createCampaign's callback drains the queue. reset clears everything except the
 * campaign id.
 */
package com.pelvinex.internal;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.pelvinex.checkout.model.walletservices.external.common.ApiResponse;
import com.pelvinex.checkout.request.marketing.CampaignEventRequest;
import com.pelvinex.checkout.request.marketing.NewCampaignRequest;
import com.pelvinex.checkout.utils.PreferenceStore;

import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class SessionController extends BaseManager {
    /**
     * Taken from BaseManager.getContext() in the constructor, so a context must be available
     * before the first getInstance call.
     */
    private SharedPreferences preferences;

    /**
     * Filled only when parseCampaignUrl decodes a non-empty VURL; buildEventRequest reads it, so
     * it must run after that parse.
     */
    private HashMap<String, String> params;

    /**
     * Set by recordEvent only from non-empty arguments, so an empty id keeps the previous value;
     * reset sets it to "".
     */
    private String pendingIntentId;
    /**
     * reset leaves this value as it is, so a guid recorded before a reset is still attached to
     * later ADD_PAYMENT_INSTRUMENT events.
     */
    private String pendingPaymentInstrumentGuid;

    /**
     * Raw list of CampaignEventType values queued while no guid is stored; reset replaces it with
     * a new empty list, dropping queued events.
     */
    private ArrayList pendingEvents;

    public enum CampaignFlow {
        PAY_ENROLL, CHECKOUT, GUEST, EXPRESS_CHECKOUT, DESTINATION, SSO, BRANDED
    }

    public enum CampaignEventType { ENROLLMENT, LOGIN, ADD_PAYMENT_INSTRUMENT, REMOVE_PAYMENT_INSTRUMENT, ADD_ADDRESS, REMOVE_ADDRESS, SET_INTENT, UPDATE_INTENT }

    /**
     * Minute precision in 12-hour form with an AM/PM marker; the same instance writes the expiry
     * and parses it back, so the pattern must not change between the two.
     */
    private SimpleDateFormat dateFormat;

    private static SessionController instance;

    /**
     * Campaign id used when the link has neither a cmpid parameter nor any parameter whose name
     * starts with "ni".
     */
    private final String organicCampaign = "ORGANIC";

    private final String campaignIdKey = "cmpid";
    private final String guidKey = "guid";
    private final String campaignDataKey = "cmp_data";
    private final String expiryKey = "exp_time";

    private final String localeKey = "locale";
    private final String countryKey = "country";
    private final String urlKey = "url";
    private final String redirectKey = "redirect";

    /**
     * Each of these keys starts with "ni", so besides mapping to its own request field it also
     * feeds the concatenated fallback campaign id in parseCampaignUrl.
     */
    private final String flowKey = "niflow";
    private final String callerKey = "nicaller";
    private final String ptfKey = "niptf";
    private final String marketingCampaignKey = "nicmp";
    private final String channelKey = "nichn";
    private final String campaignGroupKey = "nicmpg";
    private final String segmentKey = "niseg";
    private final String siteKey = "nisite";
    private final String placementKey = "niplc";

    private final String merchantChannel = "MERCHANT";
    private final String apiKeyType = "API_KEY";

    private final String adAgencyKey = "adAgency";
    private final String eventRelationshipIdKey = "eventRelelationshipID";

    private final String armGuidKey = "armGuid";
    private final String armGuidUpperKey = "ARMGUID";
    private final String correlationIdKey = "correlationId";

    private final String paymentInstrumentGuidKey = "paymentInstrumentGuid";
    private final String intentIdKey = "intentId";

    private final String vurlKey = "VURL";

    public SessionController() {
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        pendingEvents = new ArrayList();
        dateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm a");
    }

    /**
     * Created lazily on first call without locking; since the constructor reads preferences, the
     * first call must come after the context is set.
     */
    public static SessionController getInstance() {
        if (instance == null)
            instance = new SessionController();

        return instance;
    }

    /**
     * Runs only when a campaign id is stored but no guid yet, so a campaign is created at most
     * once until reset clears the guid.
     */
    public final void createCampaign() {
        String campaignid = preferences.getString(campaignIdKey, "").toString();

        if (!"".equals(campaignid) && "".equals(preferences.getString(guidKey, "").toString())) {
            // An expired or missing expiry clears the stored state instead of creating the
            // campaign.
            if (isExpired()) {
                reset();
            } else {
                NewCampaignRequest campaignRequest = new NewCampaignRequest();
                campaignRequest.setCampaignName(preferences.getString(campaignIdKey, "").toString());

                ApiRequest.Builder requestBuilder = new ApiRequest.Builder<>();
                requestBuilder.path("/marketing/v1/marketing/campaign")
                    .method(HttpMethod.POST)
                    .header("X-CORRELATION-ID", SessionManager.getInstance().getDeviceKeyHolder())
                    .header("Accept", "application/json")
                    .header("content-type", "application/json; charset=UTF-8")
                    .jsonBody(campaignRequest)
                    .responseClass(ApiResponse.class);

                // Captured so the anonymous callbacks can send the queued events through this
                // instance.
                final SessionController handler = this;

                requestBuilder.build().send(new ResponseHandler<ApiResponse>() {
                    @Override
                    public final void onSuccess(HttpResponse<ApiResponse> response) {
                        super.onSuccess(response);

                        if (response != null && response.getHeaders() != null && !response.getHeaders().isEmpty()) {
                            Map headers = response.getHeaders();

                            if (headers.containsKey("Location")) {
                                // The guid is the last path segment of the first Location value,
                                // e.g. ".../marketing/campaign/abc123" stores "abc123".
                                String locationString = ((String)((List)headers.get("Location")).get(0)).toString();
                                String[] pieces = locationString.split("\\/");
                                preferences.edit().putString(guidKey, pieces[pieces.length - 1]).apply();
                            }
                        }

                        // Counting down from the end lets each index be removed without shifting
                        // the ones still to visit, and sends the most recently queued event first;
                        // every event uses the current pendingIntentId, not the id it was recorded
                        // with.
                        for (int i = pendingEvents.size() - 1; i >= 0; i--) {
                            handler.sendCampaignEvent((SessionController.CampaignEventType) pendingEvents.get(i), pendingIntentId);
                            pendingEvents.remove(i);
                        }
                    }

                    @Override
                    public final void onError(HttpResponse<ApiResponse> response) {
                        super.onError(response);

                        if (response != null && response.getHeaders() != null && !response.getHeaders().isEmpty()) {
                            Map headers = response.getHeaders();

                            if (headers.containsKey("Location")) {
                                String locationString = ((String) ((List) headers.get("Location")).get(0)).toString();
                                String[] pieces = locationString.split("\\/");
                                preferences.edit().putString(guidKey, pieces[pieces.length - 1]).apply();
                            }
                        }

                        // 409: the campaign already exists, so queued events can still be sent
                        if (response.getStatusCode() == 409) {
                            for (int i = pendingEvents.size() - 1; i >= 0; i--) {
                                handler.sendCampaignEvent((CampaignEventType)pendingEvents.get(i), pendingIntentId);
                                pendingEvents.remove(i);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * An empty expiry counts as expired, and an expiry that cannot be parsed counts as not
     * expired.
     */
    private boolean isExpired() {
        boolean expired = true;

        try {
            String expiration = preferences.getString(expiryKey, "");

            if ("".equals(expiration)) {
                expired = true;
            } else {
                Date expirationDate = dateFormat.parse(expiration);
                Calendar now = Calendar.getInstance();
                now.setTime(new Date());

                // Formatting and reparsing the current time drops seconds, so within the expiry
                // minute the check is not yet expired and it turns true from the next minute.
                String nowStr = dateFormat.format(now.getTime());
                expired = dateFormat.parse(nowStr).after(expirationDate);
            }
        } catch (ParseException e) {
            e.getMessage();
            expired = false;
        }

        return expired;
    }

    /**
     * The campaign id is kept, but the expiry is now empty, so isExpired returns true and
     * createCampaign or sendCampaignEvent will reset again until parseCampaignUrl stores a new
     * expiry.
     */
    public final void reset() {
        preferences.edit().putString(guidKey, "").apply();
        preferences.edit().putString(expiryKey, "").apply();
        preferences.edit().putString(campaignDataKey, "").apply();
        preferences.edit().putString(eventRelationshipIdKey, "").apply();

        pendingIntentId = "";
        pendingEvents = new ArrayList();
    }

    /**
     * Sends only when not expired and a guid is stored; otherwise the event is dropped, not
     * queued.
     */
    public final void sendCampaignEvent(CampaignEventType eventType, String intentId) {
        if (isExpired()) {
            reset();
        } else {
            if (!"".equals(preferences.getString(guidKey, "").toString())) {
                // The instrument guid comes from the last non-empty value given to recordEvent,
                // while the intent id comes from the argument.
                String paymentInstrumentGuid = pendingPaymentInstrumentGuid;

                CampaignEventRequest campaignEventPOJO = new CampaignEventRequest();
                String json = preferences.getString(campaignDataKey, "");

                // Without stored campaign data the request is sent with a null body.
                if (!"".equals(json)) {
                    Gson gson = new Gson();
                    campaignEventPOJO = GsonInstrumentation.fromJson(gson, json, CampaignEventRequest.class);

                    // EXO checkouts report EXPRESS_CHECKOUT; every other flow reports PAY_ENROLL.
                    if (SessionManager.getInstance().getCheckoutFlow() == CheckoutFlow.EXO) {
                        campaignEventPOJO.setFlow(CampaignFlow.EXPRESS_CHECKOUT.toString());
                    } else {
                        campaignEventPOJO.setFlow(CampaignFlow.PAY_ENROLL.toString());
                    }

                    campaignEventPOJO.setEventName(eventType.toString());

                    String correlationId = SessionManager.getInstance().getDeviceKeyHolder();

                    List<AttributeEntry> attributes = new ArrayList();

                    AttributeEntry attributeEntry;
                    // Example: SET_INTENT yields the attributes intentId then correlationId;
                    // ADD_PAYMENT_INSTRUMENT yields paymentInstrumentGuid then correlationId; any
                    // other type yields only correlationId.
                    if (eventType.equals(CampaignEventType.ADD_PAYMENT_INSTRUMENT)) {
                        attributeEntry = new AttributeEntry();
                        attributeEntry.setAttributeKey(paymentInstrumentGuidKey);
                        attributeEntry.setAttributeValue(paymentInstrumentGuid);
                        attributes.add(attributeEntry);
                    } else if (eventType.equals(CampaignEventType.SET_INTENT) || eventType.equals(CampaignEventType.UPDATE_INTENT)) {
                        attributeEntry = new AttributeEntry();
                        attributeEntry.setAttributeKey(intentIdKey);
                        attributeEntry.setAttributeValue(intentId);
                        attributes.add(attributeEntry);
                    }

                    attributeEntry = new AttributeEntry();
                    attributeEntry.setAttributeKey(correlationIdKey);
                    attributeEntry.setAttributeValue(correlationId);
                    attributes.add(attributeEntry);

                    campaignEventPOJO.setCampaignEventAttributes(attributes);
                } else {
                    campaignEventPOJO = null;
                }

                String path = preferences.getString(guidKey, "").toString();

                ApiRequest.Builder requestBuilder = new ApiRequest.Builder<>();
                // The stored guid becomes a path segment, e.g. "abc123" posts to
                // "/marketing/v1/marketing/campaign/abc123/events".
                requestBuilder.path(String.format("/marketing/v1/marketing/campaign/%s/events", path))
                    .method(HttpMethod.POST)
                    .header("X-CORRELATION-ID", SessionManager.getInstance().getDeviceKeyHolder())
                    .header("Accept", "application/json")
                    .header("content-type", "application/json; charset=UTF-8")
                    .header("User-Agent", System.getProperty("http.agent"))
                    .jsonBody(campaignEventPOJO)
                    .responseClass(ApiResponse.class);

                final SessionController handler = this;

                // Both results are only passed to the base handler; a failed event is not retried
                // or queued again.
                requestBuilder.build().send(new ResponseHandler<ApiResponse>() {
                    @Override
                    public final void onSuccess(HttpResponse<ApiResponse> response) {
                        super.onSuccess(response);
                    }

                    @Override
                    public final void onError(HttpResponse<ApiResponse> response) {
                        super.onError(response);
                    }
                });
            }
        }
    }

    /**
     * Only the event type is queued; the ids are kept in the pending fields, so a later call's ids
     * replace earlier ones before the queue is sent.
     */
    public final void recordEvent(CampaignEventType eventType, String intentId, String paymentInstrumentGuid) {
        if (!intentId.isEmpty()) {
            pendingIntentId = intentId;
        }

        if (!paymentInstrumentGuid.isEmpty()) {
            pendingPaymentInstrumentGuid = paymentInstrumentGuid;
        }

        if (!preferences.getString(guidKey, "").toString().isEmpty()) {
            sendCampaignEvent(eventType, intentId);
        } else {
            pendingEvents.add(eventType);
        }
    }

    public final void parseCampaignUrl(String url) {
        // Consent defaults to true when no value is stored, so campaign data is parsed unless
        // consent has been stored as false.
        boolean includeCampaignData = PreferenceStore.getInstance().getBoolean("vco_cookie_policy_consent", true);

        boolean validUrl = true;

        // Only an empty string is rejected; a null url reaches decodeVurl, which then returns ""
        // and nothing is stored.
        if (url != null && url.isEmpty()) {
            validUrl = false;
        }

        if (includeCampaignData && validUrl) {
            // The reset happens before decoding, so a link without a usable VURL still clears the
            // previous guid, expiry and campaign data.
            reset();

            String vurl = decodeVurl(url);

            if (!"".equals(vurl)) {
                String[] pairs = vurl.split("\\&");
                params = new HashMap<String, String>();

                for (String pair : pairs) {
                    // Pairs lacking a value are skipped: "a=" splits to one token because trailing
                    // empty strings are dropped, and "a=b=c" stores "b" for "a".
                    String[] kv = pair.split("\\=");
                    if (kv.length < 2) {
                        continue;
                    }
                    params.put(kv[0].toString(), kv[1].toString());
                }

                String altCampaignid = "";
                String campaignid = "";

                // Without an explicit campaign id, the "ni" parameters form the id
                for (Map.Entry entry : params.entrySet()) {
                    if (((String) entry.getKey()).equals(campaignIdKey)) {
                        campaignid = ((String) entry.getValue()).toString();
                    }

                    // HashMap iteration order is unspecified, so with niflow=X and nicmp=Y the
                    // fallback id may be "XY" or "YX".
                    if (((String) entry.getKey()).toString().startsWith("ni")) {
                        altCampaignid = altCampaignid + ((String) entry.getValue()).toString();
                    }
                }

                // Precedence is an explicit cmpid, then the joined "ni" values, then ORGANIC.
                if (campaignid.length() == 0) {
                    campaignid = altCampaignid;

                    if (altCampaignid.length() <= 0) {
                        campaignid = organicCampaign;
                    }
                }

                CampaignEventRequest eventRequest = buildEventRequest();
                eventRequest.setUrl(vurl);

                Gson gson = new Gson();
                String campaignData = GsonInstrumentation.toJson(gson, eventRequest);

                preferences.edit().putString(campaignIdKey, campaignid).apply();

                Calendar expirationDate = Calendar.getInstance();
                expirationDate.setTime(new Date());
                // The expiry is three calendar days after now, stored as text in dateFormat's
                // pattern.
                expirationDate.add(Calendar.DATE, 3);

                String expirationStr = dateFormat.format(expirationDate.getTime());

                preferences.edit().putString(expiryKey, expirationStr).apply();
                // This JSON is the template sendCampaignEvent deserializes for each event, so its
                // fields set here reach every event.
                preferences.edit().putString(campaignDataKey, campaignData).apply();
            }
        }
    }

    // Extracts the VURL parameter and decodes it from URL-encoded Base64; returns "" on failure
    private static String decodeVurl(String input) {
        String decoded = "";

        try {
            String vurl = input;

            // When VURL is not at the start, the text from the first "VURL" up to the next "&" is
            // kept, e.g. "a=1&VURL=abc&b=2" becomes "VURL=abc"; with no "VURL" at all indexOf
            // gives -1, substring throws and the method returns "".
            if (!vurl.startsWith("VURL")) {
                int position = vurl.indexOf("VURL");
                vurl = vurl.substring(position);

                if (vurl.contains("&")) {
                    position = vurl.indexOf("&");
                    vurl = vurl.substring(0, position);
                }
            }

            if (vurl.contains("VURL=")) {
                // replace removes every occurrence of "VURL=", not only the leading one.
                vurl = vurl.replace("VURL=", "");
            }

            // The value is URL-decoded first so percent-escaped Base64 characters are restored,
            // then Base64-decoded with default flags and read as UTF-8 text; any failure yields
            // "".
            String urlDecoded = URLDecoder.decode(vurl, "UTF-8");
            byte[] base64Decoded = Base64.decode(urlDecoded, 0);

            decoded = new String(base64Decoded, "UTF-8");
        } catch (Exception e) {
            e.getMessage();
        }

        return decoded;
    }

    private CampaignEventRequest buildEventRequest() {
        CampaignEventRequest eventRequest = new CampaignEventRequest();

        // A null value ends the loop, so entries after it in iteration order are not mapped; keys
        // not listed below are ignored.
        for (Object o : params.entrySet()) {
            Map.Entry entry = (Map.Entry) o;

            if (entry.getValue() == null) {
                break;
            }

            if (entry.getKey().equals(countryKey)) {
                eventRequest.setCountry(entry.getValue().toString());
            } else if (entry.getKey().equals(localeKey)) {
                String locale = entry.getValue().toString();

                // Only the language part before the first hyphen is kept, e.g. "en-US" gives "en".
                String[] tokens = locale.split("\\-");
                if (tokens.length > 0) {
                    String language = tokens[0].toString();

                    eventRequest.setLanguageCode(language);
                }
            } else if (entry.getKey().equals(redirectKey)) {
                eventRequest.setRedirectURL(entry.getValue().toString());
            } else if (entry.getKey().equals(countryKey)) {
                eventRequest.setCountry(entry.getValue().toString());
            } else if (entry.getKey().equals(flowKey)) {
                eventRequest.setNiflow(entry.getValue().toString());
            } else if (entry.getKey().equals(callerKey)) {
                eventRequest.setNicaller(entry.getValue().toString());
            } else if (entry.getKey().equals(ptfKey)) {
                eventRequest.setNiptf(entry.getValue().toString());
            } else if (entry.getKey().equals(marketingCampaignKey)) {
                eventRequest.setNicmp(entry.getValue().toString());
            } else if (entry.getKey().equals(channelKey)) {
                eventRequest.setNichn(entry.getValue().toString());
            } else if (entry.getKey().equals(campaignGroupKey)) {
                eventRequest.setNicmpg(entry.getValue().toString());
            } else if (entry.getKey().equals(segmentKey)) {
                eventRequest.setNiseg(entry.getValue().toString());
            } else if (entry.getKey().equals(siteKey)) {
                eventRequest.setNisite(entry.getValue().toString());
            } else if (entry.getKey().equals(placementKey)) {
                eventRequest.setNiplc(entry.getValue().toString());
            } else if (entry.getKey().equals(adAgencyKey)) {
                eventRequest.setAdAgency(entry.getValue().toString());
            }
        }

        // One relationship UUID is generated per reset cycle and shared by every event until reset
        // clears it.
        if ("".equals(preferences.getString(eventRelationshipIdKey, ""))) {
            preferences.edit().putString(eventRelationshipIdKey, UUID.randomUUID().toString()).apply();
        }

        eventRequest.setEventsRelationshipId(preferences.getString(eventRelationshipIdKey, ""));
        eventRequest.setChannel(merchantChannel);
        // The caller is the session profile's API key, typed as API_KEY on the MERCHANT channel.
        eventRequest.setCaller(SessionManager.getInstance().getProfile().getApiKey());
        eventRequest.setCallerType(apiKeyType);

        return eventRequest;
    }
}
