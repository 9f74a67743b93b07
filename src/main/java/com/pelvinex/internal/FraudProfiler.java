package com.pelvinex.internal;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.threatmetrix.TrustDefender.Visa.Config;
import com.threatmetrix.TrustDefender.Visa.EndNotifier;
import com.threatmetrix.TrustDefender.Visa.ProfilingOptions;
import com.threatmetrix.TrustDefender.Visa.ProfilingResult;
import com.threatmetrix.TrustDefender.Visa.THMStatusCode;
import com.threatmetrix.TrustDefender.Visa.TrustDefender;

import de.greenrobot.event.EventBus;

import java.security.SecureRandom;

/**
 * Runs device profiling and stores the profiling session id as the session token. Every path that
 * finishes records init step 3 and posts a RefHolder on the default EventBus, which lets waiting
 * code continue.
 */
public class FraudProfiler {
	/*
	 *  Some constants
	 */
	private final static String tag = FraudProfiler.class.getSimpleName();

	private final int maxAttempts = 3;
	private final int sessionBytes = 128;
	private int maxSessionIdLength = 100;

	private final String fpServerHost = "profiling.example";

	public FraudProfiler() {
	}

	/**
	 * Method used to initiate fraud profiling
	 * @param context
	 * is the current Context
	 */
	public final void startProfiling(Context context) {
		// Below Gingerbread, profiling is skipped, but RefHolder is still posted.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			EventBus.getDefault().post(new RefHolder());
		} else {
			Config config = (new Config()).setContext(context)
					.setOrgId("YOUR_ORG_ID")
					.setFPServer(fpServerHost).setTimeout(3)
					.setRegisterForLocationServices(true);
			THMStatusCode result = TrustDefender.getInstance().init(config);
			// An already-initialised library counts as success, so profiling can run again.
			if (result == THMStatusCode.THM_OK
					|| result == THMStatusCode.THM_Already_Initialised) {
				ProfilingOptions options = new ProfilingOptions()
						.setSessionID(getSessionId())
						.setEndNotifier(new ProfilingNotifier());

				result = TrustDefender.getInstance().doProfileRequest(options);

				// On an immediate THM_OK the token is set here. While profiling is still running,
				// completion is left to ProfilingNotifier.
				if (result == THMStatusCode.THM_OK) {
					SessionManager.getInstance().setSessionToken(getSessionId());
					SdkInitializer.getInstance().recordInitStep(3, true);
					EventBus.getDefault().post(new RefHolder());
				} else if (TrustDefender.getInstance().getResult().getStatus() == THMStatusCode.THM_NotYet) {
					// profiling has not finished yet; the notifier completes it
				} else {
					SdkInitializer.getInstance().recordInitStep(3, true);
					EventBus.getDefault().post(new RefHolder());
				}
			} else {
				SdkInitializer.getInstance().recordInitStep(3, true);
				EventBus.getDefault().post(new RefHolder());
			}
		}
	}

	private final class ProfilingNotifier implements
			EndNotifier {
		@Override
		public final void complete(ProfilingResult result) {
			// The token changes only on THM_OK, but the init step and event are always posted, so
			// startup continues after a failed profile.
			if (result.getStatus() == THMStatusCode.THM_OK) {
				SessionManager.getInstance().setSessionToken(result.getSessionID());
			}
			SdkInitializer.getInstance().recordInitStep(3, true);
			EventBus.getDefault().post(new RefHolder());
			TrustDefender.getInstance().doPackageScan(0);
		}
	}

	/**
	 * Method used to get the profiling session id, generating one if none exists
	 * @return
	 * the session id
	 */
	private static String getSessionId() {
		String sessionID = null;
		if (TrustDefender.getInstance().getResult() != null) {
			sessionID = TrustDefender.getInstance().getResult().getSessionID();
		}
		if (TextUtils.isEmpty(sessionID)) {
			sessionID = generateSessionId();
		}
		return sessionID;
	}

	/**
	 * Method used to create a random session id
	 * @return
	 * the generated session id
	 */
	private static String generateSessionId() {
		SecureRandom random = new SecureRandom();
		byte[] random_bytes = new byte[128];
		random.nextBytes(random_bytes);
		// 128 bytes encode to 172 Base64 characters, with line breaks. Removing non-alphanumerics
		// leaves about 170, and ids over 100 characters keep the first 99.
		String session_id = new String(Base64.encode(random_bytes,
				Base64.DEFAULT));
		session_id = session_id.replaceAll("[^A-Za-z0-9]", "");
		if (session_id.length() > 100) {
			session_id = session_id.substring(0, 99);
		}
		return session_id;
	}
}
