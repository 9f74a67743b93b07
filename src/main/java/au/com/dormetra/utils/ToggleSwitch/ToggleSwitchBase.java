/*
 * Reads its labels once in the constructor and builds one child view per label, so child index
 * matches label index. Clicks go to the subclass through onPositionSelected. The subclass then
 * updates the highlight with clearSelection and highlightPosition and reports through
 * notifyListener.
 */
package au.com.dormetra.utils.ToggleSwitch;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A row of toggles side by side, one per label. The labels come from the layout's
 * android:entries string array. Tapping a toggle hands its position to onPositionSelected;
 * subclasses decide what is checked.
 */
public abstract class ToggleSwitchBase extends LinearLayout {

	/**
	 * Told the position of the toggle that changed and whether it is now checked.
	 */
	public interface ToggleSwitchChangeListener {
		void onToggleSwitchChanged(int position, boolean checked);
	}

	private final CharSequence[] labels;
	private ToggleSwitchChangeListener listener;

	public ToggleSwitchBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		TypedArray array = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.entries });
		CharSequence[] entries = array.getTextArray(0);
		array.recycle();
		// With no entries attribute the row is empty and has no toggles.
		labels = entries != null ? entries : new CharSequence[0];
		// This runs inside the constructor, before a subclass's own fields are set, so an override
		// of resetToggles sees them unset.
		resetToggles();
	}

	protected abstract void onPositionSelected(int position);

	protected abstract boolean isPositionChecked(int position);

	/**
	 * Builds the toggles afresh from the labels, none of them highlighted.
	 */
	protected void resetToggles() {
		removeAllViews();
		for (int i = 0; i < labels.length; i++) {
			ToggleItem item = new ToggleItem(getContext());
			item.getTextView().setText(labels[i]);
			final int position = i;
			item.getView().setOnClickListener(v -> onPositionSelected(position));
			// The last toggle has nothing to its right, so its separator is hidden.
			if (i == labels.length - 1) {
				item.hideSeparator();
			}
			// Zero width with weight 1 gives every toggle an equal share of the row.
			addView(item.getView(), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
	}

	public void setOnToggleSwitchChangeListener(ToggleSwitchChangeListener listener) {
		this.listener = listener;
	}

	protected ViewGroup getToggleSwitchesContainer() {
		return this;
	}

	protected void clearSelection() {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(false);
		}
	}

	protected void highlightPosition(int position) {
		// A position past the last child gets null and throws NullPointerException.
		getChildAt(position).setSelected(true);
	}

	protected void notifyListener(int position) {
		if (listener != null) {
			// The checked state is read from the subclass at call time, so call this after
			// updating that state.
			listener.onToggleSwitchChanged(position, isPositionChecked(position));
		}
	}
}
