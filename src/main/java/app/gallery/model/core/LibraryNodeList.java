package app.gallery.model.core;

import java.util.List;

/**
 * A holder of instruments.
 */
public interface LibraryNodeList {

	List<IndexedLibraryNode> getNodes();

}
