/*
 * Builds and runs a standalone window holding a Nebula gallery viewer. The constructor creates the
 * display and shell, connects the content, label, sort and double-click objects, schedules
 * RefreshTask, and then runs the SWT event loop. It returns only after the shell is disposed and
 * the display is freed.
 */
package app.gallery.view;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.nebula.jface.galleryviewer.GalleryTreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class MainWindow {
	
	protected static final int WIDTH=800;	
	protected static final int HEIGHT=600;
	
	protected Shell shell;
	
	public MainWindow() {		
		// A new Display is created here, so this class must run on the thread that owns it.
		Display display= new Display();
		shell=new Shell(display);
		shell.setSize(WIDTH,HEIGHT);
		shell.setBackground(display.getSystemColor(SWT.COLOR_RED));
		GridLayoutFactory.fillDefaults().applyTo(shell);
		
		GalleryTreeViewer viewer = new GalleryTreeViewer(shell);
		GridDataFactory.fillDefaults().grab(true, true).applyTo(viewer.getGallery());
		
		GalleryModel contentProvider= new GalleryModel();
		viewer.setContentProvider(contentProvider);
		viewer.setLabelProvider(new GalleryLabelProvider());
		// Sorting is reversed, so the items appear in descending label order.
		viewer.setComparator(new ReverseComparator(this));
		// The viewer needs a non-null input before it asks the content provider for elements.
		viewer.setInput(new Object());

		viewer.addDoubleClickListener(new DoubleClickLogger(this));
		
	    // The shell opens before the first timer fires, so the first refresh reaches a visible
	    // viewer.
	    shell.open();
	    shell.layout();
	    
	    /* more items are loaded every 3 sec */
	    RefreshTask task=new RefreshTask(this, contentProvider, viewer, display);
	    // Only the first refresh is scheduled here; RefreshTask schedules the later ones itself.
	    display.timerExec(3000, task);
		
		// Standard SWT loop: dispatch pending events and sleep when none are left.
		while(!shell.isDisposed()) {
		    if(!display.readAndDispatch()) {
		    	display.sleep();
		    }
		}
		display.dispose();
	}
	
	public static void main(String[] args) {		
		// The constructor blocks until the window closes.
		new MainWindow();
	}

}
