/*
 * Decides whether to ask the user to rate the app, and shows a custom rating dialog whose buttons
 * open the store listing or record the user's choice. Every piece of state lives in the
 * "RateThisApp" private preferences. rateCheck calls shouldShowRateDialog, which compares the
 * stored version code with the current one and reads the opt-out flag. Only then does it build the
 * dialog. The button handlers write that flag back, or remove keys, so that the next check changes
 * its answer.
 */
package au.com.dormetra.utils;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import au.com.dormetra.MainActivity;
import au.com.dormetra.AppInfo;
import au.com.dormetra.core.CommonUtils;

import java.util.Date;

import th.co.thaisale.R;

public class AppRater {

	private final static String LOG_TAG = AppRater.class.getSimpleName();

	private static Date installDate = new Date();
	private static int launchCount = 0;
	/**
	 * Holds the last opt-out value read from preferences; it is only refreshed when the stored
	 * version matches the current one.
	 */
	private static boolean optedOut = false;

	/**
	 * Entry point: shows the dialog only when shouldShowRateDialog allows it.
	 */
	public static void rateCheck(Context mContext) {
		if (shouldShowRateDialog(mContext)) {
			showRateDialog(mContext);
		}
	}

	// The dialog is shown for a new or reinstalled version, otherwise only while the user has not opted out
	private static boolean shouldShowRateDialog(Context mContext) {
		boolean show = false;
		// Mode 0 is Context.MODE_PRIVATE.
		SharedPreferences prefs = mContext.getSharedPreferences("RateThisApp", 0);

		// Check App Version from SharedPreferences
		int newVc = AppInfo.getVersionCode(MainActivity.context);
		int oldVc = prefs.getInt("rta_app_version", 0);
		// A stored 0 means no version was ever saved. Example: with 5 stored and 5 current, the
		// opt-out flag decides; with 5 stored and 6 current, 6 is saved and the dialog shows even
		// if the user opted out earlier.
		if (oldVc != 0 && newVc == oldVc) {
			// Get opt out boolean
			optedOut = prefs.getBoolean("rta_opt_out", false);
			if (!optedOut) {
				show = true;
			}
		} else {
			// new version or app reinstalled: remember the current version
			prefs.edit().putInt("rta_app_version", newVc).commit();
			show = true;
		}
		return show;
	}

	public static void showRateDialog(final Context mContext) {
		final Dialog dialog = new Dialog(mContext);
		// The title is reused as the text of the first button, so both read the same.
		final String app_rate = mContext.getString(R.string.rta_dialog_title) + " " + mContext.getString(R.string.app_name);
		final String instructionRate = mContext.getString(R.string.rta_dialog_message) + " " + mContext.getString(R.string.app_name) + mContext.getString(R.string.rta_dialog_message_con);

		dialog.setContentView(R.layout.dialog_rate_popup);
		dialog.setTitle(app_rate);

		// set values for custom dialog components - text and buttons
		TextView text = (TextView) dialog.findViewById(R.id.dialog_rate_message);
		text.setText(instructionRate);

		Button declineButton = (Button) dialog.findViewById(R.id.dialog_rate_button_ok);
		Button cancelButton = (Button) dialog.findViewById(R.id.dialog_rate_button_cancel);
		Button laterButton = (Button) dialog.findViewById(R.id.dialog_rate_button_no);

		declineButton.setText(app_rate);

		declineButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String rate = null;
				// With the session flag set, the installed package is mapped to its store listing;
				// otherwise the installed package name is used as the listing id.
				if (CommonUtils.hasSession) {
					rate = getMarketPackage(mContext.getPackageName());
				} else {
					rate = mContext.getPackageName();
				}
				Uri uri = Uri.parse("market://details?id=" + rate);
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				try {
					// Tries a store app first; if no activity handles the market scheme, it falls
					// back to the web listing URL.
					mContext.startActivity(goToMarket);
				} catch (ActivityNotFoundException e) {
					mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + rate)));
				}
				// Opting out here stops later checks on this version from showing the dialog.
				setOptOut(mContext, true);
				dialog.dismiss();
			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removes only the install-date and launch-count keys and leaves opt-out unset, so
				// the next check on the same version shows the dialog again.
				clearRateData(mContext);
				dialog.dismiss();
			}
		});

		laterButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Records the same opt-out as a rating, so this button also ends the prompts for
				// the current version.
				setOptOut(mContext, true);
				dialog.dismiss();
			}
		});

		// Dismissing with back or an outside touch is treated like the cancel button.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface arg0) {
				clearRateData(mContext);
			}
		});
		dialog.show();
	}

	private static void clearRateData(Context mContext) {
		SharedPreferences prefs = mContext.getSharedPreferences("RateThisApp", 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.remove("rta_install_date");
		editor.remove("rta_launch_times");
		editor.commit();
	}

	private static void setOptOut(Context mContext, boolean optOut) {
		SharedPreferences prefs = mContext.getSharedPreferences("RateThisApp", 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("rta_opt_out", optOut);
		editor.commit();
	}

	/**
	 * Maps the installed package name to the package under which the application is listed.
	 * 
	 * @param pname
	 *            package name of the installed application
	 * @return a package where the application is hosted on google play store, or an empty string
	 */
	protected static String getMarketPackage(String pname) {
		// Substrings are tested in order and the first match wins, so a name containing two keys
		// maps by the earlier test. The broad "oo" test comes near the end so that the longer
		// names match first. A name matching none returns an empty string.
		return pname.contains("buyinvite") ? "au.com.buyinvite.bi"
									   : pname.contains("cocosa") ? "uk.co.cocosa"
									   						  : pname.contains("londonchic") ? "au.com.londonchic"
									   						  								: pname.contains("mysale") ? "my.mysale.mysale"
									   						  															: pname.contains("nzsale") ? "nz.co.nzsale"
									   						  																					   : pname.contains("dormetra") ? "au.com.dormetra"
									   						  																							  						  : pname.contains("singsale") ? "sg.com.singsale"
									   						  																													   					  : pname.contains("thaisale") ? "th.co.thaisale"
									   						  	  								   	   																											   : pname.contains("dealsdirect") ? "au.com.dealsdirect"
									   						  	  								   	   																											   					    : pname.contains("oo") ? "au.com.oo"
									   						  	 						  	 								   	   																											   					    								: pname.contains("topbuy") ? "au.com.topbuy" : "";
	}
}
