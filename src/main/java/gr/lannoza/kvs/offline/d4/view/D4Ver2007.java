/*
 * Builds the Δ4 entry frame: two read-only totals for the depositor count and the fee sum, and one
 * depositors' table. tablePanel fits that table with its model, column widths and add and remove
 * buttons. Column editors are set after layOut, once the model has created the columns.
 */
package gr.lannoza.kvs.offline.d4.view;

import static gr.lannoza.kvs.commons.KvsHelperUtilities.STRING;
import static gr.lannoza.kvs.commons.KvsHelperUtilities.NUMERIC;

import gr.lannoza.infrastructure.model.UbiNumericDocument;
import gr.lannoza.kvs.offline.d4.model.D4TableModel;
import gr.lannoza.kvs.ui.KvsHeaderFormView;

import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Internal frame for the Δ4 form: the header fields, the depositors' table and its count and
 * amount totals.
 */
public class D4Ver2007 extends KvsHeaderFormView {

    public JTextField txtr3F2 = new JTextField();
    public JTextField txtr3F3 = new JTextField();
    private JTable tblApothetwn = new JTable();

    public D4Ver2007() {
        super("ΚΒΣ Δ4 - Εντυπο Συγκεντρωτικής Κατάστασης Αποθετών", false, 38);
        D4TableModel model = new D4TableModel();
        // total() makes both fields read-only; setR3F2 and setR3F3 fill them.
        total("Πλήθος αποθετών", txtr3F2);
        total("Σύνολο ποσών αμοιβής", txtr3F3);
        setDocuments();
        layOut(tablePanel(tblApothetwn, model, D4TableModel.columnWidths, model::addRow, model::recalcRowID));
        // This must follow tablePanel, since setting the model replaces the columns that the
        // editors attach to.
        setTableDocuments(tblApothetwn);
    }

    private void setDocuments() {
        txtr3F2.setDocument(new UbiNumericDocument(12, 0, true));
        txtr3F3.setDocument(new UbiNumericDocument(14, 2, true));
    }

    private void setTableDocuments(JTable tbl) {
        // Columns 1 to 8 all get text editors, and only column 8 allows two decimals; column 0
        // keeps the default.
        setEditors(tbl, new int[][] {
            {1, 9, 0, 0, STRING}, {2, 30, 0, 0, STRING}, {3, 10, 0, 0, STRING}, {4, 16, 0, 0, STRING},
            {5, 3, 0, 0, STRING}, {6, 5, 0, 0, STRING}, {7, 4, 0, 0, NUMERIC}, {8, 14, 2, 0, NUMERIC}});
    }

    public void setR3F2(String val) {
        txtr3F2.setText(val);
    }

    public void setR3F3(String val) {
        txtr3F3.setText(val);
    }

    /**
     * The depositors' table, on a D4TableModel.
     */
    public JTable getApothetwnTable() {
        return tblApothetwn;
    }
}
