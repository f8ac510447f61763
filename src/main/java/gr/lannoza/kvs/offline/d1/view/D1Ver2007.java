package gr.lannoza.kvs.offline.d1.view;

import gr.lannoza.infrastructure.model.UbiEgatastasiDocument;
import gr.lannoza.infrastructure.model.UbiNumericDocument;
import gr.lannoza.infrastructure.model.UbiStringDocument;
import gr.lannoza.kvs.offline.d1.model.D1CustomerTableModel;
import gr.lannoza.kvs.ui.KvsFormView;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Internal frame for the Δ1 form: the header fields, and a tab each for the customers and the
 * suppliers with its table, its calculate button and its count and amount totals.
 */
public class D1Ver2007 extends KvsFormView {

    public JComboBox cmbr1F3 = new JComboBox();
    public JTextField txtr1F2 = new JTextField();
    public JTextField txtr1F4 = new JTextField();
    public JTextField txtr1F5 = new JTextField();
    public JTextField txtr1F6 = new JTextField();
    public JTextField txtr1F7 = new JTextField();
    public JTextField txtr1F8 = new JTextField();
    public JTextField txtr1F9 = new JTextField();
    public JTextField txtr1F10 = new JTextField();
    public JTextField txtr1F11 = new JTextField();
    public JTextField txtr1F12 = new JTextField();
    public JTextField txtr1F13 = new JTextField();
    public JTextField txtr1F14 = new JTextField();
    public JTextField txtr1F15 = new JTextField();
    public JTextField txtr3F6 = new JTextField();
    public JTextField txtr3F7 = new JTextField();
    public JTextField txtr5F4 = new JTextField();
    public JTextField txtr5F5 = new JTextField();
    private JTable tblCustomers = new JTable();
    private JTable tblSuppliers = new JTable();
    private JButton calculateButton = new JButton("Υπολογισμός");
    private JButton calculateButton2 = new JButton("Υπολογισμός");

    public D1Ver2007() {
        super("ΚΒΣ Δ1 - Εντυπο Συγκεντρωτικής Κατάστασης Τιμολογίων ανά Πελάτη - Προμηθευτή", true);
        field("Έτος που αφορούν τα στοιχεία(*)", txtr1F2);
        field("ΔΟΥ(*)", cmbr1F3);
        field("Αριθμός Φακέλου", txtr1F4);
        field("Επωνυμία(*)", txtr1F5);
        field("ΑΦΜ(*)", txtr1F6);
        field("Επάγγελμα", txtr1F7);
        field("Πόλη", txtr1F8);
        field("Οδός", txtr1F9);
        field("Αριθμός", txtr1F10);
        field("Τ.Κ.", txtr1F11);
        field("Τηλέφωνα", txtr1F12);
        field("Φαξ", txtr1F13);
        field("Email", txtr1F14);
        field("Είδος Εγκατάστασης(*)", txtr1F15);
        JTabbedPane tabs = new JTabbedPane();
        tabs.addTab("Πελάτες", tab(tblCustomers, calculateButton, txtr3F6, txtr3F7));
        tabs.addTab("Προμηθευτές", tab(tblSuppliers, calculateButton2, txtr5F4, txtr5F5));
        setDocuments();
        setTableDocuments(tblCustomers);
        setTableDocuments(tblSuppliers);
        setDoyCombo(cmbr1F3);
        layOut(tabs);
    }

    private static JPanel tab(JTable tbl, JButton calculate, JTextField count, JTextField amount) {
        D1CustomerTableModel model = new D1CustomerTableModel();
        JPanel panel = tablePanel(tbl, model, D1CustomerTableModel.columnWidths, model::addRow, model::recalcRowID, calculate);
        JPanel totals = new JPanel();
        count.setEditable(false);
        count.setColumns(10);
        amount.setEditable(false);
        amount.setColumns(12);
        totals.add(new javax.swing.JLabel("Σύνολο πλήθους φορολογικών στοιχείων"));
        totals.add(count);
        totals.add(new javax.swing.JLabel("Γενικό Σύνολο Αξίας"));
        totals.add(amount);
        panel.add(totals, java.awt.BorderLayout.SOUTH);
        return panel;
    }

    private void setDocuments() {
        txtr1F2.setDocument(new UbiNumericDocument(4, 0, true));
        txtr1F4.setDocument(new UbiNumericDocument(6, 0, true));
        txtr1F5.setDocument(new UbiStringDocument(18));
        txtr1F6.setDocument(new UbiNumericDocument(9, 0, false));
        txtr1F7.setDocument(new UbiStringDocument(16));
        txtr1F8.setDocument(new UbiStringDocument(10));
        txtr1F9.setDocument(new UbiStringDocument(16));
        txtr1F10.setDocument(new UbiStringDocument(3));
        txtr1F11.setDocument(new UbiNumericDocument(5, 0, false));
        txtr1F12.setDocument(new UbiStringDocument(10));
        txtr1F13.setDocument(new UbiStringDocument(10));
        txtr1F14.setDocument(new UbiStringDocument(34));
        txtr1F15.setDocument(new UbiEgatastasiDocument(4));
        txtr3F6.setDocument(new UbiNumericDocument(16, 0, true));
        txtr3F7.setDocument(new UbiNumericDocument(14, 2, true));
        txtr5F4.setDocument(new UbiNumericDocument(16, 0, true));
        txtr5F5.setDocument(new UbiNumericDocument(14, 2, true));
    }

    private void setTableDocuments(JTable tbl) {
        setEditors(tbl, new int[][] {
            {1, 9, 0, 0, 1}, {2, 27, 0, 0, 1}, {3, 15, 0, 0, 1}, {5, 10, 0, 0, 1}, {6, 16, 0, 0, 1},
            {7, 3, 0, 0, 1}, {8, 5, 0, 0, 2}, {9, 7, 0, 1, 2}, {10, 14, 2, 0, 2}});
    }

    public int getR1F3SelectedIndex() {
        return cmbr1F3.getSelectedIndex();
    }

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
    public JButton getCalcualteAction() {
        return calculateButton;
    }

    /**
     * The calculate button of the suppliers tab.
     */
    public JButton getCalcualteAction2() {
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
