/*
 * Checks this form's rules without a window. It covers the four-digit code in the 180-character
 * line layout, and the validator's checks of a line's date, number and register fields, including
 * the date age rule under a far-ahead time zone. It also checks the Greek text of a required-field
 * error.
 */
package gr.lannoza.kvs.offline.d11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import gr.lannoza.kvs.commons.KvsTextUtils;
import gr.lannoza.kvs.offline.d11.controller.fileaccess.D11FileValidator;
import gr.lannoza.kvs.offline.d11.model.D11DataModel;
import gr.lannoza.kvs.offline.d11.model.D11LineType2;
import gr.lannoza.kvs.offline.d11.validation.KvsD11Ver2007DocumentValidator;
import gr.lannoza.kvs.ui.SwingDriver;

import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.stream.Collectors;

import org.junit.Test;
import org.springframework.context.MessageSource;
import org.springframework.validation.BeanPropertyBindingResult;
import org.springframework.validation.ObjectError;

public class D11RulesTest {

    @Test
    public void fileValidatorWantsAFourDigitDoyInEachLine() {
        D11FileValidator validator = new D11FileValidator();
        // The line is 15 + 27 + 4 + 134 = 180 characters, so the four-digit code sits at index 42.
        String line2 = "200001123456783" + KvsTextUtils.spaces(27) + "1101" + KvsTextUtils.spaces(134);
        assertEquals(180, line2.length());
        assertTrue(validator.validateRecord2(line2));
        // A Greek capital letter among the digits must fail.
        assertFalse(validator.validateRecord2(line2.replace("1101", "11Α1")));
    }

    @Test
    public void linesNeedAValidRegisterNumberADigitsOnlyNumberAndADateNotAhead() {
        D11LineType2 line = new D11LineType2();
        line.setF11("123456783");
        line.setF14("ΤΑΜΕΙΑΚΗ");
        line.setF9("12Α");
        line.setF13("ΑΒ1234567");
        // A date two days ahead, a letter in F9 and a nine-character F13 give the three codes in
        // this order.
        line.setF10(new Date(System.currentTimeMillis() + 2L * 24 * 3600 * 1000));
        D11DataModel model = new D11DataModel();
        model.setF1("094014201");
        model.setF2("ΚΑΤΑΣΤΗΜΑ");
        model.setLineType2(Arrays.asList(line));
        BeanPropertyBindingResult errors = new BeanPropertyBindingResult(model, "content");
        new KvsD11Ver2007DocumentValidator().validate(model, errors);
        assertEquals(Arrays.asList("kvs_D11_DateF10", "kvs_D11_must_be_numeric", "kvs_D11_invalid_eafdss"),
                errors.getAllErrors().stream().map(ObjectError::getCode).collect(Collectors.toList()));
        line.setF13("ΑΒ12345678");
        line.setF9("12");
        line.setF10(new Date());
        // A fresh result is made here. The two later validations reuse it, so a count still at
        // zero shows they added no errors.
        errors = new BeanPropertyBindingResult(model, "content");
        new KvsD11Ver2007DocumentValidator().validate(model, errors);
        assertEquals(0, errors.getErrorCount());
        TimeZone zone = TimeZone.getDefault();
        try {
            // Pacific/Kiritimati is UTC+14, so the local day runs ahead of most zones, and a date
            // 15 days back must still pass. The finally block restores the default zone so later
            // tests in the JVM are unaffected.
            TimeZone.setDefault(TimeZone.getTimeZone("Pacific/Kiritimati"));
            line.setF10(new Date(System.currentTimeMillis() - 15L * 24 * 3600 * 1000));
            new KvsD11Ver2007DocumentValidator().validate(model, errors);
            assertEquals(0, errors.getErrorCount());
        } finally {
            TimeZone.setDefault(zone);
        }
        // Since no errors were recorded before, the empty F14 gives error 0, resolved in Greek
        // from the "messages" bean.
        line.setF14("");
        new KvsD11Ver2007DocumentValidator().validate(model, errors);
        assertEquals("Γραμμή 1: το πεδίο «Επωνυμία Πελάτη» είναι υποχρεωτικό.",
                SwingDriver.CONTEXT.getBean("messages", MessageSource.class).getMessage(errors.getAllErrors().get(0), new Locale("el")));
    }
}
