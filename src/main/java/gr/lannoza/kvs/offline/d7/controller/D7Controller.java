/*
 * Connects a Swing form for the D7 document to a D7DataModel and runs the form's actions.
 * initController builds the view and the model and hooks each of the view's six actions to a
 * method here. bindIt copies the screen into the model through a Spring DataBinder, including the
 * customers table and the selected ΔΟΥ, and keeps the binding errors in a field. validateIt and
 * the save action both bind before they hand the model, view and errors on. openFile and newFile
 * work the other way: they replace the model and refill the view and the table from it.
 */
package gr.lannoza.kvs.offline.d7.controller;

import gr.lannoza.infrastructure.kvs.controller.KvsAbstractController;
import gr.lannoza.infrastructure.kvs.exceptions.KvsDocumentCannotBeCreatedException;
import gr.lannoza.kvs.commons.DoyList;
import gr.lannoza.kvs.commons.KvsHelperUtilities;
import gr.lannoza.kvs.offline.d7.model.D7DataModel;
import gr.lannoza.kvs.offline.d7.model.D7LineType2;
import gr.lannoza.kvs.offline.d7.model.D7TableModel;
import gr.lannoza.kvs.offline.d7.view.D7Ver2007;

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

public class D7Controller extends KvsAbstractController {

    private D7Ver2007 d7View;
    private D7DataModel d7Model;
    /**
     * A new binder is created on every bindIt call, so no binder carries fields over from an
     * earlier bind.
     */
    private DataBinder dataBinder;
    /**
     * Holds the result of the latest bindIt. validateIt and the save action read it right after
     * binding, and it is null until the first bind.
     */
    private Errors errors;

    public D7Controller() {
    }

    @Override
    public void initController() {
        d7View = new D7Ver2007();
        this.d7Model = new D7DataModel();

        /*Απόδοση acitons στο Form του Δ7*/
        d7View.getValidateAction().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                validateIt();
            }
        });

        d7View.getCalculateAction().addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                calculateIt();
            }
        });

        d7View.getSaveAction().addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                // Binding runs first so that the model and errors passed to saveIt hold the
                // current screen contents. A failed bind saves nothing.
                if (bindIt()) {
                    saveIt(d7View, d7Model, errors);
                }
            }
        });

        d7View.getExitAction().addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                exitView();
            }
        });

        d7View.getOpenAction().addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                openFile(d7View);
            }
        });

        d7View.getNewAction().addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                newFile();
            }
        });

        // The view takes the full size of the root container it is added to, so getRootReference
        // must already be non-null here.
        this.d7View.setSize(this.getRootReference().getWidth(), this.getRootReference().getHeight());
        this.d7View.setVisible(true);
        this.getRootReference().add(this.d7View);

    }

    public D7Ver2007 getView() {
        return this.d7View;
    }

    /**
     * Συνδέεται το αρχείο με τα δεδομένα της οθόνης
     */
    @Override
    public boolean bindIt() {
        try {

            // The binder wraps whatever d7Model holds now, so after openFile or newFile replaces
            // the model, the next bind fills the new one.
            this.dataBinder = new DataBinder(d7Model);
            //Ανάγνωση των πεδίων απο την οθόνη και εισαγωγή τους στο model
            MutablePropertyValues mpv = this.getDataBinderHelper().getDataFromView(d7View, d7Model);

            List<D7LineType2> lineType2 = new ArrayList<D7LineType2>();
            // Builds one type 2 line per table row. Column 0 is never read, because the line
            // number is the row position plus one: the third row gets 3 whatever column 0 shows.
            for (int i = 0; i < d7View.getCustomersTable().getRowCount(); i++) {

                D7LineType2 line2 = new D7LineType2();
                line2.setR2F2(new Integer(i + 1));
                line2.setR2F3(KvsHelperUtilities.getSafeValue(d7View.getCustomersTable().getValueAt(i, 1)));
                line2.setR2F4(KvsHelperUtilities.getSafeValue(d7View.getCustomersTable().getValueAt(i, 2)));
                line2.setR2F5(KvsHelperUtilities.getSafeValue(d7View.getCustomersTable().getValueAt(i, 3)));
                line2.setR2F6(KvsHelperUtilities.getSafeValue(d7View.getCustomersTable().getValueAt(i, 4)));
                line2.setR2F7(KvsHelperUtilities.getSafeValue(d7View.getCustomersTable().getValueAt(i, 5)));
                line2.setR2F8(KvsHelperUtilities.getSafeValue(d7View.getCustomersTable().getValueAt(i, 6)));
                line2.setR2F9(KvsHelperUtilities.getSafeValue(d7View.getCustomersTable().getValueAt(i, 7)));
                // Columns 8 and 9 go through formatToNumber as integer and decimal text before the
                // Integer and BigDecimal are built. A null cell leaves that field null.
                String val = KvsHelperUtilities.getSafeValue(d7View.getCustomersTable().getValueAt(i, 8));
                if (null != val) {
                    Object lval = KvsHelperUtilities.formatToNumber(val, KvsHelperUtilities.INTEGER);
                    line2.setR2F10(new Integer(lval.toString()));
                }
                val = KvsHelperUtilities.getSafeValue(d7View.getCustomersTable().getValueAt(i, 9));
                if (null != val) {
                    Object lval = KvsHelperUtilities.formatToNumber(val, KvsHelperUtilities.BIGDECIMAL);
                    line2.setR2F11(new BigDecimal(lval.toString()));
                }
                lineType2.add(line2);
            }
            mpv.addPropertyValue("lineType2", lineType2);
            //Χρειάζεται ξεχωριστός χειρισμός για το ΔΟΥ
            int doySelected = d7View.getR1F3SelectedIndex();
            // The combo index picks the key at that position in the iteration order of
            // DoyList.getDoy()'s key set, and that key is bound as r1F3. The index must be a valid
            // position in that key set.
            String val = DoyList.getDoy().keySet().toArray()[doySelected].toString();
            mpv.addPropertyValue("r1F3", val);
            this.dataBinder.bind(mpv);
            // close() throws BindException when the binding result has errors. Those errors stay
            // in the errors field for validateIt, and the exception is only printed, so binding
            // errors still return true.
            errors = new BindException(dataBinder.getBindingResult());
            try {
                this.dataBinder.close();
            } catch (BindException e) {
                e.printStackTrace();
            }
            return true;
        } catch (IllegalArgumentException ex) {
            Logger.getLogger(D7Controller.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        } catch (IllegalAccessException ex) {
            Logger.getLogger(D7Controller.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
    }

    /**
     * The file's rows replace the rows on screen. Validation runs only when the file had type 2
     * lines.
     */
    @Override
    public void openFile(File file) {
         try {
         // readFile throws KvsDocumentCannotBeCreatedException before this assignment when a line
         // is bad. In that case the current model and screen stay as they were, and a dialog shows
         // the message.
         this.d7Model = (D7DataModel)getKvsFileUtility().readFile(file);
         this.getDataBinderHelper().setDataToView(d7View, d7Model);
           ((D7TableModel) d7View.getCustomersTable().getModel()).removeAllRows();
           // The table has just been cleared, so rows from an earlier document never mix with the
           // file's rows.
           if (this.d7Model.getLineType2() != null) {
               for (int i = 0; i < this.d7Model.getLineType2().size(); i++) {
                   Object data[] = d7Model.getLineType2().get(i).toObjectArray();
                   ((D7TableModel) d7View.getCustomersTable().getModel()).addRow(data);
               }
               // Validation first recalculates the totals from the loaded rows, so the on-screen
               // R3F3 and R3F5 come from those rows, not from the file's type 3 line.
               validateIt();
           }
         } catch (IllegalArgumentException ex) {
             Logger.getLogger(D7Controller.class.getName()).log(Level.SEVERE, null,
                      ex);
         } catch (IllegalAccessException ex) {
             Logger.getLogger(D7Controller.class.getName()).log(Level.SEVERE, null,
                    ex);
         } catch (NoSuchMethodException ex) {
              Logger.getLogger(D7Controller.class.getName()).log(Level.SEVERE, null,
               ex);
         } catch (InvocationTargetException ex) {
             Logger.getLogger(D7Controller.class.getName()).log(Level.SEVERE, null,
                   ex);
         } catch (KvsDocumentCannotBeCreatedException ex) {
             JOptionPane.showMessageDialog(d7View, ex.getLocalizedMessage(), "ΚΒΣ File Error", JOptionPane.ERROR_MESSAGE);
         }
     }

    @Override
    public void exitView() {
        // The view is removed only when the superclass's exitView(d7View) returns true and a root
        // exists to remove it from.
        if (super.exitView(d7View)) {
            if (this.getRootReference() != null) {
                this.getRootReference().remove(d7View);
            }
        }
    }

    @Override
    public boolean calculateIt() {

        // Totals are rebuilt from the table on every call, and null cells are skipped. Rows
        // holding 3 and 5 in column 8 and 10.50 and 2.25 in column 9 give 8 and 12.75. An empty
        // table gives zero for both.
        Long sumR2F10 = 0L;
        BigDecimal sumR2F11 = BigDecimal.ZERO;
        int rows = 0;
        if (d7View.getCustomersTable().getRowCount() > 0) {
            while (rows < d7View.getCustomersTable().getRowCount()) {
                Object r2f11Val = d7View.getCustomersTable().getValueAt(rows, 9);
                Object r2f10Val = d7View.getCustomersTable().getValueAt(rows, 8);
                if (null != r2f10Val) {
                    // This column's text goes straight to the Long constructor, not through
                    // formatToNumber as in bindIt, so it must be a plain integer string or a
                    // NumberFormatException is thrown.
                    Long lval = new Long(r2f10Val.toString());
                    sumR2F10 = sumR2F10 + lval;
                }
                if (null != r2f11Val) {
                    BigDecimal bg = (BigDecimal) KvsHelperUtilities.formatToNumber(r2f11Val.toString(), KvsHelperUtilities.BIGDECIMAL);
                    sumR2F11 = sumR2F11.add(bg);
                }
                rows++;
            }
        }
        // The sums are formatted back to text for the view's two total fields.
        d7View.setR3F3(KvsHelperUtilities.formatToString(sumR2F10, KvsHelperUtilities.INTEGER).toString());
        d7View.setR3F5(KvsHelperUtilities.formatToString(sumR2F11, KvsHelperUtilities.BIGDECIMAL).toString());
        return true;
    }

    @Override
    public boolean validateIt() {
        // Totals are refreshed first, so the sums on screen are current when bindIt reads the
        // view. The superclass check runs only if bindIt succeeds, and it receives the errors that
        // bind just produced.
        calculateIt();
        return bindIt() && super.validateIt(d7Model, d7View, errors);
    }


    /**
     * Επαναφορά των προεπιλεγμένων δεδομένων στη φόρμα: νέο μοντέλο, άδειος
     * πίνακας πελατών και επανυπολογισμός των συνόλων.
     */
    @Override
    public boolean newFile() {

        // Nothing is reset unless super.newFile(d7View) returns true, yet the method returns true
        // either way.
        if (super.newFile(d7View)) {
            try {
                d7Model = new D7DataModel();
                getDataBinderHelper().setDataToView(d7View, d7Model);
                ((D7TableModel) d7View.getCustomersTable().getModel()).removeAllRows();
                // Recalculating over the now empty table writes zero totals back to the view.
                calculateIt();
            } catch (IllegalArgumentException ex) {
                Logger.getLogger(D7Controller.class.getName()).log(Level.SEVERE,
                        null,
                        ex);
            } catch (IllegalAccessException ex) {
                Logger.getLogger(D7Controller.class.getName()).log(Level.SEVERE,
                        null,
                        ex);
            } catch (NoSuchMethodException ex) {
                Logger.getLogger(D7Controller.class.getName()).log(Level.SEVERE,
                        null,
                        ex);
            } catch (InvocationTargetException ex) {
                Logger.getLogger(D7Controller.class.getName()).log(Level.SEVERE,
                        null,
                        ex);
            }
        }
        return true;
    }
}
