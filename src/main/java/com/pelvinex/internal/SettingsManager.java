/*
 * Keeps one process-wide object holding the current checkout session: the intent-create data, the
 * user, the chosen and default card and address, edit backups, auth flags and list scroll targets.
 * getInstance creates the object lazily. reset drops it, so the next getInstance builds a new one
 * with every field back at its default. Call setIntentData before the methods that read the card
 * or address lists, because several of them dereference it without a check. Scroll targets count
 * back from the end of each list and are clamped when read.
 */
package com.pelvinex.internal;

import android.content.res.Resources;
import android.text.TextUtils;

import com.pelvinex.checkout.model.walletservices.external.common.AccountCard;
import com.pelvinex.checkout.model.walletservices.external.common.ContactAddress;
import com.pelvinex.checkout.model.walletservices.external.common.PaymentCard;
import com.pelvinex.checkout.model.walletservices.external.common.VerifiedAddress;
import com.pelvinex.checkout.utils.PreferenceStore;
import com.pelvinex.checkout.utils.SupportedLocale;

import java.util.List;
import java.util.Locale;

/**
 * This is Singleton class which use to hold all information across whole application life cycle.
 */
public final class SettingsManager {
    /**
     * The single instance; null before the first getInstance and again after reset.
     */
    private static SettingsManager mFlowData;
    /**
     * Created once in the constructor and final, so only reset followed by getInstance gives a new
     * user.
     */
    private final VmeUser mVmeUser;
    private String intialCardNumber;
    private boolean isAdTrackingEnabled;
    private String adId;
    private FlowAction startedFlow;
    private EloBinList cardBinsData;
    private long mTimeOfSignUpScreenLoad;
    private boolean mIsPasswordChanged;


    private String mShellAccountError;
    private boolean mIsBillingSameAsShipping;

    /**
     * Each flag is set only by its matching update...ScrollPosition method, and stays as it was
     * until that method runs again.
     */
    private boolean needToScrollToNewlyAddedPI = false;
    private boolean needToScrollToNewlyAddedAddress = false;
    private boolean needToScrollToNewlyAddedAddressForPIFlow = false;

    /**
     * Start at -1, which the scroll getters treat as out of range and replace with the last index.
     */
    private int mCardPositionToScrollTo = -1;
    private int mAddressPositionToScrollTo = -1;
    private int mAddressPositionToScrollToForPIFlow = -1;
    private boolean isFingerprintAuthSuccess = false;

    /**
     * Stays null until setAuthType is called; this class assigns no default.
     */
    private AuthType authType;
    /**
     * Starts true for every new instance.
     */
    private boolean isSignedUser = true;

    private String currentOTPUserId;
    private PreferenceStore mPreference;

    private Boolean mExplicitShippingSameAsBilling;
    private boolean isPhoneNumberUserLogin = false;

    private boolean isAlreadyRnCActionTaken;

    private String mNewBillingAddressId;
    private String mNewBillingAddressError;



    /**
     * How the user signed in: OAuth with a password, OAuth with a fingerprint, or not authorized.
     */
    public enum AuthType
    {
        OAUTH_LOGIN_WITH_PASSWORD, OAUTH_LOGIN_WITH_FP, UN_AUTHORIZED
    }

    // Uses the system locale once the SDK has a context, US otherwise.
    public static SupportedLocale getLocale() {
        SupportedLocale locale;
        if (SdkInitializer.getInstance().getContext() != null) {
            SdkInitializer.getInstance().getContext().getApplicationContext();
            // Resources.getSystem() reports the device-wide configuration, so a locale override
            // set inside the app does not change this result.
            locale = SupportedLocale.fromLocale(Resources.getSystem().getConfiguration().locale);
        } else {
            locale = SupportedLocale.fromLocale(Locale.US);
        }
        return locale;
    }

    /**
     * synchronized, so threads that call this at the same moment for the first time get the same
     * instance. The object's other methods are not synchronized.
     */
    public static synchronized SettingsManager getInstance() {
        if (mFlowData == null) {
            mFlowData = new SettingsManager();
        }
        return mFlowData;
    }

    /**
     * Not synchronized. Holders of the old instance keep using it, while later getInstance calls
     * build a new one, whose constructor reads the remembered username again.
     */
    public static void reset() {
        mFlowData = null;
    }

    private SessionPair userData;



    public final SessionPair getUserData() {
        return userData;
    }

    public final void setUserData(SessionPair userData) {
        this.userData = userData;
    }



    public final String getIntialCardNumber() {
        return intialCardNumber;
    }

    public final void setIntialCardNumber(String intialCardNumber) {
        this.intialCardNumber = intialCardNumber;
    }

    public final long getTimeOfSignUpScreenLoad() {
        return mTimeOfSignUpScreenLoad;
    }

    /**
     * This method use to set time at which the SignUp screen was loaded.
     *
     * @param mTimeOfSignUpScreenLoad
     */
    public final void setTimeOfSignUpScreenLoad(long mTimeOfSignUpScreenLoad) {
        this.mTimeOfSignUpScreenLoad = mTimeOfSignUpScreenLoad;
    }

    /**
     * This method return true if the password was changed, otherwise it return false.
     *
     * @return Flag
     */
    public final boolean isPasswordChanged() {
        return mIsPasswordChanged;
    }

    /**
     * This method use to set whether the password was changed.
     *
     * @param mIsPasswordChanged
     */
    public final void setPasswordChanged(boolean mIsPasswordChanged) {
        this.mIsPasswordChanged = mIsPasswordChanged;
    }

    public final VmeUser getVmeUser() {
        return mVmeUser;
    }

    public final PreferenceStore getPreference() {
        return mPreference;
    }

    private IntentData mIntentData;


    public final IntentData getIntentData() {
        return mIntentData;
    }

    public final void setIntentData(IntentData mIntentData) {
        this.mIntentData = mIntentData;
    }

    /**
     * Private, so getInstance is the only way to get an object. Remember-me is switched on only
     * when the stored remembered username is a non-empty string; a missing or empty value leaves
     * it off.
     */
    private SettingsManager() {
        mVmeUser = new VmeUser();
        startedFlow=FlowAction.NONE;
        mPreference = PreferenceStore.getInstance();
        String remUser = PreferenceStore.getInstance().getString("vco_rememberedUsername", null);
        mVmeUser.setRememberThisUser(!TextUtils.isEmpty(remUser));
    }

    /**
     * Finds the card with List.indexOf, so matching relies on PaymentCard.equals. A null card, or
     * any exception inside the try (including a null list), gives -1. The list is fetched before
     * the try, so a missing intent data object still throws NullPointerException.
     */
    public final int indexOfPaymentInstrument(PaymentCard paymentInstrument) {
        List<PaymentCard> lstPaymentCards = mIntentData.getPaymentInstruments();
        int index = -1;
        try {
            if (paymentInstrument != null) {
                index = lstPaymentCards.indexOf(paymentInstrument);
            }
        } catch (Exception e) {
            index = -1;
        }
        return index;
    }

    public final boolean isNeedToScrollToNewlyAddedPI() {
        return needToScrollToNewlyAddedPI;
    }


    public final AccountCard getNewPaymentInstrument() {
        return mNewPaymentInstrument;
    }

    public final void setNewPaymentInstrument(AccountCard mPaymentInstrument) {
        this.mNewPaymentInstrument = mPaymentInstrument;
    }


    private PaymentCard mDefaultPaymentInstrument;


    /**
     * Picks the default card on first use. The result can still be null if no card is flagged as
     * default. Once a card is cached, it stays cached after setIntentData changes the list, until
     * selectDefaultPaymentInstrument runs again.
     */
    public final PaymentCard getDefaultPaymentInstrument() {
        if (null == mDefaultPaymentInstrument) {
            selectDefaultPaymentInstrument();
        }
        return mDefaultPaymentInstrument;
    }

    /**
     * Clears the cached card, then keeps the first card whose default flag is true. If the intent
     * data or its list is null, the method returns without touching the cached card.
     */
    public final void selectDefaultPaymentInstrument() {
        if (null != mIntentData && null != mIntentData.getPaymentInstruments()) {

            List<PaymentCard> lstPaymentCards = mIntentData.getPaymentInstruments();
            mDefaultPaymentInstrument = null;
            if (null != lstPaymentCards && lstPaymentCards.size() > 0) {
                for (PaymentCard paymentCard : lstPaymentCards) {
                    // The null check comes first so that unboxing the Boolean flag cannot throw.
                    if (null != paymentCard.getDefault() && paymentCard.getDefault()) {
                        mDefaultPaymentInstrument = paymentCard;
                        break;
                    }
                }
            }
        }
    }


    /**
     * Stores the flag. Only when it is true does it work out a target, counted from the end of the
     * list. If the card's id is not found, the previous target is kept. If the card is null or its
     * id is null or empty, the target becomes size-1, the same value a match at index 0 would
     * give. Unlike the address versions, this one checks that intent data and its list are
     * present.
     */
    public final void updateCardScrollPosition(boolean needToScrollToNewlyAddedPI, PaymentCard newPaymentInstrument) {
        this.needToScrollToNewlyAddedPI = needToScrollToNewlyAddedPI;
        if (this.needToScrollToNewlyAddedPI) {
            if (null != mIntentData && null != mIntentData.getPaymentInstruments()) {
                List<PaymentCard> paymentInstruments = mIntentData.getPaymentInstruments();
                if(null!=newPaymentInstrument && null!=newPaymentInstrument.getId() && newPaymentInstrument.getId().length()>0) {
                    for (int i = 0; i < paymentInstruments.size(); i++) {
                        if (newPaymentInstrument.getId().equals(paymentInstruments.get(i).getId())) {
                            // Example: with 5 cards and a match at index 1, the target is 5-1-1 =
                            // 3.
                            mCardPositionToScrollTo = paymentInstruments.size() - 1 - i;
                            break;
                        }
                    }
                }
                else{
                    // if no id found then default to selecting last added
                    mCardPositionToScrollTo = paymentInstruments.size()-1;
                }
            }
        }
    }

    /**
     * Maps the new address to a position the same way the card version does, but with no null
     * check on the intent data or its list. Passing true before setIntentData therefore throws
     * NullPointerException.
     */
    public final void updateAddressScrollPosition(boolean needToScrollToNewlyAddedAddress, VerifiedAddress newAddress) {
        this.needToScrollToNewlyAddedAddress = needToScrollToNewlyAddedAddress;
        if (this.needToScrollToNewlyAddedAddress) {
            List<VerifiedAddress> addressList = mIntentData.getShippingAddresses();
            if(null!=newAddress && null!=newAddress.getId() && newAddress.getId().length()>0) {
                for (int i = 0; i < addressList.size(); i++) {
                    if (newAddress.getId().equals(addressList.get(i).getId())) {
                        mAddressPositionToScrollTo = addressList.size() - 1 - i;
                        break;
                    }
                }
            }
            else{
                // if no id found then default to selecting last added
                mAddressPositionToScrollTo = addressList.size()-1;
            }
        }
    }

    /**
     * Same as updateAddressScrollPosition, but writes its own target, so the address list used in
     * the card flow keeps a separate position.
     */
    public final void updateAddressScrollPositionForPIFlow(boolean needToScrollToNewlyAddedAddressForPIFlow, VerifiedAddress newAddress) {
        this.needToScrollToNewlyAddedAddressForPIFlow = needToScrollToNewlyAddedAddressForPIFlow;
        if (this.needToScrollToNewlyAddedAddressForPIFlow) {
            List<VerifiedAddress> addressList =mIntentData.getShippingAddresses();
            if(null!=newAddress && null!=newAddress.getId() && newAddress.getId().length()>0) {
                for (int i = 0; i < addressList.size(); i++) {
                    if (newAddress.getId().equals(addressList.get(i).getId())) {
                        mAddressPositionToScrollToForPIFlow = addressList.size() - 1 - i;
                        break;
                    }
                }
            }
            else{
                // if no id found then default to selecting last added
                mAddressPositionToScrollToForPIFlow = addressList.size()-1;
            }
        }
    }

    public final boolean isNeedToScrollToNewlyAddedAddress() {
        return needToScrollToNewlyAddedAddress;
    }

    public final boolean isNeedToScrollToNewlyAddedAddressForPIFlow() {
        return needToScrollToNewlyAddedAddressForPIFlow;
    }

    private boolean mIsSignUpFlow;


    public final boolean isSignUpFlow() {
        return mIsSignUpFlow;
    }

    public final void setSignUpFlow(boolean mIsSignUpFlow) {
        this.mIsSignUpFlow = mIsSignUpFlow;
    }

    private boolean mIsShellAccount;

    public final boolean isShellAccount() {
        return mIsShellAccount;
    }

    /**
     * Turning the flag on also marks SessionManager as authenticated. Turning it off leaves
     * SessionManager as it was.
     */
    public final void setShellAccount(boolean mIsShellAccount) {
        this.mIsShellAccount = mIsShellAccount;
        if (mIsShellAccount) {
            SessionManager.getInstance().setAuthenticated(true);
        }
    }

    public final ContactAddress getNewAddressBackup() {
        return mNewAddressBackup;
    }

    public final void setNewAddressBackup(ContactAddress mAddressBackup) {
        this.mNewAddressBackup = mAddressBackup;
    }

    private ContactAddress mBABackup;



    private ContactAddress mNewAddressBackup;


    public final ContactAddress getBABackup() {
        return mBABackup;
    }

    public final void setBABackup(ContactAddress mBABackup) {
        this.mBABackup = mBABackup;
    }



    private PaymentCard mEditPaymentInstrument;

    private AccountCard mNewPaymentInstrument;

    public final PaymentCard getEditPaymentInstrument() {
        return mEditPaymentInstrument;
    }

    public final void setEditPaymentInstrument(PaymentCard mEditPaymentInstrument) {
        this.mEditPaymentInstrument = mEditPaymentInstrument;
    }

    /**
     * Clamps the stored target to the range 0..size-1 and saves the clamped value. With 4 cards, a
     * target of -1 or 7 becomes 3. An empty list gives -1. Throws NullPointerException if no
     * intent data is set.
     */
    public final int getCardPositionToScrollTo() {
        int defaultScrollPos = mIntentData.getPaymentInstruments().size() - 1;
        // Keep the scroll position within the list bounds
        if (mCardPositionToScrollTo < 0 || mCardPositionToScrollTo > defaultScrollPos) {
            mCardPositionToScrollTo = defaultScrollPos;
        }
        return mCardPositionToScrollTo;
    }

    /**
     * Same clamping and saving as the card version, applied to the shipping address list.
     */
    public final int getAddressPositionToScrollTo() {
        int defaultScrollPos = mIntentData.getShippingAddresses().size() - 1;
        // Keep the scroll position within the list bounds
        if (mAddressPositionToScrollTo < 0 || mAddressPositionToScrollTo > defaultScrollPos) {
            mAddressPositionToScrollTo = defaultScrollPos;
        }
        return mAddressPositionToScrollTo;
    }

    /**
     * Same clamping, applied to the separate address target used in the card flow.
     */
    public final int getAddressPositionToScrollToForPIFlow() {
        int defaultScrollPos = mIntentData.getShippingAddresses().size() - 1;
        // Keep the scroll position within the list bounds
        if (mAddressPositionToScrollToForPIFlow < 0 || mAddressPositionToScrollToForPIFlow > defaultScrollPos) {
            mAddressPositionToScrollToForPIFlow = defaultScrollPos;
        }
        return mAddressPositionToScrollToForPIFlow;
    }

    public final String getNewBillingAddressError() {
        return mNewBillingAddressError;
    }

    public final void setNewBillingAddressError(String mNewBillingAddressError) {
        this.mNewBillingAddressError = mNewBillingAddressError;
    }

    public final String getShellAccountError() {
        return mShellAccountError;
    }

    public final void setShellAccountError(String mShellAccountError) {
        this.mShellAccountError = mShellAccountError;
    }

    public final String getNewBillingAddressId() {
        return mNewBillingAddressId;
    }

    public final void setNewBillingAddressId(String mNewBillingAddressId) {
        this.mNewBillingAddressId = mNewBillingAddressId;
    }

    private PaymentCard currentlySelectedPi;

    public final PaymentCard getCurrentlySelectedPi() {
        return currentlySelectedPi;
    }

    public final void setCurrentlySelectedPi(PaymentCard currentlySelectedPi) {
        this.currentlySelectedPi = currentlySelectedPi;
    }


    private VerifiedAddress currentlySelectedShippingAddress;

    public final VerifiedAddress getCurrentlySelectedShippingAddress() {
        return currentlySelectedShippingAddress;
    }

    public final void setCurrentlySelectedShippingAddress(VerifiedAddress currentlySelectedShippingAddress) {
        this.currentlySelectedShippingAddress = currentlySelectedShippingAddress;
    }
    /**
     * Static, so it can be asked without creating the instance. Returns true only when the
     * instance, its intent data, the response, the merchant config and its payment constraints all
     * exist.
     */
    public static boolean isMerchantConfigLoaded() {
        return (mFlowData != null && mFlowData.mIntentData != null && mFlowData.mIntentData.getIntentCreateResponse()!=null &&
                mFlowData.mIntentData.getIntentCreateResponse().getMerchantConfig()!=null &&
                mFlowData.mIntentData.getIntentCreateResponse().getMerchantConfig().getPaymentConstraints()!=null);
    }


    public final String getCurrentOTPUserId() {
        return currentOTPUserId;
    }

    public final void setCurrentOTPUserId(String currentOTPUserId) {
        this.currentOTPUserId = currentOTPUserId;
    }



    public final String getAdId() {
        return adId;
    }

    public final boolean isAdTrackingEnabled() {
        return isAdTrackingEnabled;
    }


    public final boolean isFingerprintAuthSuccess() {
        return isFingerprintAuthSuccess;
    }

    public final void setFingerprintAuthSuccess(boolean fingerprintAuthSuccess) {
        isFingerprintAuthSuccess = fingerprintAuthSuccess;
    }

    public final AuthType getAuthType() {
        return authType;
    }

    public final void setAuthType(AuthType authType) {
        this.authType = authType;
    }
    public final void resetAuthType(){
        this.authType = authType;
    }

    public final boolean isSignedUser() {
        return isSignedUser;
    }

    public final void setSignedUser(boolean signedUser) {
        isSignedUser = signedUser;
    }

    public final boolean isPhoneNumberUserLogin() {
        return isPhoneNumberUserLogin;
    }

    /**
     * One-way: nothing here sets the flag back to false; only reset and a new instance do.
     */
    public final void markPhoneNumberUserLogin() {
        this.isPhoneNumberUserLogin = true;
    }

    public final boolean isAlreadyRnCActionTaken() {
        return isAlreadyRnCActionTaken;
    }

    public final void setAlreadyRnCActionTaken(boolean alreadyRnCActionTaken) {
        isAlreadyRnCActionTaken = alreadyRnCActionTaken;
    }
    public final FlowAction getStartedFlow() { return startedFlow; }
    public final void setStartedFlow(FlowAction startFlow) { this.startedFlow=startFlow; }

    /**
     * Returns null, not an empty list, when no bin data has been set.
     */
    public final List<String> getCardBins() {
        if (cardBinsData != null) {
            return cardBinsData.getEloBins();
        } else {
            return null;
        }
    }

    public final void setCardBinsData(EloBinList cardBins) { this.cardBinsData = cardBins;}
}
