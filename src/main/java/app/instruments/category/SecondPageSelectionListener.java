package app.instruments.category;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * The listeners for widget selection.
 */
class SecondPageSelectionListener implements SelectionListener {
    final SelectLibraryPage page;

    SecondPageSelectionListener(final SelectLibraryPage page) {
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
        SelectLibraryPage.getAddToExistingButton(page).setSelection(true);
        SelectLibraryPage.getCreateNewButton(page).setSelection(false);
        if (page.validate(true)) {
            SelectLibraryPage.getWizardContainer(page).showPage(page.getNextPage());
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
        SelectLibraryPage.getAddToExistingButton(page).setSelection(true);
        SelectLibraryPage.getCreateNewButton(page).setSelection(false);
        SelectLibraryPage.checkPageComplete(page);
    }

}
