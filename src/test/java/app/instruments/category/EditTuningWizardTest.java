/*
 * Opens EditTuningWizard in a non-blocking dialog for chosen model ids over a fresh temporary data
 * folder, then edits through the page's widgets. The first test changes one editable tuning and
 * checks, after a reset, that only that tuning was saved. The second opens a read-only tuning and
 * checks that its fields are read-only and that the dialog can only be closed.
 */
package app.instruments.category;

import static app.instruments.category.NewTuningWizardTest.controls;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.gallery.model.core.CategoryRegistry;
import app.gallery.model.core.DefaultTuning;

import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchPage;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EditTuningWizardTest {
	// saves no editors and never cancels
	private final IWorkbenchPage workbenchPage = (IWorkbenchPage) Proxy.newProxyInstance(getClass().getClassLoader(),
			new Class<?>[] { IWorkbenchPage.class }, (proxy, method, args) -> true);
	private final Display display = Display.getDefault();
	private final EditTuningWizard wizard = new EditTuningWizard(workbenchPage);
	private WizardDialog dialog;

	@BeforeEach
	void useTempData(@TempDir Path tmp) {
		System.setProperty("app.gallery.data", tmp.toString());
		CategoryRegistry.reset();
	}

	@AfterEach
	void close() {
		dialog.close();
		CategoryRegistry.reset();
	}

	private InstrumentWizardPage open(int... ids) {
		// Looks the ids up in the current registry, so this must run after the reset in
		// useTempData.
		wizard.initModels(Arrays.stream(ids).mapToObj(CategoryRegistry.getInstance()::getModel).toList());
		dialog = wizard.createDialog(display.getActiveShell(), wizard);
		// Without blocking, open returns at once, so the test can work the page while the dialog
		// is showing.
		dialog.setBlockOnOpen(false);
		dialog.open();
		return (InstrumentWizardPage) dialog.getCurrentPage();
	}

	@Test
	void editsNameAndNotes() {
		// Editing ids 2 and 3 gives two pages; the first page has a name field and six note
		// fields, seven texts in all.
		List<Text> texts = controls(open(2, 3).getControl(), Text.class);
		assertEquals(2, wizard.getPageCount());
		assertEquals(7, texts.size());
		texts.get(0).setText("Drop C");
		// Only the first note changes, so Drop D's notes become C2 followed by its other five
		// notes.
		texts.get(1).setText("C2");
		assertTrue(wizard.performFinish());

		CategoryRegistry.reset();
		DefaultTuning tuning = CategoryRegistry.getInstance().getModel(2);
		assertEquals("Drop C", tuning.getName());
		assertEquals(List.of("C2", "A2", "D3", "G3", "B3", "E4"), tuning.getNotes());
		// The second tuning keeps its name, since its page was never touched.
		assertEquals("DADGAD", CategoryRegistry.getInstance().getModel(3).getName());
	}

	@Test
	void showsReadOnlyTuningInViewMode() {
		InstrumentWizardPage page = open(5);
		// The page holds eight labels in all.
		assertEquals(7, controls(page.getControl(), Label.class).size() - 1);
		assertTrue((controls(page.getControl(), Text.class).get(0).getStyle() & SWT.READ_ONLY) != 0);
		for (Button button : controls(dialog.getShell(), Button.class)) {
			// The Cancel button is relabelled Close and the Finish button is hidden, so the dialog
			// offers no way to save.
			if (Integer.valueOf(IDialogConstants.CANCEL_ID).equals(button.getData()))
				assertEquals("Close", button.getText());
			if (Integer.valueOf(IDialogConstants.FINISH_ID).equals(button.getData()))
				assertFalse(button.isVisible());
		}
		// performFinish still returns true here, with nothing to write.
		assertTrue(wizard.performFinish());
	}
}
