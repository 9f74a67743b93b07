package au.com.dormetra.checkout;

import android.view.View;

/**
 * Click listener that forwards to onSecondaryActionClick, like CartFragment$9.
 */
class CartFragment$7 implements View.OnClickListener {

    final CartFragment cartFragment;

    CartFragment$7(CartFragment cartFragment) {
        this.cartFragment = cartFragment;
    }

    @Override
    public void onClick(View v) {
        this.cartFragment.onSecondaryActionClick();
    }
}
