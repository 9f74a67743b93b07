package au.com.dormetra.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Base of the app's screens. onCreateView returns an empty frame; a screen fills it in
 * onActivityCreated with inflate(layout), which replaces what the frame held before.
 */
public class BaseFragment extends Fragment {

	protected BaseActivity activity;
	protected Context context;

	private FrameLayout root;
	private ProgressDialog progressDialog;
	private boolean backEnabled = true;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
		this.activity = (BaseActivity) context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		root = new FrameLayout(inflater.getContext());
		return root;
	}

	/**
	 * Inflates the layout into this screen's frame and returns the inflated view.
	 */
	public View inflate(int layoutId) {
		View view = LayoutInflater.from(getActivity()).inflate(layoutId, root, false);
		root.removeAllViews();
		root.addView(view);
		return view;
	}

	public View inflateLayout(int layoutId) {
		return inflate(layoutId);
	}

	public BaseActivity getBaseActivity() {
		return (BaseActivity) getActivity();
	}

	public BaseActivity getMainActivity() {
		return getBaseActivity();
	}

	public BaseActivity getHostActivity() {
		return getBaseActivity();
	}

	/**
	 * Called when the screen's content may be empty; screens with a list override it.
	 */
	protected void checkEmpty() {
	}

	/**
	 * Reloads the screen's data; screens that load from the server override it.
	 */
	public void refresh() {
	}

	/**
	 * With back disabled, the back key leaves this screen in place.
	 */
	public void setBackEnabled(boolean enabled) {
		backEnabled = enabled;
	}

	public boolean isBackEnabled() {
		return backEnabled;
	}

	public void setSubtitle(String subtitle) {
		if (getBaseActivity().getSupportActionBar() != null) {
			getBaseActivity().getSupportActionBar().setSubtitle(subtitle);
		}
	}

	public void showProgress(Activity activity, String message, boolean indeterminate, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		hideProgress();
		progressDialog = ProgressDialog.show(activity, null, message, indeterminate, cancelable, cancelListener);
	}

	public void hideProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	public boolean isFragmentActive() {
		return isAdded() && !isDetached() && !isRemoving();
	}

	public boolean isViewReady() {
		return getView() != null;
	}

	/**
	 * This app's screens have no bottom tab bar, so there is nothing to show or hide.
	 */
	public void setBottomTabsVisible(boolean visible) {
	}

	public void setMenuVisible(boolean visible) {
		getBaseActivity().setToolbarButtons(visible, visible, visible);
	}

	public void setOptionsVisible(boolean visible) {
		setMenuVisible(visible);
	}

	public void showToolbar(boolean visible) {
		getBaseActivity().getToolbar().setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * A load from the server failed: the progress goes and a list screen shows its empty state.
	 */
	protected void onLoadFailed() {
		hideProgress();
		checkEmpty();
	}
}
