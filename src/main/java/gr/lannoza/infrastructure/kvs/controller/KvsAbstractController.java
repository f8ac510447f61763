package gr.lannoza.infrastructure.kvs.controller;

import gr.lannoza.infrastructure.kvs.io.KvsFileUtility;
import gr.lannoza.infrastructure.util.DataBinderManager;
import gr.lannoza.kvs.offline.d1.model.D1DataModel;
import gr.lannoza.kvs.offline.d2.model.D2DataModel;
import gr.lannoza.kvs.ui.u395rrorDialog;

import java.awt.Cursor;
import java.io.File;
import java.util.Locale;

import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;

import org.springframework.context.support.ReloadableResourceBundleMessageSource;
import org.springframework.validation.Errors;
import org.springframework.validation.Validator;

/**
 * Base for the form controllers, with shared confirm, validate, save, zip and open flows. Set
 * validator, messages and kvsFileUtility first, or these flows throw a NullPointerException.
 */
public abstract class KvsAbstractController implements KvsController{

	/**
	 * One chooser serves open, save and zip, so its folder carries over between them. Save and zip
	 * reset the selection to a default name each time.
	 */
	private JFileChooser fileChooser=new JFileChooser();
	private u395rrorDialog errorDialog=new u395rrorDialog(null,true);
	/**
	 * newFile looks up its prompt in this locale.
	 */
	private static final Locale GREEK_LOCALE = new Locale("el");
	//Έλεγχος Εγκυρότητας για το συγκεκριμένο controller (validator object)
	private Validator validator;
	private String appShortCode;
	
	public void setAppShortCode(String appShortCode) {
		this.appShortCode = appShortCode;
	}

	public void setValidator(Validator validator) {
		this.validator = validator;
	}
	
	
	private DataBinderManager dataBinderHelper;
	
	
	private KvsFileUtility kvsFileUtility;
	
	public void setDataBinderHelper(DataBinderManager dataBinderHelper) {
		this.dataBinderHelper = dataBinderHelper;
	}
	
	
	public void setKvsFileUtility(KvsFileUtility kvsFileUtility) {
		this.kvsFileUtility = kvsFileUtility;
	}
	
	private ReloadableResourceBundleMessageSource messages;
	
	public void setMessages(ReloadableResourceBundleMessageSource messages) {
		this.messages = messages;
	}



	
	//Abstract methods that should have different implementations on each controller
	

	protected static Cursor waitCursor=new Cursor(Cursor.WAIT_CURSOR);
	/**
	 * Static, so every controller shares these two cursor instances.
	 */
	protected static Cursor defaultCursor=new Cursor(Cursor.DEFAULT_CURSOR);

	private JDesktopPane rootReference;
	
	public void setRootReference(JDesktopPane rootReference) {
		this.rootReference = rootReference;
	}
	
	public abstract void openFile(File selectedFile);
	public abstract boolean bindIt(); //takes the values from the gui and assings them to the datamodel
	
	public abstract boolean calculateIt();//calculates the results of the cell values, uses the underlying data model, btw the results to gui
	public abstract boolean newFile(); //Clears the defaults and launches the new file calculation results
	
	public abstract boolean validateIt();//επαλήθευση της εγκυρότητας της εφαρμογής
	
	
	
	public abstract void initController(); //Διαδικασία που σκουπίζει όλα τα πεδία και αρχικοποιεί το controller
	//όταν εκκινεί η εφαρμογή ή ανοίγει ένα πρώτο παράθυρο, ή δημιουργεί ένα νέο αρχείο
	public ReloadableResourceBundleMessageSource getMessages() {
		return messages;
	}

	public DataBinderManager getDataBinderHelper() {
		return dataBinderHelper;
	}
	
	
	public KvsFileUtility getKvsFileUtility() {
		return kvsFileUtility;
	}
	
	
	
	public Validator getValidator() {
		return validator;
	}
	 
	 
	public JDesktopPane getRootReference() {
		return rootReference;
	}
	

	public JFileChooser getFileChooser() {
		return fileChooser;
	}
	
	public u395rrorDialog getErrorDialog() {
		return errorDialog;
	}

	/**
	 * The preselected button is "Επιστροφή", so pressing Enter keeps the view open.
	 */
	public boolean exitView(JInternalFrame view) {
		
		Object[] options = {"Έξοδος",
        "Επιστροφή"};
		int n = JOptionPane.showOptionDialog(view,
				"Είστε σίγουρος ότι θέλετε να εγκαταλείψετε την εφαρμογή "+appShortCode+"? \nΑν δεν έχετε αποθηκεύσει μπορεί να χαθούν στοιχεία!",
						"Προσοχή",
						JOptionPane.YES_NO_CANCEL_OPTION,
						JOptionPane.QUESTION_MESSAGE,
						null,
						options,
						options[1]);
		
		// Only index 0, "Έξοδος", disposes the view. "Επιστροφή" or closing the dialog
		// (CLOSED_OPTION, -1) returns false.
		if(n==0)
		{ 
			view.dispose();
			return true;
		}
		else
		{
			return false;
		}
		
		
	}
	
	
	
	
	/**
	 * Zips an object to a file with a given name
	 * 	 
	 * @param dialogOrFrameoParent the parent component for the dialogs
	 * @param dataModel the data model to be zipped
	 * @param errors the Errors object that holds the validation errors
	 * @return always true
	 */
	public final boolean zipIt(JComponent dialogOrFrameoParent,Object dataModel,Errors errors)
	{
	
		
		// validateIt shows either the error dialog or a success message before the save chooser
		// appears.
		if(validateIt(dataModel, dialogOrFrameoParent, errors))
		{
			String defaultfilename="";
			
			if (dataModel instanceof D1DataModel)
			{
				D1DataModel dataModel1=(D1DataModel)dataModel;
				// For example, R1F2 123 and R1F6 7 give "123_7_D1". A null field becomes "null",
				// and a model of neither type leaves the name empty.
				defaultfilename=dataModel1.getR1F2()+"_"+dataModel1.getR1F6()+"_D1";
				
			}
			
			if (dataModel instanceof D2DataModel)
			{
				D2DataModel dataModel2=(D2DataModel)dataModel;
				defaultfilename=dataModel2.getR1F2()+"_"+dataModel2.getR1F6()+"_D2";
				
			}
			
			 fileChooser.setSelectedFile(new File(defaultfilename));
			
			 int returnVal = fileChooser.showSaveDialog(dialogOrFrameoParent);
	         
			 if(returnVal == JFileChooser.APPROVE_OPTION)
			 {
			
				// The third argument is the default name, not the name the user picked. A false
				// result shows the error message; cancelling the chooser shows nothing.
				if(kvsFileUtility.zipFile(dataModel, getFileChooser().getSelectedFile().getPath(),defaultfilename)){
				
				 JOptionPane.showMessageDialog(dialogOrFrameoParent,
						    "Το συμπιεσμένο αρχείο δημιουργήθηκε επιτυχώς! Για την αποστολή του αρχείου στην Γ.Γ.Π.Σ παρακαλώ χρησιμοποιείστε τον ιστότοπο 'http://www.gsis.gr'.",
						    "Επιτυχής Δημιουργία Συμπιεσμένου αρχείου",
						    JOptionPane.INFORMATION_MESSAGE);
				}     
				else
				{
				 JOptionPane.showMessageDialog(dialogOrFrameoParent,
						    "Σφάλμα κατά τη δημιουργία του συμπιεσμένου αρχείου",
						    "Σφάλμα",
						    JOptionPane.ERROR_MESSAGE);
				}
			 }
			}
		
		
	
		
		// Returns true whatever validation, the chooser or zipping did.
		return true;
	}

	
	
	
	/**
	 * Validates the data model and saves it to a file chosen by the user
	 */
	public final boolean saveIt(JComponent dialogOrFrameoParent, Object dataModel, Errors errors) {
		
		
		if(validateIt(dataModel, dialogOrFrameoParent, errors))
		{
			String defaultfilename="";
			
			if (dataModel instanceof D1DataModel)
			{
				D1DataModel dataModel1=(D1DataModel)dataModel;
				defaultfilename=dataModel1.getR1F2()+"_"+dataModel1.getR1F6()+"_D1";
				
			}
			
			if (dataModel instanceof D2DataModel)
			{
				D2DataModel dataModel2=(D2DataModel)dataModel;
				defaultfilename=dataModel2.getR1F2()+"_"+dataModel2.getR1F6()+"_D2";
				
			}
			 fileChooser.setSelectedFile(new File(defaultfilename));
			 int returnVal = fileChooser.showSaveDialog(dialogOrFrameoParent);
	         
			 if(returnVal == JFileChooser.APPROVE_OPTION)
			 {
			
				// saveFile gets only the full chosen path, with no separate name. A false result
				// shows the error message; cancelling the chooser shows nothing.
				if(kvsFileUtility.saveFile(dataModel, getFileChooser().getSelectedFile().getPath())){
				
				 JOptionPane.showMessageDialog(dialogOrFrameoParent,
						    "Το αρχείο αποθηκεύτηκε επιτυχώς! Για την δημιουργία του αρχείου που πρέπει να υποβληθεί στην Γ.Γ.Π.Σ. παρακαλώ χρησιμοποιείστε το Εργαλείο 'Δημιουργία Συμπιεσμένου Αρχείου(.zip)' από το μενού 'Εργαλεία'. ",
						    "Επιτυχής Αποθήκευση",
						    JOptionPane.INFORMATION_MESSAGE);
				}     
				else
				{
				 JOptionPane.showMessageDialog(dialogOrFrameoParent,
						    "Σφάλμα κατά την αποθήκευση του αρχείου",
						    "Σφάλμα",
						    JOptionPane.ERROR_MESSAGE);
				}
			 }
			
		}
		
		
		// Returns true whatever validation, the chooser or saving did.
		return true;
	}

	
	public  boolean validateIt(Object dataModel, JComponent dialogOrFrameoParent, Errors errors) {
	
		
		// errors is not cleared here, so errors already in it also count. Pass a fresh Errors on
		// each call.
		validator.validate(dataModel, errors);
		// This hook runs on every call, after validate and before the error count is read.
		beforeDisplayValidationErrors();
		if(errors.getErrorCount()>0)
		{
			errorDialog.setErrors(errors,messages);
			errorDialog.setSize(500, 400);
			errorDialog.setLocation(dialogOrFrameoParent.getWidth()/2, dialogOrFrameoParent.getHeight()/2);
			errorDialog.setVisible(true);
			return false;
		}
		else
		{
			// A null parent centers the message on the screen, not on the form.
			JOptionPane.showMessageDialog(null,
				    "Ο Έλεγχος Εγκυρότητας Ολοκληρώθηκε Επιτυχώς",
				    "Έλεγχος Εγκυρότητας",
				    JOptionPane.INFORMATION_MESSAGE);
		   
		}
		
		return true;
	}

	
	
	public void beforeDisplayValidationErrors() {}
	
	
	@Override
	public boolean newFile(JComponent dialogOrFrameoParent) {
		
		//Ask the user first
		
		Object[] options = {"Ναι",
                "Όχι"};
		// getMessage with no default throws NoSuchMessageException if "kvs_offline_new_file" has
		// no entry.
		int n = JOptionPane.showOptionDialog(dialogOrFrameoParent,
				messages.getMessage("kvs_offline_new_file", null, GREEK_LOCALE),
						"Προσοχή",
						JOptionPane.YES_NO_CANCEL_OPTION,
						JOptionPane.QUESTION_MESSAGE,
						null,
						options,
						options[1]);
		
		// Only "Ναι" (index 0) returns true. "Όχι", the default, or closing the dialog returns
		// false. Nothing is cleared here.
		if(n==0)
		{
			return true;
		}
		else
		{
			return false;
		}
	
	}
	
	
	

	@Override
	public final void openFile(JComponent dialogOrFrameoParent) {
		
			
		 int returnVal = fileChooser.showOpenDialog(dialogOrFrameoParent);
        
         if(returnVal == JFileChooser.APPROVE_OPTION) {
           
        	 // Passes the chosen path to the subclass's openFile(File). Cancelling does nothing.
        	 openFile(new File(getFileChooser().getSelectedFile().getPath()));
           
        }
	}

	
		
}
