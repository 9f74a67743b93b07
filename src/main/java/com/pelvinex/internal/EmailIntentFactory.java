/*
 * Builds an ACTION_SENDTO intent on a bare mailto: uri, with the recipient, cc, subject and body
 * as extras. The mailto scheme limits the apps offered to mail handlers.
 */
package com.pelvinex.internal;

import android.content.Intent;
import android.net.Uri;

/**
 * Builds the intent that opens the user's mail app for a mailto link.
 */
final class EmailIntentFactory {

    static Intent buildEmailIntent(String to, String subject, String body, String cc) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        intent.putExtra(Intent.EXTRA_CC, new String[]{cc});
        return intent;
    }
}
