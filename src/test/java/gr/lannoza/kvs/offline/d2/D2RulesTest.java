package gr.lannoza.kvs.offline.d2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import gr.lannoza.kvs.commons.KvsTextUtils;
import gr.lannoza.kvs.offline.d2.controller.fileaccess.D2FileValidator;
import gr.lannoza.kvs.offline.d2.model.D2DataModel;
import gr.lannoza.kvs.offline.d2.model.D2LineType2;
import gr.lannoza.kvs.offline.d2.validation.KvsD2Ver2006DocumentValidator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.springframework.validation.BeanPropertyBindingResult;
import org.springframework.validation.ObjectError;

public class D2RulesTest {

    /**
     * The line is 150 characters. After 15 + 9 + 18 + 15 characters, the "1" flag sits at index
     * 57.
     */
    private static final String LINE2 = "200001123456783ΠΕΛΑΤΗΣ Α" + KvsTextUtils.spaces(18) + KvsTextUtils.spaces(15) + "1"
            + KvsTextUtils.spaces(29) + "00000" + "0000003" + "0000000000015050" + KvsTextUtils.spaces(35);

    @Test
    public void fileValidatorChecksEachRecordLayout() {
        D2FileValidator validator = new D2FileValidator();
        assertEquals(150, LINE2.length());
        assertTrue(validator.validateLineLength(LINE2));
        // A line one character short must fail the length check.
        assertFalse(validator.validateLineLength(LINE2.substring(1)));
        assertTrue(validator.validateRecord2(LINE2));
        // Changing the flag at index 57 to "2" must fail the record 2 check.
        assertFalse(validator.validateRecord2(LINE2.substring(0, 57) + "2" + LINE2.substring(58)));
        // A valid record 2 line must still fail the record 4 check.
        assertFalse(validator.validateRecord4(LINE2));
        assertTrue(validator.validateRecord0("0IL01.PIS20240101" + KvsTextUtils.spaces(133)));
        // A letter in the last digit of the date must fail.
        assertFalse(validator.validateRecord0("0IL01.PIS2024010A" + KvsTextUtils.spaces(133)));
        assertFalse(validator.validateRecord1("1ABCD1101" + KvsTextUtils.spaces(141)));
    }

    private static List<String> codes(D2DataModel model) {
        BeanPropertyBindingResult errors = new BeanPropertyBindingResult(model, "content");
        new KvsD2Ver2006DocumentValidator().validate(model, errors);
        return errors.getAllErrors().stream().map(ObjectError::getCode).collect(Collectors.toList());
    }

    /**
     * A null amount is passed through as null, so a line can leave R2F12 empty.
     */
    private static D2LineType2 line(String afm, Integer count, String amount) {
        D2LineType2 line = new D2LineType2();
        line.setR2F2(1);
        line.setR2F3(afm);
        line.setR2F4("ΠΕΛΑΤΗΣ");
        line.setR2F6("1");
        line.setR2F11(count);
        line.setR2F12(amount == null ? null : new BigDecimal(amount));
        return line;
    }

    @Test
    public void documentValidatorChecksRequiredFieldsAndAfm() {
        D2DataModel model = new D2DataModel();
        model.setR1F2(2005);
        model.setR1F6("094014202");
        // The year 2005 is rejected, then three required-field errors follow, which go away once
        // R1F3, R1F5 and R1F15 are set below. The number "094014202" fails and the missing lines
        // give the line2-or-line4 code.
        assertEquals(Arrays.asList("kvs_offline_invalid_year", "kvs_required_field", "kvs_required_field", "kvs_required_field",
                "kvs_invalid_afm", "kvs_line2_or_line4_required_online"), codes(model));

        model.setR1F2(2024);
        model.setR1F3(1101);
        model.setR1F5("ΕΤΑΙΡΕΙΑ");
        model.setR1F15("Ε");
        model.setR1F6("094014201");
        // A complete header with one valid line must give no errors.
        model.setLineType2(new ArrayList<>(Arrays.asList(line("123456783", 3, "10"))));
        assertEquals(Arrays.asList(), codes(model));

        // The lines are a valid one, its duplicate, a failing number, the header's own number with
        // a zero amount, and a blank line. The nine codes must appear in exactly this order.
        model.setLineType2(Arrays.asList(line("123456783", 3, "10"), line("123456783", 2, "5"), line("123456789", 2, "5"),
                line("094014201", 1, "0"), line("", null, null)));
        assertEquals(Arrays.asList("kvs_duplicate_afm_line_online2", "kvs_invalid_afm_line_online2", "kvs_same_afm_line_online2",
                "kvs_invalid_table_value_online2", "kvs_zerovalue_preconditions", "kvs_invalid_afm_line_online2", "kvs_required_line_version2",
                "kvs_required_line_version2", "kvs_zerovalue_preconditions"), codes(model));
    }
}
