/*
 * Forwards each widget-selected event to the static InstrumentWizardPage.handleSelection for the
 * page captured at construction, ignoring the event itself.
 */
package app.instruments.category;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class SelectionAdapter2 extends SelectionAdapter {
	SelectionAdapter2(InstrumentWizardPage page) {
		this.page = page;
	}

	@Override
	public void widgetSelected(SelectionEvent evt) {
		InstrumentWizardPage.handleSelection(this.page);
	}

	final InstrumentWizardPage page;
}
