/*
 * Checks a D5DataModel through Spring's Validator contract and adds every problem to the supplied
 * Errors instead of stopping at the first. Only a null document ends validation early. Header
 * fields are checked first. Then each detail line is checked in order for its VAT number (not the
 * header's, not repeated, valid check digits) and, unless the row is blank, for its required
 * fields. While walking the lines it totals their r2F10 counts and writes the sum into the
 * document's r3F3, so validation also changes its input.
 */
package gr.lannoza.kvs.offline.d5.validation;

import gr.lannoza.infrastructure.util.GreekVatNumberUtils;
import gr.lannoza.kvs.commons.KvsHelperUtilities;
import gr.lannoza.kvs.offline.d5.model.D5DataModel;
import gr.lannoza.kvs.offline.d5.model.D5LineType2;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.validation.Errors;
import org.springframework.validation.Validator;

public class KvsD5Ver2006DocumentValidator implements Validator {

    /**
     * Logger for this class and subclasses
     */
    protected static final Log LOGGER = LogFactory.getLog(KvsD5Ver2006DocumentValidator.class);
    
	@Override
	public void validate(Object object, Errors errors) {
		
		// The cast runs before the null check: null casts without error, while any other type
		// throws ClassCastException.
		D5DataModel content = (D5DataModel) object;
		
		// Local to one call, so repeated line VAT numbers are only caught within this document.
		Map r2Afm = new HashMap();
    	
		if(content == null) {
            errors.reject("content", "Missing content");
            return;
        }
		
		int year;
		// r1F2: ΈΤΟΣ
		if (null == content.getR1F2() || "".equals(content.getR1F2())) {
			// Το πεδίο X είναι υποχρεωτικό
			errors.rejectValue("r1F2", 
				"kvs_required_field", 
				new Object[] { "Έτος που αφορούν στοιχεία" }, 
			"Required field is missing.");
		} else {
			// The upper bound follows the current year, so a document for a future year is
			// rejected.
			year = KvsHelperUtilities.todaysDate().get(Calendar.YEAR);
			if (content.getR1F2() < 2006 || content.getR1F2() > year ) {
				errors.rejectValue("r1F2", 
					"kvs_offline_invalid_year", 
					new Object[] { "Έτος που αφορούν στοιχεία" }, 
				"Required field is missing.");
			}
		}
		
		// r1F3: ΔΟΥ
		if (null == content.getR1F3() || "".equals(content.getR1F3())) {
			errors.rejectValue("r1F3", 
					"kvs_required_field", 
					new String[] {"ΔΟΥ"}, 
					"R1F3 is a required field");
		}
		
		// r1F5: Επωνυμία
		if (null == content.getR1F5() || "".equals(content.getR1F5())) {
			errors.rejectValue("r1F5", 
					"kvs_required_field", 
					new String[] {"Επωνυμία"}, 
					"R1F5 is a required field");
		}
		
		// r1F15: Είδος Εγκατάστασης
		if (null == content.getR1F15() || "".equals(content.getR1F15()) ) {
			errors.rejectValue("r1F15", 
				"kvs_required_field", 
				new String[] { "Είδος Εγκατάστασης" }, 
				"R1F15 is a required field");
		}
		
		// r1F6: ΑΦΜ
        if(null != content.getR1F6() && !"".equals(content.getR1F6().trim())) {
        	if (!GreekVatNumberUtils.checkDigits(content.getR1F6())) {
				// An invalid header VAT number is reported as a global error, while a missing one
				// is tied to field r1F6.
				errors.reject("kvs_invalid_afm" 
						,"Invalid AFM Validation");
        	}
        	
        } else {
        	// Το πεδίο ΑΦΜ είναι υποχρεωτικό
        	errors.rejectValue("r1F6", 
                  "kvs_required_field", 
                  new String[] {"ΑΦΜ"}, 
                  "R1F6 is a required field");
        }
  
        Long sumr2f10 = 0L;
        
        boolean hasRec2 = false;
        
        if (content.getLineType2() != null) {
			for (int i = 0; i < content.getLineType2().size(); i++) {
				
				// Set for any list element, so a list made only of blank rows still counts as
				// having lines.
				hasRec2 = true;
				
				D5LineType2 line = content.getLineType2().get(i);
				
				String afmF = "";
		    	
				// Lines with a blank VAT number skip the three VAT checks. A null or empty one is
				// then reported by evaluateDetailLine, unless the row is blank.
				if (null != line.getR2F3() && !"".equals(line.getR2F3().trim())) {
					afmF = line.getR2F3();
					
					// Row numbers in messages are 1-based, so the first line is reported as 1.
					if (line.getR2F3().equals(content.getR1F6())) {
						errors.reject("kvs_same_afm_line_online_generic",
								new String[]{ (String.valueOf(i+1)), "Πελάτες" }, "AFM matching violation");
					}
					
			    	// The first occurrence is recorded and passes: if rows 1 and 3 share a number,
			    	// only row 3 is reported.
			    	if (afmAlreadyExists(r2Afm, afmF)) {
			    		errors.reject("kvs_duplicate_afm_line_generic", new String[] {"Πελάτες", (String.valueOf(i+1))}, "Invalid AFM Validation");
			    	}
					
			    	if (!GreekVatNumberUtils.checkDigits(afmF)) {
						errors.reject("kvs_invalid_afm_line_online_generic",
								new String[]{ "Πελάτες", (String.valueOf(i+1)), "ΑΦΜ" }, "Invalid AFM Validation"); 
			    	}
				}
				
		    	// collecting total values
		    	Long r2f10 = ( line.getR2F10() == null ? 0L : line.getR2F10().longValue() );
		    	// A null count adds 0, and the long total avoids int overflow when many large
		    	// counts add up.
		    	sumr2f10 = sumr2f10 + r2f10;
		    	
		    	evaluateDetailLine(content,
						errors,
						i,
						"Πελάτες",
						2); // RecType 
		    	}
			}
		
		// Written whenever content is non-null, even if errors were recorded above.
		content.setR3F3(sumr2f10);
		
		if (!hasRec2) {
			errors.reject("kvs_line2_required_generic_online", 
					new String[] {"Πελάτες"}, "kvs_line2_required_generic_online");
		}
	}	
	
	/**
	 * Blank rows are skipped. Otherwise each missing field gets its own error, so one row can
	 * yield up to seven. r2F8 is not among the checked fields.
	 */
	private void evaluateDetailLine(D5DataModel content, Errors errors, int row, String title, int recType) {
		D5LineType2 line = content.getLineType2().get(row);
		
		if (!line.isEmptyRow()) {
			// r2f3: ΑΦΜ
			isNull(line.getR2F3(), "[ΑΦΜ]", errors, (row+1), title);
			
			// r2f4: Επωνυμία
			isNull(line.getR2F4(), "[Επωνυμία]", errors, (row+1), title); 
			
			// r2f5: Επάγγελμα
			isNull(line.getR2F5(), "[Επάγγελμα]", errors, (row+1), title); 
			
			// r2f6: Πόλη
			isNull(line.getR2F6(), "[Πόλη]", errors, (row+1), title); 
			
			// r2f7: Οδός
			isNull(line.getR2F7(), "[Οδός]", errors, (row+1), title); 
			
	    	// R2F9: Ταχυδρομικός Κωδικός
			isNull(line.getR2F9(), "[Ταχ. Κωδικός]", errors, (row+1), title); 
			
			// R2F10: Αρ. μερίδων βιβλίου προσωρινής εναπόθεσης
			isNullAmount(line.getR2F10(), "[Αρ. μερίδων βιβλίου προσωρινής εναπόθεσης]", errors, (row+1), title); 
                        
		}
	}
	
    private boolean isNull(String val, String fieldName, Errors errors, int i, String title) {
        // Only null and "" count as missing; a string of spaces passes.
        if(null == val || "".equals(val)) {
            errors.reject("kvs_required_line_version2", new String[]{ title, String.valueOf(i), fieldName }, "Cannot be null.");
            return true;
        }
        return false;
    }
       
    private boolean isNullAmount(BigDecimal val, String fieldName, Errors errors, int i, String title) {
        // compareTo treats 0.00 as zero, which equals would not, because equals also compares
        // scale.
        if(null == val || val.compareTo(BigDecimal.ZERO) == 0) {
            errors.reject("kvs_required_line_version2", new String[]{ title, String.valueOf(i), fieldName }, "Cannot be null.");
            return true;
        }
        return false;
    }
    
    private boolean isNullAmount(Integer val, String fieldName, Errors errors, int i, String title) {
        // Zero is rejected like null, but negative counts pass.
        if(null == val || val.intValue() == 0) {
            errors.reject("kvs_required_line_version2", new String[]{ title, String.valueOf(i), fieldName }, "Cannot be null.");
            return true;
        }
        return false;
    }
    
    /**
     * Uses the map as a set: returns false and records the number the first time, and returns true
     * on any repeat.
     */
    private boolean afmAlreadyExists(Map listToCheck, String afm) {
    	
    	if (listToCheck.containsKey(afm)) {
    		return true;
    	}
    	
    	listToCheck.put(afm, afm);
    	
    	return false;
    }
	
	public boolean supports(Class clazz) {
		// Exact class match, so subclasses of D5DataModel are not supported.
		return D5DataModel.class.equals(clazz);	
	}
	
}
