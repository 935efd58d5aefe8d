/*
 * Runs a three-page wizard that adds a tuning. The first page picks or makes a category, the
 * second an instrument, and the third takes the tuning's name and notes. Each page hands its
 * choice to the next when the user moves forward. Finishing stores whatever is new, in dependency
 * order, through CategoryRegistry.
 */
package app.instruments.category;

import app.gallery.model.core.CategoryRegistry;
import app.gallery.model.core.DefaultTuning;
import app.gallery.model.core.GalleryItem2;
import app.gallery.model.core.IndexedLibraryNode;
import app.gallery.model.core.InstrumentWizard;
import app.studio.common.dialogs.ErrorDialogs;
import app.ui.instruments.InstrumentsUiMessages;

import java.sql.SQLException;

import org.eclipse.jface.dialogs.IPageChangingListener;
import org.eclipse.jface.dialogs.PageChangingEvent;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardDialog;

/**
 * The wizard that adds a new tuning: a category, an instrument of it (both new or existing), then the tuning's
 * name and notes.
 */
public class TuningWizardModel extends Wizard implements IPageChangingListener {

	private InstrumentWizard selection;

	private StringedInstrumentCategoryPage categoryPage;
	private StringedInstrumentPage instrumentPage;
	private InstrumentWizardPage tuningPage;

	/**
	 * Preselects a category, an instrument, or a tuning's instrument.
	 */
	public void setSelection(InstrumentWizard selection) {
		this.selection = selection;
	}

	@Override
	public void addPages() {
		// A category is used as is, an instrument gives its category and a tuning gives its
		// instrument's category; anything else leaves no preselected category.
		GalleryItem2 category = selection instanceof GalleryItem2 ? (GalleryItem2) selection
				: selection instanceof IndexedLibraryNode ? ((IndexedLibraryNode) selection).getItem()
				: selection instanceof DefaultTuning ? ((DefaultTuning) selection).getItem() : null;
		categoryPage = new StringedInstrumentCategoryPage(category);
		instrumentPage = new StringedInstrumentPage(selection);
		// A null tuning makes the last page a blank, editable one whose strings are set once an
		// instrument is known.
		tuningPage = new InstrumentWizardPage(null, true);
		addPage(categoryPage);
		addPage(instrumentPage);
		addPage(tuningPage);
		((WizardDialog) getContainer()).addPageChangingListener(this);
	}

	@Override
	public void handlePageChanging(PageChangingEvent event) {
		// a page hands its choice on to the next page
		if (event.getCurrentPage() == categoryPage) {
			// Passing true lets the page push its choice on to the next page before that page is
			// shown.
			categoryPage.validate(true);
		} else if (event.getCurrentPage() == instrumentPage) {
			instrumentPage.validate(true);
		}
	}

	@Override
	public boolean canFinish() {
		// the tuning's page shows the instrument chosen last
		return getContainer().getCurrentPage() == tuningPage && super.canFinish();
	}

	@Override
	public boolean performFinish() {
		// The instrument may be new, and may sit in a new category; an id of 0 marks either as not
		// yet stored.
		IndexedLibraryNode instrument = instrumentPage.resolveInstrument();
		CategoryRegistry registry = CategoryRegistry.getInstance();
		try {
			// The category must be inserted first, because the instrument's insert reads the
			// category's generated id.
			if (instrument.getItem().getId() == 0) {
				registry.addCategory(instrument.getItem());
			}
			if (instrument.getId() == 0) {
				// Inserting sets the instrument's id, which the tuning's insert then stores as its
				// instrument.
				registry.addInstrument(instrument);
			}
			registry.addTuning(instrument, tuningPage.getName(), tuningPage.getNotes());
		} catch (SQLException e) {
			EditTuningWizard.getLogger().error(InstrumentsUiMessages.EditTuningWizard_messageProblemUpdatingTuning, e);
			ErrorDialogs.showError(getShell(), InstrumentsUiMessages.EditTuningWizard_messageProblemUpdatingTuning);
			return false;
		}
		return true;
	}
}
