/*
 * Callback pair GestureItemTouchListener uses to report row taps and long presses.
 */
package au.com.dormetra.delivery;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view , int position);
    void onItemLongClick(View view , int position);
}
