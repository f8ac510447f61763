package gr.lannoza.kvs.commons;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeConstants;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Commonly used text utilities, like adding leading zeroes or spaces to a
 * string and other.
 * 
 * 
 */
public class KvsTextUtils {

    public static final Locale GREEK_LOCALE = new Locale("el", "GR");
    /**
     * Not final, and it also matches the empty string, so callers must check emptiness separately.
     */
    public static String NUMERIC_REGEX = "[0-9]*";
    /**
     * Three upper-case Greek letters (U+0388 to U+03A9) then eight ASCII digits. FTM_REGEX_1 is
     * the same pattern, and FTM_REGEX_2 takes two letters.
     */
    public static final String EAFDSS_REGEX = "[\u0388-\u03a9]{3}\\d{8}";
    public static final String FTM_REGEX_1 = "[\u0388-\u03a9]{3}\\d{8}";
    public static final String FTM_REGEX_2 = "[\u0388-\u03a9]{2}\\d{8}";
    public static final String GREEK_UCASE_REGEX = "[\u0388-\u03a9 0123456789]*";
    // static final greek strings
    public static final String GREEK_E = "\u0395";
    public static final String ENGLISH_E = "E";

    /**
     * returns empty string of given length.
     */
    public static String spaces(int number) {
        // A zero or negative count yields "".
        String res = "";
        for (int i = 0; i < number; i++) {
            res += " ";
        }
        return res;
    }

    /**
     * returns encoded branch cose. If the branch code is 'e', we return Greek
     * Ε...
     */
    public static String verifyBranch(String branch) {
        // A null branch throws NullPointerException. Only "e" or "E" is replaced with Greek
        // capital epsilon.
        if (branch.toUpperCase().equals("E")) {
            return GREEK_E;
        } else {
            return branch;
        }

    }

    /**
     * returns string of zeros of given length
     */
    public static String zeros(int number) {
        String res = "";
        for (int i = 0; i < number; i++) {
            res += "0";
        }
        return res;
    }

    /**
     * Appends and returns the given String with valid number of spaces.
     * Truncates given string if needed. (ascii strings)
     */
    public static String appendSpaces(String org, int xml_length) {

        if (null == org) {
            org = "";
        }
        // Pads or truncates to exactly xml_length: ("AB", 4) gives "AB  " and ("ABCDE", 3) gives
        // "ABC".
        String res = org + spaces(xml_length - org.length());
        if (res.length() > xml_length) {
            res = res.substring(0, xml_length);
        }
        return res;
    }

    /**
     * Returns given integer as String of given length, prepending zeros If the
     * String length is bigger than given length, we throw
     * IllegalArgumentException.
     */
    public static String prependZero(String org, int xml_length) {
        if (null == org) {
            org = "";
        }
        // Numbers are never truncated: ("42", 5) gives "00042", while a longer input throws.
        if (org.length() > xml_length) {
            throw new IllegalArgumentException("The original string '" + org + "' has length larger than " + xml_length + " and it cannot be truncated because it is a number.");

        }

        String res = zeros(xml_length - org.length()) + org;

        return res;
    }

    /**
     * Transforms given number to String, and return it.If the String length is
     * bigger than given length, we throw IllegalArgumentException.
     */
    public static String prependZero(Number org, int xml_length) {
        String orgString = "";
        if (null != org) {
            // BigDecimal is scaled by 100 and the fraction dropped, so 12.5 with length 6 gives
            // "001250". Other Number types are not scaled, and null gives all zeros.
            if (org instanceof BigDecimal) {
                org = ((BigDecimal) org).multiply(new BigDecimal(100));
            }
            NumberFormat nf = NumberFormat.getInstance(GREEK_LOCALE);
            nf.setMaximumFractionDigits(0);
            nf.setMinimumFractionDigits(0);
            nf.setGroupingUsed(false);
            orgString = nf.format(org);

        }
        String res = prependZero(orgString, xml_length);

        return res;
    }

    /**
     * Safe for numbers to null or empty. Returns the trimmed string if it is
     * non-empty and numeric; otherwise returns 0.
     */
    public static String getNumberSafeString(String str) {
        if (null != str) {
            str = str.trim();
            // " 12 " gives "12"; "1a", blank or null gives "0".
            if (!"".equals(str) && str.matches(NUMERIC_REGEX)) {
                return str;
            }
        }
        return "0";
    }

    /**
     * Method to see that word consists only by greek UPPERCASE letters and
     * numbers and spaces
     */
    public static boolean verifyIsGreekUCase(String str) {
        // Upper-cased with the default locale, and null throws NullPointerException. Spaces and
        // ASCII digits are allowed, and the empty string passes.
        str = str.toUpperCase();
        if (str.matches(GREEK_UCASE_REGEX)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Method for difference computing between given date and the todays date
     */
    public static int getDaysBefore(Date date) throws DatatypeConfigurationException {
        XMLGregorianCalendar dateArg = getDateAsGregorianCalendar(date);
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(new Date());
        XMLGregorianCalendar todaysDate = DatatypeFactory.newInstance().newXMLGregorianCalendar(gc);
        // The argument keeps its date but takes the current time, and today is moved to 23:59:59.
        // Both are then divided into whole days since the epoch: today gives 0 and yesterday gives
        // 1.
        dateArg.setTime(gc.get(Calendar.HOUR_OF_DAY), gc.get(Calendar.MINUTE), gc.get(Calendar.SECOND));
        todaysDate.setHour(23); //Set to the end of the day
        todaysDate.setMinute(59);
        todaysDate.setSecond(59);
        // Both are counted in days of their local date, whatever the zone's offset from UTC.
        dateArg.setTimezone(0);
        todaysDate.setTimezone(0);
        long daysToday = todaysDate.toGregorianCalendar().getTime().getTime() / (1000 * 60 * 60 * 24);
        long daysOther = dateArg.toGregorianCalendar().getTime().getTime() / (1000 * 60 * 60 * 24);
        return (int) daysToday - (int) daysOther;
    }

    /**
     * Method for comparing given date with todays date
     */
    public static boolean isDateBeforeOrEqualToTodaysDate(Date date)
            throws DatatypeConfigurationException {
        XMLGregorianCalendar dateArg = getDateAsGregorianCalendar(date);
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(new Date());
        XMLGregorianCalendar todaysDate = DatatypeFactory.newInstance().newXMLGregorianCalendar(gc);
        dateArg.setTime(gc.get(Calendar.HOUR_OF_DAY), gc.get(Calendar.MINUTE), gc.get(Calendar.SECOND));
        // With today set to 23:59:59, any time today compares as less or equal, so today and past
        // dates give true and future dates give false.
        todaysDate.setTime(23, 59, 59);  //Set to the end of the day
        final int compareVal = dateArg.compare(todaysDate);
        if(compareVal == DatatypeConstants.EQUAL || compareVal == DatatypeConstants.LESSER) {
        	return true;
        }

        return false;
    }

    /**
     * Method for converting date to gregorian calendar
     */
    private static XMLGregorianCalendar getDateAsGregorianCalendar(Date date)
            throws DatatypeConfigurationException {
        // date must not be null, or setTime throws NullPointerException.
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(date);
        XMLGregorianCalendar dateArg =
                DatatypeFactory.newInstance().newXMLGregorianCalendar(gc);
        return dateArg;
    }
}
