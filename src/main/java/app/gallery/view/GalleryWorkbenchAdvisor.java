/*
 * Sets up the workbench: the first window opens on the gallery perspective with a fixed title and
 * size.
 */
package app.gallery.view;

import org.eclipse.swt.graphics.Point;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

class GalleryWorkbenchAdvisor extends WorkbenchAdvisor {

	@Override
	public String getInitialWindowPerspectiveId() {
		// Must equal the id under which GalleryPerspective is registered.
		return "app.gallery.perspective";
	}

	@Override
	public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
		return new WorkbenchWindowAdvisor(configurer) {
			@Override
			public void preWindowOpen() {
				// Runs before each window opens: 900 by 650 pixels, with no cool bar and no status
				// line.
				configurer.setInitialSize(new Point(900, 650));
				configurer.setShowCoolBar(false);
				configurer.setShowStatusLine(false);
				configurer.setTitle("Gallery");
			}
		};
	}
}
