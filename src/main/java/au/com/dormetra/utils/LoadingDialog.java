/*
 * An indeterminate progress dialog built and shown in one call.
 */
package au.com.dormetra.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A spinner with a message over the screen while a payment page loads or is confirmed.
 */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    /**
     * Returns the shown dialog, which the caller must keep and dismiss. A non-cancelable one
     * ignores the back key.
     */
    public static LoadingDialog show(Context context, String message, boolean cancelable) {
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.setMessage(message);
        dialog.setIndeterminate(true);
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }
}
