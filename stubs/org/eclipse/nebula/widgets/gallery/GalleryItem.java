/* Stands in for Nebula's GalleryItem, on SWT's TreeItem. */
package org.eclipse.nebula.widgets.gallery;

import org.eclipse.swt.widgets.TreeItem;

public class GalleryItem extends TreeItem {

	public GalleryItem(Gallery parent, int style, int index) {
		super(parent, style, index);
	}

	public GalleryItem(GalleryItem parent, int style, int index) {
		super(parent, style, index);
	}

	@Override
	protected void checkSubclass() {
	}
}
