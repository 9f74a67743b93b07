package au.com.dormetra.utils.ToggleSwitch;

import android.content.Context;
import android.util.AttributeSet;

public class CustomToggleSwitch extends ToggleSwitchBase {

	/**
	 * Stays -1 until a toggle is selected.
	 */
	private int checkedPosition = -1;
	
	public CustomToggleSwitch(Context context) {
		this(context, null);
	}
	
	public CustomToggleSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Returns the index of the current checked toggle.
	 * @return index of selected toggle, returns -1 if no toggle is selected
	 */
	public int getCheckedTogglePosition()
	{
		return checkedPosition;
	}
	
	@Override
	protected void onPositionSelected(int position) {
		setCheckedTogglePosition(position);
	}
	
	@Override
	protected boolean isPositionChecked(int position) {
		return (checkedPosition == position);
	}
	
	/**
	 * Set a listener that will be called when this {@link ToggleSwitchBase} is toggled.
	 * @param listener listener that will receive notifications
	 */
	@Override
	public void setOnToggleSwitchChangeListener(ToggleSwitchChangeListener listener)
    {
        super.setOnToggleSwitchChangeListener(listener);
    }
	
	/**
	 * Checks the toggle at the specified position in the switch and notifies the listener.
	 * @param position the toggle position to check
	 */
	public void setCheckedTogglePosition(int position)
	{
		selectToggle(position, true);
	}
	
	/**
	 * Selects a specified toggle position in this switch
	 * @param position the toggle position to select
	 * @param notify whether or not to notify the toggle check listener
	 */
	public void selectToggle(int position, boolean notify)
    {
        clearSelection();
        
        this.highlightPosition(position);
        this.setSeparatorVisibility(position);
        
        // Set before notifying, so a listener reading getCheckedTogglePosition sees the new
        // position.
        this.checkedPosition = position;
        
        if (notify)
        {
            this.notifyListener(position);
        }
    }
	
	// Hides the separators next to the selected toggle and shows all others
	private void setSeparatorVisibility(int curentPosition) {		
		int lastPossition;
		// The last child is skipped. With 4 toggles and position 2, separators 1 and 2 are hidden
		// and separator 0 is shown.
		for (int i = 0; i < getToggleSwitchesContainer().getChildCount() - 1; i++) {
			// Wraps the existing child without inflating anything.
			ToggleItem toggleItem = new ToggleItem(getToggleSwitchesContainer().getChildAt(i));
			lastPossition = curentPosition - 1;
			if (i != curentPosition && i != lastPossition) {
				toggleItem.showSeparator();
			} else {
				toggleItem.hideSeparator();
			}
		}
	}

	@Override
	protected void resetToggles()
	{
		super.resetToggles();
	}
}
