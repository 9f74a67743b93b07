/*
 * Screen that shows the updated terms document in a WebView and lets the user agree or disagree.
 * newInstance stores the update request in the arguments. onCreateView builds the web view, binds
 * the notice text, legal links and error views, and attaches the two click listeners; a
 * TermsWebClient then loads the terms url and reports errors back. While resumed, the fragment is
 * registered on the default EventBus. Error events show a message, and link events named terms or
 * privacy go through a weakly held handler that opens the matching document.
 */
package com.pelvinex.internal;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.request.arm.UpdateTermsAndConditionRequest;
import com.pelvinex.checkout.utils.LegalDocument;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

/** This Fragment provides ux for a user to read and agree to updated Visa Checkout Terms and Conditions.
 */
public class TermsUpdateFragment extends CheckoutFragment {

    static final String LOG_TAG = TermsUpdateFragment.class.getSimpleName();


    // Agree / disagree buttons and notice text.
    private Button agreeButton, disagreeButton;
    private TextView noticeSuffix;

    private LinearLayout webViewContainer;
    private WebView webView;

    /**
     * newInstance stores the request under this key, and AgreeClickListener reads it back.
     */
    public static String UPDATE_TC_REQUEST_KEY = "updateTCRequest";

    VisaActivity activity;

    /**
     * Resolved once, when the fragment object is created, from the locale SettingsManager holds at
     * that moment.
     */
    private String url = LegalDocument.UPDATED_TERMS_OF_SERVICE.getUrl(SettingsManager.getInstance().getLocale());

	/**
	 * Built at construction, so it is bound to the thread that created the fragment. It keeps only
	 * a weak reference, so queued messages do not keep the fragment reachable.
	 */
	private final TermsHandler handler = new TermsHandler(this);

	public static TermsUpdateFragment newInstance(UpdateTermsAndConditionRequest tcRequest) {
		TermsUpdateFragment tc = new TermsUpdateFragment();
		Bundle args = new Bundle();
		args.putSerializable(UPDATE_TC_REQUEST_KEY, tcRequest);
		tc.setArguments(args);
		return tc;
	}
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The activity is fetched before super.onCreate; onEventMainThread later reads its
        // resources.
        activity = VisaActivity.getInstance();
        super.onCreate(savedInstanceState);
        // Both click listeners report this screen value, and onBackPressed passes it to
        // confirmExit.
        this.screen = AnalyticsScreen.UPDATED_TERMS;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.vco_fragment_update_tc, container, false);
        final View view = this.rootView;
        this.agreeButton = (Button) view.findViewById(R.id.com_pelvinex_checkout_bt_update_tc_agree_continue);
        this.disagreeButton = (Button) view.findViewById(R.id.com_pelvinex_checkout_bt_update_tc_disagree_signout);
        this.webViewContainer = (LinearLayout) view.findViewById(R.id.com_pelvinex_checkout_rl_update_tc_webViewContainer);

        this.webView = new WebView(VisaActivity.getInstance());
        // Web view width: screen (or tablet) width minus the side margins
        float layoutMargin = getResources().getDimension(R.dimen.com_pelvinex_checkout_webview_layout_margin_left_right);
        // Example: a 1080-pixel-wide display with a 40-pixel margin gives the web view 1040
        // pixels. On a tablet, the tablet-width dimension minus the same margin replaces that
        // value.
        int screenWidth = (int) (VisaActivity.getInstance().getWindowManager().getDefaultDisplay().getWidth() - layoutMargin);
        screenWidth = getResources().getBoolean(R.bool.com_pelvinex_checkout_isTablet) ?
                (int) (getResources().getDimension(R.dimen.com_pelvinex_checkout_screen_width_tab) - layoutMargin) : screenWidth;
        // The web view fills the container's height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        this.webViewContainer.addView(this.webView, params);

        // allow zooming
        webView.getSettings().setBuiltInZoomControls(true);

        this.webView.setVerticalScrollBarEnabled(true);
        this.webView.setHorizontalScrollBarEnabled(true);

        webView.getSettings().setJavaScriptEnabled(true);

        this.noticeSuffix = (TextView) view.findViewById(R.id.com_pelvinex_checkout_tv_tc_notice_suffix);
        setHtmlLinks(R.string.vco_signin_label_updateTcAgreeSuffix, this.noticeSuffix, false,
            getResources().getColor(R.color.com_pelvinex_checkout_global_font_hyperlink));
        bindLegalLinks(view);

        this.hideError();
        bindErrorViews(this.rootView);

        // Both listeners keep this fragment. They read its screen, and the agree listener also
        // reads its arguments.
        this.agreeButton.setOnClickListener(new AgreeClickListener(this));
        this.disagreeButton.setOnClickListener(new DisagreeClickListener(this));

        // load the webView now...
        this.webView.setWebViewClient(new TermsWebClient(this));
        // The client is set before loadUrl, so its timeout and error callbacks also cover this
        // first load.
        this.webView.loadUrl(this.url);

        return this.rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Registration happens in onResume and ends here, so events arrive only while the screen
        // is in front.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Checked first because onPause has normally unregistered the fragment already.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        // Guarded so that a resume while still registered does not register a second time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // set title for accessibility
        getActivity().setTitle(getString(R.string.vco_common_accessibility_tcTitle));
        // The window-state event makes accessibility services pick up the new title.
        getActivity().getWindow().getDecorView().sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
    }

    @Override
    public final String getScreenName() {
        return TermsUpdateFragment.LOG_TAG;
    }

    @Override
    public final void onBackPressed() {
        // Back does not pop this screen; it asks the activity to confirm leaving, passing this
        // screen.
        VisaActivity.getInstance().confirmExit(this.screen);
    }

	/**
	 * The MainThread suffix makes EventBus deliver this on the main thread. The event's level is
	 * used as a string resource id.
	 */
	public void onEventMainThread(IndexHolder e) {
		this.showError(this.activity.getResources().getString(e.getLevel()));
	}

	/**
	 * Delivered on the posting thread, so the link is handed to the handler to be opened on the
	 * handler's thread. Names other than terms and privacy are ignored.
	 */
	public void onEvent(WebPage e) {
		if (TextUtils.equals("terms", e.getName())) {
			handler.sendEmptyMessage(TermsHandler.TERMS_LINK_CLICKED_MSG);

		} else if (TextUtils.equals("privacy", e.getName())) {
			handler.sendEmptyMessage(TermsHandler.PRIVACY_LINK_CLICKED_MSG);

		}
	}

	/**
	 * Turns the two link message codes into openTerms or openPrivacyPolicy calls on the fragment.
	 */
	private static final class TermsHandler extends Handler {
		private final static int TERMS_LINK_CLICKED_MSG = 1001;
		private final static int PRIVACY_LINK_CLICKED_MSG = 1002;

		private final WeakReference<TermsUpdateFragment> fragmentRef;

		public TermsHandler(final TermsUpdateFragment manager) {
			this.fragmentRef = new WeakReference<TermsUpdateFragment>(manager);
		}

		@Override
		public final void handleMessage(final Message msg) {
			// A message is dropped once the fragment has been collected, and unknown codes match
			// no case.
			final TermsUpdateFragment fragment = this.fragmentRef.get();
			if (null != fragment) {
				switch (msg.what) {
					case TERMS_LINK_CLICKED_MSG:
						fragment.openTerms();
						break;

					case PRIVACY_LINK_CLICKED_MSG:
						fragment.openPrivacyPolicy();
						break;
				}
			}
		}
	}

}
