package gr.lannoza.kvs.offline.d8.controller.fileaccess;

import gr.lannoza.infrastructure.kvs.io.AbstractKvsFileValidator;

public class D8FileValidator extends AbstractKvsFileValidator {

    /**
     * HDR plus two 9-character fields, 21 in all. matches() requires the whole line to fit.
     */
    private String REC0_REGEX = "HDR.{9}.{9}";
    /**
     * TRB, then 25- and 75-character fields, a '+' or '-' sign, and a 15-character amount, 119 in
     * all.
     */
    private String REC1_REGEX = "TRB.{25}.{75}[+-].{15}";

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

    /**
     * readFile accepts only HDR and TRB lines, so these checks accept anything.
     */
    @Override
    public boolean validateRecord2(String record) {
        return true;
    }

    @Override
    public boolean validateRecord3(String record) {
        return true;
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
        // Returns null when end is past the line's length; a field ending exactly at the last
        // character is returned.
        if (line.length() >= end) {
            return line.substring(begin, end);
        } else {
            return null;
        }
    }
    /**
     * HDR lines must be 21 characters long and TRB lines 119; other lines
     * are not checked here.
     */
    @Override
    public boolean validateLineLength(String record) {
        if ((record.startsWith("HDR")) && (record.length() != 21)) {
            return false;
        }
        if ((record.startsWith("TRB")) && (record.length() != 119)) {
            return false;
        }
        return true;
    }
}
