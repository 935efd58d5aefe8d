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
	public void handleItemAdded(GalleryItem2 item) {
		Display.getDefault().asyncExec(() -> {
			if(DebugTrace.getViewer(view).getControl() != null && !DebugTrace.getViewer(view).getControl().isDisposed()) {
				DebugTrace.getViewer(view).refresh(true);
			}			
		});
	}

	@Override
	public void handleItemRemoved(GalleryItem2 item) {
		Display.getDefault().asyncExec(() -> {
			if(DebugTrace.getViewer(view).getControl() != null && !DebugTrace.getViewer(view).getControl().isDisposed()) {
				DebugTrace.getViewer(view).refresh(true);
			}			
		});
	}

	@Override
	public void handleHolderAdded(IndexedLibraryNode item) {
		refreshIfCurrent(item.getItem());
	}

	@Override
	public void handleHolderRemoved(IndexedLibraryNode item) {
		refreshIfCurrent(item.getItem());
	}

	@Override
	public void handleListAdded(DefaultTuning list) {
		refreshIfCurrent(list.getItem());
	}

	@Override
	public void handleListRemoved(DefaultTuning list) {
		refreshIfCurrent(list.getItem());
	}

	@Override
	public void handleModelChanged(ModelEvent event) {
		refreshIfCurrent(event.getItem());
	}

	private void refreshIfCurrent(GalleryItem2 item) {
		if(item.equals(DebugTrace.getController(view).getCurrentItem())) {
			notifyView();
		}
	}

	@Override
	public void refreshList(DefaultTuning list) {
		notifyView();
	}

	private void notifyView() {
		DebugTrace.getController(view).refresh();
	}	

}
