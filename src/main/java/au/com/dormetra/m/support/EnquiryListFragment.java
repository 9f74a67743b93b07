/*
 * Lists the enquiries returned by GetContacts and opens EnquiryFormFragment, either blank or
 * prefilled from a tapped row. The rows live in the inherited items list: the adapter wraps it,
 * EnquiriesLoaded replaces its contents, and getEnquiry reads from it. A header that cannot be
 * selected sits above the rows, so list positions are one ahead of indexes into items.
 */
package au.com.dormetra.m.support;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import au.com.dormetra.base.ListFragment;
import au.com.dormetra.core.AppUtil;
import au.com.dormetra.core.CommonUtils;
import au.com.dormetra.network.ApiCallback;
import au.com.dormetra.network.ApiRequest;
import au.com.dormetra.response.ListResponse2;
import au.com.dormetra.utils.Fonts;
import au.com.dormetra.utils.ToastUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import th.co.thaisale.R;

/**
 * The user's support enquiries (GetContacts), under a header with the new-enquiry button
 * (NewEnquiryClickListener). Tapping one opens its thread in the form (OpenEnquiryClickListener).
 */
public class EnquiryListFragment extends ListFragment
{
    public void onActivityCreated(final Bundle bundle) {
        super.onActivityCreated(bundle);
        // Inflated against the list view without attaching, so it gets list layout parameters when
        // added as a header.
        final View header = this.getBaseActivity().getLayoutInflater().inflate(R.layout.enquiry_list_header, this.getListView(), false);
        ((TextView)header.findViewById(R.id.header_enquiries)).setTypeface(Fonts.saleHeaderFont);
        header.findViewById(R.id.button_new_enquiry).setOnClickListener(new NewEnquiryClickListener(this));
        // The header is not a row: OpenEnquiryClickListener reads the enquiry at position - 1.
        this.getListView().addHeaderView(header, null, false);
        // The header is added before the adapter is set.
        this.adapter = new EnquiryAdapter(this.getActivity());
        this.getListView().setAdapter(this.adapter);
        this.getListView().setOnItemClickListener(new OpenEnquiryClickListener(this));
        this.loadEnquiries();
    }

    public void onResume() {
        super.onResume();
        this.getBaseActivity().setActionBarTitle(this.getResources().getString(R.string.myContactsActionBarTitle));
        this.getBaseActivity().configureActionBar(true, true, false);
        this.setSubtitle("");
    }

    /**
     * The enquiry shown in the given row, counting from 0 below the header.
     */
    Object getEnquiry(final int index) {
        return this.items.get(index);
    }

    /**
     * Reloads the list; it runs each time the screen is built, so a new enquiry or answer shows on
     * coming back from the form.
     */
    void loadEnquiries() {
        // Only country and language are sent.
        final HashMap<String, Object> params = new HashMap<String, Object>();
        AppUtil.putCountryAndLanguage(params);
        final ListResponse2 response = new ListResponse2();
        new ApiRequest(this, ApiRequest.getContacts, params, response, new EnquiriesLoaded(response)).execute();
    }

    private class EnquiriesLoaded extends ApiCallback
    {
        private final ListResponse2 response;

        EnquiriesLoaded(final ListResponse2 response) {
            super();
            this.response = response;
        }

        public void onSuccess(final int statusCode, final JSONObject content) {
            // Drops the reply if the user has already left the list.
            if (!EnquiryListFragment.this.isFragmentActive()) {
                return;
            }
            // On an error reply the rows already shown stay as they were.
            if (this.response.getError() != null) {
                ToastUtils.showToast(EnquiryListFragment.this.getBaseActivity(), this.response.getError().getMessage());
                return;
            }
            // The rows are replaced rather than appended, so reloading on each build does not
            // duplicate them.
            EnquiryListFragment.this.items.clear();
            EnquiryListFragment.this.items.addAll(this.response.getItems());
            EnquiryListFragment.this.adapter.notifyDataSetChanged();
            // Called after the refill so it sees the new number of rows.
            EnquiryListFragment.this.checkEmpty();
        }
    }

    /**
     * A row: the subject, and below it the enquiry number and the order it is about.
     */
    private class EnquiryAdapter extends ArrayAdapter<Object>
    {
        EnquiryAdapter(final Context context) {
            // Wraps the fragment's items list itself, so the refill in EnquiriesLoaded shows after
            // notifyDataSetChanged.
            super(context, R.layout.enquiry_row, EnquiryListFragment.this.items);
        }

        public View getView(final int n, View view, final ViewGroup viewGroup) {
            // A recycled row is reused, and every field is set again below so no text from an
            // earlier enquiry remains.
            if (view == null) {
                view = LayoutInflater.from(this.getContext()).inflate(R.layout.enquiry_row, viewGroup, false);
            }
            final JSONObject enquiry = (JSONObject)this.getItem(n);
            final TextView subjectView = (TextView)view.findViewById(R.id.text_enquiry_subject);
            final TextView detailsView = (TextView)view.findViewById(R.id.text_enquiry_details);
            subjectView.setTypeface(Fonts.saleHeaderFont);
            detailsView.setTypeface(Fonts.defaultFont);
            subjectView.setText((CharSequence)enquiry.optString("Subject"));
            final String sale = CommonUtils.emptyIfNull(enquiry.optString("SaleName"));
            // Example: ContactNo 123 with SaleName "Winter" shows "#123 · Winter". Without a sale
            // it shows "#123".
            detailsView.setText((CharSequence)("#" + enquiry.optString("ContactNo") + (sale.isEmpty() ? "" : " \u00b7 " + sale)));
            return view;
        }
    }

    /**
     * Starts a new enquiry rather than opening an existing one.
     */
    static class NewEnquiryClickListener implements View.OnClickListener
    {
        final EnquiryListFragment owner;
    
        NewEnquiryClickListener(final EnquiryListFragment fragment) {
            super();
            this.owner = fragment;
        }
    
        public void onClick(final View view) {
            // A new enquiry has a null contact, subject and invoice number. The invoice description is
            // an empty string rather than null.
            final Bundle arguments = new Bundle();
            // The null contactId is what makes the form open in new-enquiry mode.
            arguments.putString("contactId", (String)null);
            arguments.putString("subject", (String)null);
            arguments.putString("invoiceNo", (String)null);
            arguments.putString("invoiceDesc", "");
            final Fragment enquiryFormFragment = new EnquiryFormFragment();
            enquiryFormFragment.setArguments(arguments);
            // The form replaces this list in the same content container.
            this.owner.getBaseActivity().replaceFragment(enquiryFormFragment, R.id.contentBody);
        }
    }

    /**
     * Opens the enquiry form filled from the tapped enquiry.
     */
    static class OpenEnquiryClickListener implements AdapterView.OnItemClickListener
    {
        final EnquiryListFragment owner;
    
        OpenEnquiryClickListener(final EnquiryListFragment fragment) {
            super();
            this.owner = fragment;
        }
    
        /**
         * n counts the header as position 0.
         */
        public void onItemClick(final AdapterView<?> adapterView, final View view, final int n, final long n2) {
            final Bundle arguments = new Bundle();
            // Items are read at n - 1, so list position 1 maps to the first item.
            final JSONObject jsonObject = (JSONObject)this.owner.getEnquiry(n - 1);
            // Keys are copied in order. If one is missing, the keys before it stay set and the rest
            // stay unset, and the form still opens.
            try {
                // ContactNo becomes contactId, which puts the form into answer mode. If this key
                // is missing, nothing is copied and the form opens as a new enquiry.
                arguments.putString("contactId", jsonObject.getString("ContactNo"));
                arguments.putString("subject", jsonObject.getString("Subject"));
                arguments.putString("invoiceNo", jsonObject.getString("InvoiceNo"));
                // SaleName is shown by the form as the second line under the subject.
                arguments.putString("invoiceDesc", jsonObject.getString("SaleName"));
            }
            catch (JSONException ex) {
                ((Throwable)ex).printStackTrace();
            }
            final Fragment enquiryFormFragment = new EnquiryFormFragment();
            enquiryFormFragment.setArguments(arguments);
            // Opens in the same container as the new-enquiry path.
            this.owner.getBaseActivity().replaceFragment(enquiryFormFragment, R.id.contentBody);
        }
    }
}
