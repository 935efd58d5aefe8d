/* Stands in for Nebula's GalleryTreeViewer, on JFace's TreeViewer: its tree is a Gallery, its items GalleryItems. */
package org.eclipse.nebula.jface.galleryviewer;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.nebula.widgets.gallery.Gallery;
import org.eclipse.nebula.widgets.gallery.GalleryItem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Widget;

public class GalleryTreeViewer extends TreeViewer {

	public GalleryTreeViewer(Composite parent) {
		super(new Gallery(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER));
	}

	public Gallery getGallery() {
		return (Gallery) getTree();
	}

	/* every item, top-level or under another one, is a GalleryItem */
	@Override
	protected Item newItem(Widget parent, int style, int index) {
		if (parent instanceof GalleryItem item) {
			return new GalleryItem(item, style, index < 0 ? item.getItemCount() : index);
		}
		return new GalleryItem(getGallery(), style, index < 0 ? getGallery().getItemCount() : index);
	}
}
