/*
 * Swing table model for editing type 2 lines. The no-argument constructor sets the nine column
 * headings and starts with zero rows. Column 0 holds a row number that the user cannot edit. Rows
 * are appended blank, and removeAllRows clears them.
 */
package gr.lannoza.kvs.offline.d4.model;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class D4TableModel extends DefaultTableModel {

    private String[] columnNames = {"Α/Α", "ΑΦΜ", "Επωνυμία", "Πόλη", "Οδός", "Αριθμός", "Ταχ. Κώδικας", "Κωδικός ΔΟΥ", "Ποσό Αμοιβής"};

    /**
     * One width per column, in the same order as columnNames.
     */
    public static int[] columnWidths = new int[]{50, 100, 120, 100, 100, 100, 100, 100, 100};

    public D4TableModel(int rowCount, int columnCount) {
        super(rowCount, columnCount);
    }

    public D4TableModel(Vector columnNames, int rowCount) {
        super(columnNames, rowCount);
    }

    public D4TableModel(Object[] columnNames, int rowCount) {
        super(columnNames, rowCount);
    }

    public D4TableModel(Vector data, Vector columnNames) {
        super(data, columnNames);
    }

    public D4TableModel(Object[][] data, Object[] columnNames) {
        super(data, columnNames);
    }

    public D4TableModel() {
        super.setColumnIdentifiers(columnNames);
        super.setRowCount(0);
    }

    public void addRow() {
        Object[] blankRow = new Object[columnNames.length];
        // Numbers from 1: the first row added to an empty table gets 1.
        blankRow[0] = getRowCount() + 1;
        super.addRow(blankRow);
        // Passing the new count makes the loop in recalcRowID start past the last index, so it
        // renumbers no rows here.
        recalcRowID(getRowCount());
    }

    /**
     * Writes each row's zero-based index i into column 0, for every row after the given one.
     */
    public void recalcRowID(int row) {
        for (int i = row + 1; i < getRowCount(); i++) {
            setValueAt(i, i, 0);
        }
    }

    /**
     * Every column reports Object, so the table uses the generic renderer and editor for all of
     * them.
     */
    public Class getColumnClass(int c) {

        return Object.class;

    }

    public boolean isCellEditable(int row, int col) {
        if (col == 0) {
            return false;
        } else
            return true;
    }

    /**
     * Removes rows from last to first, so removing one row never shifts the indices still to be
     * visited.
     */
    public void removeAllRows() {
        for (int i = getRowCount() - 1; i >= 0; i--) {
            this.removeRow(i);
        }
    }

}
