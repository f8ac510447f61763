/*
 * Backs an eleven-column Swing table of doctor records (tax number, name, address, tax office code
 * and company details) with a serial in column 0. The no-argument constructor installs the Greek
 * headers and starts with no rows. addRow appends a blank row numbered one past the current count,
 * so with 3 rows the new row gets 4.
 */
package gr.lannoza.kvs.offline.d3.model;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class D3DoctorsTableModel extends DefaultTableModel {

    private String[] columnNames = {"Α/Α", "ΑΦΜ", "Επώνυμο", "Όνομα", "Πόλη", "Οδός", "Αριθμός",
    "Ταχ. Κώδικας", "Κωδικός ΔΟΥ", "ΑΦΜ Εταιρείας", "Επωνυμία Εταιρείας"};
    public static int[] columnWidths = { 50, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100 };

    public D3DoctorsTableModel(int rowCount, int columnCount) {
        super(rowCount, columnCount);
    }

    public D3DoctorsTableModel(Vector columnNames, int rowCount) {
        super(columnNames, rowCount);
    }

    public D3DoctorsTableModel(Object[] columnNames, int rowCount) {
        super(columnNames, rowCount);
    }

    public D3DoctorsTableModel(Vector data, Vector columnNames) {
        super(data, columnNames);
    }

    public D3DoctorsTableModel(Object[][] data, Object[] columnNames) {
        super(data, columnNames);
    }

    public D3DoctorsTableModel() {
        super.setColumnIdentifiers(columnNames);
        super.setRowCount(0);
    }

    public void addRow() {
        Object[] blankRow = new Object[columnNames.length];
        blankRow[0] = getRowCount()+1;
        super.addRow(blankRow);

        recalcRowID(getRowCount());
    }

    /**
     * Rewrites column 0 of every row after the given index with that row's zero-based index. For
     * example, recalcRowID(1) on 5 rows sets rows 2, 3 and 4 to 2, 3 and 4, leaving rows 0 and 1
     * untouched.
     */
    public void recalcRowID(int row) {
        for (int i = row+1; i < getRowCount(); i++)
            setValueAt(i, i, 0);
    }

    public Class getColumnClass(int c) {
        return Object.class;
    }

    /**
     * Only the serial column is locked; the user may edit every other cell.
     */
    public boolean isCellEditable(int row, int col) {
        if (col == 0) return false;
        else return true;
    }

    public void removeAllRows() {
        for (int i = getRowCount()-1; i >= 0; i--)
            removeRow(i);
    }

}
