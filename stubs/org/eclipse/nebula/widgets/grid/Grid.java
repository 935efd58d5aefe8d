/* Stands in for Nebula's Grid, on SWT's Table. */
package org.eclipse.nebula.widgets.grid;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;

public class Grid extends Table {

	public Grid(Composite parent, int style) {
		super(parent, style);
	}

	/* a Table draws its own focus: nothing to render */
	public void setFocusRenderer(Object renderer) {
	}

	@Override
	protected void checkSubclass() {
	}
}
