/*
 * Shows a list dialog of actions for one selected payment card or shipping address and sends the
 * chosen action into the checkout flow. Each full constructor fixes the mode (card or address) and
 * the selection. onCreateDialog builds the item labels from string resources, then matches the
 * tapped label against those same resources to pick an action. Edits either request a login result
 * through AuthManager when the auth type is OAUTH_LOGIN_WITH_FP, or push a state onto
 * SessionStateMachine. Deletes first report an analytics click, then show a confirmation alert
 * through VisaActivity. Any dismissal clears the settings flag that marks a review-and-continue
 * action as taken.
 */
package com.pelvinex.checkout.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Window;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.model.walletservices.external.common.PaymentCard;
import com.pelvinex.checkout.model.walletservices.external.common.VerifiedAddress;
import com.pelvinex.checkout.utils.AnalyticsLogger;
import com.pelvinex.checkout.utils.DialogHolder;
import com.pelvinex.checkout.utils.DialogType;
import com.pelvinex.internal.AnalyticsManager;
import com.pelvinex.internal.AuthManager;
import com.pelvinex.internal.AuthModeHolder;
import com.pelvinex.internal.CardContextEvent;
import com.pelvinex.internal.CardEvent;
import com.pelvinex.internal.FlowAction;
import com.pelvinex.internal.IntentData;
import com.pelvinex.internal.NameHolder;
import com.pelvinex.internal.AnalyticsScreen;
import com.pelvinex.internal.SessionStateMachine;
import com.pelvinex.internal.SettingsManager;
import com.pelvinex.internal.WalletShippingHolder;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ReviewAndContinueTrayActionsDialog extends DialogFragment {

    /**
     * Actions a tray menu can offer; the click handler below identifies items by their label text,
     * not by these constants.
     */
    public static enum ReviewAndContinueTrayOptions {
        PAYMENT_TRAY_EDIT_THIS_CARD,
        PAYMENT_TRAY_DELETE_THIS_CARD,
        ADDRESS_TRAY_DELETE_THIS_ADDRESS,
        DIALOG_CANCEL
    }

    private static final String TAG = ReviewAndContinueTrayActionsDialog.class.getSimpleName();

    private Context mContext;
    private PaymentCard mSelectedPaymentInstrument;
    private VerifiedAddress mSelectedAddress;

    /**
     * True for card menus and false for address menus; it defaults to false, so an instance built
     * by the no-argument constructor takes the address branch.
     */
    private boolean mIsPaymentActions;

    private SettingsManager mFlowData;
    private IntentData mIntentData;
    private String mIntentId;

    // Used by the system when re-creating the fragment from saved state.
    public ReviewAndContinueTrayActionsDialog() {
    }

    /**
     * Card mode. Settings come from the singleton and the intent id is read at once, so the
     * settings must already hold intent data with a create response, or a NullPointerException is
     * thrown here.
     */
    public ReviewAndContinueTrayActionsDialog(
            PaymentCard selectedPi,
            Context ctx) {
        mFlowData = SettingsManager.getInstance();
        mIsPaymentActions = true;
        mIntentData = mFlowData.getIntentData();
        mIntentId = mIntentData.getIntentCreateResponse().getIntentId();
        mSelectedPaymentInstrument = selectedPi;
        mContext = ctx;
        mSelectedAddress = null;
    }

    /**
     * Address mode with caller-supplied settings; it reads the intent id the same way as the card
     * constructor.
     */
    public ReviewAndContinueTrayActionsDialog(
            SettingsManager flowData,
            VerifiedAddress selectedAddress,
            Context ctx) {
        mFlowData = flowData;
        mIntentData = mFlowData.getIntentData();
        mIntentId = mIntentData.getIntentCreateResponse().getIntentId();
        mIsPaymentActions = false;
        mSelectedAddress = selectedAddress;
        mSelectedPaymentInstrument = null;
        mContext = ctx;
        new StringBuilder("Launched with address: ").append(mSelectedAddress);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // When re-created from saved state there is no selection, so only Cancel is offered.
        if (mContext == null) {
            // Falls back to the hosting activity so string resources can still be read, and to the
            // settings singleton for the auth-type checks.
            mContext = getActivity();
            mFlowData = SettingsManager.getInstance();
        }

        // Labels in display order; the click listener turns the tapped position back into a label
        // by indexing this list with which. For example, card mode with a card gives edit, delete,
        // cancel, so which = 1 yields the delete label.
        final List<String> options = new ArrayList<String>();

        // ------------------------------------------
        // Build the menu according to what parameter
        // this menu has been given
        // ------------------------------------------
        if (mIsPaymentActions) {
            // The dialog has been launched to handle one of the payment instruments

            if (mSelectedPaymentInstrument != null) {
                options.add(mContext.getResources().getString(R.string.vco_rnc_alert_paymentTrayEditCard));
                options.add(mContext.getResources().getString(R.string.vco_rnc_alert_paymentTrayDeleteCard));
            }
        } else {
            if (mSelectedAddress != null) {
                options.add(mContext.getResources().getString(R.string.vco_addAddress_label_editCard));
                options.add(mContext.getResources().getString(R.string.vco_addAddress_label_deleteCard));
            }
        }
        // Cancel is always appended last, so with no card or address the menu has exactly one
        // item.
        options.add(mContext.getResources().getString(R.string.vco_common_btn_cancel));

        // Convert the options into the array to stick into the dialog box
        final CharSequence[] c = options.toArray(new CharSequence[options.size()]);

        builder.setItems(c, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Actions are chosen by comparing labels case-insensitively against the resource
                // strings, so the result depends on the current locale's text rather than on
                // position.
                String curSelected = options.get(which);
                String curSelectedTxt = null;

                // ------------------------------------
                // PI ONLY: handle delete/edit
                // ------------------------------------
                curSelectedTxt = mContext.getResources().getString(R.string.vco_rnc_alert_paymentTrayEditCard);
                // Editing needs a card with a non-null id; otherwise this branch does nothing.
                // After a match here the label still runs through the else-if chain below and,
                // matching none of those labels, reaches the dismiss branch.
                if (curSelected.equalsIgnoreCase(curSelectedTxt)) {
                    if (mSelectedPaymentInstrument != null && mSelectedPaymentInstrument.getId() != null) {

                        // In the FP login flow the card becomes the current selection before a
                        // login result is requested for EDIT_CARD; other auth types push a
                        // NameHolder built from the card id.
                        if (mFlowData.getAuthType() == SettingsManager.AuthType.OAUTH_LOGIN_WITH_FP) {
                            SettingsManager.getInstance().setCurrentlySelectedPi(mSelectedPaymentInstrument);
                            AuthManager.getInstance().showLoginResult(new AuthModeHolder(FlowAction.EDIT_CARD));
                        } else {
                            SessionStateMachine.INSTANCE.pushState(new NameHolder(mSelectedPaymentInstrument.getId()));
                        }
                    }
                }
                curSelectedTxt = mContext.getResources().getString(R.string.vco_rnc_alert_paymentTrayDeleteCard);
                if (curSelected.equalsIgnoreCase(curSelectedTxt)) {
                    // Reached only in card mode, because the delete-card label is added only when
                    // a card was given.
                    confirmDeletePi();
                } // ------------------------------------

                // ------------------------------------
                // ADDRESS ONLY: handle delete/edit
                // ------------------------------------
                else if (curSelected.equalsIgnoreCase(mContext.getResources().getString(R.string.vco_addAddress_label_deleteCard))) {
                    confirmDelete();
                } else if (curSelected.equalsIgnoreCase(mContext.getResources().getString(R.string.vco_addAddress_label_editCard))) {
                    // Editing an address needs a non-null id. It becomes the current shipping
                    // selection, then either requests a login result for EDIT_ADDRESS or pushes a
                    // CardEvent with the address.
                    if (mSelectedAddress != null && mSelectedAddress.getId() != null) {
                        SettingsManager.getInstance().setCurrentlySelectedShippingAddress(mSelectedAddress);
                        if (mFlowData.getAuthType() == SettingsManager.AuthType.OAUTH_LOGIN_WITH_FP) {
                            SettingsManager.getInstance().setCurrentlySelectedShippingAddress(mSelectedAddress);
                            AuthManager.getInstance().showLoginResult(new AuthModeHolder(FlowAction.EDIT_ADDRESS));
                        } else {
                            SessionStateMachine.INSTANCE.pushState(new CardEvent(mSelectedAddress));
                        }
                    }
                } // ------------------------------------

                // -----------------------------------
                // FINALLY: handle the cancel action
                // -----------------------------------
                else {
                    // Cancel, and any label that matched none of the checks above, just dismisses
                    // the dialog.
                    dialog.dismiss();
                }
            }
        });

        AlertDialog alertDialog = builder.create();
        // The list dialog is shown without a title, a touch outside cancels it, and it is returned
        // through DialogHolder.trackDialog rather than directly.
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setCanceledOnTouchOutside(true);
        return DialogHolder.trackDialog(alertDialog);
    }

    /**
     * Asks before deleting the selected address. The No listener does nothing. The Yes listener
     * either stores the address and requests a login result for DELETE_ADDRESS, or posts a
     * CardContextEvent with the address and context on the default EventBus.
     */
    private void confirmDelete() {
        final AnalyticsScreen screen = AnalyticsScreen.DELETE_ADDRESS;
        final ReviewAndContinueTrayActionsDialog owner = this;
        DialogInterface.OnClickListener noListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        };
        DialogInterface.OnClickListener yesListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (owner.mFlowData.getAuthType() == SettingsManager.AuthType.OAUTH_LOGIN_WITH_FP) {
                    SettingsManager.getInstance().setCurrentlySelectedShippingAddress(owner.mSelectedAddress);
                    AuthManager.getInstance().showLoginResult(new AuthModeHolder(FlowAction.DELETE_ADDRESS));
                } else {
                    EventBus.getDefault().post(new CardContextEvent(owner.mSelectedAddress, owner.mContext));
                }
            }
        };
        // The click is reported before the confirmation appears, so it is logged even when the
        // user then declines.
        AnalyticsManager
                .getInstance()
                .reportInfo(
                        AnalyticsLogger.buildParams(new AnalyticsLogger.ParamsBuilder()
                                .setActionType(AnalyticsLogger.TrackingEvent.BUTTON_CLICK)
                                .setEventType(AnalyticsLogger.EventType.CLICK)
                                .setFlowType(AnalyticsLogger.CheckoutType.SCREEN)
                                        .setCallback(screen)));

        VisaActivity.getInstance().showAlertDialog(
                mContext,
                DialogType.CONFIRM_DELETE_ADDRESS,
                yesListener,
                noListener);
    }

    /**
     * Asks before deleting the selected card. A single listener does the removal routing: in the
     * FP login flow it stores the card and requests a login result for DELETE_CARD; otherwise it
     * posts a WalletShippingHolder with the card on the default EventBus.
     */
    private void confirmDeletePi() {
        final AnalyticsScreen screen = AnalyticsScreen.DELETE_CARD;
        final ReviewAndContinueTrayActionsDialog owner = this;
        DialogInterface.OnClickListener noListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                if (owner.mFlowData.getAuthType() == SettingsManager.AuthType.OAUTH_LOGIN_WITH_FP) {
                    SettingsManager.getInstance().setCurrentlySelectedPi(owner.mSelectedPaymentInstrument);
                    AuthManager.getInstance().showLoginResult(new AuthModeHolder(FlowAction.DELETE_CARD));
                } else {
                    EventBus.getDefault().post(new WalletShippingHolder(owner.mSelectedPaymentInstrument));
                }
            }
        };

        AnalyticsManager
                .getInstance()
                .reportInfo(
                        AnalyticsLogger.buildParams(new AnalyticsLogger.ParamsBuilder()
                                .setActionType(AnalyticsLogger.TrackingEvent.BUTTON_CLICK)
                                .setEventType(AnalyticsLogger.EventType.CLICK)
                                .setFlowType(AnalyticsLogger.CheckoutType.SCREEN)
                                        .setCallback(screen)));

        // Passes that listener as the first listener argument and null as the second, together
        // with a message formatted from vco_pi_alert_confirmDelete. The message needs
        // mSelectedPaymentInstrument to be non-null for its last four digits.
        VisaActivity.getInstance().showAlertDialog(
                mContext,
                DialogType.CONFIRM_DELETE_PI,
                noListener,
                null,
                mContext.getResources()
                        .getString(
                                R.string.vco_pi_alert_confirmDelete,
                                mSelectedPaymentInstrument.getLastFourDigits()));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, whether after Cancel, an outside touch or a chosen action, so
        // the taken-action flag is always reset to false.
        SettingsManager.getInstance().setAlreadyRnCActionTaken(false);
    }
}
