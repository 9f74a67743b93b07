/*
 * Callers invoke onConfirm or onCancel, and neither passes any data.
 */
package au.com.dormetra.utils;

/**
 * Answer to a request the user or the server confirms or cancels.
 */
public interface ActionCallback {
    void onConfirm();

    void onCancel();
}
