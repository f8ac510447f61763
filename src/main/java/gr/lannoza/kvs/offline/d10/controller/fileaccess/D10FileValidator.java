/*
 * Holds the regular-expression patterns and the 180-character length rule that D10FileUtility uses
 * to accept each line of a D10 file, and answers true for record types 3 to 5 without checking
 * them.
 */
package gr.lannoza.kvs.offline.d10.controller.fileaccess;

import gr.lannoza.infrastructure.kvs.io.AbstractKvsFileValidator;

public class D10FileValidator extends AbstractKvsFileValidator {
          
    private String REC0_REGEX = "0ATH     \\d{8}\\p{javaWhitespace}{163}";
    /**
     * The slot widths mirror the writer's type-1 layout. The last two number slots accept digits
     * or spaces, and the line must end in 23 whitespace characters.
     */
    private String REC1_REGEX = "1\\d{4}.{9}.{18}.{16}.{10}.{16}.{3}.{5}.{10}.{10}.{34}[0-9[ ]]{5}[0-9[ ]]{16}\\p{javaWhitespace}{23}";
    private String REC2_REGEX = "2[0-9[ ]]{5}.{4}[0-9[ ]]{5}.{60}.{10}\\d{1}\\d{1}\\d{1}.{8}.{1}.{11}\\p{javaWhitespace}{72}";

    @Override
    public boolean validateLineLength(String record) {
        if (record.length() == 180) {
            return true;
        }
        return false;
    }

    @Override
    public boolean validateRecord0(String record) {
        return record.matches(REC0_REGEX);
    }

    @Override
    public boolean validateRecord1(String record) {
        return record.matches(REC1_REGEX); 
    }

    @Override
    public boolean validateRecord2(String record) {
         return record.matches(REC2_REGEX); 
    }

    /**
     * Record types 3 to 5 pass unchecked.
     */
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
 
}
