/*
 * Binds the shared customer/supplier form tests to the d2Controller bean. Its four row buttons are
 * found by the single-string form of SwingDriver.button, as jButton1, jButton3, jButton2 and
 * jButton4, in that order.
 */
package gr.lannoza.kvs.offline.d2;

import gr.lannoza.kvs.offline.CustomerSupplierFormTest;
import gr.lannoza.kvs.ui.SwingDriver;

import javax.swing.AbstractButton;

public class D2ControllerTest extends CustomerSupplierFormTest {

    @Override
    protected String controllerBean() {
        return "d2Controller";
    }

    @Override
    protected AbstractButton[] rowButtons() {
        return new AbstractButton[] {SwingDriver.button(view, "jButton1"), SwingDriver.button(view, "jButton3"),
            SwingDriver.button(view, "jButton2"), SwingDriver.button(view, "jButton4")};
    }
}
