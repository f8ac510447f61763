/*
 * Swing internal frame for entering a form made of a header of identity fields and two tabs, one
 * for customers and one for suppliers. Each tab holds an editable table plus entry and read-only
 * total fields. The constructor first builds every widget in initComponents. It then fits
 * input-limiting documents onto the text fields, column editors and widths onto both tables, and
 * the real list onto the combo box; each of these steps needs the widgets and table models that
 * initComponents created. Outside code reaches the menu items, save buttons, tables and public
 * fields through getters and attaches its own listeners. The frame itself wires only the add and
 * remove row buttons, which go through addRow and deleteRow.
 */
package gr.lannoza.kvs.offline.d2.view;

import gr.lannoza.infrastructure.model.UbiEgatastasiDocument;
import gr.lannoza.infrastructure.model.UbiNumericDocument;
import gr.lannoza.infrastructure.model.UbiStringDocument;
import gr.lannoza.kvs.commons.DoyList;
import gr.lannoza.kvs.commons.KvsHelperUtilities;
import gr.lannoza.kvs.offline.d2.model.D2CustomerTableModel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class D2Ver2007 extends JInternalFrame  {
    /**
     * Created in the constructor; no code in this class opens it.
     */
    private JFileChooser saveFile;
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    private JButton jButton4;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JLabel jLabel22;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JMenu jMenu1;
    private JMenu jMenu2;
    private JMenuBar jMenuBar1;
    private JMenuItem jMenuExit;
    private JMenuItem jMenuItemNew;
    private JMenuItem jMenuItemOpen;
    private JMenuItem jMenuItemSave;
    private JMenuItem jMenuItemValidate;
    private JMenuItem jMenuItemZip;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JSeparator jSeparator1;
    private JTabbedPane jTabbedPane1;
    /**
     * Labelled with the save text on the customers tab; outside code reaches it through
     * getCalculateAction.
     */
    private JButton saveButton;
    /**
     * Labelled with the save text on the suppliers tab; outside code reaches it through
     * getCalculateAction2.
     */
    private JButton saveButton2;
    /**
     * Both tables get a D2CustomerTableModel in initComponents, and addRow and deleteRow cast to
     * that type, so their models must stay of that class.
     */
    private JTable tblCustomers;
    private JTable tblSuppliers;
    /**
     * The header widgets (r1 fields) are public so outside code can read and fill them directly.
     * The document setDocuments installs fixes what each text field accepts. The combo's items
     * come from setCombos.
     */
    public JComboBox cmbr1F3;
    public JTextField txtr1F10;
    public JTextField txtr1F11;
    public JTextField txtr1F12;
    public JTextField txtr1F13;
    public JTextField txtr1F14;
    public JTextField txtr1F15;
    public JTextField txtr1F2;
    public JTextField txtr1F4;
    public JTextField txtr1F5;
    public JTextField txtr1F6;
    public JTextField txtr1F7;
    public JTextField txtr1F8;
    public JTextField txtr1F9;
    /**
     * The r3 fields sit on the customers tab. txtr3F3 and txtr3F5 are typed in by the user, while
     * txtr3F6 and txtr3F7 are read-only totals written through setR3F6 and setR3F7.
     */
    public JTextField txtr3F3;
    public JTextField txtr3F5;
    public JTextField txtr3F6;
    public JTextField txtr3F7;
    /**
     * The r5 fields sit on the suppliers tab. txtr5F3 is typed in, while txtr5F4 and txtr5F5 are
     * read-only totals written through setR5F4 and setR5F5.
     */
    public JTextField txtr5F3;
    public JTextField txtr5F4;
    public JTextField txtr5F5;
    
    /**
     * Builds the whole form, ready to show. The call order matters: every later step dereferences
     * widgets or table models that initComponents creates, so initComponents must come first.
     */
    public D2Ver2007() {

        initComponents();
        setMaximizable(true);
        setIconifiable(true);
        // setDocument swaps each field's model, so any text placed in these fields before this
        // call would be dropped. It runs before any data is loaded.
        setDocuments();
        // The column editors and widths are set only after initComponents has given each table its
        // model, because the column count comes from that model.
        setTableDocuments(this.tblCustomers);
        setTableDocuments(this.tblSuppliers);
        // Replaces the placeholder items that initComponents puts in the combo box with the real
        // list.
        setCombos();
        saveFile = new JFileChooser();

        // Closing this internal frame disposes it, so the form's widgets are released rather than
        // just hidden.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setTitle("ΚΒΣ - Εντυπο Συγκεντρωτικής Κατάστασης Πιστωτικών Υπολοίπων Πελατών - Προμηθευτών");

        // With this client property, JTable stops an open cell edit when focus moves to another
        // component. A value still being typed is then committed to the model before a button or
        // menu action reads the table.
        tblCustomers.putClientProperty("terminateEditOnFocusLost", true);
        tblSuppliers.putClientProperty("terminateEditOnFocusLost", true);

        // getResource returns null for an image missing from the classpath, and an ImageIcon
        // cannot be built from a null URL. Every image named here must therefore exist under
        // /resources/images for construction to finish.
        jButton1.setIcon(new ImageIcon(getClass().getResource("/resources/images/add.png")));
        jButton2.setIcon(new ImageIcon(getClass().getResource("/resources/images/remove.png")));
        jMenuExit.setIcon(new ImageIcon(getClass().getResource("/resources/images/exit.png")));
        jMenuItemNew.setIcon(new ImageIcon(getClass().getResource("/resources/images/filenew.png")));
        jMenuItemOpen.setIcon(new ImageIcon(getClass().getResource("/resources/images/fileopen.png")));
        jMenuItemSave.setIcon(new ImageIcon(getClass().getResource("/resources/images/fileexport.png")));
        jButton3.setIcon(new ImageIcon(getClass().getResource("/resources/images/add.png")));
        jButton4.setIcon(new ImageIcon(getClass().getResource("/resources/images/remove.png")));
        jMenuItemValidate.setIcon(new ImageIcon(getClass().getResource("/resources/images/check.gif")));
        jMenuItemZip.setIcon(new ImageIcon(getClass().getResource("/resources/images/zip.gif")));

        // Stops users dragging columns, so the on-screen order stays the order in which
        // setTableDocuments assigned editors and widths by position.
        tblCustomers.getTableHeader().setReorderingAllowed(false);
        tblSuppliers.getTableHeader().setReorderingAllowed(false);

    }

    /**
     * Fills the combo box with the values of the map from DoyList.getDoy, in that map's iteration
     * order.
     */
    private void setCombos() {
        // DefaultComboBoxModel preselects the first element of a non-empty array, so
        // getR1F3SelectedIndex starts at 0. If the map is empty, the combo has no items and the
        // index is -1.
        cmbr1F3.setModel(new DefaultComboBoxModel<Object>(DoyList.getDoy().values().toArray()));
    }

    /**
     * Fits each text field with a document that limits what can be typed, chosen per field. Amount
     * fields in the tabs use UbiNumericDocument(14,2,true) and the count fields use
     * UbiNumericDocument(16,0,true).
     */
    private void setDocuments() {
        // Header fields: numeric ones use UbiNumericDocument, text ones use UbiStringDocument with
        // a per-field size, and txtr1F15 uses UbiEgatastasiDocument.
        txtr1F2.setDocument(new UbiNumericDocument(4, 0, true));
        txtr1F4.setDocument(new UbiNumericDocument(6, 0, true));
        txtr1F5.setDocument(new UbiStringDocument(18));
        txtr1F6.setDocument(new UbiNumericDocument(9, 0, false));
        txtr1F7.setDocument(new UbiStringDocument(16));
        txtr1F8.setDocument(new UbiStringDocument(10));
        txtr1F9.setDocument(new UbiStringDocument(16));
        txtr1F10.setDocument(new UbiStringDocument(3));
        txtr1F11.setDocument(new UbiNumericDocument(5, 0, false));
        txtr1F12.setDocument(new UbiStringDocument(10));
        txtr1F13.setDocument(new UbiStringDocument(10));
        txtr1F14.setDocument(new UbiStringDocument(34));
        txtr1F15.setDocument(new UbiEgatastasiDocument(4));

        // Customers tab: the two typed amounts and the two read-only totals.
        txtr3F3.setDocument(new UbiNumericDocument(14,2,true));
        txtr3F5.setDocument(new UbiNumericDocument(14,2,true));
        txtr3F6.setDocument(new UbiNumericDocument(16,0,true));
        txtr3F7.setDocument(new UbiNumericDocument(14,2,true));

        // Suppliers tab: one typed amount and the two read-only totals.
        txtr5F3.setDocument(new UbiNumericDocument(14,2,true));
        txtr5F4.setDocument(new UbiNumericDocument(16,0,true));
        txtr5F5.setDocument(new UbiNumericDocument(14,2,true));

    }

    /**
     * Returns the position of the chosen item in the order setCombos loaded it, or -1 when nothing
     * is chosen. A caller must map the index back through that same ordering.
     */
    public int getR1F3SelectedIndex(){
        return cmbr1F3.getSelectedIndex();
    }

    /**
     * The total fields are not editable by the user, so these setters are the way their values
     * change. The text passes through the field's numeric document on the way in.
     */
    public void setR3F6(String val){
        this.txtr3F6.setText(val);
    }

    public void setR3F7(String val){
        this.txtr3F7.setText(val);
    }

    public void setR5F4(String val){
        this.txtr5F4.setText(val);
    }

    public void setR5F5(String val){
        this.txtr5F5.setText(val);
    }

    /**
     * These getters hand the menu items and buttons to outside code, which attaches their
     * listeners. Nothing in this class reacts to save, validate, zip, open, new or exit.
     */
    public JMenuItem getSaveAction(){
        return this.jMenuItemSave;
    }

    /**
     * Returns saveButton, the save-labelled button on the customers tab.
     */
    public JButton getCalculateAction(){
        return this.saveButton;
    }

    /**
     * Returns saveButton2, the save-labelled button on the suppliers tab.
     */
    public JButton getCalculateAction2(){
        return this.saveButton2;
    }

    public JMenuItem getZipAction(){
        return this.jMenuItemZip;
    }

    public JMenuItem getValidateAction(){
        return this.jMenuItemValidate;
    }

    public JMenuItem getExitAction(){
        return this.jMenuExit;
    }

    public JMenuItem getOpenAction(){
        return this.jMenuItemOpen;
    }

    public JMenuItem getNewAction(){
        return this.jMenuItemNew;
    }
    
    /**
     * Exposes the tables so outside code can read their D2CustomerTableModel rows.
     */
    public JTable getCustomersTable(){
        return this.tblCustomers;
    }

    public JTable getSuppliersTable(){
        return this.tblSuppliers;
    }

    /**
     * Appends a row through the table's model. The cast holds only while the table's model is a
     * D2CustomerTableModel, as initComponents sets it.
     */
    private void addRow(JTable tbl) {
        ((D2CustomerTableModel)tbl.getModel()).addRow();
    }

    /**
     * Removes the selected row, or the last row when nothing is selected. For example, with three
     * rows and no selection, selectedRow becomes 2. With several rows selected, getSelectedRow
     * gives the lowest one, and only that row is removed.
     */
    private void deleteRow(JTable tbl) {
        // An empty table is left untouched, which also keeps -1 from reaching the model.
        if (tbl.getRowCount() > 0){
            // No sorter is installed, so the view index returned here is also the model row index.
            int selectedRow = tbl.getSelectedRow();
            if (selectedRow ==-1)
                selectedRow = tbl.getRowCount()-1;
            ((D2CustomerTableModel)tbl.getModel()).recalcRowID(selectedRow);
            ((D2CustomerTableModel)tbl.getModel()).removeRow(selectedRow);
        }
    }

    /**
     * Sets each column's preferred width from D2CustomerTableModel.columnWidths and installs a
     * length-limited field editor on columns 0 to 3 and 5 to 10. Column 4 keeps JTable's default
     * editor.
     */
    private void setTableDocuments(JTable tbl) {

             // columnWidths must have at least as many entries as the table has columns, or this
             // loop throws ArrayIndexOutOfBoundsException.
             for (int i=0; i< tbl.getColumnCount(); i++){
                 tbl.getColumnModel().getColumn(i).setPreferredWidth(D2CustomerTableModel.columnWidths[i]);
             }
             // The fixed indices up to 10 require the model to have at least 11 columns. Each
             // editor wraps a field from KvsHelperUtilities.fieldFactory, called with its own size
             // arguments and a NUMERIC or STRING kind.
             tbl.getColumnModel().getColumn(0).setCellEditor(new DefaultCellEditor(KvsHelperUtilities.fieldFactory(5,0,false,KvsHelperUtilities.NUMERIC)));
             tbl.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(KvsHelperUtilities.fieldFactory(9,0,false,KvsHelperUtilities.STRING)));
             tbl.getColumnModel().getColumn(2).setCellEditor(new DefaultCellEditor(KvsHelperUtilities.fieldFactory(27,0,false,KvsHelperUtilities.STRING)));
             tbl.getColumnModel().getColumn(3).setCellEditor(new DefaultCellEditor(KvsHelperUtilities.fieldFactory(15,0,false,KvsHelperUtilities.STRING)));
             tbl.getColumnModel().getColumn(5).setCellEditor(new DefaultCellEditor(KvsHelperUtilities.fieldFactory(10,0,false,KvsHelperUtilities.STRING)));
             tbl.getColumnModel().getColumn(6).setCellEditor(new DefaultCellEditor(KvsHelperUtilities.fieldFactory(16,0,false,KvsHelperUtilities.STRING)));
             tbl.getColumnModel().getColumn(7).setCellEditor(new DefaultCellEditor(KvsHelperUtilities.fieldFactory(3,0,false,KvsHelperUtilities.STRING)));
             tbl.getColumnModel().getColumn(8).setCellEditor(new DefaultCellEditor(KvsHelperUtilities.fieldFactory(5,0,false,KvsHelperUtilities.NUMERIC)));
             tbl.getColumnModel().getColumn(9).setCellEditor(new DefaultCellEditor(KvsHelperUtilities.fieldFactory(7,0,true,KvsHelperUtilities.NUMERIC)));
             tbl.getColumnModel().getColumn(10).setCellEditor(new DefaultCellEditor(KvsHelperUtilities.fieldFactory(14,2,false,KvsHelperUtilities.NUMERIC)));
             
             // Turning auto-resize off keeps the widths set above. A table wider than its viewport
             // then scrolls sideways instead of squeezing its columns.
             tbl.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

     }
    
    /**
     * Creates every widget, sets labels, fonts and placeholder models, and lays the form out with
     * the swing-layout GroupLayout. It then packs the frame to its preferred size. The constructor
     * later changes several of these settings, so edits made only here can be overridden.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jTabbedPane1 = new JTabbedPane();
        jPanel2 = new JPanel();
        jLabel15 = new JLabel();
        jLabel16 = new JLabel();
        jScrollPane1 = new JScrollPane();
        tblCustomers = new JTable();
        txtr3F3 = new JTextField();
        txtr3F5 = new JTextField();
        jButton1 = new JButton();
        jButton2 = new JButton();
        txtr3F6 = new JTextField();
        txtr3F7 = new JTextField();
        jLabel17 = new JLabel();
        jLabel18 = new JLabel();
        saveButton = new JButton();
        jPanel3 = new JPanel();
        jLabel19 = new JLabel();
        jButton3 = new JButton();
        jButton4 = new JButton();
        txtr5F3 = new JTextField();
        jLabel20 = new JLabel();
        jScrollPane2 = new JScrollPane();
        tblSuppliers = new JTable();
        txtr5F4 = new JTextField();
        jLabel21 = new JLabel();
        txtr5F5 = new JTextField();
        saveButton2 = new JButton();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        jLabel8 = new JLabel();
        jLabel9 = new JLabel();
        jLabel10 = new JLabel();
        jLabel11 = new JLabel();
        jLabel12 = new JLabel();
        jLabel13 = new JLabel();
        jLabel14 = new JLabel();
        txtr1F2 = new JTextField();
        cmbr1F3 = new JComboBox();
        txtr1F4 = new JTextField();
        txtr1F5 = new JTextField();
        txtr1F7 = new JTextField();
        txtr1F6 = new JTextField();
        txtr1F8 = new JTextField();
        txtr1F15 = new JTextField();
        txtr1F10 = new JTextField();
        txtr1F11 = new JTextField();
        txtr1F9 = new JTextField();
        txtr1F12 = new JTextField();
        txtr1F13 = new JTextField();
        txtr1F14 = new JTextField();
        jLabel22 = new JLabel();
        jMenuBar1 = new JMenuBar();
        jMenu1 = new JMenu();
        jMenuItemNew = new JMenuItem();
        jMenuItemOpen = new JMenuItem();
        jMenuItemSave = new JMenuItem();
        jSeparator1 = new JSeparator();
        jMenuExit = new JMenuItem();
        jMenu2 = new JMenu();
        jMenuItemValidate = new JMenuItem();
        jMenuItemZip = new JMenuItem();

        // Labels in this blue with (*) mark the fields that jLabel22 lists as required.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

        jLabel1.setForeground(new Color(51, 51, 255));
        jLabel1.setText("Έτος που αφορουν τα στοιχεια(*)");

        jLabel2.setForeground(new Color(51, 51, 255));
        jLabel2.setText("ΔΟΥ(*)");

        jLabel3.setText("Αριθμός Φακέλου");

        jLabel4.setForeground(new Color(51, 51, 255));
        jLabel4.setText("Επωνυμία(*)");

        jLabel5.setForeground(new Color(51, 51, 255));
        jLabel5.setText("ΑΦΜ(*)");

        jLabel15.setFont(new Font("Tahoma", 0, 10)); // NOI18N
        jLabel15.setText("Αξία Λιανικών Πωλήσεων");

        jLabel16.setFont(new Font("Tahoma", 0, 10)); // NOI18N
        // The html tags let this label break across three lines, so its preferred height spans all
        // three lines in the layout.
        jLabel16.setText("<html> Αξία συναλλαγών για τις οποίες <br> δεν υπάρχει υποχρέωση υποβολής <br> στοιχείων στις αναλυτικές γραμμές </html>");

        // The viewport gets a thin coloured border, so the table area stays visible even when it
        // has no rows.
        jScrollPane1.setViewportBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 255)));
        jScrollPane1.setAutoscrolls(true);

        // Each table gets its own D2CustomerTableModel instance, so customer and supplier rows are
        // stored separately.
        tblCustomers.setModel(new D2CustomerTableModel());
        jScrollPane1.setViewportView(tblCustomers);

        txtr3F3.setHorizontalAlignment(SwingConstants.RIGHT);

        txtr3F5.setHorizontalAlignment(SwingConstants.RIGHT);

        // The add and remove buttons of each tab route to addRow or deleteRow for that tab's
        // table.
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        // The total fields are display-only; their values come from setR3F6 and setR3F7.
        txtr3F6.setEditable(false);
        txtr3F6.setHorizontalAlignment(SwingConstants.RIGHT);

        txtr3F7.setEditable(false);
        txtr3F7.setHorizontalAlignment(SwingConstants.RIGHT);

        jLabel17.setFont(new Font("Tahoma", 0, 10)); // NOI18N
        jLabel17.setText("Σύνολο πλήθους φορολογικών στοιχείων πελατών");

        jLabel18.setFont(new Font("Tahoma", 0, 10)); // NOI18N
        jLabel18.setText("Γενίκο Σύνολο Αξίας");

        saveButton.setText("Αποθήκευση");

        // A GroupLayout needs each component placed in both the horizontal and the vertical group,
        // or the layout throws at layout time.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // add(component, min, pref, max) with PREFERRED_SIZE, 78, PREFERRED_SIZE fixes txtr3F3 at
        // 78 pixels. The scroll pane's DEFAULT_SIZE, 807, Short.MAX_VALUE prefers 807 but
        // stretches with the frame. The gap of 149 that can grow pushes the button group to the
        // right edge.
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel2Layout.createSequentialGroup()
                        .add(jLabel15)
                        .add(10, 10, 10)
                        .add(txtr3F3, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(jLabel16, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(txtr3F5, GroupLayout.PREFERRED_SIZE, 107, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED, 149, Short.MAX_VALUE)
                        .add(jPanel2Layout.createParallelGroup(GroupLayout.TRAILING, false)
                            .add(jPanel2Layout.createSequentialGroup()
                                .add(jButton1)
                                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(jButton2))
                            .add(saveButton)))
                    .add(GroupLayout.TRAILING, jPanel2Layout.createSequentialGroup()
                        .add(jLabel17)
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(txtr3F6, GroupLayout.PREFERRED_SIZE, 122, GroupLayout.PREFERRED_SIZE)
                        .add(18, 18, 18)
                        .add(jLabel18, GroupLayout.DEFAULT_SIZE, 276, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(txtr3F7, GroupLayout.PREFERRED_SIZE, 111, GroupLayout.PREFERRED_SIZE))
                    .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 807, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The row of amount fields and the stacked save and add/remove buttons sit above the
        // table. The scroll pane prefers 206 pixels of height and takes any extra, with the totals
        // row pinned below it.
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel2Layout.createSequentialGroup()
                        .add(23, 23, 23)
                        .add(jLabel16, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(jPanel2Layout.createSequentialGroup()
                        .add(31, 31, 31)
                        .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jPanel2Layout.createSequentialGroup()
                                .add(saveButton)
                                .add(6, 6, 6)
                                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                                    .add(jButton1)
                                    .add(jButton2)))
                            .add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
                                .add(txtr3F3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .add(txtr3F5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .add(jLabel15)))))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 206, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel17)
                    .add(txtr3F6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel18)
                    .add(txtr3F7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // The customers panel becomes the first tab.
        jTabbedPane1.addTab("Πελάτες", jPanel2);

        jLabel19.setFont(new Font("Tahoma", 0, 10)); // NOI18N
        jLabel19.setText("<html>Αξία συναλλαγών χωρίς υποχρέωση <br>υποβολής  στοιχείων στις αναλυτικές γραμμές</html>");

        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        jButton4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });

        jLabel20.setFont(new Font("Tahoma", 0, 10)); // NOI18N
        jLabel20.setText("Σύνολο πλήθους φορολογικών στοιχείων προμητευτών");

        jScrollPane2.setPreferredSize(new Dimension(454, 404));

        // The suppliers table gets a separate D2CustomerTableModel of the same class, so addRow
        // and deleteRow work on it unchanged.
        tblSuppliers.setModel(new D2CustomerTableModel());
        jScrollPane2.setViewportView(tblSuppliers);

        // Read-only total; its value comes from setR5F4.
        txtr5F4.setEditable(false);
        txtr5F4.setHorizontalAlignment(SwingConstants.RIGHT);
        txtr5F4.setAutoscrolls(false);

        jLabel21.setFont(new Font("Tahoma", 0, 10)); // NOI18N
        jLabel21.setText("Γενίκο Σύνολο Αξίας");

        txtr5F5.setEditable(false);
        txtr5F5.setHorizontalAlignment(SwingConstants.RIGHT);

        saveButton2.setText("Αποθήκευση");

        // The suppliers panel mirrors the customers one: buttons and amount above the table,
        // totals below it.
        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        // The table again prefers 807 in width and can grow. The gap of 324 that can grow pushes
        // the add, remove and save buttons to the right.
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jScrollPane2, GroupLayout.DEFAULT_SIZE, 807, Short.MAX_VALUE)
                    .add(jPanel3Layout.createSequentialGroup()
                        .add(jLabel20)
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(txtr5F4, GroupLayout.PREFERRED_SIZE, 91, GroupLayout.PREFERRED_SIZE)
                        .add(18, 18, 18)
                        .add(jLabel21)
                        .addPreferredGap(LayoutStyle.RELATED, 222, Short.MAX_VALUE)
                        .add(txtr5F5, GroupLayout.PREFERRED_SIZE, 79, GroupLayout.PREFERRED_SIZE))
                    .add(GroupLayout.TRAILING, jPanel3Layout.createSequentialGroup()
                        .add(jLabel19, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(18, 18, 18)
                        .add(txtr5F3, GroupLayout.PREFERRED_SIZE, 109, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED, 324, Short.MAX_VALUE)
                        .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING, false)
                            .add(GroupLayout.TRAILING, jPanel3Layout.createSequentialGroup()
                                .add(jButton3)
                                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(jButton4))
                            .add(GroupLayout.TRAILING, saveButton2))))
                .addContainerGap())
        );
        // The table's preferred height here is 217 and it absorbs extra height; the totals stay
        // aligned on one baseline row.
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel3Layout.createSequentialGroup()
                        .add(20, 20, 20)
                        .add(jPanel3Layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(saveButton2)
                            .add(txtr5F3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jButton3)
                            .add(jButton4)))
                    .add(jPanel3Layout.createSequentialGroup()
                        .addContainerGap()
                        .add(jLabel19, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jScrollPane2, GroupLayout.DEFAULT_SIZE, 217, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel3Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel20)
                    .add(txtr5F4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel21)
                    .add(txtr5F5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // The suppliers panel becomes the second tab.
        jTabbedPane1.addTab("Προμηθευτές", jPanel3);

        jLabel6.setText("Επάγγελμα");

        jLabel7.setText("Πόλη");

        jLabel8.setText("Οδός");

        jLabel9.setText("Αρ.");

        jLabel10.setText("Τ.Κ.");

        jLabel11.setText("Τηλέφωνα");

        jLabel12.setText("Φαξ");

        jLabel13.setText("Email");

        jLabel14.setForeground(new Color(51, 51, 255));
        jLabel14.setText("Είδος Εγκατάστασης(*)");

        txtr1F2.setHorizontalAlignment(SwingConstants.LEFT);
        // Pressing Enter in txtr1F2 or txtr1F5 goes to the matching handler method.
        txtr1F2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtr1F2ActionPerformed(evt);
            }
        });

        // Placeholder items only; setCombos replaces this model in the constructor.
        cmbr1F3.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        txtr1F5.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtr1F5ActionPerformed(evt);
            }
        });

        // Legend explaining that (*) marks a required field.
        jLabel22.setText("(*) Υποχρεωτικά πεδία");

        // Header layout: two columns of label and field pairs above the tabbed pane. The tabbed
        // pane prefers 836 in width and stretches with the frame.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // The right-hand column holds the combo box and three text fields, each preferring 321
        // pixels and able to grow. The number and postcode fields stay fixed at 35 and 45 pixels.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 836, Short.MAX_VALUE)
                .addContainerGap())
            .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jPanel1Layout.createSequentialGroup()
                                .add(jLabel1)
                                .add(18, 18, 18)
                                .add(txtr1F2, GroupLayout.PREFERRED_SIZE, 97, GroupLayout.PREFERRED_SIZE)
                                .add(67, 67, 67))
                            .add(jPanel1Layout.createSequentialGroup()
                                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING, false)
                                    .add(jPanel1Layout.createSequentialGroup()
                                        .add(jLabel7)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(txtr1F8))
                                    .add(jPanel1Layout.createSequentialGroup()
                                        .add(jLabel5)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(txtr1F6, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE))
                                    .add(jPanel1Layout.createSequentialGroup()
                                        .add(jLabel11)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(txtr1F12)))
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                                    .add(jPanel1Layout.createSequentialGroup()
                                        .add(jLabel12)
                                        .addPreferredGap(LayoutStyle.UNRELATED)
                                        .add(txtr1F13, GroupLayout.DEFAULT_SIZE, 154, Short.MAX_VALUE))
                                    .add(jPanel1Layout.createSequentialGroup()
                                        .add(jLabel8)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(txtr1F9, GroupLayout.DEFAULT_SIZE, 152, Short.MAX_VALUE))))
                            .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                                .add(jLabel3)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(txtr1F4, GroupLayout.DEFAULT_SIZE, 278, Short.MAX_VALUE)))
                        .addPreferredGap(LayoutStyle.UNRELATED))
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jLabel14)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(txtr1F15, GroupLayout.DEFAULT_SIZE, 132, Short.MAX_VALUE)
                        .add(128, 128, 128)))
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabel4)
                            .add(jLabel2)
                            .add(jLabel6))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(cmbr1F3, 0, 321, Short.MAX_VALUE)
                            .add(txtr1F5, GroupLayout.DEFAULT_SIZE, 321, Short.MAX_VALUE)
                            .add(txtr1F14, GroupLayout.DEFAULT_SIZE, 321, Short.MAX_VALUE)
                            .add(txtr1F7, GroupLayout.DEFAULT_SIZE, 321, Short.MAX_VALUE)))
                    .add(jLabel13)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jLabel9)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(txtr1F10, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                        .add(12, 12, 12)
                        .add(jLabel10)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(txtr1F11, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE))
                    .add(jLabel22))
                .addContainerGap())
        );
        // Header rows stack on baselines, with an 18-pixel gap before the tabbed pane. The pane
        // prefers 348 pixels in height and takes the remaining vertical space.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(jLabel1)
                            .add(txtr1F2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(jLabel3)
                            .add(txtr1F4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(jLabel5)
                            .add(txtr1F6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(jLabel2)
                            .add(cmbr1F3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(jLabel4)
                            .add(txtr1F5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(jLabel6)
                            .add(txtr1F7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel7)
                    .add(txtr1F8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel8)
                    .add(txtr1F9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel9)
                    .add(jLabel10)
                    .add(txtr1F11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(txtr1F10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(5, 5, 5)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel11)
                    .add(jLabel12)
                    .add(txtr1F12, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(txtr1F13, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel13)
                    .add(txtr1F14, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel14)
                    .add(txtr1F15, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel22))
                .add(18, 18, 18)
                .add(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 348, Short.MAX_VALUE)
                .addContainerGap())
        );

        // The file menu holds new, open, save and close. Their actions are attached by outside
        // code through the getters.
        jMenu1.setText("Αρχείο");

        jMenuItemNew.setIcon(new ImageIcon(getClass().getResource("/resources/images/filenew.png"))); // NOI18N
        jMenuItemNew.setText("Νέο Έντυπο");
        jMenu1.add(jMenuItemNew);

        jMenuItemOpen.setIcon(new ImageIcon(getClass().getResource("/resources/images/fileopen.png"))); // NOI18N
        jMenuItemOpen.setText("Άνοιγμα");
        jMenu1.add(jMenuItemOpen);

        jMenuItemSave.setIcon(new ImageIcon(getClass().getResource("/resources/images/fileexport.png"))); // NOI18N
        jMenuItemSave.setText("Αποθήκευση");
        jMenu1.add(jMenuItemSave);
        jMenu1.add(jSeparator1);

        jMenuExit.setIcon(new ImageIcon(getClass().getResource("/resources/images/exit.png")));
        jMenuExit.setText("Κλείσιμο Εντύπου");
        jMenu1.add(jMenuExit);

        jMenuBar1.add(jMenu1);

        jMenu2.setText("Εργαλεία");

        // The tools menu holds validate and zip, also wired by outside code through
        // getValidateAction and getZipAction.
        jMenuItemValidate.setText("Έλεγχος Εγκυρότητας Εντύπου");
        jMenu2.add(jMenuItemValidate);

        jMenuItemZip.setText("Δημιουργία Συμπιεσμένου Αρχείου(.zip)");
        jMenu2.add(jMenuItemZip);

        jMenuBar1.add(jMenu2);

        // JInternalFrame supports its own menu bar, so the menus show inside this frame rather
        // than in the main window.
        setJMenuBar(jMenuBar1);

        // The content pane holds only jPanel1, with container gaps on every side, and it grows in
        // both directions.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // pack sizes the frame to the preferred sizes set in the layouts above, such as the
        // 836-pixel tabbed pane.
        pack();
    }// </editor-fold>//GEN-END:initComponents

private void txtr1F5ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtr1F5ActionPerformed
}//GEN-LAST:event_txtr1F5ActionPerformed

private void txtr1F2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtr1F2ActionPerformed
}//GEN-LAST:event_txtr1F2ActionPerformed

    /**
     * Removes the selected customer row, or the last one when nothing is selected.
     */
    private void jButton2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        deleteRow(tblCustomers);

    }//GEN-LAST:event_jButton2ActionPerformed

    /**
     * Appends an empty row to the customers table.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        addRow(tblCustomers);

    }//GEN-LAST:event_jButton1ActionPerformed

    /**
     * Appends an empty row to the suppliers table.
     */
    private void jButton3ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
        addRow(tblSuppliers);

    }//GEN-LAST:event_jButton3ActionPerformed

    /**
     * Removes the selected supplier row, or the last one when nothing is selected.
     */
    private void jButton4ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
        deleteRow(tblSuppliers);

    }//GEN-LAST:event_jButton4ActionPerformed
    
}
