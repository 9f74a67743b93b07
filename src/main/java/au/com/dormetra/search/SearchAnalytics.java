/*
 * Reports a finished search to the backend: trackSearch puts the selected brand, category and size
 * counts, the price bounds, the result count, the term and the site code into a map and sends it
 * as an ApiRequest. The response only reaches the debug log.
 */
package au.com.dormetra.search;

import java.util.HashMap;

import org.json.JSONObject;

import au.com.dormetra.core.CommonUtils;
import au.com.dormetra.debug.LogUtil;
import au.com.dormetra.network.ApiCallback;
import au.com.dormetra.network.ApiRequest;
import au.com.dormetra.response.BaseResponse;

public class SearchAnalytics {
	/**
	 * SearchBarHelper's debounce task sets this to the text just searched, or to an empty string
	 * when the box was cleared.
	 */
	public static String lastTerm="";
    public static void trackSearch(int selectedBrands, int selectedCategories, int selectedSizes, float priceMin, float priceMax, int res, String term) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("brandsCount",selectedBrands);
        data.put("categoriesCount",selectedCategories);
        data.put("sizesCount",selectedSizes);
        data.put("minPrice",priceMin);
        data.put("maxPrice",priceMax);
        data.put("resCount",res);
        data.put("term",term);
        data.put("countryID", CommonUtils.siteCode);

        BaseResponse response = new BaseResponse();

        ApiRequest action = new ApiRequest(null,ApiRequest.userSearchPerformed,data,response, new ApiCallback() {
            @Override
            public void onSuccess(int code, JSONObject json) {
                super.onSuccess(code, json);
                LogUtil.debug("SEARCH_EVENT", "success");
            }

            @Override
            public void onFailure(Throwable throwable, JSONObject json) {
                super.onFailure(throwable, json);
                LogUtil.debug("SEARCH_EVENT", "failure");
            }
        });

        // The request's outcome is not returned to the caller; the callbacks above only log
        // success or failure.
        action.execute();

        LogUtil.debug("SEARCH_EVENT", "called");
    }
}
