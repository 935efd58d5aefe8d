package app.suite.entries;

import app.gallery.view.GalleryPlugin;
import app.suite.model.TuningData;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * One entry file: a properties file naming the tuning it uses (tuning, name, notes).
 */
public class TuningSource {
    private final Path path;

    public TuningSource(final Path path) {
        this.path = path;
    }

    public Path getPath() {
        return path;
    }

    /**
     * Reads the entry; a CoreException when it names no tuning id.
     */
    public TuningData loadData() throws CoreException, IOException {
        Properties properties = new Properties();
        try (Reader reader = Files.newBufferedReader(path)) {
            properties.load(reader);
        }
        try {
            return new TuningData(properties, Integer.parseInt(properties.getProperty("tuning")));
        } catch (NumberFormatException e) {
            throw new CoreException(new Status(IStatus.ERROR, GalleryPlugin.getPluginId(), "Malformed entry " + path, e));
        }
    }
}
