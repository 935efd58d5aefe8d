/*
 * Rewrites an entry file so its stored name and notes match the tuning it refers to. The tuning is
 * looked up by id in the shared CategoryRegistry.
 */
package app.suite.model;

import app.gallery.model.core.CategoryRegistry;
import app.gallery.model.core.DefaultTuning;

import java.io.IOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

public final class TuningFiles {

    private TuningFiles() {
    }

    /**
     * Writes an entry with the current name and notes of its tuning.
     */
    public static void write(final TuningData data, final Path path) throws IOException {
        // The id must name a loaded tuning; getModel answers null otherwise.
        DefaultTuning tuning = CategoryRegistry.getInstance().getModel(data.getTuning());
        data.properties.setProperty("name", tuning.getName());
        // Notes are joined with single spaces. For example, the notes E, A and D are written as "E
        // A D".
        data.properties.setProperty("notes", String.join(" ", tuning.getNotes()));
        try (Writer writer = Files.newBufferedWriter(path)) {
            data.properties.store(writer, null);
        }
    }
}
