/*
 * Binds the shared customer/supplier form tests to the d1Controller bean and supplies the four row
 * buttons they press: the first and second "Προσθήκη" (add) buttons, then the first and second
 * "Διαγραφή" (delete) buttons, in that order.
 */
package gr.lannoza.kvs.offline.d1;

import gr.lannoza.kvs.offline.CustomerSupplierFormTest;
import gr.lannoza.kvs.ui.SwingDriver;

import javax.swing.AbstractButton;

public class D1ControllerTest extends CustomerSupplierFormTest {

    @Override
    protected String controllerBean() {
        return "d1Controller";
    }

    @Override
    protected AbstractButton[] rowButtons() {
        return new AbstractButton[] {SwingDriver.button(view, "Προσθήκη", 0), SwingDriver.button(view, "Προσθήκη", 1),
            SwingDriver.button(view, "Διαγραφή", 0), SwingDriver.button(view, "Διαγραφή", 1)};
    }
}
