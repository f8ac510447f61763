package gr.lannoza.kvs.offline.d3.controller;

import gr.lannoza.infrastructure.kvs.controller.KvsAbstractController;
import gr.lannoza.infrastructure.kvs.exceptions.KvsDocumentCannotBeCreatedException;
import gr.lannoza.kvs.commons.DoyList;
import gr.lannoza.kvs.commons.KvsHelperUtilities;
import gr.lannoza.kvs.offline.d3.model.D3DataModel;
import gr.lannoza.kvs.offline.d3.model.D3DoctorTotalsTableModel;
import gr.lannoza.kvs.offline.d3.model.D3DoctorsTableModel;
import gr.lannoza.kvs.offline.d3.model.D3LineType2;
import gr.lannoza.kvs.offline.d3.model.D3LineType3;
import gr.lannoza.kvs.offline.d3.model.D3LineType4;
import gr.lannoza.kvs.offline.d3.model.D3PatientsTableModel;
import gr.lannoza.kvs.offline.d3.view.D3Ver2007;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import org.springframework.beans.MutablePropertyValues;
import org.springframework.validation.BindException;
import org.springframework.validation.DataBinder;
import org.springframework.validation.Errors;

/**
 * Controller of the D3 form.
 */
public class D3Controller extends KvsAbstractController  {
	
	/** The view handled by this controller. */
	private D3Ver2007 d3View;
	
	/** The data model bound to the view. */
	private D3DataModel d3Model;
	
	/** Data binder and binding result. */
	private DataBinder dataBinder;
	private Errors errors;	
	
    /** 
     * Creates the view and the model, wires the actions and adds the view
     * to the root container.
     */
	public void initController() {
		
		d3View = new D3Ver2007();

		d3Model = new D3DataModel();
		
		d3View.getValidateAction().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				validateIt();
			}
		});
		d3View.getCalculateAction().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				calculateIt();
			}
		});
		d3View.getSaveAction().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Binding first makes the errors field describe the current view contents; it
				// stays null until the first bindIt call. A failed bind saves nothing.
				if (bindIt()) {
					saveIt(d3View, d3Model, errors);
				}
			}
		});
		d3View.getExitAction().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				exitView();
			}
		});
		d3View.getOpenAction().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				openFile(d3View);
			}
		});
		d3View.getNewAction().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				newFile();
			}
		});
		
		// The view takes the root's current size before it is added to the root.
		d3View.setSize(getRootReference().getWidth(),
				getRootReference().getHeight());
		d3View.setVisible(true); 
		
		getRootReference().add(d3View);
		
	}

	/** 
	 * @return the view of this controller */
	public D3Ver2007 getView() {
		return d3View;
	}
	
	/**
	 * Takes the data from the view through the DataBinderHelper and binds them
	 * to the data model.

	 @return true if the data were bound, false otherwise.
	 */
	public boolean bindIt() {
		
		try {
				dataBinder = new DataBinder(d3Model);
			
				MutablePropertyValues mpv = getDataBinderHelper().getDataFromView(
							d3View, d3Model);
			
				// ---------- doctors table --------
				List<D3LineType2> lineType2 = new ArrayList<D3LineType2>();

				// for each row in table
				for (int i = 0; i < d3View.getDoctorsTable().getRowCount(); i++) {

					// create lineType2 from table
					D3LineType2 d3Line2 = new D3LineType2();

					// Column 0 of the table is never read; the row number is always rebuilt from
					// the position, 1-based, so the first row is 1.
					d3Line2.setR2F1(new Integer(i + 1));
					d3Line2.setR2F2(KvsHelperUtilities.getSafeValue(d3View.getDoctorsTable().getValueAt(i, 1)));
					d3Line2.setR2F3(KvsHelperUtilities.getSafeValue(d3View.getDoctorsTable().getValueAt(i, 2)));
					d3Line2.setR2F4(KvsHelperUtilities.getSafeValue(d3View.getDoctorsTable().getValueAt(i, 3)));
					d3Line2.setR2F5(KvsHelperUtilities.getSafeValue(d3View.getDoctorsTable().getValueAt(i, 4)));
					d3Line2.setR2F6(KvsHelperUtilities.getSafeValue(d3View.getDoctorsTable().getValueAt(i, 5)));
					d3Line2.setR2F7(KvsHelperUtilities.getSafeValue(d3View.getDoctorsTable().getValueAt(i, 6)));
					d3Line2.setR2F8(KvsHelperUtilities.getSafeValue(d3View.getDoctorsTable().getValueAt(i, 7)));
					
					// DOY may be empty; then it stays unset
					String val = KvsHelperUtilities.getSafeValue(d3View.getDoctorsTable()
							.getValueAt(i, 8));
					// A non-numeric DOY throws NumberFormatException, which the
					// IllegalArgumentException handler below catches, so bindIt returns false and
					// nothing is bound.
					if (null != val) {
						d3Line2.setR2F9(new Integer(val));
					}
					d3Line2.setR2F10(KvsHelperUtilities.getSafeValue(d3View.getDoctorsTable().getValueAt(i, 9)));
					d3Line2.setR2F11(KvsHelperUtilities.getSafeValue(d3View.getDoctorsTable().getValueAt(i, 10)));

					// add to list
					lineType2.add(d3Line2);
				}

				// set properties 
				mpv.addPropertyValue("lineType2", lineType2);

			
				// -----------------------------------------------------------
				
				// ---------- patients table ----------------
				List<D3LineType3> lineType3 = new ArrayList<D3LineType3>();

				// for each row in table
				for (int i = 0; i < d3View.getPatientsTable().getRowCount(); i++) {

					// create lineType3 from table
					D3LineType3 d3Line3 = new D3LineType3();

					d3Line3.setR3F1(new Integer(i + 1));
					d3Line3.setR3F2(KvsHelperUtilities.getSafeValue(d3View.getPatientsTable().getValueAt(i, 1)));
					d3Line3.setR3F3(KvsHelperUtilities.getSafeValue(d3View.getPatientsTable().getValueAt(i, 2)));
					String r3f4 = KvsHelperUtilities.getSafeValue(d3View
							.getPatientsTable().getValueAt(i, 3));
					// Only the exact text "true" from the check column is stored as "1"; any other
					// value is stored as "0".
					if (r3f4.equals("true")) {
						d3Line3.setR3F4("1");
					} else {
						d3Line3.setR3F4("0");
					}
					d3Line3.setR3F5(KvsHelperUtilities.getSafeValue(d3View.getPatientsTable().getValueAt(i, 4)));
					d3Line3.setR3F6(KvsHelperUtilities.getSafeValue(d3View.getPatientsTable().getValueAt(i, 5)));
					d3Line3.setR3F7(KvsHelperUtilities.getSafeValue(d3View.getPatientsTable().getValueAt(i, 6)));
					d3Line3.setR3F8(KvsHelperUtilities.getSafeValue(d3View.getPatientsTable().getValueAt(i, 7)));
					d3Line3.setR3F9(KvsHelperUtilities.getSafeValue(d3View.getPatientsTable().getValueAt(i, 8)));
					d3Line3.setR3F10(KvsHelperUtilities.getSafeValue(d3View.getPatientsTable().getValueAt(i, 9)));
					
					// r3f11 may be null when it is not set yet
					Date r3f11 = (Date) d3View.getPatientsTable().getValueAt(i, 10);
					if (null == r3f11) {
						d3Line3.setR3F11(null);
					} else {
						d3Line3.setR3F11(r3f11);
					}	
					
					d3Line3.setR3F12(KvsHelperUtilities.getSafeValue(d3View.getPatientsTable().getValueAt(i, 11)));
					
					// add to list
					lineType3.add(d3Line3);
			
				}

				// set properties 
				mpv.addPropertyValue("lineType3", lineType3);
			
				// -----------------------------------------------------------
				
				// ---------- totals table ----------------
				List<D3LineType4> lineType4 = new ArrayList<D3LineType4>();

				// for each row in table
				for (int i = 0; i < d3View.getTotalsTable().getRowCount(); i++) {

					// create lineType4 from table
					D3LineType4 d3Line4 = new D3LineType4();

					d3Line4.setR4F1(new Integer(i + 1));
					d3Line4.setR4F2(KvsHelperUtilities.getSafeValue(d3View.getTotalsTable().getValueAt(i, 1)));
					
					// May be empty; then it stays unset
					String r4f3 = KvsHelperUtilities.getSafeValue(d3View.getTotalsTable()
							.getValueAt(i, 2));
					if (null != r4f3) {
						// As with DOY, a non-numeric count ends in the IllegalArgumentException
						// handler and a false result.
						d3Line4.setR4F3(new Long(r4f3));
					}
					
					// add to list
					lineType4.add(d3Line4);
			
				}

				// set properties 
				mpv.addPropertyValue("lineType4", lineType4);
			
				// -----------------------------------------------------------
				
				// convert comboDoy to r1F3 string
				int doySelected = d3View.getR1F3SelectedIndex();
				// The combo index is used as a position in the DoyList key set, so the combo must
				// list its entries in that key set's iteration order.
				String val = DoyList.getDoy().keySet().toArray()[doySelected].toString();
				mpv.addPropertyValue("r1F3", val);
				// -----------------------------------------------------------
			
				// bind
				dataBinder.bind(mpv);
				// Errors is built after bind so it holds this bind's field errors; validateIt and
				// saveIt read it.
				errors = new BindException(dataBinder.getBindingResult()); 
				try {
					// close throws when the binding result has errors; this only prints them, and
					// the errors field still carries them, so bindIt returns true anyway.
					dataBinder.close();
				} catch (BindException e) {
					e.printStackTrace();
				}		
				
				return true;
				
			} catch (IllegalArgumentException ex) {
			Logger.getLogger(
				D3Controller.class.getName()).log(Level.SEVERE, null, ex);
			return false;		
			} catch (IllegalAccessException ex) {
			Logger.getLogger(
				D3Controller.class.getName()).log(Level.SEVERE, null, ex);
			return false;		
			}						
	}

	/**
	 * Reads the model from the given file and shows it in the view.
	 * 
	 * @param file the file to open
	 * */
	public void openFile(File file) 
	{		
		try {
			
			d3View.setCursor(waitCursor); 

			d3Model = (D3DataModel) getKvsFileUtility().readFile(file);
			getDataBinderHelper().setDataToView(d3View, d3Model);
			((D3DoctorsTableModel) d3View.getDoctorsTable().getModel()).removeAllRows();
			((D3PatientsTableModel) d3View.getPatientsTable().getModel()).removeAllRows();
			
			// set doctors
			if (d3Model.getLineType2() != null) {
				for (int i = 0; i < d3Model.getLineType2().size(); i++)
				{
					Object[] data = d3Model.getLineType2().get(i).toObjectArray();
					((D3DoctorsTableModel) d3View.getDoctorsTable().getModel()).addRow(data);
				}
			}

			// set patients
			if (d3Model.getLineType3() != null) {
				for (int i = 0; i < d3Model.getLineType3().size(); i++)
				{
					Object[] data = d3Model.getLineType3().get(i).toObjectArray();
					((D3PatientsTableModel) d3View.getPatientsTable().getModel()).addRow(data);
				}
			}

			// set totals
			if (d3Model.getLineType4() != null) {
				for (int i = 0; i < d3Model.getLineType4().size(); i++)
				{
					Object[] data = d3Model.getLineType4().get(i).toObjectArray();
					((D3DoctorTotalsTableModel) d3View.getTotalsTable().getModel()).addRow(data);
				}
			}
			
			// Recalculate, bind the loaded data to the model and validate it
			validateIt();
			
			d3View.setCursor(defaultCursor); 
			
		} catch (IllegalArgumentException ex) {
			Logger.getLogger(
				D3Controller.class.getName()).log(Level.SEVERE, null, ex);
			d3View.setCursor(defaultCursor); 		
		} catch (IllegalAccessException ex) {
			Logger.getLogger(
				D3Controller.class.getName()).log(Level.SEVERE, null, ex);
			d3View.setCursor(defaultCursor); 		
		} catch (NoSuchMethodException ex) {
			Logger.getLogger(
				D3Controller.class.getName()).log(Level.SEVERE, null, ex);
			d3View.setCursor(defaultCursor); 		
		} catch (InvocationTargetException ex) {
			Logger.getLogger(
				D3Controller.class.getName()).log(Level.SEVERE, null, ex);
			d3View.setCursor(defaultCursor); 		
		} catch (KvsDocumentCannotBeCreatedException ex) {
			// Only this failure is shown to the user; the reflection failures above are just
			// logged.
			JOptionPane.showMessageDialog(d3View,
                    ex.getLocalizedMessage(),
                    "ΚΒΣ File Error",
                    JOptionPane.ERROR_MESSAGE);
			d3View.setCursor(defaultCursor); 
		}
	}

	/* (non-Javadoc)
	 * @see gr.lannoza.infrastructure.kvs.controller.KvsAbstractController#exitView()
	 */
	public void exitView() {
		// The view is removed only when super.exitView accepts the exit and a root exists.
		if ( super.exitView(d3View) && (getRootReference() != null) )
			getRootReference().remove(d3View);
	}
	
	/**
	 * Counts the patients per doctor, fills the totals table and sets the
	 * total labels.
	 */
	@Override
	public boolean calculateIt() {
		Long sumR5F2 = 0L;
		Long sumR5F3 = 0L;
		
		// start
		d3View.setCursor(waitCursor); 
		
		// Map: KEY doctor AFM, VALUE patients count
		Map<String, Integer> doctorsMap = new HashMap<String, Integer>();
		
		// count of doctors table rows
		sumR5F2 = 0L + d3View.getDoctorsTable().getRowCount();
	
		// clear doctors totals table
		((D3DoctorTotalsTableModel) d3View.getTotalsTable().getModel()).removeAllRows();
		
		if (d3View.getPatientsTable().getRowCount() > 0) {
			// count patients per doctor
			for (int i = 0; i < d3View.getPatientsTable().getRowCount(); i++) {
				// The cell is cast to String, and HashMap accepts a null key, so patients with an
				// empty doctor AFM are counted together as one doctor.
				String dafm = (String) d3View.getPatientsTable().getValueAt(i, 1);
				Integer obj = doctorsMap.get(dafm);
				
				// obj is null for the first patient of a doctor
				if (obj != null) {
					obj = obj.intValue() + 1;
				} else {
					obj = 1;
				}
				doctorsMap.put(dafm, obj);
			}
		}

		// Calc totals and append to doctors totals table
		Iterator it = doctorsMap.entrySet().iterator();
		int row = 0;
		
		// iterate in doctorsMap
		while (it.hasNext()) {
			Map.Entry<String, Integer> me = (Map.Entry<String, Integer>) it.next();
			
			// append an empty row to doctors totals table
			((D3DoctorTotalsTableModel) d3View.getTotalsTable().getModel()).addRow();
			
			// set values
			d3View.getTotalsTable().setValueAt(me.getKey(), row, 1); // AFM
			d3View.getTotalsTable().setValueAt(me.getValue(), row, 2); // PATIENTS COUNT
			row++;
			// After the loop this equals the patients row count, e.g. AFMs A, A, B give rows A=2
			// and B=1 and a sum of 3.
			sumR5F3 += me.getValue();
		}
				
		// Set labels
		sumR5F2 = 0L + doctorsMap.size();
		// R5F2 shows the number of distinct doctor AFMs among the patients (2 in the example
		// above), not the doctors table row count set earlier.
		d3View.setR5F2(sumR5F2.toString());
		d3View.setR5F3(sumR5F3.toString());
		
		// done
		d3View.setCursor(defaultCursor); 
		return true;
	}

	public boolean validateIt ()
	{
		d3View.setCursor(waitCursor); 
		
		// first calculate
		this.calculateIt();
		
		// then bind it, and validate it when the bind succeeds
		boolean success = this.bindIt() && super.validateIt(d3Model, d3View, errors);

		d3View.setCursor(defaultCursor);
		return success;
	}
	
	public boolean newFile ()
	{
		// The form is cleared only when super.newFile(d3View) returns true; either way this method
		// returns true.
		if (super.newFile(d3View) == true)
		{
			try {
				// clear view
				d3Model = new D3DataModel();
				getDataBinderHelper().setDataToView(d3View, d3Model);
				
				// Clear
				((D3DoctorsTableModel) d3View.getDoctorsTable().getModel()).removeAllRows();
				((D3PatientsTableModel) d3View.getPatientsTable().getModel()).removeAllRows();
				((D3DoctorTotalsTableModel) d3View.getTotalsTable().getModel()).removeAllRows();
				// Set zeros
				calculateIt();
				
			} catch (IllegalArgumentException ex) {
				Logger.getLogger(
					D3Controller.class.getName()).log(Level.SEVERE, null, ex);	
			} catch (IllegalAccessException ex) {
				Logger.getLogger(
					D3Controller.class.getName()).log(Level.SEVERE, null, ex);	
			} catch (NoSuchMethodException ex) {
				Logger.getLogger(
					D3Controller.class.getName()).log(Level.SEVERE, null, ex);		
			} catch (InvocationTargetException ex) {
				Logger.getLogger(
					D3Controller.class.getName()).log(Level.SEVERE, null, ex);					
			}
		}	
		return true;
	}		
	
}
