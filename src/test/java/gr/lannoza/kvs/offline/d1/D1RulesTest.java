/*
 * Checks this form's rules without opening its window. It covers the fixed-width record checks of
 * D1FileValidator, the cross-line checks of the document validator, and a save, read and save
 * round trip in the Windows Greek code page (cp1253). It also checks how the data binder treats an
 * empty whole-number field. Each test builds its model by hand, and only the binder test reaches
 * the Spring context, through SwingDriver.CONTEXT.
 */
package gr.lannoza.kvs.offline.d1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import gr.lannoza.infrastructure.util.DataBinderManager;
import gr.lannoza.kvs.commons.KvsTextUtils;
import gr.lannoza.kvs.offline.d1.controller.fileaccess.D1FileValidator;
import gr.lannoza.kvs.offline.d1.model.D1DataModel;
import gr.lannoza.kvs.offline.d1.model.D1LineType4;
import gr.lannoza.kvs.offline.d1.validation.KvsD1Ver2006DocumentValidator;
import gr.lannoza.kvs.offline.d1.view.D1Ver2007;
import gr.lannoza.kvs.ui.SwingDriver;

import gr.lannoza.kvs.offline.d1.controller.fileaccess.D1FileUtility;

import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.validation.BeanPropertyBindingResult;
import org.springframework.validation.DataBinder;
import org.springframework.validation.ObjectError;

public class D1RulesTest {

    @Test
    public void fileValidatorChecksEachRecordLayout() {
        D1FileValidator validator = new D1FileValidator();
        // A record 0 line is 17 characters plus 133 spaces, 150 in all. With spaces after "0IL01"
        // the line passes, but the dotted ".PIS" suffix there fails, although the d2 validator
        // accepts that same header.
        assertTrue(validator.validateRecord0("0IL01    20240101" + KvsTextUtils.spaces(133)));
        assertFalse(validator.validateRecord0("0IL01.PIS20240101" + KvsTextUtils.spaces(133)));
        // Record 5 is 1 + 18 + 48 + 83 = 150 characters. replaceFirst hits the first zero, at
        // index 19, so a letter in the zero field must fail. A valid record 5 line must also fail
        // the record 3 check.
        String line5 = "5" + KvsTextUtils.spaces(18) + KvsTextUtils.zeros(48) + KvsTextUtils.spaces(83);
        assertTrue(validator.validateRecord5(line5));
        assertFalse(validator.validateRecord5(line5.replaceFirst("0", "x")));
        assertFalse(validator.validateRecord3(line5));
    }

    /**
     * Builds a type-4 line whose name and R4F6 flag ("1") are fixed, so each call varies only the
     * tax number, the count and an amount given as a decimal string.
     */
    private static D1LineType4 supplier(String afm, Integer count, String amount) {
        D1LineType4 line = new D1LineType4();
        line.setR4F2(1);
        line.setR4F3(afm);
        line.setR4F4("ΠΡΟΜΗΘΕΥΤΗΣ");
        line.setR4F6("1");
        line.setR4F11(count);
        line.setR4F12(new BigDecimal(amount));
        return line;
    }

    @Test
    public void documentValidatorChecksSupplierLinesAgainstTheHeader() {
        D1DataModel model = new D1DataModel();
        model.setR1F2(2024);
        model.setR1F3(1101);
        model.setR1F5("ΕΤΑΙΡΕΙΑ");
        model.setR1F15("Ε");
        model.setR1F6("094014201");
        // The lines are a valid number, the header's own R1F6 number, a repeat of the first
        // number, and an eight-digit number with a zero amount.
        model.setLineType4(Arrays.asList(supplier("222222228", 2, "10"), supplier("094014201", 2, "10"),
                supplier("222222228", 3, "1"), supplier("22222222", 1, "0")));
        BeanPropertyBindingResult errors = new BeanPropertyBindingResult(model, "content");
        new KvsD1Ver2006DocumentValidator().validate(model, errors);
        // The codes are compared as an ordered list, so reordering the validator's checks breaks
        // this test even if the same errors are still found.
        assertEquals(Arrays.asList("kvs_same_afm_line_online4", "kvs_duplicate_afm_line_online4", "kvs_invalid_afm_line_online4",
                "kvs_invalid_table_value_online4", "kvs_zerovalue_preconditions"),
                errors.getAllErrors().stream().map(ObjectError::getCode).collect(Collectors.toList()));
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aFileWithOnlySuppliersIsSavedAgainAndItsRowsShown() throws Exception {
        D1DataModel model = new D1DataModel();
        model.setR1F2(2024);
        model.setR1F3(1101);
        model.setR1F5("ΕΤΑΙΡΕΙΑ");
        model.setR1F6("094014201");
        model.setR1F15("Ε");
        // There are no type-2 lines and the R3 and R5 totals are zero, so the saved file carries
        // the header and a single supplier row.
        model.setLineType2(Arrays.asList());
        model.setR3F3(BigDecimal.ZERO);
        model.setR3F5(BigDecimal.ZERO);
        model.setLineType4(Arrays.asList(supplier("222222228", 2, "10")));
        model.setR5F3(BigDecimal.ZERO);
        File first = folder.newFile();
        File second = folder.newFile();
        D1FileUtility files = new D1FileUtility();
        assertTrue(files.saveFile(model, first.getPath()));
        // Reads the first file back and saves the result to a second file. Equal cp1253 line lists
        // show that reading keeps everything saving wrote.
        assertTrue(files.saveFile(files.readFile(first), second.getPath()));
        assertEquals(Files.readAllLines(first.toPath(), Charset.forName("cp1253")), Files.readAllLines(second.toPath(), Charset.forName("cp1253")));
        D1LineType4 unflagged = supplier("222222228", 2, "10");
        // With the R4F6 flag cleared, column 4 of the row array the table uses must be
        // Boolean.FALSE, not null.
        unflagged.setR4F6(null);
        assertEquals(Boolean.FALSE, unflagged.toObjectArray()[4]);
    }

    @Test
    public void anEmptyWholeNumberFieldBindsNullOverTheEarlierValue() throws Exception {
        // The binder comes from the shared Spring context, so this test depends on SwingDriver
        // having loaded it.
        DataBinderManager binder = SwingDriver.CONTEXT.getBean("dataBinderHelper", DataBinderManager.class);
        D1DataModel model = new D1DataModel();
        model.setR1F2(2024);
        model.setR1F4(12);
        D1Ver2007 view = new D1Ver2007();
        view.txtr1F4.setText("7");
        new DataBinder(model).bind(binder.getDataFromView(view, model));
        // R1F2 held 2024, but its field on the fresh view is empty, so binding must overwrite it
        // with null rather than keep the earlier value. R1F4 shows the filled field still binds as
        // an Integer.
        assertNull(model.getR1F2());
        assertEquals(Integer.valueOf(7), model.getR1F4());
    }
}
