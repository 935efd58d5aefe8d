/*
 * Listens for model changes and refreshes the view. Category additions and removals refresh the
 * whole viewer on the UI thread. Instrument and tuning events refresh the controller only when
 * they affect the item it currently shows. A change of active tuning always refreshes the
 * controller.
 */
package app.gallery.view;

import app.gallery.model.core.DefaultTuning;
import app.gallery.model.core.GalleryItem2;
import app.gallery.model.core.IndexedLibraryNode;
import app.gallery.model.core.ModelEvent;
import app.gallery.model.core.ModelListener;

import org.eclipse.swt.widgets.Display;

class RefreshHandler implements ModelListener {

	final DebugTrace view;

	RefreshHandler(DebugTrace view) {
		this.view = view;
	}

	@Override
	public void handleCategoryAdded(GalleryItem2 category) {
		// The work is posted to the UI thread, where the viewer may be touched. It runs later, so
		// the control is checked again in case it is already gone.
		Display.getDefault().asyncExec(() -> {
			if(DebugTrace.getViewer(view).getControl() != null && !DebugTrace.getViewer(view).getControl().isDisposed()) {
				// Passing true also updates the labels of existing elements, not only the
				// structure.
				DebugTrace.getViewer(view).refresh(true);
			}			
		});
	}

	@Override
	public void handleCategoryRemoved(GalleryItem2 category) {
		Display.getDefault().asyncExec(() -> {
			if(DebugTrace.getViewer(view).getControl() != null && !DebugTrace.getViewer(view).getControl().isDisposed()) {
				DebugTrace.getViewer(view).refresh(true);
			}			
		});
	}

	@Override
	public void handleInstrumentAdded(IndexedLibraryNode instrument) {
		// The event carries the node; its category is taken from getItem for the current-item
		// check.
		refreshIfCurrent(instrument.getItem());
	}

	@Override
	public void handleInstrumentRemoved(IndexedLibraryNode instrument) {
		refreshIfCurrent(instrument.getItem());
	}

	@Override
	public void handleTuningAdded(DefaultTuning tuning) {
		refreshIfCurrent(tuning.getItem());
	}

	@Override
	public void handleTuningRemoved(DefaultTuning tuning) {
		refreshIfCurrent(tuning.getItem());
	}

	@Override
	public void handleTuningChanged(ModelEvent tuning) {
		refreshIfCurrent(tuning.getItem());
	}

	private void refreshIfCurrent(GalleryItem2 category) {
		// Events for categories the controller is not showing cause no refresh.
		if(category.equals(DebugTrace.getController(view).getCurrentItem())) {
			notifyView();
		}
	}

	@Override
	public void handleActiveTuningChanged(DefaultTuning tuning) {
		// Always refreshes, with no current-item check, unlike the other tuning events.
		notifyView();
	}

	private void notifyView() {
		// The refresh runs on the calling thread; nothing here posts it to the UI thread.
		DebugTrace.getController(view).refresh();
	}	

}
