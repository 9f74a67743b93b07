/*
 * Handles updated terms and conditions after sign-in. onUpdateTermsEvent marks the session
 * authenticated, remembers whether the sign-in step was token verification, turns the event's
 * terms into a request of GUIDs and shows TermsUpdateFragment for it. updateTermsAndConditions
 * posts the accepted terms with the session's refresh token and stores any returned tokens. It
 * then either pushes a CancelEvent state or records a login and posts TrailHolder, depending on
 * that remembered flag. Failures surface as an IndexHolder that carries an error string resource.
 */
package com.pelvinex.internal;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.model.walletservices.external.common.ApiError;
import com.pelvinex.checkout.request.arm.UpdateTermsAndConditionRequest;
import com.pelvinex.checkout.response.arm.UpdateTermsAndConditionResponse;
import com.pelvinex.checkout.utils.PreferenceStore;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Terms manager
 * 
 */
public class TermsManager extends BaseManager {

    /** The instance. */
    private static TermsManager instance;

    private static final String TAG = TermsManager.class.getSimpleName();

    /**
     * Written by onUpdateTermsEvent and read when the update succeeds; each method uses the field
     * of the object it runs on, so both calls must reach the same instance.
     */
    private boolean verifyToken;

    /**
     * Shows the updated terms screen for the given items.
     * 
     * @param event
     *            the event
     */
    public final void onUpdateTermsEvent(final ItemListState event) {
        SessionManager.getInstance().setAuthenticated(true);

        verifyToken = AuthState.AuthStep.VERIFY_TOKEN.equals(event.getStep());

        if (TermsManager.instance == null) {
            TermsManager.instance = new TermsManager();
        }

        final List<TermsEntry> terms = event.getItems();
        final UpdateTermsAndConditionRequest request = new UpdateTermsAndConditionRequest();
        request.setServiceName("vme");
        final List<GuidRecord> records = new ArrayList<GuidRecord>();
        // Builds one GuidRecord per entry in list order, copying only the GUID; an empty list
        // sends an empty GUID list.
        for (final TermsEntry termsEntry : terms) {
            final GuidRecord guidRecord = new GuidRecord();
            guidRecord.setGuid(termsEntry.getGuid());
            records.add(guidRecord);
        }
        request.setTermsGUIDs(records);

        final TermsUpdateFragment termsFragment = TermsUpdateFragment.newInstance(request);
        if (VisaActivity.getInstance() != null) {
            VisaActivity.getInstance().addFragmentToView(termsFragment, true, false);
        }
        // Registered as a listener even when no activity is present to show the fragment.
        addListener(termsFragment);
    }

    /**
     * Gets the single instance of TermsManager.
     * 
     * @return single instance of TermsManager
     */
    public static TermsManager getInstance() {
        if (TermsManager.instance == null) {
            TermsManager.instance = new TermsManager();
        }
        return TermsManager.instance;

    }

    /**
     * Update terms and conditions.
     * 
     * @param request
     *            the request
     */
    public final void updateTermsAndConditions(final UpdateTermsAndConditionRequest request) {
        if (request == null) {
            EventBus.getDefault().post(new IndexHolder(R.string.vco_common_error_somethingWentWrong));
        }

        final ApiRequest.Builder<UpdateTermsAndConditionResponse> builder =
                new ApiRequest.Builder<UpdateTermsAndConditionResponse>();

        // Authorizes with the stored refresh token as a bearer credential and sends the session
        // token as dfpSessionId.
        builder.path("/apps/vxo-mobile/oauth2/token/tnc").method(HttpMethod.POST)
                .header("X-CORRELATION-ID", SessionManager.getInstance().getDeviceKeyHolder())
                .header("content-type", "application/json; charset=UTF-8")
                .header("Accept", "application/json")
                .header("dfpSessionId", SessionManager.getInstance().getSessionToken())
                .header("Authorization", "Bearer " + SessionManager.getInstance().getRefreshToken())
                .header("deviceID", PreferenceStore.getInstance().getString("vco_deviceId", "")).jsonBody(request)
                .responseClass(UpdateTermsAndConditionResponse.class).param(1, AnalyticsScreen.UPDATED_TERMS.toString())
                .param(3, "true");

        builder.build().send(new ResponseHandler<UpdateTermsAndConditionResponse>() {

            @Override
            public void onSuccess(final HttpResponse<UpdateTermsAndConditionResponse> hf) {
                super.onSuccess(hf);
                final UpdateTermsAndConditionResponse response = hf.getData();
                // A missing or non-SUCCESS status is handled like an error, even though the HTTP
                // call succeeded.
                if (response.getStatus() == null||!response.getStatus().equals(Outcome.SUCCESS)) {
                    EventBus.getDefault().post(new IndexHolder(R.string.vco_common_error_somethingWentWrong));
                } else {
                    // A returned access token is saved with its expiry through setRefreshToken;
                    // the auth type switches to password login only when a non-empty refresh token
                    // arrives with it.
                    if (response.access_token != null) {
                        SessionManager.getInstance().setRefreshToken(response.access_token, response.expires_in);
                        if (response.refresh_token != null && !response.refresh_token.isEmpty()) {
                            SessionManager.getInstance().storeEncryptedTokens(response.refresh_token);
                            SettingsManager.getInstance().setAuthType(SettingsManager.AuthType.OAUTH_LOGIN_WITH_PASSWORD);
                        }
                    }

                    // A non-empty refresh token is stored even when no access token came back.
                    if (response.refresh_token != null && response.refresh_token.length() > 0) {
                        SessionManager.getInstance().storeEncryptedTokens(response.refresh_token);
                    }
                    // A token-verification sign-in continues through the state machine; any other
                    // sign-in records a LOGIN campaign event and posts TrailHolder.
                    if (verifyToken) {
                        SessionStateMachine.INSTANCE.pushState(new CancelEvent());
                    } else {
                        SessionController.getInstance().recordEvent(SessionController.CampaignEventType.LOGIN, "", "");
                        EventBus.getDefault().post(new TrailHolder());
                    }
                }
            }

            @Override
            public void onError(final HttpResponse<UpdateTermsAndConditionResponse> response) {
                super.onError(response);

                final ApiError error = response.getError();
                // Codes 408 and 404, and any code above 500, show the discard-changes title
                // string; 500 itself, 401 or a missing error fall through to the generic message.
                if (error != null && (error.getStatus() == 408 || error.getStatus() == 404 || error.getStatus() > 500)) {
                    EventBus.getDefault().post(new IndexHolder(R.string.vco_common_alert_discardChangesTitle));
                } else {
                    EventBus.getDefault().post(new IndexHolder(R.string.vco_common_error_somethingWentWrong));
                }
            }

        });

    }

}
