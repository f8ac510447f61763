/*
 * Connects a Swing form for the D5 document with its data model: initController creates the view
 * and model, hooks each view action to a controller method and adds the view to the root
 * container. Data moves from screen to model through bindIt, which merges the helper's field
 * values with rows read from the customers table and the key for the selected DOY entry. openFile
 * and newFile move data the other way, filling the view from a model. The fields d5Model,
 * dataBinder and errors are shared between calls, and errors holds current results only right
 * after a bindIt that succeeded.
 */
package gr.lannoza.kvs.offline.d5.controller;

import gr.lannoza.infrastructure.kvs.controller.KvsAbstractController;
import gr.lannoza.infrastructure.kvs.exceptions.KvsDocumentCannotBeCreatedException;
import gr.lannoza.kvs.commons.DoyList;
import gr.lannoza.kvs.commons.KvsHelperUtilities;
import gr.lannoza.kvs.offline.d5.model.D5DataModel;
import gr.lannoza.kvs.offline.d5.model.D5LineType2;
import gr.lannoza.kvs.offline.d5.model.D5TableModel;
import gr.lannoza.kvs.offline.d5.view.D5Ver2007;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import org.springframework.beans.MutablePropertyValues;
import org.springframework.validation.BindException;
import org.springframework.validation.DataBinder;
import org.springframework.validation.Errors;

public class D5Controller extends KvsAbstractController {

    private D5Ver2007 d5View;
    /**
     * Replaced wholesale by openFile and newFile, and written into by the DataBinder that bindIt
     * builds around it.
     */
    private D5DataModel d5Model;
    private DataBinder dataBinder;
    /**
     * Null until the first successful bindIt, then the binding result of the latest bind; handed
     * to saveIt and super.validateIt.
     */
    private Errors errors;

    @Override
    public void initController() {
        // Each run of initController starts with a fresh view and an empty model, so nothing
        // carries over from an earlier form.
        d5View = new D5Ver2007();
        d5Model = new D5DataModel();
        d5View.getValidateAction().addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                validateIt();
            }
        });
        d5View.getCalculateAction().addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                calculateIt();
            }
        });
        d5View.getSaveAction().addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Binding first lets saveIt see the current view contents and fresh errors;
                // without it errors could still be null or left over from an earlier bind. A failed
                // bind saves nothing.
                if (bindIt()) {
                    saveIt(d5View, d5Model, errors);
                }
            }
        });
        d5View.getExitAction().addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exitView();
            }
        });
        d5View.getOpenAction().addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openFile(d5View);
            }
        });
        d5View.getNewAction().addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                newFile();
            }
        });
        // The form takes the root container's size at the moment it is added; later resizes of the
        // root are not followed here.
        d5View.setSize(getRootReference().getWidth(),
                getRootReference().getHeight());
        d5View.setVisible(true);
        getRootReference().add(d5View);
    }

    public D5Ver2007 getView() {
        return d5View;
    }

    @Override
    public boolean bindIt() {
        try {
            // A new binder on each call gives a fresh binding result, so errors from an earlier
            // bind do not pile up.
            dataBinder = new DataBinder(d5Model);
            MutablePropertyValues mpv = getDataBinderHelper().getDataFromView(
                    d5View, d5Model);
            List<D5LineType2> lineType2 = new ArrayList<D5LineType2>();
            // One line object per table row, blank rows included; table columns 1 to 7 go to R2F3
            // to R2F9 and column 0 is not read.
            for (int i = 0; i < d5View.getCustomersTable().getRowCount(); i++) {
                D5LineType2 d4Line2 = new D5LineType2();
                d4Line2.setR2F2(new Integer(i + 1));
                d4Line2.setR2F3(KvsHelperUtilities.getSafeValue(d5View
                        .getCustomersTable().getValueAt(i, 1)));
                d4Line2.setR2F4(KvsHelperUtilities.getSafeValue(d5View
                        .getCustomersTable().getValueAt(i, 2)));
                d4Line2.setR2F5(KvsHelperUtilities.getSafeValue(d5View
                        .getCustomersTable().getValueAt(i, 3)));
                d4Line2.setR2F6(KvsHelperUtilities.getSafeValue(d5View
                        .getCustomersTable().getValueAt(i, 4)));
                d4Line2.setR2F7(KvsHelperUtilities.getSafeValue(d5View
                        .getCustomersTable().getValueAt(i, 5)));
                d4Line2.setR2F8(KvsHelperUtilities.getSafeValue(d5View
                        .getCustomersTable().getValueAt(i, 6)));
                d4Line2.setR2F9(KvsHelperUtilities.getSafeValue(d5View
                        .getCustomersTable().getValueAt(i, 7)));
                String val = KvsHelperUtilities.getSafeValue(d5View
                        .getCustomersTable().getValueAt(i, 8));
                // Column 8 must come out of formatToNumber(val, INTEGER) as a whole number.
                // Otherwise new Integer throws NumberFormatException, which is an
                // IllegalArgumentException, so bindIt logs it and returns false.
                if (null != val) {
                    Object lval = KvsHelperUtilities.formatToNumber(val, KvsHelperUtilities.INTEGER);
                    d4Line2.setR2F10(new Integer(lval.toString()));
                }
                lineType2.add(d4Line2);
            }
            // The list built here replaces whatever lineType2 list the model held before.
            mpv.addPropertyValue("lineType2", lineType2);
            int doySelected = d5View.getR1F3SelectedIndex();
            // The selected list position is used as a position in the key set of DoyList.getDoy(),
            // so the view's list and that key set must line up index by index.
            String val = DoyList.getDoy().keySet().toArray()[doySelected].toString();
            mpv.addPropertyValue("r1F3", val);
            dataBinder.bind(mpv);
            // Errors wraps this bind's result, so validation and saving see exactly the problems
            // this bind found.
            errors = new BindException(dataBinder.getBindingResult());
            try {
                // DataBinder.close throws BindException when the bind had errors; here it is only
                // printed, so bindIt still returns true and the errors reach validation through
                // the errors field.
                dataBinder.close();
            } catch (BindException e) {
                e.printStackTrace();
            }
            return true;
        } catch (IllegalArgumentException ex) {
            Logger.getLogger(D5Controller.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        } catch (IllegalAccessException ex) {
            Logger.getLogger(D5Controller.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
    }

    @Override
    public void openFile(File file) {
        try {
            // If readFile throws, d5Model keeps its old value and the view is left as it was.
            d5Model = (D5DataModel) getKvsFileUtility().readFile(file);
            getDataBinderHelper().setDataToView(d5View, d5Model);
            // The file's rows replace the rows on screen. Validation runs only when the file had
            // type 2 lines.
            ((D5TableModel) d5View.getCustomersTable().getModel()).removeAllRows();
            if (d5Model.getLineType2() != null) {
                for (int i = 0; i < d5Model.getLineType2().size(); i++) {
                    // Each stored line is turned into an array in the table's column order, the
                    // reverse of the mapping in bindIt.
                    Object[] data = d5Model.getLineType2().get(i).toObjectArray();
                    ((D5TableModel) d5View.getCustomersTable().getModel()).addRow(data);
                }
                validateIt();
            }
        } catch (IllegalArgumentException ex) {
            Logger.getLogger(D5Controller.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(D5Controller.class.getName()).log(Level.SEVERE, null, ex);
        } catch (NoSuchMethodException ex) {
            Logger.getLogger(D5Controller.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InvocationTargetException ex) {
            Logger.getLogger(D5Controller.class.getName()).log(Level.SEVERE, null, ex);
        } catch (KvsDocumentCannotBeCreatedException ex) {
            // Only file-format errors reach the user; the reflection exceptions above go to the
            // log alone.
            JOptionPane.showMessageDialog(d5View,
                    ex.getLocalizedMessage(),
                    "ΚΒΣ File Error",
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    @Override
    public void exitView() {
        // The parent decides whether the view may close; the view is detached from the root only
        // when it allows this and a root exists.
        if (super.exitView(d5View)) {
            if (getRootReference() != null) {
                getRootReference().remove(d5View);
            }
        }
    }

    @Override
    public boolean calculateIt() {
        // Adds every non-null column 8 cell as a Long, for example 100 and 250 give 350, then
        // formats the total with formatToString(..., INTEGER). A cell that is not a whole number
        // throws NumberFormatException here.
        Long sumR2F10 = 0L;
        if (d5View.getCustomersTable().getRowCount() > 0) {
            for (int i = 0; i < d5View.getCustomersTable().getRowCount(); i++) {
                Object obj2 = d5View.getCustomersTable().getValueAt(i, 8);
                if (null != obj2) {
                    // The cell text is parsed directly, so a cell holding anything other than
                    // plain digits, such as a formatted number, throws here.
                    Long lval = new Long(obj2.toString());
                    sumR2F10 = sumR2F10 + lval;
                }
            }
        }
        // With no rows, or only null cells in column 8, the total shown is zero formatted as an
        // integer.
        d5View.setR3F3(KvsHelperUtilities.formatToString(sumR2F10, KvsHelperUtilities.INTEGER).toString());
        return true;
    }

    @Override
    public boolean validateIt() {
        // Recalculating first puts the current total on screen before bindIt reads the view; if
        // the bind fails, the parent validation is skipped and false is returned.
        calculateIt();
        return bindIt() && super.validateIt(d5Model, d5View, errors);
    }

    @Override
    public boolean newFile() {
        // When the parent refuses, the form is left untouched, yet newFile still returns true.
        if (super.newFile(d5View)) {
            try {
                d5Model = new D5DataModel();
                getDataBinderHelper().setDataToView(d5View, d5Model);
                ((D5TableModel) d5View.getCustomersTable().getModel()).removeAllRows();
                // With all rows gone this resets the shown total to zero.
                calculateIt();
            } catch (IllegalArgumentException ex) {
                Logger.getLogger(D5Controller.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IllegalAccessException ex) {
                Logger.getLogger(D5Controller.class.getName()).log(Level.SEVERE, null, ex);
            } catch (NoSuchMethodException ex) {
                Logger.getLogger(D5Controller.class.getName()).log(Level.SEVERE, null, ex);
            } catch (InvocationTargetException ex) {
                Logger.getLogger(D5Controller.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return true;
    }
}
