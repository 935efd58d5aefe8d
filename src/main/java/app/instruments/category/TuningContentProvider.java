package app.instruments.category;

import app.gallery.model.core.TuningCollection;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Role object for a table viewer containing a list of categories from which a user can pick an existing entry.
 */
class TuningContentProvider implements IStructuredContentProvider {
    private TuningCollection categories;
    final StringedInstrumentCategoryPage page;

    private TuningContentProvider(final StringedInstrumentCategoryPage page) {
        this.page = page;
    }

    TuningContentProvider(final StringedInstrumentCategoryPage page, final TuningContentProvider unused) {
        this(page);
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * org.eclipse.jface.viewers.IStructuredContentProvider#getElements(java.
     * lang.Object)
     */
    @Override
    public Object[] getElements(final Object inputElement) {
        return categories.getItems().toArray();
    }

    /*
     * (non-Javadoc)
     *
     * @see org.eclipse.jface.viewers.IContentProvider#dispose()
     */
    @Override
    public void dispose() {
        // empty implementation
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * org.eclipse.jface.viewers.IStructuredContentProvider#inputChanged(org.eclipse
     * .jface.viewers.Viewer, java.lang.Object, java.lang.Object)
     */
    @Override
    public void inputChanged(final Viewer viewer, final Object oldInput, final Object newInput) {
        categories = (TuningCollection) newInput;
    }

}
