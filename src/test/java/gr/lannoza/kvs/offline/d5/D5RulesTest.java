/*
 * Tests the D5 rules: the length and digit checks that D5FileValidator applies to record types 0,
 * 2 and 3, and the errors that KvsD5Ver2006DocumentValidator reports on a model, together with the
 * total it writes into R3F3.
 */
package gr.lannoza.kvs.offline.d5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import gr.lannoza.kvs.commons.KvsTextUtils;
import gr.lannoza.kvs.offline.d5.controller.fileaccess.D5FileValidator;
import gr.lannoza.kvs.offline.d5.model.D5DataModel;
import gr.lannoza.kvs.offline.d5.model.D5LineType2;
import gr.lannoza.kvs.offline.d5.validation.KvsD5Ver2006DocumentValidator;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.Test;
import org.springframework.validation.BeanPropertyBindingResult;
import org.springframework.validation.ObjectError;

public class D5RulesTest {

    @Test
    public void fileValidatorChecksEachRecordLayout() {
        D5FileValidator validator = new D5FileValidator();
        // Each record is 150 characters. A seven-digit date with one more blank keeps that length,
        // yet still fails.
        assertTrue(validator.validateRecord0("0PEN     20240101" + KvsTextUtils.spaces(133)));
        assertFalse(validator.validateRecord0("0PEN     2024010" + KvsTextUtils.spaces(134)));
        // 15 leading characters, 77 blanks, a seven-digit number and 51 blanks make 150. A letter
        // inside the number makes the record fail.
        String line2 = "200001123456783" + KvsTextUtils.spaces(27 + 15 + 11 + 16 + 3 + 5) + "0000012" + KvsTextUtils.spaces(51);
        assertTrue(validator.validateRecord2(line2));
        assertFalse(validator.validateRecord2(line2.replace("0000012", "00000A2")));
        assertTrue(validator.validateRecord3("3" + KvsTextUtils.spaces(34) + "0000000000000042" + KvsTextUtils.spaces(99)));
        // Moving the sixteen-digit field one column to the left, with a seventeenth digit, keeps
        // the length at 150 but fails.
        assertFalse(validator.validateRecord3("3" + KvsTextUtils.spaces(33) + "00000000000000042" + KvsTextUtils.spaces(99)));
    }

    @Test
    public void documentValidatorChecksHeaderLinesAndSumsTheTotal() {
        D5DataModel model = new D5DataModel();
        model.setR1F2(2024);
        model.setR1F3(1101);
        model.setR1F5("ΑΠΟΘΗΚΕΣ");
        model.setR1F15("Ε");
        model.setR1F6("094014201");
        D5LineType2 line = new D5LineType2();
        // The line's AFM equals the header AFM set in R1F6, which gives the same-AFM error for
        // each line.
        line.setR2F3("094014201");
        line.setR2F4("ΠΕΛΑΤΗΣ");
        line.setR2F10(7);
        // The same line object appears twice. Its two values of 7 add up to the total of 14 that
        // the validator stores in R3F3.
        model.setLineType2(Arrays.asList(line, line));
        BeanPropertyBindingResult errors = new BeanPropertyBindingResult(model, "content");
        new KvsD5Ver2006DocumentValidator().validate(model, errors);
        assertEquals(Long.valueOf(14), model.getR3F3());
        // Each line gives the same-AFM error and then four required-field errors. The second line
        // also gets a duplicate-AFM error in between, for 11 errors in all.
        assertEquals(Arrays.asList("kvs_same_afm_line_online_generic", "kvs_required_line_version2", "kvs_required_line_version2",
                "kvs_required_line_version2", "kvs_required_line_version2", "kvs_same_afm_line_online_generic",
                "kvs_duplicate_afm_line_generic", "kvs_required_line_version2", "kvs_required_line_version2",
                "kvs_required_line_version2", "kvs_required_line_version2"),
                errors.getAllErrors().stream().map(ObjectError::getCode).collect(Collectors.toList()));
    }
}
