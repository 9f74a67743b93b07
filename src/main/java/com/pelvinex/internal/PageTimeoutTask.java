/*
 * Runs after the delay that a ThreeDsWebClient posts when a page starts. If that client still
 * reports loading, it shows the generic error on the client's fragment.
 */
package com.pelvinex.internal;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;

/** Shows an error if the page is still loading when the timeout fires.
 */
final class PageTimeoutTask implements Runnable {

	final ThreeDsWebClient client;
	PageTimeoutTask(final ThreeDsWebClient client) {
		this.client = client;
	}

	@Override
	public final void run() {

		// Nothing happens when no activity instance exists. Otherwise showError is posted to the
		// UI thread, using the client's context for the string.
		if (this.client.loading && VisaActivity.getInstance() != null) {
			VisaActivity.getInstance().runOnUiThread(new Runnable() {
				private PageTimeoutTask task = PageTimeoutTask.this;
				@Override
				public final void run() {
					task.client.fragment.showError(task.client.context.getString(R.string.vco_common_error_somethingWentWrong));
				}
			});
		}
	}
}
