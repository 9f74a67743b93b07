/*
 * Hosts the drawer and content area and exposes itself through static fields. onCreate is the only
 * place that fills menuPanel and prefs, so the later entry points (refreshNavigation,
 * updateLoginState, ServerTime) depend on it having run. The consent, search and fragment-pushing
 * methods act on the content area and header. The consent flag lives on the instance, so a newly
 * created activity starts unchecked.
 */
package au.com.dormetra;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import au.com.dormetra.account.CategoryFragment;
import au.com.dormetra.base.BaseFragment;
import au.com.dormetra.base.BaseNavigationActivity;
import au.com.dormetra.home.BrandFragment;
import au.com.dormetra.consent.ConsentFragment;
import au.com.dormetra.core.AppConfig;
import au.com.dormetra.core.CommonUtils;
import au.com.dormetra.core.SessionManager;
import au.com.dormetra.network.ApiClient;
import au.com.dormetra.utils.AppRater;
import au.com.dormetra.utils.ViewUtils;

import th.co.thaisale.R;

/**
 * The launcher: runs the start-up (configuration, HTTP client, start-up data, the stored-ticket
 * login) and shows home, with the shop-category drawer beside it.
 */
public class MainActivity extends BaseNavigationActivity {

	/**
	 * Set in both onCreate and onResume, so these follow the most recently created or resumed
	 * MainActivity.
	 */
	public static MainActivity instance;
	/**
	 * The application context, which outlives any single activity.
	 */
	public static Context context;
	public static MainActivity currentActivity;

	public AppPreferences appPreferences;
	/**
	 * Same object as appPreferences, assigned from it in onCreate.
	 */
	public AppPreferences prefs;
	public CategoryFragment menuPanel;

	private boolean consentChecked = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		context = getApplicationContext();
		currentActivity = this;
		appPreferences = getPreferences();
		prefs = appPreferences;

		// Views inflated from activity_main take the placeholder's place before any fragment is
		// committed into the containers.
		ViewUtils.replaceView(findViewById(R.id.fragment_placeholder),
				getLayoutInflater().inflate(R.layout.activity_main, null));

		AppConfig.loadSettings(this);
		// An empty stored country code gets the Thailand setup. Configuration, the HTTP client and
		// the start-up data below are set up only after this choice is made.
		if (AppConfig.getCountryCode().isEmpty()) {
			AppConfig.configureForThailand();
		}
		CommonUtils.loadConfig();
		ApiClient.configure();
		AppBootstrap.loadStartupData(this);

		String ticket = prefs.getLoginTicket();
		// An empty ticket skips the login, and getLoginTicket must not return null here since
		// length is called on it.
		if (ticket.length() > 0) {
			SessionManager.loginUsingTicket(this, ticket);
		}

		showHome();
		AppRater.rateCheck(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-pointed on resume because another MainActivity may have been created and taken over
		// the static fields in the meantime.
		instance = this;
		currentActivity = this;
	}

	/**
	 * Home: the "home" back-stack entry holds the drawer's category list and the sales screen
	 * (BrandFragment on tablets, CategoryFragment on phones).
	 */
	private void showHome() {
		menuPanel = new CategoryFragment();
		BaseFragment home = CommonUtils.isTablet ? new BrandFragment() : new au.com.dormetra.home.CategoryFragment();
		// One transaction fills both containers and is recorded under "home", so popping that
		// entry takes both replacements back together. The commit is asynchronous, so the
		// fragments attach later on the main thread.
		getSupportFragmentManager().beginTransaction().addToBackStack("home")
				.replace(R.id.navigationItemsPlaceholder, menuPanel)
				.replace(R.id.contentBody, home).commit();
	}

	public boolean isConsentChecked() {
		return consentChecked;
	}

	public void onConsentChecked() {
		consentChecked = true;
	}

	/**
	 * The server asks for consent: the consent screen covers home and locks the drawer until the
	 * user accepts.
	 */
	public void showConsent() {
		replaceFragment(new ConsentFragment(), R.id.contentBody);
	}

	/**
	 * After consent: the drawer opens again, its rows follow the login state and the loading
	 * overlay goes.
	 */
	public void refreshNavigation() {
		// Set here too, so reaching this path marks consent done even when onConsentChecked was
		// never called.
		consentChecked = true;
		setDrawerEnabled(true);
		// menuPanel is only created in onCreate, through showHome.
		menuPanel.refresh();
		loadingView.setVisibility(View.GONE);
	}

	public void updateLoginState() {
		menuPanel.refresh();
	}

	public void pushFragment(Fragment fragment) {
		replaceFragment(fragment, R.id.contentBody);
	}

	/** Sends the notifications switch to the store server when the user turns it. */
	public au.com.dormetra.m.settings.NotificationRegistrar notificationRegistrar =
			new au.com.dormetra.m.settings.NotificationRegistrar(this);

	/**
	 * The header bar above the content, with the search bar and the filter buttons; shown once the
	 * settings switch search on.
	 */
	public View headerBar;
	/**
	 * The header's stand-in search bar: a tap opens the search screen, whose own bar then takes
	 * its place until the screen closes.
	 */
	public View searchBarDummy;
	/**
	 * ServerTime is an inner class, so it reads this activity's prefs.
	 */
	public final ServerTime serverTime = new ServerTime();

	/**
	 * The server's clock as AppBootstrap stored it: its offset from the device clock, in seconds.
	 */
	public class ServerTime {
		/**
		 * Both methods read prefs on every call, so an offset stored later is seen without
		 * rebuilding this object. prefs is only set in onCreate, so they must not be called before
		 * it.
		 */
		public boolean isSynced() {
			return prefs.hasServerTimeOffset();
		}

		public long getOffset() {
			return prefs.getServerTimeOffset();
		}
	}

	/**
	 * The settings switched search on: the header shows its search bar.
	 */
	public void refreshSearch() {
		headerBar = findViewById(R.id.header_bar);
		searchBarDummy = findViewById(R.id.search_bar_dummy);
		// The views are looked up on every call; calling again just reattaches the same listener
		// and keeps the header visible.
		searchBarDummy.setOnClickListener(this::openSearch);
		headerBar.setVisibility(View.VISIBLE);
	}

	private void openSearch(View dummy) {
		// Hidden and disabled at once, so the bar cannot be tapped again while the search screen
		// is open.
		dummy.setVisibility(View.GONE);
		dummy.setEnabled(false);
		showFragment(new au.com.dormetra.search.SearchFragment(), R.id.contentBody);
	}
}
