package app.instruments.category;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * The listeners for widget selection.
 */
class PageSelectionListener implements SelectionListener {
    final SelectTuningPage page;

    PageSelectionListener(final SelectTuningPage page) {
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
        SelectTuningPage.getAddToExistingButton(page).setSelection(true);
        SelectTuningPage.getCreateNewButton(page).setSelection(false);
        if (page.validatePage(true)) {
            SelectTuningPage.getWizardContainer(page).showPage(page.getNextPage());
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
        SelectTuningPage.getAddToExistingButton(page).setSelection(true);
        SelectTuningPage.getCreateNewButton(page).setSelection(false);
        SelectTuningPage.isInputValid(page);
    }

}
