/*
 * Shows a message as a long-duration toast on a base activity.
 */
package au.com.dormetra.utils;

import android.widget.Toast;

import au.com.dormetra.base.BaseActivity;

public class ToastUtils {
	public static void showToast(BaseActivity act, String str) {
		Toast.makeText(act, str, Toast.LENGTH_LONG).show();
	}
	
}
