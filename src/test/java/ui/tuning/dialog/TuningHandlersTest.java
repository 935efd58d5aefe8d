/*
 * Runs the tuning command handlers directly on hand-built execution events, over a fresh data
 * folder per test. Each dialog a handler opens is worked by takeSteps, a repeating display timer.
 * It takes the queued steps in order, and for each one finds a button by its caption or a text by
 * its content in any open shell, then presses it or retypes it. close fails the test if a step was
 * never taken. entry writes .entry files under the data folder, which put tunings in use for the
 * delete and edit handlers and for TuningStatusChecker.
 */
package ui.tuning.dialog;

import static org.junit.jupiter.api.Assertions.*;

import app.gallery.model.core.CategoryRegistry;
import app.gallery.model.core.ModelEvent;
import app.suite.entries.TuningSource;
import app.ui.instruments.InstrumentsUiMessages;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.expressions.EvaluationContext;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.*;
import org.eclipse.ui.*;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class TuningHandlersTest {
    // dialog steps: a button to press, or "old=new" for a text
    private static final Deque<String> steps = new ArrayDeque<>();

    private final Display display = Display.getDefault();
    /**
     * One shell per test, given to the handlers as the window's shell and disposed in close.
     */
    private final Shell shell = new Shell(display);
    @TempDir
    Path tmp;
    private CategoryRegistry registry;

    @BeforeEach
    void openData() {
        steps.clear();
        System.setProperty("app.gallery.data", tmp.toString());
        CategoryRegistry.reset();
        registry = CategoryRegistry.getInstance();
    }

    @AfterEach
    void close() {
        shell.dispose();
        CategoryRegistry.reset();
        // Asserted last, so the shell and registry are cleaned up even when steps remain.
        assertEquals("[]", steps.toString(), "dialog steps not taken");
    }

    @Test
    void deleteRefusesTheDefaultTuning() throws Exception {
        // Deleting a selection that includes the default tuning only shows a message, acknowledged
        // with OK.
        steps.add("OK");
        new DeleteTuningHandler().execute(event(registry.getDefaultTuning(), registry.getModel(3)));
        CategoryRegistry.reset();
        assertNotNull(CategoryRegistry.getInstance().getModel(1));
    }

    @Test
    void deleteRefusesATuningAnEntryUses() throws Exception {
        // An entry file naming tuning 2 puts that tuning in use.
        entry("song", "tuning=2");
        steps.add("OK");
        new DeleteTuningHandler().execute(event(registry.getModel(2)));
        assertNotNull(registry.getModel(2));
    }

    @Test
    void deleteRemovesAFreeTuning() throws Exception {
        // A free tuning is deleted once the confirmation is answered Yes.
        steps.add("Yes");
        new DeleteTuningHandler().execute(event(registry.getModel(3)));
        CategoryRegistry.reset();
        assertNull(CategoryRegistry.getInstance().getModel(3));
    }

    @Test
    void editRenamesTheTuningAndRewritesItsEntry() throws Exception {
        Path song = entry("song", "tuning=2");
        // Finds the text showing Drop D and types Drop C, then presses Apply, the finish label
        // that event passes to the handler.
        steps.addAll(List.of("Drop D=Drop C", "Apply"));
        new EditTuningByParameterHandler().execute(event(registry.getModel(2)));
        // The entry keeps its tuning id and gains the new name and the tuning's notes, which stay
        // unchanged.
        assertTrue(Files.readAllLines(song).containsAll(List.of("tuning=2", "name=Drop C", "notes=D2 A2 D3 G3 B3 E4")));
        CategoryRegistry.reset();
        assertEquals("Drop C", CategoryRegistry.getInstance().getModel(2).getName());
    }

    @Test
    void finishWithNothingChangedChangesNothing() throws Exception {
        Path song = entry("song", "tuning=2");
        steps.add("Apply");
        new EditTuningByParameterHandler().execute(event(registry.getModel(2)));
        // With nothing changed, the entry file stays exactly as written, with no name or notes
        // lines added.
        assertEquals("tuning=2", Files.readString(song));
        CategoryRegistry.reset();
        assertEquals("Drop D", CategoryRegistry.getInstance().getModel(2).getName());
    }

    @Test
    void createShowsAReadOnlyTuning() throws Exception {
        // The counter is static and shared across the run, so the test compares it with its value
        // before the call rather than with a fixed number.
        int count = TuningStatusChecker.getCount();
        // Model 5 is read-only, so the handler shows a dialog that is only closed.
        steps.add(InstrumentsUiMessages.ViewTuningHandler_closeButton);
        new CreateTuningHandler().execute(event(registry.getModel(5)));
        assertEquals(count + 1, TuningStatusChecker.getCount());
    }

    @Test
    void setActiveMakesTheSelectedTuningActive() throws Exception {
        // No step is queued, because setting the active tuning opens no dialog.
        new SetActiveTuningHandler().execute(event(registry.getModel(3)));
        CategoryRegistry.reset();
        assertEquals(3, CategoryRegistry.getInstance().getActive().getId());
    }

    @Test
    void checkerFindsTheEntriesOfUsedTuningsAndFailsOnAnUnreadableOne() throws Exception {
        Path song = entry("song", "tuning=2");
        ModelEvent used = (ModelEvent) registry.getModel(2);
        Map<ModelEvent, List<?>> entries = new HashMap<>();
        // Only tuning 2 has an entry, so tuning 3 is left out of the map.
        assertTrue(TuningStatusChecker.check(List.of(used, (ModelEvent) registry.getModel(3)), entries).isOK());
        assertEquals(List.of(used), List.copyOf(entries.keySet()));
        assertEquals(song, ((TuningSource) entries.get(used).get(0)).getPath());
        // An entry whose tuning is not a number cannot be read, so check returns ERROR under the
        // gallery plugin id.
        entry("broken", "tuning=x");
        IStatus status = TuningStatusChecker.check(List.of(used), new HashMap<>());
        assertEquals(IStatus.ERROR, status.getSeverity());
        assertEquals("app.gallery", status.getPlugin());
    }

    private Path entry(String name, String text) throws IOException {
        // Creates the entries folder on first use and gives the file the .entry suffix, the only
        // files that check reads.
        return Files.writeString(Files.createDirectories(tmp.resolve("entries")).resolve(name + ".entry"), text);
    }

    // the event the workbench hands a handler, with a stand-in window holding a real shell; starts the steps
    private ExecutionEvent event(Object... selected) {
        // The selection is the context's default variable and its current selection, and the
        // site's provider returns it too, so a handler finds it whichever way it looks.
        StructuredSelection selection = new StructuredSelection(selected);
        EvaluationContext context = new EvaluationContext(null, selection);
        context.addVariable(ISources.ACTIVE_WORKBENCH_WINDOW_NAME, stub(IWorkbenchWindow.class, "getShell", shell,
                "getActivePage", stub(IWorkbenchPage.class, "saveAllEditors", true)));
        context.addVariable(ISources.ACTIVE_CURRENT_SELECTION_NAME, selection);
        context.addVariable(ISources.ACTIVE_SITE_NAME, stub(IWorkbenchSite.class, "getSelectionProvider",
                stub(ISelectionProvider.class, "getSelection", selection)));
        // The timer must start before execute is called, because a handler's dialog blocks inside
        // execute and only the timer can answer it.
        takeSteps();
        // This finish label parameter is why the edit dialogs show an Apply button.
        return new ExecutionEvent(null, Map.of("app.gallery.commands.editTuning.finishLabel", "Apply"), null, context);
    }

    private static Object stub(Class<?> type, Object... answers) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            // answers alternates method names and results: a listed method returns the value after
            // its name, and any other returns null; for example getShell on the window proxy
            // returns shell.
            int i = List.of(answers).indexOf(method.getName());
            return i < 0 ? null : answers[i + 1];
        });
    }

    private void takeSteps() {
        display.timerExec(50, () -> {
            if (steps.isEmpty()) {
                return;
            }
            // A step of the form "old=new" splits into the text to find and the text to type; a
            // button name gives a single part.
            String[] step = steps.peek().split("=");
            for (Shell open : display.getShells()) {
                Control control = find(open, step[0]);
                if (control != null) {
                    // Removes the step and schedules the next timer before acting, because
                    // pressing a button can open a dialog that blocks, and the steps that follow
                    // must still run.
                    steps.poll();
                    takeSteps();
                    if (control instanceof Text) {
                        ((Text) control).setText(step[1]);
                    } else {
                        control.notifyListeners(SWT.Selection, new Event());
                    }
                    return;
                }
            }
            // Nothing matched yet, so the same step is tried again in 50 ms.
            takeSteps();
        });
    }

    private static Control find(Control control, String text) {
        // Mnemonic ampersands are dropped, so a button captioned "&Yes" matches the step "Yes".
        if (control instanceof Button && text.equals(((Button) control).getText().replace("&", ""))
                || control instanceof Text && text.equals(((Text) control).getText())) {
            return control;
        }
        // A control that is not a Composite gets an empty array, so one loop serves both cases.
        for (Control child : control instanceof Composite ? ((Composite) control).getChildren() : new Control[0]) {
            Control found = find(child, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
