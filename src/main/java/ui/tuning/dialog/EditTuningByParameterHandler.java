/*
 * Opens the tuning edit wizard for every model whose id is in the current selection, using
 * TuningWizardDialog instead of a plain wizard dialog. The ids come from SelectionWrapper and are
 * resolved through CategoryRegistry before initModels. The shared TuningStatusChecker count is
 * read before the dialog opens, and DebugTrace.trace is called afterwards only when that count was
 * zero.
 */
package ui.tuning.dialog;

import app.studio.common.display.SyncRunner;
import app.studio.common.handlers.SelectionWrapper;
import app.studio.common.handlers.WindowUtil;
import app.ui.instruments.InstrumentsUiMessages;
import app.gallery.view.DebugTrace;
import app.instruments.category.EditTuningWizard;
import app.gallery.model.core.CategoryRegistry;
import app.gallery.model.core.ModelEvent;

import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.ui.IWorkbenchWindow;

public class EditTuningByParameterHandler extends AbstractHandler implements IHandler {

    @Override
    public Object execute(ExecutionEvent event) throws ExecutionException {
        final IWorkbenchWindow window = WindowUtil.getWindow(event);
        final EditTuningWizard wizard = new EditTuningWizard(window.getActivePage());
        // Read before the dialog opens, so changes to the counter while the dialog runs do not
        // affect the check at the end.
        final int count = TuningStatusChecker.getCount();
        wizard.setTitle(InstrumentsUiMessages.EditTuningByParameterHandler_title);

        SelectionWrapper selection = new SelectionWrapper(event);
        final List<ModelEvent> models =
                selection.getIds().stream().map(e -> (ModelEvent) CategoryRegistry.getInstance().getModel(e)).collect(Collectors.toList());
        wizard.initModels(models);

        // The dialog gets this handler and the selection wrapper as well as the wizard.
        final TuningWizardDialog dialog = new TuningWizardDialog(this, window.getShell(), wizard, selection);
        SyncRunner.run(() -> {
            dialog.open();
        });
        if (count == 0) {
            DebugTrace.trace("");
        }
        return null;
    }
}
