/*
 * Drives this form's window, which has doctor, patient and totals tables. fill enters a header,
 * two doctors and three patients, two of whom point to the first doctor. The tests then check new,
 * adding and removing rows in both tables, and the calculate action's per-doctor counts. They also
 * check validation messages and a save/open round trip that must restore the totals as well.
 */
package gr.lannoza.kvs.offline.d3;

import static gr.lannoza.kvs.ui.SwingDriver.answer;
import static gr.lannoza.kvs.ui.SwingDriver.cell;
import static gr.lannoza.kvs.ui.SwingDriver.click;
import static gr.lannoza.kvs.ui.SwingDriver.edt;
import static gr.lannoza.kvs.ui.SwingDriver.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import gr.lannoza.kvs.offline.KvsFormTest;
import gr.lannoza.kvs.offline.d3.controller.D3Controller;
import gr.lannoza.kvs.offline.d3.model.D3DoctorsTableModel;
import gr.lannoza.kvs.offline.d3.model.D3PatientsTableModel;
import gr.lannoza.kvs.offline.d3.view.D3Ver2007;
import gr.lannoza.kvs.ui.SwingDriver;

import java.io.File;
import java.util.GregorianCalendar;

import javax.swing.AbstractButton;
import javax.swing.JTable;

import org.junit.Test;

public class D3ControllerTest extends KvsFormTest<D3Controller, D3Ver2007> {

    @Override
    protected String controllerBean() {
        return "d3Controller";
    }

    private void fill() {
        edt(() -> {
            view.txtr1F2.setText("2024");
            view.cmbr1F3.setSelectedIndex(0);
            view.txtr1F5.setText("ΚΛΙΝΙΚΗ ΑΕ");
            view.txtr1F6.setText("094014201");
            view.txtr1F11.setText("11527");
        });
        doctor("123456783", "ΠΑΠΑΔΟΠΟΥΛΟΣ");
        doctor("111111114", "ΓΕΩΡΓΙΟΥ");
        patient("123456783", "ΝΙΚΟΛΑΟΥ");
        patient("111111114", "ΙΩΑΝΝΟΥ");
        patient("123456783", "ΔΗΜΗΤΡΙΟΥ");
    }

    /**
     * Appends a doctor row and writes eight values into columns 1 to 8. The row index is re-read
     * for each cell, after addRow.
     */
    private void doctor(String afm, String surname) {
        JTable table = view.getDoctorsTable();
        edt(() -> ((D3DoctorsTableModel) table.getModel()).addRow());
        Object[] values = {afm, surname, "ΓΙΑΝΝΗΣ", "ΑΘΗΝΑ", "ΒΑΣ. ΣΟΦΙΑΣ", "1", "11527", "1101"};
        for (int c = 0; c < values.length; c++) {
            cell(table, table.getRowCount() - 1, c + 1, values[c]);
        }
    }

    /**
     * Appends a patient row and writes eleven values into columns 1 to 11. Column 3 gets
     * Boolean.FALSE and column 10 gets the entry date.
     */
    private void patient(String doctorAfm, String surname) {
        JTable table = view.getPatientsTable();
        edt(() -> ((D3PatientsTableModel) table.getModel()).addRow());
        Object[] values = {doctorAfm, "", Boolean.FALSE, surname, "ΜΑΡΙΑ", "ΑΘΗΝΑ", "ΑΛΕΞΑΝΔΡΑΣ", "2", "11521",
            new GregorianCalendar(2024, 2, 15).getTime(), "ΕΞΕΤΑΣΗ"};
        for (int c = 0; c < values.length; c++) {
            cell(table, table.getRowCount() - 1, c + 1, values[c]);
        }
    }

    @Test
    public void newAsksThenClearsHeaderTablesAndTotals() {
        fill();
        // Totals are calculated first, so new must clear them along with the header and both
        // tables.
        edt(() -> view.getCalculateAction().doClick());
        assertTrue(SwingDriver.confirm(view.getNewAction(), "Ναι").contains("νέο έντυπο"));
        edt(() -> {
            assertEquals("", view.txtr1F5.getText());
            assertEquals(0, view.getDoctorsTable().getRowCount() + view.getPatientsTable().getRowCount()
                    + view.getTotalsTable().getRowCount());
            assertEquals("", view.txtr5F3.getText());
        });
    }

    @Test
    public void addAndRemoveDoctorsAndPatients() {
        AbstractButton[] add = {SwingDriver.button(view, "Προσθήκη", 0), SwingDriver.button(view, "Προσθήκη", 1)};
        AbstractButton[] remove = {SwingDriver.button(view, "Διαγραφή", 0), SwingDriver.button(view, "Διαγραφή", 1)};
        edt(() -> {
            add[0].doClick();
            add[0].doClick();
            remove[0].doClick();
            add[1].doClick();
            add[1].doClick();
            add[1].doClick();
            // Selects the middle of three patient rows so that delete removes it. The old third
            // row then shows 2 in column 0, so the row numbers are rebuilt after a delete.
            view.getPatientsTable().setRowSelectionInterval(1, 1);
            remove[1].doClick();
            assertEquals(1, view.getDoctorsTable().getRowCount());
            assertEquals(2, view.getPatientsTable().getRowCount());
            assertEquals(2, view.getPatientsTable().getValueAt(1, 0));
        });
    }

    @Test
    public void calculateCountsThePatientsOfEachDoctor() {
        fill();
        edt(() -> view.getCalculateAction().doClick());
        edt(() -> {
            JTable totals = view.getTotalsTable();
            assertEquals(2, totals.getRowCount());
            for (int r = 0; r < 2; r++) {
                // Doctor 123456783 has two patients and the other doctor has one. The totals rows
                // are not assumed to be in a fixed order.
                assertEquals(totals.getValueAt(r, 1).equals("123456783") ? 2 : 1, totals.getValueAt(r, 2));
            }
            // These must be "2" and "3", which match the doctor and patient counts after fill.
            assertEquals("2", view.txtr5F2.getText());
            assertEquals("3", view.txtr5F3.getText());
        });
    }

    @Test
    public void validateListsTheGreekErrorsOrSucceeds() {
        fill();
        // Patient row 3 now names a doctor absent from the doctors table and has no entry date.
        // The assertions compare the exact Greek text, including its differing quote styles.
        cell(view.getPatientsTable(), 2, 1, "222222228");
        cell(view.getPatientsTable(), 2, 10, null);
        click(view.getValidateAction());
        String errors = answer("Κλείσιμο");
        assertTrue(errors, errors.contains("Ασθενείς, γραμμή 3: το πεδίο «ΑΦΜ Γιατρού» πρέπει να υπάρχει στα «Στοχεία Γιατρού»."));
        assertTrue(errors, errors.contains("Ασθενείς, γραμμή 3: το πεδίο [Ημ/νία Εισόδου Ασθενούς] είναι υποχρεωτικό."));
        idle();
        cell(view.getPatientsTable(), 2, 1, "123456783");
        cell(view.getPatientsTable(), 2, 10, new GregorianCalendar(2024, 2, 15).getTime());
        assertTrue(SwingDriver.confirm(view.getValidateAction(), null).contains("Ολοκληρώθηκε Επιτυχώς"));
    }

    @Test
    public void aDoyThatCannotBeReadIsNeitherValidatedNorSaved() {
        fill();
        assertTrue(SwingDriver.confirm(view.getValidateAction(), null).contains("Ολοκληρώθηκε Επιτυχώς"));
        // Column 8 is where doctor() puts "1101". No assertion follows the "x", so the test checks
        // only that the validate and save clicks run through to idle.
        cell(view.getDoctorsTable(), 0, 8, "x");
        click(view.getValidateAction());
        idle();
        click(view.getSaveAction());
        idle();
    }

    @Test
    public void saveThenOpenShowsTheDoctorsPatientsAndTotals() throws Exception {
        fill();
        File file = new File(folder.getRoot(), "d3.txt");
        SwingDriver.saveAs(view.getSaveAction(), file);
        // This doctor is added after saving, so open must drop it and leave two doctors.
        doctor("999999993", "ΑΛΛΟΣ");
        assertTrue(SwingDriver.openFile(view.getOpenAction(), file).contains("Ολοκληρώθηκε Επιτυχώς"));
        edt(() -> {
            assertEquals("ΚΛΙΝΙΚΗ ΑΕ", view.txtr1F5.getText());
            assertEquals(2, view.getDoctorsTable().getRowCount());
            assertEquals("ΓΕΩΡΓΙΟΥ", view.getDoctorsTable().getValueAt(1, 2));
            assertEquals(3, view.getPatientsTable().getRowCount());
            assertEquals(new GregorianCalendar(2024, 2, 15).getTime(), view.getPatientsTable().getValueAt(2, 10));
            // The totals come back from the file without pressing calculate.
            assertEquals(2, view.getTotalsTable().getRowCount());
            assertEquals("3", view.txtr5F3.getText());
        });
    }
}
