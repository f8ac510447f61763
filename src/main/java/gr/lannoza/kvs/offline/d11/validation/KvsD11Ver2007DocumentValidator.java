/*
 * Checks a D11DataModel under Spring's Validator contract: header checks on the name and tax
 * number, then a pass over every line. Each problem is recorded with errors.reject as a global
 * error, and validation never stops early, so one call reports all failures. Each line error
 * carries its one-based line number as the first message argument.
 */
package gr.lannoza.kvs.offline.d11.validation;

import gr.lannoza.infrastructure.util.GreekVatNumberUtils;
import gr.lannoza.kvs.commons.KvsTextUtils;
import gr.lannoza.kvs.offline.d11.model.D11DataModel;
import gr.lannoza.kvs.offline.d11.model.D11LineType2;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.datatype.DatatypeConfigurationException;

import org.springframework.validation.Errors;
import org.springframework.validation.Validator;

public class KvsD11Ver2007DocumentValidator implements Validator {

    @Override
    public void validate(Object object, Errors errors) {

        // The cast throws ClassCastException for any other type; supports tells Spring to pass
        // only D11DataModel here.
        D11DataModel content = (D11DataModel) object;

        if (null == content.getF2() || "".equals(content.getF2())) {
            errors.reject("kvs_required_field", new String[]{"Επωνυμία"}, "R1F5 is a required field");
        }
        //F6 R1
        if (null == content.getF1() || "".equals(content.getF1().trim())) {
            errors.reject("kvs_required_field", new String[]{"ΑΦΜ"}, "R1F6 is a required field");
        } else if (!GreekVatNumberUtils.checkDigits(content.getF1())) {
            errors.reject("kvs_invalid_afm", "Invalid AFM Validation");
        }

        List<D11LineType2> propertyLines = content.getLineType2();

        // Counts from 1 because it is incremented before any check on the line.
        int i = 0;
        for (D11LineType2 line : propertyLines) {
            i++;


            if (line.getF13() == null || line.getF13().equals("")) {
                errors.reject("kvs_required_line", new String[]{String.valueOf(i), "Φ.Τ.Μ."}, "Cannot be null");
            }

            if (line.getF11() == null || line.getF11().equals("")) {
                errors.reject("kvs_required_line", new String[]{String.valueOf(i), "ΑΦΜ Αγοραστή"}, "Cannot be null");
            } else {
                if (!GreekVatNumberUtils.checkDigits(line.getF11())) {
                    errors.reject("kvs_invalid_afm_line_online2", new String[]{String.valueOf(i)}, "Invalid AFM Validation");
                }

            }
            if (line.getF10() == null) {
                errors.reject("kvs_required_line", new String[]{String.valueOf(i), "Ημ/νία Παραστατικού"}, "Cannot be null");
            } else {
                // The date must be no later than today and at most 15 days back; a date 16 days
                // ago passes the first test and fails the second. If the date helpers throw, the
                // error is only logged and the line gets no date error.
                try {
                    if (!KvsTextUtils.isDateBeforeOrEqualToTodaysDate(line.getF10())) {
                        errors.reject("kvs_D11_DateF10", new String[]{String.valueOf(i)}, "kvs_D11_DateF10");
                    }

                    if (KvsTextUtils.getDaysBefore(line.getF10()) > 15) {
                        errors.reject("kvs_D11_DateF10_2", new String[]{String.valueOf(i)}, "kvs_D11_DateF10_2");
                    }

                } catch (DatatypeConfigurationException ex) {
                    Logger.getLogger(KvsD11Ver2007DocumentValidator.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            //M14
            if (line.getF14() == null || line.getF14().trim().equals("")) {
                errors.reject("kvs_required_line", new String[]{String.valueOf(i), "Επωνυμία Πελάτη"}, "Cannot be null");
            }

            //M9
            if (line.getF9() == null || line.getF9().equals("")) {
                errors.reject("kvs_required_line", new String[]{String.valueOf(i), "Αρ. Παραστατικού"}, "Cannot be null");
            } else {
                // The empty case was caught above, so this only rejects non-digit characters; the
                // pattern accepts any number of digits.
                if (!line.getF9().matches("[0-9]*")) {
                    errors.reject("kvs_D11_must_be_numeric", new String[]{String.valueOf(i)}, "Field F14 must be a numeric 4 digit number.");
                }
            }

            if (line.getF13() != null && !line.getF13().equals("")) {

                // After uppercasing, two or three letters in the range Έ to Ω followed by exactly
                // eight digits pass, e.g. "ΑΒΓ12345678", so lowercase letters are accepted too.
                boolean ftmValid = ((line.getF13().toUpperCase()).matches("[Έ-Ω]{3}\\d{8}"))
                        || ((line.getF13().toUpperCase()).matches("[Έ-Ω]{2}\\d{8}"));

                if (!ftmValid) {
                    errors.reject("kvs_D11_invalid_eafdss", new String[]{String.valueOf(i)}, "Invalid Value");
                }
            }



        }

    }

    @Override
    public boolean supports(Class clazz) {
        return D11DataModel.class.equals(clazz);
    }
}
