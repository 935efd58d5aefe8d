/*
 * Prints every double-click on the gallery viewer to standard output after a fixed prefix string.
 */
package app.gallery.view;

import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;

class DoubleClickLogger implements IDoubleClickListener {

	final MainWindow window;

	private final static String prefix="";

	DoubleClickLogger(MainWindow window) {
		this.window=window;
	}
	
	@Override
	public void doubleClick(DoubleClickEvent event) {		
		// The event's own string form is appended after the prefix, so the output depends on the
		// event's toString.
		StringBuilder sb=new StringBuilder(prefix)
				.append(event);
		System.out.println(sb.toString());				
	}
}
