/*
 * Runs a two-factor step-up challenge. start stores the challenge question and the step that
 * triggered it, then shows the challenge screen. submitChallengeAnswers copies the stored
 * challenge fields and the user's answers into a request, posts it, and pushes the next session
 * state based on the response status. The challenge, the pending step and the last token response
 * live in fields of one lazily created instance, so start must run before a submission or any of
 * the index accessors, and clear resets them. A missing required field, a null status or an
 * unknown status each push a sign-in redirect state with a generic error message.
 */
package com.pelvinex.internal;

import android.text.TextUtils;
import android.util.SparseArray;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.utils.CheckoutConstants;
import com.pelvinex.checkout.utils.ErrorCodeMapper;
import com.pelvinex.checkout.model.walletservices.external.common.ProfileType;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ChallengeManager extends BaseManager {

    private static ChallengeManager instance = null;
    private static final String TAG = ChallengeManager.class.getSimpleName();
    private volatile SettingsManager sessionState = null;
    /**
     * Rebuilt on every submission and dropped by clear; it holds the fields and answers of the
     * attempt in progress.
     */
    private TwoFactorAnswerRequest request = null;
    /**
     * The step taken from the state given to start. After a SUCCESS response it decides between
     * cancelling and continuing, and for new terms it is passed on to the terms list state.
     */
    private AuthState.AuthStep pendingAction;

    // 2fa
    public Question challengeInfo = null;
    /**
     * Replaced by an empty response at the start of each submission, then by the server's data
     * when the call succeeds.
     */
    public DeviceTokenResponse tokenResponse = null;

    /**
     * Creates the instance on first use and returns that same instance on every later call.
     */
    public static ChallengeManager getInstance() {
        if (instance == null) {
            instance = new ChallengeManager();
        }
        return instance;
    }

    /**
     * Shows the step-up challenge screen for the given auth state.
     */
    public final void start(final AuthState state) {

        // use the challenge info of the state, or the one from the last login response
        challengeInfo = state.getSession() != null ?
                state.getSession() :
                AuthManager.getInstance().getLoginResponse().getChallengeInfo();

        // Kept so the response handler of a later submitChallengeAnswers call knows which flow the
        // challenge interrupted.
        pendingAction = state.getStep();

        // The fragment shows the state's message, such as the "identity not confirmed" text set
        // when the server asks for another round.
        StepUpFragment challengeFrag = StepUpFragment.newInstance(state.getMessage());
        if (VisaActivity.getInstance() != null) {
            VisaActivity
                    .getInstance()
                    .addFragmentToView(challengeFrag, false, false);
        }
        // The fragment is registered as a listener even when no activity is available to display
        // it.
        BaseManager.addListener(challengeFrag);
    }

    /**
     * Builds a two-factor answer request from the challenge info and the given answers and sends it to the server.
     * The next state depends on the status of the response.
     */
    public final void submitChallengeAnswers(final VisaActivity activity, String transactionId, SparseArray questions) {

        // Each call starts from a new request, so answers from an earlier attempt are never
        // resent.
        request = new TwoFactorAnswerRequest();
        tokenResponse = new DeviceTokenResponse();

        // When start has not stored a challenge, the method returns without a request and without
        // pushing any state.
        if (challengeInfo != null) {
            // turn this form into a TwoFactorAnswerRequest
            if (!TextUtils.isEmpty(challengeInfo.getQuestionId())) {
                // Question id, answer value, answer text and question code are required. If any of
                // them is empty, a redirect is pushed and the method returns before any network
                // call. Answer id and transaction id are optional and are set only when present.
                request.setQuestionId(challengeInfo.getQuestionId());
            } else {
                ChallengeSignInRedirect state = new ChallengeSignInRedirect(activity.getString(R.string.vco_common_error_somethingWentWrong));
                SessionStateMachine.INSTANCE.pushState(state);
                return;
            }

            if (!TextUtils.isEmpty(challengeInfo.getAnswerValue())) {
                request.setAnswerValue(challengeInfo.getAnswerValue());
            } else {
                ChallengeSignInRedirect state = new ChallengeSignInRedirect(activity.getString(R.string.vco_common_error_somethingWentWrong));
                SessionStateMachine.INSTANCE.pushState(state);
                return;
            }

            if (!TextUtils.isEmpty(challengeInfo.getAnswerId())) {
                request.setAnswerId(challengeInfo.getAnswerId());
            }

            if (!TextUtils.isEmpty(challengeInfo.getAnswerText())) {
                request.setAnswerText(challengeInfo.getAnswerText());
            } else {
                ChallengeSignInRedirect state = new ChallengeSignInRedirect(activity.getString(R.string.vco_common_error_somethingWentWrong));
                SessionStateMachine.INSTANCE.pushState(state);
                return;
            }

            if (!TextUtils.isEmpty(challengeInfo.getQuestionCode())) {
                request.setQuestionCode(challengeInfo.getQuestionCode());
            } else {
                ChallengeSignInRedirect state = new ChallengeSignInRedirect(activity.getString(R.string.vco_common_error_somethingWentWrong));
                SessionStateMachine.INSTANCE.pushState(state);
                return;
            }

            if (!TextUtils.isEmpty(transactionId)) {
                request.setTransactionId(transactionId);
            }

            // Only the array's values are copied, in ascending key order. For example, answers
            // stored under keys 2 and 0 are added as key 0's answer first. An empty array is
            // handled like a missing required field.
            if (questions.size() > 0) {
                for (int i = 0; i < questions.size(); i++) {
                    ((List) request.getAnswerList()).add(questions.valueAt(i));
                }
            } else {
                ChallengeSignInRedirect state = new ChallengeSignInRedirect(activity.getString(R.string.vco_common_error_somethingWentWrong));
                SessionStateMachine.INSTANCE.pushState(state);
                return;
            }

            request.setUserId("ARMGUID");

            // Marks the request as the challenge-advice step, sent from the mobile SDK channel.
            RequestContext context = new RequestContext();
            context.setContext(FlowStep.CHALLENGE_ADVICE);
            context.setSubContext(ClientType.MOBILE_SDK);
            context.setChannel(ChannelType.MobileSdk);
            context.setEventSource(ProfileType.LightboxTW);
            request.setContext(context);

            // The call authorizes with the stored refresh token as a bearer token. It sends the
            // stored device id, or an empty string when none is stored. Params 2 to 4 carry the
            // analytics action, a flag and the error-action key taken from ErrorCodeMapper.
            ApiRequest<DeviceTokenResponse> challengeRequest =
                    new ApiRequest.Builder<DeviceTokenResponse>()
                            .path("/apps/vxo-mobile/oauth2/token/2fa")
                            .method(HttpMethod.POST)
                            .header("X-CORRELATION-ID", SessionManager.getInstance().getDeviceKeyHolder())
                            .header("Accept", "application/json")
                            .header("content-type", "application/json; charset=UTF-8")
                            .header("dfpSessionId", SessionManager.getInstance().getSessionToken())
                            .header("Authorization", "Bearer " + SessionManager.getInstance().getRefreshToken())
                            .header("deviceID", com.pelvinex.checkout.utils.PreferenceStore.getInstance().getString("vco_deviceId", ""))
                            .jsonBody(request)
                            .responseClass(DeviceTokenResponse.class)
                            .param(2, CheckoutConstants.AnalyticsAction.CHALLENGE_QUESTIONS_ANSWERED.toString())
                            .param(3, "true")
                            .param(4, ErrorCodeMapper.verifyChallengeAction)
                            .build();
            challengeRequest.send(new ResponseHandler<DeviceTokenResponse>() {
                @Override
                public void onSuccess(HttpResponse<DeviceTokenResponse> response) {

                    super.onSuccess(response);

                    tokenResponse = response.getData();

                    // A response without a status is handled like a failure and redirects to
                    // sign-in.
                    if (tokenResponse.getStatus() != null) {

                        // CHALLENGE means the answers were not accepted. A new AuthState built
                        // from the response is pushed with the "identity not confirmed" message,
                        // or with an empty message when no activity exists.
                        if (tokenResponse.getStatus().equals(ChallengeResult.CHALLENGE)) {
                            AuthState state = new AuthState(tokenResponse);
                            state.setMessage(VisaActivity.getInstance() != null ? VisaActivity.getInstance().getString(R.string.vco_common_error_identityNotConfirmed) : "");
                            SessionStateMachine.INSTANCE.pushState(state);
                        } else if (tokenResponse.getStatus().equals(ChallengeResult.SUCCESS)) {
                            // SUCCESS saves the access token together with its expiry through
                            // setRefreshToken. It then sets the auth type to password login.
                            if (tokenResponse.access_token != null) {
                                SessionManager.getInstance().setRefreshToken(tokenResponse.access_token, tokenResponse.expires_in);
                                SettingsManager.getInstance().setAuthType(SettingsManager.AuthType.OAUTH_LOGIN_WITH_PASSWORD);
                            }

                            //Setup persistent token
                            if (tokenResponse.refresh_token != null && tokenResponse.refresh_token.length() > 0) {
                                // The long-lived refresh token is stored encrypted, but only when
                                // it is non-empty.
                                SessionManager.getInstance().storeEncryptedTokens(tokenResponse.refresh_token);
                            }
                            // If the challenge interrupted token verification, a CancelEvent ends
                            // that flow. Otherwise a TrailHolder event lets the normal flow
                            // continue. In both cases a login campaign event is then recorded.
                            if (pendingAction == AuthState.AuthStep.VERIFY_TOKEN) {
                                SessionStateMachine.INSTANCE.pushState(new CancelEvent());
                            } else {
                                EventBus.getDefault().post(new TrailHolder());
                            }
                            SessionController.getInstance().recordEvent(SessionController.CampaignEventType.LOGIN, "", "");
                        } else if (tokenResponse.getStatus().equals(ChallengeResult.ACCEPT_NEW_TERMS)) {
                            // ACCEPT_NEW_TERMS stores the access token and the device id from the
                            // response. That device id is the one later challenge requests send in
                            // their deviceID header.
                            List<TermsEntry> pendingVme = tokenResponse.getTcEntryInfo();

                            if (tokenResponse.access_token != null) {
                                SessionManager.getInstance().setRefreshToken(tokenResponse.access_token, tokenResponse.expires_in);
                                com.pelvinex.checkout.utils.PreferenceStore.getInstance().putString("vco_deviceId", tokenResponse.deviceID);
                            }

                            List<TermsEntry> pendingTc = tokenResponse.tncEntryInfo;

                            // The first list is used when it is non-empty, otherwise the second.
                            // For example, an empty first list and a second list with two entries
                            // give a terms state with those two entries. When both lists are null
                            // or empty, the user is redirected to sign-in.
                            if ((pendingVme != null && pendingVme.size() > 0)
                                    || (pendingTc != null && pendingTc.size() > 0)) {
                                SessionStateMachine.INSTANCE.pushState(new ItemListState(pendingVme != null && pendingVme.size() > 0 ? pendingVme : pendingTc, pendingAction));
                            } else {
                                ChallengeSignInRedirect state = new ChallengeSignInRedirect(activity.getString(R.string.vco_common_error_somethingWentWrong));
                                SessionStateMachine.INSTANCE.pushState(state);
                            }
                        } else {
                            // Any other status value also redirects to sign-in.
                            ChallengeSignInRedirect state = new ChallengeSignInRedirect(activity.getString(R.string.vco_common_error_somethingWentWrong));
                            SessionStateMachine.INSTANCE.pushState(state);
                        }
                    } else {
                        ChallengeSignInRedirect state = new ChallengeSignInRedirect(activity.getString(R.string.vco_common_error_somethingWentWrong));
                        SessionStateMachine.INSTANCE.pushState(state);
                    }
                }

                @Override
                public void onError(HttpResponse<DeviceTokenResponse> response) {
                    super.onError(response);
                    SessionManager sessionManager = SessionManager.getInstance();
                    ErrorCodeMapper.getErrorResId(response);
                    // Any HTTP error ends the session by logging out; no retry state is pushed.
                    sessionManager.logout();
                }
            });
        }
    }

    @Override
    public final void clear() {
        // After this, getChallengeCount returns 0 and hasChallengeAt returns false until start
        // runs again.
        this.sessionState = null;
        this.challengeInfo = null;
        this.request = null;
        this.tokenResponse = null;
        this.pendingAction = null;
    }

    public final int getChallengeCount() {
        // Returns the number of sub-questions, or 0 when there is no challenge or its list is null
        // or empty. For example, a challenge with three sub-questions gives 3.
        return challengeInfo == null || (challengeInfo.getSubQuestionList() != null && challengeInfo.getSubQuestionList().size() == 0) ||
                challengeInfo == null || challengeInfo.getSubQuestionList() == null || challengeInfo.getSubQuestionList().size() <= 0 ?
                0 : challengeInfo.getSubQuestionList().size();
    }

    public final boolean hasChallengeAt(int position) {
        // Only emptiness is checked before the get call, so position must be below the list size.
        // The result is true when the entry at that position is non-null.
        return challengeInfo != null &&
                challengeInfo.getSubQuestionList() != null &&
                challengeInfo.getSubQuestionList().size() > 0 &&
                challengeInfo.getSubQuestionList().get(position) != null;

    }

    public final String getChallengeText(int position) {
        if (hasChallengeAt(position)) {
            // Returns the entry's sub-question id, or null when there is no entry at that
            // position.
            SecurityQuestion subQuestion = challengeInfo.getSubQuestionList().get(position);
            return subQuestion != null ? subQuestion.getSubQuestionId() : null;
        }
        return null;
    }

    public final AnswerType getChallengeType(int position) {
        if (hasChallengeAt(position)) {
            SecurityQuestion question = challengeInfo.getSubQuestionList().get(position);
            // Returns the sub-question's answer type, or null when there is no entry, mirroring
            // getChallengeText.
            return question != null ? question.getAnswerType() : null;
        }
        return null;

    }

    public final AuthState.AuthStep getPendingAction() {
        return pendingAction;
    }
}
