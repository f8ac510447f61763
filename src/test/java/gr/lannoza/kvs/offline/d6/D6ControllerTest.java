/*
 * Supplies the D6 form's data to the shared SingleTableFormTest: two counterparty rows, the row
 * count and sum they should give, and a bad DOY cell with its message.
 */
package gr.lannoza.kvs.offline.d6;

import gr.lannoza.kvs.offline.SingleTableFormTest;

public class D6ControllerTest extends SingleTableFormTest {

    @Override
    protected String controllerBean() {
        return "d6Controller";
    }

    @Override
    protected String tableGetter() {
        return "getCustomersTable";
    }

    @Override
    protected Object[][] rows() {
        return new Object[][] {
            {"123456783", "1104", "ΜΕΤΑΦΟΡΙΚΗ Α", "ΑΘΗΝΑ", "ΣΤΑΔΙΟΥ", "10", "10564", "25"},
            {"111111114", "4211", "ΜΕΤΑΦΟΡΙΚΗ Β", "ΘΕΣΣΑΛΟΝΙΚΗ", "ΕΓΝΑΤΙΑΣ", "2", "54630", "17"}};
    }

    @Override
    protected String[][] totals() {
        // Two rows, and the last column sums to 25 + 17 = 42.
        return new String[][] {{"txtr3F2", "2"}, {"txtr3F3", "42"}};
    }

    @Override
    protected Object[] badCell() {
        return new Object[] {0, 2, "9999"};
    }

    @Override
    protected String badCellMessage() {
        return "Αντισυμβαλλομένων, γραμμή 1: η ΔΟΥ 9999 δεν υπάρχει στη λίστα.";
    }
}
