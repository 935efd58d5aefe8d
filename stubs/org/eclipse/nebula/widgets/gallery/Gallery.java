/* Stands in for Nebula's Gallery, on SWT's Tree: its items are GalleryItems. */
package org.eclipse.nebula.widgets.gallery;

import java.util.Arrays;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;

public class Gallery extends Tree {

	public Gallery(Composite parent, int style) {
		super(parent, style);
	}

	@Override
	public GalleryItem[] getSelection() {
		return Arrays.stream(super.getSelection()).toArray(GalleryItem[]::new);
	}

	@Override
	protected void checkSubclass() {
	}
}
