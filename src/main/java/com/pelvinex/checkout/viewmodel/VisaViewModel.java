/*
 * Lifecycle hooks a screen's view model exposes: resume, pause and a final destroy.
 */
package com.pelvinex.checkout.viewmodel;

/**
 * Lifecycle of a screen's view model, driven by its fragment.
 */
public interface VisaViewModel {

    void destroy();

    void onResume();

    void onPause();
}
