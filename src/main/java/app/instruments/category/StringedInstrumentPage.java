/*
 * Lets the user either pick an existing instrument from a grid filled from the current instrument
 * set or describe a new one by name and string count. The constructor derives the pre-selected
 * instrument and its set from the wizard model. createControl builds the widgets, attaches error
 * decorations, registers listeners, restores the initial selection and validates once. validate
 * shows a decoration per failing rule, reports the first error and, when moving on, hands the
 * resolved instrument to the next page.
 */
package app.instruments.category;

import app.main.common.PlatformFlags;
import app.main.common.wizard.BaseWizardPage;
import app.gallery.model.core.DefaultTuning;
import app.gallery.model.core.GalleryItem2;
import app.gallery.model.core.IndexedLibraryNode;
import app.gallery.model.core.InstrumentCategoryBuilder;
import app.gallery.model.core.InstrumentWizard;
import app.ui.instruments.InstrumentsUiMessages;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.IWizardContainer;
import org.eclipse.nebula.jface.gridviewer.GridTableViewer;
import org.eclipse.nebula.widgets.grid.GridColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;

/**
 * Wizard page that handles selection of a name and string count of a new instrument or of an existing instrument.
 *
 */
public class StringedInstrumentPage extends BaseWizardPage implements Listener {

	/**
	 * Bounds of the strings spinner, also passed as the two arguments of both out-of-range
	 * messages.
	 */
	private static final int maxStrings = 20;
	private static final int minStrings = 3;

	/**
	 * Grid input and the set a new instrument is created in; null when nothing was pre-selected
	 * and setInstrumentSet has not been called.
	 */
	private GalleryItem2 instrumentSet;

	/**
	 * Instrument to pre-select, fixed at construction; null starts the page in create-new mode.
	 */
	private final IndexedLibraryNode instrument;

	private Button addToExistingButton;
	private GridTableViewer instrumentViewer;
	private Button createNewButton;
	private Spinner stringsSpinner;
	private Text nameText;

	private ControlDecoration instrumentDecoration;
	private ControlDecoration stringsDecoration;
	private ControlDecoration nameDecoration;

	private static final String pageName = "";

	/**
	 * Creates the new page with given model.
	 *
	 * @param model
	 *            Model that is an {@link IndexedLibraryNode} to pre-select this node, a {@link DefaultTuning} whose
	 *            instrument is pre-selected, or any other object for no pre-selected instrument.
	 */
	public StringedInstrumentPage(InstrumentWizard model) {
		super(pageName, InstrumentsUiMessages.StringedInstrumentPage_title, null);
		setDescription(InstrumentsUiMessages.StringedInstrumentPage_description);

		// An IndexedLibraryNode model is itself the pre-selected instrument, a DefaultTuning
		// contributes its instrument, and anything else leaves none.
		if (model instanceof IndexedLibraryNode)
			instrument = (IndexedLibraryNode) model;
		else if (model instanceof DefaultTuning)
			instrument = ((DefaultTuning) model).getInstrument();
		else
			instrument = null;

		// The set comes only from the pre-selected instrument's item, so it stays null when there
		// is none.
		if (instrument != null)
			instrumentSet = instrument.getItem();

	}

	@Override
	public void createControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NONE);
		FormLayout layout = new FormLayout();
		layout.marginHeight = 5;
		layout.marginWidth = 5;
		layout.spacing = 5;
		container.setLayout(layout);

		// Widgets must exist before decorations attach to them, and restoreSelection must set the
		// radios before validate reads them; validate(true) also forwards a valid pre-selected
		// instrument to the next page.
		createInstrumentGroup(container);
		createDecorations();

		setControl(container);

		addListeners();
		restoreSelection();
		validate(true);
	}

	private void createInstrumentGroup(Composite container) {
		Group group = new Group(container, SWT.NONE);
		FormLayout layout = new FormLayout();
		layout.marginLeft = 5;
		layout.marginHeight = 5;
		group.setLayout(layout);
		group.setText(InstrumentsUiMessages.StringedInstrumentPage_labelInstrument);
		FormData fd = new FormData();
		fd.top = new FormAttachment(0, 4);
		fd.left = new FormAttachment(5);
		fd.right = new FormAttachment(95);
		group.setLayoutData(fd);

		addToExistingButton = new Button(group, SWT.RADIO);
		addToExistingButton.setText(InstrumentsUiMessages.StringedInstrumentPage_radioBtnAddToExisting);
		fd = new FormData();
		fd.top = new FormAttachment(0, 4);
		fd.left = new FormAttachment(0);
		addToExistingButton.setLayoutData(fd);

		// The grid sits under the add-to-existing radio, indented 20 pixels and fixed at 100
		// pixels high; its columns are string count first, then name.
		instrumentViewer = new GridTableViewer(group, SWT.BORDER | SWT.V_SCROLL);
		instrumentViewer.setLabelProvider(new TuningLabelProvider(this, null));
		instrumentViewer.setContentProvider(new SecondContentProvider(this, null));
		instrumentViewer.setComparator(new TuningViewerComparator(this));
		instrumentViewer.getGrid().setLinesVisible(false);
		instrumentViewer.getGrid().setHeaderVisible(true);
		instrumentViewer.getGrid().setFocusRenderer(null);
		GridColumn col = new GridColumn(instrumentViewer.getGrid(), SWT.LEFT);
		col.setText(InstrumentsUiMessages.StringedInstrumentPage_columnStrings);
		col.setWidth(50);
		col = new GridColumn(instrumentViewer.getGrid(), SWT.LEFT);
		col.setText(InstrumentsUiMessages.StringedInstrumentPage_columnName);
		col.setWidth(350);
		fd = new FormData();
		fd.top = new FormAttachment(addToExistingButton);
		fd.left = new FormAttachment(0, 20);
		fd.right = new FormAttachment(95);
		fd.height = 100;
		instrumentViewer.getGrid().setLayoutData(fd);

		createNewButton = new Button(group, SWT.RADIO);
		createNewButton.setText(InstrumentsUiMessages.StringedInstrumentPage_radioBtnCreateNewInstrument);
		fd = new FormData();
		fd.top = new FormAttachment(instrumentViewer.getGrid(), 6);
		fd.left = new FormAttachment(0);
		createNewButton.setLayoutData(fd);

		Label lbl = new Label(group, SWT.NONE);
		lbl.setText(InstrumentsUiMessages.StringedInstrumentPage_labelStrings);
		fd = new FormData();
		fd.top = new FormAttachment(createNewButton, 8);
		fd.left = new FormAttachment(0, 22);
		lbl.setLayoutData(fd);

		// Range 3 to 20 with a two-digit text limit, enough for the largest value; page increment
		// steps by 3.
		stringsSpinner = new Spinner(group, SWT.BORDER);
		stringsSpinner.setMinimum(minStrings);
		stringsSpinner.setMaximum(maxStrings);
		stringsSpinner.setDigits(0);
		stringsSpinner.setIncrement(1);
		stringsSpinner.setPageIncrement(3);
		stringsSpinner.setTextLimit(2);
		fd = new FormData();
		fd.top = new FormAttachment(lbl, 0, SWT.CENTER);
		fd.left = new FormAttachment(lbl);
		fd.width = PlatformFlags.isWideLayout ? 40 : 25;
		stringsSpinner.setLayoutData(fd);

		Label nameLbl = new Label(group, SWT.NONE);
		nameLbl.setText(InstrumentsUiMessages.StringedInstrumentPage_labelName);
		fd = new FormData();
		fd.top = new FormAttachment(stringsSpinner, 0, SWT.CENTER);
		fd.left = new FormAttachment(stringsSpinner, 15);
		nameLbl.setLayoutData(fd);

		nameText = new Text(group, SWT.SINGLE | SWT.BORDER);
		fd = new FormData();
		fd.top = new FormAttachment(nameLbl, 0, SWT.CENTER);
		fd.left = new FormAttachment(nameLbl, 17);
		fd.right = new FormAttachment(95);
		nameText.setLayoutData(fd);
	}

	/**
	 * The input is set before selecting so the pre-selected instrument can be found and revealed;
	 * with no instrument, create-new is checked and focus goes to the name field.
	 */
	private void restoreSelection() {
		instrumentViewer.setInput(instrumentSet);
		if (instrument != null) {
			addToExistingButton.setSelection(true);
			instrumentViewer.setSelection(new StructuredSelection(instrument), true);
		} else {
			createNewButton.setSelection(true);
			nameText.setFocus();
		}
	}

	private void createDecorations() {
		instrumentDecoration = createDecoration(instrumentViewer.getGrid(),
				InstrumentsUiMessages.StringedInstrumentPage_anInstrumentMustBeSelected);
		stringsDecoration = createDecoration(stringsSpinner,
				MessageFormat.format(InstrumentsUiMessages.StringedInstrumentPage_numberOfStringMustBeBetween,
						minStrings, maxStrings));
		nameDecoration = createDecoration(nameText,
				InstrumentsUiMessages.StringedInstrumentPage_nameMustBeSpecifiedForNewInstrument);
	}

	/**
	 * Radios, spinner and name text share this page's handleEvent; grid selection goes through a
	 * separate SecondPageSelectionListener.
	 */
	private void addListeners() {
		addToExistingButton.addListener(SWT.Selection, this);
		createNewButton.addListener(SWT.Selection, this);
		stringsSpinner.addListener(SWT.Selection, this);
		nameText.addListener(SWT.Modify, this);
		instrumentViewer.getGrid().addSelectionListener(new SecondPageSelectionListener(this));
	}

	@Override
	public void handleEvent(Event event) {
		setPageComplete(isPageValid());
	}

	private int getStringCount() {
		return stringsSpinner.getSelection();
	}

	/**
	 * Returns false only if reading the spinner value throws NumberFormatException.
	 */
	private boolean hasValidStringCount() {
		try {
			getStringCount();
		} catch (NumberFormatException exc) {
			return false;
		}

		return true;
	}

	@Override
	protected boolean validate(boolean moveNext) {
		List<String> errors = new ArrayList<>();
		if (addToExistingButton.getSelection() && instrumentViewer.getSelection().isEmpty()) {
			instrumentDecoration.show();
			errors.add(InstrumentsUiMessages.StringedInstrumentPage_addToExistingChosenButNoInstrumentSelected);
		} else
			instrumentDecoration.hide();

		if (createNewButton.getSelection() && nameText.getText().length() == 0) {
			nameDecoration.show();
			errors.add(InstrumentsUiMessages.StringedInstrumentPage_noNameForNewInstrument);
		} else
			nameDecoration.hide();

		if (!hasValidStringCount()) {
			stringsDecoration.show();
			errors.add(MessageFormat.format(InstrumentsUiMessages.StringedInstrumentPage_numberOfStringsNotValid,
					minStrings, maxStrings));
		} else
			stringsDecoration.hide();

		// The instrument is resolved only when no rule failed; in create-new mode this builds a
		// new instrument on each such call.
		IndexedLibraryNode node = null;
		if (errors.isEmpty())
			node = resolveInstrument();

		setErrorMessage(errors.isEmpty() ? null : errors.get(0));
		setPageComplete(errors.isEmpty());

		// The cast requires the next page to be an InstrumentWizardPage; it receives the node only
		// on a move-forward call.
		if (moveNext && errors.isEmpty() && node != null)
			((InstrumentWizardPage) getNextPage()).setInstrument(node);

		return errors.isEmpty();
	}

	/**
	 * @return Selected or newly created instrument.
	 */
	public IndexedLibraryNode resolveInstrument() {
		// In add-to-existing mode the first selected grid element is returned, or null if none is
		// selected; otherwise a fresh instrument is built from the name text, spinner count and
		// current set.
		if (addToExistingButton.getSelection()) {
			return (IndexedLibraryNode) ((StructuredSelection) instrumentViewer.getSelection()).getFirstElement();
		}

		return new InstrumentCategoryBuilder().createInstrument(nameText.getText(), getStringCount(), instrumentSet,
				getInstrumentImage());
	}

	private Image getInstrumentImage() {
		// new instruments get no image
		return null;
	}

	/**
	 * Before createControl only the field is stored, and restoreSelection later feeds it to the
	 * grid; afterwards the grid input is replaced and the whole page is laid out again.
	 */
	void setInstrumentSet(GalleryItem2 set) {
		this.instrumentSet = set;
		if (isControlCreated()) {
			instrumentViewer.setInput(this.instrumentSet);
			((Composite) getControl()).layout(true, true);
		}
	}

	/**
	 * Static package-level accessors expose the page's private radios, wizard container and
	 * validity to other classes in this package.
	 */
	static Button getAddToExistingButton(StringedInstrumentPage page) {
		return page.addToExistingButton;
	}

	static Button getCreateNewButton(StringedInstrumentPage page) {
		return page.createNewButton;
	}

	static IWizardContainer getWizardContainer(StringedInstrumentPage page) {
		return page.getContainer();
	}

	static boolean isValid(StringedInstrumentPage page) {
		return page.isPageValid();
	}

}
