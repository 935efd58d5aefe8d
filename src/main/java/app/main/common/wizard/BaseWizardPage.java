package app.main.common.wizard;

import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.fieldassist.FieldDecorationRegistry;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Control;

/**
 * A wizard page whose completeness follows the page's own {@link #validate(boolean)}.
 */
public abstract class BaseWizardPage extends WizardPage {

	protected BaseWizardPage(String name, String title, ImageDescriptor image) {
		super(name, title, image);
	}

	/**
	 * @return a hidden error decoration on the control with the given text
	 */
	protected ControlDecoration createDecoration(Control control, String text) {
		// At the control's top left, hidden until shown.
		ControlDecoration decoration = new ControlDecoration(control, SWT.LEFT | SWT.TOP);
		decoration.setImage(FieldDecorationRegistry.getDefault().getFieldDecoration(FieldDecorationRegistry.DEC_ERROR)
				.getImage());
		decoration.setDescriptionText(text);
		decoration.hide();
		return decoration;
	}

	/**
	 * Checks the input without handing anything on. A page that does not override validate() is
	 * always valid.
	 */
	public boolean isPageValid() {
		return validate(false);
	}

	/**
	 * Checks the page's input and, with moveNext, hands its choice on to the next page; pages override it.
	 * {@link #isPageValid()} calls it with false.
	 */
	protected boolean validate(boolean moveNext) {
		return true;
	}

}
