/*
 * Turns the selection in the Nebula gallery widget into a JFace selection of model elements and
 * hands it to the view's selection provider. A default selection instead opens a dialog on the
 * view's site.
 */
package app.gallery.view;

import app.gallery.common.dialogs.Dialogs;
import app.gallery.model.core.InstrumentWizard;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.nebula.widgets.gallery.GalleryItem;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class GallerySelectionListener implements SelectionListener {

	final DebugTrace view;

	private static final String label = "";

	GallerySelectionListener(DebugTrace view) {
		this.view = view;
	}

	@Override
	public void widgetSelected(SelectionEvent event) {
		// Each selected GalleryItem is mapped back to its model element through the controller, in
		// the gallery's selection order.
		List<InstrumentWizard> list =  Arrays.stream(DebugTrace.getController(view).getGallery().getSelection())
				.map((GalleryItem item) -> {
					return DebugTrace.getController(view).elementFor(item);
				})
				.collect(Collectors.toList());
		// An empty selection is published as StructuredSelection.EMPTY rather than as a selection
		// built from an empty list.
		DebugTrace.getSelectionProvider(view).setSelection((list.isEmpty())? StructuredSelection.EMPTY : new StructuredSelection(list));		
	}

	@Override
	public void widgetDefaultSelected(SelectionEvent event) {
		// Shows the constant label text no matter which item caused the default selection.
		Dialogs.show(label, view.getSite());		
	}

}
