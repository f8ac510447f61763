/*
 * Builds the Δ11 entry frame on KvsFormView without zip, so its tools menu holds calculate and
 * validate. The header fields are named after D11DataModel's f numbers. The constructor fills the
 * ΔΟΥ combo and caps the text fields. It gives the invoice table its model through tablePanel
 * before setting column editors, which need the columns that model creates.
 */
package gr.lannoza.kvs.offline.d11.view;

import static gr.lannoza.kvs.commons.KvsHelperUtilities.STRING;
import static gr.lannoza.kvs.commons.KvsHelperUtilities.NUMERIC;

import gr.lannoza.infrastructure.model.UbiNumericDocument;
import gr.lannoza.infrastructure.model.UbiStringDocument;
import gr.lannoza.kvs.offline.d11.model.D11InvoiceTypeList;
import gr.lannoza.kvs.offline.d11.model.D11TableModel;
import gr.lannoza.kvs.ui.KvsFormView;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

import com.toedter.calendar.JDateChooserCellEditor;

/**
 * Internal frame for the Δ11 form: the business's header and a line for each invoice issued
 * through a fiscal cash register (Φ.Τ.Μ.).
 */
public class D11Ver2007 extends KvsFormView {

    /**
     * The public txt and cmb fields are the ones DataBinderManager sees, per KvsFormView. tblData
     * stays private behind getDataTable.
     */
    public JComboBox cmbf7 = new JComboBox();
    public JTextField txtf1 = new JTextField();
    public JTextField txtf2 = new JTextField();
    public JTextField txtf15 = new JTextField();
    public JTextField txtf6 = new JTextField();
    public JTextField txtf3 = new JTextField();
    public JTextField txtf4 = new JTextField();
    public JTextField txtf5 = new JTextField();
    public JTextField txtf16 = new JTextField();
    public JTextField txtf17 = new JTextField();
    public JTextField txtf18 = new JTextField();
    private JTable tblData = new JTable();

    public D11Ver2007() {
        super("ΚΒΣ Δ11 - Στοιχεία που Εκδόθηκαν από Φ.Τ.Μ.", false);
        // The header grid takes pairs two to a row in call order, which is not f-number order: f15
        // comes before f6 and f3.
        field("ΔΟΥ(*)", cmbf7);
        field("ΑΦΜ(*)", txtf1);
        field("Επωνυμία(*)", txtf2);
        field("Επάγγελμα", txtf15);
        field("Πόλη", txtf6);
        field("Οδός", txtf3);
        field("Αριθμός", txtf4);
        field("Τ.Κ.", txtf5);
        field("Τηλέφωνα", txtf16);
        field("Φαξ", txtf17);
        field("Email", txtf18);
        setDoyCombo(cmbf7);
        D11TableModel model = new D11TableModel();
        setDocuments();
        layOut(tablePanel(tblData, model, D11TableModel.columnWidths, model::addRow, model::recalcRowID));
        // This must follow tablePanel, because setting the model replaces the columns that the
        // editors attach to.
        setTableDocuments(tblData);
    }

    private void setDocuments() {
        txtf1.setDocument(new UbiNumericDocument(9, 0, false));
        // Each cap matches the Alpha width that D11DataModel notes for the same f number: f2 18,
        // f15 16, f6 10, f3 16, f4 3, f5 5, f16 and f17 10, f18 34.
        txtf2.setDocument(new UbiStringDocument(18));
        txtf15.setDocument(new UbiStringDocument(16));
        txtf6.setDocument(new UbiStringDocument(10));
        txtf3.setDocument(new UbiStringDocument(16));
        txtf4.setDocument(new UbiStringDocument(3));
        txtf5.setDocument(new UbiStringDocument(5));
        txtf16.setDocument(new UbiStringDocument(10));
        txtf17.setDocument(new UbiStringDocument(10));
        txtf18.setDocument(new UbiStringDocument(34));
    }

    /**
     * Text no longer than the file's fields, the invoice type picked from its list by name, and
     * date editors whose values are java.util.Dates.
     */
    private void setTableDocuments(JTable tbl) {
        // Columns 4, 7 and 12 get their editors below. Column 0 is not listed and keeps the
        // table's default.
        setEditors(tbl, new int[][] {
            {1, 9, 0, 0, STRING}, {2, 27, 0, 0, STRING}, {3, 4, 0, 0, NUMERIC},
            {5, 10, 0, 0, STRING}, {6, 8, 0, 0, NUMERIC}, {8, 11, 0, 0, STRING},
            {9, 8, 0, 0, NUMERIC}, {10, 40, 0, 0, STRING}, {11, 5, 0, 0, NUMERIC}});
        tbl.getColumnModel().getColumn(7).setCellEditor(new DefaultCellEditor(
                new JComboBox(new DefaultComboBoxModel(D11InvoiceTypeList.getInvoiceType().values().toArray()))));
        tbl.getColumnModel().getColumn(4).setCellEditor(new JDateChooserCellEditor());
        tbl.getColumnModel().getColumn(12).setCellEditor(new JDateChooserCellEditor());
    }

    /**
     * Returns a position in DoyList's key order, as setDoyCombo filled it, or -1 with no
     * selection.
     */
    public int getF7SelectedIndex() {
        return cmbf7.getSelectedIndex();
    }

    /**
     * The invoices' table, on a D11TableModel.
     */
    public JTable getDataTable() {
        return tblData;
    }
}
