package app.instruments.category;

import app.gallery.model.core.IndexedLibraryNode;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * The label provider displays the number of strings (first column) or the name (other columns)
 * of an {@link IndexedLibraryNode}.
 */
class TuningLabelProvider extends LabelProvider implements ITableLabelProvider {
    final StringedInstrumentPage page;

    private TuningLabelProvider(final StringedInstrumentPage page) {
        this.page = page;
    }

    TuningLabelProvider(final StringedInstrumentPage page, final TuningLabelProvider unused) {
        this(page);
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * org.eclipse.jface.viewers.ITableLabelProvider#getColumnImage(java.lang.Object
     * , int)
     */
    @Override
    public Image getColumnImage(final Object element, final int columnIndex) {
        return null;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * org.eclipse.jface.viewers.ITableLabelProvider#getColumnText(java.lang.Object
     * , int)
     */
    @Override
    public String getColumnText(final Object element, final int columnIndex) {
        String text;
        if (columnIndex == 0) {
            text = String.valueOf(((IndexedLibraryNode) element).getStringCount());
        } else {
            text = ((IndexedLibraryNode) element).getName();
        }
        return text;
    }
}
