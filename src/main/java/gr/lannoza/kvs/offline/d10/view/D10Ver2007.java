/*
 * Builds the Δ10 entry frame on KvsFormView without zip, so its tools menu holds calculate and
 * validate. The constructor adds the header pairs in display order, fills the ΔΟΥ combo from
 * DoyList and caps the text fields. It then lays out the series table through tablePanel and only
 * afterwards gives the columns their editors, because tablePanel sets the model that creates those
 * columns. Callers read both combos by selected index and the table through getDataTable.
 */
package gr.lannoza.kvs.offline.d10.view;

import static gr.lannoza.kvs.commons.KvsHelperUtilities.STRING;
import static gr.lannoza.kvs.commons.KvsHelperUtilities.NUMERIC;

import gr.lannoza.infrastructure.model.UbiNumericDocument;
import gr.lannoza.infrastructure.model.UbiStringDocument;
import gr.lannoza.kvs.offline.d10.model.D10CategoryList;
import gr.lannoza.kvs.offline.d10.model.D10IssuingList;
import gr.lannoza.kvs.offline.d10.model.D10OrderList;
import gr.lannoza.kvs.offline.d10.model.D10TableModel;
import gr.lannoza.kvs.ui.KvsFormView;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

import com.toedter.calendar.JDateChooserCellEditor;

/**
 * Internal frame for the Δ10 form: the business's header with its category, and a line for each
 * series of documents it issues.
 */
public class D10Ver2007 extends KvsFormView {

    /**
     * The public txt and cmb fields are the ones DataBinderManager sees, per KvsFormView.
     * categoryCombo and tblData stay private and are reached through their getters.
     */
    public JComboBox cmbr1F2 = new JComboBox();
    public JTextField txtr1F3 = new JTextField();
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
    /**
     * Not named cmb…: DataBinderManager would select it through DoyList.
     */
    private JComboBox categoryCombo = new JComboBox(D10CategoryList.getCategory().values().toArray());
    private JTable tblData = new JTable();

    public D10Ver2007() {
        super("ΚΒΣ Δ10 - Δήλωση Στοιχείων που Εκδίδονται", false);
        // The header grid takes pairs two to a row in call order. The category therefore sits
        // between Email and the staff average, not in field-number order.
        field("ΔΟΥ(*)", cmbr1F2);
        field("ΑΦΜ(*)", txtr1F3);
        field("Επωνυμία(*)", txtr1F4);
        field("Επάγγελμα", txtr1F5);
        field("Πόλη", txtr1F6);
        field("Οδός", txtr1F7);
        field("Αριθμός", txtr1F8);
        field("Τ.Κ.", txtr1F9);
        field("Τηλέφωνα", txtr1F10);
        field("Φαξ", txtr1F11);
        field("Email", txtr1F12);
        field("Κατηγορία επιχείρησης", categoryCombo);
        field("Μ.Ο. απασχόλησης προσωπικού", txtr1F13);
        field("Ακαθάριστα έσοδα", txtr1F14);
        // The combo gets DoyList's values in key order, so getR1F2SelectedIndex returns a position
        // in that order.
        setDoyCombo(cmbr1F2);
        D10TableModel model = new D10TableModel();
        setDocuments();
        layOut(tablePanel(tblData, model, D10TableModel.columnWidths, model::addRow, model::recalcRowID));
        // This must follow tablePanel. The empty JTable has no columns until its model is set, and
        // setting a model rebuilds the column model, which would drop editors set earlier.
        setTableDocuments(tblData);
    }

    private void setDocuments() {
        txtr1F3.setDocument(new UbiNumericDocument(9, 0, false));
        // UbiStringDocument drops an over-long insert whole, with a beep. For example, with "1234"
        // in the five-character Τ.Κ. field, pasting "56" makes 6 > 5, so the field keeps "1234".
        txtr1F4.setDocument(new UbiStringDocument(18));
        txtr1F5.setDocument(new UbiStringDocument(16));
        txtr1F6.setDocument(new UbiStringDocument(10));
        txtr1F7.setDocument(new UbiStringDocument(16));
        txtr1F8.setDocument(new UbiStringDocument(3));
        txtr1F9.setDocument(new UbiStringDocument(5));
        txtr1F10.setDocument(new UbiStringDocument(10));
        txtr1F11.setDocument(new UbiStringDocument(10));
        txtr1F12.setDocument(new UbiStringDocument(34));
        txtr1F13.setDocument(new UbiNumericDocument(5, 0, false));
        txtr1F14.setDocument(new UbiNumericDocument(16, 0, false));
    }

    /**
     * The series' use and the issuing mode are picked from their lists by value, and the start of
     * numbering from a date editor, whose value is a java.util.Date.
     */
    private void setTableDocuments(JTable tbl) {
        // Spec rows are {column, maxLen, decimalPlaces, notAllowZero, fieldType}. Columns 5, 7 and
        // 8 get their editors below, and columns 0 and 6 keep the table's default.
        setEditors(tbl, new int[][] {
            {1, 4, 0, 0, STRING}, {2, 5, 0, 0, NUMERIC}, {3, 60, 0, 0, STRING},
            {4, 10, 0, 0, STRING}, {9, 1, 0, 0, NUMERIC}, {10, 11, 0, 0, STRING}});
        // Each column gets its own combo, so the two lists' selections stay apart. The edited cell
        // takes the selected value object.
        tbl.getColumnModel().getColumn(5).setCellEditor(
                new DefaultCellEditor(new JComboBox(new DefaultComboBoxModel(D10OrderList.getOrder().values().toArray()))));
        tbl.getColumnModel().getColumn(7).setCellEditor(
                new DefaultCellEditor(new JComboBox(new DefaultComboBoxModel(D10IssuingList.getIssue().values().toArray()))));
        tbl.getColumnModel().getColumn(8).setCellEditor(new JDateChooserCellEditor());
    }

    /**
     * Returns a position in DoyList's key order, or -1 when nothing is selected.
     */
    public int getR1F2SelectedIndex() {
        return cmbr1F2.getSelectedIndex();
    }

    /**
     * The category's position in D10CategoryList's key order.
     */
    public int getF14SelectedIndex() {
        return categoryCombo.getSelectedIndex();
    }

    /**
     * The series' table, on a D10TableModel.
     */
    public JTable getDataTable() {
        return tblData;
    }
}
