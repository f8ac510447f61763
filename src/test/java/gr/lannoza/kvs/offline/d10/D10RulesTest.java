/*
 * Checks this form's rules without a window. It covers the 180-character line layout, a save, read
 * and save of a file with no lines, and the document validator's error codes. It also checks the
 * Greek texts of those errors as the category, staff average, gross income and line fields change.
 * Errors are collected in a fresh binding result for each call.
 */
package gr.lannoza.kvs.offline.d10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import gr.lannoza.kvs.commons.KvsTextUtils;
import gr.lannoza.kvs.offline.d10.controller.fileaccess.D10FileValidator;
import gr.lannoza.kvs.offline.d10.model.D10DataModel;
import gr.lannoza.kvs.offline.d10.model.D10LineType2;
import gr.lannoza.kvs.offline.d10.validation.KvsD10Ver2000DocumentValidator;
import gr.lannoza.kvs.ui.SwingDriver;

import gr.lannoza.kvs.offline.d10.controller.fileaccess.D10FileUtility;

import java.io.File;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.context.MessageSource;
import org.springframework.validation.BeanPropertyBindingResult;
import org.springframework.validation.ObjectError;

public class D10RulesTest {

    @Test
    public void fileValidatorChecksTheLineLayout() {
        D10FileValidator validator = new D10FileValidator();
        // The pieces are 15 + 70 spaces + 3 + 8 + 1 + 11 + 72 spaces, which totals 180.
        String line2 = "200001Ε   00173" + KvsTextUtils.spaces(70) + "012" + "20240102" + "2" + "ΑΒΓ12345678" + KvsTextUtils.spaces(72);
        assertEquals(180, line2.length());
        assertTrue(validator.validateRecord2(line2));
        // "012" occurs only once in the line. Putting a space in that three-digit field must fail.
        assertFalse(validator.validateRecord2(line2.replace("012", "01 ")));
    }

    /**
     * Each call runs a new validator into a new result, so calls never share errors.
     */
    private static List<ObjectError> errors(D10DataModel model) {
        BeanPropertyBindingResult errors = new BeanPropertyBindingResult(model, "content");
        new KvsD10Ver2000DocumentValidator().validate(model, errors);
        return errors.getAllErrors();
    }

    private static List<String> codes(D10DataModel model) {
        return errors(model).stream().map(ObjectError::getCode).collect(Collectors.toList());
    }

    /** The Greek text of the first error, as the error dialog shows it. */
    private static String firstText(D10DataModel model) {
        // get(0) needs at least one error. The text is resolved from the "messages" bean in the
        // Greek locale.
        return SwingDriver.CONTEXT.getBean("messages", MessageSource.class).getMessage(errors(model).get(0), new Locale("el"));
    }

    /**
     * Builds one line, with supplementary going to R2F5 and issuing to R2F9. R2F12 has 10
     * characters here, against 11 in the controller test's rows.
     */
    private static D10LineType2 line(String supplementary, String issuing) {
        D10LineType2 line = new D10LineType2();
        line.setR2F3("Ε");
        line.setR2F4(173);
        line.setR2F5(supplementary);
        line.setR2F6("Α");
        line.setR2F9(issuing);
        line.setR2F10(new Date());
        line.setR2F12("ΑΒΓ1234567");
        return line;
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aFileWithoutLinesIsSavedAgain() throws Exception {
        D10DataModel model = new D10DataModel();
        model.setR1F2(2024);
        // With no lines and a zero R1F14, the saved file must still read back into a model that
        // saves again.
        model.setR1F14(BigDecimal.ZERO);
        model.setLineType2(Arrays.asList());
        File file = folder.newFile();
        D10FileUtility files = new D10FileUtility();
        assertTrue(files.saveFile(model, file.getPath()));
        assertTrue(files.saveFile(files.readFile(file), folder.newFile().getPath()));
    }

    @Test
    public void categoriesSetTheirLimitsAndLinesTheirRules() {
        D10DataModel model = new D10DataModel();
        model.setR1F3("094014201");
        model.setR1F4("ΕΠΙΧΕΙΡΗΣΗ");
        model.setF14("1");
        model.setR1F13(50);
        model.setR1F14(new BigDecimal("2934703"));
        model.setLineType2(Arrays.asList(line("", "0")));
        // Category "1", a staff figure of 50, an income of 2934703 and one line give exactly an
        // amount error and an eafdss error, in that order.
        assertEquals(Arrays.asList("kvs_D10_invalid_amount", "kvs_D10_invalid_eafdss"), codes(model));
        // At 50 and 2934703 the first message is about staff average. At 60 and 2000000 it is
        // about gross income, so which limit is reported depends on both values.
        assertTrue(firstText(model).startsWith("Ο μέσος όρος απασχόλησης προσωπικού"));
        model.setR1F13(60);
        model.setR1F14(new BigDecimal("2000000"));
        assertTrue(firstText(model).startsWith("Τα ακαθάριστα έσοδα"));

        // Category "9" with two identical "ΣΥΜΠΛ" lines gives three codes for each line in turn,
        // followed by a single duplicate_row code for the pair.
        model.setF14("9");
        model.setLineType2(Arrays.asList(line("ΣΥΜΠΛ", "0"), line("ΣΥΜΠΛ", "0")));
        assertEquals(Arrays.asList("kvs_required_blank_line", "kvs_invalid_value_line", "kvs_D10_invalid_eafdss",
                "kvs_required_blank_line", "kvs_invalid_value_line", "kvs_D10_invalid_eafdss", "kvs_duplicate_row"), codes(model));
    }
}
