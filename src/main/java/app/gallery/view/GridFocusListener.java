/*
 * When the grid control gains focus, its viewer becomes the view's active focus target and the
 * control is stored as the last focused one.
 */
package app.gallery.view;

import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.widgets.Control;

class GridFocusListener extends FocusAdapter {

	final DebugTrace view;

	GridFocusListener(DebugTrace debugTrace) {
		super();
		this.view = debugTrace;
	}

	@Override 
	public void focusGained(FocusEvent event) {
		// The focus manager is switched before the last focused control is stored.
		DebugTrace.getFocusManager(view).activate(DebugTrace.getViewer(view));					
		DebugTrace.setLastFocused(view, (Control) event.widget);			
	}

}
