package gr.lannoza.kvs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import gr.lannoza.kvs.commons.DoyList;
import gr.lannoza.kvs.offline.d2.controller.D2Controller;
import gr.lannoza.kvs.offline.d5.controller.D5Controller;

import java.util.Arrays;

import javax.swing.JMenu;
import javax.swing.JTextArea;
import javax.swing.JScrollPane;

import org.junit.Test;
import org.springframework.context.support.ReloadableResourceBundleMessageSource;
import org.springframework.validation.BindException;

public class KvsOfflineMainTest {

    @Test
    public void formsOpenFromTheMainMenuWithTheDoyListFilled() {
        D2Controller d2 = SwingDriver.open("d2Controller");
        D5Controller d5 = SwingDriver.open("d5Controller");
        SwingDriver.edt(() -> {
            assertTrue(Arrays.asList(d2.getRootReference().getAllFrames()).contains(d2.getView()));
            assertTrue(d5.getView().isShowing());
            assertEquals(DoyList.getDoy().size(), d5.getView().cmbr1F3.getItemCount());
            JMenu forms = ((javax.swing.JFrame) d2.getRootReference().getTopLevelAncestor()).getJMenuBar().getMenu(0);
            assertEquals("Δ2 - Πιστωτικά Υπόλοιπα Πελατών - Προμηθευτών", forms.getItem(0).getText());
        });
    }

    @Test
    public void errorDialogReplacesItsLinesWithEachErrorResolvedInGreek() {
        ReloadableResourceBundleMessageSource messages = SwingDriver.CONTEXT.getBean("messages", ReloadableResourceBundleMessageSource.class);
        u395rrorDialog dialog = new u395rrorDialog(null, true);
        JTextArea text = (JTextArea) ((JScrollPane) dialog.getContentPane().getComponent(0)).getViewport().getView();
        BindException errors = new BindException(new Object(), "content");
        errors.reject("kvs_invalid_afm", "Invalid AFM Validation");
        dialog.setErrors(errors, messages);
        errors = new BindException(new Object(), "content");
        errors.reject("kvs_required_line_version2", new String[] {"Πελάτες", "2", "[ΑΦΜ]"}, "Cannot be null.");
        errors.reject("kvs_offline_doy_does_not_exist", new String[] {"Αποθετών", "3", "9999"}, "Doy does not exist");
        dialog.setErrors(errors, messages);
        assertEquals("Πελάτες, γραμμή 2: το πεδίο [ΑΦΜ] είναι υποχρεωτικό.\n"
                + "Αποθετών, γραμμή 3: η ΔΟΥ 9999 δεν υπάρχει στη λίστα.\n", text.getText());
    }
}
