/*
 * Hosts a toolbar and a start-side navigation drawer, and switches the toolbar's home button
 * between a drawer toggle and an up arrow depending on which fragment is showing. onCreate wires
 * up the toolbar, the DrawerLayout and an ActionBarDrawerToggle. onCreateOptionsMenu picks the
 * icon, onOptionsItemSelected acts on a home press to match, and onBackPressed closes an open
 * drawer before falling back to normal back handling. Other classes reach the drawer through
 * getDrawerLayout and lock it with setDrawerEnabled.
 */
package au.com.dormetra.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import au.com.dormetra.core.AppUtil;
import au.com.dormetra.home.BrandFragment;
import au.com.dormetra.home.CategoryFragment;

import th.co.thaisale.R;

public class BaseNavigationActivity extends BaseActivity {

	private DrawerLayout drawerLayout;
	/**
	 * Shared by onCreate, onCreateOptionsMenu and resetNavigationIcon, which switch its hamburger
	 * indicator on and off.
	 */
	ActionBarDrawerToggle drawerToggle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base_navigation);

		// toolbar is a field inherited from BaseActivity.
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayShowHomeEnabled(true);
		}

		setHomeButtonEnabled(true);

		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		// Kept as a final local so the anonymous toggle below can pass this activity to
		// hideKeyboard.
		final BaseNavigationActivity activity = this;
		drawerToggle = new ActionBarDrawerToggle(this, drawerLayout,
				R.string.navigation_drawer_open,
				R.string.navigation_drawer_close) {

			// The keyboard is hidden after the base onDrawerOpened handling runs.
			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				AppUtil.hideKeyboard((BaseActivity) activity);
			}

		};

		// Registering the toggle as the listener lets it run its open and close handling,
		// including the keyboard hiding above.
		drawerLayout.setDrawerListener(drawerToggle);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		drawerToggle.setDrawerIndicatorEnabled(true);
		// Makes the indicator match the drawer's current open or closed state.
		drawerToggle.syncState();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		Fragment fragment = getCurrentFragment();
		if (fragment != null) {
			// Compares exact classes, so subclasses of these two fragments get the up arrow
			// instead.
			if (fragment.getClass() == CategoryFragment.class
					|| fragment.getClass() == BrandFragment.class) {
				drawerToggle.setDrawerIndicatorEnabled(true);
			} else {
				if (getSupportActionBar() != null) {
					// The indicator is switched off between two home-as-up calls, leaving the up
					// arrow showing in place of the hamburger.
					getSupportActionBar().setDisplayHomeAsUpEnabled(false);
					drawerToggle.setDrawerIndicatorEnabled(false);
					getSupportActionBar().setDisplayHomeAsUpEnabled(true);
				}
			}
		}
		// Returning true lets the menu be displayed.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		Fragment fragment = getCurrentFragment();
		if (fragment != null) {
			if (fragment.getClass() == CategoryFragment.class
					|| fragment.getClass() == BrandFragment.class) {
				// Home toggles the drawer only on these two screens. Elsewhere it goes back.
				if (item.getItemId() == android.R.id.home) {
					if (drawerLayout.isDrawerOpen(Gravity.START)) {
						drawerLayout.closeDrawer(Gravity.START);
					} else {
						drawerLayout.openDrawer(Gravity.START);
					}
					return true;
				}
			} else if (item.getItemId() == android.R.id.home) {
				// the up arrow that onCreateOptionsMenu shows
				onBackPressed();
				return true;
			}
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// The keyboard is hidden on every back press. The base back handling runs only when
		// isDrawerOpen(Gravity.START) is false.
		AppUtil.hideKeyboard(this);
		// Looks up the same drawer_layout view that onCreate stored.
		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		if (drawer.isDrawerOpen(Gravity.START)) {
			drawer.closeDrawer(Gravity.START);
		} else {

			super.onBackPressed();
		}
	}

	public void setDrawerEnabled(boolean enabled) {
		if (enabled) {
			// LOCK_MODE_LOCKED_CLOSED keeps the drawer shut and stops swipe gestures from opening
			// it, while UNLOCKED restores normal behaviour.
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
		} else {
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		}
	}

	/**
	 * Shows the up arrow in place of the drawer indicator. The getSupportActionBar result is not
	 * null-checked here.
	 */
	protected void resetNavigationIcon() {
		drawerToggle.setDrawerIndicatorEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	public DrawerLayout getDrawerLayout() {
		return drawerLayout;
	}
}
