/*
 * Lets the user choose a delivery option for an address and, for the option type that
 * isOurPaySelect accepts, also pick a service package. newInstance stores the options array, the
 * optional package detail and the address id as strings in the arguments. onCreate parses them
 * into a DeliveryOptionHelper, and onActivityCreated builds the option list, a footer list of
 * packages and a terms link before asking the server for the packages. Choosing an ordinary option
 * submits it at once. Choosing the package-based option before it is purchased reveals the package
 * list instead, and tapping a package then submits that option with the package's ID.
 */
package au.com.dormetra.delivery;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import au.com.dormetra.account2.TermsFragment;
import au.com.dormetra.base.BaseFragment;
import au.com.dormetra.core.CommonUtils;
import au.com.dormetra.network.ApiCallback;
import au.com.dormetra.network.ApiRequest;
import au.com.dormetra.response.BaseResponse;
import au.com.dormetra.utils.ToastUtils;

import com.newrelic.agent.android.instrumentation.JSONArrayInstrumentation;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import th.co.thaisale.R;

public class SelectDeliveryFragment extends BaseFragment {

	/**
	 * Starts empty and is replaced in onCreate by the id passed to newInstance.
	 */
	private String addressId = "";
	private DeliveryOptionAdapter adapter;
	private DeliveryOptionHelper options;
	private RecyclerView recyclerView;

	private RecyclerView footerRecyclerView;
	private LinearLayout packagesLayout;
	
	/**
	 * Filled from the server in loadPackages. Footer row positions index straight into this list.
	 */
	private ArrayList<JSONObject> packages = new ArrayList<>();
	
	public static SelectDeliveryFragment newInstance(JSONArray deliveryOptions,
			JSONObject servicePackageDetails,
			String addressID) {

		SelectDeliveryFragment deliveryFragment = new SelectDeliveryFragment();

		Bundle args = new Bundle();
		args.putString("delivery_options", JSONArrayInstrumentation.toString(deliveryOptions));
		// The key is left out when there is no package detail, and parsing it in onCreate then
		// goes through the exception path.
		if (servicePackageDetails != null) {
			args.putString("delivery_service_package_detail",
					JSONObjectInstrumentation.toString(servicePackageDetails));
		}
		
		args.putString("delivery_address_id", addressID);

		deliveryFragment.setArguments(args);

		return deliveryFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getArguments() != null) {

			JSONArray options = null;

			// A parse failure is only logged. options stays null and is still handed to
			// DeliveryOptionHelper.
			try {
				options = JSONArrayInstrumentation.init(
						getArguments().getString("delivery_options"));
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			JSONObject servicePackage = null;

			try {
				servicePackage = JSONObjectInstrumentation.init(getArguments().getString(
						"delivery_service_package_detail"));
			} catch (JSONException e) {
				e.printStackTrace();
			}

			this.options = new DeliveryOptionHelper(options, servicePackage);

			addressId = getArguments().getString("delivery_address_id");
			
		}
	}

	@SuppressLint("InflateParams")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		View rootView = inflate(R.layout.fragment_select_delivery_option);

		recyclerView = (RecyclerView) rootView.findViewById(R.id.fragment_select_delivery_list);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseActivity());
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.addItemDecoration(new DividerItemDecoration(getBaseActivity(), 1));

		adapter = new DeliveryOptionAdapter(getBaseActivity(), options);
		recyclerView.setAdapter(adapter);

		// The tapped row's position is used directly as an index into the helper's delivery
		// options array.
		recyclerView.addOnItemTouchListener(new GestureItemTouchListener(getContext(), recyclerView, new ItemClickListener() {

			@Override
			public void onItemClick(View view, int position) {
                    try {
                        selectOption(options.getDeliveryOptions().getJSONObject(position));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
            }
			@Override
			public void onItemLongClick(View view, int position) {
			}
		}));

		footerRecyclerView = (RecyclerView) rootView.findViewById(R.id.fragment_select_delivery_footer_list);
		LinearLayoutManager footerLayoutManager = new LinearLayoutManager(getBaseActivity());
		footerRecyclerView.setLayoutManager(footerLayoutManager);
		footerRecyclerView.addItemDecoration(new DividerItemDecoration(getBaseActivity(), 1));
		
		footerRecyclerView.addOnItemTouchListener(new GestureItemTouchListener(getContext(), footerRecyclerView, new ItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {


					try{
						JSONObject ourPaySelect = null;
						// Scans for the first option whose DeliveryOptions text equals
						// ["OURPAYSELECT"], ignoring case. If none is found, null is passed on as
						// the delivery option.
						for(int index = 0; index < options.getDeliveryOptions().length(); index++){
							if(options.getDeliveryOptions().getJSONObject(index).getString("D" + "eliveryOptions").equalsIgnoreCase("[\"" + "O" + "URPAYSELECT\"]")){
								ourPaySelect = options.getDeliveryOptions().getJSONObject(index);
								break;
							}
						}
						selectPackage(ourPaySelect, packages.get(position));


					} catch(JSONException e){
						e.printStackTrace();
					}

			}
			@Override
			public void onItemLongClick(View view, int position) {
			}
		}));
		
		
		TextView tcTextView = (TextView) rootView.findViewById(R.id.fragment_select_delivery_footer_tc);
		tcTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The terms screen is opened with a template key that names the text it shows.
				Bundle b = new Bundle();
				b.putString("templateKey",
						"_OurPaySelectTermsAndConditionsBody");
				
				TermsFragment fragment = new TermsFragment();
				fragment.setArguments(b);
				getBaseActivity().replaceFragment(fragment, R.id.contentBody);
			}
		});
		
		packagesLayout = (LinearLayout) rootView.findViewById(R.id.fragment_select_delivery_packages_layout);

		// The request is asynchronous, so the footer stays empty until its callback calls
		// refreshFooter.
		loadPackages();
	}
	
	private void refreshFooter() {
		// A new adapter is built from the current packages on every refresh. The package area is
		// visible only when the helper reports the package option as selected and not yet
		// purchased.
		OptionListAdapter footerAdapter = new OptionListAdapter(packages, options);
		footerRecyclerView.setAdapter(footerAdapter);
		
		if (options.isOurPaySelected() && !options.isPurchased()) {
			showPackages();
		} else {
			hidePackages();
		}

	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		getBaseActivity().setToolbarTitle("Add Delivery Option");
		getBaseActivity().setToolbarOptions(false, false, false);
		this.setOptionsMenuEnabled(false);
	}
	
	private void loadPackages() {
		
		BaseResponse response = new BaseResponse();
		
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The request is keyed by the site code and channel that CommonUtils holds.
		params.put("countryID", CommonUtils.siteCode);
		params.put("languageID", CommonUtils.channel);
		
		ApiRequest request = new ApiRequest(this, ApiRequest.getDeliveryServicePackageDetails, params, response, new ApiCallback(){
			
			@Override
			public void onSuccess(int statusCode, JSONObject object) {
				super.onSuccess(statusCode, object);
				
				// A server error is shown as a toast, and the packages and footer are left
				// unchanged.
				if (response.getError() != null) {
					ToastUtils.showToast(getBaseActivity(), response.getError().getMessage());
				} else {
					// Load packages list for footer


					if(response.getData()!= null && response.isResult()) {

						try {
							// Reads the Value array and clears the list first, so a repeat load
							// does not duplicate rows. For example, three entries become footer
							// rows 0 to 2.
							JSONArray data = response.getData().getJSONArray("Value");
							packages.clear();

						for(int index = 0; index < data.length(); index++){
							packages.add(data.getJSONObject(index));
						}


							refreshFooter();

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
				
			}
		});
		
		request.execute();
		
	}
	
	public void selectOption(JSONObject option) {
		// There are three outcomes. A package-type option that is not yet purchased only shows the
		// packages and submits nothing. If it is already purchased, it is submitted with the
		// helper's service package detail id. Any other option is submitted with an empty package
		// id.
		if (options.isOurPaySelect(option) && !options.isPurchased()) {

				showPackages();

		}else{
			hidePackages();

			if(options.isOurPaySelect(option)){
				DeliveryOptionHelper.submitDeliveryOption(getBaseActivity(), this, addressId, option, options.getServicePackageDetailId());
			}else {
				DeliveryOptionHelper.submitDeliveryOption(getBaseActivity(), this, addressId, option, "");
			}

		}
	}
	
	public void selectPackage(JSONObject deliveryOption, JSONObject servicePackage) {

			try {
				// Submits using the package's ID field. If that field is missing, the
				// JSONException is logged and nothing is submitted.
				DeliveryOptionHelper.submitDeliveryOption(getBaseActivity(), this, addressId, deliveryOption, servicePackage.getString("ID"));
			} catch (JSONException e) {
				e.printStackTrace();
		}
	}
	
	private void hidePackages() {
		// GONE removes the package area from layout rather than only hiding it.
		packagesLayout.setVisibility(View.GONE);
	}
	
	private void showPackages() {
		packagesLayout.setVisibility(View.VISIBLE);
	}
}
