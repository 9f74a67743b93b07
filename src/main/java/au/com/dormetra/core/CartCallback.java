/*
 * Callback that clearCart calls when a cart clear succeeds or fails.
 */
package au.com.dormetra.core;

public interface CartCallback{
	void onSuccess();
	void onFailure();
}
