package app.gallery.view;

import app.gallery.model.core.CategoryRegistry;
import app.gallery.model.core.DefaultTuning;
import app.gallery.model.core.GalleryItem2;
import app.gallery.model.core.IndexedLibraryNode;
import app.gallery.model.core.ModelEvent;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IStartup;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/*
 * Test-only, in the fragment that workbench/run.sh --check adds: picks an editable tuning in the view's gallery,
 * runs each command from the view's context menu on it, closes the dialogs they open, then closes the workbench.
 */
public class WorkbenchDriver implements IStartup {

	private static final String[] LABELS = { "New Tuning...", "Open Tuning...", "Edit Tuning...",
			"Set Active Tuning", "Delete Tuning" };

	private Shell window;
	private boolean done;
	private int closed;

	@Override
	public void earlyStartup() {
		Display display = PlatformUI.getWorkbench().getDisplay();
		// timerExec throws off the UI thread, which earlyStartup may not be on; the second gives
		// the window and view time to appear.
		display.asyncExec(() -> display.timerExec(1000, this::run));
	}

	private void run() {
		int ran = 0;
		DefaultTuning tuning = null;
		try {
			IWorkbenchWindow workbenchWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
			window = workbenchWindow.getShell();
			DebugTrace view = (DebugTrace) workbenchWindow.getActivePage().findView("app.gallery.view.DebugTrace");
			// starts the 500 ms timer before any command, since a command's dialog blocks in its
			// own event loop until this timer closes it.
			closeDialogs();
			for (String label : LABELS) {
				// selected again before each command so each one gets the first editable tuning as
				// it is now.
				tuning = select(view);
				Menu menu = DebugTrace.getViewer(view).getGrid().getMenu();
				// menus filled on SWT.Show have their items only after this event.
				menu.notifyListeners(SWT.Show, new Event());
				for (MenuItem item : menu.getItems()) {
					if (label.equals(item.getText())) {
						System.out.println("WORKBENCH CHECK: " + label);
						// returns only after the dialog the command opens has been closed.
						item.notifyListeners(SWT.Selection, new Event());
						ran++;
					}
				}
				menu.notifyListeners(SWT.Hide, new Event());
			}
		} catch (RuntimeException e) {
			// a failure still reaches the result line and closes the workbench.
			e.printStackTrace();
		}
		// stops closeDialogs from rescheduling itself.
		done = true;
		// every command but Set Active Tuning opens a dialog
		boolean ok = ran == LABELS.length && closed == LABELS.length - 1
				&& CategoryRegistry.getInstance().getActive() == tuning;
		System.out.println("WORKBENCH CHECK " + (ok ? "PASSED" : "FAILED"));
		PlatformUI.getWorkbench().close();
	}

	/* Chooses the first category with an editable tuning in the grid, then that tuning in the gallery. */
	private static DefaultTuning select(DebugTrace view) {
		for (GalleryItem2 category : CategoryRegistry.getInstance().getItems()) {
			for (IndexedLibraryNode instrument : category.getNodes()) {
				for (DefaultTuning tuning : instrument.getTunings()) {
					if (tuning instanceof ModelEvent) {
						DebugTrace.getViewer(view).setSelection(new StructuredSelection(category), true);
						DebugTrace.getFocusManager(view).activate(DebugTrace.getSelectionProvider(view));
						DebugTrace.getSelectionProvider(view).setSelection(new StructuredSelection(tuning));
						return tuning;
					}
				}
			}
		}
		// with no editable tuning the check compares the active tuning to null.
		return null;
	}

	private void closeDialogs() {
		if (done) {
			return; // a timer that fires while the workbench closes
		}
		for (Shell shell : window.getDisplay().getShells()) {
			// the workbench window and hidden shells are left open; each shell closed counts once.
			if (shell != window && shell.isVisible()) {
				System.out.println("WORKBENCH CHECK: closing dialog " + shell.getText());
				shell.close();
				closed++;
			}
		}
		// runs again every 500 ms until done is set.
		window.getDisplay().timerExec(500, this::closeDialogs);
	}
}
