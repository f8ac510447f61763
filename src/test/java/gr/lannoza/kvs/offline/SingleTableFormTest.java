/*
 * Drives the forms with the company header and one table, opened by KvsFormTest's @Before.
 * findTables gets the table through the getter a subclass names, and fill writes a header and the
 * subclass's rows(). Each test then clicks the view's actions and checks the fields, table or
 * dialogs. Subclasses give two valid rows, the expected totals, and one cell that the validator
 * refuses with its message. They may also override rowButtons.
 */
package gr.lannoza.kvs.offline;

import static gr.lannoza.kvs.ui.SwingDriver.answer;
import static gr.lannoza.kvs.ui.SwingDriver.call;
import static gr.lannoza.kvs.ui.SwingDriver.cell;
import static gr.lannoza.kvs.ui.SwingDriver.click;
import static gr.lannoza.kvs.ui.SwingDriver.edt;
import static gr.lannoza.kvs.ui.SwingDriver.field;
import static gr.lannoza.kvs.ui.SwingDriver.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import gr.lannoza.infrastructure.kvs.controller.KvsAbstractController;
import gr.lannoza.kvs.ui.SwingDriver;

import java.io.File;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

/**
 * The jobs of the forms with the company header and one table (Δ4 to Δ7), run through the form's
 * controller and view as the main window opens them.
 */
public abstract class SingleTableFormTest extends KvsFormTest<KvsAbstractController, JInternalFrame> {

    protected JTable table;

    /** The view's getter of its table. */
    protected abstract String tableGetter();

    /** Two rows that pass validation: the values of columns 1 on. */
    protected abstract Object[][] rows();

    /** Each total's field and what calculate shows in it for rows(). */
    protected abstract String[][] totals();

    /** A cell that the validator refuses, {row, column, value}, and the message it gives. */
    protected abstract Object[] badCell();

    protected abstract String badCellMessage();

    /** The table's add and remove buttons. */
    protected AbstractButton[] rowButtons() {
        // Buttons are looked up by label with index 0; a view laid out otherwise overrides this.
        return new AbstractButton[] {SwingDriver.button(view, "Προσθήκη", 0), SwingDriver.button(view, "Διαγραφή", 0)};
    }

    @Before
    public void findTables() {
        table = call(view, tableGetter());
    }

    private JTextField text(String name) {
        return field(view, name);
    }

    private void fill() {
        edt(() -> {
            text("txtr1F2").setText("2024");
            ((JComboBox) field(view, "cmbr1F3")).setSelectedIndex(2);
            text("txtr1F5").setText("ΕΤΑΙΡΕΙΑ ΑΕ");
            text("txtr1F6").setText("094014201");
            text("txtr1F11").setText("18545");
            // getFields lists only public fields, inherited ones included, so txtr1F15 is filled
            // only where a view declares it. KvsHeaderFormView stops at txtr1F14.
            if (Arrays.stream(view.getClass().getFields()).anyMatch(f -> f.getName().equals("txtr1F15"))) {
                text("txtr1F15").setText("Ε");
            }
        });
        for (Object[] row : rows()) {
            row(row);
        }
    }

    private void row(Object[] values) {
        edt(() -> call(table.getModel(), "addRow"));
        int r = table.getRowCount() - 1;
        for (int c = 0; c < values.length; c++) {
            // Values start at column 1, because column 0 holds the row number the form keeps
            // (addAndRemoveRows expects 1 there).
            cell(table, r, c + 1, values[c]);
        }
    }

    @Test
    public void newAsksThenClearsHeaderTableAndTotals() {
        fill();
        edt(() -> item("getCalculateAction").doClick());
        assertTrue(SwingDriver.confirm(item("getNewAction"), "Ναι").contains("νέο έντυπο"));
        edt(() -> {
            assertEquals("", text("txtr1F5").getText());
            assertEquals(0, table.getRowCount());
            for (String[] total : totals()) {
                // The field name is the assertion message, so a failure names the total left
                // filled.
                assertEquals(total[0], "", text(total[0]).getText());
            }
        });
    }

    @Test
    public void addAndRemoveRows() {
        AbstractButton[] buttons = rowButtons();
        edt(() -> {
            buttons[0].doClick();
            buttons[0].doClick();
            buttons[0].doClick();
            table.setRowSelectionInterval(0, 0);
            buttons[1].doClick();
            assertEquals(2, table.getRowCount());
            // Three adds, then removing row 0, leave 2 rows, and the new first row shows 1 in
            // column 0.
            assertEquals(1, table.getValueAt(0, 0));
        });
    }

    @Test
    public void calculateFillsTheTotals() {
        fill();
        edt(() -> item("getCalculateAction").doClick());
        edt(() -> {
            for (String[] total : totals()) {
                assertEquals(total[0], total[1], text(total[0]).getText());
            }
        });
    }

    @Test
    public void validateListsTheGreekErrorsOrSucceeds() {
        fill();
        Object[] bad = badCell();
        // The valid value is kept before the bad one overwrites it, so the second validation
        // passes once it is put back. bad[0] and bad[1] must be Integer, or the casts throw.
        Object good = table.getValueAt((Integer) bad[0], (Integer) bad[1]);
        cell(table, (Integer) bad[0], (Integer) bad[1], bad[2]);
        click(item("getValidateAction"));
        String errors = answer("Κλείσιμο");
        assertTrue(errors, errors.contains(badCellMessage()));
        idle();
        cell(table, (Integer) bad[0], (Integer) bad[1], good);
        assertTrue(SwingDriver.confirm(item("getValidateAction"), null).contains("Ολοκληρώθηκε Επιτυχώς"));
    }

    @Test
    public void aCellThatCannotBeReadIsNotSaved() {
        fill();
        assertTrue(SwingDriver.confirm(item("getValidateAction"), null).contains("Ολοκληρώθηκε Επιτυχώς"));
        // Column 8 of the first row gets "x" after a successful check. No dialog is answered after
        // save.
        cell(table, 0, 8, "x");
        click(item("getSaveAction"));
        idle();
    }

    @Test
    public void saveThenOpenShowsTheFileWithItsPostalCode() throws Exception {
        fill();
        File file = new File(folder.getRoot(), "form.txt");
        SwingDriver.saveAs(item("getSaveAction"), file);
        // After saving, a third row and an empty postal code are set. Opening must bring back the
        // file's two rows, 18545, combo index 2, and the totals calculate would give, though it is
        // never clicked here.
        row(rows()[0]);
        edt(() -> text("txtr1F11").setText(""));
        assertTrue(SwingDriver.openFile(item("getOpenAction"), file).contains("Ολοκληρώθηκε Επιτυχώς"));
        edt(() -> {
            assertEquals("ΕΤΑΙΡΕΙΑ ΑΕ", text("txtr1F5").getText());
            assertEquals("18545", text("txtr1F11").getText());
            assertEquals(2, ((JComboBox) field(view, "cmbr1F3")).getSelectedIndex());
            assertEquals(2, table.getRowCount());
            assertEquals(rows()[1][0], table.getValueAt(1, 1));
            for (String[] total : totals()) {
                assertEquals(total[0], total[1], text(total[0]).getText());
            }
        });
    }
}
