package app.instruments.category;

import app.studio.common.ConfirmationDialogs;
import app.studio.common.Logger;
import app.studio.common.dialogs.ErrorDialogs;
import app.gallery.model.core.DefaultTuning;
import app.gallery.model.core.ModelEvent;
import app.ui.instruments.InstrumentsUiMessages;
import app.gallery.view.GalleryPlugin;
import ui.tuning.dialog.TuningStatusChecker;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPage;

/**
 * A wizard class for editing tuning information for a single Tuning or for multiple Tunings iteratively.
 */
public class EditTuningWizard extends Wizard {
    private static final Logger logger;

    private final IWorkbenchPage page;
    private List<InstrumentWizardPage> pages;
    private List<? extends DefaultTuning> models;

    private String title;
    private boolean allEditable;
    private static final String imageId;

    static {
        // the image path is stored XOR-encoded
        char[] chars = "^~\025\033@Y*^g\030\024]Y)Bs\023\033T)*^gT\005]\021".toCharArray();
        int index = 0;
        do {
            int key;
            switch (index % 7) {
                case 0:
                    key = 111;
                    break;
                case 1:
                    key = 69;
                    break;
                case 2:
                    key = 34;
                    break;
                case 3:
                    key = 45;
                    break;
                case 4:
                    key = 107;
                    break;
                case 5:
                    key = 46;
                    break;
                default:
                    key = 5;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (88 ^ key));
            index++;
        } while (index < chars.length);
        imageId = new String(chars).intern();
        logger = new Logger(GalleryPlugin.class);
    }

    /**
     * Creates a new EditTuningWizard with no models.
     *
     * @param page - the workbench page
     */
    public EditTuningWizard(final IWorkbenchPage page) {
        this.page = page;
    }

    /**
     * Sets the Tunings used to populate the wizard.
     *
     * @param models
     *            the tunings that provide data for display and/or editing.
     */
    public void initModels(List<? extends DefaultTuning> models) {
        this.models = models;
        allEditable = models.stream().allMatch(ModelEvent.class::isInstance);
        setWindowTitle(allEditable ? InstrumentsUiMessages.EditTuningWizard_editTuningWindowTitle
                : InstrumentsUiMessages.EditTuningWizard_viewTuningWindowTitle);
        setDefaultPageImageDescriptor(
                GalleryPlugin.imageDescriptorFromPlugin(GalleryPlugin.getPluginId(), imageId));
    }

    /**
     * Creates the dialog that shows the given wizard.
     */
    public WizardDialog createDialog(final Shell shell, EditTuningWizard tuningWizard) {
        return new EditTuningWizardDialog(this, shell, tuningWizard);
    }

    /**
     * Sets the title given to every page of this wizard.
     */
    public void setTitle(final String title) {
        this.title = title;
    }

    /*
     * (non-Javadoc)
     *
     * @see org.eclipse.jface.wizard.Wizard#addPages()
     */
    @Override
    public void addPages() {

        pages = models.stream().map(
                t -> new InstrumentWizardPage(t, allEditable))
                .collect(Collectors.toList());
        pages.forEach(p -> {
            if (title != null) {
                p.setTitle(title);
            }
            addPage(p);
        });
    }

    /*
     * (non-Javadoc)
     *
     * @see org.eclipse.jface.wizard.Wizard#performFinish()
     */
    @Override
    public boolean performFinish() {

        boolean active = InstrumentWizardPage.isActive();
        /*
         * Just return a success value when in view mode
         */
        if (!allEditable) {
            return true;
        }

        /*
         * Ask the user for confirmation; return 'false' when the user has cancelled.
         */

        if (!ConfirmationDialogs.confirm(page, getShell())) {
            return false;
        }

        boolean status = true; // update success

        // when not active the first page, if there is one, is taken without checking hasNext()
        boolean skipCheck = !active && !pages.isEmpty();
        for (Iterator<InstrumentWizardPage> iter = pages.iterator(); skipCheck || iter.hasNext(); skipCheck = false) {
            InstrumentWizardPage page = iter.next();
            ModelEvent model = (ModelEvent) page.getTuning();
            HashMap<ModelEvent, List<?>> entriesByModel = new HashMap<>();
            IStatus readStatus = TuningStatusChecker.check(
                    Collections.singleton(model), entriesByModel);
            if (!readStatus.isOK()) {
                logger.log(readStatus);
                ErrorDialogs
                .showError(getShell(),
                        InstrumentsUiMessages.EditTuningWizard_messageErrorsTryingToReadDiagrams);
                status = false;
            } else {
                TuningUpdater updater = new TuningUpdater(getShell(), model, page.getName(), page.getNotes(),
                        entriesByModel);
                if (updater.hasChanges()) {
                    BusyIndicator.showWhile(getShell().getDisplay(), updater);
                    status &= updater.isUpdated();
                }
            }
        }
        return status;
    }

    static Logger getLogger() {
        return logger;
    }

    static boolean isAllEditable(final EditTuningWizard wizard) {
        return wizard.allEditable;
    }
}
