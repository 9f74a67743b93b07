/*
 * Shows a country-specific address entry form bound to a shared AddressViewModel. setViewModel
 * must be called before onCreateView. onCreateView picks the layout from the country in the
 * arguments, loads that country's field rules into the form container and binds the view model and
 * its validator. onResume then flushes pending bindings and re-applies the layout rules.
 */
package com.pelvinex.internal;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvinex.checkout.BR;
import com.pelvinex.checkout.R;
import com.pelvinex.checkout.utils.CountryCode;
import com.pelvinex.checkout.utils.CountryFieldRules;
import com.pelvinex.checkout.viewmodel.AddressViewModel;

public final class AddressFormFragment extends CheckoutFragment {
    /**
     * Static and shared by every instance, so whatever was last passed to setViewModel is what any
     * form binds to.
     */
    private static AddressViewModel viewModel;
    private ViewDataBinding binding;
    private CountryCode country;

    @Override

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Expects a "country" string argument; the resulting country drives both the layout and
        // the field rules in onCreateView.
        country = CountryCode.fromCode(getArguments().getString("country"));
    }

    @Override

    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, country.getLayoutId(), container, false);
        rootView = binding.getRoot();

        // The field rules are applied to the children of this container, so each country layout
        // needs a view with this id.
        ViewGroup parent = (ViewGroup) rootView.findViewById(R.id.vco_address_form);

        viewModel.getRulesValidations()
                 .loadRules(parent, CountryFieldRules.buildRules(getActivity().getApplicationContext(), country));

        binding.setVariable(BR.viewModel, viewModel);
        binding.setVariable(BR.validator, viewModel.getRulesValidations());
        return rootView;
    }

    protected final void refreshBindings() {
        if (binding != null) {
            binding.executePendingBindings();
        }
    }

    @Override

    public final void onStart() {
        super.onStart();
    }

    @Override

    public final void onResume() {
        super.onResume();
        if (binding != null) {
            binding.executePendingBindings();
        }
        viewModel.getRulesValidations().refreshLayoutRules();
    }

    @Override

    public final String getScreenName() {
        return null;
    }

    @Override
    public final void onBackPressed() {

    }

    public static void setViewModel(AddressViewModel viewModel) {
        AddressFormFragment.viewModel = viewModel;
    }

    public final View getLine1EditText() {
        // Valid only after onCreateView has set rootView.
        return rootView.findViewById(R.id.vco_address_et_line1);
    }
}
