package app.studio.common.handlers;

import app.gallery.model.core.DefaultTuning;

import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * The tunings selected when a command runs, and the command's labels for the Cancel and Finish buttons.
 */
public class SelectionWrapper {
    private static final String cancelLabel = "app.gallery.commands.editTuning.cancelLabel";
    private static final String finishLabel = "app.gallery.commands.editTuning.finishLabel";

    private final ExecutionEvent event;

    public SelectionWrapper(final ExecutionEvent event) {
        this.event = event;
    }

    /**
     * @return the ids of the tunings in the current selection
     */
    public List<Integer> getIds() {
        return ((List<?>) HandlerUtil.getCurrentStructuredSelection(event).toList()).stream()
                .filter(DefaultTuning.class::isInstance)
                .map(e -> ((DefaultTuning) e).getId())
                .collect(Collectors.toList());
    }

    /**
     * @return the Cancel button's label, or null when the command has none
     */
    public String getCancelLabel() {
        return event.getParameter(cancelLabel);
    }

    /**
     * @return the Finish button's label, or null when the command has none
     */
    public String getFinishLabel() {
        return event.getParameter(finishLabel);
    }
}
