/*
 * Shows a web page in a WebView. A plain page is loaded by url. When a payload is given, it runs a
 * 3DS step instead: the payload is posted to the url, JavaScript is on, and a card-scheme layout
 * is used. newInstance and onCreateView set a static flag from whether the payload argument
 * exists, and ThreeDsWebClient reads that flag through isThreeDs when handling page starts and
 * finishes. The analytics screen is picked from the mode and the url, and back navigation also
 * follows the mode.
 */
package com.pelvinex.internal;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.utils.CheckoutTextUtils;
import com.pelvinex.checkout.utils.LegalUrls;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ThreeDsFragment extends CheckoutFragment {
	static final String LOG_TAG = ThreeDsFragment.class.getSimpleName();
	/**
	 * Bundle keys that newInstance writes and onCreateView and onBackPressed read.
	 */
	private static String ARG_URL = "webview-url";
	private static String ARG_PAYLOAD_TO = "3ds-payload-to";
	private static String ARG_CARD_TYPE = "3ds-card-type";
	private static String ARG_IS_FROM_EXO = "3ds-is-from-exo";

	WebView webView;
	/**
	 * This is static; newInstance and each onCreateView set it from the arguments, and it serves
	 * isThreeDs() callers in the web client.
	 */
	static boolean threeDsEnabled = false;

	/**
	 * Copied from the arguments in onCreateView, only in 3DS mode with a non-blank url; isFromExo
	 * and onBackPressed read it.
	 */
	boolean fromExo = false;

	/**
	 * An empty or null payloadTo gives a plain page that stores only the url. Later, containsKey
	 * on the payload key tells the two modes apart.
	 */
	public static ThreeDsFragment newInstance(String url, String payloadTo, String cardType, boolean fromExo) {
		ThreeDsFragment fragment = new ThreeDsFragment();

		Bundle b = new Bundle();
		b.putString(ARG_URL, url);

		//three ds options
		if (!TextUtils.isEmpty(payloadTo)) {
			// The static flag is shared by every instance, so the fragment that set it last
			// decides what isThreeDs returns.
			threeDsEnabled = true;

			b.putBoolean(ARG_IS_FROM_EXO, fromExo);
			b.putString(ARG_PAYLOAD_TO, payloadTo);

			// only when 3DS enabled
			if (!TextUtils.isEmpty(cardType)) {
				// The card type is stored only when non-empty, so onCreateView may read null for
				// it.
				b.putString(ARG_CARD_TYPE, cardType);
			}
		} else {
			threeDsEnabled = false;
		}

		fragment.setArguments(b);
		return fragment;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The title comes from the loaded page, so accessibility services announce the page's own
		// title.
		getActivity().setTitle(webView.getTitle());
		getActivity().getWindow().getDecorView().sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Recomputed from this fragment's arguments, so the mode is right even if another fragment
		// changed the static flag after newInstance.
		threeDsEnabled = getArguments().containsKey(ARG_PAYLOAD_TO);
		// 3DS uses its own layout with the card scheme graphic
		this.rootView = inflater.inflate(
				threeDsEnabled ? R.layout.vco_3ds_webview_fragment :  R.layout.vco_webview_fragment, container, false);

		this.webView = (WebView) this.rootView.findViewById(R.id.com_pelvinex_checkout_wv_webview_content);

		// allow zooming
		this.webView.getSettings().setBuiltInZoomControls(true);

		// keep scroll bars outside the content
		this.webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

		// keep scroll bars visible
		this.webView.setScrollbarFadingEnabled(false);

		if (threeDsEnabled) {

			// JavaScript is only enabled for the 3DS flow
			this.webView.getSettings().setJavaScriptEnabled(threeDsEnabled);

			// Only a MASTERCARD result swaps the logo and message; every other result keeps the
			// layout's defaults.
			final CardBrand cardBrand = CardBrand.fromString(getArguments().getString(ARG_CARD_TYPE));
			if (CardBrand.MASTERCARD.equals(cardBrand)) {
				// MC only
				((ImageView) this.rootView.findViewById(R.id.com_pelvinex_checkout_iv_3ds_card_logo)).setImageResource(R.drawable.com_pelvinex_checkout_threeds_mc_securecode);
				((TextView) this.rootView.findViewById(R.id.com_pelvinex_checkout_tv_3ds_text)).setText(R.string.vco_rnc_label_threeDSSecureMessageMc);
			}
		}

		this.bindErrorViews(this.rootView);

		// The client handles mailto links and shows the error view on load errors.
		final Context context = inflater.getContext();
		webView.setWebViewClient(new ThreeDsWebClient(this, context));

		String url = getArguments().getString(ARG_URL);

		// A blank url shows the error instead of loading anything, and the screen is still chosen
		// below.
		if (CheckoutTextUtils.isBlank(url)) {
			this.showError(inflater.getContext().getString(R.string.vco_common_error_somethingWentWrong));

		} else {
			// 3DS posts the payload; other pages are loaded directly.
			if (threeDsEnabled) {
				this.fromExo = getArguments().getBoolean(ARG_IS_FROM_EXO);

				String payloadTo = getArguments().getString(ARG_PAYLOAD_TO);
				// In 3DS mode the url receives a POST whose form body buildPaReqBody builds from
				// the payload.
				webView.postUrl(url, buildPaReqBody(payloadTo));
			} else {
				webView.loadUrl(url);
			}
		}
		// Example: a plain url containing terms sets TERMS_OF_SERVICE, and one containing only
		// privacy sets PRIVACY_POLICY. A url with neither word, or a null url, leaves the screen
		// unchanged.
		if (threeDsEnabled) {
			this.screen = AnalyticsScreen._3DS;
		} else if (url != null && url.contains("terms")) {
			this.screen = AnalyticsScreen.TERMS_OF_SERVICE;
		} else if (url != null && url.contains("privacy")) {
			this.screen = AnalyticsScreen.PRIVACY_POLICY;
		}
		return this.rootView;
	}

	/**
	 * Builds a form body with the fields TermUrl, PaReq and MD, each value URL-encoded as UTF-8.
	 * TermUrl is the profile environment followed by the term url path, and MD is empty.
	 */
	private static byte[] buildPaReqBody(String payloadTo) {
		String result = "";
		try {
			// Example: a payload of ab+c= becomes PaReq=ab%2Bc%3D, and the last field is written
			// as MD= with nothing after it.
			result = String.format("%s=%s&%s=%s&%s=%s",
					"TermUrl", URLEncoder.encode(SessionManager.getInstance().getProfile().getEnvironment() + LegalUrls.termUrlPath, "UTF-8"),
					"PaReq", URLEncoder.encode(payloadTo, "UTF-8"),
					"MD", URLEncoder.encode("", "UTF-8")
			);
		} catch (UnsupportedEncodingException e) {
			// Can not ever occur...
		}
		// After URL-encoding the string is plain ASCII, so getBytes with the default charset gives
		// the same bytes as UTF-8.
		return result.getBytes();
	}

	@Override
	public final String getScreenName() {
		return ThreeDsFragment.LOG_TAG;
	}

	@Override
	public final void onBackPressed() {
		// The mode is read from the arguments here, not from the static flag. In 3DS mode a state
		// is pushed, then either the next screen is shown when fromExo is set or the dialog pops
		// back. A plain page pops the activity back once.
		if (getArguments().containsKey(ARG_PAYLOAD_TO)) {
			SessionStateMachine.INSTANCE.pushState(new StaticHolder());
			if (this.fromExo) {
				IntentManager.getInstance().showNextScreen();
			} else {
				DialogNavigator.getInstance().popBack();
			}
		} else {
			VisaActivity.getInstance().popBackOnce();
		}
	}

	/**
	 * Returns the shared static flag, not a value tied to one instance.
	 */
	public static boolean isThreeDs() {
		return threeDsEnabled;
	}

	public final boolean isFromExo() {
		return this.fromExo;
	}

	/** Builds a mailto intent with the given recipient, subject, body and cc.
	 */
	public static Intent buildEmailIntent(final String to, final String subject, final String body, final String cc) {
		// The recipient goes into the mailto uri; subject, body and cc are added as extras.
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO, Uri.fromParts("mailto", to, null));

		// Specify both SUBJECT and TEXT string to handle all clients.
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, body);
		emailIntent.putExtra(Intent.EXTRA_CC, cc);
		return emailIntent;
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Release the web view
		this.webView.stopLoading();
		this.webView.setWebViewClient(null);
		this.webView.destroy();
		this.webView = null;
		this.rootView = null;
	}
}
