/*
 * Builds a StringedInstrumentPage on a bare shell, with no wizard, and checks that its validity
 * follows its own field: without an instrument name it reports the missing-name error, and typing
 * a name makes it both complete and valid.
 */
package app.main.common.wizard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.instruments.category.StringedInstrumentPage;
import app.ui.instruments.InstrumentsUiMessages;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;

class BaseWizardPageTest {

	@Test
	void pageIsCompleteByItsOwnRules() {
		Shell shell = new Shell(Display.getDefault());
		try {
			StringedInstrumentPage page = new StringedInstrumentPage(null);
			page.createControl(shell);
			assertFalse(page.isPageValid());
			assertEquals(InstrumentsUiMessages.StringedInstrumentPage_noNameForNewInstrument, page.getErrorMessage());

			// The first Text found depth-first is the instrument name field.
			text(shell).setText("Lute");
			assertTrue(page.isPageComplete());
			assertTrue(page.isPageValid());
		} finally {
			shell.dispose();
		}
	}

	/**
	 * Returns the first Text in a depth-first walk, or null when the tree holds none.
	 */
	private static Text text(Composite parent) {
		for (Control child : parent.getChildren()) {
			Text text = child instanceof Text ? (Text) child
					: child instanceof Composite ? text((Composite) child) : null;
			if (text != null)
				return text;
		}
		return null;
	}
}
