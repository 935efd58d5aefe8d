package ui.tuning.dialog;

import app.gallery.model.core.CategoryRegistry;
import app.gallery.model.core.ModelEvent;
import app.gallery.view.GalleryPlugin;
import app.suite.entries.TuningSource;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Finds the entries that use tunings, and keeps the counter the handlers read and bump.
 */
public class TuningStatusChecker {

    private static int count;

    /**
     * Puts into the map, for each given tuning that is used, the entries (TuningSource) that use it.
     *
     * @return an error status when an entry can't be read, otherwise OK
     */
    public static IStatus check(final Collection<ModelEvent> tunings, final Map<ModelEvent, List<?>> entriesByTuning) {
        final Path folder = CategoryRegistry.getDataFolder().resolve("entries");
        if (!Files.isDirectory(folder)) {
            return Status.OK_STATUS;
        }
        final Map<Integer, List<TuningSource>> entriesById = new HashMap<>();
        try (DirectoryStream<Path> paths = Files.newDirectoryStream(folder, "*.entry")) {
            for (Path path : paths) {
                TuningSource entry = new TuningSource(path);
                entriesById.computeIfAbsent(entry.loadData().getTuning(), id -> new ArrayList<>()).add(entry);
            }
        } catch (CoreException | IOException e) {
            return new Status(IStatus.ERROR, GalleryPlugin.getPluginId(), "Cannot read the entries: " + e.getMessage(), e);
        }
        for (ModelEvent tuning : tunings) {
            List<TuningSource> entries = entriesById.get(tuning.getId());
            if (entries != null) {
                entriesByTuning.put(tuning, entries);
            }
        }
        return Status.OK_STATUS;
    }

    public static int getCount() {
        return count;
    }

    public static void setCount(final int count) {
        TuningStatusChecker.count = count;
    }
}
