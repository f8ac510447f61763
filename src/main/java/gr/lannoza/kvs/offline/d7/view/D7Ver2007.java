/*
 * Builds the Δ7 entry frame: the installation-type field in the header, two read-only totals for
 * the count and value of credit invoices, and the customers' table. tablePanel sets up that table
 * with its model and buttons. Column editors are set only after layOut, because the columns exist
 * once tablePanel has set the model.
 */
package gr.lannoza.kvs.offline.d7.view;

import static gr.lannoza.kvs.commons.KvsHelperUtilities.STRING;
import static gr.lannoza.kvs.commons.KvsHelperUtilities.NUMERIC;

import gr.lannoza.infrastructure.model.UbiEgatastasiDocument;
import gr.lannoza.infrastructure.model.UbiNumericDocument;
import gr.lannoza.kvs.offline.d7.model.D7TableModel;
import gr.lannoza.kvs.ui.KvsHeaderFormView;

import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Internal frame for the Δ7 form: the header fields, the customers' credit invoices and their
 * count and value totals.
 */
public class D7Ver2007 extends KvsHeaderFormView {

    public JTextField txtr1F15 = new JTextField();
    public JTextField txtr3F3 = new JTextField();
    public JTextField txtr3F5 = new JTextField();
    private JTable tblCustomers = new JTable();

    public D7Ver2007() {
        super("ΚΒΣ Δ7 - Εντυπο Συγκεντρωτικής Κατάστασης Πιστωτικών Τιμολογίων", false, 34);
        field("Είδος Εγκατάστασης(*)", txtr1F15);
        D7TableModel model = new D7TableModel();
        // total() makes both fields read-only; setR3F3 and setR3F5 fill them.
        total("Σύνολο πλήθους πιστωτικών τιμολογίων", txtr3F3);
        total("Σύνολο αξίας πιστωτικών τιμολογίων", txtr3F5);
        setDocuments();
        layOut(tablePanel(tblCustomers, model, D7TableModel.columnWidths, model::addRow, model::recalcRowID));
        // This must follow tablePanel, since setting the model replaces the columns that the
        // editors attach to.
        setTableDocuments(tblCustomers);
    }

    private void setDocuments() {
        txtr1F15.setDocument(new UbiEgatastasiDocument(4));
        txtr3F3.setDocument(new UbiNumericDocument(16, 0, true));
        txtr3F5.setDocument(new UbiNumericDocument(14, 2, true));
    }

    private void setTableDocuments(JTable tbl) {
        // Columns 1 to 9 get text editors. Only column 9 allows two decimals, none disallows zero,
        // and column 0 keeps the default.
        setEditors(tbl, new int[][] {
            {1, 9, 0, 0, STRING}, {2, 27, 0, 0, STRING}, {3, 15, 0, 0, STRING},
            {4, 11, 0, 0, STRING}, {5, 16, 0, 0, STRING}, {6, 3, 0, 0, STRING},
            {7, 5, 0, 0, NUMERIC}, {8, 7, 0, 0, NUMERIC}, {9, 14, 2, 0, NUMERIC}});
    }

    public void setR3F3(String val) {
        txtr3F3.setText(val);
    }

    public void setR3F5(String val) {
        txtr3F5.setText(val);
    }

    /**
     * The customers' table, on a D7TableModel.
     */
    public JTable getCustomersTable() {
        return tblCustomers;
    }
}
