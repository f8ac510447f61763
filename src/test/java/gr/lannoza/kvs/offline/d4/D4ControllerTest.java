/*
 * Supplies the D4 form's data to the shared SingleTableFormTest: the controller bean and table
 * getter, two valid rows, the totals they should give, and one bad cell with the message it must
 * cause.
 */
package gr.lannoza.kvs.offline.d4;

import gr.lannoza.kvs.offline.SingleTableFormTest;

public class D4ControllerTest extends SingleTableFormTest {

    @Override
    protected String controllerBean() {
        return "d4Controller";
    }

    @Override
    protected String tableGetter() {
        return "getApothetwnTable";
    }

    @Override
    protected Object[][] rows() {
        return new Object[][] {
            {"123456783", "ΑΠΟΘΕΤΗΣ Α", "ΑΘΗΝΑ", "ΣΤΑΔΙΟΥ", "10", "10564", "1101", "1500,50"},
            {"111111114", "ΑΠΟΘΕΤΗΣ Β", "ΠΑΤΡΑ", "ΜΑΙΖΩΝΟΣ", "2", "26221", "5321", "99,50"}};
    }

    @Override
    protected String[][] totals() {
        // txtr3F2 counts the rows (2), and txtr3F3 sums the amounts: 1500,50 + 99,50 = 1600,00.
        return new String[][] {{"txtr3F2", "2"}, {"txtr3F3", "1600,00"}};
    }

    @Override
    protected Object[] badCell() {
        return new Object[] {1, 7, "9999"};
    }

    @Override
    protected String badCellMessage() {
        return "Αποθετών, γραμμή 2: η ΔΟΥ 9999 δεν υπάρχει στη λίστα.";
    }
}
