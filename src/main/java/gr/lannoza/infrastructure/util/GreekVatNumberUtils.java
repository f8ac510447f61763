package gr.lannoza.infrastructure.util;

import org.springframework.util.Assert;

/**
 * Utility to check Greek vat numbers and validate their structure.
 * 
 * 
 */
public abstract class GreekVatNumberUtils {
    
    private static final int NUM_OF_DIGITS = 9;
    private static final int NUM_OF_DIGITS_IN_TAXIS_DB = 12;
    private static final String SPACE = " ";

    public static boolean checkDigits(String digits) {
        int[] digitsArray = transformToIntegersArray(digits);
        if (digitsArray == null) {
            return false;
        }

        return checkDigits(digitsArray);
    }

    /**
     * The first eight digits are weighted 256, 128, ... 2 (2 to the power 8 - i). The sum mod 11
     * must equal the ninth digit, and a remainder of 10 requires 0. The array needs at least 9
     * elements.
     */
    public static boolean checkDigits(int[] digitsArray) {
        int sum = 0;

        for (int i = 0; i < NUM_OF_DIGITS - 1; i++) {
            sum += digitsArray[i] * (int) Math.pow(2, NUM_OF_DIGITS - 1 - i);
        }

        int remainder = sum % 11;
        if (remainder == 10) {
            return digitsArray[NUM_OF_DIGITS - 1] == 0;
        }

        return digitsArray[NUM_OF_DIGITS - 1] == remainder;
    }

    private static int[] transformToIntegersArray(String digitsAsString) {
        int[] digits = null;
        int cntZeroes = 0;

        // Exactly 9 characters are required. Any non-digit character makes parseInt throw, and the
        // method then returns null.
        if (digitsAsString != null
            && digitsAsString.length() == NUM_OF_DIGITS) {

            digits = new int[digitsAsString.length()];
            try {

                for (int i = 0; i < digits.length; i++) {
                    digits[i] = Integer.parseInt(String.valueOf(digitsAsString.charAt(i)));
                }
            } catch (RuntimeException rte) {
                return null;
            }

            // An input whose first eight digits are all zero is rejected whatever the check digit
            // is.
            for (int i = 0; i < NUM_OF_DIGITS - 1; i++) {
                if (digits[i] == 0) {
                    cntZeroes++;
                }
            }

            if (cntZeroes == NUM_OF_DIGITS - 1) {
                return null;
            }

            return digits;

        } else {
            return null;
        }
    }
    
    /**
     * This method creates a safe vat number representation
     * to store into TAXIS db. The format as descibed into TAXIS
     * db docuemntation is :
     * vat number has length 9
     * vat number is placed into the first 9 chars of a string with length 12
     * the rest 3 chars must be filled with spaces
     */
    public static String normalizeForTaxisDb(String digits) {
    	// Null, empty or blank input throws IllegalArgumentException. After trimming, input is
    	// right-padded with spaces to 12, so "123456789" becomes "123456789   ". Lengths other
    	// than 9 up to 12 are also accepted.
    	Assert.hasText(digits, "The digits is required");
    	
    	String normalizedDigits = digits.trim();
    	Assert.isTrue(normalizedDigits.length() <= NUM_OF_DIGITS_IN_TAXIS_DB, "The digits should not be more than " + NUM_OF_DIGITS_IN_TAXIS_DB);

        int length = normalizedDigits.length();
        for (int i = length; i < NUM_OF_DIGITS_IN_TAXIS_DB; i++) {
            normalizedDigits = normalizedDigits + SPACE;
        }

         return normalizedDigits;
    	
    }
}
