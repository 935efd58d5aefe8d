/*
 * Starts MainWindow on its own thread, which owns the display. The test polls that display until a
 * shell exists and its tree has two items, checks their order and the window size, then closes the
 * shell and waits for the thread to end.
 */
package app.gallery.view;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

class MainWindowTest {

	@Test
	@Timeout(30)
	void showsLoadedItemsNewestFirstUntilClosed() throws Exception {
		Thread thread=new Thread(MainWindow::new);
		thread.start();
		Display display=null;
		Shell[] shells={};
		while(shells.length==0) {
			Thread.sleep(200);
			display=Display.findDisplay(thread);
			try {
				// Until the thread has created its display, findDisplay returns null and this call
				// throws, so the catch just keeps polling.
				shells=display.syncCall(display::getShells);
			} catch(RuntimeException notYetBuilt) {}
		}
		Shell shell=shells[0];
		Tree gallery=(Tree) display.syncCall(shell::getChildren)[0];
		String[] texts={};
		// Items can arrive after the shell appears, so the tree is polled as well until both are
		// present.
		while(texts.length<2) {
			Thread.sleep(200);
			texts=display.syncCall(() -> Arrays.stream(gallery.getItems()).map(TreeItem::getText).toArray(String[]::new));
		}
		assertArrayEquals(new String[] {"Item 2", "Item 1"}, texts);
		assertEquals(new Point(800, 600), display.syncCall(shell::getSize));

		display.syncExec(shell::close);
		thread.join();
		// The test expects that closing the shell lets the thread return with its display
		// disposed.
		assertTrue(display.isDisposed());
	}

}
