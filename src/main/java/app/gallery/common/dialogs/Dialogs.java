package app.gallery.common.dialogs;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.IWorkbenchPartSite;

public class Dialogs {

	/** Shows the text in a dialog on the site's shell. */
	public static void show(String text, IWorkbenchPartSite site) {
		MessageDialog.openInformation(site.getShell(), site.getRegisteredName(), text);
	}

}
