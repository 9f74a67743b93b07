package au.com.dormetra.checkout;

import android.view.View;

/**
 * Click listener that forwards to onPrimaryActionClick, like CartFragment$6.
 */
class CartFragment$8 implements View.OnClickListener {

    final CartFragment cartFragment;

    CartFragment$8(CartFragment cartFragment) {
        this.cartFragment = cartFragment;
    }

    @Override
    public void onClick(View v) {
        this.cartFragment.onPrimaryActionClick();
    }
}
