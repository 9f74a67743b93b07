package au.com.dormetra.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import au.com.dormetra.AppPreferences;
import au.com.dormetra.core.AppUtil;
import au.com.dormetra.core.ShoppingCart;
import au.com.dormetra.core.UserManager;
import au.com.dormetra.share.ShareHelper;

import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;
import java.util.List;

import th.co.thaisale.R;

/**
 * Base of the app's activities: preferences, the content container R.id.contentBody and its
 * back stack, the toolbar, and the queue of screens waiting for a login.
 */
public class BaseActivity extends AppCompatActivity {

	protected Toolbar toolbar;
	public View loadingView;

	private AppPreferences preferences;
	private final List<ListDividerConfig> transitionQueue = new ArrayList<ListDividerConfig>();
	private final UserManager userManager = new UserManager();

	protected boolean searchButtonVisible = true;
	protected boolean cartButtonVisible = true;
	protected boolean shareButtonVisible = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		preferences = new AppPreferences(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		loadingView = findViewById(R.id.loading_view);
	}

	public AppPreferences getPreferences() {
		return preferences;
	}

	public AppPreferences getPrefs() {
		return preferences;
	}

	public UserManager getUserManager() {
		return userManager;
	}

	public Toolbar getToolbar() {
		return toolbar;
	}

	/**
	 * The screen shown in R.id.contentBody, or null before one is shown.
	 */
	public Fragment getCurrentFragment() {
		return getSupportFragmentManager().findFragmentById(R.id.contentBody);
	}

	/**
	 * Screens waiting to be shown once a login succeeds: each entry holds the fragment and its
	 * container id.
	 */
	public List<ListDividerConfig> getTransitionQueue() {
		return transitionQueue;
	}

	public List<ListDividerConfig> getHistory() {
		return transitionQueue;
	}

	/**
	 * True while the loading overlay shows, i.e. while a request that blocks the screen runs.
	 */
	public boolean isRequestRunning() {
		return loadingView != null && loadingView.getVisibility() == View.VISIBLE;
	}

	public void toggleLoading() {
		if (loadingView != null) {
			loadingView.setVisibility(isRequestRunning() ? View.GONE : View.VISIBLE);
		}
	}

	public void reportException(Exception e) {
		Crashlytics.logException(e);
	}

	public void setHomeButtonEnabled(boolean enabled) {
		if (getSupportActionBar() != null) {
			getSupportActionBar().setHomeButtonEnabled(enabled);
		}
	}

	public void replaceFragment(Fragment fragment, int containerId) {
		AppUtil.replaceFragment(this, fragment, containerId);
	}

	public void replaceContent(Fragment fragment, int containerId) {
		replaceFragment(fragment, containerId);
	}

	/**
	 * Shows the screen, first asking for a login when the screen needs one; the screen waits in
	 * the transition queue until then.
	 */
	public void showFragment(Fragment fragment, int containerId) {
		transitionQueue.add(new ListDividerConfig(fragment, containerId));
		AppUtil.showFragmentRequiringLogin(this, fragment, containerId);
	}

	public void setActionBarTitle(String title) {
		if (getSupportActionBar() != null) {
			getSupportActionBar().setTitle(title);
		}
	}

	public void setHeaderTitle(String title) {
		setActionBarTitle(title);
	}

	public void setTitleText(String title) {
		setActionBarTitle(title);
	}

	public void setToolbarTitle(String title) {
		setActionBarTitle(title);
	}

	/**
	 * Chooses which of the toolbar's search, cart and share buttons show.
	 */
	public void configureActionBar(boolean search, boolean cart, boolean share) {
		searchButtonVisible = search;
		cartButtonVisible = cart;
		shareButtonVisible = share;
		invalidateOptionsMenu();
	}

	public void setHeaderButtons(boolean search, boolean cart, boolean share) {
		configureActionBar(search, cart, share);
	}

	public void setToolbarButtons(boolean search, boolean cart, boolean share) {
		configureActionBar(search, cart, share);
	}

	public void setToolbarOptions(boolean search, boolean cart, boolean share) {
		configureActionBar(search, cart, share);
	}

	@Override
	public void onBackPressed() {
		Fragment current = getCurrentFragment();
		int count = getSupportFragmentManager().getBackStackEntryCount();
		// A screen with back disabled stays, unless a screen shown over it (the newest back-stack
		// entry, named after its class) is what back closes.
		if (current instanceof BaseFragment && !((BaseFragment) current).isBackEnabled() && count > 0
				&& current.getClass().toString().equals(getSupportFragmentManager().getBackStackEntryAt(count - 1).getName())) {
			return;
		}
		// The first screen's transaction is on the back stack too; popping it would leave an
		// empty screen, so back closes the activity instead.
		if (count <= 1) {
			finish();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Toolbar buttons: share (when shareButtonVisible) and the cart with its item count (when
	 * cartButtonVisible).
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.toolbar_buttons, menu);
		menu.findItem(R.id.action_share).setVisible(shareButtonVisible);
		final MenuItem cartItem = menu.findItem(R.id.action_cart);
		cartItem.setVisible(cartButtonVisible);
		View cartButton = cartItem.getActionView();
		TextView countView = (TextView) cartButton.findViewById(R.id.cart_count);
		int count = ShoppingCart.getCartCount();
		countView.setText(String.valueOf(count));
		countView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
		cartButton.setOnClickListener(v -> onOptionsItemSelected(cartItem));
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_cart) {
			// By name, so that this base class does not need the checkout screens to build.
			startActivity(new Intent().setClassName(this, "au.com.dormetra.checkout.BasketActivity"));
			return true;
		}
		if (item.getItemId() == R.id.action_share) {
			ShareHelper.requestShareEvent(this);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * The cart count may have changed in another activity.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		invalidateOptionsMenu();
	}
}
