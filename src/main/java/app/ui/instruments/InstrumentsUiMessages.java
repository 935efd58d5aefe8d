/*
 * Holds the texts as public static String fields that NLS fills from the bundle named below when
 * the class is first loaded. Callers read the fields directly, and no instance is ever made.
 */
package app.ui.instruments;

import org.eclipse.osgi.util.NLS;

/**
 * The texts of the tuning handlers, wizards and pages (messages.properties).
 */
public class InstrumentsUiMessages extends NLS {
    /**
     * Base name of the properties bundle; NLS looks it up next to this class, including
     * locale-specific variants.
     */
    private static final String BUNDLE_NAME = "app.ui.instruments.messages"; //$NON-NLS-1$

    /**
     * Each field is filled from the bundle key with exactly the same name, spelling included.
     * Renaming a field without renaming its key leaves the field holding NLS's missing-message
     * text instead of the real one. The fields are grouped by the prefix before the underscore.
     */
    public static String DeleteTuningHandler_cannotDeleteTuningsSillInUseInSingleDiagramMessage;
    public static String DeleteTuningHandler_cannotDeleteTuningsStillInUseInMultipleDiagramsMessage;
    public static String DeleteTuningHandler_confirmDeleteSelectedTuningsMessage;
    public static String DeleteTuningHandler_confirmDeleteSingleTuningMessage;
    public static String DeleteTuningHandler_deleteErrorMessageDefaultTuningSelected;
    public static String DeleteTuningHandler_deleteErrorMessageSelectionContainsDefaultTuning;
    public static String DeleteTuningHandler_deleteTuningDialogTitle;
    public static String DeleteTuningHandler_deleteTuningErrorMessage;
    public static String DeleteTuningHandler_errorOccurredOnDeletion;
    public static String DeleteTuningHandler_errorOccurredOnDeletionMessage;
    public static String DeleteTuningHandler_messageCleanUpInstrument;
    public static String DeleteTuningHandler_messageCleanupCategories;
    public static String DeleteTuningHandler_messageCleanupInstruments;
    public static String DeleteTuningHandler_messageCleanupTuning;
    public static String DeleteTuningHandler_titleDeleteCategory;
    public static String DeleteTuningHandler_titleDeleteInstrument;
    /**
     * The same rule holds for the edit and view texts: field name and key must match.
     */
    public static String EditTuningByParameterHandler_title;
    public static String EditTuningWizard_editTuningWindowTitle;
    public static String EditTuningWizard_messageErrorsTryingToReadDiagrams;
    public static String EditTuningWizard_messageProblemUpdatingTuning;
    public static String EditTuningWizard_viewTuningWindowTitle;
    /**
     * The category page's texts: column and label captions, radio button texts, and the messages
     * used when a name or an existing category is missing.
     */
    public static String StringedInstrumentCategoryPage_categoryMustBeSelected;
    public static String StringedInstrumentCategoryPage_columnCategory;
    public static String StringedInstrumentCategoryPage_description;
    public static String StringedInstrumentCategoryPage_labelCategory;
    public static String StringedInstrumentCategoryPage_labelCategoryName;
    public static String StringedInstrumentCategoryPage_nameMustBeSpecfiedForCategory;
    public static String StringedInstrumentCategoryPage_noCategoryNameSpecified;
    public static String StringedInstrumentCategoryPage_noExistingCategorySelected;
    public static String StringedInstrumentCategoryPage_radioBtnAddToExisting;
    public static String StringedInstrumentCategoryPage_radioBtnCreateNewCategory;
    public static String StringedInstrumentCategoryPage_title;
    /**
     * The instrument page's texts, including the messages for a missing instrument, a missing name
     * and an invalid number of strings.
     */
    public static String StringedInstrumentPage_addToExistingChosenButNoInstrumentSelected;
    public static String StringedInstrumentPage_anInstrumentMustBeSelected;
    public static String StringedInstrumentPage_columnName;
    public static String StringedInstrumentPage_columnStrings;
    public static String StringedInstrumentPage_description;
    public static String StringedInstrumentPage_labelInstrument;
    public static String StringedInstrumentPage_labelName;
    public static String StringedInstrumentPage_labelStrings;
    public static String StringedInstrumentPage_nameMustBeSpecifiedForNewInstrument;
    public static String StringedInstrumentPage_noNameForNewInstrument;
    public static String StringedInstrumentPage_numberOfStringMustBeBetween;
    public static String StringedInstrumentPage_numberOfStringsNotValid;
    public static String StringedInstrumentPage_radioBtnAddToExisting;
    public static String StringedInstrumentPage_radioBtnCreateNewInstrument;
    public static String StringedInstrumentPage_title;
    public static String ViewTuningHandler_closeButton;

    static {
        // Runs once, when the class is first used; it assigns every field above before any caller
        // can read one.
        NLS.initializeMessages(BUNDLE_NAME, InstrumentsUiMessages.class);
    }

    /**
     * Private so the class only serves as a holder of static fields.
     */
    private InstrumentsUiMessages() {
    }
}
