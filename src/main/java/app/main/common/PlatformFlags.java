package app.main.common;

import org.eclipse.jface.util.Util;

public class PlatformFlags {

	/** Widgets such as spinners need more room outside Windows. */
	public static final boolean isWideLayout = !Util.isWindows();

}
