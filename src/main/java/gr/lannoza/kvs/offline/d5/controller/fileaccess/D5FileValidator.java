/*
 * Checks lines of the D5 file for D5FileUtility.readFile. Records of types 0 to 3 must match their
 * regular expression in full, validateLineLength accepts only lines of exactly 150 characters, and
 * types 4 and 5 always pass. Encoding detection is left to the parent class.
 */
package gr.lannoza.kvs.offline.d5.controller.fileaccess;

import gr.lannoza.infrastructure.kvs.io.AbstractKvsFileValidator;

public class D5FileValidator extends AbstractKvsFileValidator {

    /**
     * 4 + 5 + 8 + 133 = 150 characters: the literal, five blanks, an eight-digit date and padding.
     */
    private String REC0_REGEX =
            "0PEN" + "\\p{javaWhitespace}{5}"
            + "\\d{8}" + "\\p{javaWhitespace}{133}";
    /**
     * Only the two four-digit numeric fields are constrained; the other fields accept any
     * characters of their width, 150 in total.
     */
    private String REC1_REGEX =
            "1" + "\\d{4}"
            + "\\d{4}" + ".{6}"
            + ".{18}" + ".{9}"
            + ".{16}" + ".{10}"
            + ".{16}" + ".{3}"
            + ".{5}" + ".{10}"
            + ".{10}" + ".{34}"
            + ".{4}";
    private String REC2_REGEX =
            "2" + "[0-9[ ]]{5}" // r02f02
            + ".{9}" // r02f03
            + ".{27}" // r02f04
            + ".{15}" // r02f05
            + ".{11}" // r02f06
            + ".{16}" // r02f07
            + ".{3}" // r02f08
            + ".{5}" // r02f09
            + "[0-9[ ]]{7}" // r02f10
            + "\\p{javaWhitespace}{51}";
    /**
     * 1 + 34 + 16 + 99 = 150; the total sits in the 16-character digit-or-space field.
     */
    private String REC3_REGEX =
            "3" + "\\p{javaWhitespace}{34}"
            + "[0-9[ ]]{16}" +"\\p{javaWhitespace}{99}";

    @Override
    public boolean validateRecord0(String record) {
        // String.matches requires the whole line to match, so trailing or missing characters fail.
        if (record.matches(REC0_REGEX)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean validateRecord1(String record) {
        if (record.matches(REC1_REGEX)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean validateRecord2(String record) {
        if (record.matches(REC2_REGEX)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean validateRecord3(String record) {
        if (record.matches(REC3_REGEX)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean validateRecord4(String record) {
        return true;
    }

    @Override
    public boolean validateRecord5(String record) {
        return true;
    }

    @Override
    public String getValueFromLine(int begin, int end, String line) {
        // Returns null when end is past the line's length.
        if (line.length() >= end) {
            return line.substring(begin, end);
        }
        return null;
    }
    
    @Override
    public boolean validateLineLength(String record) {
        // readLine has already removed the CRLF, so 150 counts only the record characters.
        if (record.length() == 150) {
            return true;
        }
        return false;
    }
}
