/*
 * Shows a view split by a sash: on the left a one-selection grid of categories fed from
 * CategoryRegistry, and on the right the gallery built by GalleryController. The listeners and
 * providers get the view itself and reach its fields through the package-private static accessors.
 * FocusManager is the site's selection provider, so the single context menu shared by both
 * controls works on whichever side last had the focus. The view listens to the registry from
 * createPartControl until dispose, and the static active field points to the open view.
 */
package app.gallery.view;

import app.gallery.model.core.CategoryRegistry;

import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.nebula.jface.gridviewer.GridTableViewer;
import org.eclipse.nebula.jface.gridviewer.GridViewerColumn;
import org.eclipse.nebula.widgets.grid.GridColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.part.ViewPart;

/* The categories in a grid; the gallery shows the instruments and tunings of the chosen one. */
public class DebugTrace extends ViewPart {

	/**
	 * Fixed width of the first, image column; setWidth gives the name column the rest, e.g. a grid
	 * 200 wide gives a name column 176 wide.
	 */
	private static final int IMAGE_WIDTH = 24;

	/**
	 * Set only at the end of createPartControl and cleared in dispose only when it still points to
	 * this view, so closing an older view doesn't clear a newer one.
	 */
	private static DebugTrace active;

	private GridTableViewer viewer;
	private GridColumn nameColumn;
	private GalleryController controller;
	private FocusManager focusManager;
	private RefreshHandler refreshHandler;
	private Control lastFocused;

	@Override
	public void createPartControl(Composite parent) {
		SashForm sash = new SashForm(parent, SWT.HORIZONTAL);
		viewer = new GridTableViewer(sash, SWT.SINGLE | SWT.FULL_SELECTION | SWT.V_SCROLL | SWT.BORDER);
		new GridViewerColumn(viewer, SWT.NONE).getColumn().setWidth(IMAGE_WIDTH);
		nameColumn = new GridViewerColumn(viewer, SWT.NONE).getColumn();
		viewer.setContentProvider(new ItemContentProvider(this));
		viewer.setLabelProvider(new ItemLabelProvider());
		viewer.addSelectionChangedListener(new SelectionHandler(this));
		viewer.getGrid().addFocusListener(new GridFocusListener(this));
		viewer.getGrid().addControlListener(new ResizeListener(this));
		controller = new GalleryController(sash);
		controller.getGallery().addSelectionListener(new GallerySelectionListener(this));
		controller.getGallery().addFocusListener(new ListFocusListener(this));
		// The grid gets one quarter of the sash's width and the gallery three quarters.
		sash.setWeights(1, 3);

		// Starts with the grid as the active selection provider, matching lastFocused below.
		focusManager = new FocusManager(viewer);
		getSite().setSelectionProvider(focusManager);
		// The additions group lets menu contributions be placed in the popup; one Menu object is
		// set on both the grid and the gallery.
		MenuManager menuManager = new MenuManager("#PopupMenu");
		menuManager.add(new GroupMarker(IWorkbenchActionConstants.MB_ADDITIONS));
		Menu menu = menuManager.createContextMenu(viewer.getGrid());
		viewer.getGrid().setMenu(menu);
		controller.getGallery().setMenu(menu);
		// Registered with focusManager so menu contributions see the selection of the side that
		// last had the focus.
		getSite().registerContextMenu(menuManager, focusManager);

		viewer.setInput(CategoryRegistry.getInstance());
		refreshHandler = new RefreshHandler(this);
		// Paired with removeModelListener in dispose; without it the registry would keep calling
		// into a disposed view.
		CategoryRegistry.getInstance().addModelListener(refreshHandler);
		// setFocus restores the focus to whichever control last set this field, with the grid as
		// the default.
		lastFocused = viewer.getGrid();
		active = this;
	}

	@Override
	public void setFocus() {
		lastFocused.setFocus();
	}

	@Override
	public void dispose() {
		CategoryRegistry.getInstance().removeModelListener(refreshHandler);
		if(active == this) {
			active = null;
		}
		super.dispose();
	}

	void setWidth(int width) {
		nameColumn.setWidth(width - IMAGE_WIDTH);
	}

	static GalleryController getController(DebugTrace view) {
		return view.controller;
	}

	static GridTableViewer getViewer(DebugTrace view) {
		return view.viewer;
	}

	/**
	 * Returns the controller's viewer, not the grid viewer that getViewer returns.
	 */
	static ISelectionProvider getSelectionProvider(DebugTrace view) {
		return view.controller.viewer;
	}

	static FocusManager getFocusManager(DebugTrace view) {
		return view.focusManager;
	}

	static void setLastFocused(DebugTrace view, Control control) {
		view.lastFocused = control;
	}

	/** Prints the message when tracing is on (system property app.gallery.trace=true). */
	public static void trace(String message) {
		// Boolean.getBoolean reads the system property on each call and is true only for the value
		// "true", in any case.
		if(Boolean.getBoolean("app.gallery.trace")) {
			System.out.println(message);
		}
	}

	/** The open view, or null. */
	public static DebugTrace getActive() {
		return active;
	}

}
