/*
 * A RelativeLayout whose horizontal offset is set as a fraction of its own width, e.g. 0.5 on a
 * view 400 pixels wide shifts it 200 pixels right. The fraction is stored, so a value set before
 * layout is applied just before the first draw, once the view has a size.
 */
package au.com.dormetra.product;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

public class SlidingRelativeLayout extends RelativeLayout {
    private float xFraction = 0;
    /**
     * Created on the first call made before layout and never reset to null, so only that first
     * deferral registers a listener.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = null;

    public SlidingRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SlidingRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingRelativeLayout(Context context) {
        super(context);
    }

    public void setXFraction(float xFraction) {
        this.xFraction = xFraction;

        if (this.getHeight() == 0) {
            // not laid out yet: apply the stored fraction right before the first draw
            if (preDrawListener == null) {
                preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Removes itself first, then reapplies whatever fraction is stored now,
                        // which may be newer than the one that caused the deferral.
                        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
                        setXFraction(SlidingRelativeLayout.this.xFraction);
                        // Returning true lets the pending draw go ahead.
                        return true;
                    }
                };
                getViewTreeObserver().addOnPreDrawListener(preDrawListener);
            }

        } else {
            // e.g. a width of 400 and a fraction of -1 give -400, moving the view one full width
            // to the left.
            float translationX = getWidth() * xFraction;
            setTranslationX(translationX);
        }
    }

    @SuppressWarnings("unused")
    public float getXFraction() {
        return this.xFraction;
    }
}
