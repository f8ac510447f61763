/*
 * Connects the D1 form to its data model. initController builds the view and a model and wires
 * each view action to a handler. bindIt copies the form fields, both row tables and the selected
 * tax office into the model through a Spring DataBinder. It keeps the binding errors in a field
 * that zip, save and validation then read. calculateIt sums the count and amount columns of both
 * tables into the view's total fields, and openFile and newFile clear the form, replace the model
 * and recalculate before any data is loaded.
 */
package gr.lannoza.kvs.offline.d1.controller;

import gr.lannoza.infrastructure.kvs.controller.KvsAbstractController;
import gr.lannoza.infrastructure.kvs.exceptions.KvsDocumentCannotBeCreatedException;
import gr.lannoza.kvs.commons.DoyList;
import gr.lannoza.kvs.commons.KvsHelperUtilities;
import gr.lannoza.kvs.offline.d1.model.D1CustomerTableModel;
import gr.lannoza.kvs.offline.d1.model.D1DataModel;
import gr.lannoza.kvs.offline.d1.model.D1LineType2;
import gr.lannoza.kvs.offline.d1.model.D1LineType4;
import gr.lannoza.kvs.offline.d1.view.D1Ver2007;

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
 * Holds one view for its lifetime, while the model object is replaced by openFile and newFile and
 * filled in place by bindIt.
 */
public class D1Controller extends KvsAbstractController {

    private D1Ver2007 d1View;
    private D1DataModel d1Model;
    /**
     * Assigned only by a bindIt that completes, so it stays null until the first bind and
     * otherwise holds the result of the latest one.
     */
    private Errors errors;
    private DataBinder dataBinder;

    @Override
    public void initController() {
        d1View = new D1Ver2007();

        d1Model = new D1DataModel();

        // Validate recalculates totals and rebinds before checking; see validateIt.
        d1View.getValidateAction().addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                validateIt();
            }
        });

        // Both calculate actions run the same totals update.
        d1View.getCalculateAction().addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                calculateIt();
            }
        });
        d1View.getCalculateAction2().addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                calculateIt();
            }
        });

        d1View.getZipAction().addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Binding first makes the model and errors match what is on screen before zipping;
                // a failed bind zips nothing.
                if (bindIt()) {
                    zipIt(d1View, d1Model, errors);
                }
            }
        });

        d1View.getSaveAction().addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Save binds first so the model and errors reflect the current view; a failed bind
                // saves nothing.
                if (bindIt()) {
                    saveIt(d1View, d1Model, errors);
                }
            }
        });

        d1View.getExitAction().addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exitView();
            }
        });

        d1View.getOpenAction().addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openFile(d1View);
            }
        });

        d1View.getNewAction().addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                newFile();
            }
        });

        // Reads the root container's size, so a root reference must be set before this runs; the
        // view fills it and is then added to it.
        d1View.setSize(getRootReference().getWidth(), getRootReference().getHeight());
        d1View.setVisible(true);
        getRootReference().add(d1View);
    }

    public D1Ver2007 getView() {
        return d1View;
    }

    @Override
    public boolean bindIt() {
        try {
            // The local binder wraps the current d1Model, so bound values land in the same object
            // that save, zip and validation receive.
            DataBinder dataBinder = new DataBinder(d1Model);
            // The helper gathers the plain form fields; table rows and the tax office are added to
            // the same property set so a single bind sets everything.
            MutablePropertyValues mpv = getDataBinderHelper().getDataFromView(d1View, d1Model);

            List<D1LineType2> lineType2 = new ArrayList<D1LineType2>();
            // One D1LineType2 per customer row. Column 0 is not read, and the line number comes
            // from the row position, so row 0 gets 1 and row 1 gets 2.
            for (int i = 0; i < d1View.getCustomersTable().getRowCount(); i++) {
                D1LineType2 d1Line2 = new D1LineType2();
                d1Line2.setR2F2(new Integer(i + 1));
                d1Line2.setR2F3(KvsHelperUtilities.getSafeValue(d1View.getCustomersTable().getValueAt(i, 1)));
                d1Line2.setR2F4(KvsHelperUtilities.getSafeValue(d1View.getCustomersTable().getValueAt(i, 2)));
                d1Line2.setR2F5(KvsHelperUtilities.getSafeValue(d1View.getCustomersTable().getValueAt(i, 3)));

                String r2f6 = KvsHelperUtilities.getSafeValue(d1View.getCustomersTable().getValueAt(i, 4));
                // The checkbox column arrives as text: "true" becomes "1", any other value "0".
                if (r2f6.equals("true")) {
                    d1Line2.setR2F6("1");
                } else {
                    d1Line2.setR2F6("0");
                }

                d1Line2.setR2F7(KvsHelperUtilities.getSafeValue(d1View.getCustomersTable().getValueAt(i, 5)));
                d1Line2.setR2F8(KvsHelperUtilities.getSafeValue(d1View.getCustomersTable().getValueAt(i, 6)));
                d1Line2.setR2F9(KvsHelperUtilities.getSafeValue(d1View.getCustomersTable().getValueAt(i, 7)));
                d1Line2.setR2F10(KvsHelperUtilities.getSafeValue(d1View.getCustomersTable().getValueAt(i, 8)));
                String val = KvsHelperUtilities.getSafeValue(d1View.getCustomersTable().getValueAt(i, 9));
                // The count is set only when the cell has a value, and is parsed from its text.
                if (null != val) {
                    d1Line2.setR2F11(new Integer(val));
                }
                val = KvsHelperUtilities.getSafeValue(d1View.getCustomersTable().getValueAt(i, 10));
                if (null != val) {
                    // The amount text goes through formatToNumber, and its string form is turned
                    // into a BigDecimal for the line.
                    Object bg = KvsHelperUtilities.formatToNumber(val, KvsHelperUtilities.BIGDECIMAL);
                    d1Line2.setR2F12(new BigDecimal(bg.toString()));
                }
                lineType2.add(d1Line2);
            }
            mpv.addPropertyValue("lineType2", lineType2);

            List<D1LineType4> lineType4 = new ArrayList<D1LineType4>();
            // The suppliers table is mapped the same way into D1LineType4 lines, with its own
            // numbering from 1.
            for (int i = 0; i < d1View.getSuppliersTable().getRowCount(); i++) {
                D1LineType4 d1Line4 = new D1LineType4();
                d1Line4.setR4F2(new Integer(i + 1));
                d1Line4.setR4F3(KvsHelperUtilities.getSafeValue(d1View.getSuppliersTable().getValueAt(i, 1)));
                d1Line4.setR4F4(KvsHelperUtilities.getSafeValue(d1View.getSuppliersTable().getValueAt(i, 2)));
                d1Line4.setR4F5(KvsHelperUtilities.getSafeValue(d1View.getSuppliersTable().getValueAt(i, 3)));

                String r4f6 = KvsHelperUtilities.getSafeValue(d1View.getSuppliersTable().getValueAt(i, 4));
                if (r4f6.equals("true")) {
                    d1Line4.setR4F6("1");
                } else {
                    d1Line4.setR4F6("0");
                }

                d1Line4.setR4F7(KvsHelperUtilities.getSafeValue(d1View.getSuppliersTable().getValueAt(i, 5)));
                d1Line4.setR4F8(KvsHelperUtilities.getSafeValue(d1View.getSuppliersTable().getValueAt(i, 6)));
                d1Line4.setR4F9(KvsHelperUtilities.getSafeValue(d1View.getSuppliersTable().getValueAt(i, 7)));
                d1Line4.setR4F10(KvsHelperUtilities.getSafeValue(d1View.getSuppliersTable().getValueAt(i, 8)));
                String val = KvsHelperUtilities.getSafeValue(d1View.getSuppliersTable().getValueAt(i, 9));
                if (null != val) {
                    d1Line4.setR4F11(new Integer(val));
                }
                val = KvsHelperUtilities.getSafeValue(d1View.getSuppliersTable().getValueAt(i, 10));
                if (null != val) {
                    Object bg = KvsHelperUtilities.formatToNumber(val, KvsHelperUtilities.BIGDECIMAL);
                    d1Line4.setR4F12(new BigDecimal(bg.toString()));
                }
                lineType4.add(d1Line4);
            }
            mpv.addPropertyValue("lineType4", lineType4);

            // Map the selected tax office index to its code.
            int doySelected = d1View.getR1F3SelectedIndex();
            // The combo box position indexes the key set of DoyList.getDoy(), so the view's list
            // must follow the same key order; index 2 picks the third key.
            String val = DoyList.getDoy().keySet().toArray()[doySelected].toString();
            mpv.addPropertyValue("r1F3", val);

            dataBinder.bind(mpv);
            // Bind problems such as type mismatches are recorded in the binding result rather than
            // thrown, and are kept here for validation.
            errors = new BindException(dataBinder.getBindingResult());

            try {
                // close throws BindException when the binding result has errors; it is caught and
                // printed, so bindIt still returns true and the errors remain in the field.
                dataBinder.close();
            } catch (BindException e) {
                e.printStackTrace();
            }
            return true;
        } catch (IllegalArgumentException ex) {
            Logger.getLogger(D1Controller.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        } catch (IllegalAccessException ex) {
            Logger.getLogger(D1Controller.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
    }

    @Override
    public void openFile(File file) {
        try {
            // The form is first reset to an empty model with cleared tables and zero totals, so a
            // failed read leaves no stale data.
            d1Model = new D1DataModel();
            getDataBinderHelper().setDataToView(d1View, d1Model);
            ((D1CustomerTableModel) d1View.getCustomersTable().getModel()).removeAllRows();
            ((D1CustomerTableModel) d1View.getSuppliersTable().getModel()).removeAllRows();
            calculateIt();
            // Reading replaces the model, which is then pushed into the form fields, and each
            // stored line is appended as a table row from its toObjectArray.
            d1Model = (D1DataModel) getKvsFileUtility().readFile(file);
            getDataBinderHelper().setDataToView(d1View, d1Model);
            // A null line list adds no rows.
            if (d1Model.getLineType2() != null) {
                for (int i = 0; i < d1Model.getLineType2().size(); i++) {
                    Object[] data = d1Model.getLineType2().get(i).toObjectArray();
                    ((D1CustomerTableModel) d1View.getCustomersTable().getModel()).addRow(data);
                }
            }
            // Supplier lines go through the same table model type as customers.
            if (d1Model.getLineType4() != null) {
                for (int i = 0; i < d1Model.getLineType4().size(); i++) {
                    Object[] data = d1Model.getLineType4().get(i).toObjectArray();
                    ((D1CustomerTableModel) d1View.getSuppliersTable().getModel()).addRow(data);
                }
            }
            // Validation recalculates totals from the loaded rows and rebinds, so the model and
            // errors match what the form now shows.
            validateIt();
        } catch (IllegalArgumentException ex) {
            Logger.getLogger(D1Controller.class.getName()).log(Level.SEVERE, "IllegalArgumentException", ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(D1Controller.class.getName()).log(Level.SEVERE, "IllegalAccessException", ex);
        } catch (NoSuchMethodException ex) {
            Logger.getLogger(D1Controller.class.getName()).log(Level.SEVERE, "NoSuchMethodException", ex);
        } catch (InvocationTargetException ex) {
            Logger.getLogger(D1Controller.class.getName()).log(Level.SEVERE, "InvocationTargetException", ex);
        } catch (KvsDocumentCannotBeCreatedException ex) {
            // An unreadable document is reported and the view closes without the usual exit
            // prompt.
            JOptionPane.showMessageDialog(d1View, ex.getLocalizedMessage(), "ΚΒΣ File Error", JOptionPane.ERROR_MESSAGE);
            exitViewWithoutNotification();
        }
    }

    @Override
    public void exitView() {
        // The parent exitView decides whether the view may close; the view is removed only when it
        // returns true.
        if (super.exitView(d1View)) {
            // If I have a reference, remove me.
            if (getRootReference() != null) {
                getRootReference().remove(d1View);
            }
        }
    }

    public void exitViewWithoutNotification() {
        // Disposes with no confirmation; openFile uses this when the document cannot be created.
        d1View.dispose();
        // If I have a reference, remove me.
        if (getRootReference() != null) {
            getRootReference().remove(d1View);
        }
    }

    @Override
    public boolean calculateIt() {
        // Column 9 holds each row's count and column 10 its amount. Customer rows with counts 3
        // and 4 and amounts 10.50 and 2.25 give R3F6 "7" and an R3F7 formatted from 12.75.
        Long sumR3F6 = 0L;
        BigDecimal sumR3F7 = BigDecimal.ZERO;
        Long sumR5F4 = 0L;
        BigDecimal sumR5F5 = BigDecimal.ZERO;
        if (d1View.getCustomersTable().getRowCount() > 0) {
            for (int i = 0; i < d1View.getCustomersTable().getRowCount(); i++) {
                Object obj = d1View.getCustomersTable().getValueAt(i, 9);
                Object obj2 = d1View.getCustomersTable().getValueAt(i, 10);
                // Empty cells are skipped rather than counted as zero.
                if (null != obj2) {
                    BigDecimal bg = (BigDecimal) KvsHelperUtilities.formatToNumber(obj2, KvsHelperUtilities.BIGDECIMAL);
                    sumR3F7 = sumR3F7.add(bg);
                }
                if (null != obj) {
                    sumR3F6 += new Long(obj.toString());
                }
            }
        }
        // Totals are written even for an empty table, which sets them to zero.
        d1View.setR3F6(sumR3F6.toString());
        d1View.setR3F7(KvsHelperUtilities.formatToString(sumR3F7, KvsHelperUtilities.BIGDECIMAL).toString());

        // The supplier totals R5F4 and R5F5 are built the same way from the suppliers table.
        if (d1View.getSuppliersTable().getRowCount() > 0) {
            for (int i = 0; i < d1View.getSuppliersTable().getRowCount(); i++) {
                Object obj = d1View.getSuppliersTable().getValueAt(i, 9);
                Object obj2 = d1View.getSuppliersTable().getValueAt(i, 10);
                if (null != obj2) {
                    BigDecimal bg = (BigDecimal) KvsHelperUtilities.formatToNumber(obj2, KvsHelperUtilities.BIGDECIMAL);
                    sumR5F5 = sumR5F5.add(bg);
                }
                if (null != obj) {
                    sumR5F4 += new Long(obj.toString());
                }
            }
        }
        d1View.setR5F4(sumR5F4.toString());
        d1View.setR5F5(KvsHelperUtilities.formatToString(sumR5F5, KvsHelperUtilities.BIGDECIMAL).toString());

        // Always reports success.
        return true;
    }

    @Override
    public boolean validateIt() {
        // Calculating first puts fresh totals on screen before bindIt copies them; a bind that
        // returns false skips the parent validation.
        calculateIt();
        return bindIt() && super.validateIt(d1Model, d1View, errors);
    }

    @Override
    public boolean newFile() {
        // The parent newFile decides whether to continue; only then is the form reset to an empty
        // model with cleared tables and zero totals.
        if (super.newFile(d1View)) {
            try {
                d1Model = new D1DataModel();
                getDataBinderHelper().setDataToView(d1View, d1Model);
                ((D1CustomerTableModel) d1View.getCustomersTable().getModel()).removeAllRows();
                ((D1CustomerTableModel) d1View.getSuppliersTable().getModel()).removeAllRows();
                calculateIt();
            } catch (IllegalArgumentException ex) {
                Logger.getLogger(D1Controller.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IllegalAccessException ex) {
                Logger.getLogger(D1Controller.class.getName()).log(Level.SEVERE, null, ex);
            } catch (NoSuchMethodException ex) {
                Logger.getLogger(D1Controller.class.getName()).log(Level.SEVERE, null, ex);
            } catch (InvocationTargetException ex) {
                Logger.getLogger(D1Controller.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // Returns true whether or not the reset took place.
        return true;
    }
}
