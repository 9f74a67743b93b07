/*
 * Turns the server's delivery option array and an optional OurPaySelect service package into row
 * text, checkout summary views and a set-delivery-option request. The adapters keep one helper and
 * call bindOptionRow for each row, while getSelectedOption, isOurPaySelected and showOurPayDetails
 * read the Selected flags of the same array. Options are recognised by the JSON text of their
 * DeliveryOptions array, so lookups compare against strings such as [\"EXPRESS\"]. Labels and
 * descriptions come from OurpayLauncher.getTranslation keys, and JSON failures are caught and
 * printed, leaving empty text or default values.
 */
package au.com.dormetra.delivery;

import android.view.View;
import android.widget.TextView;

import au.com.dormetra.base.BaseActivity;
import au.com.dormetra.base.BaseFragment;
import au.com.dormetra.checkout.BasketActivity;
import au.com.dormetra.core.AppUtil;
import au.com.dormetra.core.CommonUtils;
import au.com.dormetra.network.ApiCallback;
import au.com.dormetra.network.ApiRequest;
import au.com.dormetra.ourpay.OurpayLauncher;
import au.com.dormetra.ourpay.PaymentDetails;
import au.com.dormetra.response.CheckoutSummaryResponse;
import au.com.dormetra.utils.ToastUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import th.co.thaisale.R;

public class DeliveryOptionHelper {

    /**
     * Option objects read for DeliveryOptions, Price, Selected and PostServiceId; bindOptionRow
     * checks it for null before using it.
     */
    private JSONArray deliveryOptions;
    /**
     * Read for Amount, Purchased, CurrentCount, RemainingCount and DeliveryServicePackageDetailID;
     * every reader checks for null first.
     */
    private JSONObject servicePackage;

    /**
     * @param deliveryOptions the available delivery options
     * @param servicePackage  the OurPaySelect service package, may be null
     */
    public DeliveryOptionHelper(JSONArray deliveryOptions, JSONObject servicePackage){
        this.deliveryOptions = deliveryOptions;
        this.servicePackage = servicePackage;
    }

    /**
     * Fills the title, description and, for OurPaySelect, the image and extra description of one
     * row, and returns the same holder it was given.
     */
    public DeliveryOptionAdapter.ViewHolder bindOptionRow(BaseActivity activity, DeliveryOptionAdapter.ViewHolder holder, JSONObject option) {
        if(deliveryOptions != null) {
            String title = "";
            String desc = "";

            try {
                double price;
                // An OurPaySelect row is priced at the package Amount only while a package exists
                // and is not yet purchased, otherwise at 0, which getOptionLabel shows as the Free
                // text; any other option uses its own Price.
                if (isOurPaySelect(option)) {
                    holder.image.findViewById(R.id.row_delivery_option_image).setVisibility(View.VISIBLE);
                    price = getServicePackage() != null && !isPurchased() ? getServicePackage().getDouble("Amount") : 0;
                } else {
                    price = option.getDouble("Price");
                }

                // getString on the DeliveryOptions array yields its JSON text, which is the form
                // the switch statements match.
                title = getOptionLabel(activity, option.getString("DeliveryOptions"), price);
                desc = getOptionDescription(activity, option.getString("DeliveryOptions"));

                if(isOurPaySelect(option) && getServicePackage() != null ){

                    // Once the package is purchased, the usual description is replaced by a
                    // template with [[Count]] set to CurrentCount.
                    if(isPurchased()){
                        desc = OurpayLauncher.getTranslation(activity,"_Ops_description_remaining");
                        desc = desc.replace("[[Count]]", getServicePackage().getInt("CurrentCount") + "");
                    }
                    String freeDeliveryTxt = OurpayLauncher.getTranslation(activity,"_Ops_info_remaining_before_purchase_free_delivery");
                    freeDeliveryTxt = freeDeliveryTxt.replace("[[FreeDeliveryQty]]", getServicePackage().getInt("RemainingCount") + "");
                    // The extra line is hidden only when the translated template is empty after
                    // [[FreeDeliveryQty]] is replaced by RemainingCount.
                    holder.extraDescription.setVisibility(freeDeliveryTxt.length() > 0 ? View.VISIBLE : View.GONE);
                    holder.extraDescription.setText(freeDeliveryTxt);

                }
            } catch (JSONException e) {
                // On a missing or mistyped field, title and desc keep whatever was built before
                // the failure, and the title below is still set.
                e.printStackTrace();
            } catch (NullPointerException e) {
                // Also catches failures from a null servicePackage field or a null translation
                // result.
                e.printStackTrace();
            }

            holder.title.setText(title);
            // An empty description, as for STANDARD, hides the description view instead of showing
            // blank text.
            if(desc.length() > 0) {
                holder.description.setText(desc);
            } else {
                holder.description.setVisibility(View.GONE);
            }
        }
        return holder;
    }

    /**
     * Builds the title followed by the price in brackets; OurPaySelect gets no title text, so its
     * label is only the bracketed price.
     */
    public static String getOptionLabel(BaseActivity activity, String deliveryOption, Double price){
        String optionTitle = "";

        switch (deliveryOption){
            case "[\"EXPRESS\"]":
                optionTitle = OurpayLauncher.getTranslation(activity, "_DeliveryOption_EXPRESS_Title");
                break;
            case "[\"STANDARD\"]":
                optionTitle = OurpayLauncher.getTranslation(activity,"_DeliveryOption_STANDARD_Title");
                break;
            case "[\"OURPAYSELECT\"]":
                break;
        }

        // A price of exactly 0 shows the Free translation, so STANDARD at 0 reads as its title
        // followed by the Free text in brackets, and any other price goes through
        // CommonUtils.formatPrice.
        return price == 0 ? optionTitle + " (" + OurpayLauncher.getTranslation(activity, "_Free") + ")"
                : optionTitle + " (" + CommonUtils.formatPrice(price) + ")";
    }

    /**
     * Unlike getOptionLabel, this returns the bare title and includes the OurPaySelect title; it
     * feeds the Name sent in submitDeliveryOption.
     */
    public static String getOptionTitle(BaseActivity activity, String deliveryOption){
        String optionTitle = "";

        switch (deliveryOption){
            case "[\"EXPRESS\"]":
                optionTitle = OurpayLauncher.getTranslation(activity, "_DeliveryOption_EXPRESS_Title");
                break;
            case "[\"STANDARD\"]":
                optionTitle = OurpayLauncher.getTranslation(activity,"_DeliveryOption_STANDARD_Title");
                break;
            case "[\"OURPAYSELECT\"]":
                optionTitle = OurpayLauncher.getTranslation(activity,"_DeliveryOption_OURPAYSELECT_Title");
                break;
        }

        return optionTitle;
    }

    /**
     * Only EXPRESS and OurPaySelect have descriptions; STANDARD and unknown values give an empty
     * string.
     */
    public static String getOptionDescription(BaseActivity activity, String deliveryOption){
        String optionDesc = "";

        switch (deliveryOption){
            case "[\"EXPRESS\"]":
                optionDesc = OurpayLauncher.getTranslation(activity,"_DeliveryOption_EXPRESS_Description");
                break;
            case "[\"OURPAYSELECT\"]":
                optionDesc = OurpayLauncher.getTranslation(activity, "_DeliveryOption_OURPAYSELECT_Description");
                break;
        }

        return optionDesc;
    }

    public JSONArray getDeliveryOptions() {
        return deliveryOptions;
    }

    public JSONObject getServicePackage() {
        return servicePackage;
    }

    /**
     * Returns false when there is no package or when Purchased is missing or not a boolean.
     */
    public boolean isPurchased(){
        boolean isPurchased = false;

        if(servicePackage != null) {
            try {
                isPurchased = getServicePackage().getBoolean("Purchased");
            } catch (JSONException e) {
            }
        }

        return isPurchased;
    }

    /**
     * Returns an empty string when there is no package or no DeliveryServicePackageDetailID;
     * OptionListAdapter compares option IDs against this value.
     */
    public String getServicePackageDetailId(){
        String servicePackageDetailId = "";

        if(servicePackage != null) {
            try {
                servicePackageDetailId = getServicePackage().getString("DeliveryServicePackageDetailID");
            } catch (JSONException e) {
            }
        }

        return servicePackageDetailId;
    }

    /**
     * Never returns null: an empty JSONObject stands for no STANDARD entry or a JSON failure.
     */
    public JSONObject getStandardOption() {
        try {
            for (int i = 0; i < getDeliveryOptions().length(); i++) {
                if (getDeliveryOptions().getJSONObject(i).getString("DeliveryOptions").equalsIgnoreCase("[\"STANDARD\"]")) {
                    return getDeliveryOptions().getJSONObject(i);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return new JSONObject();
        }

        return new JSONObject();
    }

    /**
     * Returns the first option flagged Selected, or null when none is flagged, a field fails, or
     * the array is null.
     */
    public JSONObject getSelectedOption() {
        try {
            for (int i = 0; i < getDeliveryOptions().length(); i++) {
                if (getDeliveryOptions().getJSONObject(i).getBoolean("Selected")) {
                    return getDeliveryOptions().getJSONObject(i);
                }
            }
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * False when nothing is selected, since isOurPaySelect treats a null option as not
     * OurPaySelect.
     */
    public boolean isOurPaySelected() {
        return isOurPaySelect(getSelectedOption());
    }

    public boolean isOurPaySelect(JSONObject option) {
        boolean isOurPaySelect = false;
        if (option != null) {

            try {
                isOurPaySelect = option.getString("DeliveryOptions").equalsIgnoreCase("[\"OURPAYSELECT\"]");

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return isOurPaySelect;
    }

    /**
     * Runs only when a package exists and the selected option is OurPaySelect; other cases leave
     * the summary views untouched.
     */
    public void showOurPayDetails(BaseActivity activity, View parent, PaymentDetails paymentDetails) {
        if (getServicePackage() != null && isOurPaySelected()) {
            try {
                // Before purchase, the normal delivery row is swapped for the OurPaySelect row
                // showing the package Amount.
                if (!isPurchased()) {
                    parent.findViewById(R.id.delivery_txt).setVisibility(View.GONE);
                    parent.findViewById(R.id.lblBasketDeliveryValue).setVisibility(View.GONE);
                    parent.findViewById(R.id.ops_text).setVisibility(View.VISIBLE);
                    parent.findViewById(R.id.ops_value).setVisibility(View.VISIBLE);
                    ((TextView) parent.findViewById(R.id.ops_value)).setText(CommonUtils.formatPrice(getServicePackage().getDouble("Amount")));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The pay-today row is shown whether or not the package is purchased, with the first
            // transaction amount followed by an asterisk.
            if (paymentDetails != null) {
                parent.findViewById(R.id.mypay_text).setVisibility(View.VISIBLE);
                parent.findViewById(R.id.mypay_value).setVisibility(View.VISIBLE);
                ((TextView) parent.findViewById(R.id.mypay_text)).setText(OurpayLauncher.getTranslation(activity, "_PayToday"));
                ((TextView) parent.findViewById(R.id.mypay_value)).setText(CommonUtils.formatPrice(paymentDetails.getFirstTransactionAmount()) + "*");
            }
        }
    }

    /**
     * Sends the chosen delivery option to the server.
     */
    public static void submitDeliveryOption(final BaseActivity activity, final BaseFragment fragment, String deliveryAddressId, JSONObject selectedOption, String servicePackageDetailId) {
        // If any field read below fails, the exception is printed and the request is still sent
        // with the parameters filled so far.
        JSONObject parameters = new JSONObject();

        try {
            parameters.put("deliveryAddressID", deliveryAddressId);
            // type is OurPaySelect for that option and an empty string for every other option.
            parameters.put("type", selectedOption.getString("DeliveryOptions").equalsIgnoreCase("[\"OURPAYSELECT\"]") ? "OurPaySelect" : "");
            JSONObject option = new JSONObject();
            // DeliveryOptions is copied as an array, while the Name and Description lookups use
            // its JSON text.
            option.put("DeliveryOptions", selectedOption.getJSONArray("DeliveryOptions"));

            option.put("PostServiceId", selectedOption.getString("PostServiceId"));
            option.put("Price", selectedOption.getDouble("Price"));
            option.put("Selected", true);
            option.put("Name", getOptionTitle(activity, selectedOption.getString("DeliveryOptions")));
            option.put("Description", getOptionDescription(activity, selectedOption.getString("DeliveryOptions")));
            option.put("OurPaySelect", selectedOption.getString("DeliveryOptions").equalsIgnoreCase("[\"OURPAYSELECT\"]"));
            option.put("AgreedWithTerms", true);
            // The option object is sent as a JSON string inside the parameters, not as a nested
            // object.
            parameters.put("deliveryoption", option.toString());
            parameters.put("servicepackagedetailid", servicePackageDetailId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final CheckoutSummaryResponse response = new CheckoutSummaryResponse();

        HashMap<String, Object> params = new HashMap<>();
        params.put("imageSize", 100);
        params.put("optionParameters", parameters);
        params.put("countryID", CommonUtils.siteCode);
        params.put("languageID", CommonUtils.channel);

        // onSuccess reads the same response object that is handed to the request here.
        new ApiRequest(fragment, ApiRequest.setDeliveryOption, params, response, new ApiCallback() {
            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                super.onSuccess(statusCode, jsonObject);

                // A server error is shown as a toast and nothing else happens.
                if (response.getError() != null) {
                    ToastUtils.showToast(activity, response.getError().getMessage());
                } else {
                    if (response.getDeliveryOptions() != null) {
                        // When the server needs OurPay and the caller is the basket screen, the
                        // back stack is popped through AppUtil.popBackStackIfMultiple.
                        if (response.isOurPayRequired()) {
                            if (activity instanceof BasketActivity) {
                                AppUtil.popBackStackIfMultiple(activity);
                            }
                        }
                    }
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                // The progress dialog shown here is hidden in onFinish.
                fragment.showProgress(activity, "Loading", true, false, null);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                fragment.hideProgress();
            }
        }).execute();
    }

}
