package gr.lannoza.kvs.offline.d7.model;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class D7TableModel extends DefaultTableModel {
	private String[] columnNames = { "Α/Α", "ΑΦΜ","Επωνυμία",
			"Επάγγελμα", "Πόλη", "Οδός", "Αριθμός", "Ταχ. Κώδικας", "Αριθμός πιστωτικών στοιχείων", "Συνολική αξία πιστωτικών τιμολογίων" };
	/**
	 * One width per column, in columnNames order. Keep both arrays and toObjectArray at ten
	 * entries.
	 */
	public static int[] columnWidths = { 50, 100, 120, 100,100,100,100,100,100,100 };


	public D7TableModel(int rowCount, int columnCount) {
		super(rowCount, columnCount);
	}

	public D7TableModel(Vector columnNames, int rowCount) {
		super(columnNames, rowCount);
	}

	public D7TableModel(Object[] columnNames, int rowCount) {
		super(columnNames, rowCount);
	}

	public D7TableModel(Vector data, Vector columnNames) {
		super(data, columnNames);
	}

	public D7TableModel(Object[][] data, Object[] columnNames) {
		super(data, columnNames);
	}

	public D7TableModel() {
		// Initialize column headers in super class(DefaultTableModel that this
		// class extends)
		super.setColumnIdentifiers(columnNames);
		// Set the row count to zero
		super.setRowCount(0);
	}

	// Function used to add a blank row to the table model
	public void addRow() {

		// The new row's ID is 1-based: with 3 rows already present it gets 4.
		Object[] blankRow = new Object[this.columnNames.length];
		// ID
		blankRow[0] = getRowCount() + 1;
		// Add the row to the model
		super.addRow(blankRow);
		// Function to recalculate the row ID of every row after i
		recalcRowID(getRowCount());
	}

	// Function to update the ID column of each row after i
	public void recalcRowID(int i) {
		for (int x = i + 1; x < getRowCount(); x++) {
			setValueAt(x, x, 0);
		}
	}

	/**
	 * Every column reports Object, so JTable uses its generic renderer and editor for all cells.
	 */
	public Class getColumnClass(int c) {
		return Object.class;
	}

	public boolean isCellEditable(int r, int c) {
		if (c == 0)// ID CANNOT BE EDITED BY USER
			return false;
		return true;
	}

	public void removeAllRows() {
		// Removes from the last row down so the indexes still to visit never shift.
		for (int i = getRowCount() - 1; i >= 0; i--)
			removeRow(i);
	}

}
