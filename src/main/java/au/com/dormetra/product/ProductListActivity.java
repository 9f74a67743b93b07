/*
 * Hosts the product list. It swaps the base layout's placeholder for the shop layout, then
 * installs a product fragment in the content area and a sale category fragment in the navigation
 * area. Both fragments receive the same bundle from the launching intent.
 */
package au.com.dormetra.product;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import au.com.dormetra.account.SaleCategoryFragment;
import au.com.dormetra.base.BaseNavigationActivity;
import au.com.dormetra.utils.ViewUtils;

import th.co.thaisale.R;

public class ProductListActivity extends BaseNavigationActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View mainLayout = getLayoutInflater().inflate(R.layout.shop_fragment, null);

        ViewUtils.replaceView(findViewById(R.id.fragment_placeholder), mainLayout);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // Null when the intent has no "bundle" extra; both fragments then get null arguments.
        Bundle args = getIntent().getBundleExtra("bundle");

        ProductFragment productFragment = new ProductFragment();
        productFragment.setArguments(args);

        SaleCategoryFragment saleCategoryFragment = new SaleCategoryFragment();
        saleCategoryFragment.setArguments(args);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // This initial transaction is put on the back stack, so the entry count starts at 1.
        transaction.addToBackStack(productFragment.getClass().toString());
        transaction.replace(R.id.contentBody, productFragment);
        transaction.replace(R.id.navigationItemsPlaceholder, saleCategoryFragment, "saleCategoryListFragment");
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        // Back pops only deeper entries; at one entry or fewer the activity finishes instead of
        // undoing its initial fragments.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1)
            super.onBackPressed();
        else
            finish();
    }
}
