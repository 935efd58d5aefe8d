package app.gallery.model.core;

/**
 * A category of instruments.
 */
public interface Instrument extends TuningCategory {
}
