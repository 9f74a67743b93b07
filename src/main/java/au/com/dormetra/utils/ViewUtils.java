/*
 * Helpers for detaching a view from its parent and putting a new view in the exact place of an
 * existing one. replaceView is built on the other two methods.
 */
package au.com.dormetra.utils;

import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {
	public static ViewGroup getParentViewGroup( View view )
	{
	    return ( ViewGroup ) view.getParent();
	}
	public static void removeFromParent( View view )
	{
	    ViewGroup parentViewGroup = getParentViewGroup( view );
	    // A view with no parent is left unchanged.
	    if ( parentViewGroup != null )
	    {
	    	parentViewGroup.removeView( view );
	    }
	}
	
	public static void replaceView( View currentView, View newView )
	{
	    ViewGroup parentViewGroup = getParentViewGroup( currentView );
	    if ( parentViewGroup != null )
	    {
	        // The index is read before removal so that the new view takes the same slot.
	        final int index = parentViewGroup.indexOfChild( currentView );
	        removeFromParent( currentView );
	        // The new view is detached first because ViewGroup.addView throws if the child already
	        // has a parent.
	        removeFromParent( newView );
            parentViewGroup.addView( newView, index );
	    }
	}
}
