/*
 * Drives the D8 form through the KvsFormTest base class and SwingDriver. It fills the header
 * fields and the accounts table, then checks the new, add and remove, calculate, validate, open
 * and save actions. Each action is clicked later on the event thread. The modal dialog it shows is
 * then read and answered by answer or confirm, and idle waits until no dialog is showing, so every
 * test keeps this order: click, answer, idle.
 */
package gr.lannoza.kvs.offline.d8;

import static gr.lannoza.kvs.ui.SwingDriver.answer;
import static gr.lannoza.kvs.ui.SwingDriver.cell;
import static gr.lannoza.kvs.ui.SwingDriver.click;
import static gr.lannoza.kvs.ui.SwingDriver.edt;
import static gr.lannoza.kvs.ui.SwingDriver.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import gr.lannoza.kvs.offline.KvsFormTest;
import gr.lannoza.kvs.offline.d8.controller.D8Controller;
import gr.lannoza.kvs.offline.d8.model.D8TableModel;
import gr.lannoza.kvs.offline.d8.view.D8Ver2007;
import gr.lannoza.kvs.ui.SwingDriver;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTable;

import org.junit.Before;
import org.junit.Test;

public class D8ControllerTest extends KvsFormTest<D8Controller, D8Ver2007> {

    /**
     * The view's accounts table, looked up again before each test.
     */
    private JTable table;

    @Override
    protected String controllerBean() {
        return "d8Controller";
    }

    @Override
    protected String malformedFileMessage() {
        // The message the shared tests expect when a malformed file is opened.
        return "Γραμμή # 1 δεν είναι μια έγκυρη γραμμή τύπου HDR.";
    }

    @Before
    public void findTable() {
        table = view.getAccountsTable();
    }

    /**
     * Sets the AFM and a period from January to December 2024 (GregorianCalendar months start at
     * 0). It then adds four rows: 38 and 38.00 at +1012,50, and 50 and 50.00 at -1012,50. Both
     * levels balance at 1012,50 on each side.
     */
    private void fill() {
        edt(() -> {
            view.txtr1F2.setText("094014201");
            view.jdtr3F2.setDate(new GregorianCalendar(2024, 0, 1).getTime());
            view.jdtr3F3.setDate(new GregorianCalendar(2024, 11, 1).getTime());
        });
        row("38", "1012,50");
        row("38.00", "1012,50");
        row("50", "-1012,50");
        row("50.00", "-1012,50");
    }

    /**
     * Adds a row through the table model, then sets the code in column 1 and the amount in column
     * 3 of the last row. Column 2 receives the description.
     */
    private void row(String code, String amount) {
        edt(() -> ((D8TableModel) table.getModel()).addRow());
        cell(table, table.getRowCount() - 1, 1, code);
        cell(table, table.getRowCount() - 1, 3, amount);
    }

    @Test
    public void newAsksThenClearsTheForm() {
        fill();
        // Answers "Ναι" in the confirmation dialog, whose text mentions a new form. The form must
        // then be empty.
        assertTrue(SwingDriver.confirm(view.getNewAction(), "Ναι").contains("νέο έντυπο"));
        edt(() -> {
            assertEquals("", view.txtr1F2.getText());
            assertNull(view.jdtr3F2.getDate());
            assertEquals(0, table.getRowCount());
        });
    }

    @Test
    public void addRemoveRowsAndTypingACodeFillsItsDescription() {
        // Takes the first button with each label found anywhere in the view.
        AbstractButton add = SwingDriver.button(view, "Προσθήκη", 0);
        AbstractButton remove = SwingDriver.button(view, "Διαγραφή", 0);
        // Two additions and one removal, run together on the event thread, leave one row.
        edt(() -> {
            add.doClick();
            add.doClick();
            remove.doClick();
        });
        cell(table, 0, 1, "38.00");
        edt(() -> {
            assertEquals(1, table.getRowCount());
            // Typing the code 38.00 filled column 2 with its description.
            assertEquals("Ταμείο", table.getValueAt(0, 2));
        });
    }

    @Test
    public void calculateFillsTheFourTotalsWithTheValidation() {
        fill();
        click(view.getCalculateAction());
        // The first button of the result dialog is pressed, and idle waits for it to close before
        // the totals are read.
        assertTrue(answer(null).contains("Ολοκληρώθηκε Επιτυχώς"));
        idle();
        edt(() -> {
            // The four totals all show 1012,50, because fill() balances both levels.
            assertEquals("1012,50", view.txtr3F4.getText());
            assertEquals("1012,50", view.txtr3F5.getText());
            assertEquals("1012,50", view.txtr3F6.getText());
            assertEquals("1012,50", view.txtr3F7.getText());
        });
    }

    @Test
    public void validateListsTheGreekErrors() {
        fill();
        edt(() -> view.jdtr3F3.setDate(null));
        cell(table, 3, 3, "-12,50");
        row("38.00.01", "5");
        click(view.getValidateAction());
        String errors = answer("Κλείσιμο");
        idle();
        assertTrue(errors, errors.contains("Το πεδίο «Διαχειριστική περίοδος έως» είναι υποχρεωτικό."));
        assertTrue(errors, errors.contains("Γραμμή 5: ο κωδικός λογαριασμού δεν είναι έγκυρος για τη βαθμίδα του."));
        assertTrue(errors, errors.contains("Τα σύνολα χρέωσης και πίστωσης δεν ισοσκελίζονται."));
    }

    @Test
    public void emptyCodeOrAmountReachTheirMessages() {
        fill();
        // An empty fifth row first reports its code as missing. Once its code is 40, it reports
        // the amount as missing.
        edt(() -> ((D8TableModel) table.getModel()).addRow());
        click(view.getValidateAction());
        String errors = answer("Κλείσιμο");
        idle();
        assertTrue(errors, errors.contains("Πελάτες, γραμμή 5: το πεδίο [Κωδικός Λογαριασμού] είναι υποχρεωτικό."));
        cell(table, 4, 1, "40");
        click(view.getValidateAction());
        errors = answer("Κλείσιμο");
        idle();
        assertTrue(errors, errors.contains("Πελάτες, γραμμή 5: το πεδίο [Ποσό] είναι υποχρεωτικό."));
    }

    @Test
    public void aBadPeriodOrABlankLineIsAFileError() throws Exception {
        File file = folder.newFile("bad.txt");
        Files.write(file.toPath(), "HDR094014201ab07-1207\r\n".getBytes("cp1253"));
        String shown = SwingDriver.openFile(view.getOpenAction(), file);
        assertTrue(shown, shown.contains("Γραμμή # 1 δεν είναι μια έγκυρη γραμμή τύπου HDR."));
        Files.write(file.toPath(), "HDR0940142010107-1207\r\n\r\n".getBytes("cp1253"));
        shown = SwingDriver.openFile(view.getOpenAction(), file);
        assertTrue(shown, shown.contains("Γραμμή # 2"));
    }

    @Test
    public void saveThenOpenKeepsDecimalsAndSigns() throws Exception {
        fill();
        File file = new File(folder.getRoot(), "d8.txt");
        SwingDriver.saveAs(view.getSaveAction(), file);
        List<String> lines = Files.readAllLines(file.toPath(), Charset.forName("cp1253"));
        // The period dates January and December 2024 are written as 0124-1224 after HDR and the
        // AFM.
        assertEquals("HDR0940142010124-1224", lines.get(0));
        // The fourth line in the file, account 50, ends from column 103 with its amount signed,
        // zero-padded, and written with a dot.
        assertEquals("-000000001012.50", lines.get(3).substring(103));

        // The row added after saving is gone once the file is reopened, leaving the 4 saved rows.
        row("40", "1");
        assertTrue(SwingDriver.openFile(view.getOpenAction(), file).contains("Ολοκληρώθηκε Επιτυχώς"));
        edt(() -> {
            assertEquals(4, table.getRowCount());
            assertEquals("Προμηθευτές", table.getValueAt(2, 2));
            // The amount is shown again with a comma, and txtr3F5 is recalculated after the file
            // is opened.
            assertEquals("-1012,50", table.getValueAt(2, 3));
            assertEquals(new GregorianCalendar(2024, 11, 1).getTime(), view.jdtr3F3.getDate());
            assertEquals("1012,50", view.txtr3F5.getText());
        });
    }
}
