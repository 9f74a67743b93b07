/*
 * A dialog fragment that shows a titled HTML message with agree and disagree buttons for the
 * create-account flow. The request code picks which consent dimension is recorded:
 * TERMS_RESPONSE_CODE sets explicit consent and INTL_SANCTIONS_RESPONSE_CODE sets sanctions
 * consent. On agree, the request code is posted as a CodeMessage on the default EventBus. On
 * disagree, the choice is only recorded and the dialog is dismissed. newInstance stores the ids in
 * both fields and arguments so that onCreate can restore them when the fragment is recreated.
 */
package com.pelvinex.checkout.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.utils.CheckoutConstants;
import com.pelvinex.checkout.utils.CheckoutTextUtils;
import com.pelvinex.checkout.utils.TrackingDimension;
import com.pelvinex.internal.EventTracker;
import com.pelvinex.internal.SettingsManager;
import com.pelvinex.internal.CodeMessage;

import de.greenrobot.event.EventBus;

public class CreateAccountTermsAndConditionsDialog extends DialogFragment {

    private static final String TAG = CreateAccountTermsAndConditionsDialog.class.getSimpleName();
    /**
     * These are string resource ids and the request code; onCreate reloads them from the
     * arguments.
     */
    private int titleId;
    private int messageId;
    private int requestCode;
    private static final String ARG_TITLE_ID = "titleId";
    private static final String ARG_MESSAGE_ID = "messageId";
    private static final String ARG_REQUEST_CODE = "requestCode";

    /**
     * These values are compared against requestCode in both button handlers. Any other code
     * records no consent dimension, but it still tracks the click and posts on agree.
     */
    public static final int TERMS_RESPONSE_CODE = 100;
    public static final int INTL_SANCTIONS_RESPONSE_CODE = 101;

    public CreateAccountTermsAndConditionsDialog() {
    }

    public static CreateAccountTermsAndConditionsDialog newInstance(int requestCode, int titleId, int messageId) {
        CreateAccountTermsAndConditionsDialog dialog = new CreateAccountTermsAndConditionsDialog();

        // The fields are set directly for immediate use. The same values go into the arguments
        // Bundle, which survives recreation through the no-argument constructor, unlike the
        // fields.
        dialog.titleId = titleId;
        dialog.messageId = messageId;
        dialog.requestCode = requestCode;
        Bundle args = new Bundle();
        args.putInt(ARG_TITLE_ID, titleId);
        args.putInt(ARG_MESSAGE_ID, messageId);
        args.putInt(ARG_REQUEST_CODE, requestCode);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // The current field values act as defaults, so a missing key leaves the field
            // unchanged.
            titleId = args.getInt(ARG_TITLE_ID, titleId);
            messageId = args.getInt(ARG_MESSAGE_ID, messageId);
            requestCode = args.getInt(ARG_REQUEST_CODE, requestCode);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The anonymous click listeners need the fragment's requestCode, and inside them "this"
        // would refer to the listener, so the fragment is captured here.
        final CreateAccountTermsAndConditionsDialog dialogFragment = this;

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.vco_create_account_terms_dialog, null);
        TextView message = (TextView) view.findViewById(R.id.terms_and_conditions_msg);

        Spanned htmlText = Html.fromHtml(getResources().getString(messageId));
        SpannableStringBuilder builder = new SpannableStringBuilder(htmlText);

        // The URL spans are collected into an array first, so the loop works on a fixed list while
        // the builder is changed.
        Object[] spans = builder.getSpans(0, htmlText.length(), URLSpan.class);

        for (Object span : spans)
        {
            // Each link in the HTML is handed to CheckoutTextUtils together with this fragment and
            // the configured locale.
            CheckoutTextUtils.replaceUrlSpanWithDialog(builder, ((URLSpan)span), this, SettingsManager.getInstance().getLocale());
        }

        message.setText(builder);
        message.setLinksClickable(true);
        // LinkMovementMethod is needed for the spans in the TextView to react to taps.
        message.setMovementMethod(LinkMovementMethod.getInstance());
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(
                getActivity());
        alertDialogBuilder.setTitle(titleId);
        alertDialogBuilder.setView(view);
        alertDialogBuilder.setPositiveButton(R.string.vco_createAccount_label_agree,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if(CreateAccountTermsAndConditionsDialog.TERMS_RESPONSE_CODE == dialogFragment.requestCode)
                        {

                            EventTracker.getInstance().setDimension(TrackingDimension.EXPLICIT_CONSENT, "True");
                        }
                        else if(CreateAccountTermsAndConditionsDialog.INTL_SANCTIONS_RESPONSE_CODE == dialogFragment.requestCode)
                        {
                            EventTracker.getInstance().setDimension(TrackingDimension.OFAC_CONSENT, "True");
                        }

                        EventTracker.getInstance().trackButtonClick(CheckoutConstants.ButtonType.AGREE);

                        // Subscribers tell which dialog was agreed to by the request code carried
                        // in the message.
                        EventBus.getDefault().post(new CodeMessage(dialogFragment.requestCode));
                    }
                });
        alertDialogBuilder.setNegativeButton(R.string.vco_createAccount_btn_disagree, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // [GA] user has declined the terms and conditions in the create account flow.
                if(CreateAccountTermsAndConditionsDialog.TERMS_RESPONSE_CODE == dialogFragment.requestCode)
                {
                    EventTracker.getInstance().setDimension(TrackingDimension.EXPLICIT_CONSENT, "False");
                }
                else if(CreateAccountTermsAndConditionsDialog.INTL_SANCTIONS_RESPONSE_CODE == dialogFragment.requestCode)
                {
                    EventTracker.getInstance().setDimension(TrackingDimension.OFAC_CONSENT, "False");
                }

                EventTracker.getInstance().trackButtonClick(CheckoutConstants.ButtonType.DISAGREE);
                // Only the disagree path dismisses the dialog explicitly; it posts no EventBus
                // message.
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        return alertDialog;
    }


}
