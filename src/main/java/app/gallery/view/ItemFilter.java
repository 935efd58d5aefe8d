/*
 * Shows elements with odd numbers and hides those with even numbers. Elements it cannot read are
 * kept.
 */
package app.gallery.view;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

public class ItemFilter extends ViewerFilter {

	protected ItemFilter() {
		super();		
	}

	public boolean select(Viewer viewer, Object parentElement, Object element) {
		// Starts as true so that a failed cast or parse leaves the element visible.
		boolean ok=true;	
		try {
		String arg=(String) element;
		arg=arg.substring(arg.indexOf(' ')+1);
		int odd=Integer.parseInt(arg)%2;
		// "Item 5" gives 1 and is shown; "Item 4" gives 0 and is hidden.
		ok=odd>0;
		} catch(Exception ignore) {}
		return ok;
	}

}
