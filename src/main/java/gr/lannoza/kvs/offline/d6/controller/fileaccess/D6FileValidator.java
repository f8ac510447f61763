/*
 * Checks D6 records against one fixed-width regular expression each for types 0 to 3.
 * String.matches must cover the whole line, so each pattern's widths add up to exactly 150
 * characters.
 */
package gr.lannoza.kvs.offline.d6.controller.fileaccess;

import gr.lannoza.infrastructure.kvs.io.AbstractKvsFileValidator;

public class D6FileValidator extends AbstractKvsFileValidator {

    /**
     * \p{javaWhitespace} accepts any Java whitespace, tabs included, not only spaces.
     */
    private String REC0_REGEX = "0BS01\\p{javaWhitespace}{4}\\d{8}\\p{javaWhitespace}{133}";
    private String REC1_REGEX = "1\\d{4}\\d{4}.{6}.{18}.{9}.{16}.{10}.{16}.{3}.{5}.{10}.{10}.{38}";
    /**
     * [0-9[ ]] is a union class matching a digit or a space, so numeric fields may be
     * space-padded.
     */
    private String REC2_REGEX = "2[0-9[ ]]{5}.{9}.{4}.{30}.{10}.{16}.{3}.{5}[0-9[ ]]{16}\\p{javaWhitespace}{51}";
    private String REC3_REGEX = "3[0-9[ ]]{16}[0-9[ ]]{16}\\p{javaWhitespace}{117}";

    @Override
    public boolean validateRecord0(String record) {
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

    /**
     * Types 4 and 5 are accepted unconditionally, and D6FileUtility.readFile does not call either
     * check.
     */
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
        // Returns null instead of throwing when the line ends before end: a 150-character line
        // with end 151 gives null.
        if (line.length() >= end) {
            return line.substring(begin, end);
        }
        return null;
    }

    @Override
    public boolean validateLineLength(String record) {
        if (record.length() == 150) {
            return true;
        }

        return false;
    }
}
