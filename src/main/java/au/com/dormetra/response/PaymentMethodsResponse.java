/*
 * Parses the stored payment methods under Value into PaymentMethod objects. The one whose token
 * matches LastPaidToken is marked as selected. selectedIndex is -1 when no method matched or
 * parsing failed.
 */
package au.com.dormetra.response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import au.com.dormetra.objects.PaymentMethod;

public class PaymentMethodsResponse extends BaseResponse {

    private ArrayList<PaymentMethod> paymentMethods = new ArrayList<PaymentMethod>();
    private String lastPaidToken = "";
    private PaymentMethod selectedMethod = null;
    private int selectedIndex = -1;

    @Override
    public void parse(JSONObject response) {
        super.parse(response);

        if (getError() == null) {
            try {
                JSONObject valueObject = getData().getJSONObject("Value");
                // Read first, so a missing LastPaidToken throws before any method is parsed and
                // leaves the list empty.
                lastPaidToken = valueObject.getString("LastPaidToken");
                JSONArray cardsArray = valueObject.getJSONArray("PaymentMethods");
                for (int i = 0; i < cardsArray.length(); i++) {
                    JSONObject s = cardsArray.getJSONObject(i);
                    // A card missing any of the four fields stops the loop, keeping the methods
                    // added before it.
                    PaymentMethod method = new PaymentMethod(s.getString("PaymentType"),
                            s.getString("Description"),
                            s.getString("Token"),
                            s.getString("ImageUrl"));
                    paymentMethods.add(method);
                    // Matching ignores case and does not stop at the first hit, so the last match
                    // wins. Tokens ["a1", "B2", "b2"] with LastPaidToken "b2" give selectedIndex
                    // 2.
                    if (method.getToken().equalsIgnoreCase(lastPaidToken)) {
                        selectedMethod = method;
                        selectedIndex = i;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    public ArrayList<PaymentMethod> getPaymentMethods() {
        return paymentMethods;
    }

    public String getLastPaidToken() {
        return lastPaidToken;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }
}
