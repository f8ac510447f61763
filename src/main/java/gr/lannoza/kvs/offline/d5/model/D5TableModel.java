/*
 * Backs the detail-line grid as a DefaultTableModel with nine columns, the first holding a row
 * number the user cannot edit. The no-argument constructor installs the built-in headers. addRow
 * numbers each new row, and removeAllRows empties the grid.
 */
package gr.lannoza.kvs.offline.d5.model;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * TableModel for the D5 Version 2006 Document form table.
 */
@SuppressWarnings("serial")
public class D5TableModel extends DefaultTableModel {

    /**
     * Its length sets the size of every row addRow builds, even when a constructor supplied other
     * column names.
     */
    private String [] columnNames = {
			"Α/Α",
			"ΑΦΜ",
			"Επωνυμία",
			"Επάγγελμα",
			"Πόλη",
			"Οδός",
			"Αριθμός",
			"Ταχ. Κώδικας",
			"Πλήθος εισαγωγών"
	};

	/**
	 * One width per column, in the same order as columnNames.
	 */
	public static int [] columnWidths = {
		50, // index
		100, // afm
		120, // eponymia
		100, // epagelma
		100, // poli
		100, // odos
		100, // arithmos
		100, // postal code
		100, // entries count
	};
	
	public D5TableModel(int numRows, int numColumns) {
		super(numRows, numColumns);
	}

	
	public D5TableModel(@SuppressWarnings("rawtypes") Vector columnNames, int numRows) {
		// use that vector as column names
		super(columnNames, numRows);
	}

	public D5TableModel(@SuppressWarnings("rawtypes") Vector data, @SuppressWarnings("rawtypes") Vector columnNames) {
		super(data, columnNames);
	}

	public D5TableModel(Object[] columnNames, int numRows) {
		super(columnNames, numRows);
	}

	public D5TableModel(Object[][] data, Object[] columnNames) {
		super(data, columnNames);
	}
    
    public D5TableModel() {
        super.setColumnIdentifiers(columnNames);
        super.setRowCount(0);
	}

	/**
	 * With three rows present, the new row gets 4 in column 0 and its other cells start null.
	 */
	public void addRow() {
		Object[] newRow = new Object[columnNames.length];
		
		// Auto increment the index column 
		newRow[0] = getRowCount()+1;
		
		super.addRow(newRow);
		
		recalcRowID(getRowCount());
	}
	
	/**
	 * Row i gets i itself: for rowIndex 1 in a five-row grid, rows 2, 3 and 4 receive 2, 3 and 4.
	 */
	public void recalcRowID(int rowIndex) {
		for (int i=rowIndex+1; i<getRowCount(); i++) {
			setValueAt(i,i,0);
		}
	}
    
    @Override
	public Class getColumnClass(int c) {
		// Object for every column, so JTable uses its default Object renderer and editor rather
		// than number or boolean ones.
		return Object.class;
	}
    
	@Override
	public boolean isCellEditable(int row, int col) {
		if ( 0 == col) {
			// index column is not editable
			return false;
		}
		return true;
	}
	
	public void removeAllRows() {
		// Removes from the last row down, so the indices still to visit do not shift while the
		// loop runs.
		for (int i=getRowCount()-1; i>=0; i--) {
			removeRow(i);
		}
	}
}
