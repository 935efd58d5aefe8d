/*
 * Packs the current selection and window into a SafeWizardRunnable and runs it with
 * SafeRunnable.run, so exceptions thrown while switching perspective or opening the wizard are
 * handled by JFace's SafeRunnable and do not escape execute.
 */
package ui.tuning.dialog;

import app.studio.common.handlers.WindowUtil;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.jface.util.SafeRunnable;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.handlers.HandlerUtil;

public class OpenWizardHandler extends AbstractHandler implements IHandler {

    @Override
    public Object execute(ExecutionEvent event) throws ExecutionException {
        final IWorkbenchWindow window = WindowUtil.getWindow(event);
        // The selection may be null or empty; SafeWizardRunnable checks for both.
        final ISelection selection = HandlerUtil.getCurrentSelection(event);

        SafeRunnable runnable = new SafeWizardRunnable(this, selection, window);
        SafeRunnable.run(runnable);
        return null;
    }
}
