/*
 * Drives a Swing form for the D10 document: initController builds the view and an empty model,
 * wires the six toolbar actions to this controller's methods and mounts the view in the root
 * container. bindIt copies the screen into the model, header fields through the data-binder helper
 * and each table row into a D10LineType2, and keeps the binding errors in a field that saving and
 * validation then read. openFile and newFile go the other way, pushing a model into the view and
 * rebuilding the table rows. Opening ends with validateIt, which rebinds from the screen before
 * the base-class check.
 */
package gr.lannoza.kvs.offline.d10.controller;

import gr.lannoza.infrastructure.kvs.controller.KvsAbstractController;
import gr.lannoza.infrastructure.kvs.exceptions.KvsDocumentCannotBeCreatedException;
import gr.lannoza.kvs.commons.DoyList;
import gr.lannoza.kvs.commons.KvsHelperUtilities;
import gr.lannoza.kvs.offline.d10.model.D10CategoryList;
import gr.lannoza.kvs.offline.d10.model.D10DataModel;
import gr.lannoza.kvs.offline.d10.model.D10IssuingList;
import gr.lannoza.kvs.offline.d10.model.D10LineType2;
import gr.lannoza.kvs.offline.d10.model.D10OrderList;
import gr.lannoza.kvs.offline.d10.model.D10TableModel;
import gr.lannoza.kvs.offline.d10.view.D10Ver2007;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import org.springframework.beans.MutablePropertyValues;
import org.springframework.validation.BindException;
import org.springframework.validation.DataBinder;

public class D10Controller extends KvsAbstractController {

    private D10Ver2007 d10View;
    private D10DataModel d10Model;
    /**
     * Binding result of the latest bindIt call, null until the first bind. Saving and validation
     * pass it on as it is, so bindIt must run right before either of them.
     */
    private org.springframework.validation.Errors errors;
    private DataBinder dataBinder;

    @Override
    public void initController() {

        // A fresh view and model are created each time the controller is initialised.
        d10View = new D10Ver2007();
        d10Model = new D10DataModel();

        d10View.getValidateAction().addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                validateIt();
            }
        });
        d10View.getCalculateAction().addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                calculateIt();
            }
        });
        d10View.getSaveAction().addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Bind first, so the model and errors reflect what is on screen at the moment of
                // saving. A failed bind saves nothing.
                if (bindIt()) {
                    saveIt(d10View, d10Model, errors);
                }
            }
        });
        d10View.getExitAction().addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exitView();
            }
        });
        d10View.getOpenAction().addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openFile(d10View);
            }
        });
        d10View.getNewAction().addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                newFile();
            }
        });
        // The view is sized to the root container's current width and height before it is added to
        // it.
        d10View.setSize(this.getRootReference().getWidth(), this.getRootReference().getHeight());
        d10View.setVisible(true);
        this.getRootReference().add(d10View);

    }

    public D10Ver2007 getView() {
        return d10View;
    }

    @Override
    public boolean bindIt() {
        try {
            // A new binder per call targets the current model object, which openFile and newFile
            // may have replaced since the last bind.
            DataBinder dataBinder = new DataBinder(d10Model);
            // Header fields come from the helper. The table rows and the two combo-box keys are
            // added to the same property set, so one bind call fills the whole model.
            MutablePropertyValues mpv = getDataBinderHelper().getDataFromView(d10View, d10Model);
            ArrayList<D10LineType2> lineType2 = new ArrayList<>();
            // Every table row becomes a line, blank ones included; the file writer later skips
            // lines that report themselves empty.
            for (int i = 0; i < d10View.getDataTable().getRowCount(); i++) {
                D10LineType2 line2 = new D10LineType2();
                //Add line index
                line2.setR2F2(i + 1);

                line2.setR2F3(KvsHelperUtilities.getSafeValue(d10View.getDataTable().getValueAt(i, 1)));
                
                String val = KvsHelperUtilities.getSafeValue(d10View.getDataTable().getValueAt(i, 2));
                // A null cell leaves R2F4 unset. If the formatted text is not a valid integer, the
                // NumberFormatException is an IllegalArgumentException, so the catch below ends
                // the bind with false.
                if (null != val) {
                    Object lval = KvsHelperUtilities.formatToNumber(val, KvsHelperUtilities.INTEGER);
                    line2.setR2F4(new Integer(lval.toString()));
                }

                line2.setR2F5(KvsHelperUtilities.getSafeValue(d10View.getDataTable().getValueAt(i, 3)));
                line2.setR2F6(KvsHelperUtilities.getSafeValue(d10View.getDataTable().getValueAt(i, 4)));
                // The order column holds display text, and getKeyForValue turns it back into the
                // stored key. The issuing column at index 7 is handled the same way.
                String r2F7 = D10OrderList.getKeyForValue(d10View.getDataTable().getValueAt(i, 5));
                line2.setR2F7(r2F7);

                String r2f8 = KvsHelperUtilities.getSafeValue(d10View.getDataTable().getValueAt(i, 6));
                // The check-box column arrives as text: "true" is stored as "1", anything else,
                // an unset cell included, as "0".
                if ("true".equals(r2f8)) {
                    line2.setR2F8("1");
                } else {
                    line2.setR2F8("0");
                }
                
                String r2F9 = D10IssuingList.getKeyForValue(d10View.getDataTable().getValueAt(i, 7));
                line2.setR2F9(r2F9);
                
                // The date column is taken as a Date object or null, with no text conversion.
                Date r2f10 = (Date) d10View.getDataTable().getValueAt(i, 8);
                line2.setR2F10(r2f10);

                line2.setR2F11(KvsHelperUtilities.getSafeValue(d10View.getDataTable().getValueAt(i, 9)));
                line2.setR2F12(KvsHelperUtilities.getSafeValue(d10View.getDataTable().getValueAt(i, 10)));

                lineType2.add(line2);
            }
            mpv.addPropertyValue("lineType2", lineType2);

            int doySelected = d10View.getR1F2SelectedIndex();
            // The selected index is used as a position in the key set of the DOY map, so the combo
            // box entries must be in the same order as that map's keys. The category combo below
            // follows the same rule.
            String val2 = DoyList.getDoy().keySet().toArray()[doySelected].toString();
            mpv.addPropertyValue("r1F2", val2);

            int categorySelected = d10View.getF14SelectedIndex();
            val2 = D10CategoryList.getCategory().keySet().toArray()[categorySelected].toString();
            mpv.addPropertyValue("f14", val2);

            dataBinder.bind(mpv);
            // The errors are taken from the binding result before close, so field errors remain
            // available to validateIt and saveIt.
            errors = new BindException(dataBinder.getBindingResult());

            try {
                // DataBinder.close throws BindException when the binding result holds errors. Here
                // it is only printed and the method still returns true, leaving those errors for
                // validation to report.
                dataBinder.close();
            } catch (org.springframework.validation.BindException e) {
                e.printStackTrace();
            }

            return true;

        } catch (IllegalArgumentException ex) {
            Logger.getLogger(D10Controller.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        } catch (IllegalAccessException ex) {
            Logger.getLogger(D10Controller.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }

    }

    @Override
    public void openFile(File file) {
        try {
            // A read failure arrives as KvsDocumentCannotBeCreatedException and is shown in a
            // dialog. Reflection failures in the helper are only logged, and the form keeps
            // whatever it already holds.
            d10Model = (D10DataModel) getKvsFileUtility().readFile(file);

            // The header fields are set first; then the stored type-2 lines replace the table's
            // rows.
            this.getDataBinderHelper().setDataToView(d10View, d10Model);
            ((D10TableModel) d10View.getDataTable().getModel()).removeAllRows();

            // A model with no type-2 lines leaves the table empty.
            if (d10Model.getLineType2() != null) {
                for (int i = 0; i < d10Model.getLineType2().size(); i++) {
                    Object[] data = d10Model.getLineType2().get(i).toObjectArray();
                    ((D10TableModel) d10View.getDataTable().getModel()).addRow(data);
                }
            }

            // Validation rebinds from the screen that was just filled, so it checks what the user
            // sees rather than the model object read from disk.
            this.validateIt();

        } catch (IllegalArgumentException ex) {
            Logger.getLogger(D10Controller.class.getName()).log(Level.SEVERE, "IllegalArgumentException", ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(D10Controller.class.getName()).log(Level.SEVERE, "IllegalAccessException", ex);
        } catch (NoSuchMethodException ex) {
            Logger.getLogger(D10Controller.class.getName()).log(Level.SEVERE, "NoSuchMethodException", ex);
        } catch (InvocationTargetException ex) {
            Logger.getLogger(D10Controller.class.getName()).log(Level.SEVERE, "InvocationTargetException", ex);
        } catch (KvsDocumentCannotBeCreatedException ex) {
            JOptionPane.showMessageDialog(d10View, ex.getLocalizedMessage(), "ΚΒΣ File Error", JOptionPane.ERROR_MESSAGE);

        }

    }

    @Override
    public void exitView() {
        // The view is detached only when the base-class exit check returns true; a null root is
        // tolerated.
        if (super.exitView(d10View)) {
            if (getRootReference() != null) {
                getRootReference().remove(d10View);
            }
        }

    }

    @Override
    public boolean calculateIt() {
        // Nothing is derived for this form, so calculation always succeeds.
        return true;
    }

    @Override
    public boolean validateIt() {
        this.calculateIt();
        // The short-circuit order matters: the base check runs only after a successful bind, so
        // the errors it receives always come from this bind.
        return this.bindIt() && super.validateIt(d10Model, d10View, errors);
    }

    @Override
    public boolean newFile() {
        // The reset happens only when the base-class check returns true, and the method returns
        // true either way.
        if (super.newFile(d10View)) {

            try {
                d10Model = new D10DataModel();
                getDataBinderHelper().setDataToView(d10View, d10Model);
                ((D10TableModel) d10View.getDataTable().getModel()).removeAllRows();
            } catch (IllegalArgumentException ex) {
                Logger.getLogger(D10Controller.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IllegalAccessException ex) {
                Logger.getLogger(D10Controller.class.getName()).log(Level.SEVERE, null, ex);
            } catch (NoSuchMethodException ex) {
                Logger.getLogger(D10Controller.class.getName()).log(Level.SEVERE, null, ex);
            } catch (InvocationTargetException ex) {
                Logger.getLogger(D10Controller.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return true;
    }

}
