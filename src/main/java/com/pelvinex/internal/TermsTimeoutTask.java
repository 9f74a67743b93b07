/*
 * Runs after the delay that a TermsWebClient posts when a page starts, and shows the generic error
 * on the terms fragment if the page is still loading.
 */
package com.pelvinex.internal;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;

final class TermsTimeoutTask implements Runnable {

	final TermsWebClient client;

	TermsTimeoutTask(final TermsWebClient client) {
		this.client = client;
	}

	@Override
	public final void run() {
		// showError is posted through runOnUiThread. Nothing happens when no activity instance
		// exists.
		if (this.client.loading && VisaActivity.getInstance() != null) {
			VisaActivity.getInstance().runOnUiThread(new Runnable() {
				private TermsTimeoutTask task = TermsTimeoutTask.this;
				@Override
				public final void run() {
					task.client.fragment.showError(VisaActivity.getInstance().getString(R.string.vco_common_error_somethingWentWrong));
				}
			});
		}
	}
}
