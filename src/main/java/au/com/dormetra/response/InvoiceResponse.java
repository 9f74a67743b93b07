/*
 * Parses an invoice reply whose layout depends on the type given at construction. parse reads only
 * the fields that type names and reads nothing for types other than 1 to 4, so the type must be
 * fixed before parse runs.
 */
package au.com.dormetra.response;

import org.json.JSONException;
import org.json.JSONObject;

public class InvoiceResponse extends BaseResponse {

	private boolean needs3ds;
	private boolean redirectRequired;
	private String invoiceNo;
	private String redirectUrl;
	private String token;
	private int type;

	public InvoiceResponse(int type) {
		this.type = type;
	}
	
	@Override
	public void parse(JSONObject root) {
		super.parse(root);

		if (getError() != null)
			return;

		// Type 1 reads the lower-case invoiceNo key inside Value, while types 2 and 3 take Value
		// itself as a string token.
		switch (type) {
		case 1:
			try {
				JSONObject object = getData().getJSONObject("Value");
				setInvoiceNo(object.getString("invoiceNo"));
			} catch (JSONException e) {
				e.printStackTrace();
			}

			break;
		case 2:
            try {
                setToken(getData().getString("Value"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

			break;
		case 3:
			try {
				setToken(getData().getString("Value"));
			} catch (JSONException e) {
				e.printStackTrace();
			}

			break;
		// If either flag is true, the token holds htmlForm, redirectUrl is read and invoiceNo
		// stays null. For example, perform3dsCheck false with redirectRequired true still takes
		// this branch. Only when both flags are false is invoiceNo set. A missing key is printed
		// and keeps whatever was set before it.
		case 4:
			try {
				JSONObject object = getData().getJSONObject("Value");
				
				set3dsRequired(object.getBoolean("perform3dsCheck"));
				setRedirectRequired(object.getBoolean("redirectRequired"));
				
				if(is3dsRequired() || isRedirectRequired()) {
					setToken(object.getString("htmlForm"));
					setRedirectUrl(object.getString("redirectUrl"));
				} else {
					setInvoiceNo(object.getString("invoiceNo"));
				}
				
			} catch(JSONException e) {
				e.printStackTrace();
			}
			
			break;
		}
	}

	public String getInvoiceNo() {
		return invoiceNo;
	}

	public void setInvoiceNo(String invoiceNo) {
		this.invoiceNo = invoiceNo;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public boolean is3dsRequired() {
		return needs3ds;
	}

	public void set3dsRequired(boolean needs3ds) {
		this.needs3ds = needs3ds;
	}

	public boolean isRedirectRequired() {
		return redirectRequired;
	}

	public void setRedirectRequired(boolean redirectRequired) {
		this.redirectRequired = redirectRequired;
	}

	public String getRedirectUrl() {
		return redirectUrl;
	}

	public void setRedirectUrl(String redirectUrl) {
		this.redirectUrl = redirectUrl;
	}
}
