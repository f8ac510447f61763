package gr.lannoza.infrastructure.kvs.controller;

import javax.swing.JComponent;

import org.springframework.validation.Errors;

/**
 * KvsAbstractController supplies the shared methods. bindIt, calculateIt, initController and the
 * no-argument exitView are left to concrete controllers. KvsAbstractController's
 * exitView(JInternalFrame) is a separate overload and does not implement exitView().
 */
public interface KvsController {


	void initController();
	/**
	 * Bind values from GUI to the domain model
	 * @return true or false depending on the result of the binding
	 */
	boolean bindIt();
	
	
	
	/**
	 * Reads a file and uses it for display
	 * 
	 * @param dialogOrFrameoParent the Swing component that will represent the parent component for file load confirmation dialog
	 */
	public void openFile(JComponent dialogOrFrameoParent);
	
	
	/**
	 * Init, dispose and tweak a window when exiting
	 */
	void exitView();
	
	
	boolean calculateIt();


	/**
	 * Method for handling the Validation of an object that extends the Validator member 
	 * 
	 * @param dataModel to be validated
	 * @param dialogOrFrameoParent the Swing component that will represent the parent component for file load confirmation dialog
	 * @param errors the Errors object that holds the biding errors
	 * @return true of false depending on the result of the validation
	 */
	boolean validateIt(Object dataModel,JComponent dialogOrFrameoParent,Errors errors);
	
	
	/**
	 * Method for handling the saving of a datamodel into an external file 
	 * 
	 * @param dataModel to be saved
	 * @param dialogOrFrameoParent the Swing component that will represent the parent component for file load confirmation dialog
	 */
	boolean saveIt(JComponent dialogOrFrameoParent, Object dataModel, Errors errors);
	
	
	/**
	 * Clear the values of a GUI component
	 * @param dialogOrFrameoParent the JComponent that this controller is associated with 
	 * @return true or false depending the result
	 */
	boolean newFile(JComponent dialogOrFrameoParent);
	
	

}
