/*
 * Opens a modal error box on the given shell, titled with JFace's shared text for the key "error".
 */
package app.studio.common.dialogs;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.widgets.Shell;

public class ErrorDialogs {

    public static void showError(final Shell shell, final String message) {
        MessageDialog.openError(shell, JFaceResources.getString("error"), message);
    }
}
