/*
 * Checks a D2DataModel through the Spring Validator contract and records every problem in the
 * given Errors instead of stopping. Only null content ends validation early. The header fields are
 * checked first. Then each type-2 and type-4 line is checked for its identifier, for duplicates,
 * for the checksum when its flag is "1" and for count/amount consistency, and evaluateDetailLine
 * adds the required-cell checks. Missing r3 and r5 totals are written back to the model as zero,
 * so validate changes its input as well as checking it.
 */
package gr.lannoza.kvs.offline.d2.validation;

import gr.lannoza.infrastructure.util.GreekVatNumberUtils;
import gr.lannoza.kvs.commons.KvsHelperUtilities;
import gr.lannoza.kvs.offline.d2.model.D2DataModel;
import gr.lannoza.kvs.offline.d2.model.D2LineType2;
import gr.lannoza.kvs.offline.d2.model.D2LineType4;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.validation.Errors;
import org.springframework.validation.Validator;

/**
 * This class validates form content
 */
public class KvsD2Ver2006DocumentValidator implements Validator {

    protected static final Log LOGGER = LogFactory.getLog(KvsD2Ver2006DocumentValidator.class);

    public KvsD2Ver2006DocumentValidator() {
        super();
    }

    /**
     * Validates <code>Object</code>.
     *
     * @param o   the object to validate
     * @param errors an <code>Errors</code> object collecting the validation errors
     */
    public void validate(Object o, Errors errors) {

        // check the mandatory fields
        D2DataModel content = (D2DataModel) o;
        // Keys already seen among type-2 lines, built by afmAlreadyExists as identifier + "_" +
        // the line's raw r2F6 value.
        Map r2Afm = new HashMap();
        // A separate key set for type-4 lines, so the same identifier may appear once in each list
        // without a duplicate error.
        Map r4Afm = new HashMap();
        // Set to false when the header r1F6 is blank; only the type-4 same-identifier check reads
        // it.
        boolean hasAfm = true;

        // Rejected and returned at once, because every later step dereferences content.
        if (null == content) {
            errors.reject("content", "Missing content");
            return;
        }

        // A present year must lie from 2006 through the current year inclusive; for example, in
        // 2024 the values 2006 to 2024 pass and 2025 is rejected.
        if (null == content.getR1F2() || "".equals(content.getR1F2()))
            errors.rejectValue("r1F2", "kvs_required_field", new Object[]{"Έτος που αφορούν στοιχεία"}, "Required field is missing.");
        else {
            // The current year comes from KvsHelperUtilities.todaysDate() and is read on every
            // call, so the upper bound moves with the clock.
            final int year = KvsHelperUtilities.todaysDate().get(Calendar.YEAR);
            if ((content.getR1F2().intValue() < 2006) || (content.getR1F2().intValue() > (year)))
               errors.rejectValue("r1F2", "kvs_offline_invalid_year", new Object[]{"Έτος που αφορούν στοιχεία"}, "Required field is missing.");

        }

        // These header checks do not trim, so a value made only of spaces passes; r1F6 below is
        // trimmed before its check.
        if (null == content.getR1F3() || "".equals(content.getR1F3()))
            errors.rejectValue("r1F3", "kvs_required_field", new String[]{"ΔΟΥ"}, "R1F3 is a required field");

        if (null == content.getR1F5() || "".equals(content.getR1F5()))
            errors.rejectValue("r1F5", "kvs_required_field", new String[]{"Επωνυμία"}, "R1F5 is a required field");

        if (null == content.getR1F15() || "".equals(content.getR1F15()))
            errors.rejectValue("r1F15", "kvs_required_field", new String[]{"Είδος Εγκατάστασης"}, "R1F15 is a required field");

        // A blank r1F6 gets a field error, while a failed checksum is recorded as a global error
        // not bound to r1F6.
        if (null == content.getR1F6() || "".equals(content.getR1F6().trim())) {
            errors.rejectValue("r1F6", "kvs_required_field", new String[]{"ΑΦΜ"}, "R1F6 is a required field");
            hasAfm = false;
        } else {
            if (!GreekVatNumberUtils.checkDigits(content.getR1F6()))
                errors.reject("kvs_invalid_afm", "Invalid AFM Validation");
        }

        // check detail lines - Type 2
        String afmF = content.getR1F6();
        // The 20-digit context only applies when the zero starting values are built; the later add
        // calls pass no context.
        MathContext mc = new MathContext(20);
        Long sumr2f11 = new Long(0);
        BigDecimal sumr2f12 = new BigDecimal(0, mc);
        Long sumr4f11 = new Long(0);
        BigDecimal sumr4f12 = new BigDecimal(0, mc);
        boolean hasRec2 = false; //linetype 2
        boolean hasRec4 = false; //linetype 4

        if (content.getLineType2() != null) {
            // hasRec2 becomes true for any element, empty rows included, so a list with at least
            // one entry meets the final at-least-one-line rule.
            for (int i = 0; i < content.getLineType2().size(); i++) {
                hasRec2 = true;
                D2LineType2 line = content.getLineType2().get(i);
                // A blank flag defaults to "0", so the checksum check below runs only when the
                // flag is exactly "1".
                String r2f6 = "0";
                // afmF is reset for each line, so the checksum check sees only this line's
                // identifier and never one left from an earlier line.
                afmF = "";

                if (null != line.getR2F6() && !"".equals(line.getR2F6().trim()))
                    r2f6 = line.getR2F6();

                if (null != line.getR2F3() && !"".equals(line.getR2F3().trim())) {
                    afmF = line.getR2F3();


                    // A customer identifier equal to the header's r1F6 is rejected; row numbers in
                    // messages are 1-based (i + 1).
                    if (line.getR2F3().equals(content.getR1F6())) {
                        errors.reject("kvs_same_afm_line_online2", new String[]{String.valueOf(i + 1), "ΑΦΜ Πελάτη"}, "AFM matching violation");
                    }

                    // The key uses the raw r2F6, not the defaulted flag, so ("123","1") and
                    // ("123","0") are distinct; a second ("123","1") line at row 2 is reported as
                    // a duplicate.
                    if (afmAlreadyExists(r2Afm, afmF, line.getR2F6())) {
                        errors.reject("kvs_duplicate_afm_line_online2", new String[]{String.valueOf(i + 1)}, "Invalid AFM Validation");
                    }
                }

                if (r2f6.equals("1") && !GreekVatNumberUtils.checkDigits(afmF)) {
                    errors.reject("kvs_invalid_afm_line_online2", new String[]{String.valueOf(i + 1)}, "Invalid AFM Validation");
                }

                // Missing values count as zero, so a count of 1 with no amount is caught by the
                // check below.
                BigDecimal r2f12 = (line.getR2F12() == null) ? BigDecimal.ZERO : line.getR2F12();
                Integer r2f11 = (line.getR2F11() == null) ? 0 : line.getR2F11().intValue();


                // BigDecimal.compareTo ignores scale, so an amount of 0.00 also counts as zero
                // here.
                if (null != r2f12 && null != r2f11 && r2f11.compareTo(new Integer("1")) == 0 && r2f12.compareTo(BigDecimal.ZERO) == 0) {
                    errors.reject("kvs_invalid_table_value_online2", new String[]{String.valueOf(i + 1), "Αριθμός φορολογικών στοιχείων"}, "Invalid Value field r2F11");
                }

                sumr2f11 += r2f11;
                sumr2f12 = sumr2f12.add(r2f12);

                // check mandatory cells
                evaluateDetailLine(content, errors, i, "Πελάτες", 2);
            }
        }

        // default missing customer totals (r3) to zero
        BigDecimal r3f3d = (content.getR3F3() == null) ? BigDecimal.ZERO : content.getR3F3();
        BigDecimal r3f5d = (content.getR3F5() == null) ? BigDecimal.ZERO : content.getR3F5();
        Long r3f6d = (content.getR3F6() == null) ? 0L : content.getR3F6().longValue();
        BigDecimal r3f7d = (content.getR3F7() == null) ? BigDecimal.ZERO : content.getR3F7();


        // Writes the defaults back, so after validate these four r3 getters on the model return
        // non-null values.
        content.setR3F3(r3f3d);
        content.setR3F5(r3f5d);
        content.setR3F6(r3f6d);
        content.setR3F7(r3f7d);

        // check detail lines - type 4

        if (content.getLineType4() != null) {
            // Same checks as the type-2 loop, except that the same-identifier check below also
            // needs hasAfm.
            for (int i = 0; i < content.getLineType4().size(); i++) {
                hasRec4 = true;
                D2LineType4 line = content.getLineType4().get(i);
                String r4f6 = "0";
                afmF = "";

                if (null != line.getR4F6() && !"".equals(line.getR4F6().trim())) {
                    r4f6 = line.getR4F6();
                }

                if (null != line.getR4F3() && !"".equals(line.getR4F3().trim())) {
                    afmF = line.getR4F3();
                    // When the header identifier is blank, this comparison is skipped.
                    if (hasAfm && line.getR4F3().equals(content.getR1F6())) {
                        errors.reject("kvs_same_afm_line_online4", new String[]{String.valueOf(i + 1), "ΑΦΜ Πελάτη"}, "AFM matching violation");
                    }

                    // The duplicate key again combines the identifier with the raw r4F6, and a
                    // null flag becomes the text "null" in the key.
                    if (afmAlreadyExists(r4Afm, line.getR4F3(), line.getR4F6())) {
                        errors.reject("kvs_duplicate_afm_line_online4", new String[]{String.valueOf(i + 1)}, "Invalid AFM Validation");
                    }
                }

                if (r4f6.equals("1") && !GreekVatNumberUtils.checkDigits(afmF)) {
                    errors.reject("kvs_invalid_afm_line_online4", new String[]{String.valueOf(i + 1)}, "Invalid AFM Validation");
                }


                // Null amount and count are treated as zero, as in the type-2 loop.
                BigDecimal r4f12 = (line.getR4F12() == null) ? BigDecimal.ZERO : line.getR4F12();
                Integer r4f11 = (line.getR4F11() == null) ? 0 : line.getR4F11().intValue();


                if (null != r4f12 && null != r4f11 && r4f11.compareTo(new Integer("1")) == 0 && r4f12.compareTo(BigDecimal.ZERO) == 0) {
                    errors.reject("kvs_invalid_table_value_online4", new String[]{String.valueOf(i + 1), "Αριθμός φορολογικών στοιχείων"}, "Invalid Value field r4F11");
                }

                sumr4f11 += r4f11;
                sumr4f12 = sumr4f12.add(r4f12);


                // check mandatory cells
                evaluateDetailLine(content, errors, i, "Προμηθευτές", 4);
            }
        }


        // default missing r5 totals to zero
        BigDecimal r5f3d = (content.getR5F3() == null) ? BigDecimal.ZERO : content.getR5F3();
        // The r5 totals default to zero in the same way and are stored back on the model below.
        Long r5f4d = (content.getR5F4() == null) ? 0L : content.getR5F4().longValue();
        BigDecimal r5f5d = (content.getR5F5() == null) ? BigDecimal.ZERO : content.getR5F5();


        // summarize
        sumr4f12 = sumr4f12.add(r5f3d);

        content.setR5F3(r5f3d);
        content.setR5F4(r5f4d);
        content.setR5F5(r5f5d);


        // Both flags are set only inside loop bodies, so null lists and empty lists are both
        // rejected here.
        if (!hasRec2 && !hasRec4) {
            errors.reject("kvs_line2_or_line4_required_online", "kvs_line2_or_line4_required_online");
        }

    }

    // recType = 2 OR recType = 4
    private void evaluateDetailLine(D2DataModel content, Errors errors, int row, String title, int recType) {


        // The line is fetched again by index, so row must be a valid index in the list for
        // recType; both callers pass their own loop index.
        if (recType == 2) {
            D2LineType2 line = content.getLineType2().get(row);
            // check empty row
            if (!line.isEmptyRow()) {
                isNull(line.getR2F3(), "[ΑΦΜ]", errors, row + 1, title);
                isNull(line.getR2F4(), "[Επωνυμία]", errors, row + 1, title);
                isNullAmount(line.getR2F11(), "[Αριθμός φορολογικών στοιχείων]", errors, row + 1, title);
            }

            Integer r2f11 = (line.getR2F11() == null) ? 0 : line.getR2F11().intValue();
            BigDecimal r2f12 = (line.getR2F12() == null) ? BigDecimal.ZERO : line.getR2F12();

            // A zero amount is rejected when the count is 0 or 1; for example, count 3 with amount
            // 0 passes, while count 1 with amount 0 gets this error and also the one raised in
            // validate.
            if (r2f12.signum() == 0 && r2f11 <= 1) {
                errors.reject("kvs_zerovalue_preconditions", new String[]{title, String.valueOf(row + 1), "[Καθαρή Αξία συναλλαγών]"}, "Cannot be null.");
            }

        }

        if (recType == 4) {
            D2LineType4 line = content.getLineType4().get(row);
            // check empty row
            if (!line.isEmptyRow()) {
                isNull(line.getR4F3(), "[ΑΦΜ]", errors, row + 1, title);
                isNull(line.getR4F4(), "[Επωνυμία]", errors, row + 1, title);

                isNullAmount(line.getR4F11(), "[Αριθμός φορολογικών στοιχείων]", errors, row + 1, title);
            }

            Integer r4f11 = (line.getR4F11() == null) ? 0 : line.getR4F11().intValue();
            BigDecimal r4f12 = (line.getR4F12() == null) ? BigDecimal.ZERO : line.getR4F12();

            if (r4f12.signum() == 0 && r4f11 <= 1) {
                errors.reject("kvs_zerovalue_preconditions", new String[]{title, String.valueOf(row + 1), "[Καθαρή Αξία συναλλαγών]"}, "Cannot be null.");
            }

        }
    }


    /**
     * Only null or exactly "" count as missing, with no trimming; i is already the 1-based row
     * number. It returns true when an error was recorded.
     */
    private boolean isNull(String val, String fieldName, Errors errors, int i, String title) {
        if (null == val || "".equals(val)) {
            errors.reject("kvs_required_line_version2", new String[]{title, String.valueOf(i), fieldName}, "Cannot be null.");
            return true;
        }
        return false;
    }


    /**
     * Zero is compared with compareTo, so 0 and 0.00 both count as missing.
     */
    private boolean isNullAmount(BigDecimal val, String fieldName, Errors errors, int i, String title) {
        if (null == val || (BigDecimal.ZERO).compareTo(val) == 0) {
            errors.reject("kvs_required_line_version2", new String[]{title, String.valueOf(i), fieldName}, "Cannot be null.");
            return true;
        }
        return false;
    }

    /**
     * For integer counts, null or zero counts as missing and is rejected with the same message
     * code as the other overloads.
     */
    private boolean isNullAmount(Integer val, String fieldName, Errors errors, int i, String title) {
        if (null == val || 0 == val.intValue()) {
            errors.reject("kvs_required_line_version2", new String[]{title, String.valueOf(i), fieldName}, "Cannot be null.");
            return true;
        }
        return false;
    }

    /**
     * Checks and then records: the first call with a key stores it and returns false, and each
     * later call with the same key returns true.
     */
    private boolean afmAlreadyExists(Map listToCheck, String afm, String ypoxreos) {
        if (listToCheck.containsKey(afm + "_" + ypoxreos))
            return true;
        else {
            listToCheck.put(afm + "_" + ypoxreos, afm);
            return false;
        }
    }

    /**
     * This Validator validates just {@link D2DataModel} instances
     */
    public boolean supports(Class clazz) {
        // Only the exact D2DataModel class is accepted; subclasses return false.
        return D2DataModel.class.equals(clazz);
    }
}
