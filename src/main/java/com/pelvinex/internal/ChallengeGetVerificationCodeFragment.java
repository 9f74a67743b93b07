/*
 * Shows the screen that sends a one-time code to the user's email so they can finish a sign-in
 * challenge, and asks for that code to be sent when Continue is pressed. The email comes in
 * through the fragment arguments set by newInstance and is read back in onCreate. That email is
 * what the click listener passes to AuthManager.resendOtp. The fragment stays registered on the
 * default EventBus from onCreate to onDestroy, and error events that arrive on the main thread are
 * shown through showError.
 */
package com.pelvinex.internal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.utils.AnalyticsLogger;
import com.pelvinex.checkout.utils.AnalyticsLogger.CheckoutType;
import com.pelvinex.checkout.utils.AnalyticsLogger.EventType;
import com.pelvinex.checkout.utils.AnalyticsLogger.ParamsBuilder;
import com.pelvinex.checkout.utils.AnalyticsLogger.TrackingEvent;
import com.pelvinex.checkout.utils.CheckoutConstants;

import de.greenrobot.event.EventBus;

public class ChallengeGetVerificationCodeFragment extends CheckoutFragment {
    /**
     * Text Fields
     */
    String email;

    /**
     * Buttons
     */
    private Button continueButton;

    /**
     * TextViews
     */
    private TextView emailView;
    /**
     * Argument key shared by newInstance, which writes the email, and onCreate, which reads it.
     */
    private static String EMAIL_ARG = "emailID";
    private final static String CANONICAL_NAME = ChallengeGetVerificationCodeFragment.class
            .getCanonicalName();
    private LinearLayout emailInfoLayout;

    /**
     * Create the fragment through this factory. onCreate calls getArguments().getString with no
     * null check, so a fragment built without arguments fails there.
     */
    public static ChallengeGetVerificationCodeFragment newInstance(String email) {
        ChallengeGetVerificationCodeFragment fragment = new ChallengeGetVerificationCodeFragment();
        Bundle args = new Bundle();
        args.putString(EMAIL_ARG, email);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The greenrobot EventBus throws if the same subscriber registers twice, so the check
        // guards against onCreate running again on the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        email = getArguments().getString(EMAIL_ARG);
        setHasOptionsMenu(true);
    }





    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.vco_fragment_challenge_get_verification_code, null);

        screen = AnalyticsScreen.LOGIN_CHALLENGE_GENERATE_OTP;
        emailView = (TextView) rootView.findViewById(R.id.com_pelvinex_checkout_tv_emailID);
        emailInfoLayout = (LinearLayout) rootView.findViewById(R.id.com_pelvinex_checkout_tv_email_info);
        continueButton = (Button) rootView.findViewById(R.id.com_pelvinex_checkout_bt_continue);

        // For phone-number logins the email block is hidden and email is replaced by a resource
        // string. That string is then the value the Continue listener passes to resendOtp.
        if (SettingsManager.getInstance().isPhoneNumberUserLogin()) {
            emailInfoLayout.setVisibility(View.GONE);
            email = getResources().getString(R.string.com_pelvinex_checkout_no_email_info);
        } else {
            emailView.setText(email);
        }
        // Start with any error or alert from an earlier display hidden before the error views are
        // bound.
        hideError();
        hideAlert();
        bindErrorViews(rootView);
        continueButton.setOnClickListener(new ContinueClickListener(this));

        bindLegalLinks(rootView);
        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in onCreate, so events reach the fragment for its whole
        // life and not only while it is resumed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final String getScreenName() {
        return CANONICAL_NAME;
    }

    @Override
    public final void onBackPressed() {
        // When this is the only back-stack entry, the stack is popped back to the SignInFragment3
        // tag instead of a single pop.
        if (getActivity().getSupportFragmentManager().getBackStackEntryCount() == 1) {
            VisaActivity.getInstance().popTillThisFragment(SignInFragment3.TAG);
        } else {
            VisaActivity.getInstance().popBackOnce();
        }
    }

    /**
     * EventBus calls this on the main thread because of its method name. The event's getMessage()
     * holds a string resource id, which is resolved here.
     */
    public void onEventMainThread(IntWrapper event) {
        showError(getResources().getString(event.getMessage()));
    }

    static final class ContinueClickListener implements android.view.View.OnClickListener {
        private ChallengeGetVerificationCodeFragment fragment;

        ContinueClickListener(ChallengeGetVerificationCodeFragment challengegetverificationcodefragment) {
            fragment = challengegetverificationcodefragment;
        }

        @Override
        public final void onClick(View view) {
            // The click is reported to analytics before the code is requested, and the
            // button-click tracking comes after the request.
            AnalyticsManager.getInstance().reportInfo
                    (AnalyticsLogger.buildParams(new ParamsBuilder().setActionType(TrackingEvent.BUTTON_CLICK)
                            .setEventType(EventType.CLICK).setFlowType(CheckoutType.SCREEN)
                            .setCallback(fragment.screen)));
            AuthManager.getInstance().resendOtp(fragment.email);
            EventTracker.getInstance().trackButtonClick(CheckoutConstants.ButtonType.CONTINUE);
        }
    }
}
