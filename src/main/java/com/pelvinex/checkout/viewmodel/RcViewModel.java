/*
 * A view model for a checkout screen that shows the chosen payment card, the remembered email and
 * the address, and builds the text of the pay button. The constructor stores the card, address and
 * context, then calls init to split the address into lines that the getLine getters read.
 * formatLabel picks the button text and stores an analytics button type in mGaLabel; buttonClick
 * later reports that stored type, so formatLabel must run first. setListener must also be called
 * before buttonClick. The change-card and change-address clicks both open a card detail fragment,
 * and the "not you" click wipes the remembered data.
 */
package com.pelvinex.checkout.viewmodel;

import android.content.Context;
import android.databinding.BaseObservable;
import android.widget.ImageView;

import com.pelvinex.checkout.PurchaseInfo;
import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.model.walletservices.external.common.CardType;
import com.pelvinex.checkout.model.walletservices.external.common.PaymentCard;
import com.pelvinex.checkout.model.walletservices.external.common.VerifiedAddress;
import com.pelvinex.checkout.utils.CardArtCache;
import com.pelvinex.checkout.utils.CheckoutConstants;
import com.pelvinex.checkout.utils.CheckoutTextUtils;
import com.pelvinex.checkout.utils.PreferenceStore;
import com.pelvinex.checkout.utils.TrackingDimension;
import com.pelvinex.internal.CardDetailFragment;
import com.pelvinex.internal.BaseManager;
import com.pelvinex.internal.EventTracker;
import com.pelvinex.internal.ImageRequest;
import com.pelvinex.internal.IntentManager;
import com.pelvinex.internal.CardBrand;
import com.pelvinex.internal.SessionManager;
import com.pelvinex.internal.SettingsManager;
import com.pelvinex.internal.SessionStateMachine;
import com.pelvinex.internal.TextFlagDefault;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

public class RcViewModel extends BaseObservable implements VisaViewModel
{
    /**
     * buttonClick calls this listener without a null check, so setListener has to be called before
     * the pay button can be used.
     */
    private RcViewModelCallbackListener mListener;

    private PaymentCard mPaymentInstrument;
    private VerifiedAddress mAddress;
    /**
     * init fills this list, and it is never null afterwards; the getLine getters read indexes 1 to
     * 4 only, so index 0 is never shown by them.
     */
    private List<String> mAddressLines;

    private Context mContext;
    /**
     * Written as a side effect of formatLabel and read by buttonClick for tracking; it stays null
     * until a label has been formatted.
     */
    CheckoutConstants.ButtonType mGaLabel;

    public RcViewModel(Context context, PaymentCard paymentInstrument, VerifiedAddress address)
    {
        mPaymentInstrument = paymentInstrument;
        mAddress = address;
        mContext = context;
        // Address lines are derived here, so the getLine getters work as soon as construction
        // finishes.
        init();
    }

    public void init()
    {
        // extract data
        if (mAddress != null)
        {
            mAddressLines = CheckoutTextUtils.buildAddressLines(mAddress);
        }
        else
        {
            // With an empty list, every getLine getter falls through to its empty-string return.
            mAddressLines = new ArrayList<>();
        }
    }

    public static void loadImage(ImageView view, String url)
    {
        // The default card art drawable is used both while the image loads and when the load
        // fails.
        new ImageRequest.Builder()
                .withUrl(url)
                .withErrorResId(R.drawable.default_card_art)
                .withPlaceholderResId(R.drawable.default_card_art)
                .into(view);
    }

    public String getEmail()
    {
        // Returns null when no username has been remembered in preferences.
        return PreferenceStore.getInstance().getString("vco_rememberedUsername", null);
    }

    public String getCardArt()
    {
        // Only the first card art entry is used.
        return mPaymentInstrument.getCardArts().getCardArt().get(0).getBaseImageFileName();
    }

    public String getCardNickName()
    {
        // A nickname takes priority; for combo cards the card type picks a localized "credit" or
        // "electron debit" suffix, joined by a space.
        if (mPaymentInstrument.getNickName() != null)
        {
            if (mPaymentInstrument.isComboCardSet() && mPaymentInstrument.getPaymentType().getCardType() == CardType.CREDIT)
            {
                return mPaymentInstrument.getNickName() + " " + mContext.getResources().getString(R.string.vco_common_credit);
            }
            else if(mPaymentInstrument.isComboCardSet() && mPaymentInstrument.getPaymentType().getCardType() == CardType.DEBIT)
            {
                return mPaymentInstrument.getNickName() + " " + mContext.getResources().getString(R.string.vco_common_electron_debit);
            }
            else
            {
                return mPaymentInstrument.getNickName();
            }

        }
        else if (mPaymentInstrument.getPaymentType().getCardType() != null && mPaymentInstrument.getPaymentType().getCardBrand() != null)
        {
            if (mPaymentInstrument.isComboCardSet() && mPaymentInstrument.getPaymentType().getCardType() == CardType.CREDIT)
            {
                return mContext.getResources().getString(R.string.vco_common_visa_credit);
            }
            else if(mPaymentInstrument.isComboCardSet() && mPaymentInstrument.getPaymentType().getCardType() == CardType.DEBIT)
            {
                return mContext.getResources().getString(R.string.vco_common_visa_electron_debit);
            }
            else
            {
                // The string resource name is built from brand and type in lower case; a brand
                // "VISA" with type value "Credit" gives "vco_rc_label_visa_credit".
                String resString = "vco_rc_label_" + mPaymentInstrument.getPaymentType().getCardBrand().toLowerCase() + "_" +
                        mPaymentInstrument.getPaymentType().getCardType().getValue().toLowerCase();

                // getIdentifier returns 0 when no string resource has that name, so unknown brand
                // and type pairs fall back to the generic payment card label.
                if (mContext.getResources().getIdentifier(resString, "string", mContext.getPackageName()) != 0)
                {
                    return mContext.getResources().getString(mContext.getResources().getIdentifier(resString, "string", mContext.getPackageName()));
                }
                else
                {
                    return mContext.getResources().getString(R.string.vco_rc_label_payment_card);
                }
            }
        }
        else
        {
            return mContext.getResources().getString(R.string.vco_rc_label_payment_card);
        }
    }

    public String getCardNumber()
    {
        return mPaymentInstrument.getLastFourDigits();
    }

    public String getFullName()
    {
        if (mAddress != null)
        {
            return mAddress.getPersonName();
        }

        return "";
    }

    public String getLine1()
    {
        // Each getLine getter returns "" when the list is too short. An address with three lines
        // gives text for getLine1 and getLine2, and "" for getLine3 and getLine4.
        if(mAddressLines.size() > 1)
        {
            return mAddressLines.get(1);
        }

        return "";
    }

    public String getLine2()
    {
        if (mAddressLines.size() > 2)
        {
            return mAddressLines.get(2);
        }

        return "";
    }

    public String getLine3()
    {
        if (mAddressLines.size() > 3)
        {
            return mAddressLines.get(3);
        }

        return "";
    }

    public String getLine4()
    {
        if (mAddressLines.size() > 4)
        {
            return mAddressLines.get(4);
        }

        return "";
    }

    public String getButtonLabel()
    {
        // Reads the current purchase info from the session. Calling this also updates mGaLabel,
        // which buttonClick reports.
        return formatLabel(SessionManager.getInstance().getPurchaseInfo());
    }

    public String formatLabel(PurchaseInfo paymentInfo)
    {
        String label = "";

        // The review action is matched against exact literal strings, so a value in a different
        // case falls to the final branch.
        if(paymentInfo.getUserReviewAction().equals("Add Card to Merchant"))
        {
            label = mContext.getString(R.string.vco_common_btn_addCardToMerchant);
            mGaLabel = CheckoutConstants.ButtonType.ADD_CARD_TO_MERCHANT;
        }
        else if(paymentInfo.getUserReviewAction().equals("Pay"))
        {
            String symbol;
            String currency = paymentInfo.getCurrency();
            BigDecimal amount = paymentInfo.getTotal();

            // With no currency code the amount is dropped, and the label becomes the pay-now text
            // followed by a trailing space.
            if(currency == null)
            {
                symbol = "";
            }
            else
            {
                // The currency sets the symbol and the default locale sets the layout. Currency
                // "USD" with total 12.50 under a US default locale formats as "$12.50". A code
                // that Currency.getInstance does not recognise makes it throw
                // IllegalArgumentException.
                NumberFormat format = NumberFormat.getCurrencyInstance(Locale.getDefault());
                format.setCurrency(Currency.getInstance(currency));
                symbol = format.format(amount);
            }
            mGaLabel = CheckoutConstants.ButtonType.PAY;
            label = mContext.getString(R.string.vco_rc_btn_pay_now) + " " + symbol;
        }
        else
        {
            // Any other review action, including null-free unknown values, gets the purchase label
            // and the CONTINUE analytics type.
            mGaLabel = CheckoutConstants.ButtonType.CONTINUE;
            label = mContext.getString(R.string.vco_rc_btn_purchase);
        }

        return label;
    }

    @Override
    public void destroy()
    {

    }

    @Override
    public void onResume()
    {

    }

    @Override
    public void onPause()
    {

    }

    public interface RcViewModelCallbackListener
    {
        void payButtonClick();
    }

    public void changeCardClick()
    {
        // open full RC screen
        EventTracker.getInstance().trackLinkClick(CheckoutConstants.UiAction.CHANGE_CARD);
        // Changing the card and changing the address both lead to the same fragment; only the
        // tracked link action differs.
        showFullRc();
    }

    public void changeAddressClick()
    {
        // open full RC screen
        EventTracker.getInstance().trackLinkClick(CheckoutConstants.UiAction.CHANGE_ADDRESS);
        showFullRc();
    }

    private void showFullRc()
    {
        IntentManager.getInstance();
        // The shell account flag is cleared before the card detail fragment is created.
        SettingsManager.getInstance().setShellAccount(false);

        CardDetailFragment cardFragment = CardDetailFragment.newInstance();

        // When no VisaActivity instance exists the fragment is not shown, but it is still
        // registered with BaseManager below.
        if(VisaActivity.getInstance() != null)
        {
            VisaActivity.getInstance().addFragmentToView(cardFragment, true, true);
        }
        BaseManager.addListener(cardFragment);
    }

    public void buttonClick()
    {
        // start the pay flow
        mListener.payButtonClick();
        // This runs after the listener has been told of the click. It records the card brand as a
        // tracking dimension, then reports whatever button type formatLabel last stored.
        EventTracker.getInstance().setDimension(TrackingDimension.CARD_PRODUCT_TYPE, mPaymentInstrument.getPaymentType().getCardBrand().toString());
        EventTracker.getInstance().trackButtonClick(mGaLabel);
        // Sends the selected card and address against the intent id held in the settings' intent
        // data.
        IntentManager.getInstance().updateIntent(mContext, SettingsManager.getInstance().getIntentData().getIntentCreateResponse().getIntentId(), mPaymentInstrument, mAddress, null, true);
    }

    public void notYouClick()
    {
        EventTracker.getInstance().trackLinkClick(CheckoutConstants.UiAction.NOT_YOU);
        // clear the cached email
        PreferenceStore.getInstance().clear();
        // clear the cached button/card art
        CardArtCache.clearButtonArt(mContext);
        CardArtCache.clearCardArt(mContext);
        // After the remembered data is cleared, a default text flag with empty text is pushed as
        // the next session state.
        SessionStateMachine.INSTANCE.pushState(new TextFlagDefault("", false));
    }

    public boolean isUsingShippingAddress()
    {
        return SessionManager.getInstance().getPurchaseInfo().isShippingAddressRequired();
    }

    public boolean isAmex()
    {
        CardBrand brand = CardBrand.fromString(mPaymentInstrument.getPaymentType().getCardBrand());
        // Calling equals on the constant means a brand that does not map to a CardBrand value
        // gives false instead of an exception.
        return CardBrand.AMEX.equals(brand);
    }

    public boolean isFpSignin()
    {
        return SettingsManager.getInstance().getAuthType() == SettingsManager.AuthType.OAUTH_LOGIN_WITH_FP;
    }

    public void setListener(RcViewModelCallbackListener listener)
    {
        this.mListener = listener;
    }

}
