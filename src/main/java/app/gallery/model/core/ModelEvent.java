package app.gallery.model.core;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * A tuning that can be edited: its name and notes are written to the database.
 */
public class ModelEvent extends DefaultTuning {

	ModelEvent(int id, String name, List<String> notes, IndexedLibraryNode instrument) {
		super(id, name, notes, instrument);
	}

	public void setName(String name) throws SQLException {
		// The field is set before update(), which writes it and tells the listeners.
		this.name = name;
		CategoryRegistry.getInstance().update(this);
	}

	public void setNotes(List<String> notes) throws SQLException {
		// Copied, so a later change to the caller's list does not reach the tuning.
		this.notes = new ArrayList<>(notes);
		CategoryRegistry.getInstance().update(this);
	}

}
