/*
 * Backs a read-only Swing table with three columns: serial number, doctor tax number and count of
 * patient transactions. The Greek headers come from columnNames when the no-argument constructor
 * is used. Rows are appended with a serial in column 0, and columnWidths gives a preferred width
 * per column in the same order.
 */
package gr.lannoza.kvs.offline.d3.model;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class D3DoctorTotalsTableModel extends DefaultTableModel {

    private String[] columnNames = {"Α/Α", "ΑΦΜ Ιατρού", "Πλήθος Δοσοληψιών Ασθενών"};
    public static int[] columnWidths = { 50, 150, 150 };

    public D3DoctorTotalsTableModel(int rowCount, int columnCount) {
        super(rowCount, columnCount);
    }

    public D3DoctorTotalsTableModel(Vector columnNames, int rowCount) {
        super(columnNames, rowCount);
    }

    public D3DoctorTotalsTableModel(Object[] columnNames, int rowCount) {
        super(columnNames, rowCount);
    }

    public D3DoctorTotalsTableModel(Vector data, Vector columnNames) {
        super(data, columnNames);
    }

    public D3DoctorTotalsTableModel(Object[][] data, Object[] columnNames) {
        super(data, columnNames);
    }

    public D3DoctorTotalsTableModel() {
        super.setColumnIdentifiers(columnNames);
        super.setRowCount(0);
    }

    public void addRow() {
        Object[] blankRow = new Object[columnNames.length];
        blankRow[0] = getRowCount()+1;
        super.addRow(blankRow);

        recalcRowID(getRowCount());
    }

    public void recalcRowID(int row) {
        for (int i = row+1; i < getRowCount(); i++)
            setValueAt(i, i, 0);
    }

    public Class getColumnClass(int c) {
        return Object.class;
    }

    /**
     * No cell is editable, column 0 included, so the table only displays rows added by code.
     */
    public boolean isCellEditable(int row, int col) {
        return false;
    }

    /**
     * Removes from the last row down, so each index still to remove stays valid as rows shift.
     */
    public void removeAllRows() {
        for (int i = getRowCount()-1; i >= 0; i--)
            removeRow(i);
    }

}
