/*
 * Passes the first element of each new viewer selection to the controller as the selected
 * InstrumentWizard.
 */
package app.gallery.view;

import app.gallery.model.core.InstrumentWizard;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;

class SelectionHandler implements ISelectionChangedListener {

	final DebugTrace view;

	SelectionHandler(DebugTrace view) {
		this.view = view;
	}

	@Override
	public void selectionChanged(SelectionChangedEvent event) {
		IStructuredSelection selection = (IStructuredSelection) event.getSelection();
		// Only the first element is used. An empty selection passes null to select, and any other
		// element type fails the cast.
		DebugTrace.getController(view).select((InstrumentWizard) selection.getFirstElement());
	}

}
