/*
 * Base class for checkout screens that reports screen loads and link clicks to analytics and sets
 * up the shared header and its back and exit buttons. It also shows or hides the error and alert
 * banners, records which fields are valid, and remembers whether any input text changed.
 * Subclasses must set screen and rootView before onResume so the load is reported under the right
 * screen and the header can be found. bindErrorViews and bindAlertViews must run first, or
 * showError and showAlert do nothing. FocusChangeListener records the focused field in
 * focusedView, and scrollListener clears that field's focus once isViewOverlapping returns false
 * for it.
 */
package com.pelvinex.internal;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.utils.AnalyticsLogger;
import com.pelvinex.checkout.utils.CheckoutConstants;
import com.pelvinex.checkout.utils.CheckoutTextUtils;
import com.pelvinex.checkout.utils.CountryCode;
import com.pelvinex.checkout.utils.LegalDocument;
import com.pelvinex.checkout.widget.ClearableEditText;
import com.pelvinex.checkout.widget.ExpandableHeader;

import de.greenrobot.event.EventBus;

@Instrumented
public abstract class CheckoutFragment extends Fragment implements TraceFieldInterface {

    /**
     * Subclasses keep one entry per field key here, true when that field is valid;
     * isEveryFieldValid fails on any false entry and passes when the array is empty.
     */
    protected final SparseBooleanArray fieldValidity = new SparseBooleanArray();
    /**
     * Runs on every scroll; isViewOverlapping also returns false when getView() is null, so the
     * focusedView null check is the only guard before clearFocus is called.
     */
    protected ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {

        public void onScrollChanged() {
            if ((!isViewOverlapping(getView(), focusedView))
                && focusedView != null) {
                    focusedView.clearFocus();
            }
        }
    };
    protected  View focusedView;
    protected boolean textChanged;
    /**
     * Stays null until one of the legal-page handlers copies textChanged into it.
     */
    protected Boolean lastTextChanged; // textChanged state saved before a legal page is opened
    /**
     * Sent to trackScreen and reportInfo on resume and to confirmExit from the header's right
     * button, so a subclass that never assigns it reports UNDEFINED.
     */
    protected AnalyticsScreen screen = AnalyticsScreen.UNDEFINED;
    /**
     * setupActionBar and showProgress look up the header in this view, so both do nothing while it
     * is null.
     */
    protected View rootView;

    private TextView errorMessage;
    private TextView alertMessage;
    private ImageView errorIcon;
    private ImageView alertIcon;
    private boolean validationDisabled;



    /**
     * The monitor is told of the start before super.onStart, and onStop tells it of the stop only
     * after super.onStop, so the monitor's started span encloses the fragment's.
     */
    @Override
    public void onStart() {
        ApplicationStateMonitor.getInstance().activityStarted();
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        ApplicationStateMonitor.getInstance().activityStopped();
    }

    @Override
    public void onResume() {
        super.onResume();
        setupActionBar();
        EventTracker.getInstance().trackScreen(screen);
        // Only the create-account and sign-in screens carry a session id: an empty username gives
        // "remember_me_off", and username "abc" gives "remember_me_on_abc"; every other screen
        // sends null.
        String sessionId = null;
        if (screen == AnalyticsScreen.CREATE_ACCOUNT || screen == AnalyticsScreen.SIGN_IN) {
            sessionId = TextUtils.isEmpty(SettingsManager.getInstance().getVmeUser().getUsername())
                    ? "remember_me_off" : "remember_me_on_" + SettingsManager.getInstance().getVmeUser().getUsername();
        }
        AnalyticsManager.getInstance().reportInfo(
                AnalyticsLogger.buildParams(new AnalyticsLogger.ParamsBuilder()
                        .setActionType(AnalyticsLogger.TrackingEvent.SCREEN_LOAD)
                        .setEventType(AnalyticsLogger.EventType.LOAD)
                        .setFlowType(AnalyticsLogger.CheckoutType.SCREEN)
                        .setCallback(screen).setSessionId(sessionId))
        );
    }
    /**
     * Any view with id vco_header under rootView must be an ExpandableHeader, since it is cast
     * without a check. With no rootView or no header nothing happens, and HeaderController is not
     * updated.
     */
    public final void setupActionBar() {
        // check if we get the header
        ExpandableHeader header = null;
        if (rootView != null) {
            View headerView = rootView.findViewById(R.id.vco_header);
            if (headerView != null) {
                header = (ExpandableHeader) headerView;
            }
        }
        if (header != null) {
            String environment = SessionManager.getInstance().getProfile().getEnvironment();
            if (environment != null) {
                // Shows the watermark only when the profile's environment string contains
                // "sandbox"; a null environment leaves the watermark as it was.
                header.showWatermark(environment.contains("sandbox"));
            }
            // Runs after the environment check, so the sign-in and review screens always end with
            // no watermark and no progress bar, progress disabled and the header expandable.
            if (this instanceof SignInFragment || this instanceof ReviewFragment) {
                header.showProgressBar(false);
                header.showWatermark(false);
                header.setProgressDisable(true);
                header.setExpandable(true);
            }
            header.setNavigationListener(new ExpandableHeader.NavigationListener() {
                @Override
                public void leftNavPressed() {
                    EventTracker.getInstance().trackButtonClick(CheckoutConstants.ButtonType.BACK_BUTTON);
                    onBackPressed();
                }

                @Override
                public void rightNavPressed() {
                    // Tests the activity's foreground fragment rather than this one: while sign-in
                    // or review is in front, the right button does nothing; otherwise the activity
                    // asks whether to leave, naming this fragment's screen.
                    if (VisaActivity.getInstance().getForegroundFragment() instanceof SignInFragment
                            || VisaActivity.getInstance().getForegroundFragment() instanceof ReviewFragment) {
                        // no-op
                    } else {
                        VisaActivity.getInstance().confirmExit(screen);
                    }

                }

            });
            // Passed to HeaderController only after the flags and listener above are applied.
            HeaderController.getInstance().updateHeader(header);
        }
    }


    public abstract String getScreenName();
    public abstract void onBackPressed();


    protected final boolean isFormValid() {
        return isEveryFieldValid();
    }

    protected final boolean isEveryFieldValid() {
        new StringBuilder("isEveryFieldValid error mappings: ").append(fieldValidity);
        // Stops at the first false entry; an empty array returns true.
        for (int i = 0; i < fieldValidity.size(); i++) {
            if (!fieldValidity.valueAt(i)) {
                return false;
            }
        }
        return true;
    }

    protected final void bindErrorViews(View view) {
        errorMessage = (TextView) view.findViewById(R.id.com_pelvinex_checkout_tvServerSideError_Message);
        errorIcon = (ImageView) view.findViewById(R.id.com_pelvinex_checkout_ivErrorIcon);
    }
    protected final void bindAlertViews(View view) {
        alertMessage = (TextView) view.findViewById(R.id.com_pelvinex_checkout_tvServerSideAlert_Message);
        alertIcon = (ImageView) view.findViewById(R.id.com_pelvinex_checkout_ivAlertIcon);
    }
    /**
     * Does nothing unless bindAlertViews found both views. The accessibility event after setText
     * lets screen readers announce the new message.
     */
    public final void showAlert(String message) {
        if (alertMessage != null && alertIcon != null) {
            alertIcon.setVisibility(View.VISIBLE);
            alertMessage.setVisibility(View.VISIBLE);
            alertMessage.setText(message);
            alertMessage.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        }
    }

    public final void hideAlert() {
        if (alertMessage != null && alertIcon != null) {
            alertMessage.setVisibility(View.GONE);
            alertIcon.setVisibility(View.GONE);
        }
    }
    /**
     * The terms and privacy links fall back to their "_rc" ids when the main id is missing; the
     * cookies link has no fallback, and any link still not found gets no listener.
     */
    protected final void bindLegalLinks(View view) {
        TextView termsLinkTv = (TextView) view.findViewById(R.id.com_pelvinex_checkout_tv_terms_link);
        if (termsLinkTv == null) {
            termsLinkTv = (TextView) view.findViewById(R.id.com_pelvinex_checkout_tv_terms_link_rc);
        }
        TextView privacyPolicyLinkTv = (TextView) view.findViewById(R.id.com_pelvinex_checkout_tv_privacy_link);
        if (privacyPolicyLinkTv == null) {
            privacyPolicyLinkTv = (TextView) view.findViewById(R.id.com_pelvinex_checkout_tv_privacy_link_rc);
        }
        TextView cookiesLinkTv = (TextView) view.findViewById(R.id.com_pelvinex_checkout_tv_cookies_link);
        if (termsLinkTv != null) {
            termsLinkTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openTerms();
                }
            });
        }
        if (privacyPolicyLinkTv != null) {
            privacyPolicyLinkTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openPrivacyPolicy();
                }
            });
        }
        if (cookiesLinkTv != null) {
            cookiesLinkTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openCookies();
                }
            });
        }
    }

    protected final void openTerms() {
        hideError();
        // Saves textChanged in lastTextChanged before leaving for the legal page; the privacy and
        // cookies handlers below do the same.
        lastTextChanged = textChanged;
        // The URL depends on the locale from SettingsManager and is shown in a detail fragment
        // opened by DialogNavigator.
        String url = LegalDocument.TERMS_OF_SERVICE.getUrl(SettingsManager.getInstance().getLocale());
        DialogNavigator.getInstance().showDetailFragment(url, null, null, false);
        EventTracker.getInstance().trackLinkClick(CheckoutConstants.UiAction.TERMS);
    }

    protected final void openPrivacyPolicy() {
        hideError();
        lastTextChanged = textChanged;
        String url = LegalDocument.PRIVACY_POLICY.getUrl(SettingsManager.getInstance().getLocale());
        DialogNavigator.getInstance().showDetailFragment(url, null, null, false);
        EventTracker.getInstance().trackLinkClick(CheckoutConstants.UiAction.PRIVACY_POLICY);
    }

    protected final void openCookies() {
        hideError();
        lastTextChanged = textChanged;
        CookieHelper.getInstance();
        CookiePolicyFragment cookieFragment = CookiePolicyFragment.newInstance();
        // The cookie fragment is added only when an activity instance exists, but it is registered
        // with BaseManager as a listener either way.
        if(VisaActivity.getInstance() != null) {
            VisaActivity.getInstance().addFragmentToView(cookieFragment, true, false);
        }
        BaseManager.addListener(cookieFragment);
        EventTracker.getInstance();
        EventTracker.getInstance().trackLinkClick(CheckoutConstants.UiAction.COOKIES);
    }

    public final void hideError() {
        if (errorMessage != null && errorIcon != null) {
            errorMessage.setVisibility(View.GONE);
            errorIcon.setVisibility(View.GONE);
        }
    }
    /**
     * Subclasses implement onFocusChanged only. Focus events are ignored entirely while
     * getValidationDisabled returns true. Otherwise the focus is recorded, and onFocusChanged runs
     * only while the owning fragment is visible.
     */
    protected abstract class FocusChangeListener implements View.OnFocusChangeListener {
        private CheckoutFragment owner = CheckoutFragment.this;

        public abstract void onFocusChanged(boolean focus);

        @Override
        public final void onFocusChange(View v, boolean hasFocus) {
            if (!owner.getValidationDisabled()) {
                owner.trackFocus(v, hasFocus);
                if (owner.isVisible()) {
                    onFocusChanged(hasFocus);
                }
            }
        }
    }

    /**
     * Only gaining focus updates focusedView; losing it keeps the last view, so scrollListener can
     * still clear it later.
     */
    protected final void trackFocus(View view, boolean hasFocus) {
        if (hasFocus) {
            focusedView = view;
        }
    }
    // Stores the negation of the given flag.
    public final void setValidationDisabled(boolean disable) {
        validationDisabled = !disable;
    }

    protected final boolean getValidationDisabled() {
        return validationDisabled;
    }

    /**
     * A null saved value is compared as "". Any difference sets textChanged to true, for example
     * saved "12" against field "123"; nothing here resets it to false. getTrimmedText below does
     * the same but passes false to CheckoutTextUtils.getText.
     */
    protected final String getFieldText(EditText field, String savedValue) {
        if (savedValue == null) {
            savedValue = "";
        }
        final String value = CheckoutTextUtils.getText(field, true);
        if (!savedValue.equals(value)) {
            textChanged = true;
        }
        return value;
    }

    protected final String getTrimmedText(EditText field, String savedValue) {
        if (savedValue == null) {
            savedValue = "";
        }
        final String value = CheckoutTextUtils.getText(field, false);
        if (!savedValue.equals(value)) {
            textChanged = true;
        }
        return value;
    }

    /**
     * Logs the session out when the error equals {@code vco_common_error_ofacDeny};
     * otherwise shows the error message.
     * @param error the error message
     * */
    protected final void handleError(String error) {
        // A null or empty error goes to showError, which blanks the message. Only an exact match
        // with the vco_common_error_ofacDeny string logs the session out, and that error is not
        // shown.
        if (TextUtils.isEmpty(error)
                || !error.equals(getString(R.string.vco_common_error_ofacDeny))) {
            showError(error);
        } else {
            SessionManager.getInstance().logout();
        }
    }

    /**
     * Does nothing until bindErrorViews has found both the message and the icon. As in showAlert,
     * the accessibility event makes the new text get announced.
     */
    public void showError(String message) {
        if (errorMessage != null && errorIcon != null) {
            errorIcon.setVisibility(View.VISIBLE);
            errorMessage.setVisibility(View.VISIBLE);
            errorMessage.setText(message);
            errorMessage.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        }
    }

    /**
     * getLocalVisibleRect overwrites the hit rect with the visible part of the second view and
     * returns whether any of it is visible; the result is false when either view is null.
     */
    protected static boolean isViewOverlapping(View firstView, View secondView) {
        boolean result = false;
        if (null != firstView && null != secondView) {
            Rect rect = new Rect();
            firstView.getHitRect(rect);
            result = secondView.getLocalVisibleRect(rect);
        }
        return result;
    }
    /**
     * Runs only while the fragment is added and the field is visible. When focused, the label uses
     * the focused style and stays visible, and the field hint becomes the idFocus text. When
     * unfocused with empty trimmed text, the label turns INVISIBLE and still keeps its layout
     * space. Resource ids of zero or less give "".
     */
    protected final void updateHintLabel(EditText editText, TextView hintLabel, int id, int idFocus,
                                         boolean isFocus) {
        if (isAdded() && editText != null && editText.getVisibility() == View.VISIBLE) {
            boolean isEmpty = TextUtils.isEmpty(CheckoutTextUtils.getTrimmedText(editText));
            hintLabel.setTextAppearance(VisaActivity.getInstance(), isFocus
                    ? R.style.com_pelvinex_checkout_VisaCheckoutHintLabelFocused
                    : R.style.com_pelvinex_checkout_VisaCheckoutHintLabel);
            hintLabel.setVisibility(isFocus || !isEmpty ? View.VISIBLE : View.INVISIBLE);
            CharSequence hint = id > 0 ? getString(id) : "";
            CharSequence hintFocus = idFocus > 0 ? getString(idFocus) : "";
            editText.setHint(isFocus ? hintFocus : hint);
            hintLabel.setText(hint);
            CharSequence description = editText.getContentDescription() != null
                    ? editText.getContentDescription().toString() : "";
            // The description is built only while the field has none: hint "Card number" with
            // focus hint "16 digits" gives "Card number 16 digits", or just "Card number" when the
            // focus hint is empty. Once set, later calls keep it, and the tag mirrors it.
            description = (TextUtils.isEmpty(editText.getContentDescription()))
                    ? TextUtils.isEmpty(hintFocus)
                    ? hint : hint + " " + hintFocus
                    : description;
            editText.setContentDescription(description);
            editText.setTag(description);
        }
    }

    public static VisaActivity currentVisaActivity() {
        return VisaActivity.getInstance();
    }

    /**
     * Works like updateHintLabel but takes the hint strings directly, treating a null hint as "".
     * Emptiness is checked on the untrimmed text, so a field holding only spaces keeps the label
     * visible.
     */
    protected final void updateClearableHintLabel(ClearableEditText editText, TextView hintLabel, String hint,
                                                  String hintFocus, boolean isFocus) {
        if (isAdded() && editText != null && editText.getVisibility() == View.VISIBLE) {
            boolean isEmpty = TextUtils.isEmpty(editText.getText());
            hintLabel.setTextAppearance(VisaActivity.getInstance(), isFocus
                    ? R.style.com_pelvinex_checkout_VisaCheckoutHintLabelFocused
                    : R.style.com_pelvinex_checkout_VisaCheckoutHintLabel);
            hintLabel.setVisibility(isFocus || !isEmpty ? View.VISIBLE : View.INVISIBLE);
            CharSequence hintActual = hint == null ? "" : hint;
            editText.setHint(isFocus ? hintFocus : hintActual);
            hintLabel.setText(hintActual);
            CharSequence description = (String) editText.getContentDescription();
            description = (TextUtils.isEmpty(editText.getContentDescription()))
                    ? TextUtils.isEmpty(hintFocus)
                    ? hintActual : hintActual + " " + hintFocus
                    : description;
            editText.setContentDescription(description);
            editText.setTag(description);
        }
    }

    public final AnalyticsScreen getScreen() {
        return screen;
    }
    /**
     * Returns null when SettingsManager or its locale is null, and otherwise the locale's country.
     */
    protected static CountryCode getUserConfig() {
        return SettingsManager.getInstance() != null && SettingsManager.getInstance().getLocale() != null ?
                SettingsManager.getInstance().getLocale().getCountry() :  null;
    }


    /**
     * Sets the given string resource as HTML on the given {@code TextView} and makes its
     * hyperlinks clickable with the given color.
     * @param stringResource the string resource holding the HTML text
     * @param textView the given {@code TextView}
     * @param isUnderline whether the links are underlined
     * @param hyperlinkColor the color to set
     */
    public final void setHtmlLinks(int stringResource, TextView textView,
                                   final boolean isUnderline, final int hyperlinkColor) {
        // Each URLSpan produced by Html.fromHtml is replaced by a ClickableSpan over the same
        // range with the same flags. A click then posts a WebPage with that URL to the default
        // EventBus instead of opening the link directly.
        CharSequence text = Html.fromHtml(getResources().getString(stringResource));
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(text);
        URLSpan[] urls = strBuilder.getSpans(0, text.length(), URLSpan.class);
        for (final URLSpan span : urls) {
            int start = strBuilder.getSpanStart(span);
            int end = strBuilder.getSpanEnd(span);
            int flags = strBuilder.getSpanFlags(span);
            ClickableSpan clickable = new ClickableSpan() {
                public void onClick(View view) {
                    EventBus.getDefault().post(new WebPage(span.getURL()));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Underline and colour are applied on every draw, so the given colour replaces
                    // the text view's default link colour.
                    if (isUnderline) {
                        ds.setUnderlineText(true);
                    } else {
                        ds.setUnderlineText(false);
                    }
                    ds.setColor(hyperlinkColor);
                }
            };
            strBuilder.setSpan(clickable, start, end, flags);
            strBuilder.removeSpan(span);
        }
        textView.setText(strBuilder);
        textView.setLinksClickable(true);
        // LinkMovementMethod is what sends touches on the text to the ClickableSpans; without it
        // the links would not respond.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Uses the same header lookup as setupActionBar, so with no rootView or no header the overlay
     * is left alone too. The overlay is found through the activity, not this fragment's view.
     */
    public final void showProgress(boolean enabled) {
        // check if we get the header
        ExpandableHeader header = null;
        if (rootView != null) {
            View headerView = rootView.findViewById(R.id.vco_header);
            if (headerView != null) {
                header = (ExpandableHeader) headerView;
            }
        }
        if (header != null) {
            header.showProgress(enabled);
            // If progress will be set visible we hide the keyboard.
            View keyboardAnchor = VisaActivity.getInstance().findViewById(R.id.com_pelvinex_checkout_ll_transparent_layout);
            if (keyboardAnchor != null) {
                if (enabled) {
                    // Inside this branch showKeyboard is always false, so the keyboard is hidden
                    // using the overlay's window token. The overlay is also brought to the front
                    // over the form while progress shows.
                    keyboardAnchor.setVisibility(View.VISIBLE);
                    keyboardAnchor.bringToFront();
                    boolean showKeyboard = !enabled;
                    if (getContext() != null) {
                        InputMethodManager inputManager = (InputMethodManager) getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (inputManager != null && keyboardAnchor != null) {
                            if (showKeyboard) {
                                inputManager.showSoftInput(keyboardAnchor, 0);
                            } else {
                                inputManager.hideSoftInputFromWindow(keyboardAnchor.getWindowToken(), 0);
                            }
                        }
                    }
                } else {
                    // Turning progress off only hides the overlay; the keyboard is not shown
                    // again.
                    keyboardAnchor.setVisibility(View.GONE);
                }
            }
        }
    }
}
