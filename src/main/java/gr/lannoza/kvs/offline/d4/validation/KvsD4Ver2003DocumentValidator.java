/*
 * Spring Validator for a D4DataModel. It records problems in Errors instead of stopping at the
 * first one, except when the content is null. It checks the record 1 year, tax office, name and
 * VAT number. It then walks the type 2 lines, checking each VAT number against the declarant's and
 * against earlier lines, checking required fields and checking tax office codes. Finally it writes
 * zero defaults into the record 3 fields and requires at least one type 2 line. Line numbers in
 * messages start at 1.
 */
package gr.lannoza.kvs.offline.d4.validation;

import gr.lannoza.infrastructure.util.GreekVatNumberUtils;
import gr.lannoza.kvs.commons.DoyList;
import gr.lannoza.kvs.commons.KvsHelperUtilities;
import gr.lannoza.kvs.offline.d4.model.D4DataModel;
import gr.lannoza.kvs.offline.d4.model.D4LineType2;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.validation.Errors;
import org.springframework.validation.Validator;

public class KvsD4Ver2003DocumentValidator implements Validator {

    protected static final Log LOGGER = LogFactory.getLog(KvsD4Ver2003DocumentValidator.class);

    public void validate(Object object, Errors errors) {

        // Casting null succeeds, so the null check below still runs. Any other type throws
        // ClassCastException.
        D4DataModel content = (D4DataModel) object;
        // Remembers each VAT number already seen among the type 2 lines, for duplicate detection.
        Map r2Afm = new HashMap();

        if (null == content) {
            errors.reject("content", "Missing content");
            return;
        }

//1. r1f2  ΕΤΟΣ ΠΟΥ ΑΦΟΡΟΥΝ (από 2006 έως το τρέχον έτος)

        if (null == content.getR1F2() || "".equals(content.getR1F2())) {
            errors.rejectValue("r1F2", "kvs_required_field", new Object[]{"Έτος που αφορούν στοιχεία"}, "Required field is missing.");
        } else {
            // The upper bound comes from KvsHelperUtilities.todaysDate: in year Y, 2006 through Y
            // pass and 2005 fails.
            int year = KvsHelperUtilities.todaysDate().get(Calendar.YEAR);
            if ((content.getR1F2() < 2006 || content.getR1F2() > year)) {
                errors.rejectValue("r1F2", "kvs_offline_invalid_year", new Object[]{"Έτος που αφορούν στοιχεία"}, "Required field is missing.");
            }
        }


//2. r1f3  ΔΟΥ

        if (null == content.getR1F3() || "".equals(content.getR1F3())) {
            // A null value is the only case that reaches this.
            errors.rejectValue("r1F3", "kvs_required_field", new String[]{"ΔΟΥ"}, "R1F3 is a required field");
        }

//3. R1F5 ΕΠΩΝΥΜΙΑ

        if (null == content.getR1F5() || "".equals(content.getR1F5())) {
            errors.rejectValue("r1F5", "kvs_required_field", new String[]{"Επωνυμία"}, "R1F5 is a required field");
        }

//4. R1F6 ΑΦΜ

        if (null == content.getR1F6() || "".equals(content.getR1F6().trim())) {
            errors.rejectValue("r1F6", "kvs_required_field", new String[]{"ΑΦΜ"}, "R1F6 is a required field");
        } else if (!GreekVatNumberUtils.checkDigits(content.getR1F6())) {
            // Reported as a global error, not bound to the r1F6 field.
            errors.reject("kvs_invalid_afm", "Invalid AFM Validation");
        }

        MathContext mc = new MathContext(20);
        BigDecimal sumr2f10 = new BigDecimal(0, mc);
        // Set by any list element, even an empty row, so only a null or empty list triggers the
        // error below.
        boolean hasRec2 = false;

//5. Γραμμές τύπου 2 - ΑΦΜ ΑΠΟΘΕΤΩΝ

        if (content.getLineType2() != null) {
            for (int i = 0; i < content.getLineType2().size(); i++) {

                hasRec2 = true;
                D4LineType2 line = content.getLineType2().get(i);

                String afmF = "";

                // The check is skipped when the VAT number is blank after trimming; the
                // comparisons below use the value untrimmed.
                if (null != line.getR2F3() && !"".equals(line.getR2F3().trim())) {

                    afmF = line.getR2F3();

                    if (line.getR2F3().equals(content.getR1F6())) {
                        errors.reject("kvs_same_afm_line_online_generic",
                                new String[]{String.valueOf(i + 1), "Αποθετών"}, "AFM matching violation");
                    }

                    // Only the second and later copies are reported: if rows 1 and 3 share a VAT
                    // number, only row 3 gets the error.
                    if (afmAlreadyExists(r2Afm, afmF)) {
                        errors.reject("kvs_duplicate_afm_line_generic", new String[]{"Αποθετών", String.valueOf(i + 1)}, "Invalid AFM Validation");
                    }

                    if (!GreekVatNumberUtils.checkDigits(afmF)) {
                        errors.reject("kvs_invalid_afm_line_online_generic",
                                new String[]{"Αποθετών", String.valueOf(i + 1), "ΑΦΜ"}, "Invalid AFM Validation");
                    }

                }

                BigDecimal r2f10 = (line.getR2F10() == null) ? BigDecimal.ZERO : line.getR2F10();
                sumr2f10 = sumr2f10.add(r2f10);

                // validation for each row
                evaluateDetailLine(content, errors, i, "Αποθετών", 2);

//             ΚΩΔΙΚΟΣ Δ.Ο.Υ. - Επιβεβαίωση ότι υπάρχει στη λίστα ΔΟΥ
                if (line.getR2F9() != null) {
                    // -1 means the code is not in DoyList. A code of 0 is looked up too, and
                    // isNullAmount has already flagged it.
                    int index = DoyList.getIndex(line.getR2F9());
                    if (index == -1) {
                        errors.reject("kvs_offline_doy_does_not_exist",
                                new String[]{"Αποθετών", String.valueOf(i + 1), line.getR2F9().toString()},
                                "Doy does not exist");
                    }
                }

            }

        }

        // ΓΡΑΜΜΗ ΤΥΠΟΥ 3 - προεπιλογή μηδενικών τιμών

        BigDecimal r3f3d = (null == content.getR3F3()) ? BigDecimal.ZERO : content.getR3F3();
        // These setters mutate the caller's model, so validation leaves r3F2 and r3F3 non-null.
        Long r3f2l = (content.getR3F2() == null) ? 0 : content.getR3F2();
        content.setR3F3(r3f3d);
        content.setR3F2(r3f2l);

//   Πρέπει να υπάρχει τουλάχιστον μια γραμμή τύπου 2
        if (!hasRec2) {
            // A global error with no row number.
            errors.reject("kvs_line2_required_generic_online", new String[]{"Αποθετών"},
                    "kvs_line2_required_generic_online");
        }

    }

//Για κάθε μη κενή γραμμή τύπου 2 είναι υποχρεωτικά τα: Επωνυμία, Πόλη, Οδός, Ταχ. Κωδικός, Κωδικός ΔΟΥ και Ποσό αμοιβής

    private void evaluateDetailLine(D4DataModel content, Errors errors, int row, String title, int recType) {

        // Each missing field raises its own error; the row number it receives is already 1-based.
        D4LineType2 line = content.getLineType2().get(row);

        if (!line.isEmptyRow()) {

            isNull(line.getR2F4(), "[" + "Επωνυμία" + "]", errors, row + 1, title);
            isNull(line.getR2F5(), "[" + "Πόλη" + "]", errors, row + 1, title);
            isNull(line.getR2F6(), "[" + "Οδός" + "]", errors, row + 1, title);
            isNull(line.getR2F8(), "[" + "Ταχ. Κωδικός" + "]", errors, row + 1, title);
            isNullAmount(line.getR2F9(), "[" + "Κωδικός ΔΟΥ" + "]", errors, row + 1, title);
            // Uses compareTo so that any scale of zero, such as 0.00, counts as missing, which
            // equals would not do.
            isNullAmount(line.getR2F10(), "[" + "Ποσό αμοιβής" + "]", errors, row + 1, title);

        }
    }

    /**
     * Only null or an exact empty string counts as missing; whitespace passes.
     */
    private boolean isNull(String val, String fieldName, Errors errors, int i, String title) {

        if (null == val || "".equals(val)) {
            errors.reject("kvs_required_line_version2",
                    new String[]{title, String.valueOf(i), fieldName}, "Cannot be null.");
            return true;
        }
        return false;
    }

    private boolean isNullAmount(BigDecimal val, String fieldName, Errors errors, int i, String title) {

        if (null == val || val.compareTo(BigDecimal.ZERO) == 0) {
            errors.reject("kvs_required_line_version2",
                    new String[]{title, String.valueOf(i), fieldName}, "Cannot be null.");
            return true;
        }
        return false;
    }

    private boolean isNullAmount(Integer val, String fieldName, Errors errors, int i, String title) {

        if (null == val || val == 0) {
            errors.reject("kvs_required_line_version2",
                    new String[]{title, String.valueOf(i), fieldName}, "Cannot be null.");
            return true;
        }
        return false;
    }

    /**
     * Uses the map as a set: a call both tests the VAT number and records it, so call order
     * decides which line is reported.
     */
    @SuppressWarnings("unchecked")
    private boolean afmAlreadyExists(Map listToCheck, String afm) {
        if (listToCheck.containsKey(afm)) {
            return true;
        } else {
            listToCheck.put(afm, afm);
            return false;
        }
    }

    /**
     * Exact class match, so subclasses of D4DataModel are not supported.
     */
    @SuppressWarnings("unchecked")
    public boolean supports(Class clazz) {
        return D4DataModel.class.equals(clazz);
    }


}
