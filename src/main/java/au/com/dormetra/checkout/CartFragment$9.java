package au.com.dormetra.checkout;

import android.view.View;

/**
 * Click listener that forwards to onSecondaryActionClick, like CartFragment$7.
 */
class CartFragment$9 implements View.OnClickListener {

    final CartFragment cartFragment;

    CartFragment$9(CartFragment cartFragment) {
        this.cartFragment = cartFragment;
    }

    @Override
    public void onClick(View v) {
        this.cartFragment.onSecondaryActionClick();
    }
}
