/*
 * Provides a wizard page where the user either picks an existing instrument category from a
 * sortable grid or types a name for a new one, chosen by two radio buttons. createControl builds
 * the widgets, attaches this page as the listener for their selection and text events, applies the
 * initial choice and then runs validate once. validate shows field decorations and the first error
 * message, sets page completion and, when asked and valid, hands the chosen category to the next
 * page. getSelectedCategory returns either the grid's first selected element or a freshly built
 * category from the typed name.
 */
package app.instruments.category;

import app.main.common.wizard.BaseWizardPage;
import app.gallery.model.core.CategoryRegistry;
import app.gallery.model.core.GalleryItem2;
import app.gallery.model.core.InstrumentCategoryBuilder;
import app.ui.instruments.InstrumentsUiMessages;
import app.gallery.view.ItemLabelProvider;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.jface.wizard.IWizardContainer;
import org.eclipse.nebula.jface.gridviewer.GridTableViewer;
import org.eclipse.nebula.jface.gridviewer.GridViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

public class StringedInstrumentCategoryPage extends BaseWizardPage implements Listener {
	private final static String pageName = "";

	private Button addToExistingButton;
	private GridTableViewer categoryViewer;
	private Button createNewButton;
	private Text categoryNameText;

	private ControlDecoration categoryDecoration;
	private ControlDecoration nameDecoration;

	/**
	 * Category to preselect; when null the page starts in create-new mode with the name field
	 * focused.
	 */
	private final GalleryItem2 selectedCategory;

	public StringedInstrumentCategoryPage(GalleryItem2 selectedCategory) {
		super(pageName, InstrumentsUiMessages.StringedInstrumentCategoryPage_title, null);
		setDescription(InstrumentsUiMessages.StringedInstrumentCategoryPage_description);
		this.selectedCategory = selectedCategory;
	}

	@Override
	public void createControl(Composite parent) {
		final Composite topLevelComposite = new Composite(parent, SWT.NONE);
		final FormLayout topLevelLayout = new FormLayout();
		topLevelLayout.marginHeight = 5;
		topLevelLayout.marginWidth = 5;
		topLevelLayout.spacing = 5;
		topLevelComposite.setLayout(topLevelLayout);

		// Decorations are created after the group because they attach to the grid and text widgets
		// it builds.
		createCategoryGroup(topLevelComposite);
		createValidationDecorations();
		setControl(topLevelComposite);
		// Listeners are attached before the initial selection; SWT's Button.setSelection raises no
		// Selection event, so the explicit validate call below is what sets the starting error
		// state and completion.
		attachListeners();

		initializeSelection();
		validate(true);
	}

	private void createCategoryGroup(Composite topLevelComposite) {
		final Group categoryGroup = new Group(topLevelComposite, SWT.NONE);
		FormLayout categoryLayout = new FormLayout();
		categoryLayout.marginLeft= 5;
		categoryLayout.marginHeight = 5;
		categoryGroup.setLayout(categoryLayout);
		
		categoryGroup.setText(InstrumentsUiMessages.StringedInstrumentCategoryPage_labelCategory);

		// Percent-only attachments are fractions of the parent: the group spans from 5% to 95% of
		// the page width.
		FormData fd = new FormData();
		fd.top = new FormAttachment(0,4);
		fd.left = new FormAttachment(5);
		fd.right = new FormAttachment(95);
		categoryGroup.setLayoutData(fd);

		addToExistingButton = new Button(categoryGroup, SWT.RADIO);
		addToExistingButton.setText(InstrumentsUiMessages.StringedInstrumentCategoryPage_radioBtnAddToExisting);
		fd = new FormData();
		fd.top = new FormAttachment(0, 4);
		fd.left = new FormAttachment(0, 0);
		addToExistingButton.setLayoutData(fd);

		final int columnStyle = SWT.LEFT;

		categoryViewer = new GridTableViewer(categoryGroup, SWT.BORDER | SWT.V_SCROLL);
		categoryViewer.setContentProvider(new TuningContentProvider(this, null));
		categoryViewer.setComparator(new ViewerComparator());
		categoryViewer.getGrid().setLinesVisible(false);
		categoryViewer.getGrid().setFocusRenderer(null);

		GridViewerColumn column = new GridViewerColumn(categoryViewer, columnStyle);
		column.getColumn().setText(InstrumentsUiMessages.StringedInstrumentCategoryPage_columnCategory);
		column.getColumn().setWidth(165);
		// Second column has a width but no header text.
		column = new GridViewerColumn(categoryViewer, columnStyle );
		column.getColumn().setWidth(100);

		categoryViewer.setLabelProvider(new ItemLabelProvider());
		categoryViewer.setInput(CategoryRegistry.getCategories());

		fd  =new FormData();
		fd.top = new FormAttachment(addToExistingButton);
		// The grid is indented 20 pixels so it sits under the radio label it belongs to.
		fd.left = new FormAttachment(0, 20);
		fd.right = new FormAttachment(95);
		fd.height = 155;
		categoryViewer.getGrid().setLayoutData(fd);

		createNewButton = new Button(categoryGroup, SWT.RADIO);
		createNewButton.setText(InstrumentsUiMessages.StringedInstrumentCategoryPage_radioBtnCreateNewCategory);
		fd = new FormData();
		fd.top = new FormAttachment(categoryViewer.getGrid(), 6);
		fd.left = new FormAttachment(0);
		createNewButton.setLayoutData(fd);

		final Label categoryNameLabel = new Label(categoryGroup, SWT.NONE);
		categoryNameLabel.setText(InstrumentsUiMessages.StringedInstrumentCategoryPage_labelCategoryName);
		fd = new FormData();
		fd.top = new FormAttachment(createNewButton, 8);
		fd.left = new FormAttachment(6);
		categoryNameLabel.setLayoutData(fd);

		categoryNameText = new Text(categoryGroup, SWT.SINGLE|SWT.BORDER);
		fd = new FormData();
		// SWT.CENTER aligns the text's vertical centre with the label, and its right edge stops at
		// 70% of the group width.
		fd.top = new FormAttachment(categoryNameLabel, 0, SWT.CENTER);
		fd.left = new FormAttachment(categoryNameLabel, 17);
		fd.right = new FormAttachment(70);
		categoryNameText.setLayoutData(fd);
	}

	private void initializeSelection() {
		if (selectedCategory != null) {
			addToExistingButton.setSelection(true);
			categoryViewer.setSelection(new StructuredSelection(selectedCategory), true);
			// Revealing is deferred until the event loop runs so the grid has been laid out; the
			// disposal check covers the wizard closing before the runnable executes.
			Display.getDefault().asyncExec(() -> {
				if (categoryViewer.getControl()!= null && !categoryViewer.getControl().isDisposed())
					categoryViewer.reveal(selectedCategory);
			});

		} else {
			createNewButton.setSelection(true);
			categoryNameText.setFocus();
		}
	}
	
	private void createValidationDecorations() {
		categoryDecoration = createDecoration(categoryViewer.getGrid(), InstrumentsUiMessages.StringedInstrumentCategoryPage_categoryMustBeSelected);
		nameDecoration = createDecoration(categoryNameText, InstrumentsUiMessages.StringedInstrumentCategoryPage_nameMustBeSpecfiedForCategory);
	}

	private void attachListeners() {
		addToExistingButton.addListener(SWT.Selection, this);
		categoryViewer.getGrid().addListener(SWT.Selection, this);
		createNewButton.addListener(SWT.Selection, this);
		categoryNameText.addListener(SWT.Modify,  this);
		categoryViewer.getGrid().addSelectionListener(new PageSelectionListener(this));
	}

	@Override
	public void handleEvent(Event event) {
		setPageComplete(isPageValid());
	}

	/**
	 * Collects one message per failing mode, so at most one is added because only one radio can be
	 * on; with none the page is complete. Passing true also forwards the choice to the next page.
	 */
	protected boolean validate(boolean moveNext) {
		List<String> errorMessages = new ArrayList<>();

		if (addToExistingButton.getSelection() && categoryViewer.getSelection().isEmpty()) {
			categoryDecoration.show();
			errorMessages.add(InstrumentsUiMessages.StringedInstrumentCategoryPage_noExistingCategorySelected);
		} else categoryDecoration.hide();

		if (createNewButton.getSelection() && categoryNameText.getText().length() == 0) {
			nameDecoration.show();
			errorMessages.add(InstrumentsUiMessages.StringedInstrumentCategoryPage_noCategoryNameSpecified);
		} else nameDecoration.hide();

		// The category is built only when valid, so an empty name never produces a new category
		// object and an empty selection is never read.
		final GalleryItem2 selectedCategory = errorMessages.isEmpty() ? getSelectedCategory() : null;

		setErrorMessage(errorMessages.isEmpty() ? null : errorMessages.get(0));
		setPageComplete(errorMessages.isEmpty());

		// The next page is cast to StringedInstrumentPage, so this page must be followed by one of
		// that type whenever validate runs with true.
		if (moveNext) {
			if (errorMessages.isEmpty() && selectedCategory != null) {
				((StringedInstrumentPage) getNextPage()).setInstrumentSet(selectedCategory);
			}
		}

		return errorMessages.isEmpty();
	}

	private Image getCategoryImage() {
		return null;
	}

	/**
	 * In create-new mode each call builds a new category object from the current text under
	 * GalleryItem2.ROOT; callers comparing results get distinct instances. In add-to-existing mode
	 * an empty selection yields null.
	 */
	public GalleryItem2 getSelectedCategory() {
		return addToExistingButton.getSelection() ?
			(GalleryItem2) ((StructuredSelection)categoryViewer.getSelection()).getFirstElement() :
			new InstrumentCategoryBuilder().createCategory(categoryNameText.getText(), getCategoryImage(), GalleryItem2.ROOT, 12);
	}

	/**
	 * Package-private static accessors let other classes in this package reach the page's radio
	 * buttons, wizard container and validity check without widening the page's own API.
	 */
	static Button getAddToExistingButton(StringedInstrumentCategoryPage page) {
		return page.addToExistingButton;
	}

	static Button getCreateNewButton(StringedInstrumentCategoryPage page) {
		return page.createNewButton;
	}

	static IWizardContainer getWizardContainer(StringedInstrumentCategoryPage page) {
		return page.getContainer();
	}

	static boolean isInputValid(StringedInstrumentCategoryPage page) {
		return page.isPageValid();
	}
}
