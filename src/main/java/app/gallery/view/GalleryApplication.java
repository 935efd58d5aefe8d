/*
 * Creates the display, runs the workbench with GalleryWorkbenchAdvisor until it closes, and
 * disposes the display afterwards.
 */
package app.gallery.view;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

/** Starts the workbench on the gallery perspective. */
public class GalleryApplication implements IApplication {

	@Override
	public Object start(IApplicationContext context) {
		Display display = PlatformUI.createDisplay();
		try {
			int rc = PlatformUI.createAndRunWorkbench(display, new GalleryWorkbenchAdvisor());
			// A workbench restart becomes EXIT_RESTART; any other return code becomes EXIT_OK.
			return rc == PlatformUI.RETURN_RESTART ? IApplication.EXIT_RESTART : IApplication.EXIT_OK;
		} finally {
			// Runs even when the workbench throws, so the display is always released.
			display.dispose();
		}
	}

	@Override
	public void stop() {
		if (PlatformUI.isWorkbenchRunning()) {
			Display display = PlatformUI.getWorkbench().getDisplay();
			// stop may run on a thread other than the display thread, so the close is run on the
			// display thread, and stop waits for it.
			display.syncExec(() -> PlatformUI.getWorkbench().close());
		}
	}
}
