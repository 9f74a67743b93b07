/*
 * Holds a fragment and an orientation value together, set once in the constructor and read back
 * through getters.
 */
package au.com.dormetra.base;

import android.support.v4.app.Fragment;

public class ListDividerConfig {

	private Fragment fragment;
	private int orientation;

	public ListDividerConfig(Fragment fragment, int orientation) {
		super();
		this.fragment = fragment;
		this.orientation = orientation;
	}

	public Fragment getFragment() {
		return fragment;
	}

	public int getOrientation() {
		return orientation;
	}

}
