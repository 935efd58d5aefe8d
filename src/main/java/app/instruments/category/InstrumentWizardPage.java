package app.instruments.category;

import app.gallery.model.core.DefaultTuning;
import app.gallery.model.core.IndexedLibraryNode;
import app.ui.instruments.InstrumentsUiMessages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.draw2d.FigureCanvas;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Wizard page that shows one tuning on its instrument: the tuning's name, and the instrument drawn with each
 * string's note above it. In view mode nothing is editable.
 */
public class InstrumentWizardPage extends WizardPage {

	private final DefaultTuning tuning;
	private final boolean editable;
	private List<String> notes;

	private Text nameText;
	private FigureCanvas notesCanvas;
	private final InstrumentFigure figure = new InstrumentFigure();
	private final List<Composite> tuningLabels = new ArrayList<>();

	/**
	 * Creates the page of a tuning; with a null tuning, the page of a new tuning, whose strings are given by
	 * {@link #setInstrument(IndexedLibraryNode)}.
	 */
	public InstrumentWizardPage(DefaultTuning tuning, boolean editable) {
		// The page name is empty. A new tuning has no title until setInstrument().
		super("", tuning == null ? null : tuning.getLabel(), null);
		this.tuning = tuning;
		this.editable = editable;
		// A copy, so edits do not reach the tuning.
		notes = tuning == null ? new ArrayList<>() : new ArrayList<>(tuning.getNotes());
	}

	@Override
	public void createControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NONE);
		container.setLayout(new GridLayout(2, false));

		new Label(container, SWT.NONE).setText(InstrumentsUiMessages.StringedInstrumentPage_labelName);
		// In view mode the name can be read but not typed into.
		nameText = new Text(container, SWT.SINGLE | SWT.BORDER | (editable ? SWT.NONE : SWT.READ_ONLY));
		nameText.setText(tuning == null ? "" : tuning.getName());
		nameText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		nameText.addListener(SWT.Modify, e -> updatePageComplete());

		TuningLightweightSystem system = new TuningLightweightSystem();
		notesCanvas = new FigureCanvas(container, system);
		notesCanvas.setContents(figure);
		notesCanvas.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
		system.getUpdateManager().addUpdateListener(new FigureUpdateListener(this, null));
		notesCanvas.getHorizontalBar().addSelectionListener(new SelectionAdapter2(this));

		setControl(container);
		// Runs after setControl(), so isControlCreated() is true from here on.
		createNotes();
	}

	private void createNotes() {
		// The fields of the previous instrument are disposed before the new ones are built.
		tuningLabels.forEach(Composite::dispose);
		tuningLabels.clear();
		for (int i = 0; i < notes.size(); i++) {
			Composite noteContainer = new Composite(notesCanvas, SWT.NONE);
			noteContainer.setLayout(new RowLayout());
			if (editable) {
				Text text = new Text(noteContainer, SWT.BORDER | SWT.CENTER);
				text.setLayoutData(new RowData(30, SWT.DEFAULT));
				text.setText(notes.get(i));
				// The lambda needs a fixed index, so each field writes only its own string's note.
				int string = i;
				text.addListener(SWT.Modify, e -> {
					notes.set(string, text.getText());
					updatePageComplete();
				});
			} else {
				new Label(noteContainer, SWT.CENTER).setText(notes.get(i));
			}
			tuningLabels.add(noteContainer);
		}
		// The figure always draws as many strings as there are notes.
		figure.setStrings(notes.size());
		handleSelection(this);
		updatePageComplete();
	}

	private void updatePageComplete() {
		// Complete when the name is not blank and each note is one run of non-space characters.
		// "E2" passes; "" and "E 2" fail. This keeps each note intact through the space-joined
		// storage. With no notes, only the name counts.
		setPageComplete(!getName().isBlank() && notes.stream().allMatch(note -> note.matches("\\S+")));
	}

	/**
	 * Shows the strings of the given instrument, with no notes yet.
	 */
	public void setInstrument(IndexedLibraryNode instrument) {
		setTitle(instrument.getName());
		// The previous notes are dropped, and the empty ones keep the page incomplete until every
		// string has a note.
		notes = new ArrayList<>(Collections.nCopies(instrument.getStringCount(), ""));
		// Before createControl(), the fields are built there instead.
		if (isControlCreated()) {
			createNotes();
		}
	}

	public DefaultTuning getTuning() {
		return tuning;
	}

	/**
	 * @return the tuning's name as edited
	 */
	@Override
	public String getName() {
		// Replaces the page name with the typed text. Valid only after createControl().
		return nameText.getText();
	}

	/**
	 * @return the notes as edited, one per string
	 */
	public List<String> getNotes() {
		// The live list, changed in place by the note fields.
		return notes;
	}

	// the program always runs active, never in testing mode
	static boolean isActive() {
		return true;
	}

	static boolean isTesting() {
		return false;
	}

	static InstrumentFigure getFigure(InstrumentWizardPage page) {
		return page.figure;
	}

	static List<Composite> getTuningLabels(InstrumentWizardPage page) {
		return page.tuningLabels;
	}

	static FigureCanvas getNotesCanvas(InstrumentWizardPage page) {
		return page.notesCanvas;
	}

	static void handleSelection(InstrumentWizardPage page) {
		// a new listener has no bounds yet, so it lines up every note with the scrolled drawing
		new FigureUpdateListener(page, null).notifyPainting(null, null);
	}
}
