/*
 * Drives the DebugTrace view on a real shell, with the workbench objects it needs supplied as
 * proxies. open starts the plugin, keeps the selection provider that the view registers on its
 * site, builds the controls and selects the Guitars category in the grid so that the gallery
 * fills. One test checks that the gallery's tree items follow registry additions and deletions.
 * The other checks that the site's selection comes from whichever control, grid or gallery, last
 * gained focus. close checks that disposing the view clears the active view.
 */
package app.gallery.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import app.gallery.model.core.CategoryRegistry;
import app.gallery.model.core.GalleryItem2;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.nebula.widgets.gallery.Gallery;
import org.eclipse.nebula.widgets.gallery.GalleryItem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IViewSite;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleContext;

class DebugTraceTest {

	@TempDir
	Path data;

	final Shell shell = new Shell();
	final DebugTrace view = new DebugTrace();
	final List<Object> siteSelections = new ArrayList<>();
	ISelectionProvider site;
	GalleryItem2 guitars;
	Gallery gallery;

	<T> T proxy(Class<T> type, InvocationHandler handler) {
		// Builds an instance of the interface whose every call goes to the handler.
		return type.cast(Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { type }, handler));
	}

	/* opens the view as the workbench does, and chooses Guitars in the grid */
	@BeforeEach
	void open() throws Exception {
		System.setProperty("app.gallery.data", data.toString());
		CategoryRegistry.reset();
		// The bundle context proxy answers every call with null.
		new GalleryPlugin().start(proxy(BundleContext.class, (p, m, args) -> null));
		// The site proxy keeps the provider that the view hands to setSelectionProvider, so the
		// test can listen to it and read its selection; every other site call returns null.
		view.init(proxy(IViewSite.class, (p, m, args) -> {
			if(m.getName().equals("setSelectionProvider")) {
				site = (ISelectionProvider) args[0];
			}
			return null;
		}));
		view.createPartControl(shell);
		// Reads site here, so the view must have registered its provider by the time
		// createPartControl returns.
		site.addSelectionChangedListener(e -> siteSelections.add(((IStructuredSelection) e.getSelection()).toList()));
		guitars = CategoryRegistry.getInstance().getItems().get(0);
		// Choosing the first category makes the gallery show that category's instruments and their
		// tunings.
		DebugTrace.getViewer(view).setSelection(new StructuredSelection(guitars));
		gallery = DebugTrace.getController(view).getGallery();
	}

	@AfterEach
	void close() {
		view.dispose();
		// Disposing the view must also clear DebugTrace's active view, which the first test sees
		// set to this view.
		assertNull(DebugTrace.getActive());
		shell.dispose();
		CategoryRegistry.reset();
	}

	@Test
	void theGalleryShowsTheChosenCategoryAndFollowsTheRegistry() throws Exception {
		assertSame(view, DebugTrace.getActive());
		// text writes each top-level item as its text, a colon and its children's texts joined by
		// commas, with items separated by spaces; here that is the two guitar instruments and
		// their tunings.
		assertEquals("Guitar:Standard,Drop D,DADGAD,Open G 7-String Guitar:Standard", text(gallery.getItems()));
		CategoryRegistry.getInstance().addTuning(guitars.getNodes().get(1), "Drop A", List.of("A1", "E2", "A2", "D3", "G3", "B3", "E4"));
		CategoryRegistry.getInstance().getModel(2).delete();
		// Without any refresh by the test, Drop A appears under the second instrument and Drop D,
		// model 2, disappears.
		assertEquals("Guitar:Standard,DADGAD,Open G 7-String Guitar:Standard,Drop A", text(gallery.getItems()));
	}

	@Test
	void theSiteSelectionIsThatOfTheFocusedControl() {
		// So far the only selection is Guitars, from the grid selection made in open.
		assertEquals(List.of(List.of(guitars)), siteSelections);
		// Selects the second tuning of the first instrument, model 2. Focusing the gallery before
		// the Selection event makes the site report the gallery's selection.
		gallery.setSelection((GalleryItem) gallery.getItem(0).getItem(1));
		gallery.notifyListeners(SWT.FocusIn, new Event());
		gallery.notifyListeners(SWT.Selection, new Event());
		List<?> dropD = List.of(CategoryRegistry.getInstance().getModel(2));
		assertEquals(dropD, ((IStructuredSelection) site.getSelection()).toList());
		assertEquals(dropD, siteSelections.get(siteSelections.size() - 1));
		// Focusing the grid again switches the site back to the grid's selection, Guitars.
		DebugTrace.getViewer(view).getGrid().notifyListeners(SWT.FocusIn, new Event());
		assertEquals(List.of(guitars), siteSelections.get(siteSelections.size() - 1));
	}

	/**
	 * Reads only two levels of the tree; deeper items are left out.
	 */
	static String text(TreeItem[] items) {
		return Arrays.stream(items).map(item -> item.getText() + ":"
				+ Arrays.stream(item.getItems()).map(TreeItem::getText).collect(Collectors.joining(",")))
				.collect(Collectors.joining(" "));
	}

}
