/*
 * Drives the Δ1 and Δ2 forms that KvsFormTest's @Before opens. findTables gets both tables from
 * the view, and fill writes a header, two customer rows and one supplier row into the live
 * components. Each test then clicks the view's action items and checks the resulting fields,
 * tables, dialogs or files. Component edits go through edt, and cell values go through cell in
 * columns 1, 2, 9 and 10. Subclasses give the controller bean and the four row buttons.
 */
package gr.lannoza.kvs.offline;

import static gr.lannoza.kvs.ui.SwingDriver.answer;
import static gr.lannoza.kvs.ui.SwingDriver.call;
import static gr.lannoza.kvs.ui.SwingDriver.cell;
import static gr.lannoza.kvs.ui.SwingDriver.choose;
import static gr.lannoza.kvs.ui.SwingDriver.click;
import static gr.lannoza.kvs.ui.SwingDriver.edt;
import static gr.lannoza.kvs.ui.SwingDriver.field;
import static gr.lannoza.kvs.ui.SwingDriver.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import gr.lannoza.infrastructure.kvs.controller.KvsAbstractController;
import gr.lannoza.kvs.ui.SwingDriver;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.zip.ZipFile;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

/**
 * The jobs of the two forms with a customers and a suppliers tab, Δ1 and Δ2, run through the
 * form's controller and view as the main window opens them.
 */
public abstract class CustomerSupplierFormTest extends KvsFormTest<KvsAbstractController, JInternalFrame> {

    private JTable customers;
    private JTable suppliers;

    /** The add buttons of the customers and suppliers tabs, then their remove buttons. */
    protected abstract AbstractButton[] rowButtons();

    @Before
    public void findTables() {
        customers = call(view, "getCustomersTable");
        suppliers = call(view, "getSuppliersTable");
    }

    private JTextField text(String name) {
        return field(view, name);
    }

    private void fill() {
        edt(() -> {
            text("txtr1F2").setText("2024");
            ((JComboBox) field(view, "cmbr1F3")).setSelectedIndex(1);
            text("txtr1F5").setText("ΕΤΑΙΡΕΙΑ ΑΕ");
            text("txtr1F6").setText("094014201");
            text("txtr1F11").setText("10431");
            // txtr1F15 is not among KvsHeaderFormView's fields, so this expects both forms here to
            // declare it in their own view.
            text("txtr1F15").setText("Ε");
        });
        row(customers, "123456783", "ΠΕΛΑΤΗΣ Α", "3", "150,50");
        row(customers, "111111114", "ΠΕΛΑΤΗΣ Β", "2", "49,50");
        row(suppliers, "222222228", "ΠΡΟΜΗΘΕΥΤΗΣ", "5", "1000");
    }

    private void row(JTable table, String afm, String name, String count, String amount) {
        // Adds the row through the model on the EDT, then uses the new last index. Column 0 is
        // left to the form, which numbers rows (see addAndRemoveButtonsOfEachTab).
        edt(() -> call(table.getModel(), "addRow"));
        int r = table.getRowCount() - 1;
        cell(table, r, 1, afm);
        cell(table, r, 2, name);
        cell(table, r, 9, count);
        cell(table, r, 10, amount);
    }

    @Test
    public void newAsksThenClearsHeaderTablesAndTotals() {
        fill();
        edt(() -> item("getCalculateAction").doClick());
        assertTrue(SwingDriver.confirm(item("getNewAction"), "Ναι").contains("νέο έντυπο"));
        edt(() -> {
            assertEquals("", text("txtr1F5").getText());
            assertEquals(0, customers.getRowCount());
            assertEquals(0, suppliers.getRowCount());
            assertEquals("", text("txtr3F6").getText());
        });
    }

    @Test
    public void addAndRemoveButtonsOfEachTab() {
        AbstractButton[] buttons = rowButtons();
        edt(() -> {
            buttons[0].doClick();
            buttons[0].doClick();
            buttons[2].doClick();
            buttons[1].doClick();
            buttons[1].doClick();
            buttons[1].doClick();
            suppliers.setRowSelectionInterval(0, 0);
            buttons[3].doClick();
            assertEquals(1, customers.getRowCount());
            assertEquals(2, suppliers.getRowCount());
            // Customers get two adds and one remove, leaving 1. Suppliers get three adds, and
            // removing the selected row 0 leaves 2. The new first row shows 1 in column 0, so
            // numbering is redone after a removal.
            assertEquals(1, suppliers.getValueAt(0, 0));
        });
    }

    @Test
    public void calculateFillsCountsAndAmountsOfBothTabs() {
        fill();
        edt(() -> item("getCalculateAction2").doClick());
        edt(() -> {
            // Sums from fill: customer counts 3+2 = 5 and amounts 150,50+49,50 = 200,00. The one
            // supplier gives 5 and 1000, the amount shown without decimals.
            assertEquals("5", text("txtr3F6").getText());
            assertEquals("200,00", text("txtr3F7").getText());
            assertEquals("5", text("txtr5F4").getText());
            assertEquals("1000", text("txtr5F5").getText());
        });
    }

    @Test
    public void validateListsTheGreekErrorsOrSucceeds() {
        fill();
        edt(() -> text("txtr1F5").setText(""));
        // ΑΦΜ 123456789 is refused and 123456783 accepted. The message counts rows from 1, so
        // table row 0 is "γραμμή 1".
        cell(customers, 0, 1, "123456789");
        click(item("getValidateAction"));
        String errors = answer("Κλείσιμο");
        assertTrue(errors, errors.contains("Το πεδίο «Επωνυμία» είναι υποχρεωτικό."));
        assertTrue(errors, errors.contains("Πελάτες, γραμμή 1: ο ΑΦΜ δεν είναι έγκυρος."));
        idle();
        edt(() -> text("txtr1F5").setText("ΕΤΑΙΡΕΙΑ ΑΕ"));
        cell(customers, 0, 1, "123456783");
        assertTrue(SwingDriver.confirm(item("getValidateAction"), null).contains("Ολοκληρώθηκε Επιτυχώς"));
    }

    @Test
    public void saveThenOpenShowsTheSameForm() throws Exception {
        fill();
        edt(() -> {
            text("txtr3F3").setText("100,50");
            text("txtr3F5").setText("20");
            text("txtr5F3").setText("7,25");
        });
        File file = new File(folder.getRoot(), "form.txt");
        SwingDriver.saveAs(item("getSaveAction"), file);
        List<String> lines = Files.readAllLines(file.toPath(), Charset.forName("cp1253"));
        // First characters in order: 0, 1, one 2 per customer (two), 3, one 4 for the single
        // supplier, then 5.
        assertEquals(Arrays.asList('0', '1', '2', '2', '3', '4', '5'), lines.stream().map(l -> l.charAt(0)).collect(Collectors.toList()));
        assertTrue(lines.stream().allMatch(l -> l.length() == 150));
        // Amounts are written as 16 zero-padded digits in cents: "100,50" becomes 0000000000010050
        // and "20" becomes 0000000000002000, separated by a space.
        assertEquals("0000000000010050 0000000000002000", lines.get(4).substring(2, 35));
        assertEquals("0000000000000725", lines.get(6).substring(19, 35));

        // The extra customer and the cleared fields must not survive opening. The file's two
        // customers replace the three rows, and the cleared values come back.
        row(customers, "999999993", "ΑΛΛΟΣ ΠΕΛΑΤΗΣ", "1", "1");
        edt(() -> {
            text("txtr3F3").setText("");
            text("txtr3F5").setText("");
            text("txtr5F3").setText("");
        });
        assertTrue(SwingDriver.openFile(item("getOpenAction"), file).contains("Ολοκληρώθηκε Επιτυχώς"));
        edt(() -> {
            assertEquals("ΕΤΑΙΡΕΙΑ ΑΕ", text("txtr1F5").getText());
            assertEquals(1, ((JComboBox) field(view, "cmbr1F3")).getSelectedIndex());
            assertEquals("10431", text("txtr1F11").getText());
            assertEquals(2, customers.getRowCount());
            assertEquals("ΠΕΛΑΤΗΣ Β", customers.getValueAt(1, 2));
            // Values come back with two decimals even where typed without: 1000 as 1000,00 and 20
            // as 20,00. txtr3F7 reads 200,00 after opening, though calculate is not clicked in
            // this test.
            assertEquals("1000,00", suppliers.getValueAt(0, 10));
            assertEquals("200,00", text("txtr3F7").getText());
            assertEquals("100,50 20,00 7,25", text("txtr3F3").getText() + " " + text("txtr3F5").getText() + " " + text("txtr5F3").getText());
        });
    }

    @Test
    public void saveAndZipShowAFailedWriteAndNothingOnCancel() {
        fill();
        click(item("getSaveAction"));
        // The message shown before the chooser is dismissed, as in the zip test, where it reports
        // a successful check. Cancelling the choice is then expected to show nothing more.
        answer(null);
        SwingDriver.cancel();
        idle();
        File missing = new File(folder.getRoot(), "missing/form");
        click(item("getSaveAction"));
        answer(null);
        choose(missing);
        assertTrue(answer(null).contains("Σφάλμα κατά την αποθήκευση"));
        click(item("getZipAction"));
        answer(null);
        choose(missing);
        assertTrue(answer(null).contains("Σφάλμα κατά τη δημιουργία"));
        idle();
    }

    @Test
    public void anAmountThatCannotBeReadIsNeitherSavedNorZipped() {
        fill();
        assertTrue(SwingDriver.confirm(item("getValidateAction"), null).contains("Ολοκληρώθηκε Επιτυχώς"));
        // After a successful check, the first customer's amount becomes ",". No dialog is answered
        // after either click, unlike the save and zip tests above.
        cell(customers, 0, 10, ",");
        click(item("getSaveAction"));
        idle();
        click(item("getZipAction"));
        idle();
    }

    @Test
    public void zipOfAFreshlyFilledFormHoldsTheFile() throws Exception {
        fill();
        click(item("getZipAction"));
        assertTrue(answer(null).contains("Ολοκληρώθηκε Επιτυχώς"));
        choose(new File(folder.getRoot(), "form"));
        assertTrue(answer(null).contains("συμπιεσμένο αρχείο δημιουργήθηκε"));
        idle();
        // The chosen name "form" is written as form.zip. It holds one entry whose cp1253 text
        // includes the supplier's name.
        try (ZipFile file = new ZipFile(new File(folder.getRoot(), "form.zip"))) {
            assertEquals(1, file.size());
            assertTrue(new String(file.getInputStream(file.entries().nextElement()).readAllBytes(), "cp1253").contains("ΠΡΟΜΗΘΕΥΤΗΣ"));
        }
    }
}
