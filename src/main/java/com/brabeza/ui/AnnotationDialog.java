/*
 * Shows one shared modal dialog for creating, editing or removing an annotation, with a type
 * chosen from an icon-rendered combo box and a free-text comment. show builds the dialog on first
 * use, loads the given annotation (or blanks the fields for null), resets result to cancel and
 * then blocks in setVisible until a button hides the dialog. After that the caller reads result,
 * getSelectedType, getComment and getAnnotationId. The combo, text area, icons and result are
 * static, so every showing reuses and overwrites them, and findIcon can build the combo and icons
 * before any dialog exists.
 */
package com.brabeza.ui;

import com.brabeza.TaskInfo;
import com.brabeza.spv.data.shadowData.Annotation;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class AnnotationDialog extends JDialog implements ActionListener {

    static {
        // Runs at class load before any other member is used; the field declarations below have no
        // initializers, so the nulls and the starting result of 2 set here stay in force.
        String[] localObject = new String[10];

        localObject[0] = decodeStr(xor(""));
        localObject[1] = decodeStr(xor(""));
        localObject[2] = decodeStr(xor(""));
        localObject[3] = decodeStr(xor(""));
        localObject[4] = decodeStr(xor(""));
        localObject[5] = decodeStr(xor(""));
        localObject[6] = decodeStr(xor(""));
        localObject[7] = decodeStr(xor(""));
        localObject[8] = decodeStr(xor(""));
        localObject[9] = decodeStr(xor(""));

        strings = localObject;

        instance = null;
        panel = null;
        typeCombo = null;
        textArea = null;

        result = 2;
    }

    /**
     * Outcome of the latest showing: 1 for OK, 2 for cancel or window close, 3 for remove; callers
     * read it after show returns.
     */
    public static int result;

    /**
     * Built lazily by show and kept for reuse, so one dialog serves every later call.
     */
    private static  AnnotationDialog instance;
    private static  JPanel           panel;
    private static  JComboBox        typeCombo;
    private static  JTextArea        textArea;

    /**
     * Each entry is both a combo item and a file name under the annotation icon folder; its
     * position matches the icon at the same index in icons.
     */
    private static final String[] iconNames;

    static {
        String[] localObject = new String[24];

        localObject[0] = decodeStr(xor(""));
        localObject[1] = decodeStr(xor(""));
        localObject[2] = decodeStr(xor(""));
        localObject[3] = decodeStr(xor(""));
        localObject[4] = decodeStr(xor(""));
        localObject[5] = decodeStr(xor(""));
        localObject[6] = decodeStr(xor(""));
        localObject[7] = decodeStr(xor(""));
        localObject[8] = decodeStr(xor(""));
        localObject[9] = decodeStr(xor(""));
        localObject[10] = decodeStr(xor(""));
        localObject[11] = decodeStr(xor(""));
        localObject[12] = decodeStr(xor(""));
        localObject[13] = decodeStr(xor(""));
        localObject[14] = decodeStr(xor(""));
        localObject[15] = decodeStr(xor(""));
        localObject[16] = decodeStr(xor(""));
        localObject[17] = decodeStr(xor(""));
        localObject[18] = decodeStr(xor(""));
        localObject[19] = decodeStr(xor(""));
        localObject[20] = decodeStr(xor(""));
        localObject[21] = decodeStr(xor(""));
        localObject[22] = decodeStr(xor(""));
        localObject[23] = decodeStr(xor(""));

        iconNames = localObject;
    }

    /**
     * Parallel to iconNames: icons[i] is loaded from iconNames[i], which is what lets findIcon
     * return icons[i] for a matched name.
     */
    private static  ImageIcon[] icons;

    private TaskInfo target;
    /**
     * Null while a new annotation is being created; otherwise the one being edited, whose id
     * getAnnotationId reports.
     */
    private Annotation    annotation;

    private JButton removeButton;
    private JButton cancelButton;
    private JButton okButton;

    private static final String[] strings;

    public AnnotationDialog() throws HeadlessException {
        super(AppContext.instance);
        this.getContentPane().setLayout(new BoxLayout(this.getContentPane(), BoxLayout.Y_AXIS)); // the hidden layout constraints are blank
        this.setModal(true);
        this.setResizable(false);

        this.buildUi(); // buildUi adds the panel above the buttons
        this.pack();
        // Widens the packed size by 25 pixels and keeps the height, so a packed width of 400
        // becomes 425; the dialog is not resizable, so this is its final size.
        this.setSize(((int)this.getSize().getWidth() + 25), (int) this.getSize().getHeight());
        // Hiding rather than disposing keeps the single instance reusable for the next show.
        this.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
    }

    private void buildUi() {
        panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));


        JLabel typeCaption = new JLabel(LocaleStrings.getLocalized(strings[8]));
        typeCaption.setAlignmentX(Component.LEFT_ALIGNMENT);
        // The combo may already exist because findIcon builds it on demand, and rebuilding it
        // would add every icon name a second time.
        if (typeCombo == null) {
            initTypeCombo();
        }
        typeCombo.setAlignmentX(Component.LEFT_ALIGNMENT);
        JPanel typePanel = new JPanel();
        typePanel.setLayout(new BoxLayout(typePanel, BoxLayout.X_AXIS));
        typePanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        typePanel.add(typeCaption);
        typePanel.add(Box.createHorizontalStrut(10));
        typePanel.add(typeCombo);
        typePanel.add(Box.createHorizontalGlue());

        panel.add(Box.createVerticalStrut(10));
        panel.add(typePanel);
        panel.add(Box.createVerticalStrut(10));

        // Created only once, so its text carries over between showings until setAnnotation
        // overwrites it.
        if (textArea == null) {
            textArea = new JTextArea(5, 40);
        }
        JLabel textCaption = new JLabel(LocaleStrings.getLocalized(strings[6]));
        textCaption.setAlignmentX(Component.LEFT_ALIGNMENT);
        JScrollPane scrollPane = new JScrollPane(textArea);
        scrollPane.setAlignmentX(Component.LEFT_ALIGNMENT);
        JPanel textPanel = new JPanel();
        textPanel.setLayout(new BoxLayout(textPanel, BoxLayout.Y_AXIS));
        textPanel.setAlignmentX(Component.LEFT_ALIGNMENT);

        textPanel.add(textCaption);
        textPanel.add(Box.createVerticalStrut(5));
        textPanel.add(scrollPane);

        panel.add(textPanel);
        panel.add(Box.createVerticalStrut(10));


        // This dialog is the listener for all three buttons, and actionPerformed tells them apart
        // by comparing the event source with these fields.
        cancelButton = UiSetup.createButton(LocaleStrings.getLocalized(strings[3]), this);
        okButton     = UiSetup.createButton(LocaleStrings.getLocalized(strings[1]), this);
        removeButton = UiSetup.createButton(LocaleStrings.getLocalized(strings[2]), this);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0,10,10,10));
        buttonPanel.add(Box.createHorizontalGlue());
        buttonPanel.add(okButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(removeButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(cancelButton);
        buttonPanel.add(Box.createHorizontalGlue());

        Container cp = this.getContentPane();
        cp.add(panel,       strings[9]);
        cp.add(buttonPanel, strings[7]);

        // Pressing Enter in the dialog fires OK.
        this.getRootPane().setDefaultButton(okButton);
    }

    /**
     * Fixes the combo and its renderer at 50 by 20 pixels, then fills both the combo and icons
     * through loadIcons.
     */
    private static void initTypeCombo() {
        typeCombo = new JComboBox();
        Dimension size = new Dimension(50, 20);
        typeCombo.setSize(size);
        typeCombo.setPreferredSize(size);
        typeCombo.setMaximumSize(size);
        IconComboRenderer renderer = new IconComboRenderer();
        renderer.setMaximumSize(size);
        renderer.setSize(size);
        renderer.setPreferredSize(size);
        typeCombo.setRenderer(renderer);
        loadIcons();
    }

    private static void loadIcons() {
        String folder =  UiSetup.getAnnotationIconDir();
        icons = new ImageIcon[iconNames.length];
        int i = 0;
        for (String icon : iconNames) {
            // Folder and file name are joined by plain concatenation, so the icon directory value
            // must end with a separator for the path to resolve.
            icons[i++] = new ImageIcon(folder + icon);
            typeCombo.addItem(icon);
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // the hidden button texts are blank, so the buttons are told apart by the control
        Object source = e.getSource();
        if (source == cancelButton) {
            result = 2;
            setVisible(false);
            return;
        }

        if (source == okButton) {
            result = 1;
            setVisible(false);
            return;
        }

        // A source other than the three buttons still hides the dialog but leaves result at
        // whatever it was, 2 after a fresh show.
        if (source == removeButton) {
            result = 3;
        }
        setVisible(false);

    }

    /**
     * Must run on the Swing event thread: the modal setVisible call blocks here until a button or
     * the close box hides the dialog, and only then do the static getters reflect the user's
     * choice.
     */
    public static void show(TaskInfo target, Annotation annotation) {
        if (instance == null) {
            instance = new AnnotationDialog();
        }
        instance.setTarget(target);
        instance.setAnnotation(annotation);

        Frame owner    = JOptionPane.getFrameForComponent(AppContext.instance);
        instance.setLocationRelativeTo(owner);
        // Reset before showing so that a stale 1 or 3 from an earlier showing cannot leak into
        // this one.
        result = 2; // closing by the window's close button stores nothing
        instance.setVisible(true);
    }

    private void setTarget(TaskInfo target) {
        this.target = target;
    }

    private void setAnnotation(Annotation annotation) {
        this.annotation = annotation;
        this.setTitle(
            (annotation == null) ? LocaleStrings.getLocalized(strings[5])
		                         : LocaleStrings.getLocalized(strings[4])
        );

        if (annotation != null) {
            // The loop does not stop at a match, so the last equal item wins; when nothing
            // matches, the combo keeps the selection from the previous showing.
            for (int i = 0; i < typeCombo.getItemCount(); i++) {
                if (typeCombo.getItemAt(i).equals(annotation.getType())) {
                    typeCombo.setSelectedIndex(i);
                }
            }
            textArea.setText(annotation.getText());
            removeButton.setEnabled(true);
        }
        else {
            // Index 0 always exists because loadIcons adds all 24 iconNames entries.
            typeCombo.setSelectedIndex(0);
            textArea.setText("");
            removeButton.setEnabled(false);
        }
    }

    public static long getAnnotationId() {
        // Needs a prior show call, since instance is still null before the first one; 0 stands for
        // a new annotation.
        return (instance.annotation == null) ? 0 : instance.annotation.getId();
    }

    public static String getSelectedType() {
        // Returns the selected icon name, the same string findIcon accepts.
        return typeCombo.getSelectedItem().toString();
    }

    public static String getComment() {
        return textArea.getText();
    }

    /**
     * Matches names without regard to case and returns null when none match, building the combo
     * and icons first if nothing has yet.
     */
    public static ImageIcon findIcon(String name) {
        if (icons == null) {
            initTypeCombo();
        }
        int i =0;
        for(String type : iconNames) {
            if (type.equalsIgnoreCase(name)) {
                return icons[i];
            }
            i++;
        }
        return null;
    }

    static ImageIcon[] getIcons() {
        return icons;
    }

    static JComboBox getTypeCombo() {
        return typeCombo;
    }

    // First step of decoding the obfuscated string tables: single characters get the fixed key.
	private static char[] xor(String input) {
		char[] array = input.toCharArray();
		char[] chars = array;
		// toCharArray hands back a new array, so changing it in place does not touch the input
		// string.
		if (chars.length == 1) // the hidden strings are blank: an empty text stays empty
		{
            chars[0] = (char)(chars[0] ^ 39);
			
		}
		return chars;
	}
	
	// Second step: every character is xored with a key cycling over five values.
    private static String decodeStr(char[] array) {
	    // Changes the array in place with a key repeating every five positions: 44, 39, 23, 70,
	    // then the default 39 at position 4, so position 7 uses 23. Single-character inputs have
	    // already been changed once by xor, so their character is changed twice.
	    if (array.length == 0) return ""; // the hidden strings are blank: an empty text stays empty
	    int i = 0;
		do {
			int xorChar = 39;
			switch (i % 5)
			{
				case 0:
					xorChar = 44;
					break;
				case 1:
					xorChar = 39;
					break;
				case 2:
					xorChar = 23;
					break;
				case 3:
					xorChar = 70;
					break;
			}
			array[i] = (char)(array[i] ^ xorChar);
			i++;
		}
		while (i < array.length);
	    String result = new String(array).intern();
	    return result;
    }    

}
