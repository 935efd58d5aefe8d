package app.gallery.view;

import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

/** The gallery's perspective: the DebugTrace view alone, no editor area. */
public class GalleryPerspective implements IPerspectiveFactory {

	@Override
	public void createInitialLayout(IPageLayout layout) {
		layout.setEditorAreaVisible(false);
		layout.addView("app.gallery.view.DebugTrace", IPageLayout.LEFT, 1.0f, layout.getEditorArea());
	}
}
