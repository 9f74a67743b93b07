/*
 * Shows the challenge-type screen and hands each of its three links to a listener that reports
 * analytics and moves the session on. newInstance stores the email in the arguments bundle, and
 * onCreate reads it back into the package-visible email field that ReceiveVerificationCodeListener
 * uses. Because of this, the fragment must be built through newInstance, or getArguments returns
 * null. onCreateView inflates the layout, sets the analytics screen that every listener passes as
 * its callback, and attaches the listeners. A back press pops the stack to the sign-in fragment.
 */
package com.pelvinex.internal;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.utils.CheckoutTextUtils;

/**
 *  Challenge Type screen. The customer can click on the confirm account details link,
 *  request a verification code by clicking on the verification code link,
 *  or sign in as a different user.
 **/
public class ChallengeTypeFragment extends CheckoutFragment {
    private TextView cardNumberChallengeView;
    private TextView verificationCodeView;
    private TextView signInDiffUserView;
    /**
     * Bundle key written by newInstance and read by onCreate. Both must use the same value, or the
     * email is lost.
     */
    private static String EMAIL_ID_KEY = "emailID";
    private Context context;
    String email;
    /**
     * Returned as the screen name. CollectOtpCodeFragment passes it to popTillThisFragment, so
     * renaming the class changes where a back press on that screen lands.
     */
    public static final String CLASS_NAME = ChallengeTypeFragment.class
            .getCanonicalName();
    static final String SIMPLE_NAME = ChallengeTypeFragment.class
            .getSimpleName();

    public static ChallengeTypeFragment newInstance(final String email) {
        final ChallengeTypeFragment fragment = new ChallengeTypeFragment();
        final Bundle bundle = new Bundle();
        bundle.putString(EMAIL_ID_KEY, email);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        email = getArguments().getString(EMAIL_ID_KEY);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, final Bundle savedInstanceState) {
        context = inflater.getContext();
        rootView = inflater.inflate(
                R.layout.vco_fragment_challenge_type_index, null);
        // Set before the listeners are attached. Each listener reads fragment.screen when it is
        // clicked and uses it as the analytics callback.
        screen = AnalyticsScreen.LOGIN_CHALLENGE_INDEX;

        cardNumberChallengeView = (TextView) rootView
                .findViewById(R.id.com_pelvinex_checkout_tvCardNumberChallenge);
        verificationCodeView = (TextView) rootView
                .findViewById(R.id.com_pelvinex_checkout_tvVerificationCode);
        signInDiffUserView = (TextView) rootView
                .findViewById(R.id.com_pelvinex_checkout_tvSignInDiffUser);

        CheckoutTextUtils.setRightArrowIcon(context, signInDiffUserView);

        // The screen opens with the error and alert areas hidden.
        hideError();
        hideAlert();

        cardNumberChallengeView
                .setOnClickListener(new ConfirmAccountDetailsListener(this));
        verificationCodeView
                .setOnClickListener(new ReceiveVerificationCodeListener(this));
        signInDiffUserView
                .setOnClickListener(new SignInDifferentUserListener(this));
        bindLegalLinks(rootView);

        return rootView;
    }

    @Override
    public final String getScreenName() {
        return CLASS_NAME;
    }

    @Override
    public final void onBackPressed() {
        // Go to sign In fragment
        VisaActivity.getInstance().popTillThisFragment(SignInFragment3.TAG);
    }
}
