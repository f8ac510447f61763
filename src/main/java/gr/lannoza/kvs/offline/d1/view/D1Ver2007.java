/*
 * Builds the Δ1 entry frame. The constructor adds the installation-type header field, then calls
 * tab() once for customers and once for suppliers; each call gives its side its own table,
 * calculate button, typed amounts and read-only totals. Only after both tabs exist does it fit
 * documents to the text fields and editors to both tables' columns. The setR… setters fill the
 * read-only totals, and the tables and buttons are reached through getters.
 */
package gr.lannoza.kvs.offline.d1.view;

import static gr.lannoza.kvs.commons.KvsHelperUtilities.STRING;
import static gr.lannoza.kvs.commons.KvsHelperUtilities.NUMERIC;

import gr.lannoza.infrastructure.model.UbiEgatastasiDocument;
import gr.lannoza.infrastructure.model.UbiNumericDocument;
import gr.lannoza.kvs.offline.d1.model.D1CustomerTableModel;
import gr.lannoza.kvs.ui.KvsHeaderFormView;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Internal frame for the Δ1 form: the header fields, and a tab each for the customers and the
 * suppliers with its table, the amounts outside the rows, its calculate button and its count and
 * amount totals.
 */
public class D1Ver2007 extends KvsHeaderFormView {

    /**
     * The public txt fields are the ones DataBinderManager sees, per KvsFormView. The tables and
     * buttons stay private and are reached only through their getters.
     */
    public JTextField txtr1F15 = new JTextField();
    public JTextField txtr3F3 = new JTextField();
    public JTextField txtr3F5 = new JTextField();
    public JTextField txtr5F3 = new JTextField();
    public JTextField txtr3F6 = new JTextField();
    public JTextField txtr3F7 = new JTextField();
    public JTextField txtr5F4 = new JTextField();
    public JTextField txtr5F5 = new JTextField();
    private JTable tblCustomers = new JTable();
    private JTable tblSuppliers = new JTable();
    /**
     * These are two separate buttons with the same label, one placed in each tab, so wiring one
     * does not wire the other.
     */
    private JButton calculateButton = new JButton("Υπολογισμός");
    private JButton calculateButton2 = new JButton("Υπολογισμός");

    public D1Ver2007() {
        super("ΚΒΣ Δ1 - Εντυπο Συγκεντρωτικής Κατάστασης Τιμολογίων ανά Πελάτη - Προμηθευτή", true, 34);
        field("Είδος Εγκατάστασης(*)", txtr1F15);
        JTabbedPane tabs = new JTabbedPane();
        // customerAmounts holds two typed amounts and supplierAmounts holds one; each panel sits
        // above its own tab's totals.
        JPanel customerAmounts = new JPanel();
        amount(customerAmounts, "Αξία Λιανικών Πωλήσεων", txtr3F3);
        amount(customerAmounts, "<html> Αξία συναλλαγών για τις οποίες <br> δεν υπάρχει υποχρέωση υποβολής <br> στοιχείων στις αναλυτικές γραμμές </html>", txtr3F5);
        JPanel supplierAmounts = new JPanel();
        amount(supplierAmounts, "<html>Αξία συναλλαγών χωρίς υποχρέωση <br>υποβολής  στοιχείων στις αναλυτικές γραμμές</html>", txtr5F3);
        // Each tab() call builds its own model and its own add and remove buttons, so rows added
        // on one tab never appear on the other.
        tabs.addTab("Πελάτες", tab(tblCustomers, calculateButton, customerAmounts, txtr3F6, txtr3F7));
        tabs.addTab("Προμηθευτές", tab(tblSuppliers, calculateButton2, supplierAmounts, txtr5F4, txtr5F5));
        // setDocuments runs after tab() has made the four totals read-only through total();
        // replacing a field's document keeps it non-editable.
        setDocuments();
        // This must follow tab(). The bare JTable has no columns until tablePanel sets its model,
        // and setting a model rebuilds the column model, which would drop any editor set earlier.
        setTableDocuments(tblCustomers);
        setTableDocuments(tblSuppliers);
        layOut(tabs);
    }

    /**
     * The tab's table under its buttons, with the amounts typed outside the rows above its
     * read-only totals.
     */
    private static JPanel tab(JTable tbl, JButton calculate, JPanel amounts, JTextField count, JTextField amount) {
        // A new model is made on each call, so the two tables share the model class but not their
        // rows.
        D1CustomerTableModel model = new D1CustomerTableModel();
        // The calculate button goes in as the extra component, so it sits before add and remove in
        // the right-aligned button row above the table.
        JPanel panel = tablePanel(tbl, model, D1CustomerTableModel.columnWidths, model::addRow, model::recalcRowID, calculate);
        // This is a single column of rows: the typed amounts on top and the totals below. It fills
        // the south slot of tablePanel's BorderLayout, whose north holds the buttons and whose
        // centre holds the table.
        JPanel totals = new JPanel(new GridLayout(0, 1));
        totals.add(amounts);
        JPanel sums = new JPanel();
        totals.add(sums);
        total(sums, "Σύνολο πλήθους φορολογικών στοιχείων", count);
        total(sums, "Γενικό Σύνολο Αξίας", amount);
        panel.add(totals, BorderLayout.SOUTH);
        return panel;
    }

    private void setDocuments() {
        txtr1F15.setDocument(new UbiEgatastasiDocument(4));
        txtr3F3.setDocument(new UbiNumericDocument(14, 2, true));
        txtr3F5.setDocument(new UbiNumericDocument(14, 2, true));
        txtr5F3.setDocument(new UbiNumericDocument(14, 2, true));
        txtr3F6.setDocument(new UbiNumericDocument(16, 0, true));
        txtr3F7.setDocument(new UbiNumericDocument(14, 2, true));
        txtr5F4.setDocument(new UbiNumericDocument(16, 0, true));
        txtr5F5.setDocument(new UbiNumericDocument(14, 2, true));
    }

    private void setTableDocuments(JTable tbl) {
        // Each spec row is {column, maxLen, decimalPlaces, notAllowZero, fieldType}. Column 9 is
        // the only one that disallows zero, column 10 the only one with two decimals, and columns
        // 0 and 4 keep the table's default editor.
        setEditors(tbl, new int[][] {
            {1, 9, 0, 0, STRING}, {2, 27, 0, 0, STRING}, {3, 15, 0, 0, STRING}, {5, 10, 0, 0, STRING},
            {6, 16, 0, 0, STRING}, {7, 3, 0, 0, STRING}, {8, 5, 0, 0, NUMERIC}, {9, 7, 0, 1, NUMERIC},
            {10, 14, 2, 0, NUMERIC}});
    }

    /**
     * These four fields were made read-only by total() inside tab(), so the setters are how values
     * reach them; the text still passes through the field's document.
     */
    public void setR3F6(String val) {
        txtr3F6.setText(val);
    }

    public void setR3F7(String val) {
        txtr3F7.setText(val);
    }

    public void setR5F4(String val) {
        txtr5F4.setText(val);
    }

    public void setR5F5(String val) {
        txtr5F5.setText(val);
    }

    /**
     * The calculate button of the customers tab.
     */
    @Override
    public JButton getCalculateAction() {
        // This overrides the base's menu item with the customers' button, so code that wires
        // getCalculateAction reaches only the customers tab. The suppliers' button needs
        // getCalculateAction2.
        return calculateButton;
    }

    /**
     * The calculate button of the suppliers tab.
     */
    public JButton getCalculateAction2() {
        return calculateButton2;
    }

    /**
     * Both tables use D1CustomerTableModel.
     */
    public JTable getCustomersTable() {
        return tblCustomers;
    }

    public JTable getSuppliersTable() {
        return tblSuppliers;
    }
}
