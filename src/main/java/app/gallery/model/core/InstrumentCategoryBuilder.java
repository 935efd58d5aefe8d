package app.gallery.model.core;

import org.eclipse.swt.graphics.Image;

/**
 * Builds new categories and instruments; they are registered with {@link CategoryRegistry} when the wizard finishes.
 */
public class InstrumentCategoryBuilder {

	public IndexedLibraryNode createInstrument(String name, int strings, GalleryItem2 category, Image image) {
		return new IndexedLibraryNode(0, name, strings, category);
	}

	public GalleryItem2 createCategory(String name, Image image, GalleryItem2 parent, int frets) {
		return new GalleryItem2(0, name, image, parent, frets);
	}

}
