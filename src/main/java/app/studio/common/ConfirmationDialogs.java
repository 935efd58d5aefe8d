package app.studio.common;

import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPage;

/**
 * Confirmations asked before tunings and the files that use them are rewritten.
 */
public class ConfirmationDialogs {

    /**
     * Saves the page's unsaved editors, asking the user.
     *
     * @return false when the user has cancelled
     */
    public static boolean confirm(final IWorkbenchPage page, final Shell shell) {
        return page.saveAllEditors(true);
    }
}
