package au.com.dormetra.checkout;

import android.view.View;

/**
 * Click listener that forwards to onPrimaryActionClick, like CartFragment$8.
 */
class CartFragment$6 implements View.OnClickListener {

    final CartFragment cartFragment;

    CartFragment$6(CartFragment cartFragment) {
        this.cartFragment = cartFragment;
    }

    @Override
    public void onClick(View v) {
        this.cartFragment.onPrimaryActionClick();
    }
}
