/*
 * FrameLayout that shows itself with a circle growing from its centre. Callers reach the inner
 * RevealAnimator through getViewAnimationUtils and call animateCircularReveal with a duration in
 * milliseconds.
 */
package com.pelvinex.checkout.widget.progressbar;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewAnimationUtils;
import android.widget.FrameLayout;

/**
 * Layout that appears with a circular reveal from its centre.
 */
public class CircularLayout extends FrameLayout {

    public static final int DURATION_CIRCULAR = 400;
    public static final int DURATION_CIRCULAR_START_DELAY = 100;

    private final RevealAnimator revealAnimator = new RevealAnimator();

    public CircularLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final RevealAnimator getViewAnimationUtils() {
        return revealAnimator;
    }

    /**
     * Runs the reveal animation of the layout
     */
    public final class RevealAnimator {

        public final void animateCircularReveal(int duration) {
            // The radius is the longer side. A 600 by 400 layout gives 600, which exceeds the
            // half-diagonal of about 361, so the circle reaches the corners.
            int radius = Math.max(getWidth(), getHeight());
            // Width and height are read at call time, so the layout must already be measured; at 0
            // by 0 the radius is 0.
            Animator animator = ViewAnimationUtils.createCircularReveal(CircularLayout.this,
                    getWidth() / 2, getHeight() / 2, 0, radius);
            animator.setStartDelay(DURATION_CIRCULAR_START_DELAY);
            animator.setDuration(duration);
            setVisibility(VISIBLE);
            animator.start();
        }
    }
}
