/*
 * Opens the annotation dialog for one task item, then acts on the dialog's static result code:
 * code 1 saves the annotation and code 3 removes it after the user confirms. Both paths write
 * through AnnotationsUtils, persist with ShadowDataFileManager.applyChanges and refresh the owning
 * page. Error-message prefixes come from a string table built by decode when the class is
 * initialized.
 */
package com.brabeza.ui;

import com.brabeza.TaskInfo;
import com.brabeza.spv.data.shadowData.Annotation;
import com.brabeza.spv.data.shadowData.AnnotationsUtils;
import com.brabeza.spv.data.shadowData.ShadowDataFileException;
import com.brabeza.spv.data.shadowData.ShadowDataFileManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Performs actions on annotations: edit, delete
 */
class AnnotationAction extends AbstractAction {
    /**
     * The item's entity unique ID keys the annotation, and the owner page is refreshed after a
     * write succeeds.
     */
    final TaskInfo item;
    final Annotation annotation;
    final TaskSheetPage owner;


    AnnotationAction(TaskSheetPage owner, String text, TaskInfo item, Annotation annotation){
        super(text);
        this.owner = owner;
        this.item = item;
        this.annotation = annotation;
    }


    @Override
    public void actionPerformed(ActionEvent event) {

        // Result, ID, type and comment are all read from AnnotationDialog's static members right
        // after show returns, not from this action's fields.
        AnnotationDialog.show(item, annotation);

        // result 1: store the annotation entered in the dialog
        if (AnnotationDialog.result == 1){
            long annotationID = AnnotationDialog.getAnnotationId();

            AnnotationsUtils.saveAnnotation(AnnotationDialog.getSelectedType(), AnnotationDialog.getComment(),
                                             item.getEntity().getUniqueID().intValue(), annotationID);

            try {
                // The page is refreshed only when applyChanges does not throw; on failure the
                // exception message is appended to a decoded prefix and shown.
                ShadowDataFileManager.getInstance().applyChanges();
                TaskSheetPage.refreshAnnotations(owner);
            } catch (ShadowDataFileException e) {
                Log.showError(strings[2] + e.getMessage()); // the user is told the annotation was not stored
                e.printStackTrace();
            }
            if (!TaskSheetPage.active) {
                return;
            }
        }

        // result 3: remove the annotation after confirmation
        if (AnnotationDialog.result == 3){
            String question = LocaleStrings.getLocalized(strings[1]);
            // The same localized text serves as both arguments of the confirmation.
            if (UiSetup.confirm(question, question)) {

                long annotationID = AnnotationDialog.getAnnotationId();
                AnnotationsUtils.removeAnnotation(item.getEntity().getUniqueID(), annotationID);

                try {
                    ShadowDataFileManager.getInstance().applyChanges();
                    TaskSheetPage.refreshAnnotations(owner);
                } catch (ShadowDataFileException e) {
                    Log.showError(strings[0] + e.getMessage()); // the user is told the removal was not stored
                        e.printStackTrace();
                }
            }
        }
    }


    // XOR-decodes a stored literal with a repeating five-value key
    private static String decode(String encoded) {
        // Each character is XORed with the key for its position modulo 5; for example, index 7
        // gives 7 % 5 = 2, so key 6. Interning returns the canonical String instance.
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            chars[index] = (char) (chars[index] ^ keyAt(index));
        }
        return new String(chars).intern();
    }

    private static int keyAt(int index) {
        switch (index % 5) {
            case 0:
                return 110;
            case 1:
                return 4;
            case 2:
                return 6;
            case 3:
                return 108;
            default:
                return 59;
        }
    }

    /**
     * Indexes 0 and 2 are the prefixes for the removal and save error messages, and index 1 is the
     * confirmation question key.
     */
    private static final String[] strings = new String[]{
            decode(""),
            decode(""),
            decode(""),
    };
}
