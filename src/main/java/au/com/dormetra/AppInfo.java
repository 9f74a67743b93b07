/*
 * Reads the installed package's versionCode through the package manager, falling back to 0 when
 * the lookup throws NameNotFoundException.
 */
package au.com.dormetra;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Facts about the installed app.
 */
public class AppInfo {

	/**
	 * The versionCode of the installed package, or 0 when the package manager does not know it
	 * (AppRater reads 0 as "no version stored").
	 */
	public static int getVersionCode(Context context) {
		try {
			// Flags 0 asks only for the basic package record.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return 0;
		}
	}
}
