/*
 * A nine-column Swing table model built on DefaultTableModel. Its first column holds a row number
 * that the user cannot edit.
 */
package gr.lannoza.kvs.offline.d6.model;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class D6TableModel extends DefaultTableModel 
{   
	private String[] columnNames = 
	{
		"Α/Α",
		"ΑΦΜ",
		"ΔΟΥ",
		"Επωνυμία",
		"Πόλη",
		"Οδός",
		"Αριθμός",
		"Ταχ. Κώδικας",
		"Πλήθος δελτίων κίνησης",
	};
	
	/**
	 * One width for each heading, in the same order as columnNames.
	 */
	public static int[] columnWidths = new int[]{50, 100, 120, 100, 100, 100, 100, 100, 100};
	
	public D6TableModel(int rowCount, int columnCount) 
	{
		super(rowCount, columnCount);
	}

	public D6TableModel(Vector columnNames, int rowCount) 
	{
		super(columnNames, rowCount);
	}

	public D6TableModel(Object[] columnNames, int rowCount) 
	{
		super(columnNames, rowCount);
	}

	public D6TableModel(Vector data, Vector columnNames)
	{
		super(data, columnNames);
	}
   
	public D6TableModel(Object[][] data, Object[] columnNames)
	{
		super(data, columnNames);
	}
  
   /** Creates an empty DefaultTableModel. */
   public D6TableModel()
   {
		// Only this constructor installs the nine headings; the other constructors take their
		// columns from their arguments.
		super.setColumnIdentifiers(columnNames);
		super.setRowCount(0);
   }
   
   /**
    * Add a new empty row to the table
    */
   public void addRow()
   {
		Object[] blankRow = new Object[columnNames.length];
		// Numbers the new row from one: with three rows already present, the new row gets 4.
		blankRow[0] = getRowCount() + 1;
		super.addRow(blankRow);
		
		recalcRowID(getRowCount());
   }
   
	/**
	 * Writes each later row's zero-based index i into column 0 and leaves rows up to and including
	 * the given row unchanged.
	 */
	public void recalcRowID(int row)
	{
		for(int i = row + 1; i < getRowCount(); i++)
		{
			setValueAt(i, i, 0);
		}
	}

	/* 
	 * Specify the cell classes.
	 */
	@Override
	public Class getColumnClass(int c)
	{
		return Object.class;
	}
	
	/* 
	 * Set whether the cells are editable. 
	 */
	@Override
	public boolean isCellEditable(int row, int col)
	{
		if (col == 0) return false;
		return true;
	}
	
	/** Remove all rows of the table */
	public void removeAllRows()
	{
		// Removes rows from the end so the indices of the rows still to be removed do not shift.
		for (int i = getRowCount() - 1; i >= 0; i--) removeRow(i);
	}
	
}
