/*
 * Feeds a structured viewer from a LibraryNodeList given as the viewer's input: inputChanged
 * stores the list in a field and getElements reads its nodes from that field.
 */
package app.instruments.category;

import app.gallery.model.core.LibraryNodeList;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * The content provider for the list of instruments.
 */
class SecondContentProvider implements IStructuredContentProvider {
    /**
     * Stays null until the viewer first calls inputChanged, so getElements must not be called
     * before then.
     */
    private LibraryNodeList collection;
    final StringedInstrumentPage page;

    private SecondContentProvider(final StringedInstrumentPage page) {
        this.page = page;
    }

    /**
     * The second argument is ignored; this constructor only delegates to the private one.
     */
    SecondContentProvider(final StringedInstrumentPage page, final SecondContentProvider unused) {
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
        // Ignores inputElement and converts the stored list's nodes to an array, so the last input
        // passed to inputChanged decides what is shown.
        return collection.getNodes().toArray();
    }

    /*
     * (non-Javadoc)
     *
     * @see org.eclipse.jface.viewers.IContentProvider#dispose()
     */
    @Override
    public void dispose() {
        // empty method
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
        // A null newInput is stored as null, since casting null succeeds; any other
        // non-LibraryNodeList input throws ClassCastException.
        collection = (LibraryNodeList) newInput;
    }

}
