/*
 * Holds one purchase in an object that only PurchaseInfoBuilder can create. The builder sets the
 * total and currency on a single object it owns, and build returns it. Every other field keeps its
 * initial value: null for the amounts and identifiers, "Continue" for the review action and true
 * for shipping. VisaActivity.onCreate reads this object from SessionManager and ends with result 5
 * when the total is null or the currency is empty, because the builder checks neither.
 */
package com.pelvinex.checkout;

import com.pelvinex.checkout.model.walletservices.external.common.NvPairs;
import com.pelvinex.checkout.model.walletservices.external.common.ThreeDSSetup;

import java.math.BigDecimal;

/**
 * The purchase to pay: amounts, currency and the options of the checkout. Built with
 * {@link PurchaseInfoBuilder}.
 */
public final class PurchaseInfo {

    private BigDecimal mTotal;
    private String mCurrency;
    private BigDecimal mSubTotal;
    private String mDescription;
    private BigDecimal mShippingHandling;
    private BigDecimal mTax;
    private BigDecimal mDiscount;
    private BigDecimal mGiftWrap;
    private BigDecimal mMisc;
    private String mOrderId;
    private String mReferenceCallId;
    private String mMerchantRequestId;
    private String mSourceId;
    private String mPromoCode;
    private NvPairs mCustomData;
    /** The review screen's action ("Pay", "Continue" or "Add Card to Merchant"): the app only continues, its server charges. */
    private String mUserReviewAction = "Continue";
    /** Goods are shipped: the wallet collects a shipping address. */
    private boolean mShippingAddressRequired = true;
    private ThreeDSSetup mThreeDSSetup;
    private String mReviewMessage;
    private VisaUserInfo mVisaUserInfo;

    /**
     * Private, so instances come only from the builder.
     */
    private PurchaseInfo() {
    }

    /**
     * The amounts are the BigDecimal objects passed in, with their scale unchanged.
     */
    public BigDecimal getTotal() {
        return mTotal;
    }

    public String getCurrency() {
        return mCurrency;
    }

    public BigDecimal getSubTotal() {
        return mSubTotal;
    }

    public String getDescription() {
        return mDescription;
    }

    public BigDecimal getShippingHandling() {
        return mShippingHandling;
    }

    public BigDecimal getTax() {
        return mTax;
    }

    public BigDecimal getDiscount() {
        return mDiscount;
    }

    public BigDecimal getGiftWrap() {
        return mGiftWrap;
    }

    public BigDecimal getMisc() {
        return mMisc;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public String getReferenceCallId() {
        return mReferenceCallId;
    }

    public String getMerchantRequestId() {
        return mMerchantRequestId;
    }

    public String getSourceId() {
        return mSourceId;
    }

    public String getPromoCode() {
        return mPromoCode;
    }

    public NvPairs getCustomData() {
        return mCustomData;
    }

    public String getUserReviewAction() {
        return mUserReviewAction;
    }

    public boolean isShippingAddressRequired() {
        return mShippingAddressRequired;
    }

    public ThreeDSSetup getThreeDSSetup() {
        return mThreeDSSetup;
    }

    public String getReviewMessage() {
        return mReviewMessage;
    }

    public VisaUserInfo getVisaUserInfo() {
        return mVisaUserInfo;
    }

    /**
     * Builds a {@link PurchaseInfo} for a total in a currency
     */
    public static final class PurchaseInfoBuilder {
        /**
         * The one object this builder fills; build hands out this same instance each time.
         */
        private final PurchaseInfo purchaseInfo = new PurchaseInfo();

        /**
         * Neither value is checked here. A null total or an empty currency is refused only when
         * the checkout starts.
         */
        public PurchaseInfoBuilder(BigDecimal total, String currency) {
            purchaseInfo.mTotal = total;
            purchaseInfo.mCurrency = currency;
        }

        public PurchaseInfo build() {
            return purchaseInfo;
        }
    }
}
