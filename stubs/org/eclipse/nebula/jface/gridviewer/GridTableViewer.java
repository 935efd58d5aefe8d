/* Stands in for Nebula's GridTableViewer, on JFace's TableViewer: its table is a Grid. */
package org.eclipse.nebula.jface.gridviewer;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.swt.widgets.Composite;

public class GridTableViewer extends TableViewer {

	public GridTableViewer(Composite parent, int style) {
		super(new Grid(parent, style));
	}

	public Grid getGrid() {
		return (Grid) getTable();
	}
}
