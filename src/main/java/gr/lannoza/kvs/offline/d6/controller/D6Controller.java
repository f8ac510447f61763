/*
 * Connects the D6 Swing form to its data model. initController builds the view and a fresh model
 * and wires each form action to a method here. bindIt copies the screen, including every row of
 * the customers table, into the model and stores the binding errors in the errors field, which the
 * save and validate paths pass to the base class. calculateIt recomputes the two totals shown on
 * the form from table column 8, and validateIt runs it before binding. openFile and newFile
 * replace the model and repaint the view from it.
 */
package gr.lannoza.kvs.offline.d6.controller;

import gr.lannoza.infrastructure.kvs.controller.KvsAbstractController;
import gr.lannoza.infrastructure.kvs.exceptions.KvsDocumentCannotBeCreatedException;
import gr.lannoza.kvs.commons.DoyList;
import gr.lannoza.kvs.commons.KvsHelperUtilities;
import gr.lannoza.kvs.offline.d6.model.D6DataModel;
import gr.lannoza.kvs.offline.d6.model.D6LineType2;
import gr.lannoza.kvs.offline.d6.model.D6TableModel;
import gr.lannoza.kvs.offline.d6.view.D6Ver2007;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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

public class D6Controller extends KvsAbstractController {

    private D6Ver2007 d6View;
    /**
     * Replaced by openFile and newFile; bindIt writes into whichever instance is current at the
     * time.
     */
    private D6DataModel d6Model;
    private DataBinder dataBinder;
    /**
     * Set by each bindIt call and consumed by saveIt and super.validateIt, so it only reflects the
     * screen as of the last bind.
     */
    private Errors errors;

    @Override
    public void initController() {
        d6View = new D6Ver2007();
        d6Model = new D6DataModel();

        d6View.getValidateAction().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                validateIt();
            }

        });

        d6View.getCalculateAction().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                calculateIt();
            }

        });

        d6View.getSaveAction().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                // Binding first makes the saved model and errors reflect the current screen.
                // Without it, the previously bound model would be written. A failed bind saves
                // nothing.
                if (bindIt()) {
                    saveIt(d6View, d6Model, errors);
                }

            }
        });


        d6View.getExitAction().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                exitView();
            }
        });


        d6View.getOpenAction().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {

                openFile(d6View);

            }
        });

        d6View.getNewAction().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                newFile();
            }
        });

        // The form takes the root container's size as it is at creation time.
        d6View.setSize(this.getRootReference().getWidth(), this.getRootReference().getHeight());
        d6View.setVisible(true);
        getRootReference().add(d6View);

    }

    public D6Ver2007 getView() {
        return d6View;
    }

    @Override
    public boolean bindIt() {
        try {
            // A new binder per call, so the binding result holds only this bind's errors.
            dataBinder = new DataBinder(d6Model);
            MutablePropertyValues mpv = this.getDataBinderHelper().getDataFromView(d6View, d6Model);

            // The list is rebuilt from the table on every bind. Column 0 is not read, and the
            // sequence number is the row position, so three rows always become numbers 1, 2 and 3.
            List<D6LineType2> lineType2 = new ArrayList<D6LineType2>();
            for (int i = 0; i < d6View.getCustomersTable().getRowCount(); i++) {
                D6LineType2 d6line2 = new D6LineType2();
                d6line2.setR2F2(new Integer(i + 1));
                d6line2.setR2F3(KvsHelperUtilities.getSafeValue(d6View.getCustomersTable().getValueAt(i, 1)));
                d6line2.setR2F4(KvsHelperUtilities.getSafeValue(d6View.getCustomersTable().getValueAt(i, 2)));
                d6line2.setR2F5(KvsHelperUtilities.getSafeValue(d6View.getCustomersTable().getValueAt(i, 3)));
                d6line2.setR2F6(KvsHelperUtilities.getSafeValue(d6View.getCustomersTable().getValueAt(i, 4)));
                d6line2.setR2F7(KvsHelperUtilities.getSafeValue(d6View.getCustomersTable().getValueAt(i, 5)));
                d6line2.setR2F8(KvsHelperUtilities.getSafeValue(d6View.getCustomersTable().getValueAt(i, 6)));
                d6line2.setR2F9(KvsHelperUtilities.getSafeValue(d6View.getCustomersTable().getValueAt(i, 7)));
                // Column 8 is the amount: a non-null value goes through formatToNumber and is
                // stored as a Long, while a null cell leaves R2F10 unset.
                String val = KvsHelperUtilities.getSafeValue(d6View.getCustomersTable().getValueAt(i, 8));
                if (null != val) {
                    Object lval = KvsHelperUtilities.formatToNumber(val, KvsHelperUtilities.INTEGER);
                    d6line2.setR2F10(new Long(lval.toString()));
                }

                lineType2.add(d6line2);

            }
            mpv.addPropertyValue("lineType2", lineType2);
            int doySelected = d6View.getR1F3SelectedIndex();
            // The combo index is used as a position in DoyList's key set, so the combo must list
            // entries in that set's iteration order; index 2 picks the third key.
            String val = DoyList.getDoy().keySet().toArray()[doySelected].toString();
            mpv.addPropertyValue("r1F3", val);

            dataBinder.bind(mpv);
            // Wrapping the binding result hands this bind's field errors to saveIt and
            // super.validateIt.
            errors = new BindException(dataBinder.getBindingResult());
            try {
                // close throws BindException when the bind had errors. It is only printed here, so
                // bindIt still returns true and the errors reach callers through the errors field.
                dataBinder.close();
            } catch (BindException e) {
                e.printStackTrace();

            }

            return true;
        } catch (IllegalArgumentException ex) {
            Logger.getLogger(D6Controller.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(D6Controller.class.getName()).log(Level.SEVERE, null, ex);
        }


        // Reached only after a logged reflection or argument error, which makes the save listener
        // skip saving and validateIt report failure.
        return false;
    }

    /**
     * Replaces the model with the file content, shows it, and replaces the table rows with its
     * type-2 lines. Validation runs only when the file had type-2 lines. Parse errors are shown in a
     * dialog, while reflection errors are only logged.
     */
    @Override
    public void openFile(File file) {
        try {
            // If reading throws, the previous model and screen stay as they were.
            d6Model = (D6DataModel) this.getKvsFileUtility().readFile(file);

            this.getDataBinderHelper().setDataToView(d6View, d6Model);
            ((D6TableModel) d6View.getCustomersTable().getModel()).removeAllRows();
            // The table was cleared before this check, so a file with no type-2 lines leaves an
            // empty table.
            if (d6Model.getLineType2() != null) {
                for (int i = 0; i < d6Model.getLineType2().size(); i++) {
                    Object[] data = d6Model.getLineType2().get(i).toObjectArray();
                    ((D6TableModel) d6View.getCustomersTable().getModel()).addRow(data);
                }
                // validateIt recalculates the totals from the new rows and rebinds, so the model
                // ends up rebuilt from the screen rather than being the object read from the file.
                validateIt();
            }

        } catch (IllegalArgumentException ex) {
            Logger.getLogger(D6Controller.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(D6Controller.class.getName()).log(Level.SEVERE, null, ex);
        } catch (NoSuchMethodException ex) {
            Logger.getLogger(D6Controller.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InvocationTargetException ex) {
            Logger.getLogger(D6Controller.class.getName()).log(Level.SEVERE, null, ex);
        } catch (KvsDocumentCannotBeCreatedException ex) {
            JOptionPane.showMessageDialog(d6View, ex.getLocalizedMessage(), "ΚΒΣ File Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    @Override
    public void exitView() {
        // The base class decides whether the view may close. The view is detached only when it
        // agrees and a root container exists.
        if (super.exitView(d6View)) {

            if (this.getRootReference() != null) {
                this.getRootReference().remove(d6View);
            }
        }

    }

    @Override
    public boolean calculateIt() {
        Long sumR2F10 = new Long(0);
        // rows is declared outside the loop, so when the loop ends it equals the table's row
        // count, or 0 for an empty table. That count becomes the displayed R3F2.
        int rows = 0;

        if (d6View.getCustomersTable().getRowCount() > 0) {

            for (rows = 0; rows < d6View.getCustomersTable().getRowCount(); rows++) {

                // Each non-null cell's text must parse as a plain Long, or NumberFormatException
                // escapes. Null cells add nothing but still count as rows: cells 100, null and 250
                // give totals of 350 and 3.
                Object obj2 = d6View.getCustomersTable().getValueAt(rows, 8);
                if (null != obj2) {
                    Long lval = new Long(obj2.toString());
                    sumR2F10 += lval;
                }


            }
        }

        d6View.setR3F3(KvsHelperUtilities.formatToString(sumR2F10, KvsHelperUtilities.INTEGER).toString());
        d6View.setR3F2(KvsHelperUtilities.formatToString(new Long(rows), KvsHelperUtilities.INTEGER).toString());
        return true;
    }

    @Override
    public boolean validateIt() {
        // Totals are refreshed first so the bound model carries them. The base validation runs
        // only if binding succeeded.
        calculateIt();
        return bindIt() && super.validateIt(d6Model, d6View, errors);
    }

    @Override
    public boolean newFile() {
        // The base class decides whether the current document may be discarded. If it does not
        // agree, nothing changes, yet true is still returned.
        if (super.newFile(d6View)){

                       try {
                d6Model = new D6DataModel();
                this.getDataBinderHelper().setDataToView(d6View, d6Model);
                ((D6TableModel) d6View.getCustomersTable().getModel()).removeAllRows();
                // With the table now empty, this sets both totals to zero.
                calculateIt();
            } catch (IllegalArgumentException ex) {
                Logger.getLogger(D6Controller.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IllegalAccessException ex) {
                Logger.getLogger(D6Controller.class.getName()).log(Level.SEVERE, null, ex);
            } catch (NoSuchMethodException ex) {
                Logger.getLogger(D6Controller.class.getName()).log(Level.SEVERE, null, ex);
            } catch (InvocationTargetException ex) {
                Logger.getLogger(D6Controller.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return true;
    }
}
