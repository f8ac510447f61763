/*
 * Backs a twelve-column Swing table of patient records with a serial in column 0, matching the
 * cells built by D3LineType3.toObjectArray. Column 3 is typed Boolean, which JTable draws and
 * edits as a check box, and column 10 is typed Date. All other columns are Object, and only column
 * 0 is read-only.
 */
package gr.lannoza.kvs.offline.d3.model;

import java.util.Date;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class D3PatientsTableModel extends DefaultTableModel {

    private String[] columnNames = {"Α/Α", "ΑΦΜ Ιατρού", "ΑΦΜ Ασθενούς", "Υπόχρεος", "Επώνυμο Ασθενούς",
    "Όνομα Ασθενούς", "Πόλη", "Οδός", "Αριθμός", "Ταχ. Κώδικας", "Ημ/νία Εισόδου Ασθενούς",
    "Παρατηρήσεις" };
    public static int[] columnWidths = { 50, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100 };

    public D3PatientsTableModel(int rowCount, int columnCount) {
        super(rowCount, columnCount);
    }

    public D3PatientsTableModel(Vector columnNames, int rowCount) {
        super(columnNames, rowCount);
    }

    public D3PatientsTableModel(Object[] columnNames, int rowCount) {
        super(columnNames, rowCount);
    }

    public D3PatientsTableModel(Vector data, Vector columnNames) {
        super(data, columnNames);
    }

    public D3PatientsTableModel(Object[][] data, Object[] columnNames) {
        super(data, columnNames);
    }

    public D3PatientsTableModel() {
        super.setColumnIdentifiers(columnNames);
        super.setRowCount(0);
    }

    public void addRow() {
        Object[] blankRow = new Object[columnNames.length];
        // Puts a Boolean in column 3 at once, so the cell matches the Boolean column class even
        // before the user touches it.
        blankRow[3] = new Boolean(false); // Axios tin check box
        blankRow[0] = getRowCount()+1;
        super.addRow(blankRow);

        recalcRowID(getRowCount());
    }

    public void recalcRowID(int row) {
        for (int i = row+1; i < getRowCount(); i++)
            setValueAt(i, i, 0);
    }

    /**
     * Column indices are fixed here, so reordering columnNames would need these numbers changed
     * too.
     */
    public Class getColumnClass(int c) {
        if (c == 3) return Boolean.class;
        else if (c == 10) return Date.class;
        else return Object.class;
    }

    public boolean isCellEditable(int row, int col) {
        if (col == 0) return false;
        else return true;
    }

    public void removeAllRows() {
        for (int i = getRowCount()-1; i >= 0; i--)
            removeRow(i);
    }

}
