/*
 * Tests the D8 account rules. AccountManager totals the deepest accounts and the first-level
 * accounts on each sign, and checks that those totals agree. KvsD8Ver2006DocumentValidator accepts
 * one-character codes and empty rows. D8FileUtility can read a file that holds only a header and
 * save it again.
 */
package gr.lannoza.kvs.offline.d8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import gr.lannoza.kvs.offline.d8.validation.AccountManager;

import gr.lannoza.kvs.offline.d8.controller.fileaccess.D8FileUtility;
import gr.lannoza.kvs.offline.d8.model.D8DataModel;
import gr.lannoza.kvs.offline.d8.model.D8LineType2;
import gr.lannoza.kvs.offline.d8.validation.KvsD8Ver2006DocumentValidator;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;
import java.util.stream.Collectors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.validation.BeanPropertyBindingResult;
import org.springframework.validation.ObjectError;

public class AccountManagerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void totalsTakeTheDeepestAccountsAndTheFirstLevelOnes() {
        AccountManager manager = new AccountManager();
        manager.addAccountToList("38", "+", new BigDecimal("300"));
        manager.addAccountToList("38.00", "+", new BigDecimal("100"));
        manager.addAccountToList("38.03", "+", new BigDecimal("200"));
        manager.addAccountToList("50", "-", new BigDecimal("-300"));
        manager.addAccountToList("50.00", "-", new BigDecimal("-300"));
        assertEquals(new BigDecimal("300"), manager.getDeepestLevelAmount("+"));
        assertEquals(new BigDecimal("300"), manager.getDeepestLevelAmount("-"));
        assertEquals(new BigDecimal("300"), manager.getFirstLevelPositiveAmount());
        assertEquals(new BigDecimal("300"), manager.getFirstLevelNegativeAmount());
        assertTrue(manager.isAccountValid());

        // Account 40 has no children, so it adds 1 to the "-" side at both levels: 301 against 300
        // on the "+" side.
        manager.addAccountToList("40", "-", new BigDecimal("-1"));
        // As in the first half, all four totals are computed before isAccountValid is called.
        // Their results are not used here.
        manager.getDeepestLevelAmount("+");
        manager.getDeepestLevelAmount("-");
        manager.getFirstLevelPositiveAmount();
        manager.getFirstLevelNegativeAmount();
        assertFalse(manager.isAccountValid());
    }

    /**
     * Builds an account row with the code, a fixed description, the sign and the amount.
     */
    private static D8LineType2 line(String code, String sign, String amount) {
        D8LineType2 line = new D8LineType2();
        line.setR2F2(code);
        line.setR2F3("ΛΟΓΑΡΙΑΣΜΟΣ");
        line.setR2F4(sign);
        line.setR2F5(new BigDecimal(amount));
        return line;
    }

    @Test
    public void theValidatorTakesAOneCharacterCodeAndSkipsAnEmptyRow() throws Exception {
        D8DataModel model = new D8DataModel();
        model.setR1F2("094014201");
        model.setR3F2(new Date(0));
        model.setR3F3(new Date(0));
        // One-character codes and a fully empty third row must give no error codes at all.
        model.setLineType2(Arrays.asList(line("5", "+", "10"), line("6", "-", "-10"), new D8LineType2()));
        BeanPropertyBindingResult errors = new BeanPropertyBindingResult(model, "content");
        new KvsD8Ver2006DocumentValidator().validate(model, errors);
        assertEquals(Arrays.asList(), errors.getAllErrors().stream().map(ObjectError::getCode).collect(Collectors.toList()));
        File file = folder.newFile();
        // A file with only a header line: HDR, the AFM, and a period written as MMYY-MMYY (0107 to
        // 1207), ending in CRLF.
        Files.write(file.toPath(), "HDR0940142010107-1207\r\n".getBytes("cp1253"));
        D8FileUtility files = new D8FileUtility();
        assertTrue(files.saveFile(files.readFile(file), folder.newFile().getPath()));
    }
}
