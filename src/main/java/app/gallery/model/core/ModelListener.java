package app.gallery.model.core;

/**
 * Told by the {@link CategoryRegistry} when a category, an instrument or a tuning is added or removed, when a tuning
 * changes and when the active tuning changes.
 */
public interface ModelListener {

	/**
	 * Every call comes after both the database and the in-memory model have changed.
	 */
	void handleCategoryAdded(GalleryItem2 category);

	void handleCategoryRemoved(GalleryItem2 category);

	void handleInstrumentAdded(IndexedLibraryNode instrument);

	void handleInstrumentRemoved(IndexedLibraryNode instrument);

	void handleTuningAdded(DefaultTuning tuning);

	void handleTuningRemoved(DefaultTuning tuning);

	void handleTuningChanged(ModelEvent tuning);

	void handleActiveTuningChanged(DefaultTuning tuning);

}
