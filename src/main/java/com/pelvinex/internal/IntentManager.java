/*
 * Creates, updates and deletes checkout intents through the wallet-services endpoints, and turns
 * each result into bus events and navigation state. Creation starts when a TrailHolder event
 * reaches the instance registered on the default EventBus. createIntentRequest builds the body
 * from the session's PurchaseInfo and Profile. On success the handler fills in missing merchant
 * constraints, moves the default shipping address and the default card to the front, and stores
 * the IntentData in SettingsManager. It then posts and pushes one message chosen by flow.
 * findDefaultPaymentInstrument, findShippingAddress and showNextScreen read that stored
 * IntentData, so an intent must have been created before they run.
 */
package com.pelvinex.internal;

import android.content.Context;
import android.text.TextUtils;

import com.pelvinex.checkout.Profile;
import com.pelvinex.checkout.PurchaseInfo;
import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.model.walletservices.external.common.AcsChallenge;
import com.pelvinex.checkout.model.walletservices.external.common.ApiError;
import com.pelvinex.checkout.model.walletservices.external.common.ApiResponse;
import com.pelvinex.checkout.model.walletservices.external.common.BillingConstraints;
import com.pelvinex.checkout.model.walletservices.external.common.BillingRegion;
import com.pelvinex.checkout.model.walletservices.external.common.BillingRegionList;
import com.pelvinex.checkout.model.walletservices.external.common.CardType;
import com.pelvinex.checkout.model.walletservices.external.common.ChannelType;
import com.pelvinex.checkout.model.walletservices.external.common.DataLevel;
import com.pelvinex.checkout.model.walletservices.external.common.MerchantIntentConfig;
import com.pelvinex.checkout.model.walletservices.external.common.PaymentCard;
import com.pelvinex.checkout.model.walletservices.external.common.PaymentConstraints;
import com.pelvinex.checkout.model.walletservices.external.common.PaymentTypeInfo;
import com.pelvinex.checkout.model.walletservices.external.common.PaymentTypeList;
import com.pelvinex.checkout.model.walletservices.external.common.ProfileType;
import com.pelvinex.checkout.model.walletservices.external.common.ShippingConstraints;
import com.pelvinex.checkout.model.walletservices.external.common.ShippingRegion;
import com.pelvinex.checkout.model.walletservices.external.common.ShippingRegionList;
import com.pelvinex.checkout.model.walletservices.external.common.AddressVerificationStatus;
import com.pelvinex.checkout.model.walletservices.external.common.VerifiedAddress;
import com.pelvinex.checkout.request.walletservice.IntentCreateRequest;
import com.pelvinex.checkout.request.walletservice.IntentUpdateRequest;
import com.pelvinex.checkout.response.walletservice.IntentCreateResponse;
import com.pelvinex.checkout.response.walletservice.IntentUpdateResponse;
import com.pelvinex.checkout.utils.CardArtCache;
import com.pelvinex.checkout.utils.CheckoutConstants;
import com.pelvinex.checkout.utils.CheckoutTextUtils;
import com.pelvinex.checkout.utils.DialogType;
import com.pelvinex.checkout.utils.PreferenceStore;
import com.pelvinex.checkout.utils.TrackingDimension;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Manager class that creates, updates and deletes checkout intents and picks the default card and address.
 */
public class IntentManager extends BaseManager {

    static String TAG = IntentManager.class.getSimpleName();

    /**
     * Singleton returned by getInstance. It is replaced whenever it is no longer registered on the
     * default EventBus, because onEvent only receives creation requests while the instance is
     * registered.
     */
    private static IntentManager instance;

    /**
     * Returns the singleton IntentManager, creating and registering a new one when needed.
     *
     * @return the registered instance of the IntentManager
     */
    public static IntentManager getInstance() {
        // A new instance is made when none exists, and also when the old one has been unregistered
        // from the bus. The stale instance is dropped rather than registered again.
        if (instance == null || !EventBus.getDefault().isRegistered(instance)) {
            instance = new IntentManager();
            EventBus.getDefault().register(instance);
        }
        return instance;
    }

    /**
     * Updates the intent with the selected card, shipping address and 3DS payload.
     *
     * @param intentId String id of the Intent
     */
    public final void updateIntent(final Context context, final String intentId, final PaymentCard selectedCard, final VerifiedAddress selectedAddress, final String caValuesA, final boolean threedsRequired) {

        // Each field is set only when its source is present. A null card, a card with an empty id,
        // a null address or an empty payload leaves that field unset on the request.
        final IntentUpdateRequest request = new IntentUpdateRequest();
        if (selectedCard != null && !TextUtils.isEmpty(selectedCard.getId())) {
            request.setPaymentInstrumentId(selectedCard.getId());
        }
        if (selectedAddress != null && !TextUtils.isEmpty(selectedAddress.getId())) {
            request.setShippingAddressId(selectedAddress.getId());
        }
        // A non-empty payload marks the request as a 3DS verification response and carries the
        // payload. The threedsRequired flag is not sent; it only goes into the saved form state
        // when a challenge comes back.
        if (!TextUtils.isEmpty(caValuesA)) {
            request.setThreeDSVerificationResponse(true);
            request.setPaResPayload(caValuesA);
        }
        // The auth type is reset before the request is sent, whatever the outcome turns out to be.
        SettingsManager.getInstance().resetAuthType();
        // The intent id and the profile's API key are put into the path with String.format. The
        // headers take the device key holder as the correlation id and the session token as
        // X-THMID, the same set that deleteIntent and onEvent send.
        ApiRequest<IntentUpdateResponse> apiRequest = new ApiRequest.Builder<IntentUpdateResponse>()
                .path(String.format("/wallet-services-web/xo/intent/%s?apikey=%s", intentId, SessionManager.getInstance().getProfile().getApiKey()))
                .method(HttpMethod.PUT)
                .header("X-CORRELATION-ID", SessionManager.getInstance().getDeviceKeyHolder())
                .header("content-type", "application/json; charset=UTF-8")
                .header("Accept", "application/json")
                .header("X-THMID", SessionManager.getInstance().getSessionToken())
                .jsonBody(request)
                .responseClass(IntentUpdateResponse.class)
                .param(3, "true")
                .build();

        // Handling is asynchronous. The method's parameters are final so that this anonymous
        // handler can read them when the response arrives.
        apiRequest.send(new ResponseHandler<IntentUpdateResponse>() {
            @Override
            public void onSuccess(HttpResponse<IntentUpdateResponse> httpResponse) {
                super.onSuccess(httpResponse);
                IntentUpdateResponse intentUpdateResponse = httpResponse.getData();
                // A response that asks for 3DS takes the challenge branch. A null response, or one
                // without the flag, takes the completion branch, which still passes the possibly
                // null response on to the holder and the activity.
                if (intentUpdateResponse != null && intentUpdateResponse.isThreeDSRequired()) {
                    AcsChallenge challenge = intentUpdateResponse.getThreeDSData();
                    // FormState carries the challenge. label holds the payload, hint holds the ACS
                    // URL, required holds the caller's flag and value holds the card brand.
                    FormState savedData = new FormState();
                    savedData.label = challenge.getPayload();
                    savedData.hint = challenge.getAcsURL();
                    savedData.required = threedsRequired;
                    // The card and address are stored in SettingsManager so that later steps can
                    // read them back. For example, handleIntentError marks this stored card as
                    // having failed 3DS.
                    SettingsManager.getInstance().setCurrentlySelectedPi(selectedCard);
                    SettingsManager.getInstance().setCurrentlySelectedShippingAddress(selectedAddress);
                    // This line reads selectedCard and its payment type directly, so the challenge
                    // branch needs a non-null card that has a payment type.
                    savedData.value = selectedCard.getPaymentType().getCardBrand();
                    // The challenge is pushed onto the session state machine rather than posted on
                    // the bus.
                    SessionStateMachine.INSTANCE.pushState(savedData);
                } else {
                    // A campaign UPDATE_INTENT event is sent with the intent id before subscribers
                    // are told about the update.
                    SessionController.getInstance().sendCampaignEvent(SessionController.CampaignEventType.UPDATE_INTENT, intentId);
                    IntentUpdateHolder holder = new IntentUpdateHolder(intentUpdateResponse);
                    // Subscribers learn of the completed update through the IntentUpdateHolder
                    // that wraps the response.
                    EventBus.getDefault().post(holder);
                    // Cached card art is cleared first, so a stale image is not left behind when
                    // the new card has none.
                    CardArtCache.clearCardArt(context);

                    // cache the card art of a Visa card for the select card button
                    if (selectedCard != null) {
                        // The brand test ignores case, so "VISA" and "Visa" both match. A missing
                        // payment type or an empty brand counts as not Visa.
                        boolean isVisaCard = (selectedCard.getPaymentType() != null) &&
                                !TextUtils.isEmpty(selectedCard.getPaymentType().getCardBrand()) &&
                                (selectedCard.getPaymentType().getCardBrand().equalsIgnoreCase("visa"));
                        // Only the first entry of the card art list is checked, and it must have a
                        // non-empty base image file name.
                        boolean hasCardArt = (selectedCard.getCardArts() != null) && !selectedCard.getCardArts().getCardArt().isEmpty() &&
                                (selectedCard.getCardArts().getCardArt().get(0) != null) &&
                                !TextUtils.isEmpty(selectedCard.getCardArts().getCardArt().get(0).getBaseImageFileName());
                        if (isVisaCard && hasCardArt) {
                            ButtonManager buttonManager = ButtonManager.getInstance();
                            Context appContext = context.getApplicationContext();
                            String imageFileName = selectedCard.getCardArts().getCardArt().get(0).getBaseImageFileName();
                            String cardBrand = selectedCard.getPaymentType().getCardBrand();
                            // The event is built only when an application context and an image
                            // file name are both present.
                            if (appContext != null && !TextUtils.isEmpty(imageFileName)) {
                                SettingsManager.getInstance();
                                // only done when a user name is remembered
                                if (!TextUtils.isEmpty(PreferenceStore.getInstance().getString("vco_rememberedUsername", null))) {
                                    // ButtonManager must be registered before the post, or the
                                    // StringPair event is not delivered to it.
                                    if (!EventBus.getDefault().isRegistered(buttonManager)) {
                                        EventBus.getDefault().register(buttonManager);
                                    }
                                    // StringPair carries the brand in firstValue and the image
                                    // file name in secondValue, together with the application
                                    // context.
                                    StringPair cardArtHolder = new StringPair();
                                    cardArtHolder.context = appContext;
                                    cardArtHolder.secondValue = imageFileName;
                                    cardArtHolder.firstValue = cardBrand;
                                    EventBus.getDefault().post(cardArtHolder);
                                }
                            }
                        } else {
                            ButtonManager.getInstance();
                            // Cards that are not Visa, or that have no usable art, fall back to
                            // ButtonManager.prepareAssets with the application context.
                            ButtonManager.prepareAssets(context.getApplicationContext());
                        }
                    }
                    // The activity is told about the completed purchase only when it exists.
                    // Without an activity, the update still reaches bus subscribers through the
                    // holder posted above.
                    if (VisaActivity.getInstance() != null) {
                        VisaActivity.getInstance().purchaseCompleted(intentUpdateResponse);
                    }
                }
            }

            @Override
            public void onError(HttpResponse<IntentUpdateResponse> httpResponse) {
                super.onError(httpResponse);
                // An error response that has no ApiError body gets only the base handler's
                // treatment.
                ApiError errorInfo = httpResponse.getError();
                if (errorInfo != null) {
                    int status = errorInfo.getStatus();
                    String testCode = errorInfo.getCode();
                    // Only two 403 codes lead to handleIntentError; any other status or code is
                    // left to super.onError. The string literal is on the left of the comparison,
                    // so a null code simply fails to match.
                    if (status == 403 && "1063".equalsIgnoreCase(testCode)) {
                        handleIntentError();
                    } else if (status == 403 && "1037".equalsIgnoreCase(testCode)) {
                        handleIntentError();
                    }
                }
            }
        });
    }

    /**
     * Deletes the intent with the given id.
     *
     * @param intentId String id of the Intent
     */
    public final void deleteIntent(String intentId) {
        // Uses the same path and headers as updateIntent, but with DELETE, no body, and "false"
        // instead of "true" in param 3.
        ApiRequest<ApiResponse> apiRequest = new ApiRequest.Builder<ApiResponse>()
                .path(String.format("/wallet-services-web/xo/intent/%s?apikey=%s", intentId, SessionManager.getInstance().getProfile().getApiKey()))
                .method(HttpMethod.DELETE)
                .header("X-CORRELATION-ID", SessionManager.getInstance().getDeviceKeyHolder())
                .header("content-type", "application/json; charset=UTF-8")
                .header("Accept", "application/json")
                .header("X-THMID", SessionManager.getInstance().getSessionToken())
                .responseClass(ApiResponse.class)
                .param(3, "false")
                .build();

        apiRequest.send(new ResponseHandler<ApiResponse>() {
            @Override
            public void onSuccess(HttpResponse<ApiResponse> httpResponse) {
                super.onSuccess(httpResponse);

                // Success posts a ConstHolder and failure posts a LockedHolder. Neither holder
                // carries data, so subscribers learn only the outcome.
                ConstHolder holder = new ConstHolder();
                EventBus.getDefault().post(holder);

            }

            @Override
            public void onError(HttpResponse<ApiResponse> httpResponse) {
                super.onError(httpResponse);
                LockedHolder holder = new LockedHolder();
                EventBus.getDefault().post(holder);
            }
        });
    }

    /* Creates a new intent for the current purchase.
    *
    * @param holder event that asks for the intent creation
    */
    @SuppressWarnings("unused")
    public void onEvent(TrailHolder holder) {
        // Captured by the response handler below, which stores the intent data and reads
        // shell-account and auth state through it.
        final SettingsManager settingsManager = SettingsManager.getInstance();

        IntentCreateRequest request = createIntentRequest();
        // POSTs to the account intent path. Only the API key is substituted into the path; the
        // rest of it is sent as written.
        ApiRequest<IntentCreateResponse> apiRequest = new ApiRequest.Builder<IntentCreateResponse>()
                .path(String.format("/wallet-services-web/xo/account/ARMGUID/intent?apikey=%s", SessionManager.getInstance().getProfile().getApiKey()))
                .method(HttpMethod.POST)
                .header("X-CORRELATION-ID", SessionManager.getInstance().getDeviceKeyHolder())
                .header("content-type", "application/json; charset=UTF-8")
                .header("Accept", "application/json")
                .header("X-THMID", SessionManager.getInstance().getSessionToken())
                .jsonBody(request)
                .responseClass(IntentCreateResponse.class)
                .param(3, "true")
                .build();

        apiRequest.send(new ResponseHandler<IntentCreateResponse>() {
            @Override
            public void onSuccess(HttpResponse<IntentCreateResponse> httpResponse) {
                super.onSuccess(httpResponse);
                IntentCreateResponse intentCreateResponse = httpResponse.getData();
                BaseMessage messageHolder;
                // A response counts as a success only when it is present and carries no response
                // status. Anything else runs the same error path as an HTTP failure.
                if (intentCreateResponse != null && intentCreateResponse.getResponseStatus() == null) {
                    IntentData intentData = new IntentData(intentCreateResponse);

                    // Each of the shipping, billing and payment constraints is replaced by the
                    // CheckoutTextUtils default when it is missing or its list is empty. This
                    // gives later checks such as containsRegion and acceptsPaymentType constraints
                    // to read.
                    if (intentData.getIntentCreateResponse().getMerchantConfig().getShippingConstraints() == null ||
                            intentData.getIntentCreateResponse().getMerchantConfig().getShippingConstraints().getAcceptedRegions().getRegion().size() == 0) {
                        intentData.getIntentCreateResponse().getMerchantConfig().setShippingConstraints(CheckoutTextUtils.buildDefaultShippingAddresses());
                    }
                    if (intentData.getIntentCreateResponse().getMerchantConfig().getBillingConstraints() == null ||
                            intentData.getIntentCreateResponse().getMerchantConfig().getBillingConstraints().getAcceptedRegions().getRegion().size() == 0) {
                        intentData.getIntentCreateResponse().getMerchantConfig().setBillingConstraints(CheckoutTextUtils.buildDefaultBillingAddresses());
                    }
                    if (intentData.getIntentCreateResponse().getMerchantConfig().getPaymentConstraints() == null ||
                            intentData.getIntentCreateResponse().getMerchantConfig().getPaymentConstraints().getPaymentTypes().getPaymentType().size() == 0) {
                        intentData.getIntentCreateResponse().getMerchantConfig().setPaymentConstraints(CheckoutTextUtils.buildDefaultCardTypes());
                    }

                    // move the last default shipping address to the front
                    int defaultIndex = 0;
                    int index = 0;
                    VerifiedAddress defaultAddress = null;
                    // The loop does not stop at the first match, so when several addresses are
                    // flagged the last one wins. For example, with defaults b and d in [a,b,c,d],
                    // the list becomes [d,a,b,c].
                    for (VerifiedAddress address : intentData.getShippingAddresses()) {
                        if (address.getDefault()) {
                            defaultAddress = address;
                            defaultIndex = index;
                        }
                        index++;
                    }
                    // Removing by index and then inserting at position 0 keeps the other addresses
                    // in order. The list returned by getShippingAddresses is changed in place.
                    if (defaultAddress != null) {
                        intentData.getShippingAddresses().remove(defaultIndex);
                        intentData.getShippingAddresses().add(0, defaultAddress);
                    }

                    // Stored before the card reordering below. findDefaultPaymentInstrument,
                    // findShippingAddress and showNextScreen later read this stored IntentData.
                    settingsManager.setIntentData(intentData);
                    if (settingsManager.getIntentData() != null &&
                            settingsManager.getIntentData().getPaymentInstruments() != null &&
                            settingsManager.getIntentData().getPaymentInstruments().size() > 0) {
                        List<PaymentCard> cards = settingsManager.getIntentData().getPaymentInstruments();
                        int defaultCardIndex = 0;
                        PaymentCard defaultCard = null;
                        // Unlike the address loop, this one breaks, so the first card whose
                        // default flag is true wins, and a null flag counts as false.
                        // defaultCardIndex only advances past non-default cards, so [x,
                        // y(default), z] becomes [y, x, z].
                        for (PaymentCard card : cards) {
                            if (card.getDefault() != null && card.getDefault()) {
                                defaultCard = card;
                                break;
                            }
                            defaultCardIndex++;
                        }
                        if (defaultCard != null) {
                            EventTracker.getInstance();
                            // The PREFERRED_CARD dimension records whether any card was flagged as
                            // default.
                            EventTracker.setDimension(TrackingDimension.PREFERRED_CARD, "True");
                            cards.remove(defaultCardIndex);
                            cards.add(0, defaultCard);
                            // The reordered list is set back on the create response as its payment
                            // instruments.
                            settingsManager.getIntentData().getIntentCreateResponse().setPaymentInstrument(cards);
                        } else {
                            EventTracker.getInstance();
                            EventTracker.setDimension(TrackingDimension.PREFERRED_CARD, "False");
                        }


                    }

                    // In the sign-up flow the message depends only on whether shipping is
                    // required. Otherwise, an empty card list leads to a shell account and a
                    // choice by auth type and address state. A non-empty card list shows the
                    // button and uses FrozenHolder.
                    if (SettingsManager.getInstance().isSignUpFlow()) {
                        if (SessionManager.getInstance().getPurchaseInfo().isShippingAddressRequired()) {
                            messageHolder = new FixedHolder();
                        } else {
                            messageHolder = new EmptyMessage();
                        }
                    } else {
                        // With no payment instruments, the account is marked as a shell account,
                        // the button art is cleared and the activity's back stack is emptied
                        // before a message is picked.
                        if (CheckoutTextUtils.isListEmpty(intentData.getPaymentInstruments())) {
                            settingsManager.setShellAccount(true);
                            CardArtCache.clearButtonArt(getContext());
                            if (VisaActivity.getInstance() != null) {
                                VisaActivity.getInstance().clearBackStack();
                            }
                            // With OAUTH_LOGIN_WITH_FP, ADD_CARD is chosen when shipping is not
                            // required or an address already exists. ADD_ADDRESS is chosen only
                            // when shipping is required and no address is on file.
                            if (SettingsManager.AuthType.OAUTH_LOGIN_WITH_FP == settingsManager.getAuthType()) {
                                if (SessionManager.getInstance().getPurchaseInfo().isShippingAddressRequired()) {
                                    if (intentData.getIntentCreateResponse().getShippingAddresses() != null && intentData.getIntentCreateResponse().getShippingAddresses().size() > 0) {
                                        messageHolder = new AuthModeHolder(FlowAction.ADD_CARD);
                                    } else {
                                        messageHolder = new AuthModeHolder(FlowAction.ADD_ADDRESS);
                                    }

                                } else {
                                    // skip shipping add fragment and go to payment card add fragment
                                    messageHolder = new AuthModeHolder(FlowAction.ADD_CARD);
                                }
                            } else {
                                // Other auth types map the same cases to BooleanHolder(true), or
                                // to DismissEvent when shipping is required and no address exists.
                                if (SessionManager.getInstance().getPurchaseInfo().isShippingAddressRequired()) {
                                    if (intentData.getIntentCreateResponse().getShippingAddresses() != null && intentData.getIntentCreateResponse().getShippingAddresses().size() > 0) {
                                        messageHolder = new BooleanHolder(true);
                                    } else {
                                        messageHolder = new DismissEvent();
                                    }

                                } else {
                                    messageHolder = new BooleanHolder(true);
                                }

                            }

                        } else {
                            ButtonManager.getInstance().showButton(getContext());
                            messageHolder = new FrozenHolder();
                        }
                    }
                    // A successful creation records SET_INTENT with the new intent id and an empty
                    // extra value. The same message object is then posted on the bus and pushed as
                    // the new state, so subscribers and the state machine see the same thing.
                    SessionController.getInstance().recordEvent(SessionController.CampaignEventType.SET_INTENT, intentCreateResponse.getIntentId(), "");
                    EventBus.getDefault().post(messageHolder);
                    SessionManager.getInstance();
                    SessionStateMachine.INSTANCE.pushState(messageHolder);
                } else {
                    // A null body or a response with a status is handled exactly like a failed
                    // request.
                    showNextMessageOnError();
                }
            }

            @Override
            public void onError(HttpResponse<IntentCreateResponse> httpResponse) {
                super.onError(httpResponse);
                showNextMessageOnError();
            }
        });
    }

    /**
     * Picks the failure message: TokenHolder in the sign-up flow, otherwise a SignInRedirect
     * carrying the generic error string. The state is always pushed, but the bus post happens only
     * when no VisaActivity exists. While an activity is running, only the state machine receives
     * the message.
     */
    private static void showNextMessageOnError() {
        BaseMessage messageHolder;
        if (SettingsManager.getInstance().isSignUpFlow()) {
            messageHolder = new TokenHolder();
        } else {
            // fall back to the generic error message
            messageHolder = new SignInRedirect(getContext().getString(R.string.vco_common_error_generic));
        }

        SessionStateMachine.INSTANCE.pushState(messageHolder);
        if (null == VisaActivity.getInstance()) {
            EventBus.getDefault().post(messageHolder);
        }
    }

    /**
     * Builds the create body from the session's PurchaseInfo and Profile. Both are read without
     * null checks, so they must be set on SessionManager before an intent is created.
     */
    private static IntentCreateRequest createIntentRequest() {
        IntentCreateRequest request = new IntentCreateRequest();
        PurchaseInfo purchaseInfo = SessionManager.getInstance().getPurchaseInfo();
        MerchantIntentConfig config = new MerchantIntentConfig();
        Profile profile = SessionManager.getInstance().getProfile();
        String[] cardBrands = profile.getAcceptedCardBrands();
        String[] shippingCountries = profile.getAcceptedShippingCountries();
        String[] billingCountris = profile.getAcceptedBillingCountries();
        // The tokenization flag is copied from the profile into the merchant config's tokenization
        // setup.
        TokenizationConfig config1 = new TokenizationConfig();
        config1.setEnableTokenization(profile.isEnableTokenization());
        config.setTokenizationSetup(config1);

        PaymentConstraints paymentConstraints = null;
        ShippingConstraints shippingConstraints = null;
        BillingConstraints billingConstraints = null;

        // Currency, subtotal and total are always set. The amounts become strings through
        // concatenation, which uses each value's own string form.
        request.setCurrencyCode(purchaseInfo.getCurrency());
        request.setSubtotal("" + purchaseInfo.getSubTotal());
        request.setTotal("" + purchaseInfo.getTotal());

        if (!TextUtils.isEmpty(purchaseInfo.getDescription())) {
            request.setDescription(purchaseInfo.getDescription());
        }
        // Optional amounts are set only when they are non-null, and optional strings only when
        // they are non-empty. Anything else is left unset on the request.
        if (purchaseInfo.getShippingHandling() != null) {
            request.setShippingHandling("" + purchaseInfo.getShippingHandling());
        }
        if (purchaseInfo.getTax() != null) {
            request.setTax("" + purchaseInfo.getTax());
        }
        if (purchaseInfo.getDiscount() != null) {
            request.setDiscount("" + purchaseInfo.getDiscount());
        }
        if (purchaseInfo.getGiftWrap() != null) {
            request.setGiftWrap("" + purchaseInfo.getGiftWrap());
        }
        if (purchaseInfo.getMisc() != null) {
            request.setMisc("" + purchaseInfo.getMisc());
        }
        if (!TextUtils.isEmpty(purchaseInfo.getOrderId())) {
            request.setOrderId(purchaseInfo.getOrderId());
        }
        if (!TextUtils.isEmpty(purchaseInfo.getReferenceCallId())) {
            request.setReferenceCallId(purchaseInfo.getReferenceCallId());
        }
        if (!TextUtils.isEmpty(profile.getExternalClientId())) {
            request.setExternalClientId(profile.getExternalClientId());
        }
        if (!TextUtils.isEmpty(purchaseInfo.getMerchantRequestId())) {
            request.setMerchantRequestId(purchaseInfo.getMerchantRequestId());
        }
        if (!TextUtils.isEmpty(purchaseInfo.getSourceId())) {
            request.setSourceId(purchaseInfo.getSourceId());
        }
        if (!TextUtils.isEmpty(purchaseInfo.getPromoCode())) {
            request.setPromoCode(purchaseInfo.getPromoCode());
        }
        // The event source and channel are the same fixed values for every intent this method
        // builds.
        request.setEventSource(ProfileType.LightboxTW);
        request.setChannel(ChannelType.MobileSdk);
        if (purchaseInfo.getCustomData() != null) {
            request.setCustomData(purchaseInfo.getCustomData());
        }

        // The button action is copied from the user review action without any check, so it may be
        // null.
        request.setButtonAction(purchaseInfo.getUserReviewAction());

        // The profile name is sent as the merchant config's external profile id.
        config.setExternalProfileId(profile.getProfileName());
        if (purchaseInfo.getThreeDSSetup() != null) {
            config.setThreeDSSetup(purchaseInfo.getThreeDSSetup());
        }
        if (!TextUtils.isEmpty(profile.getDisplayName())) {
            try {
                // URL-encoding and then turning '+' back into spaces keeps spaces readable while
                // other reserved characters stay percent-encoded. For example, "Tea & Cake"
                // becomes "Tea+%26+Cake" and then "Tea %26 Cake".
                config.setDisplayName(URLEncoder.encode(profile.getDisplayName(), "UTF-8").replace("+", " "));
            } catch (UnsupportedEncodingException e) {
                // the display name stays unset
            }
        }
        // DataLevel.parseLevel maps the profile's data level onto the enum. The logo resource id
        // is passed through unchanged.
        config.setDataLevel(DataLevel.parseLevel(profile.getDataLevel()));
        config.setLogoResourceId(profile.getLogoResourceId());
        // Payment constraints are built only from a non-empty brand array. Each brand becomes one
        // PaymentTypeInfo in array order, alongside the purchase currency and the Canadian Visa
        // debit flag.
        if (!CheckoutTextUtils.isArrayEmpty(cardBrands)) {
            paymentConstraints = new PaymentConstraints();
            paymentConstraints.setPaymentCurrency(purchaseInfo.getCurrency());
            paymentConstraints.setAcceptCanadianVISADebit(profile.isAcceptCanadianVisaDebit());
            PaymentTypeList paymentTypeList = new PaymentTypeList();
            List<PaymentTypeInfo> list = new ArrayList<>();
            for (String cardBrand : cardBrands) {
                PaymentTypeInfo info = new PaymentTypeInfo();
                info.setCardBrand(cardBrand);
                list.add(info);
            }
            paymentTypeList.getPaymentType().addAll(list);
            paymentConstraints.setPaymentTypes(paymentTypeList);
        }
        // When no brands are accepted, no payment constraints are sent. If the response then lacks
        // them, onEvent substitutes the defaults.
        if (paymentConstraints != null) {
            config.setPaymentConstraints(paymentConstraints);
        }
        // Shipping constraints carry one region per accepted country code plus the
        // collect-shipping flag from PurchaseInfo. With no countries, that flag is not sent
        // either.
        if (!CheckoutTextUtils.isArrayEmpty(shippingCountries)) {
            shippingConstraints = new ShippingConstraints();
            shippingConstraints.setCollectShipping(purchaseInfo.isShippingAddressRequired());
            ShippingRegionList shippingRegionList = new ShippingRegionList();
            for (String shippingCountry : shippingCountries) {
                ShippingRegion region = new ShippingRegion();
                region.setCountryCode(shippingCountry);
                shippingRegionList.getRegion().add(region);
            }
            shippingConstraints.setAcceptedRegions(shippingRegionList);
        }
        if (shippingConstraints != null) {
            config.setShippingConstraints(shippingConstraints);
        }
        // Billing regions are collected first, and the constraints object is made only when the
        // list is non-empty. Each array entry adds one region, so a non-empty array always yields
        // a non-empty list.
        if (!CheckoutTextUtils.isArrayEmpty(billingCountris)) {

            BillingRegionList billingRegionList = new BillingRegionList();
            for (String billingCountry : billingCountris) {
                BillingRegion region = new BillingRegion();
                region.setCountryCode(billingCountry.toString());
                billingRegionList.getRegion().add(region);
            }
            if (!CheckoutTextUtils.isListEmpty(billingRegionList.getRegion())) {
                billingConstraints = new BillingConstraints();
                billingConstraints.setAcceptedRegions(billingRegionList);
            }
        }

        if (billingConstraints != null) {
            config.setBillingConstraints(billingConstraints);
        }
        request.setMerchantConfig(config);
        return request;
    }

    /**
     * Called for the two 403 codes in updateIntent. It pushes StaticHolder, marks the stored
     * selected card as having failed 3DS, navigates, and then decides whether another card can be
     * tried. The selected card is read without a null check, so it relies on a card having been
     * stored, as updateIntent's challenge branch does.
     */
    public static void handleIntentError() {
        SessionStateMachine.INSTANCE.pushState(new StaticHolder());
        SettingsManager.getInstance().getCurrentlySelectedPi().markThreeDSCheckFailed();
        // Without an activity, only the state push and the card flag take effect; navigation and
        // the retry decision are skipped.
        if (VisaActivity.getInstance() == null) {
            return;
        }
        // When the foreground fragment is a ThreeDsFragment that reports isFromExo, the next
        // screen is shown directly. Any other foreground fragment, or none at all, pops back one
        // entry.
        if (VisaActivity.getInstance().getForegroundFragment() != null
                && VisaActivity.getInstance().getForegroundFragment() instanceof ThreeDsFragment
                && ((ThreeDsFragment) VisaActivity.getInstance()
                .getForegroundFragment()).isFromExo()) {
            getInstance();
            showNextScreen();
        } else {
            DialogNavigator.getInstance();
            VisaActivity.getInstance().popBackOnce();
        }
        // The failed card was flagged above, so it no longer counts here. For example, [A failed,
        // B accepted] allows a retry, but [A failed, B not accepted] does not.
        List<PaymentCard> cards = SettingsManager.getInstance().getIntentData().getPaymentInstruments();
        // another accepted card that has not failed the 3DS check can be tried
        boolean canRetry = false;
        for (PaymentCard pi : cards) {
            if (!pi.isThreeDSCheckFailed() && pi.getAccepted()) {
                canRetry = true;
                break;
            }
        }
        // When a retry is possible, a THREEDS_FAILURE dialog is shown. Otherwise the account
        // becomes a shell account with the 3DS failure message, and BooleanHolder(false) is
        // pushed.
        if (canRetry) {
            VisaActivity.getInstance().showAlertDialog(VisaActivity.getInstance(),
                    DialogType.THREEDS_FAILURE,
                    null, null);
        } else {
            SettingsManager.getInstance().setShellAccount(true);
            SettingsManager.getInstance().setShellAccountError(VisaActivity.getVisaActivityContext().getResources().
                    getString(R.string.vco_rnc_alert_threeDSFailPageMessage));
            SessionStateMachine.INSTANCE.pushState(new BooleanHolder(false));
        }
    }

    /**
     * Records the fingerprint preference as a tracking dimension, then chooses the screen. An
     * authenticated session goes to CardDetailFragment; an unauthenticated one goes to card
     * details or ReviewFragment depending on the default card and address.
     */
    public static void showNextScreen() {

        if (PreferenceStore.getInstance().getBoolean(
                "vco_is_finger_print_enabled", false)) {
            EventTracker.getInstance();
            EventTracker.setDimension(TrackingDimension.ENABLE_TOUCH_ID, CheckoutConstants.ToggleState.ENABLED.getLabel());
        } else {
            EventTracker.getInstance();
            EventTracker.setDimension(TrackingDimension.ENABLE_TOUCH_ID, CheckoutConstants.ToggleState.DISABLED.getLabel());
        }

        // Authenticated sessions go to card details, added with a last argument of false, while
        // the unauthenticated branches pass true. Each shown fragment is also added as a
        // BaseManager listener.
        if (SessionManager.getInstance().isAuthenticated()) {
            SettingsManager.getInstance().setShellAccount(false);
            CardDetailFragment detailFragment = CardDetailFragment
                    .newInstance();
            if (VisaActivity.getInstance() != null) {
                VisaActivity.getInstance().addFragmentToView(detailFragment, true, false);
            }
            BaseManager.addListener(detailFragment);
        } else {
            SettingsManager.getInstance().setShellAccount(false);
            // Both helpers return null when the stored default cannot be used as it is.
            PaymentCard card = findDefaultPaymentInstrument();

            // Because && binds tighter than ||, the card test reads: card is null, or its
            // indicator is not N and its combo is not set. So card details are shown when there is
            // no usable address, no usable card, or a card with indicator C and no combo set.
            if (findShippingAddress() == null || card == null || card != null
                    && card.getCombinationCard() != AccountIndicator.N
                    && !isComboCardSet(card)) {
                // This path marks the session as authenticated before showing details, so a later
                // call to showNextScreen takes the first branch.
                SessionManager.getInstance().setAuthenticated(true);
                SettingsManager.getInstance().setShellAccount(false);
                CardDetailFragment detailFragment = CardDetailFragment.newInstance();
                if (VisaActivity.getInstance() != null) {
                    VisaActivity.getInstance().addFragmentToView(detailFragment, true, true);
                }
                BaseManager.addListener(detailFragment);
            } else {
                // Review is shown only when a usable address and a usable card both exist, and the
                // card either has indicator N or has its combo set.
                ReviewFragment reviewFragment = ReviewFragment.newInstance();
                if (VisaActivity.getInstance() != null) {
                    VisaActivity.getInstance().addFragmentToView(reviewFragment, true, true);
                }
                BaseManager.addListener(reviewFragment);
            }
            SettingsManager.getInstance();
        }
    }

    /**
     * True only for indicator C or A with the card's combo flag set. A null card or any other
     * indicator gives false.
     */
    private static boolean isComboCardSet(PaymentCard card) {
        return card != null && (card.getCombinationCard() == AccountIndicator.C
                || card.getCombinationCard() == AccountIndicator.A) && card.isComboCardSet();
    }

    /**
     * Starts from the first card and switches to the first card flagged as default. The chosen
     * card is then checked, and null is returned instead of a different card when it fails; a
     * rejected card is never swapped for another valid one.
     */
    public static PaymentCard findDefaultPaymentInstrument() {

        if (SettingsManager.getInstance().getIntentData().getPaymentInstruments() == null ||
                SettingsManager.getInstance().getIntentData().getPaymentInstruments().size() == 0) {
            return null;
        }
        PaymentCard card = SettingsManager.getInstance().getIntentData().getPaymentInstruments().get(0);
        for (PaymentCard paymentItem : SettingsManager.getInstance().getIntentData().getPaymentInstruments()) {
            if (paymentItem.getDefault() != null && paymentItem.getDefault()) {
                card = paymentItem;
                break;
            }
        }
        // Rejects the card when it is not accepted, is expired, is NOT_VERIFIED, has failed 3DS,
        // has a billing country the intent does not allow, or is refused by isCardAllowed. The
        // billing address is read without a null check, so a card reaching this test needs one.
        if ((!card.getAccepted() || card.getExpired() || card.getVerificationStatus() == AddressVerificationStatus.NOT_VERIFIED ||
                card.isThreeDSCheckFailed() ||
                !CheckoutTextUtils.isCountryAllowed(SettingsManager.getInstance().getIntentData(), card.getBillingAddress().getCountryCode())) ||
                !isCardAllowed(card)) {
            return null;
        }
        // Combo cards skip this brand test because isCardAllowed has already checked them against
        // ELECTRON or VISA by card type. Every other card must have its own brand accepted by the
        // payment constraints.
        if (!isComboCardSet(card) && !SettingsManager.getInstance().getIntentData().getIntentCreateResponse().getMerchantConfig()
                .getPaymentConstraints().acceptsPaymentType(card.getPaymentType().getCardBrand())) {
            return null;
        }
        return card;
    }

    /**
     * Only combo cards can be refused here: a DEBIT card type needs ELECTRON accepted, and a
     * CREDIT card type needs VISA accepted. Other card types and non-combo cards pass. The card
     * type is compared through its string form against the CardType values.
     */
    private static boolean isCardAllowed(PaymentCard card) {
        MerchantConfig merchantConfig = SettingsManager.getInstance().getIntentData().getIntentCreateResponse().getMerchantConfig();

        // a combo card is only valid when the merchant accepts the brand of its card type
        if (isComboCardSet(card)) {
            if (card.getPaymentType().getCardType().toString().equals(CardType.DEBIT.getValue())) {
                if (!merchantConfig.getPaymentConstraints().acceptsPaymentType(CardBrand.ELECTRON.toString())) {
                    return false;
                }
            } else if (card.getPaymentType().getCardType().toString().equals(CardType.CREDIT.getValue())) {
                if (!merchantConfig.getPaymentConstraints().acceptsPaymentType(CardBrand.VISA.toString())) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Takes the first address, or the first flagged default instead. After onEvent's reordering
     * the last flagged default sits first, so that is the one found. The chosen address is then
     * filtered.
     */
    public static VerifiedAddress findShippingAddress() {

        if (SettingsManager.getInstance().getIntentData().getShippingAddresses() == null ||
                SettingsManager.getInstance().getIntentData().getShippingAddresses().size() == 0) {
            return null;
        }
        VerifiedAddress address = SettingsManager.getInstance().getIntentData().getShippingAddresses().get(0);
        for (VerifiedAddress addressItem : SettingsManager.getInstance().getIntentData().getShippingAddresses()) {
            if (addressItem.getDefault()) {
                address = addressItem;
                break;
            }
        }
        // When shipping is required, the address country must be among the merchant's shipping
        // regions. When shipping is not required, the region is not checked.
        if (SessionManager.getInstance().getPurchaseInfo().isShippingAddressRequired() &&
                !SettingsManager.getInstance().getIntentData().getIntentCreateResponse().getMerchantConfig()
                        .getShippingConstraints().containsRegion(address.getCountryCode())) {
            return null;
        }
        // Billing acceptance is needed in every case. An address that is not accepted for shipping
        // still passes when shipping is not required; for example, accepted=false with
        // billingAccepted=true returns the address only when no shipping is required.
        if ((address.getAccepted() && address.isBillingAccepted()) ||
                (!address.getAccepted() && address.isBillingAccepted() &&
                        !SessionManager.getInstance().getPurchaseInfo().isShippingAddressRequired())) {
            return address;
        } else {
            return null;
        }
    }
}
