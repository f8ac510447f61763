/*
 * Holds customer rows for a Swing table. The no-argument constructor installs eleven column
 * headers and starts with no rows. addRow appends a blank row numbered after the existing ones,
 * with the column 4 checkbox preset to true. Column 4 is typed as Boolean and column 0 is
 * read-only; the other constructors pass straight to DefaultTableModel and skip these headers.
 */
package gr.lannoza.kvs.offline.d1.model;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class D1CustomerTableModel extends DefaultTableModel {
	
	private String[] columnNames = {"Α/Α","ΑΦΜ(*)","Επωνυμία(*)","Επάγγελμα","Yπόχρεοι υποβολής(*)",
			"Πόλη","Οδός","Αριθμός","Ταχ. Κώδικας","Αριθμός (πλήθος) φορολογικών στοιχείων(*)","Καθαρή αξία συναλλαγών(*)"};

	
	public static int[] columnWidths =  {50,100,100,100,100,100,100,100,100,100,100};
	
	public D1CustomerTableModel(int rowCount, int columnCount) {
		super(rowCount, columnCount);
	}

	public D1CustomerTableModel(Vector columnNames, int rowCount) {
		super(columnNames, rowCount);
	}

	public D1CustomerTableModel(Object[] columnNames, int rowCount) {
		super(columnNames, rowCount);
	}

	public D1CustomerTableModel(Vector data, Vector columnNames) {
		super(data, columnNames);
	}

	public D1CustomerTableModel(Object[][] data, Object[] columnNames) {
		super(data, columnNames);
	}

	public D1CustomerTableModel() {
		super.setColumnIdentifiers(columnNames);
		super.setRowCount(0);
	}

	/**
	 * The sequence number is the row count plus one, so with 3 rows the new row shows 4.
	 * recalcRowID then gets the new count, so its loop starts past the last index and rewrites
	 * nothing.
	 */
	public void addRow() {
		Object[] blankRow = new Object[columnNames.length];
		blankRow[4] = new Boolean(true);
		blankRow[0] = getRowCount() + 1;
		super.addRow(blankRow);
		this.recalcRowID(this.getRowCount());
	}

	/**
	 * Writes each index i into column 0 for rows after the given one; on 5 rows, recalcRowID(1)
	 * sets rows 2, 3 and 4 to 2, 3 and 4.
	 */
	public void recalcRowID(int row) {
		for (int i = row + 1; i < this.getRowCount(); i++) {
			this.setValueAt(i, i, 0);
		}
	}
	
	public Class getColumnClass(int c) { 
	    if (c==4) return Boolean.class;
	    return Object.class; 
	}
	 
	public boolean isCellEditable(int row, int col) {
		boolean editable = true;
		if (col == 0) {
			editable = false;
		}
		return editable;
	}

	/**
	 * Removes from the last row down so the indexes still to visit stay valid as rows shift.
	 */
	public void removeAllRows() {
		for (int i = this.getRowCount() - 1; i >= 0; i--) {
			this.removeRow(i);
		}
		
	}
}
