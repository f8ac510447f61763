package gr.lannoza.kvs.offline.d2.model;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class D2CustomerTableModel extends DefaultTableModel {

	private String[] columnNames = { "Α/Α", "ΑΦΜ(*)", "Επωνυμία(*)", "Επάγγελμα",
			"Υπόχρεοι υποβολής(*)", "Πόλη", "Οδός", "Αριθμός", "Ταχ. Κώδικας", "Αριθμός (πλήθος) φορολογικών στοιχείων(*)",
			"Καθαρή αξία συναλλαγών(*)" };
	
    public static int[] columnWidths = {50, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100};
			
	public D2CustomerTableModel( int rowCount, int columnCount) {
		super( rowCount, columnCount);
	}
	
	public D2CustomerTableModel( Vector columnNames, int rowCount) {
		super( columnNames, rowCount);
	}
	
	public D2CustomerTableModel( Object[] columnNames, int rowCount) {
		super( columnNames, rowCount);
	}
	
	public D2CustomerTableModel( Vector data, Vector columnNames) {
		super( data, columnNames);
	}
	
	public D2CustomerTableModel( Object[][] data, Object[] columnNames)  {
		super( data, columnNames);
	}
	
	/**
	 * Starts with the eleven named columns and no rows.
	 */
	public D2CustomerTableModel() {
		super();
		super.setColumnIdentifiers( columnNames);
		super.setRowCount(0);
	}


	/**
	 * Appends one new row to the end of the table. 
	 */
	public void addRow() {
		// Column 4 starts ticked; column 0 gets the 1-based row number, e.g. 4 after three rows.
		Object data[] = new Object[ columnNames.length];
		data[4] = new Boolean( true);
		data[0] = getRowCount()+1;
		super.addRow( data);
		recalcRowID( getRowCount());
	}

	/**
	 * Sets the ID column of every row after the row with index
	 * startFromRow to that row's index.
	 * 
	 * @param startFromRow the index of the row after which the ids are recalculated.
	 */
	public void recalcRowID( int startFromRow) {
		for ( int i=startFromRow+1; i<getRowCount(); i++) {
			setValueAt( (i), i, 0);
		}
	}

	
    /**
     * Boolean makes the table draw column 4 as a check box, so rows must hold a Boolean there.
     */
    public Class getColumnClass(int c) {	    
        if ( c == 4) {
            return Boolean.class;
        }
        
        return Object.class;
     
    }
    
	/**
	 * Column 0 is the row number, set only by code.
	 */
	public boolean isCellEditable(int row, int col) {
		
		if ( col == 0) 
			return false;
		else
			return true;
        
	}
	
	
	public void removeAllRows() {
		// Removes from the last row down so the remaining indices do not shift.
		for (int i=(getRowCount()-1); i>=0; i--) {
			removeRow(i);
		}
	}
	

}
