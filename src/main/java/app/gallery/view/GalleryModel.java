/*
 * Supplies a flat list of strings to a tree viewer; no element has children or a parent.
 */
package app.gallery.view;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ITreeContentProvider;

class GalleryModel implements ITreeContentProvider {

	final List<String> items=new ArrayList<>();

	/* one more item per call */
	void load() {
		// The label is numbered from the current size, e.g. with two items the next is "Item 3".
		items.add("Item "+(items.size()+1));
	}

	@Override
	public Object[] getElements(Object inputElement) {
		return items.toArray();
	}

	@Override
	public Object[] getChildren(Object parentElement) {
		return new Object[0];
	}

	@Override
	public Object getParent(Object element) {
		return null;
	}

	@Override
	public boolean hasChildren(Object element) {
		return false;
	}

}
