package app.gallery.model.core;

/**
 * Told by the {@link CategoryRegistry} when a category (item), an instrument (holder) or a tuning (list) is added or
 * removed, when a tuning changes and when the active tuning changes.
 */
public interface ModelListener {

	void handleItemAdded(GalleryItem2 item);

	void handleItemRemoved(GalleryItem2 item);

	void handleHolderAdded(IndexedLibraryNode item);

	void handleHolderRemoved(IndexedLibraryNode item);

	void handleListAdded(DefaultTuning list);

	void handleListRemoved(DefaultTuning list);

	void handleModelChanged(ModelEvent event);

	void refreshList(DefaultTuning list);

}
