/*
 * Handles selections on a category page's control by checking the add-to-existing button and
 * clearing the create-new button. A plain selection only re-checks the page's input, while a
 * default selection (in SWT, typically a double-click or Enter) also validates and, if that
 * passes, moves the wizard on to the next page.
 */
package app.instruments.category;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * The listeners for widget selection.
 */
class PageSelectionListener implements SelectionListener {
    final StringedInstrumentCategoryPage page;

    PageSelectionListener(final StringedInstrumentCategoryPage page) {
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
        StringedInstrumentCategoryPage.getAddToExistingButton(page).setSelection(true);
        StringedInstrumentCategoryPage.getCreateNewButton(page).setSelection(false);
        // The wizard advances only when validate(true) accepts the input; otherwise it stays on
        // this page.
        if (page.validate(true)) {
            StringedInstrumentCategoryPage.getWizardContainer(page).showPage(page.getNextPage());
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
        StringedInstrumentCategoryPage.getAddToExistingButton(page).setSelection(true);
        StringedInstrumentCategoryPage.getCreateNewButton(page).setSelection(false);
        // The returned value is discarded, so a plain selection never changes the page.
        StringedInstrumentCategoryPage.isInputValid(page);
    }

}
