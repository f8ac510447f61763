/*
 * Drives this form's window through its controller bean. It fills the header and two table rows,
 * then checks the new, add/remove, validate and save/open actions by the dialog text they return
 * and the state left in the fields and table. Swing work is wrapped in edt or SwingDriver helpers.
 * The confirm, answer, saveAs and openFile helpers return the dialog text that the tests search.
 */
package gr.lannoza.kvs.offline.d10;

import static gr.lannoza.kvs.ui.SwingDriver.answer;
import static gr.lannoza.kvs.ui.SwingDriver.cell;
import static gr.lannoza.kvs.ui.SwingDriver.click;
import static gr.lannoza.kvs.ui.SwingDriver.edt;
import static gr.lannoza.kvs.ui.SwingDriver.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import gr.lannoza.kvs.offline.KvsFormTest;
import gr.lannoza.kvs.offline.d10.controller.D10Controller;
import gr.lannoza.kvs.offline.d10.model.D10TableModel;
import gr.lannoza.kvs.offline.d10.view.D10Ver2007;
import gr.lannoza.kvs.ui.SwingDriver;

import java.io.File;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.AbstractButton;
import javax.swing.JTable;

import org.junit.Before;
import org.junit.Test;

public class D10ControllerTest extends KvsFormTest<D10Controller, D10Ver2007> {

    /**
     * GregorianCalendar months start at 0. START has no time of day, so a date read back from a
     * saved file can equal it.
     */
    private static final Date START = new GregorianCalendar(2024, 0, 2).getTime();

    private JTable table;

    @Override
    protected String controllerBean() {
        return "d10Controller";
    }

    @Before
    public void findTable() {
        table = view.getDataTable();
    }

    private void fill() {
        edt(() -> {
            // The save/open test expects combo index 3 to come back after reopening.
            view.cmbr1F2.setSelectedIndex(3);
            view.txtr1F3.setText("094014201");
            view.txtr1F4.setText("ΕΜΠΟΡΙΚΗ ΑΕ");
        });
        row("Ε", "173", "Α", "Νέα σειρά", true, "Μηχανογραφικά", "ΑΒΓ12345678");
        row("1", "173", "Β", "Συνέχεια σειράς", false, "Χειρόγραφα", "ΑΒΓ12345678");
    }

    /**
     * Appends a row through the table model, then writes cells by column. The values go to columns
     * 1, 2, 4 to 7 and 10, while columns 8 and 9 always get START and "2". Columns 0 and 3 are
     * left as the model sets them.
     */
    private void row(Object... values) {
        edt(() -> ((D10TableModel) table.getModel()).addRow());
        // The row count is read after addRow, so r is the index of the new last row.
        int r = table.getRowCount() - 1;
        Object[][] cells = {{1, values[0]}, {2, values[1]}, {4, values[2]}, {5, values[3]}, {6, values[4]},
            {7, values[5]}, {8, START}, {9, "2"}, {10, values[6]}};
        for (Object[] c : cells) {
            cell(table, r, (Integer) c[0], c[1]);
        }
    }

    @Test
    public void newAsksThenClearsTheForm() {
        fill();
        // Answers "Ναι" (yes) to the confirm dialog, whose text must mention a new form.
        assertTrue(SwingDriver.confirm(view.getNewAction(), "Ναι").contains("νέο έντυπο"));
        edt(() -> {
            assertEquals("", view.txtr1F4.getText());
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
            // After two adds and one delete, the remaining row's column 6 must hold Boolean.FALSE,
            // not null.
            assertEquals(Boolean.FALSE, table.getValueAt(0, 6));
        });
    }

    @Test
    public void validateListsTheGreekErrorsOrSucceeds() {
        fill();
        // Row 1 gets a lower-case Latin series and row 2 loses its start date, which produce the
        // two line-numbered messages asserted below.
        cell(table, 0, 4, "abc");
        cell(table, 1, 8, null);
        click(view.getValidateAction());
        String errors = answer("Κλείσιμο");
        idle();
        assertTrue(errors, errors.contains("Γραμμή 1: η σειρά πρέπει να γραφτεί με κεφαλαία ελληνικά γράμματα."));
        assertTrue(errors, errors.contains("Γραμμή 2: το πεδίο «Ημ/νία Έναρξης Έκδοσης του στοιχείου» είναι υποχρεωτικό."));
        cell(table, 0, 4, "Α");
        cell(table, 1, 8, START);
        // With both cells put back, validation must report success.
        assertTrue(SwingDriver.confirm(view.getValidateAction(), null).contains("Ολοκληρώθηκε Επιτυχώς"));
    }

    @Test
    public void saveThenOpenShowsTheLinesWithTheirListValues() throws Exception {
        fill();
        File file = new File(folder.getRoot(), "d10.txt");
        SwingDriver.saveAs(view.getSaveAction(), file);
        // This row is added after saving, so it must be gone after opening, which shows that open
        // replaces the rows instead of appending.
        row("2", "1", "Γ", "Νέα σειρά", false, "Μηχανογραφικά", "ΑΒΓ12345678");
        assertTrue(SwingDriver.openFile(view.getOpenAction(), file).contains("Ολοκληρώθηκε Επιτυχώς"));
        edt(() -> {
            assertEquals("ΕΜΠΟΡΙΚΗ ΑΕ", view.txtr1F4.getText());
            assertEquals(3, view.cmbr1F2.getSelectedIndex());
            assertEquals(2, table.getRowCount());
            assertEquals("Συνέχεια σειράς", table.getValueAt(1, 5));
            // Row 1 was filled with true and row 2 with false, so the checkbox column survives the
            // file.
            assertEquals(Boolean.TRUE, table.getValueAt(0, 6));
            assertEquals("Χειρόγραφα", table.getValueAt(1, 7));
            assertEquals(START, table.getValueAt(1, 8));
        });
    }
}
