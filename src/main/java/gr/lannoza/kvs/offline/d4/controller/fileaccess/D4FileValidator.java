/*
 * Checks the fixed-width lines of a D4 file against one regular expression per record type, and
 * also offers a line-length test and a helper that cuts a field out of a line. Each pattern
 * accounts for exactly 150 characters, so a line that matches any of them also passes
 * validateLineLength. Each record check uses String.matches, so the whole line must fit the
 * pattern, not just a prefix.
 */
package gr.lannoza.kvs.offline.d4.controller.fileaccess;

import gr.lannoza.infrastructure.kvs.io.AbstractKvsFileValidator;

/**
 * Έλεγχος μορφής των γραμμών του αρχείου D4 (σταθερού μήκους).
 */

public class D4FileValidator extends AbstractKvsFileValidator {

    /**
     * Header layout: the literal 0SA01, then 4 whitespace, 8 digits and 133 whitespace (5+4+8+133
     * = 150).
     */
    private String REC0_REGEX = "0SA01\\p{javaWhitespace}{4}\\d{8}\\p{javaWhitespace}{133}";
    /**
     * The widths after the leading 1 add up to 149, so a matching line is exactly 150 characters.
     * A dot does not match line terminators, so an embedded newline fails the check.
     */
    private String REC1_REGEX = "1\\d{4}\\d{4}.{6}.{18}.{9}.{16}.{10}.{16}.{3}.{5}.{10}.{10}.{38}";
    /**
     * The class [0-9[ ]] is a union that accepts a digit or a space, so numeric fields may be
     * blank-padded. The widths add up to 150.
     */
    private String REC2_REGEX = "2[0-9[ ]]{5}.{9}.{30}.{10}.{16}.{3}.{5}[0-9[ ]]{4}[0-9[ ]]{16}\\p{javaWhitespace}{51}";
    /**
     * 1 + 12 + 16 + 121 = 150; the two numeric fields may hold digits or spaces.
     */
    private String REC3_REGEX =  "3[0-9[ ]]{12}[0-9[ ]]{16}\\p{javaWhitespace}{121}";


    // Record 0: header
    public boolean validateRecord0(String record) {

        if (record.matches(REC0_REGEX))
            return true;
        return false;
    }


    // Record 1
    public boolean validateRecord1(String record) {

        if (record.matches(REC1_REGEX))
            return true;
        return false;

    }


    // Record 2: detail line

    public boolean validateRecord2(String record) {

        if (record.matches(REC2_REGEX))
            return true;
        return false;

    }

    // Record 3: summary line

    public boolean validateRecord3(String record) {

        if (record.matches(REC3_REGEX))
            return true;
        return false;

    }

    /**
     * Accepts any input, including null.
     */
    public boolean validateRecord4(String record) {
        return true;
    }

    public boolean validateRecord5(String record) {
       return true;
    }

    /**
     * Returns null when end is past the line's length; a begin below 0 or above end makes
     * substring throw.
     */
    public String getValueFromLine(int begin, int end, String line){

        // Because end is exclusive, an end equal to the length is allowed: on a 150-character
        // line, (140, 150) returns the last 10 characters.
        if (line.length() >= end) {
            return  line.substring(begin,end);

        }else{
            return null;
        }

    }

    public boolean validateLineLength(String record){

        if (record.length() == 150 ){
            return true;
        }
        return false;

    }

}
