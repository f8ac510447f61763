/*
 * Accepts or rejects single lines of the fixed-width format. validateLineLength requires exactly
 * 150 characters, and each validateRecord method matches the whole line against one regular
 * expression per record type, 0 to 5, whose field widths each sum to 150. readFile checks the
 * length first, then the pattern for the line's type.
 */
package gr.lannoza.kvs.offline.d3.controller.fileaccess;

import gr.lannoza.infrastructure.kvs.io.AbstractKvsFileValidator;

public class D3FileValidator extends AbstractKvsFileValidator {

    private String REC0_REGEX = "0DA01\\p{javaWhitespace}{4}\\d{8}\\p{javaWhitespace}{133}";
    private String REC1_REGEX = "1\\d{4}\\d{4}.{6}.{18}.{9}.{16}.{10}.{16}.{3}.{5}.{10}.{10}.{38}";
    private String REC2_REGEX = "2.{9}.{30}.{20}.{10}.{16}.{3}.{5}\\d{4}.{9}.{20}\\p{javaWhitespace}{23}";
    private String REC3_REGEX = "3.{9}.{9}[01].{30}.{20}.{10}.{16}.{3}.{5}.{8}.{38}";
    /**
     * [0-9[ ]] is a class union meaning a digit or a space, so blank or space-padded numbers pass.
     * \p{javaWhitespace} is any character Character.isWhitespace accepts, not only a space.
     */
    private String REC4_REGEX = "4.{9}[0-9[ ]]{10}\\p{javaWhitespace}{130}";
    private String REC5_REGEX = "5[0-9[ ]]{12}[0-9[ ]]{16}\\p{javaWhitespace}{121}";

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
    public boolean validateRecord5(String record) {

        if (record.matches(REC5_REGEX)) {
            return true;
        }

        return false;
    }

    @Override
    public String getValueFromLine(int begin, int end, String line) {
        // Returns null instead of throwing when the line is shorter than end; for example (0, 10)
        // on a 5-character line gives null.
        if (line.length() >= end) {
            return line.substring(begin, end);
        } else {
            return null;
        }
    }

    @Override
    public boolean validateLineLength(String record) {
        if (record.length() == 150) {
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
        if (record.matches(REC4_REGEX)) {
            return true;
        }

        return false;
    }
}
