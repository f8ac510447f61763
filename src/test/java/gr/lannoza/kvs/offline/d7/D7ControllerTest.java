/*
 * Supplies the D7 form's data to the shared SingleTableFormTest: two customer rows, the two sums
 * they should give, and an emptied city cell with the message it must cause.
 */
package gr.lannoza.kvs.offline.d7;

import gr.lannoza.kvs.offline.SingleTableFormTest;

public class D7ControllerTest extends SingleTableFormTest {

    @Override
    protected String controllerBean() {
        return "d7Controller";
    }

    @Override
    protected String tableGetter() {
        return "getCustomersTable";
    }

    @Override
    protected Object[][] rows() {
        return new Object[][] {
            {"123456783", "ΠΕΛΑΤΗΣ Α", "ΕΜΠΟΡΟΣ", "ΑΘΗΝΑ", "ΣΤΑΔΙΟΥ", "10", "10564", "3", "120,25"},
            {"111111114", "ΠΕΛΑΤΗΣ Β", "ΕΜΠΟΡΟΣ", "ΠΑΤΡΑ", "ΜΑΙΖΩΝΟΣ", "2", "26221", "4", "79,75"}};
    }

    @Override
    protected String[][] totals() {
        // 3 + 4 = 7 for txtr3F3, and 120,25 + 79,75 = 200,00 for txtr3F5.
        return new String[][] {{"txtr3F3", "7"}, {"txtr3F5", "200,00"}};
    }

    @Override
    protected Object[] badCell() {
        return new Object[] {1, 4, ""};
    }

    @Override
    protected String badCellMessage() {
        return "Πελάτες, γραμμή 2: το πεδίο [Πόλη] είναι υποχρεωτικό.";
    }
}
