package app.instruments.category;

import app.ui.instruments.InstrumentsUiMessages;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

/**
 * A custom WizardDialog that, in view mode, relabels the Cancel button as a
 * Close button and hides the Finish button.
 */

class EditTuningWizardDialog extends WizardDialog {
    final EditTuningWizard tuningWizard;

    /*
     * (non-Javadoc)
     *
     * @see
     * org.eclipse.jface.wizard.WizardDialog#createButtonsForButtonBar(org.
     * eclipse.swt.widgets.Composite)
     */
    @Override
    protected void createButtonsForButtonBar(final Composite parent) {
        super.createButtonsForButtonBar(parent);
        if (!EditTuningWizard.isAllEditable(tuningWizard)) {
            getButton(IDialogConstants.CANCEL_ID).setText(
                    InstrumentsUiMessages.ViewTuningHandler_closeButton);
            getButton(IDialogConstants.FINISH_ID).setVisible(false);
        }
    }

    EditTuningWizardDialog(final EditTuningWizard tuningWizard, final Shell parentShell,
            final IWizard newWizard) {
        super(parentShell, newWizard);
        this.tuningWizard = tuningWizard;
    }
}
