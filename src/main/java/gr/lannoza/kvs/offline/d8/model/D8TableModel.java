/*
 * Swing table model for the detail lines, with four columns: row number, account code, description
 * and amount. The no-arg constructor sets these headers and starts with no rows; the other
 * constructors pass straight to DefaultTableModel. The description column is filled by
 * TableAccountsModelListener, so it is read-only, and columnWidths lists pixel widths in column
 * order.
 */
package gr.lannoza.kvs.offline.d8.model;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class D8TableModel extends DefaultTableModel {

	private String[] columnNames = {"Α/Α",
			                        "Κωδικός Λογαριασμού",
			                        "Περιγραφή Λογαριασμού",
			                        "Ποσό"};
	
	public static int[] columnWidths = new int [] {50, 200, 200, 150};


	public D8TableModel(int rowCount, int columnCount) {
		super(rowCount, columnCount);

	}

	public D8TableModel(Vector columnNames, int rowCount) {
		super(columnNames, rowCount);

	}

	public D8TableModel(Object[] columnNames, int rowCount) {
		super(columnNames, rowCount);

	}

	public D8TableModel(Vector data, Vector columnNames) {
		super(data, columnNames);

	}

	public D8TableModel(Object[][] data, Object[] columnNames) {
		super(data, columnNames);

	}

	public D8TableModel() {
		super.setColumnIdentifiers(columnNames);
		super.setRowCount(0);
	}
	
	/**
	 * The new row's column 0 gets the previous row count plus one, so adding to a model with 2
	 * rows numbers the new row 3. The blank array always has columnNames.length (4) cells,
	 * whichever constructor built the model.
	 */
	public void addRow() {
		Object[] blankRow = new Object[columnNames.length];
		blankRow[0] = (int)getRowCount()+1;
		super.addRow(blankRow);
		recalcRowID(getRowCount());	
	}
	
	/**
	 * Writes each row's zero-based index into column 0 for rows after the given one; on 5 rows,
	 * recalcRowID(2) writes 3 and 4 into rows 3 and 4.
	 */
	public void recalcRowID(int row) {
		for (int i = row + 1; i < getRowCount(); i++) {
			setValueAt((int)i,i, 0);
		}		
	}

	  @Override
	    public Class getColumnClass(int c) {
	      return Object.class;
	  }
	  
	  @Override
	  public boolean isCellEditable(int row, int col) {
		     // The row number (0) and the looked-up description (2) are locked; the code and
		     // amount columns stay editable.
		     if (col == 0 || col == 2) { 
		    	 return false; 
		     } else { 
		        return true;
		     }
	  }
	  
	  public void removeAllRows() {
		  // Removes from the last row to the first, so each removal leaves the indices still to be
		  // visited unchanged.
		  for(int i = this.getRowCount() - 1; i >= 0; i --)
			   removeRow(i);
	  }

}
