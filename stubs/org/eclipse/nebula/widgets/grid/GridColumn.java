/* Stands in for Nebula's GridColumn, on SWT's TableColumn. */
package org.eclipse.nebula.widgets.grid;

import org.eclipse.swt.widgets.TableColumn;

public class GridColumn extends TableColumn {

	public GridColumn(Grid parent, int style) {
		super(parent, style);
	}

	@Override
	protected void checkSubclass() {
	}
}
