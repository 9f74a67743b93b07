/*
 * A GridView that, while expanded (the default), measures itself at full content height and writes
 * that height into its layout params. Every row is then laid out at once instead of the grid
 * scrolling. When not expanded, it measures as a plain GridView.
 */
package au.com.dormetra.objects;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.LinearLayout;

public class OEmbeddableGridView extends GridView {
	protected boolean expanded = true;

	public OEmbeddableGridView(Context context) {
		super(context);
	}

	public OEmbeddableGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public OEmbeddableGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// The height Integer.MAX_VALUE >> 2 is used because a measure spec keeps its mode in the
		// top two bits, leaving the rest for the size.
		if (isExpanded()) {
			// Measure with the largest height so all rows are laid out
			int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
					MeasureSpec.AT_MOST);
			super.onMeasure(widthMeasureSpec, expandSpec);

			// The cast needs a LinearLayout parent; any other parent's layout params throw
			// ClassCastException.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();

			params.height = getMeasuredHeight();
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}

	}

}
