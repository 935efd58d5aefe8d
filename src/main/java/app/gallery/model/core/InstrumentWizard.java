package app.gallery.model.core;

/**
 * A model element that the view, the handlers and the wizards pass around: a category, an instrument or a tuning.
 */
public interface InstrumentWizard {

	String getName();

}
