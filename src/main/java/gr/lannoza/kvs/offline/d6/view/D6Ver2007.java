package gr.lannoza.kvs.offline.d6.view;

import static gr.lannoza.kvs.commons.KvsHelperUtilities.STRING;
import static gr.lannoza.kvs.commons.KvsHelperUtilities.NUMERIC;

import gr.lannoza.infrastructure.model.UbiNumericDocument;
import gr.lannoza.kvs.offline.d6.model.D6TableModel;
import gr.lannoza.kvs.ui.KvsHeaderFormView;

import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Internal frame for the Δ6 form: the header fields, the counterparties' table with their count
 * of delivery notes, and the row and note totals.
 */
public class D6Ver2007 extends KvsHeaderFormView {

    public JTextField txtr3F2 = new JTextField();
    public JTextField txtr3F3 = new JTextField();
    private JTable tblCustomers = new JTable();

    public D6Ver2007() {
        super("ΚΒΣ Δ6 - Εντυπο Συγκεντρωτικής Κατάστασης Δελτίων Κίνησης", false, 38);
        D6TableModel model = new D6TableModel();
        total("Πλήθος αντισυμβαλλομένων", txtr3F2);
        total("Σύνολο δελτίων κίνησης", txtr3F3);
        setDocuments();
        layOut(tablePanel(tblCustomers, model, D6TableModel.columnWidths, model::addRow, model::recalcRowID));
        setTableDocuments(tblCustomers);
    }

    private void setDocuments() {
        txtr3F2.setDocument(new UbiNumericDocument(16, 0, true));
        txtr3F3.setDocument(new UbiNumericDocument(16, 0, true));
    }

    /**
     * The ΔΟΥ column takes a 4-digit code, which the file writes in 4 places.
     */
    private void setTableDocuments(JTable tbl) {
        setEditors(tbl, new int[][] {
            {1, 9, 0, 0, STRING}, {2, 4, 0, 0, NUMERIC}, {3, 30, 0, 0, STRING},
            {4, 10, 0, 0, STRING}, {5, 16, 0, 0, STRING}, {6, 3, 0, 0, STRING},
            {7, 5, 0, 0, NUMERIC}, {8, 16, 0, 0, NUMERIC}});
    }

    public void setR3F2(String val) {
        txtr3F2.setText(val);
    }

    public void setR3F3(String val) {
        txtr3F3.setText(val);
    }

    /**
     * The counterparties' table, on a D6TableModel.
     */
    public JTable getCustomersTable() {
        return tblCustomers;
    }
}
