/*
 * Switches the window to a fixed perspective and opens a TuningWizardModel wizard in a
 * WizardDialog, preselecting the first selected element when it is an InstrumentWizard.
 * OpenWizardHandler creates it and runs it through SafeRunnable.run, which handles the checked
 * exceptions that run declares. The perspective id is restored by decode when the class is
 * initialised.
 */
package ui.tuning.dialog;

import app.instruments.category.TuningWizardModel;
import app.gallery.model.core.InstrumentWizard;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.util.SafeRunnable;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.WorkbenchException;

class SafeWizardRunnable extends SafeRunnable {

    private static final String perspectiveId = decode("\012Eu]ja+\007Pw\012#p\"\031Fu\026nt.\035P", 117); //$NON-NLS-1$

    final OpenWizardHandler handler;

    private final ISelection selection;

    private final IWorkbenchWindow window;

    /** Restores a string literal that is stored XOR-encoded. */
    private static String decode(String encoded, int key) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        // Uses the same per-character scheme as DeleteTuningHandler.decode but with a different
        // seven-value mask cycle, so the two methods do not give the same output for the same
        // input and key.
        do {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 30;
                    break;
                case 1:
                    mask = 64;
                    break;
                case 2:
                    mask = 112;
                    break;
                case 3:
                    mask = 6;
                    break;
                case 4:
                    mask = 120;
                    break;
                case 5:
                    mask = 117;
                    break;
                default:
                    mask = 50;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }

    SafeWizardRunnable(OpenWizardHandler handler, ISelection selection, IWorkbenchWindow window) {
        this.handler = handler;
        this.selection = selection;
        this.window = window;
    }

    @Override
    public void run() throws PartInitException, WorkbenchException, ExecutionException {
        Object content = null;
        final TuningWizardModel wizard = new TuningWizardModel();
        // A null or empty selection leaves the wizard without a preselection; otherwise the
        // selection is cast to StructuredSelection.
        if (selection != null && !selection.isEmpty()) {
            content = ((StructuredSelection) selection).getFirstElement();
            // Elements that are not InstrumentWizard are ignored, and the wizard opens with no
            // preselection.
            if (content instanceof InstrumentWizard) {
                wizard.setSelection((InstrumentWizard) content);
            }
        }
        // The perspective is shown before the dialog is built, so the wizard opens in the switched
        // window; a WorkbenchException from this call goes to SafeRunnable and the dialog is not
        // opened.
        PlatformUI.getWorkbench().showPerspective(perspectiveId, window);
        WizardDialog dialog = new WizardDialog(window.getShell(), wizard);
        // Blocks until the wizard is closed; the return code is ignored.
        dialog.open();
    }
}
