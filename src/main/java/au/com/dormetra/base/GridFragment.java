/*
 * Inflates a layout that holds a GridView and exposes both through getView and getGridView for
 * subclasses.
 */
package au.com.dormetra.base;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import java.util.ArrayList;

import th.co.thaisale.R;

public class GridFragment extends BaseFragment {

	
	private View rootView;
	private GridView gridView;
	
	/**
	 * Data list shared with subclasses, which fill it and bind it to the grid.
	 */
	protected ArrayList<Object> items = new ArrayList<Object>();
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		rootView = inflate(R.layout.grid);
		gridView = (GridView)rootView.findViewById(R.id.grid);

	}
	
	@Override
	public View getView() {
		return rootView;
	}
	
	public GridView getGridView() {
		return gridView;
	}
	

}
