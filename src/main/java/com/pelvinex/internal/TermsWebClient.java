package com.pelvinex.internal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.MailTo;
import android.net.http.SslError;
import android.os.Handler;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;

/**
 * Same mailto and timeout handling as ThreeDsWebClient, without the 3DS return-URL handling.
 */
final class TermsWebClient extends WebViewClient {
	/**
	 * Cleared in onPageFinished; TermsTimeoutTask shows the error only while this is still true.
	 */
	boolean loading = true;
	final TermsUpdateFragment fragment;

	TermsWebClient(final TermsUpdateFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(final WebView view,
	                                              final String url) {
		final boolean handled;

		// Without this override, webview will attempt to open the link in
		// another app
		if (url.startsWith("mailto:")) {
			final MailTo mt = MailTo.parse(url);
			final Intent emailIntent = ThreeDsFragment.buildEmailIntent(mt.getTo(), mt.getSubject(), mt.getBody(), mt.getCc());
			fragment.startActivity(Intent.createChooser(emailIntent, fragment.getResources().getString(R.string.vco_common_label_sendEmailusing)));
			view.reload();		// like browsers, we 'unclick' when user hits back
			handled = true;
		} else {
			handled = false;
			// Else, do the default implementation, which will load the url.
		}
		return handled;
	}

	/**
	 * Each page start posts a separate 30 s timeout, and earlier timeouts are not cancelled.
	 */
	@Override
	public final void onPageStarted(final WebView view, final String url,
	                                final Bitmap favicon) {
		loading = true;
		// Show an error if the page has not finished loading within 30 seconds.
		new Handler().postDelayed(new TermsTimeoutTask(this), 30000);
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public final void onPageFinished(final WebView view, final String url) {
		loading = false;
		super.onPageFinished(view, url);
	}


	/**
	 * Only the error view is shown; loading is not stopped here.
	 */
	@Override
	public final void onReceivedError(final WebView view, final int errorCode,
	                                  final String description, final String failingUrl) {
		fragment.showError(VisaActivity.getInstance().getString(R.string.vco_common_error_somethingWentWrong));
		super.onReceivedError(view, errorCode, description, failingUrl);
	}


		@SuppressWarnings("deprecation")
		@Override
		public final void onReceivedSslError(final WebView view, final SslErrorHandler handler,
		                                     final SslError error) {
			// Certificate errors are never ignored.
			fragment.showError(VisaActivity.getInstance().getString(R.string.vco_common_error_somethingWentWrong));
			// super will cancel loading of the current web page.
			super.onReceivedSslError(view, handler, error);
		}
}
