/*
 * Walks TuningWizardModel through three pages in a non-blocking dialog, over a temporary data
 * folder: category, instrument, then the tuning's name and notes. Two tests add a tuning, one to
 * an existing instrument and one to a new instrument in a new category, and check the saved result
 * after a registry reset. A third checks the error each page shows for an empty or inconsistent
 * choice. EditTuningWizardTest also uses controls, which collects widgets of one type in tree
 * order.
 */
package app.instruments.category;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.gallery.model.core.CategoryRegistry;
import app.gallery.model.core.DefaultTuning;
import app.gallery.model.core.GalleryItem2;
import app.gallery.model.core.IndexedLibraryNode;
import app.ui.instruments.InstrumentsUiMessages;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NewTuningWizardTest {
	private final Display display = Display.getDefault();
	private final TuningWizardModel wizard = new TuningWizardModel();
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

	private IWizardPage open() {
		dialog = new WizardDialog(display.getActiveShell(), wizard);
		dialog.setBlockOnOpen(false);
		dialog.open();
		return dialog.getCurrentPage();
	}

	private IWizardPage next() {
		// Uses showPage rather than the Next button, so an incomplete page does not stop the move;
		// assertError checks canFlipToNextPage on its own.
		dialog.showPage(dialog.getCurrentPage().getNextPage());
		return dialog.getCurrentPage();
	}

	private void finish(String name, String... notes) {
		// The tuning page has one name field followed by one field per string, so the count also
		// checks the string count of the chosen instrument.
		List<Text> texts = controls(dialog.getCurrentPage().getControl(), Text.class);
		texts.get(0).setText(name);
		assertEquals(notes.length + 1, texts.size());
		// With only the name filled in, finishing is still refused; it becomes possible once every
		// note is set.
		assertFalse(wizard.canFinish());
		for (int i = 0; i < notes.length; i++)
			texts.get(i + 1).setText(notes[i]);
		assertTrue(wizard.canFinish());
		assertTrue(wizard.performFinish());
	}

	@Test
	void addsTuningToExistingInstrument() {
		// The first instrument of the second seeded category, Basses.
		IndexedLibraryNode bass = CategoryRegistry.getInstance().getItems().get(1).getNodes().get(0);
		// With the instrument chosen beforehand, the first two pages need no input and the test
		// only steps past them.
		wizard.setSelection(bass);
		open();
		next();
		next();
		// Four notes, one per string of that instrument.
		finish("Drop C", "C1", "G1", "C2", "F2");

		CategoryRegistry.reset();
		// Index 2 is the new tuning, after the instrument's two existing ones, read back after the
		// reset.
		DefaultTuning added = CategoryRegistry.getInstance().getItems().get(1).getNodes().get(0).getTunings().get(2);
		assertEquals("Drop C (Bass)", added.getLabel());
		assertEquals(List.of("C1", "G1", "C2", "F2"), added.getNotes());
	}

	@Test
	void addsTuningOfNewInstrumentInNewCategory() {
		// Typing a name on the first page creates a new category called Harps.
		controls(open().getControl(), Text.class).get(0).setText("Harps");
		IWizardPage page = next();
		controls(page.getControl(), Text.class).get(0).setText("Lyre");
		// Seven strings, so the tuning page will offer seven note fields.
		controls(page.getControl(), Spinner.class).get(0).setSelection(7);
		next();
		finish("Open", "C3", "D3", "E3", "F3", "G3", "A3", "B3");

		CategoryRegistry.reset();
		// The new category comes fourth, after the three seeded ones.
		GalleryItem2 harps = CategoryRegistry.getInstance().getItems().get(3);
		assertEquals("Harps", harps.getName());
		assertEquals(7, harps.getNodes().get(0).getStringCount());
		assertEquals("Open (Lyre)", harps.getNodes().get(0).getTunings().get(0).getLabel());
	}

	@Test
	void mistakesShowThePageErrorAndKeepNextDisabled() {
		IWizardPage page = open();
		// With no selection, the wizard opens on the category page with an empty name, so it shows
		// that error at once.
		assertError(page, InstrumentsUiMessages.StringedInstrumentCategoryPage_noCategoryNameSpecified);

		controls(page.getControl(), Text.class).get(0).setText("Harps");
		page = next();
		assertError(page, InstrumentsUiMessages.StringedInstrumentPage_noNameForNewInstrument);

		// Switching the choice sets both buttons and then sends a Selection event, since
		// setSelection on its own notifies no listener.
		StringedInstrumentPage.getCreateNewButton((StringedInstrumentPage) page).setSelection(false);
		StringedInstrumentPage.getAddToExistingButton((StringedInstrumentPage) page).setSelection(true);
		StringedInstrumentPage.getAddToExistingButton((StringedInstrumentPage) page).notifyListeners(SWT.Selection, new Event());
		assertError(page, InstrumentsUiMessages.StringedInstrumentPage_addToExistingChosenButNoInstrumentSelected);
	}

	private void assertError(IWizardPage page, String message) {
		assertEquals(message, page.getErrorMessage());
		assertFalse(page.canFlipToNextPage());
		assertFalse(wizard.canFinish());
	}

	/**
	 * Walks depth-first, a parent before its children, so index 0 is the first matching widget in
	 * layout order.
	 */
	static <T> List<T> controls(Control control, Class<T> type) {
		List<T> found = new ArrayList<>();
		if (type.isInstance(control))
			found.add(type.cast(control));
		if (control instanceof Composite)
			for (Control child : ((Composite) control).getChildren())
				found.addAll(controls(child, type));
		return found;
	}
}
