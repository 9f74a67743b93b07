/*
 * Maps each analytics custom dimension to its index. The index is held as a string so getValue can
 * be appended to a key directly. Indexes run from 1 to 52 in declaration order, so ordinal() + 1
 * equals the index, but callers read getValue.
 */
package com.pelvinex.checkout.utils;

/**
 * Custom dimensions of the analytics hits; getValue is the dimension index, sent as "cd" + index.
 */
public enum TrackingDimension {
    /**
     * A new constant needs an unused index, because two constants with the same value would write
     * the same dimension.
     */
    ABANDONMENT_ELEMENT("1"),
    ABANDONMENT_TYPE("2"),
    API_KEY("3"),
    BUTTON_STATE("4"),
    BUTTON_TYPE("5"),
    CAN_DROP_ESSENTIAL_COOKIES("6"),
    CARD_ART_EXISTS("7"),
    CARD_PRODUCT_TYPE("8"),
    CART_AMOUNT("9"),
    CHANNEL("10"),
    CHECKBOX_DEFAULT_STATE("11"),
    CHECKBOX_STATE_UPDATED("12"),
    COLLECT_SHIPPING("13"),
    COOKIE_BANNER_DISPLAYED("14"),
    COOKIE_POLICY_ACCEPTED("15"),
    CORRELATION_ID("16"),
    CURRENCY_CD("17"),
    DROP_DOWN_VALUE("18"),
    ENABLE_TOUCH_ID("19"),
    ERROR_CODE("20"),
    ERROR_ID("21"),
    ERROR_MESSAGE("22"),
    ERROR_STATUS("23"),
    ERROR_TYPE("24"),
    EXPLICIT_CONSENT("25"),
    EXTERNAL_CLIENT_ID("26"),
    FLOW("27"),
    GUEST_CHECKOUT("28"),
    HASH_UID("29"),
    KNOWN_USER("30"),
    LANDING_PAGE_SCREEN("31"),
    LOGIN_STATUS("32"),
    MERCHANT_API_KEY("33"),
    MERCHANT_DISPLAY_NAME("34"),
    MERCHANT_PROFILE_NAME("35"),
    MODAL_NAME("36"),
    OFAC_CONSENT("37"),
    PAYMENT_MODE("38"),
    PREFERRED_CARD("39"),
    REFERRER_FLOW("40"),
    RELEASE_VERSION("41"),
    SCREEN_NAME("42"),
    SDK_VISITID("43"),
    SIGN_IN_TYPE("44"),
    SOFTWARE_DEVICE_EXPERIENCE("45"),
    SOFTWARE_PLATFORM("46"),
    USERNAME_REMEMBERED("47"),
    USERNAME_TYPE("48"),
    USER_COUNTRY("49"),
    USER_TYPE("50"),
    VINIT("51"),
    VISA_LOCALE("52");

    /**
     * The dimension index as a decimal string, e.g. "27" for FLOW.
     */
    private final String value;

    TrackingDimension(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
