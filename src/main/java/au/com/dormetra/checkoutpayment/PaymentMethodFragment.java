/*
 * Lists the saved payment methods held by the activity's PaymentManager, with an add-payment
 * footer, and stores the user's pick as the manager's selected index. Delivery options, service
 * package and address travel as JSON strings in the arguments. onCreate parses them into a
 * DeliveryOptionHelper and an address, and the footer hands them on to AddPaymentFragment.
 * onActivityCreated builds the view, binds the adapter to the manager's shared list and starts a
 * fetch, whose confirmation redraws the list. Picking a non-card method while isOurPaySelected
 * holds submits the standard delivery option; any other pick goes back a screen when the back
 * stack has more than one entry.
 */
package au.com.dormetra.checkoutpayment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import au.com.dormetra.base.BaseFragment;
import au.com.dormetra.checkout.BasketActivity;
import au.com.dormetra.core.AppUtil;
import au.com.dormetra.core.CommonUtils;
import au.com.dormetra.delivery.DeliveryOptionHelper;
import au.com.dormetra.objects.PaymentMethod;
import au.com.dormetra.utils.ActionCallback;

import com.newrelic.agent.android.instrumentation.JSONArrayInstrumentation;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import th.co.thaisale.R;

public class PaymentMethodFragment extends BaseFragment {

    ListView listView;
    BasketActivity activity;

    private PaymentManager paymentManager;
    private DeliveryOptionHelper deliveryOptions;
    private JSONObject address;

    private PaymentMethodAdapter adapter;

    /**
     * The JSON values are turned into strings so they fit in the Bundle. deliveryOptions and
     * address must be non-null because toString is called on them; servicePackageDetail may be
     * null and is then left out.
     */
    public static PaymentMethodFragment newInstance(JSONArray deliveryOptions, JSONObject servicePackageDetail, JSONObject address) {
        String optionsString = !(deliveryOptions instanceof JSONArray) ? deliveryOptions.toString() : JSONArrayInstrumentation.toString((JSONArray) deliveryOptions);
        Bundle args = new Bundle();
        args.putString("delivery_options", optionsString);
        if (servicePackageDetail != null) {
            String servicePackage = !(servicePackageDetail instanceof JSONObject) ? servicePackageDetail.toString() : JSONObjectInstrumentation.toString((JSONObject) servicePackageDetail);
            args.putString("delivery_service_package_detail", servicePackage);
        }
        String addressString = !(address instanceof JSONObject) ? address.toString() : JSONObjectInstrumentation.toString((JSONObject) address);
        args.putString("delivery_address", addressString);
        PaymentMethodFragment fragment = new PaymentMethodFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {

            JSONArray deliveryOptions = null;
            JSONObject servicePackageDetail = null;

            try {
                deliveryOptions = JSONArrayInstrumentation.init(getArguments().getString("delivery_options"));

            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                servicePackageDetail = JSONObjectInstrumentation.init(getArguments().getString("delivery_service_package_detail"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The helper is built even when parsing failed, in which case it gets null values.
            this.deliveryOptions = new DeliveryOptionHelper(deliveryOptions, servicePackageDetail);

            try {
                address = JSONObjectInstrumentation.init(getArguments().getString("delivery_address"));
            } catch (JSONException e) {
                // A bad or missing address leaves it null, and a later express pick then sends an
                // empty address ID.
                address = null;
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        View view = inflateContent(R.layout.fragment_braintree_select_payment);

        listView = (ListView) view.findViewById(R.id.listView_selectPayment);

        // Inflated against the list so it gets list layout parameters, but not attached; the
        // footer is added before setAdapter, which ListView required before API 19.
        View addPaymentMethodFooterView = LayoutInflater.from(getHostActivity())
                .inflate(R.layout.cart_add_payment_footer, listView, false);

        listView.addFooterView(addPaymentMethodFooterView);
        bindFooter(addPaymentMethodFooterView);

        // bindFooter's listener reads activity only when clicked, so setting it after binding
        // still works.
        activity = (BasketActivity) getHostActivity();
        paymentManager = activity.getPaymentManager();

        // The adapter holds the manager's list object itself, so a refill by fetchPaymentMethods
        // shows after notifyDataSetChanged.
        adapter = new PaymentMethodAdapter(activity, R.layout.item_payment_method, paymentManager.getPaymentMethods());
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                paymentManager.setSelectedIndex(position);

                // Express path: a non-card pick while isOurPaySelected holds submits the standard
                // delivery option at once, without going back.
                if (deliveryOptions.isOurPaySelected() && !paymentManager.getPaymentMethods().get(position).isCard()) {
                    //OurPay express
                    String selectedAddressId = "";
                    try {
                        // If the address has no "ID" the exception is printed and the empty ID is
                        // sent.
                        selectedAddressId = address == null ? "" : address.getString("ID");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    DeliveryOptionHelper.submitDeliveryOption(getHostActivity(),
                            PaymentMethodFragment.this,
                            selectedAddressId,
                            deliveryOptions.getStandardOption(),
                            "");
                } else {
                    AppUtil.popBackStackIfMultiple(getHostActivity());
                }
            }
        });

        CommonUtils.showPaymentLogos(view);

        // A fetch starts each time the fragment's activity is created, so the list reflects the
        // server on every visit.
        loadPaymentMethods();
    }

    @Override
    public void onResume() {
        super.onResume();

        getHostActivity().setToolbarTitle("Payment Method");
        getHostActivity().setToolbarOptions(false, false, false);
        setBackEnabled(true);
    }

    /**
     * Each click creates a new AddPaymentFragment, stores it on the activity, then shows it.
     */
    protected void bindFooter(View footerView) {
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.setPaymentFragment(AddPaymentFragment.newInstance(deliveryOptions.getDeliveryOptions(),
                        deliveryOptions.getServicePackage(), address));
                activity.showFragment(activity.getPaymentFragment(), R.id.contentBody);
            }
        });
    }

    @Override
    protected void loadPaymentMethods() {
        super.loadPaymentMethods();

        // On cancel the list keeps whatever it showed before.
        paymentManager.fetchPaymentMethods(activity, new ActionCallback() {
            @Override
            public void onConfirm() {
                refreshList();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    protected void refreshList() {
        super.refreshList();

        // The fetch can finish after the view is gone, so the adapter is notified only while the
        // view is ready.
        if (isViewReady()) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Selects this method in the list; null, or a method no longer listed, clears the selection.
     */
    public void setPaymentMethod(PaymentMethod paymentMethod) {
        // Before onActivityCreated the manager is null and nothing happens. indexOf uses equals,
        // and when no match is found the index becomes -1; fetchPaymentMethods does not overwrite
        // -1, since it replaces only -2.
        if (paymentManager != null) {
            paymentManager.setSelectedIndex(paymentManager.getPaymentMethods().indexOf(paymentMethod));
        }
    }
}
