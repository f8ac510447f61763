/*
 * Backs a Swing table of D11 lines whose thirteen Greek column headers are set only by the
 * no-argument constructor; the other constructors pass straight to DefaultTableModel without them.
 * Column 0 holds a read-only row number, and columns 4 and 12 are typed as Date so the table
 * renders and edits them as dates.
 */
package gr.lannoza.kvs.offline.d11.model;

import java.util.Date;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class D11TableModel extends DefaultTableModel {

    private String[] columnNames = {"Α/Α", "ΑΦΜ Πελάτη", "Επωνυμία Πελάτη", "ΔΟΥ", "Ημ/νία Εκδ. Παρ.", "Σειρά",
            "Αριθμός", "Είδος Παραστατικού", "Φ.Τ.Μ.", "Κωδικός Τύπου Φ.Τ.Μ.",
            "Περιγραφή Τύπου Φ.Τ.Μ.", "Αριθμός Ζ", "Ημ/νία Αριμού Ζ"};
    /**
     * One width per header, in the same order as columnNames.
     */
    public static int[] columnWidths = {50, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100};

    public D11TableModel(int rowCount, int columnCount) {
        super(rowCount, columnCount);
    }

    public D11TableModel(Vector columnNames, int rowCount) {
        super(columnNames, rowCount);
    }

    public D11TableModel(Object[] columnNames, int rowCount) {
        super(columnNames, rowCount);
    }

    public D11TableModel(Vector data, Vector columnNames) {
        super(data, columnNames);
    }

    public D11TableModel(Object[][] data, Object[] columnNames) {
        super(data, columnNames);
    }

    public D11TableModel() {
        super.setColumnIdentifiers(columnNames);
        super.setRowCount(0);
    }

    @SuppressWarnings("unchecked")
    public void addRow() {
        Object[] blankRow = new Object[columnNames.length];
        // Numbers the new row one past the current count, so the first row added gets 1.
        blankRow[0] = this.getRowCount() + 1;
        super.addRow(blankRow);
        this.recalcRowID(this.getRowCount());
    }

    public void recalcRowID(int row) {
        for (int i = row + 1; i < this.getRowCount(); i++) {
            this.setValueAt(i, i, 0);
        }
    }

    @Override
    public Class getColumnClass(int c) {
        if (c == 4 || c == 12) {
            return Date.class;
        }
        return Object.class;
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        if (col == 0) {
            return false;
        } else {
            return true;
        }

    }

    public void removeAllRows() {
        // Removes from the last row down so that removing a row never shifts the index of a row
        // not yet visited.
        for (int i = this.getRowCount() - 1; i >= 0; i--) {
            this.removeRow(i);
        }
    }
}
