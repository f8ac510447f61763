package gr.lannoza.kvs.offline.d2;

import static gr.lannoza.kvs.ui.SwingDriver.answer;
import static gr.lannoza.kvs.ui.SwingDriver.cell;
import static gr.lannoza.kvs.ui.SwingDriver.choose;
import static gr.lannoza.kvs.ui.SwingDriver.click;
import static gr.lannoza.kvs.ui.SwingDriver.edt;
import static gr.lannoza.kvs.ui.SwingDriver.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import gr.lannoza.kvs.offline.d2.controller.D2Controller;
import gr.lannoza.kvs.offline.d2.view.D2Ver2007;
import gr.lannoza.kvs.ui.SwingDriver;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipFile;

import javax.swing.AbstractButton;
import javax.swing.JTable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class D2ControllerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private D2Controller controller;
    private D2Ver2007 view;

    @Before
    public void openForm() {
        controller = SwingDriver.open("d2Controller");
        view = controller.getView();
    }

    private void fill() {
        edt(() -> {
            view.txtr1F2.setText("2024");
            view.cmbr1F3.setSelectedIndex(1);
            view.txtr1F5.setText("ΕΤΑΙΡΕΙΑ ΑΕ");
            view.txtr1F6.setText("094014201");
            view.txtr1F11.setText("10431");
            view.txtr1F15.setText("Ε");
        });
        row(view.getCustomersTable(), "123456783", "ΠΕΛΑΤΗΣ Α", "3", "150,50");
        row(view.getCustomersTable(), "111111114", "ΠΕΛΑΤΗΣ Β", "2", "49,50");
        row(view.getSuppliersTable(), "222222228", "ΠΡΟΜΗΘΕΥΤΗΣ", "5", "1000");
    }

    private void row(JTable table, String afm, String name, String count, String amount) {
        edt(() -> ((gr.lannoza.kvs.offline.d2.model.D2CustomerTableModel) table.getModel()).addRow());
        int r = table.getRowCount() - 1;
        cell(table, r, 1, afm);
        cell(table, r, 2, name);
        cell(table, r, 9, count);
        cell(table, r, 10, amount);
    }

    @Test
    public void newAsksThenClearsHeaderTablesAndTotals() {
        fill();
        click(view.getCalcualteAction());
        idle();
        assertTrue(SwingDriver.confirm(view.getNewAction(), "Ναι").contains("νέο έντυπο"));
        edt(() -> {
            assertEquals("", view.txtr1F5.getText());
            assertEquals(0, view.getCustomersTable().getRowCount());
            assertEquals(0, view.getSuppliersTable().getRowCount());
            assertEquals("", view.txtr3F6.getText());
        });
    }

    @Test
    public void addAndRemoveButtonsOfEachTab() {
        for (String[] buttons : new String[][] {{"jButton1", "jButton2"}, {"jButton3", "jButton4"}}) {
            AbstractButton add = SwingDriver.button(view, buttons[0]);
            AbstractButton remove = SwingDriver.button(view, buttons[1]);
            edt(() -> {
                add.doClick();
                add.doClick();
                remove.doClick();
            });
        }
        edt(() -> {
            assertEquals(1, view.getCustomersTable().getRowCount());
            assertEquals(1, view.getSuppliersTable().getRowCount());
        });
    }

    @Test
    public void calculateFillsCountsAndAmountsOfBothTabs() {
        fill();
        edt(() -> view.getCalcualteAction2().doClick());
        edt(() -> {
            assertEquals("5", view.txtr3F6.getText());
            assertEquals("200,00", view.txtr3F7.getText());
            assertEquals("5", view.txtr5F4.getText());
            assertEquals("1000", view.txtr5F5.getText());
        });
    }

    @Test
    public void validateListsTheGreekErrors() {
        fill();
        edt(() -> view.txtr1F5.setText(""));
        cell(view.getCustomersTable(), 0, 1, "123456789");
        click(view.getValidateAction());
        String errors = answer("Κλείσιμο");
        assertTrue(errors, errors.contains("Το πεδίο «Επωνυμία» είναι υποχρεωτικό."));
        assertTrue(errors, errors.contains("Πελάτες, γραμμή 1: ο ΑΦΜ δεν είναι έγκυρος."));
        idle();
    }

    @Test
    public void saveThenOpenShowsTheSameForm() throws Exception {
        fill();
        File file = new File(folder.getRoot(), "d2.txt");
        SwingDriver.saveAs(view.getSaveAction(), file);
        List<String> lines = Files.readAllLines(file.toPath(), Charset.forName("cp1253"));
        assertEquals(Arrays.asList('0', '1', '2', '2', '3', '4', '5'), lines.stream().map(l -> l.charAt(0)).collect(java.util.stream.Collectors.toList()));
        assertTrue(lines.stream().allMatch(l -> l.length() == 150));

        D2Controller other = SwingDriver.open("d2Controller");
        assertTrue(SwingDriver.openFile(other.getView().getOpenAction(), file).contains("Ολοκληρώθηκε Επιτυχώς"));
        edt(() -> {
            D2Ver2007 v = other.getView();
            assertEquals("ΕΤΑΙΡΕΙΑ ΑΕ", v.txtr1F5.getText());
            assertEquals(1, v.cmbr1F3.getSelectedIndex());
            assertEquals("10431", v.txtr1F11.getText());
            assertEquals(2, v.getCustomersTable().getRowCount());
            assertEquals("ΠΕΛΑΤΗΣ Β", v.getCustomersTable().getValueAt(1, 2));
            assertEquals("1000,00", v.getSuppliersTable().getValueAt(0, 10));
            assertEquals("200,00", v.txtr3F7.getText());
        });
    }

    @Test
    public void openingAMalformedFileShowsItsError() throws Exception {
        File file = folder.newFile("bad.txt");
        Files.write(file.toPath(), "0IL01.PIS20240101\r\n".getBytes("cp1253"));
        assertTrue(SwingDriver.openFile(view.getOpenAction(), file).contains("Το μήκος της γραμμής 1 είναι 17"));
    }

    @Test
    public void zipOfAFreshlyFilledFormHoldsTheFile() throws Exception {
        fill();
        File zip = new File(folder.getRoot(), "d2");
        click(view.getZipAction());
        assertTrue(answer(null).contains("Ολοκληρώθηκε Επιτυχώς"));
        choose(zip);
        assertTrue(answer(null).contains("συμπιεσμένο αρχείο δημιουργήθηκε"));
        idle();
        try (ZipFile file = new ZipFile(new File(folder.getRoot(), "d2.zip"))) {
            assertEquals(1, file.size());
            assertTrue(new String(file.getInputStream(file.entries().nextElement()).readAllBytes(), "cp1253").contains("ΠΡΟΜΗΘΕΥΤΗΣ"));
        }
    }

    @Test
    public void exitAsksThenClosesTheForm() {
        assertTrue(SwingDriver.confirm(view.getExitAction(), "Έξοδος").contains("Δ2"));
        edt(() -> assertFalse(Arrays.asList(controller.getRootReference().getAllFrames()).contains(view)));
    }
}
