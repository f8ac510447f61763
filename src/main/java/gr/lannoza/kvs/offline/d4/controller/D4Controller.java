/*
 * Runs the D4 form screen, creating its Swing view and data model and wiring the view's validate,
 * calculate, save, exit, open and new actions to the methods below. bindIt copies the view into
 * the model: it takes the panel fields, one D4LineType2 per table row, and the tax-office key
 * chosen in the list. openFile and newFile go the other way, replacing the model and then
 * refilling the panel and table. The fields d4Model and errors are shared between these paths.
 * validateIt runs calculateIt, then bindIt, then the inherited check, and a save binds first so it
 * sees the current screen.
 */
package gr.lannoza.kvs.offline.d4.controller;

import gr.lannoza.infrastructure.kvs.controller.KvsAbstractController;
import gr.lannoza.infrastructure.kvs.exceptions.KvsDocumentCannotBeCreatedException;
import gr.lannoza.kvs.commons.DoyList;
import gr.lannoza.kvs.commons.KvsHelperUtilities;
import gr.lannoza.kvs.offline.d4.model.D4DataModel;
import gr.lannoza.kvs.offline.d4.model.D4LineType2;
import gr.lannoza.kvs.offline.d4.model.D4TableModel;
import gr.lannoza.kvs.offline.d4.view.D4Ver2007;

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

public class D4Controller extends KvsAbstractController 
{
   
    private D4Ver2007 d4View;
    /**
     * Replaced as a whole by openFile and newFile, and filled in place by each bindIt.
     */
    private D4DataModel d4Model;
    /**
     * Recreated on every bindIt, so results of an earlier binding never carry over.
     */
    private DataBinder dataBinder; // αυτός κάνει binding για το model
    /**
     * Null until the first bindIt that gets past the binding step.
     */
    private Errors errors; // χρησιμοποιούνται για την ενημέρωση α γλαθων ελέγχου
    
     // Application Start 
    @Override
    public void initController()
    {   
        // Δημιουργία view, model
        d4View = new D4Ver2007();
        d4Model = new D4DataModel();
      
        //Ενασφάλιση listner των κουμπιών στο view  
        d4View.getValidateAction().addActionListener(new ActionListener() {
           @Override
            public void actionPerformed(ActionEvent evt) {                                         
               // Validation also recalculates the totals and rebinds before checking.
               validateIt();
        }});   

        
        d4View.getCalculateAction().addActionListener(new ActionListener() {
          @Override
            public void actionPerformed(ActionEvent evt) {                                         
               calculateIt();
        }});

        d4View.getSaveAction().addActionListener(new ActionListener() {
          @Override
            public void actionPerformed(ActionEvent evt) {     
               // Binding comes first so saveIt gets a model and errors that match what is on
               // screen now, not what the last bind left; a failed bind saves nothing.
               if (bindIt()) {
                   saveIt(d4View, d4Model, errors);
               }
        }});

        d4View.getExitAction().addActionListener(new ActionListener() {
          @Override
            public void actionPerformed(ActionEvent evt) {     
               exitView();
        }});     

        d4View.getOpenAction().addActionListener(new ActionListener() {
          @Override
            public void actionPerformed(ActionEvent evt) {     
               openFile(d4View);
        }});    

        d4View.getNewAction().addActionListener(new ActionListener() {
          @Override
            public void actionPerformed(ActionEvent evt) {     
               newFile();
        }});    
        
        //Εμφάνιση και τοποθέτηση του view στο root panel
        d4View.setSize(getRootReference().getWidth(), getRootReference().getHeight());
        d4View.setVisible(true);
        getRootReference().add(d4View);
    }
    
   // Επιστρέφει τον κεντρικό panel της φόρμας 
    public D4Ver2007 getView()
    {
        return (d4View);
    }

    // Binding All Panel values to the data model  
    @Override
    public boolean bindIt()
    {
        try
        {
            dataBinder= new DataBinder(d4Model);
            MutablePropertyValues mpv = getDataBinderHelper().getDataFromView(d4View, d4Model);
            // Παίρνω τα δεδομενα από τον table model
            // και τα προσθετω στο mutable property veluΕς
            List <D4LineType2> lineType2 = new ArrayList<D4LineType2>();
            // The row number stored in R2F2 is always the row position plus one, e.g. the third
            // row gets 3; table column 0 is never read.
            for (int i=0;i<d4View.getApothetwnTable().getRowCount();i++)
            {
                D4LineType2 d4Line2 = new D4LineType2();
                d4Line2.setR2F2(new Integer(i + 1));
                d4Line2.setR2F3(KvsHelperUtilities.getSafeValue(d4View.getApothetwnTable().getValueAt(i, 1)));
                d4Line2.setR2F4(KvsHelperUtilities.getSafeValue(d4View.getApothetwnTable().getValueAt(i, 2)));
                d4Line2.setR2F5(KvsHelperUtilities.getSafeValue(d4View.getApothetwnTable().getValueAt(i, 3)));
                d4Line2.setR2F6(KvsHelperUtilities.getSafeValue(d4View.getApothetwnTable().getValueAt(i, 4)));
                d4Line2.setR2F7(KvsHelperUtilities.getSafeValue(d4View.getApothetwnTable().getValueAt(i, 5)));
                d4Line2.setR2F8(KvsHelperUtilities.getSafeValue(d4View.getApothetwnTable().getValueAt(i, 6)));
                String val = KvsHelperUtilities.getSafeValue(d4View.getApothetwnTable().getValueAt(i, 7));
                if (null!=val)
                {
                    // A non-numeric value throws NumberFormatException, which is an
                    // IllegalArgumentException, so it reaches the catch below and bindIt returns
                    // false.
                    d4Line2.setR2F9(new Integer(val));
                }
                val =  KvsHelperUtilities.getSafeValue(d4View.getApothetwnTable().getValueAt(i, 8));
                if (null!=val)
                {
                    // The amount text is parsed with the shared number format first, then rebuilt
                    // as a BigDecimal from its string form.
                    Object bg = KvsHelperUtilities.formatToNumber(val, KvsHelperUtilities.BIGDECIMAL);
                    d4Line2.setR2F10(new BigDecimal(bg.toString()));
                }
                lineType2.add(d4Line2);
            }
            mpv.addPropertyValue("lineType2", lineType2);
            // Η ΔΟΥ δίνεται από το κλειδί της επιλεγμένης θέσης της λίστας
            int doySelected = d4View.getR1F3SelectedIndex();
            // The selected index picks the key at the same position in the map's key set, so the
            // view's list must follow that iteration order.
            String val = DoyList.getDoy().keySet().toArray() [doySelected].toString();
            mpv.addPropertyValue("r1F3",val);
            dataBinder.bind(mpv);
            // ενημερώνω τα μεταβλητή errors για τυχών άγλαθα ελέχου που έγιναν
            errors = new BindException(dataBinder.getBindingResult());
            try
            {
               // close throws when the binding has errors; that is only printed here, and bindIt
               // still returns true with the errors kept in the field.
               dataBinder.close();
            }
            catch (BindException e)
            {
               e.printStackTrace();
            }
            return true;
        }
        catch (IllegalArgumentException ex)
        {
            // Reflection failures while reading the view are logged, and returning false stops
            // both save and validation.
            Logger.getLogger(D4Controller.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
        catch (IllegalAccessException ex)
        {
            Logger.getLogger(D4Controller.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
    }
  
    /** Παρουσίαση αρχείου κατάλληλα στο view */
    @Override
    public void  openFile(File file)
    {
      try
      {
        // A malformed or unreadable file raises KvsDocumentCannotBeCreatedException before the
        // model is replaced, and it is shown in the dialog below.
        d4Model = (D4DataModel) getKvsFileUtility().readFile(file);
        getDataBinderHelper().setDataToView(d4View, d4Model);
        ((D4TableModel) d4View.getApothetwnTable().getModel()).removeAllRows();
        if (d4Model.getLineType2()!=null)
        {
            for (int i=0; i<d4Model.getLineType2().size();i++)
            {
                Object[] data = d4Model.getLineType2().get(i).toObjectArray();
                ((D4TableModel) d4View.getApothetwnTable().getModel()).addRow(data);
            }
            // Recomputes the totals from the loaded rows and rebinds; D4FileUtility.readFile
            // always returns a non-null list, so files read by it always reach this call.
            validateIt();
        }
      }
      catch (IllegalArgumentException ex)
      {
          Logger.getLogger(D4Controller.class.getName()).log(Level.SEVERE, null, ex);
      }
      catch (IllegalAccessException ex)
      {
          Logger.getLogger(D4Controller.class.getName()).log(Level.SEVERE, null, ex);
      }
      catch (NoSuchMethodException ex)
      {
          Logger.getLogger(D4Controller.class.getName()).log(Level.SEVERE, null, ex);
      }
      catch (InvocationTargetException ex)
      {
          Logger.getLogger(D4Controller.class.getName()).log(Level.SEVERE, null, ex);
      }
      catch (KvsDocumentCannotBeCreatedException ex)
      {
          JOptionPane.showMessageDialog(d4View,
                                        ex.getLocalizedMessage(),
                                        "ΚΒΣ File Error",
                                        JOptionPane.ERROR_MESSAGE);
      }
    } 

    // ExitView
    @Override
    public void exitView()
    {
        // The view is removed only when the base class agrees to exit and a root container exists.
        if (super.exitView(d4View))
        {
            if (getRootReference()!=null) 
                getRootReference().remove(d4View);
        }
    }
  
  //Calculate All dependent fields
  @Override
  public boolean calculateIt()
  {
    // Κρατάω τα στοιχεια σε τοπικιεΣ μεταγλητεΣ που μπορω να len μεταγενεσ4στερα στα fields
    Long sumR3F2 = 0L; // (Το πλήθος των γραμμών του πίνακα)
    // Both totals stay at zero when the table has no rows.
    BigDecimal sumR3F3 = BigDecimal.ZERO; // (Το αθροισμα του πεδίο ΣΥΝΟΛΟ από την πανω φόρμα)
    //Calculate based on table data
    if (d4View.getApothetwnTable().getRowCount()>0)
    {
        for (int i=0; i<d4View.getApothetwnTable().getRowCount();i++)
        {
            Object obj2 = d4View.getApothetwnTable().getValueAt(i, 8);
            if (null!=obj2)
            {
                // Empty amount cells are skipped, but the row still counts toward R3F2.
                BigDecimal bg =  (BigDecimal) KvsHelperUtilities.formatToNumber(obj2,KvsHelperUtilities.BIGDECIMAL);
                sumR3F3 = sumR3F3.add(bg);
            }
            // Ends as the row count: rows with amounts 10.50, empty and 2.25 give R3F2 = 3 and
            // R3F3 = 12.75.
            sumR3F2 = new Long(i + 1); // (Το αθροισμα των γραμμών ΤΥΠΟΥ 2 από την κάτω παρεμβυσή φόρμα)
        }
    }
    // Προσθέτω τα υπολογισμένα πεδία
    d4View.setR3F2(sumR3F2.toString());
    // The sum is written back through the shared number format, so it matches how amounts are
    // shown.
    d4View.setR3F3(KvsHelperUtilities.formatToString(sumR3F3, KvsHelperUtilities.BIGDECIMAL).toString());

    return true;
  }
  

    /**
     * Calculating before binding makes the bound R3 totals match the table; because of &&, the
     * inherited check is skipped and false is returned when binding fails.
     */
    @Override
    public boolean validateIt() {
        // Calculate
        calculateIt();
        
        //Bind
        return (bindIt() && super.validateIt(d4Model, d4View, errors));
    }

    @Override
    public boolean newFile() 
    {
        // Nothing is reset unless the base class allows starting a new document.
        if (super.newFile(d4View))
        {
            try
            {
                // A fresh model means the panel fields return to their starting values when it is
                // pushed to the view.
                d4Model = new D4DataModel();
                getDataBinderHelper().setDataToView(d4View, d4Model);
                // Calculate αν υπάρχει κάποιο πεδίο που έχει τιμή εκκίνησης
                // Αδειάζω τον πίνακα τελείως 
                ((D4TableModel) d4View.getApothetwnTable().getModel()).removeAllRows();
                // Runs after the table is emptied, so both totals show zero.
                calculateIt();
            }
            catch (IllegalArgumentException ex)
            {
                Logger.getLogger(D4Controller.class.getName()).log(Level.SEVERE, null, ex);
            }
            catch (IllegalAccessException ex)
            {
                Logger.getLogger(D4Controller.class.getName()).log(Level.SEVERE, null, ex);
            }
            catch (NoSuchMethodException ex)
            {
                Logger.getLogger(D4Controller.class.getName()).log(Level.SEVERE, null, ex);
            }
            catch (InvocationTargetException ex)
            {
                Logger.getLogger(D4Controller.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // Returns true even when the base class declines or a reflection error was only logged.
        return true;
    }
}
