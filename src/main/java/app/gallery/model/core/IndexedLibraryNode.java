/*
 * Holds one instrument's id, name, string count, category and tunings list. CategoryRegistry fills
 * the tunings list while loading or adding tunings.
 */
package app.gallery.model.core;

import java.util.ArrayList;
import java.util.List;

/**
 * An instrument with its number of strings.
 */
public class IndexedLibraryNode implements InstrumentWizard {

	/**
	 * Left non-final so CategoryRegistry can store the generated id after insertion; 0 until then,
	 * which the tuning wizard reads as not yet saved.
	 */
	int id;
	private final String name;
	private final int strings;
	private final GalleryItem2 category;
	private final List<DefaultTuning> tunings = new ArrayList<>();

	IndexedLibraryNode(int id, String name, int strings, GalleryItem2 category) {
		this.id = id;
		this.name = name;
		this.strings = strings;
		this.category = category;
	}

	public int getId() {
		return id;
	}

	@Override
	public String getName() {
		return name;
	}

	public int getStringCount() {
		return strings;
	}

	public GalleryItem2 getItem() {
		return category;
	}

	public List<DefaultTuning> getTunings() {
		return tunings;
	}

	@Override
	public String toString() {
		return name;
	}

}
