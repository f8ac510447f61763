package gr.lannoza.kvs.offline.d10.model;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * Swing model for D10LineType2 rows. Column 0 holds the row number, column 6 a Boolean and column
 * 8 a Date.
 */
public class D10TableModel extends DefaultTableModel {

    private String[] columnNames = {
        "Α/Α",
        "Αριθμός Εγκατάστασης",
        "Κωδικός Στοιχείου",
        "Συμπληρωματικά Στοιχεία",
        "Σειρά Στοιχείου",
        "Χρήση Σειράς",
        "Πωλήσεις από Αυτοκίνητο",
        "Τροπος Έκδοσης",
        "Ημ/νία Έναρξης Αρίθμησης Στοιχείου",
        "Αντίπυπα",
        "ΕΑΦΔΣΣ"
    };

    /**
     * One width per column, in the same order as columnNames, starting with 50 for the row number
     * column.
     */
    public static int[] columnWidths = {50,150,150,150,150,150,100,100,100,100,100};

    /** 
     * Constructs a default <code>TableModel</code>
     * which is a <code>columnCount</code> by <code>rowCount</code>
     * table of empty cells.
     * 
     * @param rowCount the number of rows the table holds
     * @param columnCount the number of columns the table holds
     * 
     * @see #setValueAt
*/
    public D10TableModel(int rowCount, int columnCount) {
        super(rowCount, columnCount);
    }

    /**
     * Constructs a <code>TableModel</code> with <code>columnNames</code>
     * column names and <code>rowCount</code> rows of empty cells.
     * The number of columns is determined by the size of
     * the <code>columnNames</code> vector.
     *
     * @param columnNames   vector containing column names
     * @param rowCount      the number of rows the table holds
*/
    public D10TableModel(Vector columnNames, int rowCount) {
        super(columnNames, rowCount);
    }

    /**
     * Creates a new table with <code>columnNames</code>
     * column names and <code>rowCount</code> rows of empty cells.
     * The number of columns is determined by the size of
     * the <code>columnNames</code> array.
     *
     * @param columnNames   array containing column names
     * @param rowCount      the number of rows the table holds
     *
     * @see #setValueAt
*/
    public D10TableModel(Object[] columnNames, int rowCount) {
        super(columnNames, rowCount);
    }

    /**
     * Constructs a <code>TableModel</code> and initializes the table by
     * passing <code>data</code> and <code>columnNames</code>
     * to the <code>setValues</code> method.
     *
     * @param data              the data of the table
     * @param columnNames       names of each column
     * 
     * @see #setValues
*/
    public D10TableModel(Vector data, Vector columnNames) {
        super(data, columnNames);
    }

    /**
     * Constructs a <code>TableModel</code> and initializes the table by
     * passing <code>data</code> and <code>columnNames</code>
     * to the <code>setValues</code> method.
     *
     * @param data              the data of the table
     * @param columnNames       names of each column
     *
     * @see #setValues
*/
    public D10TableModel(Object[][] data, Object[] columnNames) {
        super(data, columnNames);
    }

    /**
     * Sets the eleven headings and starts with no rows. The other constructors leave headings to
     * their arguments.
     */
    public D10TableModel() {
        super();
        super.setColumnIdentifiers(columnNames);
        super.setRowCount(0);
    }

    /**
     * Appends a blank row numbered one past the current count, so 3 rows give number 4. Column 6
     * starts as an unticked box.
     */
    public void addRow() {
        Object[] blankRow = new Object[columnNames.length];
        blankRow[6] = new Boolean(false);
        blankRow[0] = getRowCount()+1;
        super.addRow(blankRow);
        recalcRowID(this.getRowCount());
    }

    /**
     * Writes each row's own zero-based index into column 0 for every row after row. For example,
     * row 1 with 4 rows sets rows 2 and 3 to 2 and 3.
     */
    public void recalcRowID(int row) {
        for(int i=row+1;i<this.getRowCount();i++) {
            this.setValueAt(i, i, 0);
        }
    }

    /*
     * JTable uses this method to determine the default renderer/
     * editor for each cell.  Without it, column 6 would contain
     * text ("true"/"false") rather than a check box, and column 8
     * would not be handled as a date.
     */
    @Override
    public Class getColumnClass(int c) {
        if(c == 6) return Boolean.class;
        else if(c == 8) return java.util.Date.class;
        return Object.class;
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        // Column 0 is read-only because the model fills in the row numbers.
        if (col == 0)
            return false;
        else
            return true;
    }

    /**
     * Appends a copy of row at the end, numbered one past the count. A row of -1, which JTable
     * uses for no selection, does nothing.
     */
    public void copyRow(int row) {
        Object[] data = new Object[this.getColumnCount()];
        if (row != -1) {
            for (int i=0;i<this.getColumnCount();i++) data[i] = this.getValueAt(row, i);
            data[0] = getRowCount() + 1;
            // Rebuilds the Boolean from its text, so a "true" string also ticks the box. A null in
            // column 6 throws NullPointerException.
            data[6] = data[6].toString().equals("true") ? new Boolean(true) : new Boolean(false);
            // Goes to the inherited addRow(Object[]), not the no-argument addRow above.
            this.addRow(data);
        }
    }

    public void removeAllRows() {
        // Removes from the last row down so the remaining indices do not shift during the loop.
        for (int i=getRowCount()-1;i>=0;i--) removeRow(i);
    }

}
