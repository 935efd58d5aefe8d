/*
 * Deletes the selected tunings after a chain of checks and confirmations, then offers to remove
 * instruments and categories left empty. execute first asks ConfirmationDialogs.confirm and
 * rejects any selection holding the default tuning. It then stops if TuningStatusChecker reports
 * an error or entries that still use a tuning, and only after a further question does it delete
 * each item. Instruments with an empty name found among the deleted items go through
 * deleteInstruments and then deleteCategories, each behind its own question from confirmDeletion.
 * The separator field, read from a system property, goes after each listed entry in the built
 * messages.
 */
package ui.tuning.dialog;

import app.studio.common.ConfirmationDialogs;
import app.studio.common.Logger;
import app.studio.common.dialogs.ErrorDialogs;
import app.studio.common.handlers.WindowUtil;
import app.ui.instruments.InstrumentsUiMessages;
import app.gallery.view.GalleryPlugin;
import app.gallery.model.core.CategoryRegistry;
import app.gallery.model.core.DefaultTuning;
import app.gallery.model.core.GalleryItem2;
import app.gallery.model.core.Instrument;
import app.gallery.model.core.InstrumentWizard;
import app.gallery.model.core.ModelEvent;
import app.gallery.model.core.TuningCategory;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.handlers.HandlerUtil;

public class DeleteTuningHandler extends AbstractHandler implements IHandler {

    private static final Logger logger = new Logger(GalleryPlugin.class);

    /**
     * The property name is restored by decode during class initialisation; the value read is
     * passed as a format argument and appended after each entry in the lists built below.
     */
    private static final String separator = System.getProperty(decode("\0176L z0_\023>P$ ,H", 60));

    /** Restores a string literal that is stored XOR-encoded. */
    private static String decode(String encoded, int key) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        // Each character is XORed with key ^ mask, where mask cycles through seven fixed values by
        // position, so positions 0, 7 and 14 share a mask; applying the same key again gives back
        // the input.
        do {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 95;
                    break;
                case 1:
                    mask = 99;
                    break;
                case 2:
                    mask = 30;
                    break;
                case 3:
                    mask = 121;
                    break;
                case 4:
                    mask = 104;
                    break;
                case 5:
                    mask = 127;
                    break;
                default:
                    mask = 6;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
            index++;
        } while (index < chars.length);
        // Interning makes equal decoded strings share one instance.
        return new String(chars).intern();
    }

    @Override
    public Object execute(ExecutionEvent event) throws ExecutionException {
        IWorkbenchWindow window = WindowUtil.getWindow(event);
        // If the general confirmation is declined, the handler returns before reading the
        // selection, so nothing is deleted.
        if (!ConfirmationDialogs.confirm(window.getActivePage(), window.getShell())) {
            return null;
        }
        // Every element is cast to ModelEvent; another element type raises ClassCastException
        // here, outside the try block further down.
        List<ModelEvent> selected =
                ((List<?>) HandlerUtil.getCurrentStructuredSelection(event).toList()).stream()
                        .map(e -> (ModelEvent) e)
                        .collect(Collectors.toList());

        // A selection that contains the default tuning is rejected as a whole; the wording differs
        // between a multi-item selection and the default tuning alone.
        if (hasDefaultTuning(selected)) {
            final String message;
            if (selected.size() > 1) {
                message = MessageFormat.format(InstrumentsUiMessages.DeleteTuningHandler_deleteErrorMessageSelectionContainsDefaultTuning, separator);
            }
            else {
                message = MessageFormat.format(InstrumentsUiMessages.DeleteTuningHandler_deleteErrorMessageDefaultTuningSelected, separator);
            }
            MessageDialog.openError(window.getShell(), InstrumentsUiMessages.DeleteTuningHandler_deleteTuningDialogTitle, message);
            return null;
        }
        if (cannotDelete(selected, window)) {
            return null;
        }

        // Exactly one item gets the singular question; any other count gets the plural one.
        String message = (selected.size() == 1)
                ? InstrumentsUiMessages.DeleteTuningHandler_confirmDeleteSingleTuningMessage : InstrumentsUiMessages.DeleteTuningHandler_confirmDeleteSelectedTuningsMessage;

        if (!MessageDialog.open(MessageDialog.QUESTION, window.getShell(), InstrumentsUiMessages.DeleteTuningHandler_deleteTuningDialogTitle, message,
                SWT.SHEET)) {
            return null;
        }

        // selected instruments with an empty name are collected for clean-up
        final Set<TuningCategory> categories = new HashSet<>();

        // Any exception during deletion is logged and shown in one error dialog; items deleted
        // before the failure stay deleted and the clean-up step is skipped.
        try {
            for (ModelEvent item : selected) {
                item.delete();
                // The owning item is read after the event is deleted; only Instrument items with
                // an empty name are collected, and the set keeps each such item once even if
                // several deleted tunings share it.
                final GalleryItem2 category = item.getItem();
                if (category instanceof Instrument) {
                    if (category.getName().isEmpty()) {
                        categories.add(category);
                    }

                }
            }
            if (!categories.isEmpty()) {
                deleteInstruments(categories, window);
            }
        }
        catch (Exception e) {
            logger.error(InstrumentsUiMessages.DeleteTuningHandler_errorOccurredOnDeletion, e);
            ErrorDialogs.showError(window.getShell(), InstrumentsUiMessages.DeleteTuningHandler_errorOccurredOnDeletionMessage);
        }
        return null;
    }

    /**
     * Compares every selected item with the registry's current default tuning using equals; an
     * empty selection yields false.
     */
    private boolean hasDefaultTuning(final List<ModelEvent> selected) {
        final DefaultTuning defaultTuning = CategoryRegistry.getInstance().getDefaultTuning();
        return selected.stream().anyMatch(e -> e.equals(defaultTuning));
    }

    /**
     * Returns true when deletion must stop, after showing the reason; false lets execute go on to
     * its final question.
     */
    private boolean cannotDelete(List<ModelEvent> selected, IWorkbenchWindow window) {
        Map<ModelEvent, List<?>> entriesByTuning = new HashMap<>();
        // check fills entriesByTuning as a side output; its lists are counted and its keys listed
        // in the message below.
        IStatus status = TuningStatusChecker.check(selected, entriesByTuning);

        // A non-OK status is logged and shown as a generic error, taking precedence over whatever
        // the map holds.
        if (!status.isOK()) {
            logger.log(status);
            ErrorDialogs.showError(window.getShell(), InstrumentsUiMessages.DeleteTuningHandler_deleteTuningErrorMessage);
            return true;
        }
        // An empty map means no tuning is blocked, so deletion may proceed.
        if (entriesByTuning.isEmpty()) {
            return false;
        }
        // Sums the list sizes, so two tunings with 3 and 2 entries give 5; only the multi-tuning
        // message uses this total.
        int count = 0;
        for (List<?> entries : entriesByTuning.values()) {
            count += entries.size();
        }

        StringBuilder sb = new StringBuilder();
        for (ModelEvent model : entriesByTuning.keySet()) {
            // Each blocking tuning becomes one tab-indented line: its label, its item's name in
            // brackets, then the separator.
            sb.append('\t').append(model.getLabel()).append(' ').append('[').append(model.getItem().getName()).append(']').append(separator);
        }

        String message;
        if (entriesByTuning.size() > 1) {
            message = MessageFormat.format(InstrumentsUiMessages.DeleteTuningHandler_cannotDeleteTuningsStillInUseInMultipleDiagramsMessage, count, separator, sb.toString());
        }
        else {
            // With a single blocking tuning the count is left out of the message.
            message = MessageFormat.format(InstrumentsUiMessages.DeleteTuningHandler_cannotDeleteTuningsSillInUseInSingleDiagramMessage, separator, sb.toString());
        }
        MessageDialog.openError(window.getShell(), InstrumentsUiMessages.DeleteTuningHandler_deleteTuningDialogTitle, message);
        return true;
    }

    /**
     * Asks once for all given instruments; on yes, deletes each while remembering its parent
     * category, then passes those parents that are Instrument items with no children left to
     * deleteCategories. Declining skips both steps.
     */
    private void deleteInstruments(Set<TuningCategory> selected, IWorkbenchWindow window) throws Exception {
        final Set<GalleryItem2> categoryItems = new HashSet<>();
        // delete the instruments, then offer to clean up categories left without children
        if (confirmDeletion(selected, false, window)) {
            for (TuningCategory category : selected) {
                categoryItems.add(category.getCategory());
                category.delete();
            }

            final Set<TuningCategory> emptyCategories = new HashSet<>();
            for (GalleryItem2 category : categoryItems) {
                if (category instanceof Instrument && category.getChildren().isEmpty()) {
                    emptyCategories.add(category);
                }
            }
            if (!emptyCategories.isEmpty()) {
                deleteCategories(emptyCategories, window);
            }
        }
    }

    /**
     * Second-level clean-up behind its own question; declining leaves the empty categories in
     * place.
     */
    private void deleteCategories(Set<TuningCategory> selected, IWorkbenchWindow window) throws Exception {
        if (confirmDeletion(selected, true, window)) {
            for (TuningCategory category : selected) {
                category.delete();
            }
        }

    }

    /**
     * Builds and shows a yes/no question, with isCategory choosing the title and wording. A single
     * item is named directly; larger sets get a count and one separator-terminated name per
     * element. Every element is cast to InstrumentWizard to read its name, and callers pass only
     * non-empty sets.
     */
    private boolean confirmDeletion(Set<?> selected, boolean isCategory, IWorkbenchWindow window) {
        String title = isCategory ? InstrumentsUiMessages.DeleteTuningHandler_titleDeleteCategory : InstrumentsUiMessages.DeleteTuningHandler_titleDeleteInstrument;

        if (selected.size() == 1) {
            String message;
            if (isCategory) {
                // The set is copied to a list only to reach its single element.
                message = MessageFormat.format(InstrumentsUiMessages.DeleteTuningHandler_messageCleanUpInstrument, ((InstrumentWizard) new ArrayList<>(selected).get(0)).getName());
            }
            else {
                message = MessageFormat.format(InstrumentsUiMessages.DeleteTuningHandler_messageCleanupTuning, ((InstrumentWizard) new ArrayList<>(selected).get(0)).getName());
            }
            return MessageDialog.open(MessageDialog.QUESTION, window.getShell(), title, message, SWT.SHEET);
        }

        StringBuilder sb = new StringBuilder();
        for (Object i : selected) {
            sb.append(((InstrumentWizard) i).getName()).append(separator);
        }
        String message;
        if (isCategory) {
            message = MessageFormat.format(InstrumentsUiMessages.DeleteTuningHandler_messageCleanupCategories, selected.size(), separator, sb.toString());
        }
        else {
            message = MessageFormat.format(InstrumentsUiMessages.DeleteTuningHandler_messageCleanupInstruments, selected.size(), separator, sb.toString());
        }
        return MessageDialog.open(MessageDialog.QUESTION, window.getShell(), title, message, SWT.SHEET);
    }
}
