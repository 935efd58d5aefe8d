/*
 * Each instance is made for one class. error wraps a message and exception as an ERROR status
 * under the plug-in id, and log then picks where the status goes.
 */
package app.studio.common;

import app.gallery.view.GalleryPlugin;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Writes to the plug-in's log when the plug-in runs, otherwise (outside OSGi) to System.err.
 */
public class Logger {
    private final Class<?> owner;

    public Logger(final Class<?> owner) {
        this.owner = owner;
    }

    public void log(final IStatus status) {
        GalleryPlugin plugin = GalleryPlugin.getDefault();
        // The return after writing to the plug-in log keeps the status from also going to
        // System.err.
        if (plugin != null) {
            plugin.getLog().log(status);
            return;
        }
        // Outside OSGi the owner's class name prefixes the line, and any exception's stack trace
        // follows.
        System.err.println(owner.getName() + ": " + status);
        if (status.getException() != null) {
            status.getException().printStackTrace();
        }
    }

    public void error(final String message, final Throwable exception) {
        log(new Status(IStatus.ERROR, GalleryPlugin.getPluginId(), message, exception));
    }
}
