/*
 * Serves one screen that either starts a support enquiry or continues an existing one.
 * onActivityCreated chooses once, by whether a contactId argument is present, and requestType
 * records that choice for the submit listener and the Sent reply to branch on. For a new enquiry,
 * the subject and invoice lists are fetched side by side. Their replies refill lists that back the
 * spinners, with ids and invoice numbers kept index-aligned to the names the user sees. For an
 * existing enquiry, the thread is fetched and drawn as rows. Every reply goes through Reply, which
 * ignores results once the screen is gone and toasts server errors.
 */
package au.com.dormetra.m.support;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import au.com.dormetra.base.BaseFragment;
import au.com.dormetra.core.AppUtil;
import au.com.dormetra.core.CommonUtils;
import au.com.dormetra.network.ApiCallback;
import au.com.dormetra.network.ApiRequest;
import au.com.dormetra.response.BaseResponse;
import au.com.dormetra.response.ListResponse2;
import au.com.dormetra.utils.Fonts;
import au.com.dormetra.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import th.co.thaisale.R;

/**
 * Enquiry form. Without a contactId argument it writes a new enquiry (CreateContact) with a
 * subject (GetContactSubjects) and the order it is about (GetContactInvoices); with one it shows
 * that enquiry's thread (GetContact) and sends an answer to it (AnswerContact).
 */
public class EnquiryFormFragment extends BaseFragment
{
    /**
     * Hidden spinner holding the invoice numbers in the order of the visible invoice spinner,
     * whose selection InvoiceSelectedListener copies onto it.
     */
    Spinner linkedSpinner;
    /**
     * Package-private so the static listener classes below can reach it through their owner.
     */
    EditText messageInput;
    /**
     * ApiRequest.answerContact for an existing enquiry, else ApiRequest.createContact.
     */
    String requestType;
    /**
     * Null for a new enquiry. Otherwise it is read once from the arguments and sent as contactNo.
     */
    private String contactId;
    private Spinner subjectSpinner;
    private Spinner invoiceSpinner;
    private Button submitButton;
    private LinearLayout threadLayout;
    /**
     * Subject names that back the subject spinner's adapter. The same list object is refilled in
     * place, so the adapter sees new items after notifyDataSetChanged.
     */
    private final ArrayList<Object> subjects;
    /**
     * Holds the ID for each entry of subjects at the same index. submitEnquiry indexes it with the
     * subject spinner's position.
     */
    private final ArrayList<String> subjectIds;
    /**
     * Invoice descriptions shown in the visible invoice spinner.
     */
    private final ArrayList<Object> invoiceNames;
    /**
     * Invoice numbers at the same indexes as invoiceNames. They back the hidden linkedSpinner.
     */
    private final ArrayList<Object> invoiceNumbers;

    /**
     * The lists are created here rather than on load. The adapters built in onActivityCreated then
     * wrap the same instances that the replies later clear and refill.
     */
    public EnquiryFormFragment() {
        super();
        this.subjects = new ArrayList<Object>();
        this.subjectIds = new ArrayList<String>();
        this.invoiceNames = new ArrayList<Object>();
        this.invoiceNumbers = new ArrayList<Object>();
    }

    public void onActivityCreated(final Bundle bundle) {
        super.onActivityCreated(bundle);
        final View view = this.inflateLayout(R.layout.fragment_enquiry_form);
        // Bundle.getString returns null both when the key is absent and when it was stored as
        // null. Either case selects a new enquiry.
        this.contactId = this.getArguments().getString("contactId");
        this.requestType = (this.contactId == null) ? ApiRequest.createContact : ApiRequest.answerContact;
        this.subjectSpinner = (Spinner)view.findViewById(R.id.spinner_subject);
        this.invoiceSpinner = (Spinner)view.findViewById(R.id.spinner_invoice);
        this.linkedSpinner = (Spinner)view.findViewById(R.id.spinner_invoice_no);
        this.messageInput = (EditText)view.findViewById(R.id.edittext_message);
        this.submitButton = (Button)view.findViewById(R.id.button_submit);
        this.threadLayout = (LinearLayout)view.findViewById(R.id.layout_thread);
        // The listeners are attached in both modes. In answer mode the spinners are simply hidden.
        this.subjectSpinner.setOnItemSelectedListener(new SubjectSelectedListener(this));
        this.invoiceSpinner.setOnItemSelectedListener(new InvoiceSelectedListener(this));
        view.findViewById(R.id.label_message).setOnClickListener(new FocusMessageClickListener(this));
        this.submitButton.setOnClickListener(new SubmitEnquiryClickListener(this));
        if (this.contactId != null) {
            view.findViewById(R.id.layout_new_enquiry).setVisibility(View.GONE);
            final TextView subjectView = (TextView)view.findViewById(R.id.text_enquiry_subject);
            subjectView.setTypeface(Fonts.saleHeaderFont);
            // Example: subject "Delivery" with invoiceDesc "Summer sale" gives two lines,
            // "Delivery" then "Summer sale". An empty description leaves just the subject with no
            // trailing newline.
            final String invoiceDesc = CommonUtils.emptyIfNull(this.getArguments().getString("invoiceDesc"));
            subjectView.setText((CharSequence)(CommonUtils.emptyIfNull(this.getArguments().getString("subject"))
                    + (invoiceDesc.isEmpty() ? "" : "\n" + invoiceDesc)));
            this.loadThread();
        }
        else {
            view.findViewById(R.id.layout_answer).setVisibility(View.GONE);
            // The adapters are bound to the still-empty lists before the loads start, so the
            // replies only need to refill the lists and call notifyDataSetChanged.
            this.subjectSpinner.setAdapter(this.spinnerAdapter(this.subjects));
            this.invoiceSpinner.setAdapter(this.spinnerAdapter(this.invoiceNames));
            this.linkedSpinner.setAdapter(this.spinnerAdapter(this.invoiceNumbers));
            // The two requests run independently and either may answer first, because each one
            // fills only its own lists.
            this.loadSubjects();
            this.loadInvoices();
        }
    }

    public void onResume() {
        super.onResume();
        // This runs on every resume, so the title and action bar are set again after returning
        // from another screen.
        this.getBaseActivity().setActionBarTitle(this.getResources().getString(R.string.enquiryActionBarTitle));
        this.getBaseActivity().configureActionBar(false, true, false);
        this.setSubtitle("");
    }

    /**
     * Wraps the given list itself with the platform's simple spinner layouts. Later changes to the
     * list show after notifyDataSetChanged.
     */
    private ArrayAdapter<Object> spinnerAdapter(final ArrayList<Object> list) {
        final ArrayAdapter<Object> adapter = new ArrayAdapter<Object>(this.getActivity(), android.R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    /**
     * Every request from this screen starts from a map already holding country and language.
     */
    private HashMap<String, Object> newParams() {
        final HashMap<String, Object> params = new HashMap<String, Object>();
        AppUtil.putCountryAndLanguage(params);
        return params;
    }

    /**
     * The same response object goes to the request, which fills it, and to the callback, which
     * reads it.
     */
    private void loadSubjects() {
        final ListResponse2 response = new ListResponse2();
        new ApiRequest(this, ApiRequest.getContactSubjects, this.newParams(), response, new SubjectsLoaded(response)).execute();
    }

    private void loadInvoices() {
        final ListResponse2 response = new ListResponse2();
        new ApiRequest(this, ApiRequest.getContactInvoices, this.newParams(), response, new InvoicesLoaded(response)).execute();
    }

    /**
     * Also called after an answer is sent, so the new message appears in the thread.
     */
    private void loadThread() {
        final HashMap<String, Object> params = this.newParams();
        params.put("contactNo", this.contactId);
        final BaseResponse response = new BaseResponse();
        new ApiRequest(this, ApiRequest.getContact, params, response, new ThreadLoaded(response)).execute();
    }

    /**
     * A message is needed, and for a new enquiry a subject; otherwise the user is told and the
     * send button, which SubmitEnquiryClickListener disabled, works again.
     */
    boolean validateForm() {
        // Whitespace-only text counts as empty: "   " trims to length 0.
        boolean valid = this.messageInput.getText().toString().trim().length() > 0;
        // In answer mode the subject spinner is hidden, so only the message is checked.
        if (this.requestType.equalsIgnoreCase(ApiRequest.createContact) && this.subjectSpinner.getSelectedItem() == null) {
            valid = false;
        }
        if (!valid) {
            ToastUtils.showToast(this.getBaseActivity(), this.getResources().getString(R.string.alertPopulateAllFields));
            // On failure the button comes back here. On success, Sent re-enables it once the
            // request ends.
            this.submitButton.setEnabled(true);
        }
        return valid;
    }

    void submitEnquiry() {
        final HashMap<String, Object> params = this.newParams();
        // Example: subject spinner position 2 reads subjectIds.get(2), the ID that SubjectsLoaded
        // stored alongside the third name.
        params.put("subjectID", this.subjectIds.get(this.subjectSpinner.getSelectedItemPosition()));
        // The first invoice entry is "no order", with an empty number.
        params.put("invoiceNo", (this.linkedSpinner.getSelectedItem() == null) ? "" : this.linkedSpinner.getSelectedItem().toString());
        // The message is sent as typed, without the trim used in validation.
        params.put("message", this.messageInput.getText().toString());
        final BaseResponse response = new BaseResponse();
        // This always sends createContact. The submit listener calls this method only when
        // requestType is not answerContact.
        new ApiRequest(this, ApiRequest.createContact, params, response, new Sent(response)).execute();
    }

    void submitAnswer() {
        final HashMap<String, Object> params = this.newParams();
        // contactNo names the thread this answer is added to.
        params.put("contactNo", this.contactId);
        params.put("message", this.messageInput.getText().toString());
        final BaseResponse response = new BaseResponse();
        new ApiRequest(this, ApiRequest.answerContact, params, response, new Sent(response)).execute();
    }

    /**
     * Reply of one of the form's requests: nothing happens once the screen has gone; an error
     * reply is shown to the user, a good one goes to onLoaded.
     */
    private abstract class Reply<T extends BaseResponse> extends ApiCallback
    {
        /**
         * The object the request fills. It is read only in onSuccess.
         */
        final T response;

        Reply(final T response) {
            super();
            this.response = response;
        }

        /**
         * A reply that reaches onSuccess can still carry an error in its body, which is checked
         * through getError before anything is used.
         */
        public void onSuccess(final int statusCode, final JSONObject content) {
            // Stops the reply from touching views or resources after the user has left the screen.
            if (!EnquiryFormFragment.this.isFragmentActive()) {
                return;
            }
            if (this.response.getError() != null) {
                ToastUtils.showToast(EnquiryFormFragment.this.getBaseActivity(), this.response.getError().getMessage());
                this.onRejected();
                return;
            }
            this.onLoaded();
        }

        /**
         * Empty by default. Only Sent overrides it, to give the button back.
         */
        void onRejected() {
        }

        /**
         * Runs only while the screen is active and the reply has no error.
         */
        abstract void onLoaded();
    }

    /**
     * Subjects come as {ID, Name}: the names fill the spinner, the IDs are kept in the same order.
     */
    private class SubjectsLoaded extends Reply<ListResponse2>
    {
        SubjectsLoaded(final ListResponse2 response) {
            super(response);
        }

        void onLoaded() {
            // Both lists are cleared together so a second load neither appends duplicates nor
            // breaks their index alignment.
            EnquiryFormFragment.this.subjects.clear();
            EnquiryFormFragment.this.subjectIds.clear();
            for (final Object item : this.response.getItems()) {
                final JSONObject subject = (JSONObject)item;
                // optString gives "" for a missing key, so every item adds exactly one entry to
                // each list and keeps them aligned.
                EnquiryFormFragment.this.subjects.add(subject.optString("Name"));
                EnquiryFormFragment.this.subjectIds.add(subject.optString("ID"));
            }
            ((ArrayAdapter<?>)EnquiryFormFragment.this.subjectSpinner.getAdapter()).notifyDataSetChanged();
        }
    }

    /**
     * Invoices come as {InvoiceNo, Description}: the descriptions fill the visible spinner and the
     * numbers the linked one, in the same order, after a first "no order" entry.
     */
    private class InvoicesLoaded extends Reply<ListResponse2>
    {
        InvoicesLoaded(final ListResponse2 response) {
            super(response);
        }

        void onLoaded() {
            final ArrayList<Object> names = EnquiryFormFragment.this.invoiceNames;
            final ArrayList<Object> numbers = EnquiryFormFragment.this.invoiceNumbers;
            names.clear();
            numbers.clear();
            // The no-order entry sits at index 0 in both lists, so server invoice k lands at index
            // k+1 in both. The default selection sends an empty invoiceNo.
            names.add(EnquiryFormFragment.this.getResources().getString(R.string.enquiryNoInvoice));
            numbers.add("");
            for (final Object item : this.response.getItems()) {
                final JSONObject invoice = (JSONObject)item;
                // Missing fields become "", so both lists still grow by one per item.
                names.add(invoice.optString("Description"));
                numbers.add(invoice.optString("InvoiceNo"));
            }
            ((ArrayAdapter<?>)EnquiryFormFragment.this.invoiceSpinner.getAdapter()).notifyDataSetChanged();
            ((ArrayAdapter<?>)EnquiryFormFragment.this.linkedSpinner.getAdapter()).notifyDataSetChanged();
        }
    }

    /**
     * The thread is Value{..., Messages[{From, Text, Date}]}, oldest message first.
     */
    private class ThreadLoaded extends Reply<BaseResponse>
    {
        ThreadLoaded(final BaseResponse response) {
            super(response);
        }

        void onLoaded() {
            final LinearLayout thread = EnquiryFormFragment.this.threadLayout;
            final LayoutInflater inflater = LayoutInflater.from(EnquiryFormFragment.this.getActivity());
            // Clears the old rows so a reload after an answer does not show messages twice.
            thread.removeAllViews();
            final JSONObject value = this.response.getData().optJSONObject("Value");
            // If Value or Messages is missing, the loop's null check leaves an empty thread
            // instead of failing.
            final JSONArray messages = (value == null) ? null : value.optJSONArray("Messages");
            for (int i = 0; messages != null && i < messages.length(); i++) {
                final JSONObject message = messages.optJSONObject(i);
                // Inflated against the thread for layout params but not attached until addView, so
                // each row is added exactly once.
                final View row = inflater.inflate(R.layout.enquiry_message, thread, false);
                // Example: From "Support" with a date that formats to a non-empty text shows
                // "Support · <date>". An empty formatted date shows just "Support".
                final String date = CommonUtils.formatDateLong(message.optString("Date"));
                ((TextView)row.findViewById(R.id.text_message_author)).setText((CharSequence)(message.optString("From")
                        + (date.isEmpty() ? "" : " \u00b7 " + date)));
                ((TextView)row.findViewById(R.id.text_message_body)).setText((CharSequence)message.optString("Text"));
                thread.addView(row);
            }
        }
    }

    /**
     * Reply to CreateContact or AnswerContact; either way the send button works again. A new
     * enquiry goes back to the list, which reloads; an answer stays on the thread, reloaded with it.
     */
    private class Sent extends Reply<BaseResponse>
    {
        Sent(final BaseResponse response) {
            super(response);
        }

        /**
         * A server-side error leaves the screen as it is and makes the button usable again.
         */
        void onRejected() {
            EnquiryFormFragment.this.submitButton.setEnabled(true);
        }

        void onLoaded() {
            EnquiryFormFragment.this.submitButton.setEnabled(true);
            AppUtil.hideKeyboard(EnquiryFormFragment.this.getBaseActivity());
            // The branch uses the mode chosen in onActivityCreated, not which request was actually
            // sent.
            if (EnquiryFormFragment.this.requestType.equalsIgnoreCase(ApiRequest.answerContact)) {
                // Clears the sent text, then reloads so the thread shows the new answer.
                EnquiryFormFragment.this.messageInput.setText((CharSequence)"");
                EnquiryFormFragment.this.loadThread();
            }
            else {
                // Only the create path leaves the form.
                AppUtil.popBackStackIfMultiple(EnquiryFormFragment.this.getBaseActivity());
            }
        }

        /**
         * A failed request shows no message here. It only re-enables the button, and only while
         * the screen is still active.
         */
        public void onFailure(final Throwable error, final JSONObject content) {
            if (EnquiryFormFragment.this.isFragmentActive()) {
                EnquiryFormFragment.this.submitButton.setEnabled(true);
            }
        }
    }

    /**
     * Both callbacks are empty, so selecting in this spinner changes nothing here.
     */
    static class SubjectSelectedListener implements AdapterView.OnItemSelectedListener
    {
        final EnquiryFormFragment owner;
    
        SubjectSelectedListener(final EnquiryFormFragment fragment) {
            super();
            this.owner = fragment;
        }
    
        public void onItemSelected(final AdapterView<?> adapterView, final View view, final int n, final long n2) {
        }
    
        public void onNothingSelected(final AdapterView<?> adapterView) {
        }
    }

    /**
     * Keeps the hidden linkedSpinner on the same index as the visible invoice spinner.
     */
    static class InvoiceSelectedListener implements AdapterView.OnItemSelectedListener
    {
        /**
         * Static nested listeners have no implicit outer instance, so they reach the fragment's
         * package-private fields through this reference.
         */
        final EnquiryFormFragment owner;
    
        InvoiceSelectedListener(final EnquiryFormFragment fragment) {
            super();
            this.owner = fragment;
        }
    
        /**
         * Mirrors the selected index onto linkedSpinner, so both spinners must list their items in the
         * same order.
         */
        public void onItemSelected(final AdapterView<?> adapterView, final View view, final int selection, final long n) {
            // Example: picking index 2 in the description spinner selects index 2 in the number
            // spinner, whose item submitEnquiry sends as invoiceNo.
            this.owner.linkedSpinner.setSelection(selection);
        }
    
        public void onNothingSelected(final AdapterView<?> adapterView) {
        }
    }

    /**
     * Tapping the message label focuses the message box and asks for the soft keyboard.
     */
    static class FocusMessageClickListener implements View.OnClickListener
    {
        final EnquiryFormFragment owner;
    
        FocusMessageClickListener(final EnquiryFormFragment fragment) {
            super();
            this.owner = fragment;
        }
    
        public void onClick(final View view) {
            this.owner.messageInput.clearFocus();
            // Focus is dropped and then retaken so the message input is the target of the keyboard
            // shown next, with flag 1 as SHOW_IMPLICIT.
            this.owner.messageInput.requestFocus();
            ((InputMethodManager)this.owner.getBaseActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.owner.messageInput, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    static class SubmitEnquiryClickListener implements View.OnClickListener
    {
        final EnquiryFormFragment owner;
    
        SubmitEnquiryClickListener(final EnquiryFormFragment fragment) {
            super();
            this.owner = fragment;
        }
    
        /**
         * While the screen stays active, the button always comes back on every path: through
         * validateForm on invalid input, and through Sent on an error reply, a success or a failed
         * request.
         */
        public void onClick(final View view) {
            // Disabled before validating. Either path below submits only when validateForm passes.
            view.setEnabled(false);
            // answerContact requests submit an answer, and every other request type submits a new
            // enquiry.
            if (this.owner.requestType.equalsIgnoreCase(ApiRequest.answerContact)) {
                if (this.owner.validateForm()) {
                    this.owner.submitAnswer();
                }
            }
            else if (this.owner.validateForm()) {
                this.owner.submitEnquiry();
            }
        }
    }
}
