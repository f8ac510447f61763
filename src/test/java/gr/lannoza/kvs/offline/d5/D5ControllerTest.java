/*
 * Supplies the D5 form's data to the shared SingleTableFormTest: two customer rows, the total they
 * should give, a bad cell with the message it must cause, and the view's own add and remove
 * buttons.
 */
package gr.lannoza.kvs.offline.d5;

import gr.lannoza.kvs.offline.SingleTableFormTest;
import gr.lannoza.kvs.ui.SwingDriver;

import javax.swing.AbstractButton;

public class D5ControllerTest extends SingleTableFormTest {

    @Override
    protected String controllerBean() {
        return "d5Controller";
    }

    @Override
    protected String tableGetter() {
        return "getCustomersTable";
    }

    @Override
    protected Object[][] rows() {
        return new Object[][] {
            {"123456783", "ΠΕΛΑΤΗΣ Α", "ΕΜΠΟΡΟΣ", "ΠΕΙΡΑΙΑΣ", "ΑΚΤΗ", "1", "18545", "12"},
            {"111111114", "ΠΕΛΑΤΗΣ Β", "ΕΜΠΟΡΟΣ", "ΠΕΙΡΑΙΑΣ", "ΑΚΤΗ", "2", "18545", "30"}};
    }

    @Override
    protected String[][] totals() {
        // Sums the last column: 12 + 30 = 42.
        return new String[][] {{"txtr3F3", "42"}};
    }

    @Override
    protected Object[] badCell() {
        return new Object[] {1, 1, "123456783"};
    }

    @Override
    protected String badCellMessage() {
        return "Πελάτες, γραμμή 2: ο ΑΦΜ έχει ήδη καταχωρηθεί σε άλλη γραμμή.";
    }

    /**
     * The view's private fields jButton1 and jButton2 are looked up by reflection and used as the
     * row buttons.
     */
    @Override
    protected AbstractButton[] rowButtons() {
        return new AbstractButton[] {SwingDriver.button(view, "jButton1"), SwingDriver.button(view, "jButton2")};
    }
}
