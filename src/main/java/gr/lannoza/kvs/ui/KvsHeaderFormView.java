/*
 * Builds the company header shared by several forms on top of KvsFormView. The constructor passes
 * title and zip to the parent, adds the thirteen header components through the inherited
 * field(label, component) in screen order, then gives each text field a document that bounds its
 * input, and last hands the ΔΟΥ combo to setDoyCombo. Only txtr1F14's width comes from the
 * subclass.
 */
package gr.lannoza.kvs.ui;

import gr.lannoza.infrastructure.model.UbiNumericDocument;
import gr.lannoza.infrastructure.model.UbiStringDocument;

import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * Form view whose header is the company record that Δ1, Δ3, Δ4, Δ6 and Δ7 share: the fields
 * txtr1F2 to txtr1F14 with the ΔΟΥ combo cmbr1F3, in the widths of their files.
 */
public abstract class KvsHeaderFormView extends KvsFormView {

    /**
     * The header components are public fields, and getClass().getFields(), which
     * SingleTableFormTest uses to look for txtr1F15, lists only public ones.
     */
    public JComboBox cmbr1F3 = new JComboBox();
    public JTextField txtr1F2 = new JTextField();
    public JTextField txtr1F4 = new JTextField();
    public JTextField txtr1F5 = new JTextField();
    public JTextField txtr1F6 = new JTextField();
    public JTextField txtr1F7 = new JTextField();
    public JTextField txtr1F8 = new JTextField();
    public JTextField txtr1F9 = new JTextField();
    public JTextField txtr1F10 = new JTextField();
    public JTextField txtr1F11 = new JTextField();
    public JTextField txtr1F12 = new JTextField();
    public JTextField txtr1F13 = new JTextField();
    public JTextField txtr1F14 = new JTextField();

    /**
     * emailLength is the width of txtr1F14 in the form's file.
     */
    protected KvsHeaderFormView(String title, boolean zip, int emailLength) {
        super(title, zip);
        field("Έτος που αφορούν τα στοιχεία(*)", txtr1F2);
        field("ΔΟΥ(*)", cmbr1F3);
        field("Αριθμός Φακέλου", txtr1F4);
        field("Επωνυμία(*)", txtr1F5);
        field("ΑΦΜ(*)", txtr1F6);
        field("Επάγγελμα", txtr1F7);
        field("Πόλη", txtr1F8);
        field("Οδός", txtr1F9);
        field("Αριθμός", txtr1F10);
        field("Τ.Κ.", txtr1F11);
        field("Τηλέφωνα", txtr1F12);
        field("Φαξ", txtr1F13);
        field("Email", txtr1F14);
        setHeaderDocuments(emailLength);
        setDoyCombo(cmbr1F3);
    }

    private void setHeaderDocuments(int emailLength) {
        txtr1F2.setDocument(new UbiNumericDocument(4, 0, true));
        txtr1F4.setDocument(new UbiNumericDocument(6, 0, true));
        // UbiStringDocument refuses an insert as a whole when it would pass its limit (see
        // UbiStringDocumentTest), so a 20-character paste leaves txtr1F5 unchanged.
        txtr1F5.setDocument(new UbiStringDocument(18));
        txtr1F6.setDocument(new UbiNumericDocument(9, 0, false));
        txtr1F7.setDocument(new UbiStringDocument(16));
        txtr1F8.setDocument(new UbiStringDocument(10));
        txtr1F9.setDocument(new UbiStringDocument(16));
        txtr1F10.setDocument(new UbiStringDocument(3));
        txtr1F11.setDocument(new UbiNumericDocument(5, 0, false));
        txtr1F12.setDocument(new UbiStringDocument(10));
        txtr1F13.setDocument(new UbiStringDocument(10));
        txtr1F14.setDocument(new UbiStringDocument(emailLength));
    }

    /**
     * Gives the position in the combo's list, not the item, and -1 when nothing is selected, as
     * JComboBox does.
     */
    public int getR1F3SelectedIndex() {
        return cmbr1F3.getSelectedIndex();
    }
}
