package ui.tuning.dialog;

import app.studio.common.handlers.SelectionWrapper;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

/**
 * A custom dialog containing custom button labels for the Cancel and Finish Buttons.
 */
class TuningWizardDialog extends WizardDialog {
    final EditTuningByParameterHandler handler;
    private final SelectionWrapper labels;

    /**
     * Creates a new WizardDialog instance with a custom label bar.
     *
     * @param handler - the handler that owns this dialog
     * @param shell - parent shell
     * @param wizard - the wizard the dialog is rendering
     * @param labels - wrapper containing custom labels for the Cancel button and the Finish button.  Labels can be
     * specified as null, and will result in default Eclipse labels.
     */
    TuningWizardDialog(final EditTuningByParameterHandler handler, final Shell shell, final IWizard wizard,
            final SelectionWrapper labels) {
        super(shell, wizard);
        this.handler = handler;
        this.labels = labels;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * org.eclipse.jface.wizard.WizardDialog#createButtonsForButtonBar(org.eclipse.swt.widgets.Composite)
     */
    @Override
    protected void createButtonsForButtonBar(final Composite parent) {
        super.createButtonsForButtonBar(parent);
        String cancelLabel = labels.getCancelLabel();
        if (cancelLabel != null) {
            getButton(IDialogConstants.CANCEL_ID).setText(cancelLabel);
        }

        String finishLabel = labels.getFinishLabel();
        if (finishLabel != null) {
            getButton(IDialogConstants.FINISH_ID).setText(finishLabel);
        }
    }

}
