package app.gallery.model.core;

import java.util.List;

/**
 * The categories a new tuning can be added to.
 */
public interface TuningCollection {

	/**
	 * CategoryRegistry answers its live list of every category, nested ones included.
	 */
	List<GalleryItem2> getItems();

}
