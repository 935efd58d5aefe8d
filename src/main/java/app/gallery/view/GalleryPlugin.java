/*
 * Records the running plug-in instance between the OSGi start and stop calls so static code can
 * reach it.
 */
package app.gallery.view;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The plug-in's activator.
 */
public class GalleryPlugin extends AbstractUIPlugin {

	/**
	 * Used as the plug-in id in the statuses built by Logger and by entry reading.
	 */
	private static final String pluginId = "app.gallery";

	private static GalleryPlugin plugin;

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		// Set only after super.start succeeds, so getDefault stays null before that.
		plugin = this;
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		// Cleared before super.stop, so loggers fall back to System.err during and after shutdown.
		plugin = null;
		super.stop(context);
	}

	/** @return the running plug-in, or null outside OSGi */
	public static GalleryPlugin getDefault() {
		return plugin;
	}

	public static String getPluginId() {
		return pluginId;
	}

}
