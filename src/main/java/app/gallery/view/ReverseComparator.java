/*
 * Sorts viewer elements in the opposite order to JFace's default ViewerComparator.
 */
package app.gallery.view;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;

class ReverseComparator extends ViewerComparator {

	final MainWindow window;

	ReverseComparator(MainWindow mainWindow) {
		super();
		this.window=mainWindow;
	}
	
	 /**
	  * The default compares label text, so negating it turns "Item 1" before "Item 2" into "Item
	  * 2" before "Item 1".
	  */
	 @Override
	 public int compare(Viewer viewer, Object leftElement, Object rightElement) {
		/* order the elements in reverse order */
		return -super.compare(viewer, leftElement, rightElement);
	}

}
