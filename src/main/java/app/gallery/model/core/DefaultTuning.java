/*
 * Holds one tuning's id, name, notes and owning instrument. Name and notes are package-visible, so
 * the editable subclass can replace them. Deleting goes through CategoryRegistry, which removes
 * the row, detaches the tuning and notifies listeners.
 */
package app.gallery.model.core;

import java.sql.SQLException;
import java.util.List;

/**
 * A tuning of an instrument: one note per string. Read-only unless it is a {@link ModelEvent}.
 */
public class DefaultTuning implements InstrumentWizard {

	final int id;
	String name;
	/**
	 * Kept as the list passed in; getNotes answers that same list.
	 */
	List<String> notes;
	private final IndexedLibraryNode instrument;

	DefaultTuning(int id, String name, List<String> notes, IndexedLibraryNode instrument) {
		this.id = id;
		this.name = name;
		this.notes = notes;
		this.instrument = instrument;
	}

	public int getId() {
		return id;
	}

	@Override
	public String getName() {
		return name;
	}

	public List<String> getNotes() {
		return notes;
	}

	/**
	 * For example, a tuning named Standard on an instrument named Guitar is labelled "Standard
	 * (Guitar)".
	 */
	public String getLabel() {
		return name + " (" + instrument.getName() + ")";
	}

	public GalleryItem2 getItem() {
		return instrument.getItem();
	}

	public IndexedLibraryNode getInstrument() {
		return instrument;
	}

	public void delete() throws SQLException {
		CategoryRegistry.getInstance().remove(this);
	}

	@Override
	public String toString() {
		return getLabel();
	}

}
