/*
 * Shows the "code not sent" screen, which offers to resend a verification code for either the
 * forgot-password flow or login, chosen by the isForgotPassword argument. onCreate reads the email
 * and the flag and picks the analytics screen. onCreateView registers on the default EventBus,
 * renders the advice text with its links and attaches ResendCodeClickListener. That listener calls
 * resendCode, which posts an event carrying the email. WebPage events received on the bus push
 * either a sign-in or a sign-up state. The bus registration lasts from onCreateView to
 * onDestroyView.
 */
package com.pelvinex.internal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.utils.CheckoutConstants;

import de.greenrobot.event.EventBus;

public class CodeNotSentFragment extends CheckoutFragment {
    /**
     * Filled by the static initializer before any instance exists. onCreate reads it to build the
     * key it looks up the email with.
     */
    private static byte[] stringData = null;
    private String email;
    private boolean isForgotPassword;
    private TextView adviceTextView;
    private TextView resendLinkView;
    private static String CLASS_NAME;

    static {
        // The static block runs this at class load, so stringData is always set before any
        // onCreate reads it.
        initStringData();
        CLASS_NAME = CodeNotSentFragment.class.getCanonicalName();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        Bundle args = getArguments();
        // build the argument key from the encoded byte table
        final byte[] data = stringData;
        // The loop writes exactly six bytes. The first is the starting value; each later one is
        // the previous value plus the next table entry minus 7. It reads table indexes 4 through
        // 8, and the byte cast keeps only the low eight bits of each sum.
        final byte[] keyBytes = new byte[6];
        int value = 117;
        int dataIndex = 3;
        int keyIndex = 0;
        while (true) {
            keyBytes[keyIndex] = (byte) value;
            if (keyIndex == 5) {
                break;
            }
            dataIndex++;
            value = data[dataIndex] + value - 7;
            keyIndex++;
        }
        // The (byte[], int) String constructor makes one char per byte with the given high byte,
        // here 0. intern returns the pooled instance of that string.
        this.email = args.getString(new String(keyBytes, 0).intern());
        // A missing boolean reads as false, which selects the login screen below.
        this.isForgotPassword = getArguments().getBoolean("isForgotPassword");

        // false maps to case 0 and the login OTP screen; true falls to the default branch and the
        // other OTP code-not-sent screen.
        switch ((isForgotPassword) ? 1 : 0) {
            case 0:
                screen = AnalyticsScreen.LOGIN_OTP_CODE_NOT_SENT;
                break;
            default:
                screen = AnalyticsScreen.OTP_CODE_NOT_SENT;
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // The guard prevents a second registration if the view is re-created, because EventBus
        // throws on a duplicate register.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        rootView = layoutInflater.inflate(R.layout.vco_forgot_password_code_not_sent, null);
        adviceTextView = (TextView) rootView.findViewById(R.id.com_pelvinex_checkout_tv_code_not_sent_advicetext);
        resendLinkView = (TextView) rootView.findViewById(R.id.com_pelvinex_checkout_tv_resend_code);
        setHtmlLinks(R.string.vco_otp_label_dontSeeEmailAdvicetext,
                adviceTextView, false,
                getResources().getColor(
                        R.color.com_pelvinex_checkout_global_font_hyperlink));
        resendLinkView.setOnClickListener(new ResendCodeClickListener(this));
        bindLegalLinks(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the superclass tears the view down, matching the registration made in
        // onCreateView.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public final String getScreenName() {
        return CLASS_NAME;
    }

    @Override
    public final void onBackPressed() {
        // Pops one entry, whereas the challenge screens pop back to a named fragment.
        VisaActivity.getInstance().popBackOnce();
    }

    /**
     * from resend link
     */
    public final void resendCode() {

        // Both branches carry the email. Forgot-password posts a LabelEvent and login posts a
        // StringWrapper; whichever subscribers handle those types perform the resend.
        if (isForgotPassword) {
            EventBus.getDefault().post(new LabelEvent(email));
        }
        else {
            EventBus.getDefault().post(new StringWrapper(email));
        }

    }

    @SuppressWarnings("unused")
    public void onEvent(WebPage page) {
        // TextUtils.equals accepts a null name, which matches neither branch, so such a page is
        // ignored.
        if (TextUtils.equals("signin", page.getName())) {
            TextFlagDefault signInEvent = new TextFlagDefault(null, false);
            SessionStateMachine.INSTANCE.pushState(signInEvent);


            EventTracker.getInstance().trackLinkClick(
                    CheckoutConstants.UiAction.SIGN_IN);
        } else if (TextUtils.equals("signup", page.getName())) {
            final TagHolder signUpState = new TagHolder();
            SessionStateMachine.INSTANCE.pushState(signUpState);

            EventTracker.getInstance().trackLinkClick(
                    CheckoutConstants.UiAction.SIGN_UP);
        }


    }

    private static void initStringData() {
        stringData = new byte[]{31, 91, -5, 122, 5, -7, 20, -34, 34};
    }

}
