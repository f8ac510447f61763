/*
 * Checks a D10 document model and records every problem in the Spring Errors object rather than
 * stopping at the first; only a null model ends validation at once. Header checks cover the VAT
 * number (presence, then check digits), the name, and, for category codes 1 and 2, minimum staff
 * and income figures. Each table line is then checked for required fields, Greek upper case text,
 * category 9 restrictions and the format of one code field. Afterwards lines are compared pairwise
 * for duplicates, and an empty table is reported.
 */
package gr.lannoza.kvs.offline.d10.validation;

import gr.lannoza.infrastructure.util.GreekVatNumberUtils;
import gr.lannoza.kvs.commons.KvsTextUtils;
import gr.lannoza.kvs.offline.d10.model.D10DataModel;
import gr.lannoza.kvs.offline.d10.model.D10LineType2;

import java.math.BigDecimal;
import java.util.List;

import org.springframework.validation.Errors;
import org.springframework.validation.Validator;

/**
 * This class is responsible to validate an {@link D10DataModel} content. 
 */
public class KvsD10Ver2000DocumentValidator implements Validator {

    /**
     * Category thresholds are exclusive lower bounds: a value equal to the threshold is rejected,
     * because the checks below fail on compareTo <= 0.
     */
    private static final BigDecimal CATEGORY_1_INCOME = new BigDecimal("2934702");
    private static final Integer CATEGORY_1_VALUE = new Integer("50");
    private static final BigDecimal CATEGORY_2_INCOME = new BigDecimal("900000");
    private static final Integer CATEGORY_2_VALUE = new Integer("10");
    
    /**
     * Adds errors only and never throws for invalid data, so callers must inspect errors
     * afterwards. Most problems are global errors via reject; only the name is tied to a field
     * through rejectValue.
     */
    @Override
    public void validate(Object object, Errors errors) {
        D10DataModel content = (D10DataModel) object;
        boolean hasRec2 = false;

        // The cast above lets null through, so a null object reaches this check and yields a
        // single error with no further checks.
        if (null == content) {
            errors.reject("content", "Missing content");
            return;
        }
        // Blank means null or whitespace only. The check-digit test runs only on non-blank values,
        // so a document gets at most one of these two VAT errors.
        if (null == content.getR1F3() || "".equals(content.getR1F3().trim())) {
            errors.reject("kvs_required_field", new String[]{"ΑΦΜ"}, "R1F3 is a required field");
        } else if (!GreekVatNumberUtils.checkDigits(content.getR1F3())) {
            errors.reject("kvs_invalid_afm", "Invalid AFM Validation");
        }
        if (null == content.getR1F4() || "".equals(content.getR1F4())) {
            errors.rejectValue("r1F4", "kvs_required_field", new String[]{"Επωνυμία"}, "R1F4 is a required field");
        }
        
        // The thresholds apply only when the code field is set; its trimmed value picks the
        // bounds, and any other value skips them. Example: code 1 with 50 staff fails because 50
        // is not above 50, while 51 passes; income 2934702 fails and 2934703 passes.
        if (content.getF14()!= null && !"".equals(content.getF14())){
            if (content.getF14().trim().equals("1")){
                if (content.getR1F13() == null){
            	  errors.reject("kvs_required_field", new String[]{"M.O. Απασχόλησης Προσωπικού"}, "Required Field"); 
                }
                else
                if (content.getR1F13().compareTo(CATEGORY_1_VALUE ) <= 0){
                    errors.reject("kvs_D10_invalid_amount", "kvs_D10_invalid_amount");
                }
              
                if (content.getR1F14() == null){
            	  errors.reject("kvs_required_field", new String[]{"Ακαθάριστα έσοδα"}, "Required Field");
                }
                else
                if (content.getR1F14().compareTo(CATEGORY_1_INCOME) <= 0){
                    errors.reject("kvs_D10_invalid_amount2", "kvs_D10_invalid_amount2");
                }
            }
            
            if (content.getF14().trim().equals("2")){
                if (content.getR1F13() == null){
            	  errors.reject("kvs_required_field", new String[]{"M.O. Απασχόλησης Προσωπικού"}, "Required Field"); 
                }
                else
                if (content.getR1F13().compareTo(CATEGORY_2_VALUE ) <= 0){
                    errors.reject("kvs_D10_invalid_amount", "kvs_D10_invalid_amount");
                }
              
                if (content.getR1F14() == null){
            	  errors.reject("kvs_required_field", new String[]{"Ακαθάριστα έσοδα"}, "Required Field");
                }
                else
                if (content.getR1F14().compareTo(CATEGORY_2_INCOME) <= 0){
                    errors.reject("kvs_D10_invalid_amount2", "kvs_D10_invalid_amount2");
                }
            }
        }

        // An empty or missing code becomes 0, which matches none of the category branches below.
        Integer category = content.getF14()==null || "".equals(content.getF14().trim())?new Integer(0) :new Integer(content.getF14().trim()); 
        List<D10LineType2> table1 = content.getLineType2();
        int i = 0;
        // hasRec2 ends true exactly when the list holds at least one line.
        for (D10LineType2 line : table1) {
        	
        	hasRec2 = true;
            
            i++; // the (index + 1) in the table

            // Field rule: Greek upper case when present
            if (line.getR2F6() != null && !"".equals(line.getR2F6()) && !KvsTextUtils.verifyIsGreekUCase(line.getR2F6())) {
                // Only non-empty values are tested, so a missing value passes this rule.
                errors.reject("kvs_D10_required_greek_ucase", new String[]{String.valueOf(i)}, "kvs_D10_required_greek_ucase");
            }

            // Field rule: Mandatory
            if (line.getR2F4() == null) {
                // Line errors carry the 1-based line number first and the field's display name
                // second as message arguments.
                errors.reject("kvs_required_line", new String[]{String.valueOf(i), "Κωδικός Στοιχείου"}, "Required Field");
            }

            // Field rule: Mandatory
            if (line.getR2F3() == null) {
                errors.reject("kvs_required_line", new String[]{String.valueOf(i), "Αριθμός Εγκατάστασης"}, "Required Field");

            }

            // Field rule: Mandatory
            if (line.getR2F10() == null) {
                errors.reject("kvs_required_line", new String[]{String.valueOf(i), "Ημ/νία Έναρξης Έκδοσης του στοιχείου"}, "Required Field");

            }

            // In category 9 the supplementary field must be empty and, when the keeping/issue
            // field is set, it must equal "2".
            if (category!= null && category.intValue() == 9) {
                if (line.getR2F5() != null && !line.getR2F5().equals("")) {
                    errors.reject("kvs_required_blank_line", new String[]{String.valueOf(i), "Συμπληρωματικά στοιχεία"}, "Required Field");

                }
                if (line.getR2F9()!= null && !line.getR2F9().equals("2")) {
                    errors.reject("kvs_invalid_value_line", new String[]{String.valueOf(i), "Τήρηση / Έκδοση", "Χειρόγραφα"}, "Invalid value");
                }
            }
            
            // Field rule: Mandatory
            if (line.getR2F12() == null || line.getR2F12().equals("")) {
                errors.reject("kvs_required_line", new String[]{String.valueOf(i), "ΕΑΦΔΣΣ"}, "Required Field");
            } else {

                // R2F12
                if (!line.getR2F12().toUpperCase().matches("[Έ-Ω]{3}\\d{8}")) {
                    // The value is upper-cased before matching, so lower-case input of the right
                    // shape passes. The whole string must be three characters in the range Έ to Ω
                    // followed by exactly eight digits.
                    errors.reject("kvs_D10_invalid_eafdss", new String[]{String.valueOf(i)}, "Invalid Value");
                }

            }
        }

        // Line j is compared only with later lines. Each later line equal to it adds one error
        // naming j+1, so a line with two later copies produces two errors, and the last copy of a
        // group is never named. Equality is whatever the line type's equals defines.
        if (content.getLineType2().size() > 1) {
            int j = 0;
            int k = 0;
            for (j = 0; j < content.getLineType2().size(); j++) {
                D10LineType2 line2 = content.getLineType2().get(j);
                for (k = j; k < content.getLineType2().size(); k++) {
                    if (k != j) {
                        D10LineType2 line3 = content.getLineType2().get(k);
                        if (line2.equals(line3)) {
                            errors.reject("kvs_duplicate_row", new String[]{Integer.toString(j + 1)}, "Duplicate Row Problem");
                        }
                    }
                }
            }
        }

        // no line type 2 records present
        if (!hasRec2){
        	// Reported after all other checks, so an empty table has still gone through the header
        	// checks above.
        	errors.reject("kvs_line2_required_generic_online", new String[]{"Αθεωρήτων Στοιχείων"}, "kvs_line2_required_generic_online");
        }
    }

    private String getEntryAt(D10LineType2 rec2, Integer category) {
        String f24 = rec2.getR2F4() == null ? "0" : rec2.getR2F4().toString();
        String f20 = rec2.getR2F6() == null ? "" : rec2.getR2F6();
        String f1 = rec2.getR2F12() == null ? "" : rec2.getR2F12();      
        String concat = "";
        if (category.intValue() == 9){
            concat = f24 + f20+f1;
        }
        else {
            concat = f24 + f20;            
        }
        return concat;
    }

    /**
     * Only the exact model class is supported, not subclasses, because equals is used rather than
     * isAssignableFrom.
     */
    public boolean supports(Class clazz) {
        return D10DataModel.class.equals(clazz);
    }
}
