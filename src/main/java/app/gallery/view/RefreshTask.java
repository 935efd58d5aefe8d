/*
 * A timer task that loads more items into the model, refreshes the gallery viewer, and keeps
 * rescheduling itself every three seconds until the model holds at least seven items.
 */
package app.gallery.view;

import org.eclipse.nebula.jface.galleryviewer.GalleryTreeViewer;
import org.eclipse.swt.widgets.Display;

class RefreshTask implements Runnable {

	final MainWindow window;
	private final Display display;
	private final GalleryModel contentProvider;
	private final GalleryTreeViewer viewer;
	
	RefreshTask(MainWindow window, GalleryModel contentProvider, GalleryTreeViewer viewer, Display display) {
		this.window=window;
		this.contentProvider=contentProvider;
		this.viewer=viewer;
		this.display=display;
	}
	
	@Override
	public void run() {
		contentProvider.load();	
		viewer.refresh();

		// After a load that leaves 6 items the task runs again in 3000 ms; at 7 or more it stops.
		if (contentProvider.items.size()<7) {
			display.timerExec(3000, this);
		}		
	}

}
