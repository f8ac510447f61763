/*
 * Validates a D3 declaration model through the Spring Validator contract, reporting problems as
 * global or field rejections in the supplied Errors rather than by throwing. validate checks the
 * header fields first, then every 2nd record (doctor) line, then every 3rd record (patient) line,
 * and all three steps share one map keyed by doctor AFM. The 2nd record pass registers each doctor
 * AFM and sets a zero counter. The 3rd record pass checks each patient against those keys and
 * increments the matching counter. The map is then used to rebuild the 4th record lines, and null
 * R5F2/R5F3 totals are set to zero, so the model is changed as well as checked.
 */
package gr.lannoza.kvs.offline.d3.validation;

import gr.lannoza.infrastructure.util.GreekVatNumberUtils;
import gr.lannoza.kvs.commons.DoyList;
import gr.lannoza.kvs.commons.KvsHelperUtilities;
import gr.lannoza.kvs.offline.d3.model.D3DataModel;
import gr.lannoza.kvs.offline.d3.model.D3LineType2;
import gr.lannoza.kvs.offline.d3.model.D3LineType3;
import gr.lannoza.kvs.offline.d3.model.D3LineType4;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.validation.Errors;
import org.springframework.validation.Validator;

public class KvsD3Ver2006DocumentValidator implements Validator{
	protected final static Log LOGGER = LogFactory.getLog(KvsD3Ver2006DocumentValidator.class);
	
	public KvsD3Ver2006DocumentValidator(){
		
	}
	
	@Override
	public void validate(Object object, Errors errors) {
		D3DataModel content= (D3DataModel) object;
		/* maps each doctor AFM of the 2nd Record to the number of 3rd Record lines referring to it */
		Map r2Afm = new HashMap();
		
		// A null model gets one global error and validation stops; a model of another type has
		// already failed with ClassCastException at the cast above.
		if (null == content) {
			 errors.reject("content", "Missing content");
			 return;
		}
		
		/* ================= VALIDATION STARTS HERE =========================== */
		/* First Record */
		
		if (null == content.getR1F2() || "".equals(content.getR1F2())) {
			errors.rejectValue("r1F2", "kvs_required_field", new Object[] {"Έτος που αφορούν στοιχεία"}, "Required field is missing.");    
		} else {
			// Accepted years run from 2006 to the current year of KvsHelperUtilities.todaysDate(),
			// both inclusive; 2005 or any later year is rejected.
			int year = KvsHelperUtilities.todaysDate().get(Calendar.YEAR);
			if ( content.getR1F2().intValue() < 2006 || content.getR1F2().intValue() > year)  {
				errors.rejectValue("r1F2", "kvs_offline_invalid_year", new Object[] {"Έτος που αφορούν στοιχεία"}, "Required field is missing.");    
			}
		}
		if (null == content.getR1F3() || "".equals(content.getR1F3())) {
			errors.rejectValue("r1F3", "kvs_required_field", new String[]{"ΔΟΥ"}, "R1F3 is a required field");
		}

		if (null == content.getR1F5() || "".equals(content.getR1F5())) {
			errors.rejectValue("r1F5", "kvs_required_field", new String[]{"Επωνυμία"},"R1F5 is a required field");
		}
		// A whitespace-only AFM counts as missing here; a present one must pass the check-digit
		// test, and a failure is a global error, not one bound to r1F6.
		if (null == content.getR1F6() || "".equals(content.getR1F6().trim())) {
			errors.rejectValue("r1F6", "kvs_required_field", new String[]{"ΑΦΜ"}, "R1F6 is a required field");
		} else {
			if (!GreekVatNumberUtils.checkDigits(content.getR1F6())) {
				errors.reject("kvs_invalid_afm", "Invalid AFM Validation");		    	
			}
		}
		
		// These flags feed the final presence check; hasRec2 is set only inside the loop, so an
		// empty 2nd record list leaves it false, while hasRec3 and hasRec4 need only a non-null
		// list.
		boolean hasRec2 = false;
		boolean hasRec3 = false;
		boolean hasRec4 = false;
		
		/* Second Record */
		
		if (null != content.getLineType2()) {
			for (int i = 0; i < content.getLineType2().size(); i++) {
				hasRec2 = true;
				D3LineType2 line = content.getLineType2().get(i);
				String afmF = "";
				
				// Lines without an AFM skip the AFM checks here; unless the row is empty, their
				// required-field error comes from evaluateDetailLine.
				if (null == line.getR2F2() || "".equals(line.getR2F2().trim())) {

				} else {
					afmF = line.getR2F2();
					if (line.getR2F2().equals(content.getR1F6())){
						errors.reject("kvs_same_afm_line_online_generic", new String[] {String.valueOf(i+1), "Γιατρών"}, "AFM matching violation");    					
					}
					// afmAlreadyExists also registers the AFM on first sighting, so each later
					// line with the same AFM is reported with its own 1-based row number.
					if (this.afmAlreadyExists(r2Afm, afmF)) {
						errors.reject("kvs_duplicate_afm_line_generic", new String[] {"Γιατρών", String.valueOf(i+1)}, "Invalid AFM Validation");
					}
					if (!GreekVatNumberUtils.checkDigits(afmF)) {
						errors.reject("kvs_invalid_afm_line_online_generic", new String[] {"Γιατρών", String.valueOf(i+1), "ΑΦΜ"}, "Invalid AFM Validation");
					}
					if (line.getR2F9() != null) {
						// DoyList.getIndex returns -1 for an unknown code; a null R2F9 skips the
						// lookup.
						int index = DoyList.getIndex(line.getR2F9());
						if (index == -1) {
							errors.reject("kvs_offline_doy_does_not_exist", new String[] {"Γιατρών", String.valueOf(i+1), line.getR2F9().toString()}, "Doy does not exist");
						}
					}
					
				}
	
				this.evaluateDetailLine(content, errors, i, "Γιατρών", 2);
				// This must run after afmAlreadyExists, which stores the AFM mapped to itself as a
				// String. Replacing that value with an Integer 0 counter is what lets
				// updateAfmList and the 4th record build cast the values to Integer. A line without
				// an AFM adds no key, so no patient can match it and no 4th record line is built.
				if (!"".equals(afmF)) {
					this.addAfmToList(r2Afm, afmF);
				}
			}
		}
		
		/* Third Record */
		if (null != content.getLineType3()) {
			hasRec3 = true;
			for (int i = 0; i< content.getLineType3().size(); i++) {
				D3LineType3 line = content.getLineType3().get(i);
				String afm = line.getR3F2();
				String patientAfm = line.getR3F3();
				// The doctor AFM must belong to some 2nd record line; an AFM that is both unknown
				// and malformed gets two separate errors.
				if (!this.afmExists(r2Afm, afm)) {
					errors.reject("kvs_afm_must_exist_online", new String[] {"Ασθενείς", String.valueOf(i+1), "ΑΦΜ Γιατρού","Στοχεία Γιατρού"}, "AFM is missing");
				}
				if (!GreekVatNumberUtils.checkDigits(afm)) {
					errors.reject("kvs_invalid_afm_line_online_generic", new String[] {"Ασθενείς", String.valueOf(i+1), "ΑΦΜ Γιατρού"},"Invalid AFM Validation");
				}
				// The patient AFM is check-digit validated only when R3F4 is "1".
				if(line.getR3F4().equals("1")){
					if (!GreekVatNumberUtils.checkDigits(patientAfm)) {
						errors.reject("kvs_invalid_afm_line_online_generic", new String[] {"Ασθενείς", String.valueOf(i+1), "ΑΦΜ Ασθενούς"}, "Invalid AFM Validation");
					}
				}
				
				this.evaluateDetailLine(content, errors, i, "Ασθενείς", 3);
				// Counts this patient against its doctor; an unknown doctor AFM is not counted, so
				// it never reaches the 4th record.
				this.updateAfmList(r2Afm, afm);
           }
		}
		if(content.getLineType4()!=null){
			hasRec4=true;
			// Any 4th record lines in the input only signal presence: they are discarded and
			// rebuilt with one line per distinct doctor AFM and its number of patient lines, in
			// HashMap order. For example, if doctor A has two 3rd record lines and doctor B none,
			// the result holds (A, 2) and (B, 0).
			List<D3LineType4> newLines=new ArrayList<D3LineType4>();
			Iterator it = r2Afm.entrySet().iterator();
			while (it.hasNext()){
				D3LineType4 line4=new D3LineType4();
				Map.Entry map=(Map.Entry)it.next();
				line4.setR4F2(map.getKey().toString());
				line4.setR4F3(new Long(((Integer)map.getValue()).intValue()));
				newLines.add(line4);
			}
			content.setLineType4(null);
			content.setLineType4(newLines);			
		}
		// Null totals become 0 so later consumers always see a value; non-null totals are kept as
		// given.
		Long r5f2 = (content.getR5F2() == null) ? 0 : content.getR5F2();
		Long r5f3 = (content.getR5F3() == null) ? 0 : content.getR5F3();
		content.setR5F2(r5f2);
		content.setR5F3(r5f3);
		/* last checking has to be done in order to return a meaningful error */
		
		/* Check that all detail records exist */
		if (!hasRec2 || !hasRec4 || !hasRec3) {
			// Runs last so that all field errors above are still reported when a record is absent;
			// one global error covers any missing 2nd, 3rd or 4th record.
			errors.reject("kvs_line2_or_line3_or_line4_required", "kvs_line2_or_line3_or_line4_required");
		}
	}
	
	
	/**
	 * Checks the required fields of a 2nd or 3rd record line.
	 * In a 2nd record line the company AFM (R2F10) and the
	 * company name (R2F11) are required together.
	 * */
	private void evaluateDetailLine(D3DataModel content, Errors errors, int row, String title, int recType) {
		if (recType == 2) {
			D3LineType2 line = content.getLineType2().get(row);
			// Rows flagged by isEmptyRow are skipped entirely, so they raise no required-field
			// errors.
			if (!line.isEmptyRow()) {
				this.isNull(line.getR2F2(), "[ΑΦΜ]", errors, row + 1, title);
				this.isNull(line.getR2F3(), "[Επώνυμο]", errors, row + 1, title);
				this.isNull(line.getR2F4(), "[Όνομα]", errors, row + 1, title);
				this.isNull(line.getR2F5(), "[Πόλη]", errors, row + 1, title);
				this.isNull(line.getR2F6(), "[Οδός]", errors, row + 1, title);
				this.isNull(line.getR2F8(), "[Ταχ. Κώδικας]", errors, row + 1, title);
				
				// A company AFM, when given, must pass checkDigits and then needs a company name;
				// the next block requires the AFM when only a name is given, so each half of the
				// pair enforces the other.
				if (null != line.getR2F10() && !"".equals(line.getR2F10())) {
					if (!GreekVatNumberUtils.checkDigits(line.getR2F10())) {
						errors.reject("kvs_invalid_afm_line_online_generic", new String[]{title + " - " , String.valueOf(row + 1), "ΑΦΜ Εταιρείας"}, "Invalid AFM Validation");    		
					}
					this.isNull(line.getR2F11(), "[Επωνυμία Εταιρείας]", errors, row + 1, title);
				}
				if (null != line.getR2F11() && !"".equals(line.getR2F11())) {
					this.isNull(line.getR2F10(), "[ΑΦΜ Εταιρείας]", errors, row + 1, title);
				}
			}
		}
		if(recType == 3){
			D3LineType3 line = content.getLineType3().get(row);
			
			// All eight patient fields are required, the comments field included; each missing one
			// is a separate error with the 1-based row.
			if (!line.isEmptyRow()){
				String afm2 = line.getR3F2();
				String surname = line.getR3F5();
				String name = line.getR3F6();
				String city = line.getR3F7();
				String streetName = line.getR3F8();
				String postalCode = line.getR3F10();
				Date entryDate = line.getR3F11();
				String comments = line.getR3F12();
				
				this.isNull(afm2, "[ΑΦΜ Ιατρού]", errors, row + 1, title);
				this.isNull(surname, "[Επώνυμο Ασθενούς]", errors, row + 1, title);
				this.isNull(name, "[Όνομα Ασθενούς]", errors, row + 1, title);
				this.isNull(city, "[Πόλη]", errors, row + 1, title);
				this.isNull(streetName, "[Οδός]", errors, row + 1, title);
				this.isNull(postalCode, "[Ταχ. Κώδικας]", errors, row + 1, title);
				this.isNull(entryDate, "[Ημ/νία Εισόδου Ασθενούς]", errors, row + 1, title);
				this.isNull(comments, "[Παρατηρήσεις]", errors, row + 1, title);
				
			}
		}
	}
	
	/**
	 * Null or the empty string counts as missing, but a whitespace-only string passes; returns
	 * true after recording the error.
	 */
	private boolean isNull (String val, String fieldName, Errors errors, int i, String title) {
		if (null == val || "".equals(val)) {
			errors.reject("kvs_required_line_version2", new String[] {title, String.valueOf(i), fieldName}, "Cannot be null.");
			return true;
		}
		
		return false;
	}
	private boolean isNull (Date dt, String fieldName, Errors errors, int i, String title) {
		if (null == dt) {
			errors.reject("kvs_required_line_version2", new String[] {title, String.valueOf(i), fieldName}, "Cannot be null.");
			return true;
		}
	
		return false;
	}
	
	/**
	 * Zero also counts as missing; compareTo ignores scale, so 0.00 is treated like 0.
	 */
	private boolean isNullAmount (BigDecimal val, String fieldName, Errors errors, int i, String title) {
		if (null == val || BigDecimal.ZERO.compareTo(val) == 0 ) {
			errors.reject("kvs_required_line_version2", new String[] {title, String.valueOf(i), fieldName}, "Cannot be null.");
			return true;
		}
		
		return false;
	}
	
	/**
	 * Rejects null and zero alike; any other value, negative included, passes.
	 */
	private boolean isNullAmount(Integer val, String fieldName, Errors errors, int i, String title) {
		if (null != val && val != 0) {
			return false;
		}
		errors.reject("kvs_required_line_version2", new String[] {title, String.valueOf(i), fieldName}, "Cannot be null.");
		return true;
			
	}

	/**
	 * A repeat returns true and leaves the map unchanged; on first sighting the AFM is stored
	 * mapped to itself, and addAfmToList later replaces that value with a counter.
	 */
	private boolean afmAlreadyExists (Map listToCheck, String afm) {
		if (listToCheck.containsKey(afm)) {
			return true;
		}
		listToCheck.put(afm, afm);
		return false;
	}
	
	private void addAfmToList(Map list, String afm) {
		list.put(afm, new Integer(0));
	}
	
	/**
	 * Tests only key presence, so it works whether the value is still the String placeholder or
	 * already the counter.
	 */
	private boolean afmExists(Map listToCheck, String afm) {
		if (listToCheck.containsKey(afm)) {
			return true;
		} 
		
		return false;
	}
	/**
	 * For each afm a counter is used.
	 * This counter is incremented each time
	 * a 3rd record refers to this afm.
	 * */
	private void updateAfmList (Map listToCheck, String afm) {
		// The cast needs the Integer counter set by addAfmToList; a doctor seen in two patient
		// lines goes 0, 1, 2.
		if (listToCheck.containsKey(afm)) {
			int val = (Integer)listToCheck.get(afm);
			val++;
			listToCheck.put(afm, new Integer(val));
		}  
	}
		
	/**
	 * Compares exact classes, so subclasses of D3DataModel are not reported as supported.
	 */
	public boolean supports(Class clazz) {
		return D3DataModel.class.equals(clazz);
	}

}
