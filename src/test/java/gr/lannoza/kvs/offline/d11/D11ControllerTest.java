/*
 * Drives this form's window through its controller bean. It fills the header and two rows whose
 * dates are counted back from today, then checks the new, add/remove, validate and save/open
 * actions. The checks look at the dialog text returned and the state left in the fields and table.
 * The last test also edits the saved file by hand to see how open treats a damaged type field.
 */
package gr.lannoza.kvs.offline.d11;

import static gr.lannoza.kvs.ui.SwingDriver.answer;
import static gr.lannoza.kvs.ui.SwingDriver.cell;
import static gr.lannoza.kvs.ui.SwingDriver.click;
import static gr.lannoza.kvs.ui.SwingDriver.edt;
import static gr.lannoza.kvs.ui.SwingDriver.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import gr.lannoza.kvs.offline.KvsFormTest;
import gr.lannoza.kvs.offline.d11.controller.D11Controller;
import gr.lannoza.kvs.offline.d11.model.D11TableModel;
import gr.lannoza.kvs.offline.d11.view.D11Ver2007;
import gr.lannoza.kvs.ui.SwingDriver;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTable;

import org.junit.Before;
import org.junit.Test;

public class D11ControllerTest extends KvsFormTest<D11Controller, D11Ver2007> {

    private JTable table;

    @Override
    protected String controllerBean() {
        return "d11Controller";
    }

    @Before
    public void findTable() {
        table = view.getDataTable();
    }

    /**
     * Local midnight, a given number of days before today. Relative dates keep the 15-day age rule
     * true on any run day.
     */
    private static Date daysAgo(int days) {
        return Date.from(LocalDate.now().minusDays(days).atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

    private void fill() {
        edt(() -> {
            view.cmbf7.setSelectedIndex(1);
            view.txtf1.setText("094014201");
            view.txtf2.setText("ΚΑΤΑΣΤΗΜΑ ΟΕ");
            view.txtf5.setText("10431");
        });
        row("123456783", "1101", daysAgo(2), "Τιμολόγιο Πώλησης");
        row("111111114", "4211", daysAgo(3), "Πιστωτικό Τιμολόγιο");
    }

    /**
     * Writes the twelve values to columns 1 to 12 in order. The same date goes to column 4 and
     * column 12.
     */
    private void row(String afm, String doy, Date date, String type) {
        edt(() -> ((D11TableModel) table.getModel()).addRow());
        int r = table.getRowCount() - 1;
        Object[] values = {afm, "ΠΕΛΑΤΗΣ", doy, date, "Α", "125", type, "ΑΒΓ12345678", "1", "ΤΑΜΕΙΑΚΗ", "17", date};
        for (int c = 0; c < values.length; c++) {
            cell(table, r, c + 1, values[c]);
        }
    }

    @Test
    public void newAsksThenClearsTheForm() {
        fill();
        assertTrue(SwingDriver.confirm(view.getNewAction(), "Ναι").contains("νέο έντυπο"));
        edt(() -> {
            assertEquals("", view.txtf2.getText());
            assertEquals(0, table.getRowCount());
        });
    }

    @Test
    public void addAndRemoveRows() {
        AbstractButton add = SwingDriver.button(view, "Προσθήκη", 0);
        AbstractButton remove = SwingDriver.button(view, "Διαγραφή", 0);
        edt(() -> {
            add.doClick();
            add.doClick();
            remove.doClick();
            assertEquals(1, table.getRowCount());
        });
    }

    @Test
    public void validateListsTheGreekErrorsOrSucceeds() {
        fill();
        // A tax number ending in 9 instead of 3 must be rejected. A date 16 days back must break
        // the 15-day rule, while 15 days back passes below.
        cell(table, 0, 1, "123456789");
        cell(table, 1, 4, daysAgo(16));
        click(view.getValidateAction());
        String errors = answer("Κλείσιμο");
        idle();
        assertTrue(errors, errors.contains("Πελάτες, γραμμή 1: ο ΑΦΜ δεν είναι έγκυρος."));
        assertTrue(errors, errors.contains("Γραμμή 2: η ημερομηνία του παραστατικού είναι παλαιότερη από 15 ημέρες."));
        cell(table, 0, 1, "123456783");
        cell(table, 1, 4, daysAgo(15));
        assertTrue(SwingDriver.confirm(view.getValidateAction(), null).contains("Ολοκληρώθηκε Επιτυχώς"));
    }

    @Test
    public void saveThenOpenShowsTheLinesWithTheirDatesAndTypes() throws Exception {
        fill();
        File file = new File(folder.getRoot(), "d11.txt");
        SwingDriver.saveAs(view.getSaveAction(), file);
        // This row is added after saving, so open must drop it.
        row("222222228", "1101", daysAgo(1), "Τιμολόγιο Πώλησης");
        assertTrue(SwingDriver.openFile(view.getOpenAction(), file).contains("Ολοκληρώθηκε Επιτυχώς"));
        edt(() -> {
            assertEquals("ΚΑΤΑΣΤΗΜΑ ΟΕ", view.txtf2.getText());
            assertEquals("10431", view.txtf5.getText());
            assertEquals(1, view.cmbf7.getSelectedIndex());
            assertEquals(2, table.getRowCount());
            assertEquals("Πιστωτικό Τιμολόγιο", table.getValueAt(1, 7));
            // Both reloaded dates must equal daysAgo(3), so the file keeps the day and open yields
            // local midnight.
            assertEquals(daysAgo(3), table.getValueAt(1, 4));
            assertEquals(daysAgo(3), table.getValueAt(1, 12));
        });
        List<String> lines = Files.readAllLines(file.toPath(), Charset.forName("cp1253"));
        // Blanks index 72 of the third file line and rewrites the file in cp1253 with CRLF
        // endings. After reopening, row 0's type cell in column 7 must be null. The open dialog's
        // text is not checked here.
        lines.set(2, lines.get(2).substring(0, 72) + " " + lines.get(2).substring(73));
        Files.write(file.toPath(), (String.join("\r\n", lines) + "\r\n").getBytes("cp1253"));
        SwingDriver.openFile(view.getOpenAction(), file);
        edt(() -> assertNull(table.getValueAt(0, 7)));
    }
}
