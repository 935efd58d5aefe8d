/*
 * Models one category in a tree of categories. Each category keeps its parent, its child
 * categories and its instruments in lists that it hands out directly, so callers fill and change
 * them in place. Deleting a category is passed on to CategoryRegistry rather than done here.
 */
package app.gallery.model.core;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.graphics.Image;

/**
 * A category of instruments.
 */
public class GalleryItem2 implements Instrument, LibraryNodeList {

	/** The parent of the top-level categories. */
	public static final GalleryItem2 ROOT = new GalleryItem2(0, "", null, null, 0);

	/**
	 * Not final and package-private, unlike name or parent; both ROOT and
	 * InstrumentCategoryBuilder create categories with 0 here.
	 */
	int id;
	private final String name;
	private final Image image;
	private final GalleryItem2 parent;
	/**
	 * Package-private and read directly by code in this package; ROOT and new categories get the
	 * value passed to the constructor.
	 */
	final int frets;
	private final List<GalleryItem2> children = new ArrayList<>();
	private final List<IndexedLibraryNode> nodes = new ArrayList<>();

	GalleryItem2(int id, String name, Image image, GalleryItem2 parent, int frets) {
		this.id = id;
		this.name = name;
		this.image = image;
		this.parent = parent;
		this.frets = frets;
	}

	public int getId() {
		return id;
	}

	@Override
	public String getName() {
		return name;
	}

	public Image getImage() {
		return image;
	}

	/**
	 * Returns the live list, not a copy, so anything a caller adds or removes changes this
	 * category's children.
	 */
	public List<GalleryItem2> getChildren() {
		return children;
	}

	@Override
	public GalleryItem2 getCategory() {
		// Returns the parent given at construction; for ROOT this is null.
		return parent;
	}

	@Override
	public List<IndexedLibraryNode> getNodes() {
		return nodes;
	}

	@Override
	public void delete() throws SQLException {
		// Removal is done by the shared registry, which receives this category itself.
		CategoryRegistry.getInstance().remove(this);
	}

	@Override
	public String toString() {
		return name;
	}

}
