package gr.lannoza.kvs.offline.d8.view;

import static gr.lannoza.kvs.commons.KvsHelperUtilities.STRING;

import gr.lannoza.infrastructure.model.UbiNegativeNumberDocument;
import gr.lannoza.infrastructure.model.UbiNumericDocument;
import gr.lannoza.kvs.offline.d8.model.D8TableModel;
import gr.lannoza.kvs.offline.d8.model.TableAccountsModelListener;
import gr.lannoza.kvs.ui.KvsFormView;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

import com.toedter.calendar.JDateChooser;

/**
 * Internal frame for the Δ8 form: the ΑΦΜ and the period, the accounts' table whose descriptions
 * come from the account list, and the four totals that calculate fills.
 */
public class D8Ver2007 extends KvsFormView {

    public JTextField txtr1F2 = new JTextField();
    public JDateChooser jdtr3F2 = new JDateChooser();
    public JDateChooser jdtr3F3 = new JDateChooser();
    public JTextField txtr3F4 = new JTextField();
    public JTextField txtr3F5 = new JTextField();
    public JTextField txtr3F6 = new JTextField();
    public JTextField txtr3F7 = new JTextField();
    private JTable tblAccounts = new JTable();

    public D8Ver2007() {
        super("ΚΒΣ Δ8 - Ισοζύγιο Λογαριασμών", false);
        field("ΑΦΜ(*)", txtr1F2);
        field("Διαχειριστική περίοδος από(*)", jdtr3F2);
        field("Διαχειριστική περίοδος έως(*)", jdtr3F3);
        D8TableModel model = new D8TableModel();
        model.addTableModelListener(new TableAccountsModelListener());
        total("Σύνολο χρεώσεων", txtr3F4);
        total("Σύνολο πιστώσεων", txtr3F5);
        total("Χρεώσεις πρωτοβάθμιων", txtr3F6);
        total("Πιστώσεις πρωτοβάθμιων", txtr3F7);
        setDocuments();
        layOut(tablePanel(tblAccounts, model, D8TableModel.columnWidths, model::addRow, model::recalcRowID));
        setTableDocuments(tblAccounts);
    }

    private void setDocuments() {
        txtr1F2.setDocument(new UbiNumericDocument(9, 0, false));
        txtr3F4.setDocument(new UbiNumericDocument(12, 2, false));
        txtr3F5.setDocument(new UbiNumericDocument(12, 2, false));
        txtr3F6.setDocument(new UbiNumericDocument(12, 2, false));
        txtr3F7.setDocument(new UbiNumericDocument(12, 2, false));
    }

    /**
     * The account code as the file writes it, and a signed amount with two decimals; the
     * description column is read-only and filled from the account list.
     */
    private void setTableDocuments(JTable tbl) {
        setEditors(tbl, new int[][] {{1, 25, 0, 0, STRING}});
        JTextField amount = new JTextField();
        amount.setDocument(new UbiNegativeNumberDocument(12, 2, false));
        tbl.getColumnModel().getColumn(3).setCellEditor(new DefaultCellEditor(amount));
    }

    public void setR3F4(String val) {
        txtr3F4.setText(val);
    }

    public void setR3F5(String val) {
        txtr3F5.setText(val);
    }

    public void setR3F6(String val) {
        txtr3F6.setText(val);
    }

    public void setR3F7(String val) {
        txtr3F7.setText(val);
    }

    public JDateChooser getDateFrom() {
        return jdtr3F2;
    }

    public JDateChooser getDateTo() {
        return jdtr3F3;
    }

    /**
     * The accounts' table, on a D8TableModel.
     */
    public JTable getAccountsTable() {
        return tblAccounts;
    }
}
