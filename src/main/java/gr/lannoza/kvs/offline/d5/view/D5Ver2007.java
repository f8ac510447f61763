/*
 * Builds an internal frame for entering a D5 form: header fields in text boxes and a combo box, a
 * table of rows edited in place, and a read-only total box. The constructor builds the widgets
 * first, then gives each header field its own UbiNumericDocument or UbiStringDocument, sets up the
 * table columns and fills the combo box from DoyList. Rows are added and removed through
 * D5TableModel by the two icon buttons. The menu items get no listeners here: other code fetches
 * them through the get...Action methods, reads the public fields and the combo index, and writes
 * the total back through setR3F3.
 */
package gr.lannoza.kvs.offline.d5.view;

import gr.lannoza.infrastructure.model.UbiNumericDocument;
import gr.lannoza.infrastructure.model.UbiStringDocument;
import gr.lannoza.kvs.commons.DoyList;
import gr.lannoza.kvs.commons.KvsHelperUtilities;
import gr.lannoza.kvs.offline.d5.model.D5TableModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Only the add and remove buttons are wired inside the frame; everything the menus do is left to
 * the code that fetches the items.
 */
public class D5Ver2007 extends JInternalFrame {

    /**
     * Created in the constructor and kept for the frame's lifetime.
     */
    private JFileChooser saveFile;

    /**
     * The order matters: initComponents creates every field and sets the D5TableModel, and each
     * later step dereferences those fields or casts that model, so it must run first.
     */
    public D5Ver2007() {
        initComponents();
        // Maximizable and iconifiable are set here, outside initComponents, so they stay on top of
        // whatever that method sets.
        setMaximizable(true);
        setIconifiable(true);
        // Swapping documents right after initComponents is harmless because the fields are still
        // empty. Any text already in a field would be dropped, since setDocument installs a new
        // model.
        setDocuments();
        setTableDocuments(tblCustomers);
        // Runs after initComponents so the DoyList values replace the "Item 1".."Item 4"
        // placeholder model set there.
        setCombos();
        saveFile = new JFileChooser();
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        this.setTitle("ΚΒΣ Δ5 - Εντυπο Συγκεντρωτικής Κατάστασης Μερίδων Βιβλίου Προσωρινής");
        // With this client property the table stops a cell edit when focus leaves it, so a value
        // typed into a cell is committed to the model before a menu action reads the table.
        tblCustomers.putClientProperty("terminateEditOnFocusLost", true);
        // Locking column order keeps each column on screen in the place its width and editor were
        // set up for by index in setTableDocuments.
        tblCustomers.getTableHeader().setReorderingAllowed(false);
    }

    /**
     * Builds the combo from the values of DoyList.getDoy(), so item order, and with it every index
     * getR1F3SelectedIndex returns, follows that collection's iteration order. A
     * DefaultComboBoxModel built from a non-empty array selects its first item, so the index is 0
     * until the user picks another.
     */
    private void setCombos() {
        cmbr1F3.setModel(new DefaultComboBoxModel(DoyList.getDoy().values().toArray()));
    }

    /**
     * Every header field except the combo and the total gets a document of its own. Some are
     * numeric and some are string; the first constructor argument differs per field (for example 4
     * for txtr1F2, 34 for txtr1F14), and the numeric ones take two more arguments.
     */
    private void setDocuments() {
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
        txtr1F15.setDocument(new UbiStringDocument(4));

        // txtr3F3 is not editable, so this document only applies to text set in code, such as
        // through setR3F3.
        txtr3F3.setDocument(new UbiNumericDocument(16, 0, true));

    }

    /**
     * Returns -1 when nothing is selected, which with the model from setCombos only happens if
     * DoyList supplied no values.
     */
    public int getR1F3SelectedIndex() {
        return cmbr1F3.getSelectedIndex();
    }

    /**
     * The only method here that writes the non-editable total field. Callers are expected to pass
     * it a value they have already worked out.
     */
    public void setR3F3(String val) {
        this.txtr3F3.setText(val);
    }

    /**
     * This getter and the ones below hand out the menu items so outside code can attach listeners;
     * the frame adds none to them itself.
     */
    public JMenuItem getSaveAction() {
        return jMenuItemSave;

    }

    public JMenuItem getCalculateAction() {
        return jMenuItemCalculate;

    }

    public JMenuItem getValidateAction() {
        return jMenuItemValidate;

    }

    public JMenuItem getExitAction() {
        return jMenuExit;

    }

    public JMenuItem getOpenAction() {
        return jMenuItemOpen;

    }

    public JMenuItem getNewAction() {
        return jMenuItemNew;

    }

    /**
     * Returns the live table, so callers read and change the same D5TableModel the buttons use.
     */
    public JTable getCustomersTable() {
        return tblCustomers;

    }

    /**
     * The cast assumes the table still holds the D5TableModel set in initComponents. Replacing the
     * model would make both buttons throw ClassCastException.
     */
    private void addRow(JTable tbl) {

        ((D5TableModel) tbl.getModel()).addRow();

    }
    
    /**
     * Does nothing on an empty table. With no selection it falls back to the last row: with 3 rows
     * and none selected, index 2 is removed. With several rows selected, getSelectedRow gives the
     * lowest selected index, so only that one row goes.
     */
    private void deleteRow(JTable tbl) {
        if (tbl.getRowCount() > 0) {
            int selectedRow = tbl.getSelectedRow();
            if (selectedRow == -1) {
                // The fallback index is in view terms. It matches the model because no row sorter
                // is installed on this table.
                selectedRow = tbl.getRowCount() - 1;
            }
            ((D5TableModel) tbl.getModel()).recalcRowID(selectedRow);
            ((D5TableModel) tbl.getModel()).removeRow(selectedRow);
        }

    }

    /**
     * Widths come from D5TableModel.columnWidths, which must have at least as many entries as the
     * table has columns, or the loop fails with ArrayIndexOutOfBoundsException.
     */
    private void setTableDocuments(JTable tbl) {
        for (int i = 0; i < tbl.getColumnCount(); i++) {
                tbl.getColumnModel().getColumn(i).setPreferredWidth(D5TableModel.columnWidths[i]);
            }

        // Editors are set for fixed indexes 0 to 8, so the model must supply at least nine
        // columns. Columns 0 and 8 get NUMERIC fields and the rest STRING fields, each from
        // fieldFactory with its own first argument, for example 27 for column 2 and 3 for column
        // 6.
        tbl.getColumnModel().getColumn(0).setCellEditor(new DefaultCellEditor(KvsHelperUtilities.fieldFactory(5, 0, false, KvsHelperUtilities.NUMERIC)));
        tbl.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(KvsHelperUtilities.fieldFactory(9, 0, false, KvsHelperUtilities.STRING)));
        tbl.getColumnModel().getColumn(2).setCellEditor(new DefaultCellEditor(KvsHelperUtilities.fieldFactory(27, 0, false, KvsHelperUtilities.STRING)));
        tbl.getColumnModel().getColumn(3).setCellEditor(new DefaultCellEditor(KvsHelperUtilities.fieldFactory(15, 0, false, KvsHelperUtilities.STRING)));
        tbl.getColumnModel().getColumn(4).setCellEditor(new DefaultCellEditor(KvsHelperUtilities.fieldFactory(11, 0, false, KvsHelperUtilities.STRING)));
        tbl.getColumnModel().getColumn(5).setCellEditor(new DefaultCellEditor(KvsHelperUtilities.fieldFactory(16, 0, false, KvsHelperUtilities.STRING)));
        tbl.getColumnModel().getColumn(6).setCellEditor(new DefaultCellEditor(KvsHelperUtilities.fieldFactory(3, 0, false, KvsHelperUtilities.STRING)));
        tbl.getColumnModel().getColumn(7).setCellEditor(new DefaultCellEditor(KvsHelperUtilities.fieldFactory(5, 0, false, KvsHelperUtilities.STRING)));
        tbl.getColumnModel().getColumn(8).setCellEditor(new DefaultCellEditor(KvsHelperUtilities.fieldFactory(7, 0, false, KvsHelperUtilities.NUMERIC)));
        // With auto-resize off, the preferred widths set above are kept and the scroll pane
        // scrolls sideways when the columns are wider than the frame.
        tbl.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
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
        jButton1 = new JButton();
        jScrollPane1 = new JScrollPane();
        tblCustomers = new JTable();
        jButton2 = new JButton();
        jLabel16 = new JLabel();
        txtr3F3 = new JTextField();
        jMenuBar1 = new JMenuBar();
        jMenu1 = new JMenu();
        jMenuItemNew = new JMenuItem();
        jMenuItemOpen = new JMenuItem();
        jMenuItemSave = new JMenuItem();
        jSeparator1 = new JSeparator();
        jMenuExit = new JMenuItem();
        jMenu2 = new JMenu();
        jMenuItemCalculate = new JMenuItem();
        jMenuItemValidate = new JMenuItem();

        // The constructor sets the same close operation again later, so changing it here alone has
        // no effect.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // The labels given this blue color (year, DOU, name, AFM and installation type) are set
        // apart from the black ones only by color; nothing in this class checks those fields.
        jLabel1.setForeground(new java.awt.Color(51, 51, 255));
        jLabel1.setText("Έτος που αφορουν τα στοιχεια");

        jLabel2.setForeground(new java.awt.Color(51, 51, 255));
        jLabel2.setText("ΔΟΥ");

        jLabel3.setText("Αριθμός Φακέλου");

        jLabel4.setForeground(new java.awt.Color(51, 51, 255));
        jLabel4.setText("Επωνυμία");

        jLabel5.setForeground(new java.awt.Color(51, 51, 255));
        jLabel5.setText("ΑΦΜ");

        jLabel6.setText("Αντικείμενο Εργασιών");

        jLabel7.setText("Πόλη");

        jLabel8.setText("Οδός");

        jLabel9.setText("Αρ.");

        jLabel10.setText("Τ.Κ.");

        jLabel11.setText("Τηλέφωνα");

        jLabel12.setText("Φαξ");

        jLabel13.setText("Email");

        jLabel14.setForeground(new java.awt.Color(51, 51, 255));
        jLabel14.setText("Είδος Εγκατάστασης");

        // Alignment 2 is SwingConstants.LEFT.
        txtr1F2.setHorizontalAlignment(2);
        // The listener only forwards Enter presses to txtr1F2ActionPerformed, which has an empty
        // body.
        txtr1F2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtr1F2ActionPerformed(evt);
            }
        });

        // This placeholder list is replaced in setCombos once initComponents returns.
        cmbr1F3.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        txtr1F5.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtr1F5ActionPerformed(evt);
            }
        });

        // getResource returns null when the image is not on the classpath, and new ImageIcon(null
        // URL) then throws, so a missing icon stops the frame from being built. The same holds for
        // the other icons below.
        jButton1.setIcon(new ImageIcon(getClass().getResource("/resources/images/add.png"))); // NOI18N
        // The add button appends a row through addRow.
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        // The table is built with a D5TableModel here; addRow, deleteRow and setTableDocuments all
        // rely on this model staying in place.
        tblCustomers.setModel(new D5TableModel());
        jScrollPane1.setViewportView(tblCustomers);

        jButton2.setIcon(new ImageIcon(getClass().getResource("/resources/images/remove.png"))); // NOI18N
        // The remove button deletes the selected row, or the last row when none is selected,
        // through deleteRow.
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        jLabel16.setText("Σύνολο εισαγωγών");

        // Read-only and right-aligned (4 is SwingConstants.RIGHT), since it only shows a total set
        // through setR3F3.
        txtr3F3.setEditable(false);
        txtr3F3.setHorizontalAlignment(4);

        // Holds all the form content: the header fields, the buttons, the table's scroll pane and
        // the total box.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Horizontally there is a left block for year, file number, AFM, city, street, phones and
        // fax, and a right block for DOU, name, business, number, postal code and email. The
        // installation field, total, buttons and table come below. Parts sized with
        // Short.MAX_VALUE take up extra width, the table most of all.
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jLabel1)
                        .add(18, 18, 18)
                        .add(txtr1F2, GroupLayout.PREFERRED_SIZE, 97, GroupLayout.PREFERRED_SIZE)
                        .add(67, 67, 67))
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
                            .add(GroupLayout.LEADING, jPanel1Layout.createSequentialGroup()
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
                                        .add(txtr1F13, GroupLayout.DEFAULT_SIZE, 126, Short.MAX_VALUE))
                                    .add(jPanel1Layout.createSequentialGroup()
                                        .add(jLabel8)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(txtr1F9, GroupLayout.DEFAULT_SIZE, 126, Short.MAX_VALUE))))
                            .add(jPanel1Layout.createSequentialGroup()
                                .add(jLabel3)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(txtr1F4, GroupLayout.DEFAULT_SIZE, 238, Short.MAX_VALUE)))
                        .addPreferredGap(LayoutStyle.UNRELATED)))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jPanel1Layout.createSequentialGroup()
                                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                                    .add(jLabel4)
                                    .add(jLabel2))
                                .add(26, 26, 26)
                                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                                    .add(cmbr1F3, 0, 253, Short.MAX_VALUE)
                                    .add(txtr1F5, GroupLayout.DEFAULT_SIZE, 253, Short.MAX_VALUE)))
                            .add(jPanel1Layout.createSequentialGroup()
                                .add(jLabel6, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(txtr1F7, GroupLayout.DEFAULT_SIZE, 211, Short.MAX_VALUE)))
                        .addPreferredGap(LayoutStyle.RELATED))
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jLabel9)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(txtr1F10, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                        .add(12, 12, 12)
                        .add(jLabel10)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(txtr1F11, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE))
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jLabel13)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(txtr1F14, GroupLayout.DEFAULT_SIZE, 297, Short.MAX_VALUE)))
                .addContainerGap())
            .add(jPanel1Layout.createSequentialGroup()
                .add(jLabel14)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(txtr1F15, GroupLayout.DEFAULT_SIZE, 70, Short.MAX_VALUE)
                .add(490, 490, 490))
            .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap(401, Short.MAX_VALUE)
                .add(jLabel16, GroupLayout.PREFERRED_SIZE, 117, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(txtr3F3, GroupLayout.PREFERRED_SIZE, 123, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
            .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap(547, Short.MAX_VALUE)
                .add(jButton1)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jButton2)
                .addContainerGap())
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 641, Short.MAX_VALUE)
                .addContainerGap())
        );
        // Vertically: the two header columns side by side, then the address row, the contact row,
        // the installation row, the buttons, the table, and the total at the bottom. Only the
        // scroll pane has a Short.MAX_VALUE height, so it takes any extra height when the frame is
        // resized.
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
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
                    .add(txtr1F15, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(11, 11, 11)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jButton2)
                    .add(jButton1))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 306, Short.MAX_VALUE)
                .add(11, 11, 11)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(txtr3F3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel16))
                .addContainerGap())
        );

        // The first menu holds New, Open, Save, a separator and Exit; the second holds Calculate
        // and Validate. None of these items get a listener here.
        jMenu1.setText("Αρχείο");

        jMenuItemNew.setIcon(new ImageIcon(getClass().getResource("/resources/images/filenew.png"))); // NOI18N
        jMenuItemNew.setText("Νεό");
        jMenu1.add(jMenuItemNew);

        jMenuItemOpen.setIcon(new ImageIcon(getClass().getResource("/resources/images/fileopen.png"))); // NOI18N
        jMenuItemOpen.setText("Άνοιγμα");
        jMenu1.add(jMenuItemOpen);

        jMenuItemSave.setIcon(new ImageIcon(getClass().getResource("/resources/images/fileexport.png"))); // NOI18N
        jMenuItemSave.setText("Αποθήκευση");
        jMenu1.add(jMenuItemSave);
        jMenu1.add(jSeparator1);

        jMenuExit.setIcon(new ImageIcon(getClass().getResource("/resources/images/exit.png"))); // NOI18N
        jMenuExit.setText("Έξοδος");
        jMenu1.add(jMenuExit);

        jMenuBar1.add(jMenu1);

        jMenu2.setText("Πράξεις");

        jMenuItemCalculate.setText("Υπολογισμός");
        jMenu2.add(jMenuItemCalculate);

        jMenuItemValidate.setText("Έλεγχος Υποβολής");
        jMenu2.add(jMenuItemValidate);

        jMenuBar1.add(jMenu2);

        setJMenuBar(jMenuBar1);

        // The content pane only holds jPanel1, with container gaps, so it fills the frame both
        // ways.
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
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // pack sizes the frame from the preferred sizes above, before the constructor changes
        // documents and column widths.
        pack();
    }

    /**
     * Left empty, so pressing Enter in the name field changes nothing.
     */
    private void txtr1F5ActionPerformed(ActionEvent evt) {
    }

    /**
     * Left empty, so pressing Enter in the year field changes nothing.
     */
    private void txtr1F2ActionPerformed(ActionEvent evt) {
    }

    /**
     * Always acts on tblCustomers, so the button cannot reach any other table.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        this.addRow(tblCustomers);
    }

    /**
     * Acts on the same table as the add button; see deleteRow for the rule it follows when nothing
     * is selected.
     */
    private void jButton2ActionPerformed(ActionEvent evt) {
        this.deleteRow(this.tblCustomers);
    }

    // Variables declaration - do not modify
    public JComboBox cmbr1F3;
    /**
     * Add-row button, wired in initComponents.
     */
    private JButton jButton1;
    /**
     * Remove-row button, wired in initComponents.
     */
    private JButton jButton2;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel16;
    private JLabel jLabel2;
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
    private JMenuItem jMenuItemCalculate;
    private JMenuItem jMenuItemNew;
    private JMenuItem jMenuItemOpen;
    private JMenuItem jMenuItemSave;
    private JMenuItem jMenuItemValidate;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JSeparator jSeparator1;
    /**
     * Private, but getCustomersTable hands it out, so its model may also change from outside this
     * class.
     */
    private JTable tblCustomers;
    /**
     * The header text fields are public, so outside code reads and writes them directly instead of
     * going through methods.
     */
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
     * The total box: not editable by the user and filled only by code, for example through
     * setR3F3.
     */
    public JTextField txtr3F3;
    // End of variables declaration//GEN-END:variables
   // </editor-fold>
}
