/*
 * Checks Δ4, Δ6 and Δ7 without a view. The file validators get 150-character lines built from
 * codes, spaces and zeros, and must accept or refuse them. The document validators run on models
 * whose header header() fills and whose rows each test builds, and the error codes are compared in
 * order. doyList has the shared context build DoyList before any test.
 */
package gr.lannoza.kvs.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import gr.lannoza.kvs.commons.DoyList;
import gr.lannoza.kvs.commons.KvsTextUtils;
import gr.lannoza.kvs.offline.d4.controller.fileaccess.D4FileValidator;
import gr.lannoza.kvs.offline.d4.model.D4DataModel;
import gr.lannoza.kvs.offline.d4.model.D4LineType2;
import gr.lannoza.kvs.offline.d4.validation.KvsD4Ver2003DocumentValidator;
import gr.lannoza.kvs.offline.d6.controller.fileaccess.D6FileValidator;
import gr.lannoza.kvs.offline.d6.model.D6DataModel;
import gr.lannoza.kvs.offline.d6.model.D6LineType2;
import gr.lannoza.kvs.offline.d6.validation.KvsD6Ver2003DocumentValidator;
import gr.lannoza.kvs.offline.d7.controller.fileaccess.D7FileValidator;
import gr.lannoza.kvs.offline.d7.model.D7DataModel;
import gr.lannoza.kvs.offline.d7.model.D7LineType2;
import gr.lannoza.kvs.offline.d7.validation.KvsD7Ver2006DocumentValidator;
import gr.lannoza.kvs.ui.SwingDriver;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.validation.BeanPropertyBindingResult;
import org.springframework.validation.ObjectError;
import org.springframework.validation.Validator;

/**
 * The record layouts and document rules of Δ4, Δ6 and Δ7.
 */
public class SingleTableRulesTest {

    @BeforeClass
    public static void doyList() {
        // The bean is not kept; it is fetched so the context creates it before the validators
        // below run, which are made with new.
        SwingDriver.CONTEXT.getBean(DoyList.class);
    }

    private static List<String> codes(Validator validator, Object model) {
        BeanPropertyBindingResult errors = new BeanPropertyBindingResult(model, "content");
        validator.validate(model, errors);
        // Codes keep the order the validator reported them in, which the list comparisons rely on.
        return errors.getAllErrors().stream().map(ObjectError::getCode).collect(Collectors.toList());
    }

    @Test
    public void fileValidatorsCheckTheHeaderCodeAndTheNumericFields() {
        // Each record 0 is "0", a five-character code and four spaces (9), then 8 date digits and
        // 133 spaces, 150 in all.
        String date = "20240101" + KvsTextUtils.spaces(133);
        assertTrue(new D4FileValidator().validateRecord0("0SA01    " + date));
        assertTrue(new D6FileValidator().validateRecord0("0BS01    " + date));
        assertTrue(new D7FileValidator().validateRecord0("0PTIM    " + date));
        assertFalse(new D6FileValidator().validateRecord0("0SA01    " + date));
        // 15 + 64 + 4 + 16 + 51 = 150 characters. Putting the Greek letter Α into "1101" makes the
        // line fail.
        String d4line = "200001123456783" + KvsTextUtils.spaces(64) + "1101" + "0000000000150050" + KvsTextUtils.spaces(51);
        assertTrue(new D4FileValidator().validateRecord2(d4line));
        assertFalse(new D4FileValidator().validateRecord2(d4line.replace("1101", "11Α1")));
        // The same record 3 (1 + 32 zeros + 117 spaces) is accepted by Δ6 and refused by Δ7.
        assertTrue(new D6FileValidator().validateRecord3("3" + KvsTextUtils.zeros(32) + KvsTextUtils.spaces(117)));
        assertFalse(new D7FileValidator().validateRecord3("3" + KvsTextUtils.zeros(32) + KvsTextUtils.spaces(117)));
    }

    private static <T> T header(T model) {
        // Properties are set by name, so one generic helper fills D4, D6 and D7 models alike. A
        // property a model lacks makes setPropertyValue throw.
        org.springframework.beans.BeanWrapper bean = new org.springframework.beans.BeanWrapperImpl(model);
        bean.setPropertyValue("r1F2", 2024);
        bean.setPropertyValue("r1F3", 1101);
        bean.setPropertyValue("r1F5", "ΕΤΑΙΡΕΙΑ");
        bean.setPropertyValue("r1F6", "094014201");
        return model;
    }

    @Test
    public void d4RowsNeedAListedDoyAndAnAmount() {
        D4LineType2 line = new D4LineType2();
        line.setR2F3("123456783");
        line.setR2F4("ΑΠΟΘΕΤΗΣ");
        line.setR2F5("ΑΘΗΝΑ");
        line.setR2F6("ΣΤΑΔΙΟΥ");
        line.setR2F8("10564");
        line.setR2F9(9999);
        line.setR2F10(BigDecimal.ZERO);
        D4DataModel model = header(new D4DataModel());
        model.setLineType2(Arrays.asList(line));
        assertEquals(Arrays.asList("kvs_required_line_version2", "kvs_offline_doy_does_not_exist"),
                codes(new KvsD4Ver2003DocumentValidator(), model));
    }

    @Test
    public void d6RowsNeedAListedDoyAndTheirHeaderYear() {
        D6LineType2 line = new D6LineType2();
        line.setR2F3("123456783");
        line.setR2F4("1101");
        line.setR2F5("ΜΕΤΑΦΟΡΙΚΗ");
        line.setR2F6("ΑΘΗΝΑ");
        line.setR2F7("ΣΤΑΔΙΟΥ");
        line.setR2F9("10564");
        line.setR2F10(3L);
        D6DataModel model = header(new D6DataModel());
        model.setLineType2(Arrays.asList(line));
        // With "1101" and the header year 2024, the row passes with no codes. Year 2005 and "9999"
        // then give invalid_year before doy_does_not_exist.
        assertEquals(Arrays.asList(), codes(new KvsD6Ver2003DocumentValidator(), model));
        line.setR2F4("9999");
        model.setR1F2(2005);
        assertEquals(Arrays.asList("kvs_offline_invalid_year", "kvs_offline_doy_does_not_exist"),
                codes(new KvsD6Ver2003DocumentValidator(), model));
        // A value with a letter gives the same two codes as an unlisted number, and nothing more.
        line.setR2F4("11Α1");
        assertEquals(Arrays.asList("kvs_offline_invalid_year", "kvs_offline_doy_does_not_exist"),
                codes(new KvsD6Ver2003DocumentValidator(), model));
    }

    @Test
    public void d7RowsAreCheckedAgainstTheHeaderAfmAndEachOther() {
        D7LineType2 line = new D7LineType2();
        line.setR2F3("094014201");
        D7DataModel model = header(new D7DataModel());
        model.setR1F15("Ε");
        // The same line object appears twice, carrying the header's ΑΦΜ. Two same-ΑΦΜ codes come
        // before one duplicate code. kvs_required_line_version2 is filtered out because the line's
        // other fields are empty.
        model.setLineType2(Arrays.asList(line, line));
        List<String> codes = codes(new KvsD7Ver2006DocumentValidator(), model);
        assertEquals(Arrays.asList("kvs_same_afm_line_online_generic", "kvs_same_afm_line_online_generic", "kvs_duplicate_afm_line_generic"),
                codes.stream().filter(c -> !c.equals("kvs_required_line_version2")).collect(Collectors.toList()));
    }
}
