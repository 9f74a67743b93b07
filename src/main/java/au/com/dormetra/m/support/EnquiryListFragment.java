package au.com.dormetra.m.support;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import org.json.JSONObject;

import th.co.thaisale.R;

/**
 * The user's support enquiries (GetContacts), under a header with the new-enquiry button
 * (EnquiryListFragment$1). Tapping one opens its thread in the form (EnquiryListFragment$2).
 */
public class EnquiryListFragment extends ListFragment
{
    public void onActivityCreated(final Bundle bundle) {
        super.onActivityCreated(bundle);
        final View header = this.getBaseActivity().getLayoutInflater().inflate(R.layout.enquiry_list_header, this.getListView(), false);
        ((TextView)header.findViewById(R.id.header_enquiries)).setTypeface(Fonts.saleHeaderFont);
        header.findViewById(R.id.button_new_enquiry).setOnClickListener(new EnquiryListFragment$1(this));
        // The header is not a row: EnquiryListFragment$2 reads the enquiry at position - 1.
        this.getListView().addHeaderView(header, null, false);
        this.adapter = new EnquiryAdapter(this.getActivity());
        this.getListView().setAdapter(this.adapter);
        this.getListView().setOnItemClickListener(new EnquiryListFragment$2(this));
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
            if (!EnquiryListFragment.this.isFragmentActive()) {
                return;
            }
            if (this.response.getError() != null) {
                ToastUtils.showToast(EnquiryListFragment.this.getBaseActivity(), this.response.getError().getMessage());
                return;
            }
            EnquiryListFragment.this.items.clear();
            EnquiryListFragment.this.items.addAll(this.response.getItems());
            EnquiryListFragment.this.adapter.notifyDataSetChanged();
            EnquiryListFragment.this.checkEmpty();
        }
    }

    /**
     * A row: the subject, and below it the enquiry number and the order it is about.
     */
    private class EnquiryAdapter extends ArrayAdapter<Object>
    {
        EnquiryAdapter(final Context context) {
            super(context, R.layout.enquiry_row, EnquiryListFragment.this.items);
        }

        public View getView(final int n, View view, final ViewGroup viewGroup) {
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
            detailsView.setText((CharSequence)("#" + enquiry.optString("ContactNo") + (sale.isEmpty() ? "" : " \u00b7 " + sale)));
            return view;
        }
    }
}
