/*
 * Opens the tuning edit wizard for the first selected element, treated as a DefaultTuning, and
 * then updates a counter shared through TuningStatusChecker. The wizard receives a one-element
 * model list before its dialog is built, and the dialog is opened through SyncRunner.run. The
 * counter is raised by one only when DebugTrace.getActive() returns null.
 */
package ui.tuning.dialog;

import app.studio.common.display.SyncRunner;
import app.studio.common.handlers.WindowUtil;
import app.gallery.view.DebugTrace;
import app.instruments.category.EditTuningWizard;
import app.gallery.model.core.DefaultTuning;

import java.util.Collections;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.handlers.HandlerUtil;

public class CreateTuningHandler extends AbstractHandler implements IHandler {

    @Override
    public Object execute(ExecutionEvent event) throws ExecutionException {
        final IWorkbenchWindow window = WindowUtil.getWindow(event);
        final EditTuningWizard wizard = new EditTuningWizard(window.getActivePage());
        // The first element is cast to DefaultTuning, so any other element type raises
        // ClassCastException here; it is wrapped in a list because initModels takes a list.
        wizard.initModels(Collections.singletonList(
                (DefaultTuning) HandlerUtil.getCurrentStructuredSelection(event).getFirstElement()));

        final WizardDialog dialog = wizard.createDialog(window.getShell(), wizard);
        SyncRunner.run(() -> {
            dialog.open();
        });
        // The count is read after the dialog call returns; EditTuningByParameterHandler reads the
        // same counter and traces only while it is zero.
        int count = TuningStatusChecker.getCount();
        if (DebugTrace.getActive() == null) {
            TuningStatusChecker.setCount(count + 1);
        }
        return null;
    }
}
