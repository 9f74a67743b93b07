// Stand-in for the store's server: support enquiries (subjects, the invoices an enquiry can be
// about, the user's threads, a new enquiry, an answer).
package standin.store;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SupportApi {
    private SupportApi() {
    }

    static void register(StoreServer.Routes routes) {
        routes.member("GetContactSubjects", c -> c.list(new JSONArray(c.store.contactSubjects.toString())));
        routes.member("GetContactInvoices", SupportApi::invoices);
        routes.member("GetContacts", SupportApi::contacts);
        routes.member("GetContact", c -> {
            JSONObject contact = find(c);
            return contact == null ? c.fail("There is no enquiry " + c.str("contactNo") + ".") : c.ok(thread(contact));
        });
        routes.member("CreateContact", SupportApi::create);
        routes.member("AnswerContact", SupportApi::answer);
    }

    /** List [{InvoiceNo, Description}] of the user's invoices. */
    static JSONObject invoices(Call c) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject invoice : c.user().invoices)
            list.put(Store.obj("InvoiceNo", invoice.getString("InvoiceNo"), "Description", "Invoice " + invoice.getString("InvoiceNo")
                    + " - " + invoice.getJSONArray("Orders").getJSONObject(0).getString("SaleName")));
        return c.list(list);
    }

    private static JSONObject find(Call c) throws JSONException {
        for (JSONObject contact : c.user().contacts)
            if (contact.getString("ContactNo").equals(c.str("contactNo")))
                return contact;
        return null;
    }

    private static JSONObject thread(JSONObject contact) throws JSONException {
        JSONArray messages = contact.getJSONArray("Messages");
        return new JSONObject(contact.toString()).put("CreatedDate", Store.date(contact.getLong("Created")))
                .put("UpdatedDate", Store.date(contact.getLong("Updated"))).put("MessagesCount", messages.length())
                .put("LastMessage", messages.getJSONObject(messages.length() - 1).getString("Text"));
    }

    /** List [{ContactNo, Subject, InvoiceNo, SaleName, Status, LastMessage, ...}], latest first. */
    static JSONObject contacts(Call c) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject contact : c.user().contacts)
            list.put(thread(contact).put("Messages", new JSONArray()));
        return c.list(list);
    }

    /** subjectID, invoiceNo ("" = none), message -> Value = the new thread. */
    static JSONObject create(Call c) throws JSONException {
        JSONObject subject = c.store.subject(c.str("subjectID"));
        if (subject == null)
            return c.fail("Please choose a subject.");
        JSONObject invoice = Store.invoice(c.user(), c.str("invoiceNo"));
        if (!c.str("invoiceNo").isEmpty() && invoice == null)
            return c.fail("There is no order with invoice number " + c.str("invoiceNo") + ".");
        if (c.str("message").isBlank())
            return c.fail("Please write your message.");
        JSONObject contact = c.store.newContact(subject, invoice, c.store.now());
        Store.addMessage(contact, "Customer", c.str("message").trim(), c.store.now());
        c.user().contacts.add(0, contact);
        return c.ok(thread(contact));
    }

    /** contactNo, message -> Value = the thread with the answer added. */
    static JSONObject answer(Call c) throws JSONException {
        JSONObject contact = find(c);
        if (contact == null)
            return c.fail("There is no enquiry " + c.str("contactNo") + ".");
        if (c.str("message").isBlank())
            return c.fail("Please write your message.");
        Store.addMessage(contact, "Customer", c.str("message").trim(), c.store.now());
        c.user().contacts.remove(contact);
        c.user().contacts.add(0, contact);
        return c.ok(thread(contact));
    }
}
