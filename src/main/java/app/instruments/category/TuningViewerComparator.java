package app.instruments.category;

import app.gallery.model.core.IndexedLibraryNode;

import org.eclipse.jface.viewers.ViewerComparator;

/**
 * Role object for sorting the list of {@link IndexedLibraryNode}s in a table viewer.
 */
class TuningViewerComparator extends ViewerComparator {
    final StringedInstrumentPage page;

    TuningViewerComparator(final StringedInstrumentPage page) {
        this.page = page;
    }

    @Override
    public int category(final Object element) {
        if (element instanceof IndexedLibraryNode) {
            return ((IndexedLibraryNode) element).getStringCount();
        }
        return super.category(element);
    }

}
