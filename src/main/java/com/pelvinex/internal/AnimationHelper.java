/*
 * Sets the text first, then shows the banner and starts the animation resource on it. The order
 * means the message is already in place when the banner appears.
 */
package com.pelvinex.internal;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

/**
 * Shows a notification banner with a message and plays the given animation on it.
 */
final class AnimationHelper {

    static void showAnimatedMessage(Context context, int animationId, View banner, TextView messageView,
                                    String message) {
        messageView.setText(message);
        banner.setVisibility(View.VISIBLE);
        banner.startAnimation(AnimationUtils.loadAnimation(context, animationId));
    }
}
