/*
 * Builds the Δ3 entry frame. The doctors and patients tabs each go through tablePanel with their
 * own model and add and remove buttons. The third tab's table gets its model at construction and
 * is only wrapped in a scroll pane, so it has no buttons, no set column widths and no editors. Two
 * read-only counts are added through total() and filled by setR5F2 and setR5F3. Editors are set
 * only once both editable tables have their models.
 */
package gr.lannoza.kvs.offline.d3.view;

import static gr.lannoza.kvs.commons.KvsHelperUtilities.STRING;
import static gr.lannoza.kvs.commons.KvsHelperUtilities.NUMERIC;

import gr.lannoza.infrastructure.model.UbiNumericDocument;
import gr.lannoza.kvs.offline.d3.model.D3DoctorTotalsTableModel;
import gr.lannoza.kvs.offline.d3.model.D3DoctorsTableModel;
import gr.lannoza.kvs.offline.d3.model.D3PatientsTableModel;
import gr.lannoza.kvs.ui.KvsHeaderFormView;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import com.toedter.calendar.JDateChooserCellEditor;

/**
 * Internal frame for the Δ3 form: the header fields, a tab each for the doctors and their
 * patients, and the per-doctor totals that calculate fills, with the doctor and patient counts.
 */
public class D3Ver2007 extends KvsHeaderFormView {

    public JTextField txtr5F2 = new JTextField();
    public JTextField txtr5F3 = new JTextField();
    private JTable tblDoctors = new JTable();
    private JTable tblPatients = new JTable();
    /**
     * Because this table skips tablePanel, its model is the one given here and rows cannot be
     * added or removed from the view.
     */
    private JTable tblTotals = new JTable(new D3DoctorTotalsTableModel());

    public D3Ver2007() {
        super("ΚΒΣ Δ3 - Εντυπο Συγκεντρωτικής Κατάστασης Ιατρών - Ασθενών", false, 34);
        D3DoctorsTableModel doctors = new D3DoctorsTableModel();
        D3PatientsTableModel patients = new D3PatientsTableModel();
        JTabbedPane tabs = new JTabbedPane();
        // Each tab's buttons act on that tab's own model: addRow appends a row, and recalcRowID
        // renumbers rows before one is removed.
        tabs.addTab("Ιατροί", tablePanel(tblDoctors, doctors, D3DoctorsTableModel.columnWidths, doctors::addRow, doctors::recalcRowID));
        tabs.addTab("Ασθενείς", tablePanel(tblPatients, patients, D3PatientsTableModel.columnWidths, patients::addRow, patients::recalcRowID));
        tabs.addTab("Σύνολα ανά Ιατρό", new JScrollPane(tblTotals));
        // total() makes these fields read-only, so setR5F2 and setR5F3 are how values reach them.
        total("Πλήθος ιατρών", txtr5F2);
        total("Πλήθος δοσοληψιών ασθενών", txtr5F3);
        setDocuments();
        // This runs after both tablePanel calls, because the editors attach to columns that the
        // models create.
        setTableDocuments();
        layOut(tabs);
    }

    private void setDocuments() {
        txtr5F2.setDocument(new UbiNumericDocument(12, 0, true));
        txtr5F3.setDocument(new UbiNumericDocument(16, 0, true));
    }

    /**
     * The patients' entry date takes a date editor, whose value is a java.util.Date.
     */
    private void setTableDocuments() {
        // The doctors' columns 1 to 10 all get text editors; column 0 keeps the default.
        setEditors(tblDoctors, new int[][] {
            {1, 9, 0, 0, STRING}, {2, 30, 0, 0, STRING}, {3, 20, 0, 0, STRING},
            {4, 10, 0, 0, STRING}, {5, 16, 0, 0, STRING}, {6, 3, 0, 0, STRING},
            {7, 5, 0, 0, NUMERIC}, {8, 4, 0, 0, NUMERIC}, {9, 9, 0, 0, STRING},
            {10, 20, 0, 0, STRING}});
        // The patients' columns 0 and 3 are not listed and keep the default; column 10 gets the
        // date editor below.
        setEditors(tblPatients, new int[][] {
            {1, 9, 0, 0, STRING}, {2, 9, 0, 0, STRING}, {4, 30, 0, 0, STRING},
            {5, 20, 0, 0, STRING}, {6, 10, 0, 0, STRING}, {7, 16, 0, 0, STRING},
            {8, 3, 0, 0, STRING}, {9, 5, 0, 0, NUMERIC}, {11, 38, 0, 0, STRING}});
        tblPatients.getColumnModel().getColumn(10).setCellEditor(new JDateChooserCellEditor());
    }

    public void setR5F2(String val) {
        txtr5F2.setText(val);
    }

    public void setR5F3(String val) {
        txtr5F3.setText(val);
    }

    /**
     * The doctors' table, on a D3DoctorsTableModel.
     */
    public JTable getDoctorsTable() {
        return tblDoctors;
    }

    /**
     * The patients' table, on a D3PatientsTableModel.
     */
    public JTable getPatientsTable() {
        return tblPatients;
    }

    /**
     * The per-doctor totals, on a D3DoctorTotalsTableModel.
     */
    public JTable getTotalsTable() {
        return tblTotals;
    }
}
