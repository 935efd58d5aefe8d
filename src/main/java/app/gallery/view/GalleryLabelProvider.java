/*
 * Supplies the gallery viewer's icon, colours and font, styling each element by whether the number
 * after its first space is odd or even. Odd numbers get a yellow background and the default font.
 * Even numbers get blue text in a bold italic font, which is built once and freed in dispose.
 */
package app.gallery.view;

import org.eclipse.jface.viewers.IColorProvider;
import org.eclipse.jface.viewers.IFontProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Display;

public class GalleryLabelProvider extends LabelProvider implements IColorProvider, IFontProvider  {

	protected static Image defaultImage=null;
	
	private Font boldItalicFont=null;
	
	static {
		// Runs when the class loads, so Display.getCurrent must be non-null then, which means
		// loading on the UI thread. Every element shares this one image.
		defaultImage=new Image(Display.getCurrent(), Program.findProgram("jpg").getImageData());
	}

	@Override
	public Image getImage(Object element) {
		return defaultImage;
	}
	
	protected GalleryLabelProvider() {
		super();
	}
	
	@Override
	public Color getBackground(Object element) {
		String arg=(String) element;
		// Takes the text after the first space. With no space, indexOf gives -1 and the whole
		// string is kept: "Photo 7" becomes "7", and "12" stays "12". Text that is not a number
		// throws NumberFormatException.
		arg=arg.substring(arg.indexOf(' ')+1);
		// A negative number gives a negative remainder, so -3 % 2 is -1 and is treated as even.
		int odd=Integer.parseInt(arg)%2;
		// Null here keeps the viewer's default background.
		return odd>0? Display.getCurrent().getSystemColor(SWT.COLOR_YELLOW) : null;		
	}

	@Override
	public Color getForeground(Object element) {
		String arg=(String) element;
		arg=arg.substring(arg.indexOf(' ')+1);
		int odd=Integer.parseInt(arg)%2;
		return odd>0? null : Display.getCurrent().getSystemColor(SWT.COLOR_BLUE);
	}

	@Override
	public Font getFont(Object element) {
		String arg=(String) element;
		arg=arg.substring(arg.indexOf(' ')+1);
		int odd=Integer.parseInt(arg)%2;
		if(odd>0) {
			return null;
		}
		// The font is created on first use and then reused, because each SWT Font holds a system
		// resource until disposed.
		if(boldItalicFont==null) {
			FontData fontData=Display.getCurrent().getSystemFont().getFontData()[0];
			// Only the first FontData of the system font is copied, with its style set to bold
			// italic.
			fontData.setStyle(SWT.ITALIC | SWT.BOLD);
			boldItalicFont=new Font(Display.getCurrent(), fontData);
		}
		return boldItalicFont;
	}

	@Override
	public void dispose() {
		if(boldItalicFont!=null) {
			boldItalicFont.dispose();
		}
		super.dispose();
	}

}
