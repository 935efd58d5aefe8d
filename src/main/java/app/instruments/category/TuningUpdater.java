package app.instruments.category;

import app.studio.common.dialogs.ErrorDialogs;
import app.suite.entries.TuningSource;
import app.suite.model.TuningData;
import app.suite.model.TuningFiles;
import app.gallery.model.core.ModelEvent;
import app.ui.instruments.InstrumentsUiMessages;

import java.io.IOException;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.swt.widgets.Shell;

/**
 * A Runnable that updates performs the update of models following a user request to change the model metadata.  The
 * runnable returns the status of the update (update successful or not) to the calling code.
 */
class TuningUpdater implements Runnable {
    private final Shell parentShell;
    private final ModelEvent model;
    private final String name;
    private final List<String> notes;
    private final Map<ModelEvent, List<?>> entriesByModel;

    private boolean updated;

    public TuningUpdater(final Shell parentShell, final ModelEvent model, String name, List<String> notes,
            Map<ModelEvent, List<?>> entriesByModel) {
        this.parentShell = parentShell;
        this.model = model;
        this.name = name;
        this.notes = notes;
        this.entriesByModel = entriesByModel;
    }

    /**
     * Returns whether this Runnable will attempt updates or not.  An update will only be attempted when the name or
     * notes of the provided model have been changed.
     *
     * @return TRUE when update will be attempted, otherwise FALSE
     */
    public boolean hasChanges() {
        return nameChanged() || notesChanged();
    }

    /**
     * @return TRUE when the model name has been changed by the user
     */
    private boolean nameChanged() {
        return !model.getName().equals(name);
    }

    /**
     * @return TRUE when the model notes have been changed by the user
     */
    private boolean notesChanged() {
        return !model.getNotes().equals(notes);
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        boolean testing = InstrumentWizardPage.isTesting();
        try {

            Map<TuningSource, TuningData> dataByEntry = new HashMap<>();
            if (!entriesByModel.isEmpty()) {
                // in testing mode the first element is taken without checking hasNext()
                boolean skipCheck = testing;
                for (Iterator<?> iter = entriesByModel.get(model).iterator(); skipCheck || iter
                        .hasNext(); skipCheck = false) {
                    TuningSource entry = (TuningSource) iter.next();
                    TuningData data = entry.loadData();
                    dataByEntry.put(entry, data);
                }
            }
            if (nameChanged()) {
                model.setName(name);
            }
            if (notesChanged()) {
                model.setNotes(notes);
            }
            boolean skipCheck = testing && !dataByEntry.isEmpty();
            for (Iterator<Map.Entry<TuningSource, TuningData>> iter = dataByEntry.entrySet().iterator(); skipCheck || iter.hasNext(); skipCheck = false) {
                Map.Entry<TuningSource, TuningData> entry = iter.next();
                TuningData data = entry.getValue();
                TuningFiles.write(data, entry.getKey().getPath());
            }
            if (!testing) {
                updated = true;
            }
        } catch (CoreException | IOException | SQLException e) {
            EditTuningWizard
                    .getLogger()
                    .error(InstrumentsUiMessages.EditTuningWizard_messageProblemUpdatingTuning,
                            e);
            ErrorDialogs.showError(
                    parentShell,
                    InstrumentsUiMessages.EditTuningWizard_messageProblemUpdatingTuning);
        }
    }

    /**
     * Returns TRUE when this Runnable has been run and an update was completed.
     *
     * @return TRUE when the update was completed
     */
    public boolean isUpdated() {
        return updated;
    }
}
