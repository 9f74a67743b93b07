package com.pelvinex.internal;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.model.walletservices.external.common.ProfileType;

/**
 * Base for the managers. It holds a process-wide context and a registry of checkout fragments.
 */
public abstract class BaseManager {
	private static volatile int initCount = 0;

	private static volatile SparseArray<BaseManager> instances = new SparseArray<BaseManager>();
	public volatile static int nextKey = 0;
	public volatile static SparseArray<CheckoutFragment> listeners = new SparseArray<CheckoutFragment>();
	
	private static Context appContext;
	
	public static void addListener(CheckoutFragment fragment) {
		if (listeners == null) {
			listeners = new SparseArray<CheckoutFragment>();
			nextKey = 0;
		}
		
		// Keys only increase and are never reused, unless the registry is recreated after being
		// nulled.
		listeners.append(nextKey++, fragment);
	}
	
	public static void clearContext() {
		appContext = null;
	}
	
	/**
	 * Refreshes the cached context from the current VisaActivity on each call. It falls back to
	 * the last set context, which is null after clearContext.
	 */
	public static Context getContext() {
		if (VisaActivity.getInstance() != null) {
			appContext = VisaActivity.getInstance().getApplicationContext();
		}
		return appContext;
	}
	
	public static void setContext(Context context) {
		appContext = context;
	}
	
	/**
	 * Creates a new RequestContext object for use with a server operation
	 * @param flowStep
	 * 		is the step in the workflow for the
	 * 		request
	 * @return
	 * 		the RequestContext for this request
	 */
  protected static RequestContext createRequest(FlowStep flowStep, String merchantApiKey) {
    RequestContext request = new RequestContext();
    // The DFP session id is the token stored by fraud profiling. The merchant key is set only when
    // non-empty.
    request.setDfpSessionId(SessionManager.getInstance().getSessionToken());
    request.setContext(flowStep);
    request.setChannel(ChannelType.MobileSdk);
    request.setSubContext(ClientType.MOBILE_SDK);
    request.setEventSource(ProfileType.LightboxTW);

    if (!TextUtils.isEmpty(merchantApiKey)) {
      request.setMerchantApiKey(merchantApiKey);
    }

    return request;
  }

	/**
	 * Resets the object properties; does nothing by default
	 */
	public void clear() {}
}
