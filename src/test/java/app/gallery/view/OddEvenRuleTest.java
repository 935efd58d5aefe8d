/*
 * Checks the label provider and the item filter by each item's number. Odd items get a yellow
 * background with the default foreground and font. Even items get a blue foreground and a shared
 * bold italic font, and the filter drops them. One display serves the whole class, since the
 * colours and fonts need one.
 */
package app.gallery.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Display;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class OddEvenRuleTest {

	static Display display;

	@BeforeAll
	static void createDisplay() {
		display=new Display();
	}

	@AfterAll
	static void disposeDisplay() {
		display.dispose();
	}

	@Test
	void oddItemsAreYellowAndPlain() {
		GalleryLabelProvider provider=new GalleryLabelProvider();
		assertEquals(display.getSystemColor(SWT.COLOR_YELLOW), provider.getBackground("Item 3"));
		assertNull(provider.getForeground("Item 3"));
		assertNull(provider.getFont("Item 3"));
	}

	@Test
	void evenItemsAreBlueBoldItalic() {
		GalleryLabelProvider provider=new GalleryLabelProvider();
		assertNull(provider.getBackground("Item 4"));
		assertEquals(display.getSystemColor(SWT.COLOR_BLUE), provider.getForeground("Item 4"));
		Font font=provider.getFont("Item 4");
		assertEquals(SWT.BOLD | SWT.ITALIC, font.getFontData()[0].getStyle());
		// Item 6 gets the very Font object that Item 4 got, so the provider holds one font and
		// disposes it in dispose.
		assertSame(font, provider.getFont("Item 6"));
		provider.dispose();
		assertTrue(font.isDisposed());
	}

	@Test
	void filterKeepsOddAndUnnumberedItems() {
		ItemFilter filter=new ItemFilter();
		assertTrue(filter.select(null, null, "Item 5"));
		assertFalse(filter.select(null, null, "Item 6"));
		// A name without a number passes the filter.
		assertTrue(filter.select(null, null, "Item"));
	}

}
