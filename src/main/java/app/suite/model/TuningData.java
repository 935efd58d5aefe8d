package app.suite.model;

import java.util.Properties;

/**
 * The content of an entry and the id of the tuning it uses; written back with the tuning's current name and notes.
 */
public class TuningData {
    final Properties properties;
    private final int tuning;

    public TuningData(final Properties properties, final int tuning) {
        this.properties = properties;
        this.tuning = tuning;
    }

    public int getTuning() {
        return tuning;
    }
}
