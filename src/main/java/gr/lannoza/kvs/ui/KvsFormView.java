package gr.lannoza.kvs.ui;

import gr.lannoza.kvs.commons.DoyList;
import gr.lannoza.kvs.commons.KvsHelperUtilities;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.function.IntConsumer;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

/**
 * Base of the form views laid out plainly: the file menu and the calculate, validate and zip items
 * that the controllers wire, a header grid of labelled fields, tables with add and remove buttons,
 * and a row of totals. It declares no public txt, cmb or jdt field, so DataBinderManager sees only
 * the subclass's fields.
 */
public abstract class KvsFormView extends JInternalFrame {

    private JMenuItem jMenuItemNew = item("Νέο Έντυπο", "filenew.png");
    private JMenuItem jMenuItemOpen = item("Άνοιγμα", "fileopen.png");
    private JMenuItem jMenuItemSave = item("Αποθήκευση", "fileexport.png");
    private JMenuItem jMenuExit = item("Κλείσιμο Εντύπου", "exit.png");
    private JMenuItem jMenuItemCalculate = new JMenuItem("Υπολογισμός");
    private JMenuItem jMenuItemValidate = item("Έλεγχος Εγκυρότητας Εντύπου", "check.gif");
    private JMenuItem jMenuItemZip = item("Δημιουργία Συμπιεσμένου Αρχείου(.zip)", "zip.gif");
    /**
     * Header fields, a label and its field per pair, two pairs a row.
     */
    private JPanel header = new JPanel(new GridLayout(0, 4, 6, 3));
    private JPanel totals = new JPanel(new GridLayout(0, 4, 6, 3));

    /**
     * With zip, the tools menu holds validate and zip as in D2Ver2007; without, it holds calculate
     * and validate as in D5Ver2007.
     */
    protected KvsFormView(String title, boolean zip) {
        super(title, true, false, true, true);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        JMenu file = new JMenu("Αρχείο");
        file.add(jMenuItemNew);
        file.add(jMenuItemOpen);
        file.add(jMenuItemSave);
        file.addSeparator();
        file.add(jMenuExit);
        JMenu tools = new JMenu(zip ? "Εργαλεία" : "Πράξεις");
        if (!zip) {
            tools.add(jMenuItemCalculate);
        }
        tools.add(jMenuItemValidate);
        if (zip) {
            tools.add(jMenuItemZip);
        }
        JMenuBar menuBar = new JMenuBar();
        menuBar.add(file);
        menuBar.add(tools);
        setJMenuBar(menuBar);
        header.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        totals.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
    }

    private static JMenuItem item(String text, String icon) {
        return new JMenuItem(text, new ImageIcon(KvsFormView.class.getResource("/resources/images/" + icon)));
    }

    /**
     * Puts the header on top, the body in the middle and the totals at the bottom.
     */
    protected void layOut(JComponent body) {
        getContentPane().add(header, BorderLayout.NORTH);
        getContentPane().add(body, BorderLayout.CENTER);
        getContentPane().add(totals, BorderLayout.SOUTH);
        pack();
    }

    protected void field(String label, JComponent field) {
        header.add(new JLabel(label));
        header.add(field);
    }

    /**
     * A read-only total in the row of totals under the form.
     */
    protected void total(String label, JTextField field) {
        total(totals, label, field);
    }

    /**
     * A read-only total in the panel, filled only by the view's setters.
     */
    protected static void total(JPanel panel, String label, JTextField field) {
        field.setEditable(false);
        amount(panel, label, field);
    }

    /**
     * An amount field, right-aligned, after its label in the panel.
     */
    protected static void amount(JPanel panel, String label, JTextField field) {
        field.setColumns(10);
        field.setHorizontalAlignment(JTextField.RIGHT);
        panel.add(new JLabel(label));
        panel.add(field);
    }

    /**
     * Fills a ΔΟΥ combo with DoyList's values, in its key order.
     */
    protected static void setDoyCombo(JComboBox combo) {
        combo.setModel(new DefaultComboBoxModel(DoyList.getDoy().values().toArray()));
    }

    /**
     * Sets the table's model and column widths and returns it in a panel under its add and remove
     * buttons and any extra components. add appends a row; recalcRowID renumbers the rows after a
     * removed one.
     */
    protected static JPanel tablePanel(JTable tbl, DefaultTableModel model, int[] columnWidths, Runnable add,
            IntConsumer recalcRowID, JComponent... extra) {
        tbl.setModel(model);
        for (int i = 0; i < tbl.getColumnCount(); i++) {
            tbl.getColumnModel().getColumn(i).setPreferredWidth(columnWidths[i]);
        }
        tbl.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbl.putClientProperty("terminateEditOnFocusLost", true);
        tbl.getTableHeader().setReorderingAllowed(false);
        JButton addButton = new JButton("Προσθήκη", new ImageIcon(KvsFormView.class.getResource("/resources/images/add.png")));
        JButton removeButton = new JButton("Διαγραφή", new ImageIcon(KvsFormView.class.getResource("/resources/images/remove.png")));
        addButton.addActionListener(evt -> add.run());
        removeButton.addActionListener(evt -> deleteRow(tbl, model, recalcRowID));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        for (JComponent c : extra) {
            buttons.add(c);
        }
        buttons.add(addButton);
        buttons.add(removeButton);
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(buttons, BorderLayout.NORTH);
        panel.add(new JScrollPane(tbl), BorderLayout.CENTER);
        return panel;
    }

    /**
     * Removes the selected row, or the last one when none is selected, as D5Ver2007 does.
     */
    private static void deleteRow(JTable tbl, DefaultTableModel model, IntConsumer recalcRowID) {
        if (tbl.getRowCount() > 0) {
            int selectedRow = tbl.getSelectedRow();
            if (selectedRow == -1) {
                selectedRow = tbl.getRowCount() - 1;
            }
            recalcRowID.accept(selectedRow);
            model.removeRow(selectedRow);
        }
    }

    /**
     * Gives the columns text editors: each row of specs is {column, maxLen, decimalPlaces,
     * notAllowZero (0 or 1), fieldType} as KvsHelperUtilities.fieldFactory takes them.
     */
    protected static void setEditors(JTable tbl, int[][] specs) {
        for (int[] s : specs) {
            tbl.getColumnModel().getColumn(s[0]).setCellEditor(
                    new DefaultCellEditor(KvsHelperUtilities.fieldFactory(s[1], s[2], s[3] == 1, s[4])));
        }
    }

    public JMenuItem getSaveAction() {
        return jMenuItemSave;
    }

    public AbstractButton getCalculateAction() {
        return jMenuItemCalculate;
    }

    public JMenuItem getValidateAction() {
        return jMenuItemValidate;
    }

    public JMenuItem getZipAction() {
        return jMenuItemZip;
    }

    public JMenuItem getExitAction() {
        return jMenuExit;
    }

    public JMenuItem getOpenAction() {
        return jMenuItemOpen;
    }

    public JMenuItem getNewAction() {
        return jMenuItemNew;
    }
}
