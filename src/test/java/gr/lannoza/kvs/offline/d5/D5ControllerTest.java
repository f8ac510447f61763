package gr.lannoza.kvs.offline.d5;

import static gr.lannoza.kvs.ui.SwingDriver.answer;
import static gr.lannoza.kvs.ui.SwingDriver.cell;
import static gr.lannoza.kvs.ui.SwingDriver.click;
import static gr.lannoza.kvs.ui.SwingDriver.edt;
import static gr.lannoza.kvs.ui.SwingDriver.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import gr.lannoza.kvs.offline.d5.controller.D5Controller;
import gr.lannoza.kvs.offline.d5.model.D5TableModel;
import gr.lannoza.kvs.offline.d5.view.D5Ver2007;
import gr.lannoza.kvs.ui.SwingDriver;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class D5ControllerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private D5Controller controller;
    private D5Ver2007 view;

    @Before
    public void openForm() {
        controller = SwingDriver.open("d5Controller");
        view = controller.getView();
    }

    private void fill() {
        edt(() -> {
            view.txtr1F2.setText("2024");
            view.cmbr1F3.setSelectedIndex(2);
            view.txtr1F5.setText("ΑΠΟΘΗΚΕΣ ΑΕ");
            view.txtr1F6.setText("094014201");
            view.txtr1F11.setText("18545");
            view.txtr1F15.setText("Ε");
        });
        row("123456783", "ΠΕΛΑΤΗΣ Α", "12");
        row("111111114", "ΠΕΛΑΤΗΣ Β", "30");
    }

    private void row(String afm, String name, String count) {
        JTable table = view.getCustomersTable();
        edt(() -> ((D5TableModel) table.getModel()).addRow());
        int r = table.getRowCount() - 1;
        Object[] values = {afm, name, "ΕΜΠΟΡΟΣ", "ΠΕΙΡΑΙΑΣ", "ΑΚΤΗ", "1", "18545", count};
        for (int c = 0; c < values.length; c++) {
            cell(table, r, c + 1, values[c]);
        }
    }

    @Test
    public void newAsksThenClearsHeaderTableAndTotal() {
        fill();
        edt(() -> view.getCalcualteAction().doClick());
        assertTrue(SwingDriver.confirm(view.getNewAction(), "Ναι").contains("νέο έντυπο"));
        edt(() -> {
            assertEquals("", view.txtr1F5.getText());
            assertEquals(0, view.getCustomersTable().getRowCount());
            assertEquals("", view.txtr3F3.getText());
        });
    }

    @Test
    public void addAndRemoveRows() {
        AbstractButton add = SwingDriver.button(view, "jButton1");
        AbstractButton remove = SwingDriver.button(view, "jButton2");
        edt(() -> {
            add.doClick();
            add.doClick();
            add.doClick();
            view.getCustomersTable().setRowSelectionInterval(0, 0);
            remove.doClick();
            assertEquals(2, view.getCustomersTable().getRowCount());
            assertEquals(1, view.getCustomersTable().getValueAt(0, 0));
        });
    }

    @Test
    public void calculateFillsTheTotal() {
        fill();
        edt(() -> view.getCalcualteAction().doClick());
        edt(() -> assertEquals("42", view.txtr3F3.getText()));
    }

    @Test
    public void validateListsTheGreekErrorsOrSucceeds() {
        fill();
        cell(view.getCustomersTable(), 1, 1, "123456783");
        cell(view.getCustomersTable(), 1, 3, "");
        click(view.getValidateAction());
        String errors = answer("Κλείσιμο");
        assertTrue(errors, errors.contains("Πελάτες, γραμμή 2: ο ΑΦΜ έχει ήδη καταχωρηθεί σε άλλη γραμμή."));
        assertTrue(errors, errors.contains("Πελάτες, γραμμή 2: το πεδίο [Επάγγελμα] είναι υποχρεωτικό."));
        idle();
        cell(view.getCustomersTable(), 1, 1, "111111114");
        cell(view.getCustomersTable(), 1, 3, "ΕΜΠΟΡΟΣ");
        assertTrue(SwingDriver.confirm(view.getValidateAction(), null).contains("Ολοκληρώθηκε Επιτυχώς"));
    }

    @Test
    public void saveThenOpenShowsTheFileWithItsPostalCode() throws Exception {
        fill();
        File file = new File(folder.getRoot(), "d5.txt");
        SwingDriver.saveAs(view.getSaveAction(), file);
        List<String> lines = Files.readAllLines(file.toPath(), Charset.forName("cp1253"));
        assertEquals(5, lines.size());
        assertEquals("18545", lines.get(1).substring(87, 92));

        row("222222228", "ΠΑΛΙΑ ΓΡΑΜΜΗ", "1");
        assertTrue(SwingDriver.openFile(view.getOpenAction(), file).contains("Ολοκληρώθηκε Επιτυχώς"));
        edt(() -> {
            assertEquals("18545", view.txtr1F11.getText());
            assertEquals(2, view.cmbr1F3.getSelectedIndex());
            assertEquals(2, view.getCustomersTable().getRowCount());
            assertEquals("ΠΕΛΑΤΗΣ Β", view.getCustomersTable().getValueAt(1, 2));
            assertEquals("42", view.txtr3F3.getText());
        });
    }

    @Test
    public void openingAMalformedFileShowsItsError() throws Exception {
        File file = folder.newFile("bad.txt");
        Files.write(file.toPath(), ("1" + " ".repeat(149) + "\r\n").getBytes("cp1253"));
        assertTrue(SwingDriver.openFile(view.getOpenAction(), file).contains("Γραμμή # 1 δεν είναι μια έγκυρη γραμμή τύπου 0."));
    }

    @Test
    public void exitAsksThenClosesTheForm() {
        assertTrue(SwingDriver.confirm(view.getExitAction(), "Έξοδος").contains("Δ5"));
        edt(() -> assertFalse(Arrays.asList(controller.getRootReference().getAllFrames()).contains(view)));
    }
}
