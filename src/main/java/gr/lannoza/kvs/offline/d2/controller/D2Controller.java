/*
 * Connects a Swing form with a customers table and a suppliers table to a D2DataModel, moving data
 * both ways and keeping the totals fields in step with the table rows. Clicks on the view's
 * actions reach the handlers here, which recalculate totals, bind, validate, save, zip, open,
 * clear or close. Binding rebuilds the model from the screen through a Spring DataBinder and
 * stores the binding result in errors. Validation, saving and zipping read d2Model and errors, so
 * each runs bindIt first. Opening a file or starting a new one replaces d2Model and repaints the
 * view from it.
 */
package gr.lannoza.kvs.offline.d2.controller;

import gr.lannoza.infrastructure.kvs.controller.KvsAbstractController;
import gr.lannoza.infrastructure.kvs.exceptions.KvsDocumentCannotBeCreatedException;
import gr.lannoza.kvs.commons.DoyList;
import gr.lannoza.kvs.commons.KvsHelperUtilities;
import gr.lannoza.kvs.offline.d2.model.D2CustomerTableModel;
import gr.lannoza.kvs.offline.d2.model.D2DataModel;
import gr.lannoza.kvs.offline.d2.model.D2LineType2;
import gr.lannoza.kvs.offline.d2.model.D2LineType4;
import gr.lannoza.kvs.offline.d2.view.D2Ver2007;

import java.awt.event.ActionEvent;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import org.springframework.beans.MutablePropertyValues;
import org.springframework.validation.BindException;
import org.springframework.validation.DataBinder;
import org.springframework.validation.Errors;

/**
 * Holds one view, one model and the latest binding result for that view, all shared by the action
 * handlers below.
 */
public class D2Controller extends KvsAbstractController {

    /**
     * Created once in initController and kept for the controller's lifetime; exitView only
     * detaches it from the root container.
     */
    private D2Ver2007 d2View;
    /**
     * Replaced by a fresh instance on new or open, and rebound from the screen on every bindIt
     * call.
     */
    private D2DataModel d2Model;
    private DataBinder dataBinder;
    /**
     * Set only by a bindIt call that completes, so it still holds the previous result when binding
     * throws.
     */
    private Errors errors;

    @Override
    public void initController() {

        // The view must exist before any listener is attached, because every action below is
        // obtained from it.
        d2View = new D2Ver2007();
        d2Model = new D2DataModel();

        d2View.getValidateAction().addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                validateIt();
            }
        });
        d2View.getCalculateAction().addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                calculateIt();
            }
        });
        // Both calculate actions run the same totals refresh.
        d2View.getCalculateAction2().addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                calculateIt();
            }
        });
        d2View.getZipAction().addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Binding first makes the model and errors match what is on screen before zipping;
                // a failed bind zips nothing.
                if (bindIt()) {
                    zipIt(d2View, d2Model, errors);
                }
            }
        });
        d2View.getSaveAction().addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Binding first makes the model and errors match what is on screen before saving;
                // a failed bind saves nothing.
                if (bindIt()) {
                    saveIt(d2View, d2Model, errors);
                }
            }
        });
        d2View.getExitAction().addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                exitView();
            }
        });
        d2View.getOpenAction().addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                openFile(d2View);
            }
        });
        d2View.getNewAction().addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                newFile();
            }
        });

        // Fills the root container's current size; a later resize of the root does not resize the
        // view.
        d2View.setSize(this.getRootReference().getWidth(), this.getRootReference().getHeight());
        d2View.setVisible(true);
        this.getRootReference().add(d2View);
    }
    public D2Ver2007 getView(){
        return d2View;
    }
    @Override
    public boolean bindIt() {
        try {
            dataBinder = new DataBinder(d2Model);
            // The helper reads the plain form fields; the table rows and the tax office choice are
            // added afterwards because they are not simple field values.
            MutablePropertyValues mpv = this.getDataBinderHelper().getDataFromView(d2View, d2Model);
            List<D2LineType2> lineType2 = new ArrayList<D2LineType2>();
            for (int i = 0; i < d2View.getCustomersTable().getRowCount(); i++) {
                D2LineType2 d2Line2 = new D2LineType2();
                d2Line2.setR2F2(new Integer(i + 1));
                d2Line2.setR2F3(KvsHelperUtilities.getSafeValue(d2View.getCustomersTable().getValueAt(i, 1)));
                d2Line2.setR2F4(KvsHelperUtilities.getSafeValue(d2View.getCustomersTable().getValueAt(i, 2)));
                d2Line2.setR2F5(KvsHelperUtilities.getSafeValue(d2View.getCustomersTable().getValueAt(i, 3)));
                String r2f6 = KvsHelperUtilities.getSafeValue(d2View.getCustomersTable().getValueAt(i, 4));
                // The checkbox column is stored as the flag "1" when its text is exactly "true"
                // and as "0" for anything else.
                if (r2f6.equals("true")) {
                    d2Line2.setR2F6("1");
                } else {
                    d2Line2.setR2F6("0");
                }
                d2Line2.setR2F7(KvsHelperUtilities.getSafeValue(d2View.getCustomersTable().getValueAt(i, 5)));
                d2Line2.setR2F8(KvsHelperUtilities.getSafeValue(d2View.getCustomersTable().getValueAt(i, 6)));
                d2Line2.setR2F9(KvsHelperUtilities.getSafeValue(d2View.getCustomersTable().getValueAt(i, 7)));
                d2Line2.setR2F10(KvsHelperUtilities.getSafeValue(d2View.getCustomersTable().getValueAt(i, 8)));
                String val = KvsHelperUtilities.getSafeValue(d2View.getCustomersTable().getValueAt(i, 9));
                if (null != val) {
                    // A non-numeric entry throws NumberFormatException, which extends
                    // IllegalArgumentException and therefore makes bindIt return false.
                    d2Line2.setR2F11(new Integer(val));
                }
                val = KvsHelperUtilities.getSafeValue(d2View.getCustomersTable().getValueAt(i, 10));
                if (null != val) {
                    Object bg = KvsHelperUtilities.formatToNumber(val, KvsHelperUtilities.BIGDECIMAL);
                    // The formatted value is parsed back through its string form, so the model
                    // holds a BigDecimal whatever number type formatToNumber returns.
                    d2Line2.setR2F12(new BigDecimal(bg.toString()));
                }
                lineType2.add(d2Line2);
            }
            mpv.addPropertyValue("lineType2", lineType2);
            List<D2LineType4> lineType4 = new ArrayList<D2LineType4>();
            // Supplier rows use the same column layout and conversions as customer rows, with the
            // line number again taken from the row position.
            for (int i = 0; i < d2View.getSuppliersTable().getRowCount(); i++) {
                D2LineType4 d2Line4 = new D2LineType4();
                d2Line4.setR4F2(new Integer(i + 1));
                d2Line4.setR4F3(KvsHelperUtilities.getSafeValue(d2View.getSuppliersTable().getValueAt(i, 1)));
                d2Line4.setR4F4(KvsHelperUtilities.getSafeValue(d2View.getSuppliersTable().getValueAt(i, 2)));
                d2Line4.setR4F5(KvsHelperUtilities.getSafeValue(d2View.getSuppliersTable().getValueAt(i, 3)));
                String r4f6 = KvsHelperUtilities.getSafeValue(d2View.getSuppliersTable().getValueAt(i, 4));
                if (r4f6.equals("true")) {
                    d2Line4.setR4F6("1");
                } else {
                    d2Line4.setR4F6("0");
                }
                d2Line4.setR4F7(KvsHelperUtilities.getSafeValue(d2View.getSuppliersTable().getValueAt(i, 5)));
                d2Line4.setR4F8(KvsHelperUtilities.getSafeValue(d2View.getSuppliersTable().getValueAt(i, 6)));
                d2Line4.setR4F9(KvsHelperUtilities.getSafeValue(d2View.getSuppliersTable().getValueAt(i, 7)));
                d2Line4.setR4F10(KvsHelperUtilities.getSafeValue(d2View.getSuppliersTable().getValueAt(i, 8)));
                String val = KvsHelperUtilities.getSafeValue(d2View.getSuppliersTable().getValueAt(i, 9));
                if (null != val) {
                    d2Line4.setR4F11(new Integer(val));
                }
                val = KvsHelperUtilities.getSafeValue(d2View.getSuppliersTable().getValueAt(i, 10));
                if (null != val) {
                    Object bg = KvsHelperUtilities.formatToNumber(val, KvsHelperUtilities.BIGDECIMAL);
                    d2Line4.setR4F12(new BigDecimal(bg.toString()));
                }
                lineType4.add(d2Line4);
            }
            mpv.addPropertyValue("lineType4", lineType4);
            int doySelected = d2View.getR1F3SelectedIndex();
            // The selected combo index picks the key at the same position in the tax office key
            // set's iteration order, so the combo entries must be listed in that same order.
            String val = DoyList.getDoy().keySet().toArray()[doySelected].toString();
            mpv.addPropertyValue("r1F3", val);
            dataBinder.bind(mpv);
            // Wraps the binding result so that any field errors reach the save, zip and validate
            // steps through the inherited methods.
            this.errors = new BindException(dataBinder.getBindingResult());
            try {
               // close throws a BindException when the binding has errors; it is only printed
               // here, so bindIt still returns true and the errors stay in the errors field.
               dataBinder.close();
            } catch (BindException e) {
                e.printStackTrace();
            }
            return true;
        } catch (IllegalArgumentException ex) {
            Logger.getLogger(D2Controller.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        } catch (IllegalAccessException ex) {
            Logger.getLogger(D2Controller.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }


    }

    @Override
    public void openFile(File file) {
        try {
            //reset data
            d2Model = new D2DataModel();
            this.getDataBinderHelper().setDataToView(d2View, d2Model);
            ((D2CustomerTableModel) d2View.getCustomersTable().getModel()).removeAllRows();
            ((D2CustomerTableModel) d2View.getSuppliersTable().getModel()).removeAllRows();
            calculateIt();

            // readFile's result is cast to D2DataModel, so the file must hold this form's data
            // model.
            d2Model = (D2DataModel) this.getKvsFileUtility().readFile(file);
            this.getDataBinderHelper().setDataToView(d2View, d2Model);
            /* LineType2 */
            if (d2Model.getLineType2() != null) {
                for (int i = 0; i < d2Model.getLineType2().size(); i++) {
                    // Each stored line supplies its own row array, which should follow the same
                    // column order that bindIt reads back.
                    Object[] data = d2Model.getLineType2().get(i).toObjectArray();
                    ((D2CustomerTableModel) d2View.getCustomersTable().getModel()).addRow(data);
                }
            }
            /* LineType4 */
            if (d2Model.getLineType4() != null) {
                for (int i = 0; i < d2Model.getLineType4().size(); i++) {
                    Object[] data = d2Model.getLineType4().get(i).toObjectArray();
                    ((D2CustomerTableModel) d2View.getSuppliersTable().getModel()).addRow(data);
                }
            }
            // Recomputes the totals from the loaded rows and then binds and validates, which also
            // refreshes errors for the loaded document.
            validateIt();
        } catch (IllegalArgumentException ex) {
            Logger.getLogger(D2Controller.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(D2Controller.class.getName()).log(Level.SEVERE, null, ex);
        } catch (NoSuchMethodException ex) {
            Logger.getLogger(D2Controller.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InvocationTargetException ex) {
            Logger.getLogger(D2Controller.class.getName()).log(Level.SEVERE, null, ex);
        } catch (KvsDocumentCannotBeCreatedException ex) {
            // A document that cannot be created is reported to the user and the view is closed at
            // once, without the exit prompt.
            JOptionPane.showMessageDialog(d2View, ex.getLocalizedMessage(), "ΚΒΣ File Error", JOptionPane.ERROR_MESSAGE);
            exitViewWithoutNotification();
        }



    }

    @Override
    public void exitView() {
        // The view is removed from the root only when the inherited exit check returns true.
        if (super.exitView(d2View)) {
            if (this.getRootReference() != null) {
                this.getRootReference().remove(d2View);
            }
        }
    }

    /**
     * Disposes and detaches the view directly, skipping the inherited exit check used by exitView.
     */
    public void exitViewWithoutNotification() {
        d2View.dispose();
        if (this.getRootReference() != null) {
            this.getRootReference().remove(d2View);
        }
    }
    @Override
    public boolean calculateIt() {
        Long sumR3F6 = 0L;
        BigDecimal sumR3F7 = BigDecimal.ZERO;
        Long sumR5F4 = 0L;
        BigDecimal sumR5F5 = BigDecimal.ZERO;

        if (d2View.getCustomersTable().getRowCount() > 0) {
            for (int i = 0; i < d2View.getCustomersTable().getRowCount(); i++) {
                Object obj = d2View.getCustomersTable().getValueAt(i, 9);
                Object obj2 = d2View.getCustomersTable().getValueAt(i, 10);
                // Empty cells are skipped, so a table with no rows or only blank cells yields
                // totals of 0.
                if (null != obj2) {
                    BigDecimal bg = (BigDecimal) KvsHelperUtilities.formatToNumber(obj2, KvsHelperUtilities.BIGDECIMAL);
                    sumR3F7 = sumR3F7.add(bg);
                }
                if (null != obj) {
                    // A non-numeric count throws NumberFormatException here, and calculateIt does
                    // not catch it.
                    sumR3F6 = sumR3F6 + new Long(obj.toString());
                }
            }
        }
        d2View.setR3F6(sumR3F6.toString());
        // For example, customer rows with counts 3 and 2 and amounts 10.50 and 4.25 give an R3F6
        // of "5" and an R3F7 of 14.75, formatted by formatToString.
        d2View.setR3F7(KvsHelperUtilities.formatToString(sumR3F7, KvsHelperUtilities.BIGDECIMAL).toString());

        if (d2View.getSuppliersTable().getRowCount() > 0) {
            for (int i = 0; i < d2View.getSuppliersTable().getRowCount(); i++) {
                Object obj = d2View.getSuppliersTable().getValueAt(i, 9);
                Object obj2 = d2View.getSuppliersTable().getValueAt(i, 10);
                if (null != obj2) {
                    BigDecimal bg = (BigDecimal) KvsHelperUtilities.formatToNumber(obj2, KvsHelperUtilities.BIGDECIMAL);
                    sumR5F5 = sumR5F5.add(bg);
                }
                if (null != obj) {
                    sumR5F4 = sumR5F4 + new Long(obj.toString());
                }
            }
        }
        d2View.setR5F4(sumR5F4.toString());
        d2View.setR5F5(KvsHelperUtilities.formatToString(sumR5F5, KvsHelperUtilities.BIGDECIMAL).toString());
        return true;
    }

    @Override
    public boolean validateIt() {
        // Totals are refreshed before binding so that the model gets sums that match the current
        // rows; if bindIt returns false, the inherited validation is skipped.
        calculateIt();
        return bindIt() && super.validateIt(d2Model, d2View, errors);
    }

    @Override
    public boolean newFile() {
        // The form is reset only when the inherited new-file check returns true; newFile returns
        // true either way.
        if (super.newFile(d2View)) {
            try {
                d2Model = new D2DataModel();
                // The reset works like the first part of openFile: an empty model is pushed to the
                // fields, both tables are emptied and the totals are zeroed.
                this.getDataBinderHelper().setDataToView(d2View, d2Model);
                ((D2CustomerTableModel) d2View.getCustomersTable().getModel()).removeAllRows();
                ((D2CustomerTableModel) d2View.getSuppliersTable().getModel()).removeAllRows();
                calculateIt();
            } catch (IllegalArgumentException ex) {
                Logger.getLogger(D2Controller.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IllegalAccessException ex) {
                Logger.getLogger(D2Controller.class.getName()).log(Level.SEVERE, null, ex);
            } catch (NoSuchMethodException ex) {
                Logger.getLogger(D2Controller.class.getName()).log(Level.SEVERE, null, ex);
            } catch (InvocationTargetException ex) {
                Logger.getLogger(D2Controller.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return true;
    }
}
