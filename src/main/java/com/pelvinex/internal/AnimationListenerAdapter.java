/*
 * Every callback is empty, so a subclass overrides only the ones it needs and the rest do nothing.
 */
package com.pelvinex.internal;

import android.view.animation.Animation;

/**
 * AnimationListener with empty callbacks, so a subclass overrides only the ones it needs.
 */
public abstract class AnimationListenerAdapter implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
