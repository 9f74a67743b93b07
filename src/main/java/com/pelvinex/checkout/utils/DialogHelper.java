/*
 * Two builders. createAlertDialog returns a standard alert with the okay and cancel strings and
 * records it in DialogHolder. showCustomDialog inflates a layout, fills it through the error
 * dialog binding, sets the modal name dimension and keeps the dialog in currentDialog. Neither
 * method calls show; the caller does.
 */
package com.pelvinex.checkout.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.databinding.VcoExoErrorDialogBinding;
import com.pelvinex.internal.AnalyticsScreen;
import com.pelvinex.internal.EventTracker;

/**
 * Builds the dialogs of the checkout screens.
 */
public final class DialogHelper {

    /**
     * Set only by showCustomDialog, while alerts go to DialogHolder, so this field and
     * DialogHolder may hold different dialogs.
     */
    private static Dialog currentDialog;

    /**
     * An alert titled by its type, with the given message and positive and negative
     * buttons; a null listener just closes the dialog.
     */
    public static AlertDialog createAlertDialog(Context context, DialogType type,
                                                DialogInterface.OnClickListener positiveListener,
                                                DialogInterface.OnClickListener negativeListener, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setPositiveButton(R.string.vco_common_btn_okay, positiveListener)
                .setNegativeButton(R.string.vco_common_btn_cancel, negativeListener);
        // A type with title id 0 gives an untitled alert.
        if (type.getTitleId() != 0) {
            builder.setTitle(type.getTitleId());
        }
        if (message != null) {
            builder.setMessage(message);
        }
        // Tracking replaces whatever alert DialogHolder held before.
        return DialogHolder.trackDialog(builder.create());
    }

    /**
     * A dialog built from the error dialog layout: title, message and up to two buttons. The
     * first button runs the listener, or closes the dialog when the listener is null; the second
     * closes the dialog. A button id of 0 hides that button. The dialog is tracked as a modal on
     * the given screen.
     */
    public static Dialog showCustomDialog(Context context, int layoutId, int titleId, int messageId,
                                          View.OnClickListener listener, int buttonId, int secondaryButtonId,
                                          AnalyticsScreen screen) {
        final Dialog dialog = new Dialog(context);
        // The layout passed in must contain every view the binding expects, since bind looks them
        // up in it.
        VcoExoErrorDialogBinding binding = VcoExoErrorDialogBinding.bind(
                LayoutInflater.from(context).inflate(layoutId, null, false));
        binding.vcoErrorTitle.setText(titleId);
        binding.vcoErrorMessage.setText(messageId);
        setButton(dialog, binding.vcoLeftBtn, buttonId, listener);
        setButton(dialog, binding.vcoRightBtn, secondaryButtonId, null);
        dialog.setContentView(binding.getRoot());
        // The dimension is set when the dialog is built, not when it is shown.
        EventTracker.setDimension(TrackingDimension.MODAL_NAME, screen.getTitle());
        // Overwrites any earlier dialog, even one still open.
        currentDialog = dialog;
        return dialog;
    }

    private static void setButton(final Dialog dialog, android.widget.Button button, int textId,
                                  View.OnClickListener listener) {
        // GONE rather than INVISIBLE, so the hidden button takes no space in the layout.
        if (textId == 0) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setText(textId);
        // A null listener gets a DismissListener bound to this dialog; the second button always
        // takes this path.
        button.setOnClickListener(listener != null ? listener : new DismissListener(dialog));
    }

    public static Dialog getCurrentDialog() {
        return currentDialog;
    }

    private static final class DismissListener implements View.OnClickListener {
        private final Dialog dialog;

        DismissListener(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }
}
