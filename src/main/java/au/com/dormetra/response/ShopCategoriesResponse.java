/*
 * Syncs the local ShopCategory table with the "List" array of a response. Each entry is matched on
 * its ID against stored Sid values and updated or inserted, and the resulting rows are collected
 * in categories. Parsed entries get the active flag false. deactivateMissing then sets the flag to
 * true on every stored category absent from that collection and refreshes the repository cache.
 * parse returns without writing when no list is found under the data or at the root. Both stages
 * log their duration through PerformanceTimer.
 */
package au.com.dormetra.response;

import android.util.Log;

import au.com.dormetra.core.ApacsaleApplication;
import au.com.dormetra.debug.PerformanceTimer;
import au.com.dormetra.model.OShopCategoryDao;
import au.com.dormetra.model.ShopCategory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopCategoriesResponse extends BaseResponse {

    /**
     * Collects across calls, so parsing twice on one instance appends the rows again.
     */
    private ArrayList<ShopCategory> categories = new ArrayList<>();

    @Override
    public void parse(JSONObject root) {
        super.parse(root);

        JSONArray array = null;

        try {
            // The inner fallback covers a missing List in the data; the outer catch stops parse on
            // any other failure during the lookup.
            try {
                array = getData().getJSONArray("List");
            } catch (JSONException e) {
                try {
                    array = root.getJSONArray("List");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        if (array == null)
            return;

        // deactivateMissing runs only after parsing finishes. Per-entry errors are caught inside
        // the loop, so one bad entry does not prevent it from running.
        try {
            parseCategories(array);
            deactivateMissing();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A failing entry is logged and skipped, and the loop continues with the next one.
     */
    private void parseCategories(JSONArray array) throws JSONException {

        PerformanceTimer timer = new PerformanceTimer();
        timer.markTestStart();

        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject object = array.getJSONObject(i);
                ShopCategory category = parseCategory(object);
                categories.add(category);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        timer.markTestEnd();
        timer.logUnitTestTime("SHOPCAT", "PARSE&ADD");
    }

    /**
     * Presence is tested with List.contains, so the match follows ShopCategory's equals; for
     * existing rows the parsed list holds the stored instances. The cache is refreshed only when
     * the table was not empty.
     */
    protected void deactivateMissing() {
        PerformanceTimer timer = new PerformanceTimer();
        timer.markTestStart();

        OShopCategoryDao dao = ApacsaleApplication.instance.repository.getShopCategoryDao();
        List<ShopCategory> cats = dao.loadAll();

        if (!cats.isEmpty()) {
            for (int i = 0; i < cats.size(); i++) {
                ShopCategory cat = cats.get(i);
                if (!categories.contains(cat)) {
                    Log.d("ARCHIVE", "ShopCategory: " + cat.getName());
                    cat.setActive(true);
                    dao.update(cat);
                }
            }

            ApacsaleApplication.instance.repository.refreshCache();
        }

        timer.markTestEnd();
        timer.logUnitTestTime("SHOPCAT", "UPDATE");
    }

    /**
     * Missing keys are logged, and the category is still saved with the fields read so far.
     */
    private ShopCategory parseCategory(JSONObject c) {

        OShopCategoryDao dao = ApacsaleApplication.instance.repository.getShopCategoryDao();

        ShopCategory category = new ShopCategory();

        try {
            category.setDescription(c.getString("ID"));   //ID=category id
            category.setPosition(c.getInt("Order"));      //Order= position used to order or categories
            category.setName(c.getString("Name"));        //Name = category name
            category.setSlug(c.getString("Url"));
            category.setActive(false);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The ID stored in description is the value matched against Sid.
        ShopCategory categoryExisting = findExisting(category);

        // New rows are inserted. For existing rows the fields are copied onto the stored object,
        // which is updated and returned in place of the new one.
        if(categoryExisting == null) {
            insertCategory(category);
        } else {
            categoryExisting.setDescription(category.getDescription());
            categoryExisting.setPosition(category.getPosition());
            categoryExisting.setName(category.getName());
            categoryExisting.setSlug(category.getSlug());
            categoryExisting.setActive(false);

            dao.update(categoryExisting);
            category = categoryExisting;
        }

        return category;
    }

    private void insertCategory(final ShopCategory cat) {
        OShopCategoryDao dao = ApacsaleApplication.instance.repository.getShopCategoryDao();
        long id = dao.insert(cat);

        Log.d("ORM", "oShopCat count: "+dao.count()+" id: "+id);
    }

    /**
     * Returns the first row with a matching Sid, or null when none exists.
     */
    private ShopCategory findExisting(final ShopCategory cat) {

        ShopCategory category = null;
        final List<ShopCategory> list = ApacsaleApplication.instance.repository.getShopCategoryDao()
                .queryBuilder()
                .where(OShopCategoryDao.Properties.Sid.eq(cat.getDescription()))
                .list();

        category = list.isEmpty() ? null : list.get(0);

        return category;
    }

    public ArrayList<ShopCategory> getCategories() {
        return categories;
    }

}
