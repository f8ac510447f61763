/*
 * Connects the D8 Swing view to its data model: initController builds both and wires the view's
 * validate, calculate, save, exit, open and new actions to the handlers here. bindIt is the step
 * the others share: it rebuilds a Spring DataBinder over the model from the view's fields, the
 * accounts table rows and the two period dates, and keeps the resulting errors in a field.
 * Validate, calculate and save each bind first and then pass the model, view and those errors to
 * inherited code, so they work on what is on screen at that moment. Opening a file or starting a
 * new one replaces the model and refills the view and table from it.
 */
package gr.lannoza.kvs.offline.d8.controller;

import gr.lannoza.infrastructure.kvs.controller.KvsAbstractController;
import gr.lannoza.infrastructure.kvs.exceptions.KvsDocumentCannotBeCreatedException;
import gr.lannoza.kvs.commons.KvsHelperUtilities;
import gr.lannoza.kvs.offline.d8.model.D8DataModel;
import gr.lannoza.kvs.offline.d8.model.D8LineType2;
import gr.lannoza.kvs.offline.d8.model.D8TableModel;
import gr.lannoza.kvs.offline.d8.view.D8Ver2007;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
 * 
 * Controller subclass for the D8 form.
 * 
 */
public class D8Controller extends KvsAbstractController {

    /*model elements*/
    private D8Ver2007 d8View;
    /**
     * Replaced by openFile and newFile; bindIt writes into whichever instance is current at the
     * time.
     */
    private D8DataModel d8Model;
    /**
     * Recreated on every bind, so it always wraps the current model rather than one replaced
     * since.
     */
    private DataBinder dataBinder;
    /**
     * Errors of the most recent bind; save, calculate and validate hand it on right after binding,
     * so it never lags the screen.
     */
    private Errors errors;

    @Override
    public void initController() {
        // View and model must exist before the listeners below, which read both fields when an
        // action fires.
        d8View = new D8Ver2007();
        d8Model = new D8DataModel();
        
        // Each listener only delegates to a handler; the handlers decide whether to bind first.
        d8View.getValidateAction().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                validateIt();
            }
        });

        d8View.getCalculateAction().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                calculateIt();
            }
        });

        d8View.getSaveAction().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                // Save binds first so that the model and errors reflect what is on screen now, not
                // the state left by the last validate. A failed bind saves nothing.
                if (bindIt()) {
                    saveIt(d8View, d8Model, errors);
                }
            }
        });

        d8View.getExitAction().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                exitView();
            }
        });

        d8View.getOpenAction().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                openFile(d8View);
            }
        });

        d8View.getNewAction().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                newFile();
            }
        });

        // The form is sized to the root container before it is shown and added, so it fills that
        // container.
        d8View.setSize(getRootReference().getWidth(), getRootReference().getHeight());
        d8View.setVisible(true);
        getRootReference().add(d8View);
    }

    /**
     * 
     * @return the view.
     */
    public D8Ver2007 getView() {
        return d8View;
    }

    @Override
    public boolean bindIt() {
        try {

            // A new binder per bind means errors from earlier binds do not carry over.
            dataBinder = new DataBinder(d8Model);

            // The helper gathers the view's plain fields; the table rows and the two dates are not
            // among them and are added below.
            MutablePropertyValues mpv = getDataBinderHelper().getDataFromView(d8View, d8Model);

            // The list is rebuilt from every table row on each bind, in row order, so table edits
            // and deletions are always reflected.
            List<D8LineType2> lineType2 = new ArrayList<D8LineType2>();
            for (int i = 0; i < d8View.getAccountsTable().getRowCount(); i++) {
                D8LineType2 line2 = new D8LineType2();
                // Columns 1, 2 and 3 feed R2F2, R2F3 and the amount; column 0 is not read here.
                line2.setR2F2(KvsHelperUtilities.getSafeValue(d8View.getAccountsTable().getValueAt(i, 1)));
                line2.setR2F3(KvsHelperUtilities.getSafeValue(d8View.getAccountsTable().getValueAt(i, 2)));
                String val = KvsHelperUtilities.getSafeValue(d8View.getAccountsTable().getValueAt(i, 3));
                // An empty amount cell leaves R2F5 null, which the sign test below treats as '+'.
                if (null != val) {
                    Object lval = KvsHelperUtilities.formatToNumber(val, KvsHelperUtilities.BIGDECIMAL);
                    // The helper's number is turned into a BigDecimal through its string form.
                    line2.setR2F5(new BigDecimal(lval.toString()));
                }
                // R2F4 holds the sign the file writes separately: '-' for a negative amount, '+'
                // otherwise, so zero and an empty amount count as '+'.
                if (null != line2.getR2F5() && line2.getR2F5().doubleValue() < 0) {
                    line2.setR2F4("-");
                } else {
                    line2.setR2F4("+");
                }
                lineType2.add(line2);
            }
            // This property replaces the model's whole line list.
            mpv.addPropertyValue("lineType2", lineType2);


            //bind date
            mpv.addPropertyValue("r3F2", d8View.getDateFrom().getDate());
            mpv.addPropertyValue("r3F3", d8View.getDateTo().getDate());

            dataBinder.bind(mpv);
            // Wraps this bind's result so later calls see exactly these field errors.
            errors = new BindException(dataBinder.getBindingResult());
            try {
                // Spring's close throws BindException when the result has errors; catching it here
                // means binding errors still return true and are reported later through errors.
                dataBinder.close();
            } catch (BindException e) {
                e.printStackTrace();
            }
            return true;
        } catch (IllegalArgumentException ex) {
            // A reflection failure while reading the view returns false, so callers skip saving
            // and validation.
            Logger.getLogger(D8Controller.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        } catch (IllegalAccessException ex) {
            Logger.getLogger(D8Controller.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
    }

    @Override
    public void openFile(File file) {
        try {
            // The file's content replaces the model, and its TRB lines replace the table's rows.
            d8Model = (D8DataModel) getKvsFileUtility().readFile(file);
            // View fields are refreshed from the loaded model before the table is rebuilt.
            getDataBinderHelper().setDataToView(d8View, d8Model);
            ((D8TableModel) d8View.getAccountsTable().getModel()).removeAllRows();

            // The table is cleared in every case, but rows are added and validation run only when
            // the model has a line list.
            if (d8Model.getLineType2() != null) {
                for (int i = 0; i < d8Model.getLineType2().size(); i++) {
                    Object[] data = d8Model.getLineType2().get(i).toObjectArray();
                    ((D8TableModel) d8View.getAccountsTable().getModel()).addRow(data);
                }
                // Validation rebinds from the refreshed view, so problems in the loaded file show
                // at once.
                validateIt();
            }

        } catch (IllegalArgumentException ex) {
            Logger.getLogger(D8Controller.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(D8Controller.class.getName()).log(Level.SEVERE, null, ex);
        } catch (NoSuchMethodException ex) {
            Logger.getLogger(D8Controller.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InvocationTargetException ex) {
            Logger.getLogger(D8Controller.class.getName()).log(Level.SEVERE, null, ex);
        } catch (KvsDocumentCannotBeCreatedException ex) {
            // Invalid file content is shown to the user; the reflection failures above are only
            // logged.
            JOptionPane.showMessageDialog(d8View, ex.getLocalizedMessage(), "\u039a\u0392\u03a3 File Error", JOptionPane.ERROR_MESSAGE);
        }

    }

    @Override
    /**
     * Exit the view.
     */
    public void exitView() {
        // The view is removed only when the inherited exit agrees and a root container exists.
        if (super.exitView(d8View) == true) {
            if (getRootReference() != null) {
                getRootReference().remove(d8View);
            }
        }
    }

    @Override
    public boolean calculateIt() {
        // Always returns true, and the result of validateIt is discarded. A failed bind validates
        // nothing.
        if (bindIt()) {
            validateIt(d8Model, d8View, errors);
        }
        return true;
    }

    @Override
    public boolean validateIt() {
        // Short-circuits: when the bind fails, validation is not run and false is returned.
        return bindIt() && super.validateIt(d8Model, d8View, errors);
    }

    /**
     * Like calculate but without being noticed
     **/
    private void calculateItQuietly() {
       // Binds without validating, so the model and errors match the emptied view while no errors
       // are shown.
       bindIt();
    }

    @Override
    public void beforeDisplayValidationErrors() {

        // Copies the four R3 totals from model to view as formatted decimals; each must be
        // non-null here, since toString is called on it.
        d8View.setR3F4(KvsHelperUtilities.formatToString(d8Model.getR3F4().toString(), KvsHelperUtilities.BIGDECIMAL).toString());
        d8View.setR3F5(KvsHelperUtilities.formatToString(d8Model.getR3F5().toString(), KvsHelperUtilities.BIGDECIMAL).toString());
        d8View.setR3F6(KvsHelperUtilities.formatToString(d8Model.getR3F6().toString(), KvsHelperUtilities.BIGDECIMAL).toString());
        d8View.setR3F7(KvsHelperUtilities.formatToString(d8Model.getR3F7().toString(), KvsHelperUtilities.BIGDECIMAL).toString());
    }

    @Override
    public boolean newFile() {

        // Proceeds only when the inherited check allows a new document.
        if (super.newFile(d8View) == true) {
            try {

                d8Model = new D8DataModel();
                getDataBinderHelper().setDataToView(d8View, d8Model);

                ((D8TableModel) d8View.getAccountsTable().getModel()).removeAllRows();

                // Quiet bind so a blank form does not show validation errors.
                calculateItQuietly();

            } catch (IllegalArgumentException ex) {
                Logger.getLogger(D8Controller.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IllegalAccessException ex) {
                Logger.getLogger(D8Controller.class.getName()).log(Level.SEVERE, null, ex);
            } catch (NoSuchMethodException ex) {
                Logger.getLogger(D8Controller.class.getName()).log(Level.SEVERE, null, ex);
            } catch (InvocationTargetException ex) {
                Logger.getLogger(D8Controller.class.getName()).log(Level.SEVERE, null, ex);

            }
        }
        // Returns true even when the new document was declined.
        return true;
    }
}
