package com.pelvinex.internal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.MailTo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.utils.LegalUrls;

/**
 * Web client for ThreeDsFragment. It handles mailto links, the 3DS return URL, load errors and the
 * page-load timeout.
 */
final class ThreeDsWebClient extends WebViewClient {
	/**
	 * Starts true, and only onPageFinished clears it. PageTimeoutTask reads it to decide whether
	 * to show the error.
	 */
	boolean loading = true;
	final ThreeDsFragment fragment;
	final Context context;

	ThreeDsWebClient(final ThreeDsFragment fragment,
	      final Context context) {
	   super();
	   this.fragment = fragment;
	   this.context = context;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {
	   final boolean handled;

	   // Without this override, webview will attempt to open the link in
	   // another app
	   if (url.startsWith("mailto:")) {
	      final MailTo mt = MailTo.parse(url);
	      final Intent emailIntent = ThreeDsFragment.buildEmailIntent(mt.getTo(), mt.getSubject(), mt.getBody(), mt.getCc());
	      fragment.startActivity(Intent.createChooser(emailIntent, fragment.getResources().getString(R.string.vco_common_label_sendEmailusing)));
	      view.reload();        // like browsers, we 'unclick' when user hits back
	      handled = true;
	   } else {
	      handled = false;
	      // Else, do the default implementation, which will load the url.
	   }
	   return handled;
	}

	@Override
	public final void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
		// The return URL is matched by prefix, and only in 3DS mode. It is consumed here and
		// loading is then stopped.
		if (ThreeDsFragment.isThreeDs()
				&& url.startsWith(SessionManager.getInstance().getProfile().getEnvironment() + LegalUrls.returnUrlPath)) {
			// We have a return url for the 3DS process...see if we can find pares...
			String paRes = Uri.parse(url).getQueryParameter("PaRes");
			if (!TextUtils.isEmpty(paRes)) {
				// substitute back spaces with +
				paRes = paRes.replaceAll(" ", "+");
				IntentManager.getInstance().updateIntent(VisaActivity.getInstance(),
						SettingsManager.getInstance().getIntentData().getIntentCreateResponse()
								.getIntentId(),
						SettingsManager.getInstance().getCurrentlySelectedPi(),
						SettingsManager.getInstance().getCurrentlySelectedShippingAddress(),
						paRes, fragment.isFromExo());
			} else {
				// PaRes not included - this is an error
				IntentManager.getInstance().handleIntentError();
			}
			// No longer need the webview
			view.stopLoading();
			return;
		}
		// Any other page clears an earlier error and posts its own 30 s timeout.
		fragment.hideError();
		loading = true;
		// Show an error if the page has not finished loading within 30 seconds.
		new Handler().postDelayed(new PageTimeoutTask(this), 30000);
		super.onPageStarted(view, url, favicon);
	}

	/** Certificate errors cancel loading and show the error view.
	 */
	@Override
	public final void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
		fragment.showError(VisaActivity.getInstance().getString(R.string.vco_common_error_somethingWentWrong));
		// super will cancel loading of the current web page.
		super.onReceivedSslError(view, handler, error);
	}

	@Override
	public final void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
		// Loading is stopped first so the failing page does not keep loading behind the error
		// view.
		view.stopLoading();
		fragment.showError(context.getString(R.string.vco_common_error_somethingWentWrong));
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public final void onPageFinished(final WebView view, final String url) {
		loading = false;
		super.onPageFinished(view, url);
		// The title is set only outside 3DS mode; in 3DS mode, onResume sets it.
		if (!ThreeDsFragment.isThreeDs()) {
			// set title for accessibility
			fragment.getActivity().setTitle(fragment.webView.getTitle());
			fragment.getActivity().getWindow().getDecorView().sendAccessibilityEvent(
					AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
		}
	}

}
