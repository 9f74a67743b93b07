/*
 * Turns raw touches on a RecyclerView into row taps and long presses reported to an
 * ItemClickListener. A GestureDetector sees every intercepted event; a tap is reported on its up
 * event and a long press from the detector's own callback, both with the row under the touch and
 * its adapter position.
 */
package au.com.dormetra.delivery;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class GestureItemTouchListener implements RecyclerView.OnItemTouchListener {

    private ItemClickListener listener;
    private GestureDetector gestureDetector;

    public GestureItemTouchListener(Context context, final RecyclerView recyclerView, final ItemClickListener listener) {

        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes the detector's onTouchEvent return true on a tap's up
                // event, which is when onInterceptTouchEvent reports the click.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());

                if(child != null && listener != null){
                    listener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });

    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

        View child = rv.findChildViewUnder(e.getX(), e.getY());
        if (child != null && listener != null && gestureDetector.onTouchEvent(e)){
            listener.onItemClick(child, rv.getChildAdapterPosition(child));
        }

        // Always false, so the RecyclerView keeps getting its events for scrolling and the rows
        // still get their own touches.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}
