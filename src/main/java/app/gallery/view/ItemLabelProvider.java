/*
 * Labels a two-column table of GalleryItem2 elements: column 0 shows an image and column 1 shows
 * the name.
 */
package app.gallery.view;

import java.util.Optional;

import app.gallery.model.core.GalleryItem2;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

public class ItemLabelProvider extends LabelProvider implements ITableLabelProvider {

	private static final String registryKey="";

	@Override
	public Image getColumnImage(Object element, int columnIndex) {		
		if(columnIndex==0) {
			// Uses the item's own image, or the plugin registry's image under the constant key
			// when that is null. The registry lookup runs even when the item has an image.
			return Optional.ofNullable(((GalleryItem2) element).getImage()).orElse(GalleryPlugin.getDefault().getImageRegistry().get(registryKey));
		}
		return null;
	}

	@Override
	public String getColumnText(Object element, int columnIndex) {
		// Only column 1 gets text; every other column gets null.
		return ((columnIndex==1)? ((GalleryItem2) element).getName() : null);
	}

}
