/*
 * Checks a D8DataModel into a Spring Errors object and, as a side effect, writes the four computed
 * totals back into the model. The header comes first: the VAT number must be present and pass its
 * check digits, both period dates must be present, and the end date may not come before the start.
 * Each detail line is then checked for account-prefix length and required fields, and non-empty
 * lines feed an AccountManager whose totals are stored and compared. Errors are collected rather
 * than thrown; only a null model ends validation early.
 */
package gr.lannoza.kvs.offline.d8.validation;

import gr.lannoza.infrastructure.util.GreekVatNumberUtils;
import gr.lannoza.kvs.offline.d8.model.D8DataModel;
import gr.lannoza.kvs.offline.d8.model.D8LineType2;

import java.math.BigDecimal;
import java.util.Map;

import org.springframework.validation.Errors;
import org.springframework.validation.Validator;

public class KvsD8Ver2006DocumentValidator implements Validator {

    /* (non-Javadoc)
     * @see org.springframework.validation.Validator#validate(java.lang.Object, org.springframework.validation.Errors)
     */
    @Override
    public void validate(Object object, Errors errors) {
        // The cast runs before the null check: null casts without error and is rejected below,
        // while an object of another type throws ClassCastException here.
        D8DataModel content = (D8DataModel) object;
        
        // A new manager per call keeps accounts and totals from carrying over between validations.
        AccountManager actManager = new AccountManager();
        
        if (content == null) {
            errors.reject("content", "Missing content");
            return;
        }
        
        // A missing or whitespace-only VAT number is reported on r1F2. The check-digit test runs
        // only when a value is present, so at most one VAT error is raised.
        if (null == content.getR1F2() || "".equals(content.getR1F2().trim())) {
            errors
                   .rejectValue("r1F2", "kvs_required_field", new String[] { "ΑΦΜ" },
                           "R1F6 is a required field");
        } else {
            // The untrimmed value is passed to the check-digit test.
            if (!GreekVatNumberUtils.checkDigits(content.getR1F2())) {
                errors.reject("kvs_invalid_afm", "Invalid AFM Validation");                
            }
        }
        
        // Each missing date is reported separately, under its own property.
        if (null==content.getR3F2()) {
            errors
            .rejectValue("r3F2", "kvs_required_field", new String[] { "Διαχειριστική περίοδος από" },
                    "R3F2 is a required field");
        } 
        if (null==content.getR3F3()) {
            errors
            .rejectValue("r3F3", "kvs_required_field", new String[] { "Διαχειριστική περίοδος έως" },
                    "R3F3 is a required field");
        } 
                
        // The order is tested only when both dates are present. getTime compares milliseconds, so
        // equal dates pass, and an end one day before the start is rejected on r3F3.
        if (null!=content.getR3F2() && null!=content.getR3F3()) {
        	
        	if (content.getR3F3().getTime()<content.getR3F2().getTime())
        		errors.rejectValue("r3F3", "kvs_offline_d8_invalid_date", "kvs_offline_d8_invalid_date");
        }
        
        // Becomes true for a list with at least one element, even if every line is empty; it stays
        // false only for a null or empty list.
        boolean hasRec2 = false;
           
        // Loop through the Type 2 lines.
        if(content.getLineType2() != null) {
        
            for (int i = 0; i < content.getLineType2().size(); i++) {
               
            	 hasRec2 = true;
                D8LineType2 line = content.getLineType2().get(i);
                
                //accounts starting with 0, 1, 3, 4 or 5 (except 54) may not be longer than 5 characters
                String accountNumber = null == line.getR2F2() ? null : line.getR2F2().trim();
                
                if (null!=accountNumber && !"".equals(accountNumber)) {
                	// The code is non-empty here, so substring(0, 1) cannot fail, and min(2,
                	// length) makes a one-character code such as "5" give "5" as its first two
                	// digits.
                	String firstDigit = accountNumber.substring(0, 1);
                	String firstTwoDigits = accountNumber.substring(0, Math.min(2, accountNumber.length()));
                	
                	// For example, "38.00.01" is rejected, while "54.00.01" and "20.00.01" pass.
                	// The error carries the one-based line number, and the line is still processed
                	// afterwards.
                	if ((firstDigit.equals("1") || firstDigit.equals("3") 
                			|| firstDigit.equals("4") || (firstDigit.equals("5") && !firstTwoDigits.equals("54"))
                			|| firstDigit.equals("0")) && accountNumber.length() > 5) {
                		
                			errors.reject("kvs_offline_d8_invalid_account", new String[] { String.valueOf(i + 1) }, "kvs_offline_d8_invalid_account");
                	} 
                }
                
                // Stops at the first incomplete line, so neither it nor later lines reach the
                // totals computed below.
                if (detailLineIsProblematic(content, errors, i, "Πελάτες", 2)) {
                    break;
                }

                // An empty row carries no account.
                if (!line.isEmptyRow()) {
                    // Code, sign and amount are passed as entered, with the code untrimmed; the
                    // manager splits the code on dots to find its level and parent.
                    actManager.addAccountToList(line.getR2F2(), line.getR2F4(), line.getR2F5());
                }
            }
            

            // These run even after an early break or when no account was added, in which case all
            // four totals are zero. All four getters must run before isAccountValid, because it
            // compares the fields they set.
            content.setR3F4(actManager.getDeepestLevelAmount("+"));
            content.setR3F5(actManager.getDeepestLevelAmount("-"));
            
            content.setR3F6(actManager.getFirstLevelPositiveAmount());
            content.setR3F7(actManager.getFirstLevelNegativeAmount());
            
          	if (!actManager.isAccountValid()) {
        		// Reported once, as a global error with no field.
        		errors.reject("kvs_offline_d8_bad_totals", "kvs_offline_d8_bad_totals");
        	}
        }
       
        if (!hasRec2) {
        	// Reached only for a null or empty line list.
        	errors.reject("kvs_line2_required_generic_online", new String[] {"Πελάτες"} , "kvs_line2_required_generic_online");
                
        }
    }
    
    /******************************************************************************
     * Method: detailLineIsProblematic
     * 
     * @param content :
     * @param errors :
     * @param i :   
     * @return boolean      
     ******************************************************************************/
    private boolean detailLineIsProblematic(
        D8DataModel content,
        Errors errors,
        int i,
        String title,
        int recType) {

        // Empty rows pass. Other rows are tested in the order code, description, sign, amount, and
        // the || stops at the first missing field, so each line reports at most one. i + 1 is the
        // one-based line number used in the message.
        D8LineType2 line = content.getLineType2().get(i);
        if (line.isEmptyRow()) return false;

        return isNull(line.getR2F2(), "[Κωδικός Λογαριασμού]", errors, i + 1, title)
            || isNull(line.getR2F3(), "[Περιγραφή Λογαριασμού]", errors, i + 1, title)
            || isNull(line.getR2F4(), "[Πρόσημο]", errors, i + 1, title)
            || isNullAmount(line.getR2F5(), "[Ποσό]", errors, i + 1, title);
    }
    
    
    /******************************************************************************
     * Method: isNull (String)
     *  
     * @return boolean      
     ******************************************************************************/
    private boolean isNull(
        String val,
        String fieldName,
        Errors errors,
        int i,
        String title) {
        // Only null or "" counts as missing; a value made only of spaces passes, because it is not
        // trimmed.
        if (null == val || "".equals(val)) {
            errors.reject(
                "kvs_required_line_version2",
                new String[] { title, String.valueOf(i), fieldName },
                "Cannot be null.");
            return true;
        }
        return false;
    }
    
    /******************************************************************************
     * Method: isNullAmount (BigDecimal)
     *  
     * @return boolean      
     ******************************************************************************/
    private boolean isNullAmount(
        BigDecimal val,
        String fieldName,
        Errors errors,
        int i,
        String title) {
        // compareTo is used so that zero at any scale, such as 0.00, counts as missing; negative
        // amounts pass.
        if (null == val || val.compareTo(BigDecimal.ZERO) == 0){
            errors.reject(
                "kvs_required_line_version2",
                new String[] { title, String.valueOf(i), fieldName },
                "Cannot be null.");
            return true;
        }
        return false;
    } 
    
    private boolean isNullAmount(
            Integer val,
            String fieldName,
            Errors errors,
            int i,
            String title) {
            // The same rule for Integer: null or 0 is reported as missing.
            if (null == val || val.intValue() == 0){
                errors.reject(
                    "kvs_required_line_version2",
                    new String[] { title, String.valueOf(i), fieldName },
                    "Cannot be null.");
                return true;
            }
            return false;
        }
        
    private boolean isNullAmount(
            Long val,
            String fieldName,
            Errors errors,
            int i,
            String title) {
            // The same rule for Long: null or 0 is reported as missing.
            if (null == val || val.longValue() == 0){
                errors.reject(
                    "kvs_required_line_version2",
                    new String[] { title, String.valueOf(i), fieldName },
                    "Cannot be null.");
                return true;
            }
            return false;
        }
        
    
    
    /******************************************************************************
     * Method: accountAlreadyExists : checks if account exists and returns true or false
     *  
     * @return boolean      
     ******************************************************************************/
   
    private boolean accountAlreadyExists(Map listToCheck, String account, String debitOrCreditFlag, BigDecimal amount) {
    	// The map holds a running signed balance per account code. For "38", a "+10" then a "-4"
    	// store 10 and then 6, returning false the first time and true the second.
    	if (listToCheck.containsKey(account)) {
    		
    		BigDecimal newAmount = (BigDecimal) listToCheck.get(account);
    		
    		// For an existing entry, any flag other than "+" subtracts, null included.
    		if (Account.PLUS.equals(debitOrCreditFlag))
    			newAmount =newAmount.add(amount);
    		else
    			newAmount =newAmount.subtract(amount);
    		
    		listToCheck.put(account, newAmount);
    		
    		return true;
    	} else {
    		BigDecimal newAmount = BigDecimal.ZERO;
    		
    		// For a new entry, any flag other than "-" adds, so a null flag stores the amount as
    		// positive.
    		if (Account.MINUS.equals(debitOrCreditFlag))
    			newAmount =newAmount.subtract(amount);
    		else
    			newAmount =newAmount.add(amount);
    		
    		listToCheck.put(account, newAmount);
    	}
    	
    	return false;
    }
    
    /**
     * Checks if the given class is supported by this validator.
     * @param clazz (Class)
     * @return boolean True only for D8DataModel.
     */
    public boolean supports(Class clazz) {
        // equals accepts only the exact D8DataModel class, not subclasses.
        return D8DataModel.class.equals(clazz);
    }
}
