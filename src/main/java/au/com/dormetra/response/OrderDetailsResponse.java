/*
 * Stores pricing, returns and shipping text for one sale and writes it to the local SaleDetails
 * table. The sale is looked up from the JSON passed to the constructor. parse then finds the
 * "Value" object, first under the data and then at the root, and hands it to applyDetails. That
 * method persists a SaleDetails row only when a sale was found, then copies the three strings onto
 * this response. saveDetails also links the sale to the row and updates the sale.
 */
package au.com.dormetra.response;

import au.com.dormetra.core.ApacsaleApplication;
import au.com.dormetra.model.OSaleDetailsDao;
import au.com.dormetra.model.Sale;
import au.com.dormetra.model.SaleDetails;
import au.com.dormetra.utils.DaoUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailsResponse extends BaseResponse {

    private Sale order;
    private SaleDetails details;
    private String json, shipping = "", returns = "", pricing = "";

    /**
     * The sale may be null; parse then still fills the strings but writes nothing to the database.
     */
    public OrderDetailsResponse(String json) {
        this.json = json;
        setOrder(DaoUtils.getSale(json));
    }

    @Override
    public void parse(JSONObject root) {

        super.parse(root);

        JSONObject object = null;

        // parse does not check getError. It looks for Value in the data, then at the root, and
        // returns if neither has one.
        try {
            object = getData().getJSONObject("Value");
        } catch (JSONException e) {
            try {
                object = root.getJSONObject("Value");
            } catch (JSONException e1) {
                e1.printStackTrace();
                return;
            }
        }

        if(object == null) return;

        try {
            applyDetails(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void applyDetails(final JSONObject object) throws JSONException {
        if(getOrder() != null) {
            details = saveDetails(object, getOrder());
        }

        // The keys are read in the order Pricing, Returns, Shipping. A missing key keeps the
        // values read before it and leaves the rest as empty strings.
        try {
            pricing = object.getString("Pricing");
            returns = object.getString("Returns");
            shipping = object.getString("Shipping");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reuses the first row whose sale id matches, leaving any further matches untouched, or
     * creates a new row. Pricing goes to title, Returns to subtitle and Shipping to imageUrl. A
     * missing key still saves the row with the fields set so far.
     */
    private SaleDetails saveDetails(final JSONObject object, final Sale sale) {

        SaleDetails details = null;
        OSaleDetailsDao dao = ApacsaleApplication.instance.repository.getSaleDetailsDao();
        List<SaleDetails> list = dao.queryBuilder()
                .where(OSaleDetailsDao.Properties.OSaleId.eq(sale.getSaleId()))
                .list();

        if(!list.isEmpty()) {
            details = list.get(0);
        }

        if(details == null) {
            details = new SaleDetails();

            details.setSaleId(sale.getSaleId());
            details.setSale(sale);

            try {
                details.setTitle(object.getString("Pricing"));
                details.setSubtitle(object.getString("Returns"));
                details.setImageUrl(object.getString("Shipping"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            insertDetails(details);
        } else {

            details.setSaleId(sale.getSaleId());
            details.setSale(sale);

            try {
                details.setTitle(object.getString("Pricing"));
                details.setSubtitle(object.getString("Returns"));
                details.setImageUrl(object.getString("Shipping"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            dao.update(details);
        }

        // The sale is linked only after the row has been inserted or updated, and the sale row is
        // then saved with that link.
        sale.setDetailsId(details.getDetailsId());
        sale.setDetails(details);
        ApacsaleApplication.instance.repository.getSaleDao().update(sale);

        return details;
    }

    private void insertDetails(final SaleDetails details) {
        OSaleDetailsDao dao = ApacsaleApplication.instance.repository.getSaleDetailsDao();
        dao.insert(details);
    }

    public Sale getOrder() {
        return order;
    }

    public void setOrder(Sale order) {
        this.order = order;
    }

    public String getShipping() {
        return shipping;
    }

    public String getPricing() {
        return pricing;
    }

	public String getReturns() {
		return returns;
	}

    /**
     * Null until parse has saved details for a known sale.
     */
    public SaleDetails getDetails()
    {
        return this.details;
    }
}
