package gr.lannoza.kvs.commons;

import gr.lannoza.infrastructure.model.UbiNumericDocument;
import gr.lannoza.infrastructure.model.UbiStringDocument;

import java.math.BigDecimal;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JTextField;

/**
 * Several static methods that act as shortcuts at various places thought the
 * KVS application
 * 
 * 
 */
public class KvsHelperUtilities {

    /**
     * STRING and NUMERIC select the field document type. BIGDECIMAL and INTEGER reuse the values 1
     * and 2 for the format methods, so the two sets must not be mixed.
     */
    public static final int STRING = 1;
    public static final int NUMERIC = 2;
    //data types
    public static final int BIGDECIMAL = 1;
    public static final int INTEGER = 2;

    public static JTextField fieldFactory(int maxLen, int decimalPlaces, boolean notAllowZero, int fieldType) {
        JTextField txtField = new JTextField();

        // Any fieldType other than STRING gets a numeric document.
        if (fieldType == STRING) {
            txtField.setDocument(new UbiStringDocument(maxLen));
        } else {
            txtField.setDocument(new UbiNumericDocument(maxLen, decimalPlaces, notAllowZero));
        }

        return txtField;
    }

    /**
     * Shortcut function.
     *Return: BIGDECIMAL=formated number for store.
     * INTEGER=formated integer for store.
     */
    public static Object formatToNumber(Object number, int numberType) {
        // "12,5" becomes BigDecimal 12.5. Unparsable text throws NumberFormatException, and an
        // unknown type returns null.
        if (null == number)
            return null;
        if (numberType == BIGDECIMAL) {
            String num = number.toString();
            num = num.replaceAll("[,]", ".");
            return new BigDecimal(num);
        } else if (numberType == INTEGER) {
            return new Integer(number.toString());
        }

        return null;
    }

    /**
     * Shortcut function. Return: BIGDECIMAL=formated number for store.
     * INTEGER=formated integer for store.
     */
    public static Object formatToString(Object number, int numberType) {
        // A null number throws NullPointerException here. For INTEGER an Integer is returned, not
        // a String.
        if (numberType == BIGDECIMAL) {
            String num = number.toString();
            num = num.replaceAll("[.]", ",");
            return num;
        } else if (numberType == INTEGER) {
            return new Integer(number.toString());
        }

        return null;
    }

    /**
     * Shortcut function. Tests an object for null value. If it is null
     * it returns null; otherwise, it returns the objects string
     * representation.
     */
    public static String getSafeValue(Object val) {
        if (val == null) {
            return null;
        }
        return val.toString();
    }

    /**
     * Shortcut function. Returns today's date as a GregorianCalendar.
     */
    public static GregorianCalendar todaysDate() {
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(new Date());
        return gc;
    }
}
