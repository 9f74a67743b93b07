/*
 * Shows blocking alerts built with the support AlertDialog.
 */
package au.com.dormetra.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * Modal message boxes with one button. A null listener just closes the box.
 */
public class DialogUtils {

    public static void showMessage(Activity activity, String message, DialogInterface.OnClickListener listener) {
        // Uses an empty title and the platform OK label.
        showAlert(activity, "", message, activity.getString(android.R.string.ok), listener);
    }

    public static void showAlert(Activity activity, String title, String message, String button,
            DialogInterface.OnClickListener listener) {
        // The dialog is not cancelable, so the back key and taps outside don't close it. The
        // button and its listener are the only way out.
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(button, listener).setCancelable(false).show();
    }
}
