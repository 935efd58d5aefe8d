package app.gallery.model.core;

import java.sql.SQLException;

/**
 * A category that can be deleted with all it holds.
 */
public interface TuningCategory extends InstrumentWizard {

	GalleryItem2 getCategory();

	void delete() throws SQLException;

}
