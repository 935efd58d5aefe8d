/*
 * Feeds a Nebula gallery viewer with a two-level tree, the current category's instruments as
 * groups and each instrument's tunings as items. select stores the category and refresh rebuilds
 * the viewer from it, so after any model change the caller must call refresh to see it.
 */
package app.gallery.view;

import app.gallery.model.core.DefaultTuning;
import app.gallery.model.core.GalleryItem2;
import app.gallery.model.core.IndexedLibraryNode;
import app.gallery.model.core.InstrumentWizard;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.nebula.jface.galleryviewer.GalleryTreeViewer;
import org.eclipse.nebula.widgets.gallery.Gallery;
import org.eclipse.nebula.widgets.gallery.GalleryItem;
import org.eclipse.swt.widgets.Composite;

/* The gallery of the view: the current category's instruments, each with its tunings under it. */
class GalleryController implements ITreeContentProvider {

	final GalleryTreeViewer viewer;

	/**
	 * Null until select is first called; refresh with a null input would fail in getElements.
	 */
	private GalleryItem2 current;

	GalleryController(Composite parent) {
		viewer = new GalleryTreeViewer(parent);
		viewer.setContentProvider(this);
		// Every element shown must implement InstrumentWizard, since labels come from getName
		// through this cast.
		viewer.setLabelProvider(LabelProvider.createTextProvider(element -> ((InstrumentWizard) element).getName()));
	}

	Gallery getGallery() {
		return viewer.getGallery();
	}

	GalleryItem2 getCurrentItem() {
		return current;
	}

	void select(InstrumentWizard element) {
		// The element must be a category; any other InstrumentWizard throws ClassCastException
		// here.
		current = (GalleryItem2) element;
		refresh();
	}

	InstrumentWizard elementFor(GalleryItem item) {
		return (InstrumentWizard) item.getData();
	}

	void refresh() {
		// Resetting the input rebuilds the whole tree, and expandAll then shows every instrument's
		// tunings without a click.
		viewer.setInput(current);
		viewer.expandAll();
	}

	@Override
	public Object[] getElements(Object input) {
		return ((GalleryItem2) input).getNodes().toArray();
	}

	@Override
	public Object[] getChildren(Object element) {
		return ((IndexedLibraryNode) element).getTunings().toArray();
	}

	@Override
	public Object getParent(Object element) {
		return (element instanceof DefaultTuning) ? ((DefaultTuning) element).getInstrument() : null;
	}

	@Override
	public boolean hasChildren(Object element) {
		// Every instrument counts as having children, even one with no tunings, while tunings
		// never do.
		return element instanceof IndexedLibraryNode;
	}

}
