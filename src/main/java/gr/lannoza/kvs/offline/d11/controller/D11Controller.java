/*
 * Drives the D11 screen: builds the Swing view, adds it to the root container and routes its
 * toolbar actions to bind, validate, calculate, save, open, new and exit operations that mostly
 * delegate to the superclass. The key step is bindIt, which copies the form fields and every table
 * row into a fresh Spring DataBinder over the current model. It stores the resulting errors in a
 * field that save and validate read afterwards, so bindIt must run before either. Opening a file
 * replaces the model, refills the form and table from it and validates at once; a new file swaps
 * in an empty model and clears the table.
 */
package gr.lannoza.kvs.offline.d11.controller;

import gr.lannoza.infrastructure.kvs.controller.KvsAbstractController;
import gr.lannoza.infrastructure.kvs.exceptions.KvsDocumentCannotBeCreatedException;
import gr.lannoza.kvs.commons.DoyList;
import gr.lannoza.kvs.commons.KvsHelperUtilities;
import gr.lannoza.kvs.offline.d11.model.D11DataModel;
import gr.lannoza.kvs.offline.d11.model.D11InvoiceTypeList;
import gr.lannoza.kvs.offline.d11.model.D11LineType2;
import gr.lannoza.kvs.offline.d11.model.D11TableModel;
import gr.lannoza.kvs.offline.d11.view.D11Ver2007;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import org.springframework.validation.Errors;

public class D11Controller extends KvsAbstractController {


    /**
     * The view and model are set together here, and openFile and newFile later replace the model;
     * errors holds the result of the last bind that reached the binding step.
     */
    private D11Ver2007 d11View;
    private D11DataModel d11Model;
    private Errors errors;
    private DataBinder dataBinder;

    /**
     * Must run before the other methods, since they all use the view created here. The view is
     * sized to the root container and added to it only after every listener is attached.
     */
    @Override
    public void initController() {
        d11View = new D11Ver2007();
        d11Model = new D11DataModel();
       
        //Validate
        d11View.getValidateAction().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                validateIt();                
            }
        });
        // calculateIt has no effect and always returns true.
        d11View.getCalculateAction().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                calculateIt();
            }
        });


        //Save
        d11View.getSaveAction().addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                // The model is bound first so that saveIt receives the model and errors built from
                // what the view currently shows. A failed bind saves nothing.
                if (D11Controller.this.bindIt()) {
                    D11Controller.this.saveIt(d11View, d11Model, errors);
                }
            }
        });

        //Exit
        d11View.getExitAction().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                D11Controller.this.exitView();
            }
        });
        //Open
        d11View.getOpenAction().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                D11Controller.this.openFile(d11View);
            }
        });
        //New
        d11View.getNewAction().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                D11Controller.this.newFile();
            }
        });
        d11View.setSize(getRootReference().getWidth(), getRootReference().getHeight());
        d11View.setVisible(true);      
        getRootReference().add(d11View);

    }

    public D11Ver2007 getView() {
        return d11View;
    }

    /**
     * Returns false only when reading the view fails with IllegalArgumentException or
     * IllegalAccessException. Binding errors still return true and are left in the errors field
     * for validation to report.
     */
    @Override
    public boolean bindIt() {
        try {
            DataBinder dataBinder = new DataBinder(d11Model);

            MutablePropertyValues mpv = getDataBinderHelper().getDataFromView(d11View, d11Model);
            ArrayList<D11LineType2> lineType2 = new ArrayList<D11LineType2>();

            // Each table row becomes one line. Column 0 is not read, and tf18 gets the 1-based row
            // position, so row index 0 gets 1.
            for (int i = 0; i < d11View.getDataTable().getRowCount(); i++) {

                D11LineType2 line2 = new D11LineType2();
                line2.setTf18(new Integer(i + 1));

                line2.setF11(KvsHelperUtilities.getSafeValue(d11View.getDataTable().getValueAt(i, 1)));
                line2.setF14(KvsHelperUtilities.getSafeValue(d11View.getDataTable().getValueAt(i, 2)));

                line2.setF15(KvsHelperUtilities.getSafeValue(d11View.getDataTable().getValueAt(i, 3)));

                // Date cells are taken as they are, null included; the other cells pass through
                // getSafeValue.
                Date f10 = (Date) d11View.getDataTable().getValueAt(i, 4);
                if (null == f10) {
                    line2.setF10(null);
                } else {
                    line2.setF10(f10);
                }

                line2.setF8(KvsHelperUtilities.getSafeValue(d11View.getDataTable().getValueAt(i, 5)));
                line2.setF9(KvsHelperUtilities.getSafeValue(d11View.getDataTable().getValueAt(i, 6)));

                // The invoice type column shows a display value, which is mapped back to its
                // stored key here.
                String f12 = D11InvoiceTypeList.getKeyForValue(d11View.getDataTable().getValueAt(i, 7));
                line2.setF12(f12);                
                
                line2.setF13(KvsHelperUtilities.getSafeValue(d11View.getDataTable().getValueAt(i, 8)));
                line2.setF16(KvsHelperUtilities.getSafeValue(d11View.getDataTable().getValueAt(i, 9)));
                line2.setF17(KvsHelperUtilities.getSafeValue(d11View.getDataTable().getValueAt(i, 10)));
                line2.setTf17(KvsHelperUtilities.getSafeValue(d11View.getDataTable().getValueAt(i, 11)));
                Date tf16 = (Date) d11View.getDataTable().getValueAt(i, 12);
                if (null == tf16) {
                    line2.setTf16(null);
                } else {
                    line2.setTf16(tf16);
                }

                lineType2.add(line2);

            }

            mpv.addPropertyValue("lineType2", lineType2);
            // The selected index is used as a position in the key set of the DOY map, so this
            // relies on that map iterating in the same order as the list shown in the view; index
            // 2 picks the third key.
            int doySelected = d11View.getF7SelectedIndex();
            String val = DoyList.getDoy().keySet().toArray()[doySelected].toString();
            mpv.addPropertyValue("f7", val);

            // The binder wraps the current model, so binding updates d11Model in place.
            dataBinder.bind(mpv);
            errors = new BindException(dataBinder.getBindingResult());
            try {
                // close throws BindException when binding recorded errors. Here it is only
                // printed, because the same errors were already captured above.
                dataBinder.close();

            } catch (BindException e) {
                e.printStackTrace();
            }

        } catch (IllegalArgumentException ex) {
            Logger.getLogger(D11Controller.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        } catch (IllegalAccessException ex) {
            Logger.getLogger(D11Controller.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
        return true;
    }

    @Override
    public void openFile(File file) {
        try {
            // The read result replaces the model outright. The form is filled from it and the
            // table is cleared before the stored lines are added back as rows in their saved
            // order.
            d11Model = (D11DataModel) getKvsFileUtility().readFile(file);
            getDataBinderHelper().setDataToView(d11View, d11Model);
            ((D11TableModel) d11View.getDataTable().getModel()).removeAllRows();
            if (null != d11Model.getLineType2()) {
                for (int i = 0; i < d11Model.getLineType2().size(); i++) {
                    Object[] data = d11Model.getLineType2().get(i).toObjectArray();
                    ((D11TableModel) d11View.getDataTable().getModel()).addRow(data);
                }
            }
            // Validating right after loading rebinds from the refilled view, so problems in the
            // file show immediately.
            validateIt();

        } catch (IllegalArgumentException ex) {
            Logger.getLogger(D11Controller.class.getName()).log(Level.SEVERE, "IllegalArgumentException", ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(D11Controller.class.getName()).log(Level.SEVERE, "IllegalAccessException", ex);
        } catch (NoSuchMethodException ex) {
            Logger.getLogger(D11Controller.class.getName()).log(Level.SEVERE, "NoSuchMethodException", ex);
        } catch (InvocationTargetException ex) {
            Logger.getLogger(D11Controller.class.getName()).log(Level.SEVERE, "InvocationTargetException", ex);
        } catch (KvsDocumentCannotBeCreatedException ex) {
            // Only an uncreatable document is shown to the user, as an error dialog (message type
            // 0); the reflection failures above are only logged.
            JOptionPane.showMessageDialog(d11View, ex.getLocalizedMessage(), "ΚΒΣ File Error", 0);
        }

    }

    @Override
    public void exitView() {
        // The view is removed only when the superclass agrees to exit and a root container exists.
        if (super.exitView(d11View) && null != getRootReference()) {
            getRootReference().remove(d11View);
        }
    }

    @Override
    public boolean calculateIt() {       
        return true;
    }

    @Override
    public boolean validateIt() {
        // Calculation runs first so the bind sees computed values; model validation runs only when
        // the bind succeeds.
        calculateIt();
        return bindIt() && super.validateIt(d11Model, d11View, errors);
    }

    @Override
    public boolean newFile() {

        // Nothing is reset unless the superclass allows starting a new file. The result is true
        // either way, including when the reset fails and is only logged.
        if (super.newFile(d11View)) {
            try {
                d11Model = new D11DataModel();
                getDataBinderHelper().setDataToView(d11View, d11Model);
                ((D11TableModel) d11View.getDataTable().getModel()).removeAllRows();
            } catch (IllegalArgumentException ex) {
                Logger.getLogger(D11Controller.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IllegalAccessException ex) {
                Logger.getLogger(D11Controller.class.getName()).log(Level.SEVERE, null, ex);
            } catch (NoSuchMethodException ex) {
                Logger.getLogger(D11Controller.class.getName()).log(Level.SEVERE, null, ex);
            } catch (InvocationTargetException ex) {
                Logger.getLogger(D11Controller.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return true;      

    }
}
