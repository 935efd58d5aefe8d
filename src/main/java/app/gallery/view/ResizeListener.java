/*
 * Records the grid's client-area width as the view's width on the first resize only.
 */
package app.gallery.view;

import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;

class ResizeListener extends ControlAdapter{

	final DebugTrace view;

	ResizeListener(DebugTrace debugTrace) {
		super();
		this.view = debugTrace;
	}

	@Override
	public void controlResized(ControlEvent e) {
		view.setWidth(DebugTrace.getViewer(view).getGrid().getClientArea().width);
		// The listener removes itself, so later resizes do not change the stored width.
		DebugTrace.getViewer(view).getGrid().removeControlListener(this);
	}

}
