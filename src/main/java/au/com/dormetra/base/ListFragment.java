/*
 * Inflates a list layout and exposes its ListView and root view to subclasses, which fill items
 * and set the adapter.
 */
package au.com.dormetra.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import th.co.thaisale.R;

public class ListFragment extends BaseFragment {

	
	private View rootView;
	private ListView listView;
	
	protected ArrayAdapter<Object> adapter;
	protected ArrayList<Object> items = new ArrayList<Object>();
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		rootView = inflate(R.layout.list);
		// Looks up the standard android.R.id.list id inside the inflated layout.
		listView = (ListView)rootView.findViewById(android.R.id.list);
	}
    

	
	@Override
	protected void checkEmpty() {
		if(items.isEmpty()){
			super.checkEmpty();
		}
	}
	
	@Override
	public View getView() {
		return rootView;
	}
	
	public ListView getListView() {
		return listView;
	}
	

}
