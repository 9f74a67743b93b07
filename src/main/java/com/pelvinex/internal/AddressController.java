/*
 * Drives the address part of checkout. It looks up an address by postal code, and creates, updates
 * and deletes wallet addresses through the wallet service. Each server reply is folded back into
 * the shipping list, billing address id and payment instruments held by SettingsManager. Results
 * reach the screen as EventBus posts, pushed session states or fragments added to VisaActivity.
 * createAddress stores the address mode on the singleton and handleAddressSaved later reads that
 * field to choose its branch, so both must run on the same instance. The instance registers itself
 * with EventBus so that onEvent receives CardContextEvent delete requests.
 */
package com.pelvinex.internal;

import android.text.TextUtils;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.VisaUserInfo;
import com.pelvinex.checkout.model.walletservices.external.common.VerifiedAddress;
import com.pelvinex.checkout.model.walletservices.external.common.AddressVerificationStatus;
import com.pelvinex.checkout.model.walletservices.external.common.ContactAddress;
import com.pelvinex.checkout.model.walletservices.external.common.WalletServiceResponse;
import com.pelvinex.checkout.request.walletservice.AddressCreateRequest;
import com.pelvinex.checkout.response.walletservice.AddressCreateResponse;
import com.pelvinex.checkout.response.walletservice.AddressLookupByPostCodeResponse;
import com.pelvinex.checkout.utils.CheckoutConstants.AnalyticsAction;
import com.pelvinex.checkout.utils.AnalyticsLogger;
import com.pelvinex.checkout.utils.CountryCode;
import com.pelvinex.checkout.utils.ErrorCodeMapper;
import com.pelvinex.checkout.utils.Md5Hasher;
import com.pelvinex.checkout.utils.VisaAddressConverter;
import com.pelvinex.internal.AddressFragment.AddressMode;
import com.pelvinex.internal.ApiRequest.Builder;
import com.pelvinex.internal.SessionController.CampaignEventType;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressController extends BaseManager {

    /**
     * Shared instance; clear() sets it to null, so the next getInstance() builds and registers a
     * fresh one.
     */
    private static AddressController instance;
	/**
	 * First suggested address from the last validating create that returned suggestions; it is
	 * handed to AddressSuggestionsFragment.
	 */
	private ChangedAddress suggestion = null;
	/**
	 * The address as the server returned it in that same reply, shown beside the suggestion.
	 */
	private VerifiedAddress address = null;
	/**
	 * Mode of the most recent createAddress call; addAddress and handleAddressSaved both read it,
	 * so it must be set before either runs.
	 */
	private AddressMode mode = null;

    public static AddressController getInstance() {

        // A new instance is built not only when none exists but also when the current one is no
        // longer registered, so delete events always reach a registered object.
        if (instance == null
                || !EventBus.getDefault().isRegistered(instance)) {
            instance = new AddressController();
            EventBus.getDefault().register(instance);
        }

        return instance;
    }

    /**
     * Asks the address lookup service for addresses matching a postal code and country, then posts
     * exactly one PayloadEvent: the first match, or null when the reply has no data, an empty or
     * null list, or fails.
     */
    public static void lookupAddressByPostCode(String postalCode, CountryCode country) {
        String countryCode=country.getCode();
        Builder<AddressLookupByPostCodeResponse> builder = new ApiRequest.Builder<>();
        builder.path(String.format("/metadata-services/addressLookup/addresses?postal_code=%s&country=%s",
                postalCode, countryCode))
                .method(HttpMethod.GET).header("X-CORRELATION-ID", SessionManager.getInstance().getDeviceKeyHolder())
                .header("Accept", "application/json")
                .header("content-type", "application/json; charset=UTF-8")
                .responseClass(AddressLookupByPostCodeResponse.class).param(3, "true");

        ApiRequest<AddressLookupByPostCodeResponse> request = builder.build();
        request.send(new ResponseHandler<AddressLookupByPostCodeResponse>() {

            @Override
            public void onSuccess(HttpResponse<AddressLookupByPostCodeResponse> response) {

                super.onSuccess(response);
                AddressLookupByPostCodeResponse addressLookupResultResponse = response.getData();

                if (addressLookupResultResponse != null) {
                    // Only the first match is posted; for a reply holding three addresses, the
                    // other two are dropped.
                    if (addressLookupResultResponse.getAddresses() != null && addressLookupResultResponse.getAddresses().size() > 0) {
                        Address address = addressLookupResultResponse.getAddresses().get(0);

                        EventBus.getDefault().post(
                                new PayloadEvent(address));
                    } else {
                        EventBus.getDefault().post(new PayloadEvent(null));
                    }
                } else {
                    EventBus.getDefault().post(new PayloadEvent(null));
                }
            }

            @Override
            public void onError(HttpResponse<AddressLookupByPostCodeResponse> response) {

                super.onError(response);
                // Errors post the same null payload as an empty result, so a listener cannot tell
                // the two apart.
                EventBus.getDefault().post(new PayloadEvent(null));
            }
        });
    }

    /**
     * Saves without server validation, reusing the mode left by the last createAddress call; with
     * validate false the request marks the address as a consumer override.
     */
    public final void addAddress(ContactAddress contactAddress) {

        createAddress(mode, contactAddress, false);
    }

	@Override
	public final void clear() {
		
		// Resets the stored mode and address on the shared object before dropping the reference.
		instance.mode = null;
		instance.address = null;
		instance = null;
	}
	
    /**
     * Sends a create or update request for the address and routes the reply: a validating save
     * goes through handleCreateResponse, a plain save straight to handleAddressSaved, and a 422
     * error opens the verification screen.
     */
    public final void createAddress(AddressMode mode, ContactAddress address, boolean validate) {

        this.mode = mode;
        // Copied into finals so the anonymous handler can read them when the reply arrives later.
        final ContactAddress contactAddress = address;
        AddressCreateRequest request = buildRequest(address, validate);
        final boolean shouldValidate = validate;

        new StringBuilder("Address request: ").append(request);

		// Captured now so the 422 screen gets this request's mode even if another call changes the
		// field before the reply comes back.
		final AddressMode theMode = this.mode;
		ResponseHandler<AddressCreateResponse> responseHandler = new ResponseHandler<AddressCreateResponse>() {

            @Override
            public void onSuccess(HttpResponse<AddressCreateResponse> response) {

            	super.onSuccess(response);
                AddressCreateResponse addressResponse = response.getData();

                // The address id passed on is the one the caller sent, which is empty for a new
                // address; the handlers use that to tell add from edit.
                if (shouldValidate) {
                    handleCreateResponse(
                            addressResponse,
                            contactAddress.getAddressId(),
                            shouldValidate);
                } else {
                    handleAddressSaved(
                            addressResponse,
                            contactAddress.getAddressId());
                }
            }

            @Override
            public void onError(HttpResponse<AddressCreateResponse> response) {

            	super.onError(response);
                // A reply with no error object yields status 0, which falls through to the generic
                // message branch.
                int statusCode = (response.getError() != null) ? response.getErrorResponse().getStatusCode() : 0;
                // For example, status 422 opens AddressVerificationFragment with the original
                // address, while 500 or 0 posts a TextEvent with the mapped error text.
                if (statusCode == 422) {
                    //need to show validation failed screen
                    AddressVerificationFragment fragment = AddressVerificationFragment.newInstance(theMode, contactAddress);
                    if (VisaActivity.getInstance() != null) {
                    	VisaActivity.getInstance().addFragmentToView(fragment, false, false);
                    }
                    // The fragment is registered as a listener even when no VisaActivity is
                    // present to show it.
                    addListener(fragment);

                } else {
                    EventBus.getDefault().post(
                            new TextEvent(ErrorCodeMapper.getErrorMessage(response)));
                }
            }
        };

		// The analytics action label travels with the request and is chosen from the mode just
		// stored.
		AnalyticsAction action = toAddressAction(this.mode);

		// An empty or null address id means the address is new and is created; otherwise the
		// existing address with that id is updated.
		if (TextUtils.isEmpty(address.getAddressId())) {
            ServiceRequests.createAddressRequest(request,
                    buildAddressKey(address),
                    action.toString())
                    .send(responseHandler);
        } else {
            ServiceRequests.updateAddressRequest(request,
                    buildAddressKey(address),
                    address.getAddressId(),
                    action.toString())
                    .send(responseHandler);
        }
    }

	/**
	 * Maps an address mode to its analytics action; the default branch covers
	 * BILLING_ADDRESS_UPDATE_PI_MODE and any other mode not listed.
	 */
	private static AnalyticsAction toAddressAction(AddressMode mode) {

		AnalyticsAction action;
		switch (mode) {
			case BILLING_ADDRESS_ADD_PI_MODE:
				action = AnalyticsAction.ADD_BILLING_ADDRESS;
				break;
			case SHIPPING_ADDRESS_ADD_MODE:
				action = AnalyticsAction.ADD_SHIPPING_ADDRESS;
				break;
			case SHIPPING_ADDRESS_UPDATE_MODE:
				action = AnalyticsAction.EDIT_SHIPPING_ADDRESS;
				break;
			default:
				action = AnalyticsAction.EDIT_BILLING_ADDRESS;
		}

		return action;
	}

    /**
     * Wraps the address in a create request tied to the current checkout intent; this changes the
     * caller's ContactAddress in place when validation is off.
     */
    private static AddressCreateRequest buildRequest(ContactAddress address, boolean validate) {

        AddressCreateRequest request = new AddressCreateRequest();
        if (!validate) {
            // Without validation the address is flagged as accepted by the consumer as entered.
            address.setAddressVerificationStatusOverride(AddressVerificationStatus.CONSUMER_OVERRIDE);
        }
        request.setAddress(address);
        request.setValidate(validate);

        // Needs SettingsManager to already hold an intent create response, since its intent id is
        // read through that chain.
        request.setIntentId(SettingsManager.getInstance().getIntentData().getIntentCreateResponse().getIntentId());
        return request;
    }

    private static String buildAddressKey(ContactAddress address) {

        String addressKey = null;
        try {
            addressKey = Md5Hasher.md5Hex(address.getLine1()) + ";" + address.getPostalCode();
        } catch (Exception e) {
            EventBus.getDefault().post(
                    new TextEvent(getContext().getString(R.string.vco_common_error_genericApologize)));
        }
        return addressKey;
    }
	
    /**
     * Reads a validating save reply. When the reply carries at least one suggestion it opens
     * AddressSuggestionsFragment with the first suggestion and the server's address; otherwise it
     * treats the address as saved. Nothing happens when shouldValidate is false or the reply is
     * null.
     */
    public final void handleCreateResponse(AddressCreateResponse response, String addressId, boolean shouldValidate) {

        boolean showSuggestions = false;
        if (shouldValidate) {
            if (response != null) {
                if (response.getSuggestions() != null) {

                    if (response != null) {

                        address = response.getAddress();

                        if (response.getSuggestions() != null) {
                            if (response.getSuggestions().getAddresses() != null && response.getSuggestions().getAddresses().size() > 0) {
                                showSuggestions = true;

                                suggestion = response.getSuggestions().getAddresses().get(0);

                                // The suggestion inherits the default flag so that choosing it
                                // does not lose the user's default choice.
                                if (address.getDefault()) {
                                    suggestion.setDefault(true);
                                }
                            }
                        }
                    }

                    if (showSuggestions) {
                        // When editing, both copies get the existing id so whichever the user
                        // picks updates that address instead of creating a new one.
                        if (addressId != null && addressId.length() > 0)  {
                            suggestion.setAddressId(addressId);
                            address.setAddressId(addressId);
                        }
                        AddressSuggestionsFragment fragment = AddressSuggestionsFragment.newInstance(suggestion, address);
                        if (VisaActivity.getInstance() != null) {
                        	VisaActivity.getInstance().addFragmentToView(fragment, false, false);
                        }
                        addListener(fragment);
                    } else {
                        handleAddressSaved(response, addressId);
                    }
                } else {
                    // A null suggestions object means the server had nothing to propose, so the
                    // save is final.
                    handleAddressSaved(response, addressId);
                }
            }
        }
    }

    /**
     * Applies a saved address to local state. A non-empty addressId means an edit: the list entry
     * is replaced and a refresh or clear state is pushed. An empty id means a new address, handled
     * by mode: shipping modes append to the list, and billing modes record the billing id and add
     * or update the payment instrument. A reply without an address posts a generic error.
     */
    public final void handleAddressSaved(AddressCreateResponse addressResponse, String addressId) {

        if (addressResponse != null && addressResponse.getAddress() != null) {
            VerifiedAddress newAddress = addressResponse.getAddress();
            // The server's id is copied into the address id field so that later code reading
            // getAddressId, such as toShippingAddress, sees it.
            newAddress.setAddressId(newAddress.getId());
            SettingsManager settingsManager = SettingsManager.getInstance();
			if (!TextUtils.isEmpty(addressId)) {
                SettingsManager intentData = updateAddressInList(addressId, newAddress, SettingsManager.getInstance());
                intentData.updateAddressScrollPosition(true, newAddress);

				BaseMessage pushEvent = new RefreshEvent();
				// In sign-up or shell-account flows the saved address is kept as a backup and a
				// ClearEvent is both posted and pushed; in other flows the backup is cleared and a
				// RefreshEvent is pushed.
				if (intentData.isSignUpFlow() || intentData.isShellAccount()) {
					SettingsManager.getInstance().setNewAddressBackup(toShippingAddress(newAddress));
					pushEvent = new ClearEvent();
                    EventBus.getDefault().post(pushEvent);
				} else {
					SettingsManager.getInstance().setNewAddressBackup((ContactAddress)null);
				}
                SessionStateMachine.INSTANCE.pushState(pushEvent);
            } else {
                // Only shipping modes touch the shipping list; a billing address is never appended
                // to it.
                if (mode == AddressMode.SHIPPING_ADDRESS_ADD_MODE || mode
                        == AddressMode.SHIPPING_ADDRESS_UPDATE_MODE) {
                    addAddressToList(newAddress);
                }
                // Scroll position is updated in every mode of the new-address branch, including
                // billing.
                settingsManager.updateAddressScrollPosition(true, newAddress);

                // Billing modes record the new address id and then add or update the payment
                // instrument held in SettingsManager against it.
                if (mode == AddressMode.BILLING_ADDRESS_ADD_PI_MODE || mode
                        == AddressMode.BILLING_ADDRESS_UPDATE_PI_MODE) {
                    SettingsManager settings = SettingsManager.getInstance();
                    settings.setNewBillingAddressId(newAddress.getId());
                    // Add mode creates the new instrument, first taking the card name from the
                    // address's person name when that name is present; update mode edits the
                    // instrument being changed, both against the billing id just stored.
                    if (mode == AddressMode.BILLING_ADDRESS_ADD_PI_MODE) {
                        if (!TextUtils.isEmpty(newAddress.getPersonName())) {
                            settings.getNewPaymentInstrument().setNameOnCard(newAddress.getPersonName());
                        }
                        settings = SettingsManager.getInstance();
                        PaymentInstrumentManager.getInstance().addPaymentInstrument(
                                settings.getNewPaymentInstrument(),
                                settings.getNewBillingAddressId());
                    } else {
                    	settings = SettingsManager.getInstance();
                        PaymentInstrumentManager.getInstance().updatePaymentInstrument(
								settings.getEditPaymentInstrument(),
								settings.getNewBillingAddressId());
                    }
                } else {

                    // Any mode that is not billing logs a successful add shipping address click,
                    // even when the mode was an update.
                    AnalyticsManager.getInstance()
                                    .reportInfo(
                                            AnalyticsLogger
                                                    .buildParams(
                                                            new AnalyticsLogger.ParamsBuilder()
                                                                    .setActionType(
                                                                            AnalyticsLogger.TrackingEvent.BUTTON_CLICK)
                                                                    .setEventType(
                                                                            AnalyticsLogger.EventType.CLICK)
                                                                    .setFlowType(
                                                                            AnalyticsLogger.CheckoutType.SCREEN)
                                                                    .setCallback(
                                                                            AnalyticsScreen.ADD_SHIPPING_ADDRESS_SUCCEESSFULL)));

					BaseMessage pushEvent = new StatusMessage();
                    // Records an ADD_ADDRESS campaign event with empty extra fields before the
                    // state change.
                    SessionController.getInstance().recordEvent(CampaignEventType.ADD_ADDRESS, "", "");
					// Same backup rule as the edit branch, but a StatusMessage is pushed when the
					// flow is neither sign-up nor shell account.
					if (settingsManager.isSignUpFlow() || settingsManager.isShellAccount()) {
						pushEvent = new ClearEvent();
						SettingsManager.getInstance().setNewAddressBackup(toShippingAddress(newAddress));
						EventBus.getDefault().post(pushEvent);
					} else {
						SettingsManager.getInstance().setNewAddressBackup((ContactAddress)null);
					}
                    SessionStateMachine.INSTANCE.pushState(pushEvent);
                }
            }

        } else {
            EventBus.getDefault().post(
                    new TextEvent(getContext().getString(R.string.vco_common_error_genericApologize)));
        }
    }

    /**
     * Replaces the shipping entry whose id equals addressId with the new address and returns the
     * same SettingsManager for chaining. If the new address is default, every entry loses its
     * default flag first, so at most the new one stays default. With no match, only the default
     * flags change.
     */
    private static SettingsManager updateAddressInList(String addressId, VerifiedAddress newAddress, SettingsManager settings) {

        List<VerifiedAddress> addressList = settings.getIntentData().getShippingAddresses();

        if (addressList != null && addressList.size() > 0) {
            for (int i = 0; i < addressList.size(); i++) {
                if (newAddress.getDefault() != null && newAddress.getDefault()) {
                    addressList.get(i).setDefault(false);
                }
                if (addressList.get(i) != null) {
                    if (addressList.get(i).getId() != null && addressList.get(i).getId().equals(addressId)) {
                        settings.getIntentData().getShippingAddresses().set(i, newAddress);
                        // Runs once per matching entry, after the replacement in the list.
                        updateEntries(settings, addressId, newAddress);
                    }
                }
            }
        }
        return settings;
    }

    /**
     * Only in the sign-up flow, repoints each payment instrument billed to the old address id to
     * the new address, setting both its id and the address object.
     */
    private static void updateEntries(SettingsManager intentData, String addressId, VerifiedAddress newAddress) {
        if (intentData.isSignUpFlow()) {
            if (intentData.getIntentData().getPaymentInstruments() != null && intentData.getIntentData().getPaymentInstruments().size() > 0) {
                for (int i = 0; i < intentData.getIntentData().getPaymentInstruments().size(); i++) {
                    if (intentData.getIntentData().getPaymentInstruments().get(i).getBillingAddressId().equals(addressId)) {
                        intentData.getIntentData().getPaymentInstruments().get(i).setBillingAddressId(newAddress.getId());
                        intentData.getIntentData().getPaymentInstruments().get(i).setBillingAddress(newAddress);
                    }
                }
            }
        }
    }

    /**
     * Appends a newly created address to the shipping list; a default address first clears the
     * default flag on every existing entry, so the list keeps a single default.
     */
    private static void addAddressToList(VerifiedAddress newAddress) {

        List<VerifiedAddress> addressList = SettingsManager.getInstance().getIntentData().getShippingAddresses();
        if (newAddress.getDefault() != null && newAddress.getDefault()) {
            for (int i = 0; i < addressList.size(); i++) {
                addressList.get(i).setDefault(false);
            }
        }

        SettingsManager.getInstance().getIntentData().getShippingAddresses().add(newAddress);
    }

    /**
     * Opens the address form for the given mode, prefilled where possible. Prefill comes from
     * VisaUserInfo for billing add and shipping add modes, then from the saved backup for shipping
     * add. Billing update mode gets no prefill beyond the verified address passed in.
     */
    public static void showAddressScreen(AddressMode mode, VerifiedAddress verifiedAddress) {

        ContactAddress address = null;

        if (mode != AddressMode.BILLING_ADDRESS_UPDATE_PI_MODE) {
            VisaUserInfo userInfo = SessionManager.getInstance().getPurchaseInfo().getVisaUserInfo();
            if (userInfo != null) {
                // The billing address from user info is used only in billing add mode, and the
                // shipping address only in shipping add mode; shipping update mode takes neither.
                if (userInfo.getBillingAddress() != null && mode == AddressMode.BILLING_ADDRESS_ADD_PI_MODE) {
                    address = VisaAddressConverter.toWalletAddress(userInfo.getBillingAddress());
                } else if (userInfo.getShippingAddress() != null && mode == AddressMode.SHIPPING_ADDRESS_ADD_MODE) {
                    address = VisaAddressConverter.toWalletAddress(userInfo.getShippingAddress());
                }
            }

			// The backup stored by a sign-up or shell-account save refills the form when user info
			// gave no shipping address.
			if ((address == null) && (mode == AddressMode.SHIPPING_ADDRESS_ADD_MODE)){
				address = SettingsManager.getInstance().getNewAddressBackup();
			}
        }

        AddressFragment newAddressFragment = AddressFragment.newInstance(verifiedAddress, mode, address);

        // Whether the flow is sign-up is passed to addFragmentToView as its second argument.
        boolean signupMode = SettingsManager.getInstance().isSignUpFlow();
        if (VisaActivity.getInstance() != null) {
        	VisaActivity.getInstance().addFragmentToView(newAddressFragment, signupMode, false);
        }
        addListener(newAddressFragment);
    }

    /**
     * Handles a delete request from the address list by sending DELETE for that address id. On
     * success the local shipping list is rebuilt and a BaseMarker posted; on failure a
     * ResponseHolder carrying the address is posted.
     */
    public void onEvent(CardContextEvent contextEvent) {

        final VerifiedAddress deletedAddress = contextEvent.getCard();
        String addressId = deletedAddress.getId();

        Builder<WalletServiceResponse> builder = new ApiRequest.Builder<>();
        builder.path(
                String.format("/wallet-services-web/account/ARMGUID/address/%s?apikey=%s",
                        addressId,
                        SessionManager.getInstance().getProfile().getApiKey()))
                .method(HttpMethod.DELETE)
                .header("X-CORRELATION-ID", SessionManager.getInstance().getDeviceKeyHolder())
                .header("content-type", "application/json; charset=UTF-8")
                .header("Accept", "application/json")
                .header("X-THMID", SessionManager.getInstance().getSessionToken())
                .responseClass(WalletServiceResponse.class)
				.param(2, AnalyticsAction.DELETE_SHIPPING_ADDRESS.toString())
				.param(3, "true")
				.param(4, ErrorCodeMapper.addAddressAction);
        final ApiRequest<WalletServiceResponse> request = builder.build();
        request.send(new ResponseHandler<WalletServiceResponse>() {

            @Override
            public void onSuccess(HttpResponse<WalletServiceResponse> response) {

                super.onSuccess(response);
                if (deletedAddress != null) {
                    // drop duplicate ids from the list, then remove the deleted address
                    List<VerifiedAddress> addresses = SettingsManager.getInstance().getIntentData().getShippingAddresses();
                    // Keeps the first entry seen for each id. For example, [A(id1), B(id2),
                    // A2(id1)] becomes {id1: A, id2: B}; removing a deleted B leaves [A].
                    Map<String,VerifiedAddress> addressMap = new HashMap<>();

                    for (int i = 0; i< addresses.size(); i++) {
                        if (!addressMap.containsKey(addresses.get(i).getId())) {
                            addressMap.put(addresses.get(i).getId(), addresses.get(i));
                        }
                    }
                    // The list is refilled in the map's iteration order, which need not match the
                    // earlier order.
                    addresses.clear();
                    addresses.addAll(addressMap.values());
                    // The remove uses the list's contains and remove, so it works only when an
                    // entry equal to the deleted address survived deduplication.
                    if (!addresses.isEmpty() && addresses.contains(deletedAddress)) {
                        addresses.remove(deletedAddress);
                    }
                }

				EventBus.getDefault()
                        .post(new BaseMarker());
            }

            @Override
            public void onError(HttpResponse<WalletServiceResponse> response) {

                super.onError(response);
                EventBus.getDefault().post(new ResponseHolder(deletedAddress));
            }
        });
    }

	/**
	 * Converts a saved address into the editable form used as the sign-up backup; the verification
	 * status goes into the override field, and the address id is the one handleAddressSaved copied
	 * from the server id.
	 */
	private static ContactAddress toShippingAddress(VerifiedAddress verifiedAddress) {

		ContactAddress shippingAddress = new ContactAddress();
		shippingAddress.setAddressVerificationStatusOverride(verifiedAddress.getVerificationStatus());
		shippingAddress.setCity(verifiedAddress.getCity());
		shippingAddress.setPostalCode(verifiedAddress.getPostalCode());
		shippingAddress.setStateProvinceCode(verifiedAddress.getStateProvinceCode());
		shippingAddress.setCountryCode(verifiedAddress.getCountryCode());
		shippingAddress.setDefault(verifiedAddress.getDefault());
		shippingAddress.setLine1(verifiedAddress.getLine1());
		shippingAddress.setLine1Raw(verifiedAddress.getLine1Raw());
		shippingAddress.setLine2(verifiedAddress.getLine2());
		shippingAddress.setLine3(verifiedAddress.getLine3());
		shippingAddress.setNickName(verifiedAddress.getNickName());
		shippingAddress.setPersonName(verifiedAddress.getPersonName());
		shippingAddress.setPhone(verifiedAddress.getPhone());
		shippingAddress.setAddressId(verifiedAddress.getAddressId());
		return shippingAddress;
	}

	/**
	 * Returns a new ContactAddress with each field assigned from the source, so edits to the
	 * copy's own fields do not change the original.
	 */
	public static ContactAddress copyAddress(ContactAddress state) {

		ContactAddress copy = new ContactAddress();

		copy.setAddressVerificationStatusOverride(state.getAddressVerificationStatusOverride());
		copy.setCity(state.getCity());
		copy.setPostalCode(state.getPostalCode());
		copy.setStateProvinceCode(state.getStateProvinceCode());
		copy.setCountryCode(state.getCountryCode());
		copy.setDefault(state.getDefault());
		copy.setLine1(state.getLine1());
		copy.setLine1Raw(state.getLine1Raw());
		copy.setLine2(state.getLine2());
		copy.setLine3(state.getLine3());
		copy.setNickName(state.getNickName());
		copy.setPersonName(state.getPersonName());
		copy.setPhone(state.getPhone());
		copy.setAddressId(state.getAddressId());

		return copy;
	}
}
