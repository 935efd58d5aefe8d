/*
 * Handles selections on a stringed instrument page's control by checking the add-to-existing
 * button and clearing the create-new button. A plain selection only re-checks the page, while a
 * default selection also validates it and, if that passes, shows the wizard's next page.
 */
package app.instruments.category;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * The listeners for widget selection.
 */
class SecondPageSelectionListener implements SelectionListener {
    final StringedInstrumentPage page;

    SecondPageSelectionListener(final StringedInstrumentPage page) {
        this.page = page;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org.eclipse
     * .swt.events.SelectionEvent)
     */
    @Override
    public void widgetDefaultSelected(final SelectionEvent event) {
        StringedInstrumentPage.getAddToExistingButton(page).setSelection(true);
        StringedInstrumentPage.getCreateNewButton(page).setSelection(false);
        // Advancing depends on validate(true); if it fails, the wizard keeps this page showing.
        if (page.validate(true)) {
            StringedInstrumentPage.getWizardContainer(page).showPage(page.getNextPage());
        }

    }

    /*
     * (non-Javadoc)
     *
     * @see
     * org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt
     * .events.SelectionEvent)
     */
    @Override
    public void widgetSelected(final SelectionEvent event) {
        StringedInstrumentPage.getAddToExistingButton(page).setSelection(true);
        StringedInstrumentPage.getCreateNewButton(page).setSelection(false);
        // The result of isValid is discarded, so a plain selection never moves the wizard.
        StringedInstrumentPage.isValid(page);
    }

}
