/*
 * Feeds a structured viewer with every item from the shared CategoryRegistry.
 */
package app.gallery.view;

import app.gallery.model.core.CategoryRegistry;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

class ItemContentProvider implements IStructuredContentProvider {

	final DebugTrace view;

	ItemContentProvider(DebugTrace view) {
		this.view = view;
	}

	public Object[] getElements(Object inputElement) {
		// The viewer's input is ignored, and the registry is read again on every call, so a
		// refresh shows its current items.
		return CategoryRegistry.getInstance().getItems().toArray();
	}

	/**
	 * Nothing is cached, so there is nothing to free or reset.
	 */
	@Override
	public void dispose() {
	}

	@Override
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {	
	}

}
