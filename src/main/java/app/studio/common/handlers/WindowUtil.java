package app.studio.common.handlers;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.handlers.HandlerUtil;

public class WindowUtil {

    /**
     * @return the workbench window the command was run in
     */
    public static IWorkbenchWindow getWindow(final ExecutionEvent event) {
        return HandlerUtil.getActiveWorkbenchWindow(event);
    }
}
