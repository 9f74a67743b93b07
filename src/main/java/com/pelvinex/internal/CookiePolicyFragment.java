/*
 * Shows the cookie policy page in a WebView and lets the user grant or withdraw cookie consent
 * with a switch. onCreateView loads the stored consent flag into the switch. It wires the switch
 * to write the flag and, on withdrawal, to wipe preferences, session and cached card art. It then
 * builds and sizes the WebView, attaches a client and loads the locale-specific policy URL built
 * in the constructor. The client sends mailto links to an email chooser and shows a generic error
 * on load errors, on SSL errors, or when a load is still running after thirty seconds. Leaving
 * with back marks the policy as viewed.
 */
package com.pelvinex.internal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.MailTo;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.utils.CardArtCache;
import com.pelvinex.checkout.utils.CheckoutTextUtils;
import com.pelvinex.checkout.utils.LegalDocument;
import com.pelvinex.checkout.utils.PreferenceStore;
import com.pelvinex.checkout.utils.TrackingDimension;

import de.greenrobot.event.EventBus;

public class CookiePolicyFragment extends CheckoutFragment {

    /**
     * Simple class name, returned as the screen name by getScreenName.
     */
    static final String tag = CookiePolicyFragment.class.getSimpleName();
    private Switch cookieSwitch;
    /**
     * Built once in the constructor from the locale current at that moment, so a later locale
     * change only shows up in a new instance.
     */
    private String cookiePolicyUrl;
    private WebView webView;
    private LinearLayout webViewContainer;

    /**
     * Resolves the cookie policy URL for the locale SettingsManager reports at construction time;
     * onCreateView loads it as the last step before returning the view.
     */
    public CookiePolicyFragment() {
        LegalDocument legalDocument = LegalDocument.COOKIE_POLICY;
        SettingsManager.getInstance();
        this.cookiePolicyUrl = legalDocument.getUrl(SettingsManager.getLocale());
    }

    public static CookiePolicyFragment newInstance() {
        return new CookiePolicyFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tags this fragment for analytics through the screen field inherited from
        // CheckoutFragment.
        this.screen = AnalyticsScreen.COOKIE_POLICY;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.vco_fragment_cookie_policy, container, false);
        View rootView = this.rootView;
        cookieSwitch = (Switch) rootView.findViewById(R.id.com_pelvinex_checkout_cookie_policy_switch);
        // With no stored choice the switch shows consent. The getBoolean fallback of true matches
        // that default.
        if (SettingsManager.getInstance().getPreference().contains("vco_cookie_policy_consent")) {
            this.cookieSwitch.setChecked(SettingsManager.getInstance().getPreference().getBoolean("vco_cookie_policy_consent", true));
        } else {
            cookieSwitch.setChecked(true);
        }

        // Every toggle persists the new choice and sends the same boolean string to both tracking
        // dimensions. Only withdrawal also resets the session and clears stored preferences and
        // the cached button and card art.
        cookieSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CookieHelper.getInstance();
                if (!isChecked) {
                    // Preferences are cleared before the false flag is written. Writing the flag
                    // first would let clear erase it.
                    SettingsManager.getInstance().getPreference().clear();
                    SettingsManager.getInstance().getPreference().putBoolean("vco_cookie_policy_consent", false);
                    SessionController.getInstance().reset();
                    CardArtCache.clearButtonArt(CookieHelper.getContext());
                    CardArtCache.clearCardArt(CookieHelper.getContext());
                } else {
                    SettingsManager.getInstance().getPreference().putBoolean("vco_cookie_policy_consent", true);
                }

                EventTracker.getInstance();
                EventTracker.setDimension(TrackingDimension.COOKIE_POLICY_ACCEPTED, CheckoutTextUtils.booleanToString(isChecked));
                EventTracker.getInstance();
                EventTracker.setDimension(TrackingDimension.CAN_DROP_ESSENTIAL_COOKIES, CheckoutTextUtils.booleanToString(isChecked));
            }
        });
        this.webViewContainer = (LinearLayout) rootView.findViewById(R.id.com_pelvinex_checkout_rl_cookie_policy_webViewContainer);
        // The WebView is built in code with the activity as its context and added to the container
        // with an explicit width, rather than inflated from the layout.
        this.webView = new WebView(VisaActivity.getInstance());
        // For example, a 1080-px display and a margin of 48 px give 1032 px.
        int phoneWidth = (int) (VisaActivity.getInstance().getWindowManager().getDefaultDisplay().getWidth()
                - getResources().getDimension(R.dimen.com_pelvinex_checkout_webview_layout_margin_left_right));
        // Tablets use the fixed tablet screen-width dimension minus the same margin instead of the
        // display width; for example, a tablet width of 800 px and a 48-px margin give 752 px. The
        // height always fills the container.
        int webViewWidth = getResources().getBoolean(R.bool.com_pelvinex_checkout_isTablet)
                ? (int) (getResources().getDimension(R.dimen.com_pelvinex_checkout_screen_width_tab)
                - getResources().getDimension(R.dimen.com_pelvinex_checkout_webview_layout_margin_left_right)) : phoneWidth;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(webViewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        this.webViewContainer.addView(this.webView, layoutParams);
        this.webView.getSettings().setBuiltInZoomControls(true);
        this.webView.setVerticalScrollBarEnabled(true);
        this.webView.setHorizontalScrollBarEnabled(true);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.bindLegalLinks(rootView);
        this.hideError();
        bindErrorViews(this.rootView);
        // The client's callbacks and the delayed timeout check below all share the pageLoading
        // flag.
        this.webView.setWebViewClient(new WebViewClient() {
            // Set true on each page start and false on finish; the timeout check reads it only
            // when it fires.
            boolean pageLoading = true;

            // Returning true keeps the WebView from navigating to a mailto link, which opens an
            // email chooser instead. Any other URL returns false, so the WebView loads it itself.
            @Override
            public final boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean handled;
                if (url.startsWith("mailto:")) {
                    MailTo mailTo = MailTo.parse(url);
                    Intent emailIntent = EmailIntentFactory.buildEmailIntent(mailTo.getTo(), mailTo.getSubject(), mailTo.getBody(), mailTo.getCc());
                    CookiePolicyFragment.this.startActivity(Intent.createChooser(emailIntent,
                            CookiePolicyFragment.this.getResources().getString(R.string.vco_common_label_sendEmailusing)));
                    view.reload();
                    handled = true;
                } else {
                    handled = false;
                }
                return handled;
            }

            @Override
            public final void onPageStarted(WebView view, String url, Bitmap bitmap) {
                pageLoading = true;
                // Show an error if the page is still loading after 30 seconds
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        // Acts only if onPageFinished has not cleared the flag in the meantime and
                        // the activity instance still exists, so a page that finished within the
                        // delay shows nothing.
                        if (pageLoading && VisaActivity.getInstance() != null) {
                            VisaActivity.getInstance().runOnUiThread(new Runnable() {
                                @Override
                                public final void run() {
                                    CookiePolicyFragment.this.showError(VisaActivity.getInstance()
                                            .getString(R.string.vco_common_error_somethingWentWrong));
                                }
                            });
                        }
                    }
                }, 30000L);
                super.onPageStarted(view, url, bitmap);
            }

            @Override
            public final void onPageFinished(WebView view, String url) {
                String tagName = CookiePolicyFragment.tag;
                // Clearing the flag here is what silences any timeout check still pending for this
                // load.
                this.pageLoading = false;
                super.onPageFinished(view, url);
            }

            @Override
            public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                String tagName = CookiePolicyFragment.tag;
                // Every load error shows the same generic message; the error code, description and
                // failing URL are not shown to the user.
                CookiePolicyFragment.this.showError(VisaActivity.getInstance().getString(R.string.vco_common_error_somethingWentWrong));
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                String tagName = CookiePolicyFragment.tag;
                new StringBuilder("onReceivedSslError: ").append(error);
                // Shows the generic error, then defers to the default WebViewClient handling,
                // which cancels the load.
                CookiePolicyFragment.this.showError(VisaActivity.getInstance().getString(R.string.vco_common_error_somethingWentWrong));
                super.onReceivedSslError(view, handler, error);
            }
        });
        // Loaded only after the client is set, so even the first load goes through the mailto,
        // timeout and error handling above.
        this.webView.loadUrl(cookiePolicyUrl);
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isRegistered check limits unregister to a fragment that is actually subscribed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(getString(R.string.vco_common_accessibility_tcTitle));
        // Event type 32 is the window-state-changed accessibility event, which prompts screen
        // readers to announce the new title.
        getActivity().getWindow().getDecorView().sendAccessibilityEvent(32);
    }

    @Override
    public final String getScreenName() {
        return tag;
    }

    @Override
    public final void onBackPressed() {
        // The viewed flag is written through PreferenceStore, not the SettingsManager preference
        // that holds consent, before one entry is popped off the back stack.
        PreferenceStore.getInstance().putBoolean("vco_cookie_policy_viewed", true);
        VisaActivity.getInstance().popBackOnce();
    }
}
