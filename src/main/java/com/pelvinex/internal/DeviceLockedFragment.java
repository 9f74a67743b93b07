/*
 * Shows a locked-account or locked-device message whose text comes from the fragment arguments,
 * and offers only a way back to the merchant. onCreate reads the arguments and picks the analytics
 * screen. onCreateView fills the views and wires the return button, and both that button and the
 * back key end in confirmExit for that screen.
 */
package com.pelvinex.internal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.utils.AnalyticsLogger;
import com.pelvinex.checkout.utils.CheckoutConstants;

public class DeviceLockedFragment extends CheckoutFragment {

    private static String LOG_TAG = DeviceLockedFragment.class.getCanonicalName();

    private TextView adviceTextView;

    private TextView titleView;

    private Button returnButton;

    private boolean isForgotPassword;

    private int errorMessageRes;

    /**
     * Arguments must hold "isForgotPassword" and a valid string resource under "errorMessage". A
     * missing int reads as 0, and getString in onCreateView would then throw
     * Resources.NotFoundException.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        isForgotPassword = getArguments().getBoolean("isForgotPassword");
        errorMessageRes = getArguments().getInt("errorMessage");
        if (isForgotPassword) {
            screen = AnalyticsScreen.OTP_DEVICE_LOCKED;
        } else {
            screen = AnalyticsScreen.LOGIN_OTP_CODE_ACCOUNT_LOCKED;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.vco_fragment_device_locked, null);
        returnButton = (Button) rootView.findViewById(R.id.com_pelvinex_checkout_bt_return_to_merchant);
        titleView = (TextView) rootView.findViewById(R.id.com_pelvinex_checkout_tv_device_locked_title);
        adviceTextView = (TextView) rootView.findViewById(R.id.com_pelvinex_checkout_tv_device_locked_advice_text);
        adviceTextView.setText(getResources().getString(errorMessageRes));
        // Only the locked-account case replaces the title; the forgot-password case keeps the
        // layout's own title.
        if (!isForgotPassword) {
            titleView.setText(R.string.vco_signin_alertTitle_accountLocked);
        }

        bindErrorViews(rootView);
        bindAlertViews(rootView);
        bindLegalLinks(rootView);

        // The click is recorded twice, once in EventTracker and once as an analytics event
        // carrying the current screen, before the exit confirmation.
        returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.getInstance().trackButtonClick(CheckoutConstants.ButtonType.RETURN_TO_MERCHANT);
                AnalyticsManager.getInstance().reportInfo(AnalyticsLogger.buildParams(
                        new AnalyticsLogger.ParamsBuilder()
                                .setActionType(AnalyticsLogger.TrackingEvent.BUTTON_CLICK)
                                .setEventType(AnalyticsLogger.EventType.CLICK)
                                .setFlowType(AnalyticsLogger.CheckoutType.SCREEN)
                                .setCallback(screen)));
                currentVisaActivity().confirmExit(screen);
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public final String getScreenName() {
        return LOG_TAG;
    }

    /**
     * Back does the same as the return button, but without the tracking calls.
     */
    @Override
    public final void onBackPressed() {
        VisaActivity.getInstance().confirmExit(screen);
    }

}
