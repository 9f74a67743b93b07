/*
 * Defines checkout constants as nested enums, each of which pairs its constants with a label
 * string returned by getLabel. Every enum stores its label once, in its constructor, and nothing
 * shown changes it afterwards. AnalyticsAction also binds each constant to an AnalyticsScreen,
 * returned by getAnalyticsEvent. The enums share no state and need no particular order of calls.
 */
package com.pelvinex.checkout.utils;

import com.pelvinex.internal.AnalyticsScreen;

/**
 * Declared final so it cannot be subclassed; its only members are the nested enum types.
 */
public final class CheckoutConstants {


    // Login Methods Selected
    public enum LoginMethod {

        /**
         * Labels may contain spaces that the constant names lack, so SignIn.getLabel() returns
         * "Sign In" while SignIn.name() returns "SignIn"; code matching on text must use the one
         * it was written against.
         */
        SignIn("Sign In"),
        TouchId("Touch ID"),
        SignUp("Sign Up");

        /**
         * Set only by the constructor below, so each constant keeps the same label for as long as
         * the enum class is loaded.
         */
        private String label;

        LoginMethod(String label) {
            this.label = label;
        }

        /**
         * Returns the stored label as given to the constructor, with no formatting or lookup.
         */
        public final String getLabel() {
            return label;
        }
    }

    // New vs existing customer
    public enum CustomerType {
        /**
         * Here each label equals the constant name, so getLabel() and name() both return "NEW" or
         * "EXISTING".
         */
        NEW("NEW"), EXISTING("EXISTING");

        private String label;

        CustomerType(String label) {
            this.label = label;
        }

        public final String getLabel() {
            return label;
        }
    }

    public enum ToggleState {
        /**
         * Same constant names as EnabledState, but these labels are upper case ("ENABLED"), while
         * EnabledState gives "Enabled"; the two are not interchangeable where the label text is
         * compared.
         */
        ENABLED("ENABLED"), DISABLED("DISABLED");

        private String label;

        ToggleState(String label) {
            this.label = label;
        }

        public final String getLabel() {
            return label;
        }
    }

    // Flow types
    public enum FlowType {
        /**
         * PAY_N_ENROLL reports "PAY AND ENROLL". FlowType.EXO and ButtonType.EXO are separate
         * constants of different types that share the label "EXO", so only the enum type tells
         * them apart.
         */
        EXO("EXO"), PAY_N_ENROLL("PAY AND ENROLL");

        private String label;

        FlowType(String label) {
            this.label = label;
        }

        public final String getLabel() {
            return label;
        }
    }

    public enum ErrorType {

        FRONT_END_ERROR("FRONT_END_ERROR"),
        BACK_END_ERROR("BACK_END_ERROR"),
        /**
         * Unlike the two constants above, whose labels mirror their names, API_ERROR reports the
         * mixed-case text "API error".
         */
        API_ERROR("API error");

        private String label;

        ErrorType(String label) {
            this.label = label;
        }

        public final String getLabel() {
            return label;
        }
    }

    public enum TimeoutReason {

        /**
         * Labels are capitalised words, e.g. TIMEOUT gives "Timeout".
         */
        INTENTIONAL("Intentional"), TIMEOUT("Timeout");

        private String label;

        TimeoutReason(String label) {
            this.label = label;
        }

        public final String getLabel() {
            return label;
        }
    }

    public enum YesNo {
        /**
         * The same "Yes" and "No" labels are also produced by ButtonType.YES and ButtonType.NO.
         */
        YES("Yes"), NO("No");

        private String label;

        YesNo(String label) {
            this.label = label;
        }

        public final String getLabel() {
            return label;
        }
    }


    public enum PreferenceItem {

        /**
         * Each label is longer than the constant name, e.g. PREFERRED_SA gives "Preferred Shipping
         * Address".
         */
        PREFERRED_CARD("Preferred Card"),
        PREFERRED_SA("Preferred Shipping Address"),
        PREFERRED_BA("Preferred Billing Address"),
        REMEMBER_USERNAME("Remember Username"),
        SHOW_PASSWORD("Show Password"),
        TERMS_AND_CONDITIONS("Terms and Conditions"),
        INTERNATIONAL_SANCTIONS("International Sanctions");

        private String label;

        PreferenceItem(String label) {
            this.label = label;
        }

        public final String getLabel() {
            return label;
        }
    }

    public enum CheckedState {
        CHECKED("CHECKED"), UNCHECKED("UNCHECKED");

        private String label;

        CheckedState(String label) {
            this.label = label;
        }

        public final String getLabel() {
            return label;
        }
    }

    public enum CountryField {
        /**
         * Has a single constant, so getLabel on this type can only return "Country Drop Down".
         */
        COUNTRY("Country Drop Down");

        private String label;

        CountryField(String label) {
            this.label = label;
        }

        public final String getLabel() {
            return label;
        }
    }

    public enum UiAction {

        /**
         * Labels here overlap other enums: SIGN_UP gives "Sign Up" as LoginMethod.SignUp does,
         * while ButtonType.SIGN_UP gives "Continue as New Customer", which is this enum's
         * CONTINUE_AS_NEW_CUSTOMER label. A label alone therefore does not identify one constant.
         */
        TERMS("Terms of Service"), PRIVACY_POLICY("Privacy Policy"), FORGOT_PASSWORD(
                "Forgot Password"), SIGN_UP("Sign Up"), SIGN_IN("Sign In"), DONT_SEE_EMAIL_YET(
                "Don't see email yet"), RESEND_CODE("Re-Send Code"), CONTINUE_AS_NEW_CUSTOMER(
                "Continue as New Customer"), USE_MOBILE_AS_USERNAME("Use Mobile Number as Username"), USE_EMAIL_AS_USERNAME(
                "Use Email as Username"), USERNAME_PREFERENCES(
                "Username And Preferences on this device"), FP_MORE_OPTIONS(
                "Fingerprint authentication more options"), CONFIRM_ACCOUNT_DETAILS(
                "Confirm Account Details"), RECEIVE_VERIFICATION_CODE("Receive verification code"),
        SIGN_IN_AS_DIFFERENT_USER("Sign in as a different user"), COOKIES("Cookies"), NOT_YOU(
                "Not You"), CHANGE_CARD("Change card"), CHANGE_ADDRESS("Change delivery address"),
        TOUCH_USE_PASSWORD("Use Password"), TOUCH_CANCEL("Cancel"), RESET_PASSWORD(
                "Reset Password"), CUSTOMER_SUPPORT("Customer Support"), OK("Ok");

        private String label;

        UiAction(String label) {
            this.label = label;
        }

        public final String getLabel() {
            return label;
        }
    }

    public enum AuthMethod {
        /**
         * TOUCHID gives "Touch ID", whereas ButtonType.TOUCHID gives "Touch id"; the case differs,
         * so an exact string comparison between the two fails.
         */
        PASSWORD("Username/Password"), TOUCHID("Touch ID");

        private String label;

        AuthMethod(String label) {
            this.label = label;
        }

        public final String getLabel() {
            return label;
        }
    }

    public enum ButtonType {
        /**
         * SIGN_UP reports "Continue as New Customer", not "Sign Up", so its label does not follow
         * its name.
         */
        VXO("VXO"), EXO("EXO"), SDK_CUSTOM("SDK CUSTOM"), BACK_BUTTON("Back"), CONTINUE(
                "Continue"), PAY("Pay"), CARD_SCAN("Card Scan"), UPDATE_AND_CONTINUE(
                "Update and continue"), DISAGREE_AND_SIGN_OUT(
                "Disagree and sign out"), SIGN_IN("Sign In"), TOUCHID("Touch id"), SIGN_UP(
                "Continue as New Customer"), SEND_CODE("Send Code"), SUBMIT("Submit"), CREATE_ACCOUNT(
                "Create Account And Continue"), EDIT_ADDRESS("Edit this Address"), SAVE_ADDRESS(
                "Save this Address"), USE_ADDRESS("Use this Address"), AGREE_AND_CONTINUE(
                "Agree And Continue"), GET_NEW_RESET_CODE("Get New Reset Code"), CREATE_PASSWORD(
                "Create Password"), RETURN_TO_MERCHANT("Return to Merchant"),
        /**
         * DISAGREE reports the exact text "DisAgree", with an upper-case A, unlike AGREE's
         * "Agree".
         */
        ADD_CARD_TO_MERCHANT("Add Card to Merchant"), AGREE("Agree"), DISAGREE(
                "DisAgree"), YES("Yes"), NO("No"), CLOSE("Close");

        private String label;

        ButtonType(String label) {
            this.label = label;
        }

        public final String getLabel() {
            return label;
        }
    }

    public enum EnabledState {
        /**
         * Mixed-case counterpart of ToggleState: ENABLED gives "Enabled".
         */
        ENABLED("Enabled"), DISABLED("Disabled");

        private String label;

        EnabledState(String label) {
            this.label = label;
        }

        public final String getLabel() {
            return label;
        }
    }

    public enum CardArtType {

        /**
         * Every label here repeats its constant name exactly, e.g. ANIMATED_CARD_ART gives
         * "ANIMATED_CARD_ART".
         */
        STATIC_NO_CARD_ART("STATIC_NO_CARD_ART"), STATIC_CARD_ART(
                "STATIC_CARD_ART"), ANIMATED_NO_CARD_ART(
                "ANIMATED_NO_CARD_ART"), ANIMATED_CARD_ART("ANIMATED_CARD_ART"),
        CUSTOM("CUSTOM");

        private String label;

        CardArtType(String label) {
            this.label = label;
        }

        public final String getLabel() {
            return label;
        }
    }

    public enum TransactionParty {
        /**
         * CHECKOUT gives "Checkout"; each label is the name in capitalised form.
         */
        ISSUER("Issuer"), DESTINATION("Destination"), CHECKOUT("Checkout");

        private String label;

        TransactionParty(String label) {
            this.label = label;
        }

        public final String getLabel() {
            return label;
        }
    }

    public enum ContactType {
        /**
         * EMAIL gives "Email" and MOBILE gives "Mobile".
         */
        EMAIL("Email"), MOBILE("Mobile");

        private String label;

        ContactType(String label) {
            this.label = label;
        }

        public final String getLabel() {
            return label;
        }
    }

    public enum AnalyticsAction {
        /**
         * Each action is bound to one AnalyticsScreen, but the mapping is many-to-one:
         * DELETE_CARD, DELETE_SHIPPING_ADDRESS and REVIEW_AND_CONTINUE all map to
         * AnalyticsScreen.REVIEW, so the screen alone cannot be traced back to a single action.
         */
        USER_SIGN_IN("User Sign-In", AnalyticsScreen.SIGN_IN), ADD_CARD("Add Card Action",
                AnalyticsScreen.ADD_NEW_CARD), EDIT_CARD("Edit Card Action",
                AnalyticsScreen.EDIT_CARD), DELETE_CARD("Delete Card Action",
                AnalyticsScreen.REVIEW), ADD_BILLING_ADDRESS("Add Billing Address Action",
                AnalyticsScreen.ADD_BILLING_ADDRESS), ADD_SHIPPING_ADDRESS(
                "Add Shipping Address Action",
                AnalyticsScreen.ADD_SHIPPING_ADDRESS), EDIT_BILLING_ADDRESS(
                "Edit Billing Address Action", AnalyticsScreen.EDIT_BILLING_ADDRESS),
        EDIT_SHIPPING_ADDRESS("Edit Shipping Address Action",
                AnalyticsScreen.EDIT_SHIPPING_ADDRESS), DELETE_SHIPPING_ADDRESS(
                "Delete Shipping Address Action", AnalyticsScreen.REVIEW), CREATE_ACCOUNT(
                "Create Account Action", AnalyticsScreen.CREATE_ACCOUNT), PASSWORD_RESET(
                "Password Reset Action",
                AnalyticsScreen.OTP_CREATE_NEW_PASSWORD), CHALLENGE_QUESTIONS_ANSWERED(
                "Challenge Questions Answered", AnalyticsScreen.CHALLENGE),
        GENERATE_LOGIN_CHALLENGE_OTP("Generate Login Challenge OTP Action",
                AnalyticsScreen.LOGIN_CHALLENGE_GENERATE_OTP), REVIEW_AND_CONTINUE(
                "Review and continue", AnalyticsScreen.REVIEW), VERIFY_LOGIN_CHALLENGE_OTP(
                "Verify Login Challenge OTP Action",
                AnalyticsScreen.LOGIN_CHALLENGE_VERIFY_OTP), TOUCH_SIGN_IN(
                "Touch Sign In Action", AnalyticsScreen.TOUCH_ID);

        private String label;
        /**
         * Holds an AnalyticsScreen despite its name; like label, it is assigned only in the
         * constructor.
         */
        private AnalyticsScreen analyticsEvent;

        AnalyticsAction(String label, AnalyticsScreen analyticsEvent) {
            this.label = label;
            this.analyticsEvent = analyticsEvent;
        }

        public final String getLabel() {
            return label;
        }

        /**
         * Returns the screen passed to the constructor for this constant, e.g. PASSWORD_RESET
         * gives AnalyticsScreen.OTP_CREATE_NEW_PASSWORD.
         */
        public final AnalyticsScreen getAnalyticsEvent() {
            return analyticsEvent;
        }

    }

}
