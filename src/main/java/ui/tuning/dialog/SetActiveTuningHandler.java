/*
 * Makes the first element of the active part's selection the active tuning in CategoryRegistry.
 * Unlike the other handlers it reads the selection from the active site's selection provider, and
 * getActiveSiteChecked throws ExecutionException when there is no active site.
 */
package ui.tuning.dialog;

import app.gallery.model.core.CategoryRegistry;
import app.gallery.model.core.DefaultTuning;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.handlers.HandlerUtil;

public class SetActiveTuningHandler extends AbstractHandler implements IHandler {

    @Override
    public Object execute(ExecutionEvent event) throws ExecutionException {
        IStructuredSelection selection =
                (IStructuredSelection) HandlerUtil.getActiveSiteChecked(event).getSelectionProvider().getSelection();
        final CategoryRegistry registry = CategoryRegistry.getInstance();
        // The cast assumes a DefaultTuning; an empty selection passes null to setActive.
        DefaultTuning tuning = (DefaultTuning) selection.getFirstElement();
        registry.setActive(tuning);
        return null;
    }
}
