/*
 * Builds an ExecutionEvent by hand, with the current selection in an evaluation context and one
 * command parameter, and checks which ids and labels SelectionWrapper takes from it.
 */
package app.studio.common.handlers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import app.gallery.model.core.CategoryRegistry;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.expressions.EvaluationContext;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.ISources;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SelectionWrapperTest {

    @Test
    void takesTheSelectedTuningsIdsAndTheCommandsLabels(@TempDir Path data) {
        System.setProperty("app.gallery.data", data.toString());
        CategoryRegistry.reset();
        CategoryRegistry registry = CategoryRegistry.getInstance();
        EvaluationContext context = new EvaluationContext(null, new Object());
        // Mixes two tunings and a category, in that order, so the test sees both the filtering and
        // the ordering.
        context.addVariable(ISources.ACTIVE_CURRENT_SELECTION_NAME, new StructuredSelection(
                List.of(registry.getModel(3), registry.getItems().get(0), registry.getModel(2))));

        SelectionWrapper selection = new SelectionWrapper(new ExecutionEvent(null,
                Map.of("app.gallery.commands.editTuning.cancelLabel", "Keep"), null, context));

        // Only the tuning ids are kept, in selection order, and the category is dropped.
        assertEquals(List.of(3, 2), selection.getIds());
        assertEquals("Keep", selection.getCancelLabel());
        // No finish label parameter was given, so its getter yields null.
        assertNull(selection.getFinishLabel());
        CategoryRegistry.reset();
    }
}
