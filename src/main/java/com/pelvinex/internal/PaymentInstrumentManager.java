/*
 * Sends add, update and delete requests for a wallet's payment cards, plus a card-bin metadata
 * fetch. It then mirrors each server result in the card list held in SettingsManager's intent
 * data. Every request is built with ApiRequest.Builder, with the profile API key in the query
 * string and correlation headers. All but the bin fetch also send the session token. Results
 * arrive asynchronously in ResponseHandler callbacks. A successful add or update clears the
 * pending card and billing state, reselects the default card, moves the card scroll position,
 * pushes a message to SessionStateMachine and posts it on the EventBus. Failures post holder
 * messages that subscribers react to. Add and update dereference the intent create response, so
 * intent data must be loaded first.
 */
package com.pelvinex.internal;

import android.text.TextUtils;

import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.model.walletservices.external.common.AccountCard;
import com.pelvinex.checkout.model.walletservices.external.common.ApiResponse;
import com.pelvinex.checkout.model.walletservices.external.common.PaymentCard;
import com.pelvinex.checkout.model.walletservices.external.common.PaymentCardBase;
import com.pelvinex.checkout.request.walletservice.PaymentInstrumentCreateRequest;
import com.pelvinex.checkout.request.walletservice.PaymentInstrumentUpdateRequest;
import com.pelvinex.checkout.response.CardBinsMetadataResponse;
import com.pelvinex.checkout.response.walletservice.PaymentInstrumentResponse;
import com.pelvinex.checkout.utils.CheckoutConstants;
import com.pelvinex.checkout.utils.AnalyticsLogger;
import com.pelvinex.checkout.utils.CardArtCache;
import com.pelvinex.checkout.utils.CheckoutTextUtils;
import com.pelvinex.checkout.utils.ErrorCodeMapper;
import com.pelvinex.checkout.utils.TrackingDimension;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * The type Payment instrument manager.
 */
public class PaymentInstrumentManager extends BaseManager {
    private static PaymentInstrumentManager instance;

    private static final String TAG = PaymentInstrumentManager.class.getSimpleName();

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static PaymentInstrumentManager getInstance() {
        // Lazily created on the first call and shared by every caller after that.
        if (instance == null) {
            instance = new PaymentInstrumentManager();
        }
        return instance;
    }

    /**
     * Show fragment.
     *
     * @param title                    the title
     * @param header                   the header
     * @param launchedFromVisaCheckout the launch flag passed to the fragment
     */
    public static void showFragment(String title, String header, boolean launchedFromVisaCheckout) {
        AddPaymentInstrumentFragment fragment = AddPaymentInstrumentFragment.newInstance(title, header, launchedFromVisaCheckout);
        // The sign-up flow flag is passed as the second argument of addFragmentToView, so fragment
        // placement depends on whether the user is signing up.
        boolean add = SettingsManager.getInstance().isSignUpFlow();
        if (VisaActivity.getInstance() != null) {
            VisaActivity.getInstance().addFragmentToView(fragment, add, false);
        }
        // The fragment is registered as a listener even when no activity exists and it was never
        // shown.
        addListener(fragment);
    }

    /**
     * Add payment instrument.
     *
     * @param newPI       the new pi
     * @param billingAddressId the billing address id
     */
    public final void addPaymentInstrument(AccountCard newPI, String billingAddressId) {

        // Building the request URL-encodes the account number on the caller's AccountCard object
        // itself, so the passed card is changed by this call.
        PaymentInstrumentCreateRequest request = createAddRequest(newPI, billingAddressId);
        ApiRequest.Builder builder = new ApiRequest.Builder();
        builder.path(String.format("/wallet-services-web/pi/account/ARMGUID/paymentinstrument?apikey=%s", SessionManager.getInstance().getProfile().getApiKey()))
                .method(HttpMethod.POST)
                .header("X-CORRELATION-ID", SessionManager.getInstance().getDeviceKeyHolder())
                .header("content-type", "application/json; charset=UTF-8")
                .header("Accept", "application/json")
                .header("X-THMID", SessionManager.getInstance().getSessionToken())
                .jsonBody(request)
                .responseClass(PaymentInstrumentResponse.class)
                .param(2, CheckoutConstants.AnalyticsAction.ADD_CARD.toString())
                .param(3, "true")
                .param(4, ErrorCodeMapper.addCardAction);

        // Both callbacks run after the network call completes, not before addPaymentInstrument
        // returns.
        builder.build().send(new ResponseHandler<PaymentInstrumentResponse>() {
            @Override
            public final void onSuccess(final HttpResponse<PaymentInstrumentResponse> response) {
                super.onSuccess(response);
                PaymentInstrumentResponse data = response.getData();
                // The remembered initial card number is cleared on both success and error, so a
                // later add screen starts empty.
                SettingsManager.getInstance().setIntialCardNumber(null);
                SettingsManager settings = SettingsManager.getInstance();
                PaymentCard newPaymentInstrument = data.getPaymentInstrument();

                // The local list is updated only when intent data and its card list exist. If the
                // new card is the default, every existing card is unflagged first, so the new card
                // is the only one marked default afterward.
                if (settings.getIntentData() != null &&
                        settings.getIntentData().getPaymentInstruments() != null) {
                    List<PaymentCard> instruments = settings.getIntentData().getPaymentInstruments();
                    if (newPaymentInstrument.getDefault() != null && newPaymentInstrument.getDefault()) {
                        for (int i = 0; i < instruments.size(); i++) {
                            instruments.get(i).setDefault(false);
                        }
                    }
                    settings.getIntentData().getPaymentInstruments().add(newPaymentInstrument);
                }

                // getDefault returns a Boolean that may be null, and null is treated the same as
                // not default.
                if (newPaymentInstrument.getDefault() != null && newPaymentInstrument.getDefault()) {
                    EventTracker.getInstance().setDimension(TrackingDimension.PREFERRED_CARD, "True");
                }
                settings.updateCardScrollPosition(true, newPaymentInstrument);
                settings = SettingsManager.getInstance();
                // Clears the pending billing address and card, so the completed add is not reused.
                settings.setNewBillingAddressId(null);
                settings.setNewPaymentInstrument(null);
                SettingsManager.getInstance().selectDefaultPaymentInstrument();
                // Shell accounts are checked first, so a shell account in the sign-up flow gets
                // ReservedHolder, not SealedHolder. Other sign-up users get SealedHolder, and
                // everyone else gets OptionalHolder.
                BaseMessage message = new OptionalHolder();

                if (settings.isShellAccount()) {
                    message = new ReservedHolder();
                } else if (settings.isSignUpFlow()) {
                    message = new SealedHolder();
                }
                // The same message instance is recorded in the session state machine and then
                // posted to subscribers.
                SessionStateMachine.INSTANCE.pushState(message);
                EventBus.getDefault().post(message);

                AnalyticsLogger.ParamsBuilder paramsBuilder = new AnalyticsLogger.ParamsBuilder();
                paramsBuilder.setActionType(AnalyticsLogger.TrackingEvent.SCREEN_LOAD)
                        .setEventType(AnalyticsLogger.EventType.LOAD)
                        .setFlowType(AnalyticsLogger.CheckoutType.SCREEN)
                        .setCallback(AnalyticsScreen.ADD_CARD_SUCCESSFULL);

                // Reports the add-card success screen load to analytics after navigation has been
                // triggered.
                AnalyticsManager.getInstance().reportInfo(AnalyticsLogger.buildParams(paramsBuilder));

                // Call Campaign event
                SessionController.getInstance().recordEvent(SessionController.CampaignEventType.ADD_PAYMENT_INSTRUMENT, "", newPaymentInstrument.getId());
            }

            @Override
            public final void onError(final HttpResponse<PaymentInstrumentResponse> response) {
                // The server error is turned into display text by ErrorCodeMapper and sent as a
                // SpareHolder. The local card list is not touched.
                super.onError(response);
                SettingsManager.getInstance().setIntialCardNumber(null);
                SpareHolder errorMessage = new SpareHolder();
                errorMessage.setMessage(ErrorCodeMapper.getErrorMessage(response));
                EventBus.getDefault().post(errorMessage);
            }
        });
    }

    /**
     * URLEncoder turns spaces into '+', and the replace turns them back. For example, "4111 1111"
     * encodes to "4111+1111" and ends as "4111 1111". A literal '+' becomes "%2B", so the replace
     * leaves it alone. A null card or an empty number skips encoding, but the card is still set on
     * the request.
     */
    private static PaymentInstrumentCreateRequest createAddRequest(AccountCard newPaymentInstrument, String billingAddressId) {
        PaymentInstrumentCreateRequest request = new PaymentInstrumentCreateRequest();
        if (newPaymentInstrument != null && !TextUtils.isEmpty(newPaymentInstrument.getAccountNumber())) {
            try {
                newPaymentInstrument.setAccountNumber(URLEncoder.encode(newPaymentInstrument.getAccountNumber(), "UTF-8").replace("+", " "));
            } catch (UnsupportedEncodingException ex) {
                // Suppress exception
            }
        }
        request.setPaymentInstrument(newPaymentInstrument);
        // Throws if intent data or its create response has not been loaded.
        request.setIntentId(SettingsManager.getInstance().getIntentData().getIntentCreateResponse().getIntentId());
        request.setBillingAddressId(billingAddressId);
        return request;
    }

    /**
     * Update payment instrument.
     *
     * @param updatePI       the update pi
     * @param billingAddressId the billing address id
     */
    public final void updatePaymentInstrument(PaymentCard updatePI, String billingAddressId) {
        // A null card posts MiscHolder and sends nothing.
        if (updatePI == null) {
            EventBus.getDefault().post(new MiscHolder());
            return;
        }
        // Only the editable fields are copied into a PaymentCardBase. The card id goes into the
        // URL path instead, and the account number is not sent.
        PaymentCardBase paymentCardBase = new PaymentCardBase();
        paymentCardBase.setCvv(updatePI.getCvv());
        paymentCardBase.setExpirationDate(updatePI.getExpirationDate());
        paymentCardBase.setDefault(updatePI.getDefault());
        paymentCardBase.setNameOnCard(updatePI.getNameOnCard());
        paymentCardBase.setNickName(updatePI.getNickName());
        paymentCardBase.setComboProcessMethodChanged(updatePI.isComboProcessMethodChanged());
        paymentCardBase.setPaymentType(updatePI.getPaymentType());

        PaymentInstrumentUpdateRequest request = new PaymentInstrumentUpdateRequest();
        request.setIntentId(SettingsManager.getInstance().getIntentData().getIntentCreateResponse().getIntentId());
        request.setPaymentInstrument(paymentCardBase);
        request.setBillingAddressId(billingAddressId);
        // The billing address is referenced only by id here, so no new address object is sent.
        request.setNewBillingAddress(null);
        String paymentId = updatePI.getId();

        ApiRequest.Builder builder = new ApiRequest.Builder();
        builder.path(String.format("/wallet-services-web/pi/account/ARMGUID/paymentinstrument/%s?apikey=%s", paymentId, SessionManager.getInstance().getProfile().getApiKey()))
                .method(HttpMethod.PUT)
                .header("X-CORRELATION-ID", SessionManager.getInstance().getDeviceKeyHolder())
                .header("content-type", "application/json; charset=UTF-8")
                .header("Accept", "application/json")
                .header("X-THMID", SessionManager.getInstance().getSessionToken())
                .jsonBody(request)
                .responseClass(PaymentInstrumentResponse.class)
                .param(2, CheckoutConstants.AnalyticsAction.EDIT_CARD.toString())
                .param(3, "true")
                .param(4, ErrorCodeMapper.addCardAction);

        // Runs asynchronously once the PUT completes.
        builder.build().send(new ResponseHandler<PaymentInstrumentResponse>() {
            @Override
            public final void onSuccess(final HttpResponse<PaymentInstrumentResponse> response) {
                super.onSuccess(response);
                PaymentInstrumentResponse data = response.getData();
                // A success response with no data body is reported the same way as a null input
                // card, with MiscHolder.
                if (data != null) {
                    SettingsManager settings = SettingsManager.getInstance();
                    PaymentCard newPaymentInstrument = data.getPaymentInstrument();
                    String updatedPaymentInstrumentId = newPaymentInstrument.getId();
                    // A single pass does two jobs. It unflags each card when the updated card is
                    // the default, and it replaces the entry whose id matches. Unflagging happens
                    // before replacement in each iteration, so the replaced entry keeps the
                    // server's default value. For example, with [A default, B] and B updated to
                    // default, the result is A not default and B replaced by the new default B.
                    List<PaymentCard> instruments = settings.getIntentData().getPaymentInstruments();
                    for (int i = 0; i < instruments.size(); i++) {
                        if (newPaymentInstrument.getDefault() != null && newPaymentInstrument.getDefault()) {
                            instruments.get(i).setDefault(false);
                        }
                        // Replace the stored copy of the updated card
                        if (instruments.get(i).getId().equals(updatedPaymentInstrumentId)) {
                            settings.getIntentData().getPaymentInstruments().set(i, newPaymentInstrument);
                        }
                    }
                    // Points the card carousel at the updated card.
                    settings.updateCardScrollPosition(true, newPaymentInstrument);
                    if (newPaymentInstrument.getDefault() != null && newPaymentInstrument.getDefault()) {
                        EventTracker.getInstance().setDimension(TrackingDimension.PREFERRED_CARD, "True");
                    }
                    settings = SettingsManager.getInstance();
                    settings.setNewBillingAddressId(null);
                    settings.setNewPaymentInstrument(null);

                    SettingsManager.getInstance().selectDefaultPaymentInstrument();
                    // Sign-up users get SealedHolder. Others get ExtraHolder, with LinkedHolder
                    // posted just before it.
                    BaseMessage message;
                    if (settings.isSignUpFlow()) {
                        message = new SealedHolder();
                    } else {
                        message = new ExtraHolder();
                        EventBus.getDefault().post(new LinkedHolder());
                    }
                    SessionStateMachine.INSTANCE.pushState(message);
                    EventBus.getDefault().post(message);
                } else {
                    EventBus.getDefault().post(new MiscHolder());

                }
            }

            @Override
            public final void onError(final HttpResponse<PaymentInstrumentResponse> response) {
                super.onError(response);
                // Update errors also clear the initial card number and post the mapped message,
                // leaving the local list unchanged.
                SettingsManager.getInstance().setIntialCardNumber(null);
                SpareHolder errorMessage = new SpareHolder();
                errorMessage.setMessage(ErrorCodeMapper.getErrorMessage(response));
                EventBus.getDefault().post(errorMessage);
            }
        });
    }

    /**
     * Delete payment instrument.
     *
     * @param activity        the activity
     * @param paymentInstrument the payment instrument
     */
    public final void deletePaymentInstrument(final VisaActivity activity, final PaymentCard paymentInstrument) {
        // paymentInstrument is dereferenced at once, so it must not be null. The DELETE request
        // carries no body.
        String paymentId = paymentInstrument.getId();
        ApiRequest.Builder builder = new ApiRequest.Builder();
        builder.path(String.format("/wallet-services-web/pi/account/ARMGUID/paymentinstrument/%s?apikey=%s", paymentId, SessionManager.getInstance().getProfile().getApiKey()))
                .method(HttpMethod.DELETE)
                .header("X-CORRELATION-ID", SessionManager.getInstance().getDeviceKeyHolder())
                .header("content-type", "application/json; charset=UTF-8")
                .header("Accept", "application/json")
                .header("X-THMID", SessionManager.getInstance().getSessionToken())
                .responseClass(ApiResponse.class)
                .param(2, CheckoutConstants.AnalyticsAction.DELETE_CARD.toString())
                .param(3, "true");

        builder.build().send(new ResponseHandler<ApiResponse>() {
            @Override
            public final void onSuccess(final HttpResponse<ApiResponse> response) {
                super.onSuccess(response);
                // A success callback whose response still carries an error is treated like a
                // failed delete, posting WalletBillingHolder.
                if (response.getError() == null) {
                    // Checked before removal, while the deleted card can still be compared with
                    // the current default.
                    boolean shouldUpdateCache = false;
                    if (SettingsManager.getInstance().getDefaultPaymentInstrument() != null && TextUtils.equals(paymentInstrument.getId(),
                            SettingsManager.getInstance().getDefaultPaymentInstrument().getId())) {
                        shouldUpdateCache = true;
                    }

                    SettingsManager settings = SettingsManager.getInstance();

                    // The index is taken before removal, so afterwards it points at the card that
                    // followed the deleted one. With [A,B,C], deleting B (1) scrolls to C.
                    // Deleting C (2, now equal to size 2) scrolls to B. Deleting A (0) falls
                    // through to resetting the scroll position.
                    int index = settings.indexOfPaymentInstrument(paymentInstrument);
                    settings.getIntentData().getPaymentInstruments().remove(paymentInstrument);
                    List<PaymentCard> instruments = settings.getIntentData().getPaymentInstruments();
                    if (instruments.size() > 0) {
                        int size = instruments.size();
                        if (index > 0 && index < size) {
                            settings.updateCardScrollPosition(true, instruments.get(index));
                        } else if (index > 0 && index == size) {
                            settings.updateCardScrollPosition(true, instruments.get(index - 1));
                        } else {
                            settings.updateCardScrollPosition(false, null);
                        }
                    } else {
                        settings.updateCardScrollPosition(false, null);
                    }
                    // Deleting the default card clears both card art caches and picks a new
                    // default.
                    if (shouldUpdateCache) {
                        CardArtCache.clearButtonArt(activity);
                        CardArtCache.clearCardArt(activity);
                        SettingsManager.getInstance().selectDefaultPaymentInstrument();
                    }
                    // If all card delete then set as ShellAccount
                    if (CheckoutTextUtils.isListEmpty(settings.getIntentData().getPaymentInstruments())) {
                        settings.setShellAccount(true);
                    }

                    // Subscribers receive the deleted card on success.
                    EventBus.getDefault().post(new WalletDataHolder(paymentInstrument));

                } else {
                    EventBus.getDefault().post(new WalletBillingHolder(paymentInstrument));
                }
            }

            @Override
            public final void onError(final HttpResponse<ApiResponse> response) {
                super.onError(response);
                // Transport or server failures post the same WalletBillingHolder as an
                // error-flagged success, with the card left in the local list.
                EventBus.getDefault().post(new WalletBillingHolder(paymentInstrument));

            }
        });
    }

    /**
     * Fetches card-bin metadata without the session token header. Only the first entry of the
     * returned bins list is stored.
     */
    public final void fetchCardBins() {
        String apiKey = SessionManager.getInstance().getProfile().getApiKey();
        ApiRequest.Builder builder = new ApiRequest.Builder();
        builder.path(String.format("/cardMetadataSvc/cardBins?apikey=%s", apiKey))
                .method(HttpMethod.GET)
                .header("X-CORRELATION-ID", SessionManager.getInstance().getDeviceKeyHolder())
                .header("content-type", "application/json; charset=UTF-8")
                .header("Accept", "application/json")
                .responseClass(CardBinsMetadataResponse.class)
                .param(3, "false");

        builder.build().send(new ResponseHandler<CardBinsMetadataResponse>() {
            @Override
            public final void onSuccess(final HttpResponse<CardBinsMetadataResponse> response) {
                super.onSuccess(response);
                // A null body, null list or empty list throws inside the try. The exception is
                // swallowed, so the previously stored bins stay as they were.
                try {
                    SettingsManager.getInstance().setCardBinsData(response.getData().getCardBins().get(0));
                } catch (Exception e) {
                    String tag = TAG;
                    e.getMessage();
                }
            }

            @Override
            public final void onError(final HttpResponse<CardBinsMetadataResponse> response) {
                // Failures get only the base handler's processing, and no event is posted.
                super.onError(response);
            }
        });
    }

}
