package com.pelvinex.internal;

/**
 * Listener for loading state changes.
 */
public interface LoadingListener {

	/**
	 * Start and end of loading are reported separately, and only completion carries the error
	 * flag.
	 */
	public void onLoadingChanged(boolean isStartLoading);
	public void onLoadComplete(boolean hasLoadError);

}
