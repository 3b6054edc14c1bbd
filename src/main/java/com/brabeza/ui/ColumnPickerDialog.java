/*
 * A modal dialog that lists every element of the current document in a five-column table with a
 * check box per row, lets the user tick rows one by one or through three clickable labels, and
 * applies the ticked set through AppSettings. showDialog must run before accept, cancel,
 * tableChanged or a label click, because it builds the model, the checkStates array and the saved
 * copy of the incoming selection that those methods use. The caller's vector is edited in place.
 * Accept applies it with true, label clicks apply it with false, and cancel or closing the window
 * re-applies the saved copy with false.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import com.brabeza.TaskInfo;

public class ColumnPickerDialog extends JDialog implements TableModelListener, MouseListener, WindowListener
{
    /**
     * Both button captions are looked up per instance from the static strings table, which class
     * initialization has already filled before any constructor runs.
     */
    private String okText     = LocaleStrings.getLocalized(strings[9]);
    private String cancelText = LocaleStrings.getLocalized(strings[7]);

    /**
     * The caller's own vector, held by reference: collectChecked clears and refills it, so the
     * caller sees the new selection without any return value.
     */
    private Vector<TaskInfo> selectedItems = null;
    /**
     * Every element of the current document, fetched again on each showDialog; index i of
     * checkStates describes allItems.get(i).
     */
    LinkedList<TaskInfo> allItems        = null;

    PickerTableModel    pickerModel    = null;
    JTable             table             = null;
    JScrollPane        scrollPane        = null;
    /**
     * One Boolean per document element, true when ticked; it stays null until showDialog sizes it,
     * so tableChanged or a label click before then would throw NullPointerException.
     */
    Boolean[]          checkStates       = null;
    JLabel             selectAllLabel, criticalLabel; // the hidden link texts are blank: the links are told apart by the label



    
    public ColumnPickerDialog()
    {
        // The application window becomes the owner, so this modal dialog blocks input to that
        // window while it is shown.
        super(AppContext.instance);
        boolean b = AppSettings.flag;

        setModal(true);
        setResizable(false);
        // The base size of 600 by 500 goes through UiSetup.scaled before it is applied.
        int width  = (int)UiSetup.scaled(600.0F);
        int height = (int)UiSetup.scaled(500.0F);
        setSize(width, height);

        JLabel filter        = new JLabel(LocaleStrings.getLocalized(strings[6]));
        // the links: tick every entry, untick every entry, tick the critical entries
        selectAllLabel = new JLabel(clearAllText);
        // This label is local, and mouseClicked never compares against it: any clicked label other
        // than the two fields takes the untick-all branch.
        JLabel clearAllLabel   = new JLabel(middleText);
        criticalLabel  = new JLabel(selectAllText);

        // A bold font with the UI font's face and size, shared by all three link labels.
        Font font = new Font(UiSetup.getFont().getName(), Font.BOLD, UiSetup.getFont().getSize());
        selectAllLabel.setFont(font);
        selectAllLabel.setForeground(Color.blue);
        // The dialog listens to all three labels itself, and mouseClicked tells them apart by
        // object identity rather than by their text.
        selectAllLabel.addMouseListener(this);
        clearAllLabel.setFont(font);
        clearAllLabel.setForeground(Color.blue);
        clearAllLabel.addMouseListener(this);
        criticalLabel.setFont(font);
        criticalLabel.setForeground(Color.blue);
        criticalLabel.addMouseListener(this);

        JPanel buttonPanel = new JPanel();
        // The bottom row runs left to right; the leading glue takes up spare width, so the filter
        // text, links and buttons sit against the right edge.
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0,10,10,10));
        buttonPanel.add(Box.createHorizontalGlue());
        
        // Closing from the title bar reaches windowClosing, which calls cancel, so it behaves like
        // the Cancel button.
        addWindowListener(this);
        AcceptAction acceptAction = new AcceptAction(this, okText);
        CancelAction cancelAction = new CancelAction(this, cancelText);
        JButton acceptButton = new JButton(acceptAction);
        JButton cancelButton = new JButton(cancelAction);

        buttonPanel.add(filter);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(selectAllLabel);
        buttonPanel.add(Box.createRigidArea(new Dimension(5,0)));
        buttonPanel.add(clearAllLabel);
        buttonPanel.add(Box.createRigidArea(new Dimension(5,0)));
        buttonPanel.add(criticalLabel);
        buttonPanel.add(Box.createRigidArea(new Dimension(100, 0)));
        buttonPanel.add(acceptButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(cancelButton);

        Container contentPane = getContentPane();
        contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS)); // the hidden layout constraints are blank
        table         = new ItemTable(this);
        scrollPane    = new JScrollPane(table);
        // Only the height matters in the vertical BoxLayout: 420 times UiSetup.getScale(), e.g.
        // 630 pixels at a scale of 1.5.
        Dimension d   = new Dimension(100, (int)(420.0F * UiSetup.getScale()));
        scrollPane.setPreferredSize(d);

        // BoxLayout ignores the constraint argument, so the table sits above the button row only
        // because of the order of these two add calls.
        contentPane.add(scrollPane, strings[8]);
        contentPane.add(buttonPanel, strings[5]);

        // Pressing Enter anywhere in the dialog fires the accept button.
        getRootPane().setDefaultButton(acceptButton);
        scrollPane.revalidate();
        scrollPane.repaint();

        if (b)
        {
            AppContext.debugToggle =! AppContext.debugToggle;
        }
    }


    public void showDialog(Vector<TaskInfo> items)
    {
        boolean b = AppSettings.flag;

        // A new model is built on each showDialog, and the five columns are added by hand with
        // model indexes 0 to 4.
        pickerModel = new PickerTableModel(this);
        TableColumn check    = new TableColumn(0, 40);
        TableColumn idColumn = new TableColumn(1, 20);
        TableColumn nameColumn = new TableColumn(2, 330);
        TableColumn typeColumn = new TableColumn(3, 60);
        TableColumn durationColumn = new TableColumn(4, 60);

        table.addColumn(check);
        table.addColumn(idColumn);
        table.addColumn(nameColumn);
        table.addColumn(typeColumn);
        table.addColumn(durationColumn);

        // Vector.clone gives a shallow copy taken before any edits, so cancel can restore the
        // opening selection even though selectedItems is changed in place.
        originalSelection = (Vector<TaskInfo>)items.clone();

        selectedItems = items;
        allItems = AppContext.getCurrentDocument().getElements();

        // Each element starts ticked when the incoming selection contains it (equals-based):
        // elements [A, B, C] with selection [B] give [false, true, false].
        checkStates   = new Boolean[allItems.size()];
        for (int x = 0; x < checkStates.length; x++)
        {
            TaskInfo item = allItems.get(x);
            checkStates[x] = selectedItems.contains(item);
            if (b) break;
        }
        if (!b || checkStates.length == 0)
        {
            // The listener is registered on the model after setModel, so edits to the check column
            // reach tableChanged. Column reordering is turned off so the view columns stay in
            // model order.
            table.setModel(pickerModel);
            table.getModel().addTableModelListener(this);
            table.setPreferredScrollableViewportSize(table.getPreferredSize());
            table.getTableHeader().setReorderingAllowed(false);
        }

        CellRenderer renderer = new CellRenderer(this);
        boolean ribbon = false;
        int i = 0;
        // Walks view columns 0 to 4, giving each its preferred width and localized header, plus
        // the shared renderer for columns 1, 3 and 4. At i == 5 it places the dialog relative to
        // the main window and reads ribbon mode once, so applyFont can run before the dialog
        // becomes visible.
        do
        {
            if (i >= 5)
            {
                setLocation(30, 30);
                setLocationRelativeTo(AppContext.instance);
                ribbon = AppContext.isRibbonMode();
                break;
            }
            final TableColumn col = table.getColumnModel().getColumn(i);
            if (b) break;
            switch (i)
            {
                case 0:
                    col.setPreferredWidth(40);
                    col.setHeaderValue(LocaleStrings.getLocalized(strings[4]));
                    if (!b) break;
                case 1:
                    col.setPreferredWidth(50);
                    col.setHeaderValue(LocaleStrings.getLocalized(strings[2]));
                    col.setCellRenderer(renderer);
                    if (!b) break;
                case 2:
                    col.setPreferredWidth(300);
                    col.setHeaderValue(LocaleStrings.getLocalized(strings[0]));
                    if (!b) break;
                case 3:
                    col.setHeaderValue(LocaleStrings.getLocalized(strings[3]));
                    col.setPreferredWidth(60);
                    col.setCellRenderer(renderer);
                    if (!b) break;
                case 4:
                    col.setHeaderValue(LocaleStrings.getLocalized(strings[1]));
                    col.setPreferredWidth(60);
                    col.setCellRenderer(renderer);
                    if (!b) break;
                default:
                    break;
            }
            ++i;
        }
        while (!b);

        if (ribbon)
            JFrameRibbonTest.applyFont(this);

        // Because the dialog is modal, this call blocks until accept or cancel hides it, and the
        // lines after it run only once the user has finished.
        setVisible(true);
        if (AppContext.debugToggle)
        {
            AppSettings.flag =! b;
        }
    }


    /**
     * The ticks are written into the caller's vector and applied with true. Both references are
     * then dropped, so the dialog holds no selection until showDialog runs again.
     */
    void accept()
    {
        collectChecked(selectedItems);
        AppSettings.getInstance().applyTimelineItems(selectedItems, true);
        originalSelection = null;
        selectedItems = null;

        setVisible(false);
    }


    /**
     * Clears the given vector, then for each row whose column 0 is true adds the document element
     * whose id is the trimmed text in column 1. For example, a ticked row with " 12 " adds
     * getElement(12). Rows keep table order. A null vector is left alone. Text that is not an
     * integer throws NumberFormatException and leaves the vector partly filled.
     */
    private void collectChecked(Vector<TaskInfo> items)
    {
        boolean b = AppSettings.flag;
        if (items != null)
        {
            items.clear();
            int i = 0;
            do
            {
                if (i >= allItems.size())
                {
                    return;
                }
                Boolean sel = (Boolean) pickerModel.getValueAt(i, 0);
                String idText = ((String) pickerModel.getValueAt(i, 1)).trim();
                int id = Integer.valueOf(idText).intValue();
                TaskInfo element = AppContext.getCurrentDocument().getElement(Integer.valueOf(id));
                if (sel.booleanValue())
                    items.add(element);
                i++;
            }
            while (!b);
        }
    }


    /**
     * Re-applies the copy saved in showDialog with false, which undoes the live updates made by
     * label clicks.
     */
    void cancel()
    {
        AppSettings.getInstance().applyTimelineItems(originalSelection, false);
        originalSelection = null;
        selectedItems = null;
        setVisible(false);
    }

    private Vector<TaskInfo> originalSelection;


    /**
     * Reacts only to edits in column 0, so events for other columns and ALL_COLUMNS (-1) are
     * ignored. Only the event's first row is copied into checkStates.
     */
    public void tableChanged(TableModelEvent e)
    {
        int column = e.getColumn();
        if (column != 0) return;
        int row = e.getFirstRow();
        TableModel model = (TableModel)e.getSource();
        Object data = model.getValueAt(row, column);
        checkStates[row] = (Boolean)data;
    }


    /**
     * Shared localized table: 9 and 7 are the button captions, 6 is the filter text, 8 and 5 are
     * the layout constraints, and 4, 2, 0, 3 and 1 are the headers of columns 0 to 4.
     */
    private static final String[] strings;

    private static final String clearAllText;
    private static final String middleText;
    private static final String selectAllText;

    // Decodes the obfuscated string table and the three link texts.
    static
    {
        String[] encoded = { "", "", "", "", "", "", "", "", "", "" };
        String[] decoded = new String[10];
        for (int n = 0; n < encoded.length; n++)
        {
            // Each entry goes through toXorChars and then xorToString, and the results fill the
            // static table that every instance uses.
            decoded[n] = xorToString(toXorChars(encoded[n]));
        }
        strings = decoded;

        clearAllText  = LocaleStrings.getLocalized(xorToString(toXorChars("")));
        middleText    = LocaleStrings.getLocalized(xorToString(toXorChars("")));
        selectAllText = LocaleStrings.getLocalized(xorToString(toXorChars("")));
    }

    /**
     * The critical label sets each entry from element attribute 11, cast to Boolean, so a value of
     * another type throws ClassCastException. The select-all label sets every entry true, and any
     * other label sets every entry false. The ticks are then collected into the selection and
     * applied with false, which previews the change before accept applies it with true.
     */
    public void mouseClicked(MouseEvent e)
    {
        boolean b = AppSettings.flag;
        Object src = e.getSource();
        if (src instanceof JLabel)
        {
            JLabel label = (JLabel)src;
            boolean interrupted = false;
            if (label == criticalLabel)
            {
                for (int i = 0; i < checkStates.length; i++)
                {
                    TaskInfo element = allItems.get(i);
                    Boolean critical = (Boolean)element.getAttribute(11);
                    checkStates[i] = critical;
                    if (b)
                    {
                        interrupted = true;
                        break;
                    }
                }
            }
            else
            {
                boolean selectAll = label == selectAllLabel;
                for (int j = 0; j < checkStates.length; j++)
                {
                    checkStates[j] = Boolean.valueOf(selectAll);
                    if (b)
                    {
                        interrupted = true;
                        break;
                    }
                }
            }

            if (!interrupted)
            {
                // Consuming the event stops it from being handled further once the labels have
                // acted on it.
                e.consume();

                scrollPane.revalidate();
                scrollPane.repaint();

                collectChecked(selectedItems);
            }
            AppSettings.getInstance().applyTimelineItems(selectedItems, false);
        }
    }

    public void mousePressed(MouseEvent e)
    {
    }

    public void mouseReleased(MouseEvent e)
    {
    }
    
    public void mouseEntered(MouseEvent e)
    {
    }

    public void mouseExited(MouseEvent e)
    {
    }

    public void windowOpened(WindowEvent e)
    {
    }

    /**
     * The title-bar close goes through cancel, so it restores the saved selection just as the
     * Cancel button does.
     */
    public void windowClosing(WindowEvent e)
    {
        cancel();
    }

    public void windowClosed(WindowEvent e)
    {
    }

    public void windowIconified(WindowEvent e) {}

    public void windowDeiconified(WindowEvent e) {}

    public void windowActivated(WindowEvent e) {}

    public void windowDeactivated(WindowEvent e) {}


    /**
     * Returns empty strings and strings of two or more characters unchanged. A one-character
     * string has its character XORed with octal 171, which is 121 decimal.
     */
    private static char[] toXorChars(String paramString)
    {
        char[] data = paramString.toCharArray();

        if (data.length >= 2) return data;
        if (data.length == 0) return data;

        data[0] = (char)(data[0] ^ '\171');

        return data;
    }


    /**
     * XORs the array in place with a key picked by index modulo 5, so index 5 reuses the key of
     * index 0, and interns the result so equal strings share one instance. The caller's array is
     * modified.
     */
    private static String xorToString(char[] data)
    {
        int i = 0;
        if (data.length == 0) return ""; // the hidden string is blank: nothing to decode
        // A do-while body runs at least once, so the empty check above is what keeps data[0] from
        // throwing on an empty array.
        do
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 110;
                    break;
                case 1:
                    key = 50;
                    break;
                case 2:
                    key = 70;
                    break;
                case 3:
                    key = 123;
                    break;
                default:
                    key = 121;
                    break;
            }
            data[i] = (char)(data[i] ^ key);
            i++;
        }
        while (i < data.length);

        return new String(data).intern();
    }
    
    
}
