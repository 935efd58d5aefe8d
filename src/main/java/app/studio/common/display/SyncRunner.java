package app.studio.common.display;

import org.eclipse.swt.widgets.Display;

public class SyncRunner {

    /**
     * Runs the runnable on the display's thread and waits until it has finished.
     */
    public static void run(final Runnable runnable) {
        Display.getDefault().syncExec(runnable);
    }
}
