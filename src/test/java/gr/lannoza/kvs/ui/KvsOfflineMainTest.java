/*
 * Tests the main window and the error dialog. Every entry in the forms menu must open its own
 * internal frame in the desktop, and the D5 form's DOY combo must list every DOY. The error dialog
 * must show each error resolved through the Spring message source in Greek. It is given two error
 * sets in turn, and only the last one stays on screen.
 */
package gr.lannoza.kvs.ui;

import static org.junit.Assert.assertEquals;

import gr.lannoza.kvs.commons.DoyList;
import gr.lannoza.kvs.offline.d5.view.D5Ver2007;

import java.util.Arrays;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JTextArea;
import javax.swing.JScrollPane;

import org.junit.Test;
import org.springframework.context.support.ReloadableResourceBundleMessageSource;
import org.springframework.validation.BindException;

public class KvsOfflineMainTest {

    @Test
    public void eachMenuEntryOpensItsFormInTheDesktop() {
        // The frame is built and clicked on the event thread, and the test waits for it to finish.
        SwingDriver.edt(() -> {
            JFrame frame = KvsOfflineMain.createMainFrame(SwingDriver.CONTEXT);
            JMenu forms = frame.getJMenuBar().getMenu(0);
            JDesktopPane desktop = (JDesktopPane) frame.getContentPane();
            assertEquals(10, forms.getItemCount());
            for (int i = 0; i < forms.getItemCount(); i++) {
                String text = forms.getItem(i).getText();
                forms.getItem(i).doClick();
                // Each click adds one frame, so after entry i there are i + 1 frames.
                assertEquals(i + 1, desktop.getAllFrames().length);
                // The expected view class is "D", then the menu text from its second character up
                // to the first space, then "Ver2007". The check takes the frame at index 0 as the
                // one just opened.
                String view = "D" + text.substring(1, text.indexOf(' ')) + "Ver2007";
                assertEquals(text, view, desktop.getAllFrames()[0].getClass().getSimpleName());
            }
            D5Ver2007 d5 = (D5Ver2007) Arrays.stream(desktop.getAllFrames()).filter(f -> f instanceof D5Ver2007).findFirst().get();
            // The combo holds one item for each DOY in DoyList.
            assertEquals(DoyList.getDoy().size(), d5.cmbr1F3.getItemCount());
        });
    }

    @Test
    public void errorDialogReplacesItsLinesWithEachErrorResolvedInGreek() {
        ReloadableResourceBundleMessageSource messages = SwingDriver.CONTEXT.getBean("messages", ReloadableResourceBundleMessageSource.class);
        u395rrorDialog dialog = new u395rrorDialog(null, true);
        // The text area sits inside the scroll pane that is the dialog's first component.
        JTextArea text = (JTextArea) ((JScrollPane) dialog.getContentPane().getComponent(0)).getViewport().getView();
        BindException errors = new BindException(new Object(), "content");
        errors.reject("kvs_invalid_afm", "Invalid AFM Validation");
        // The first error set is shown here. The expected text below contains only the second set,
        // so each call replaces the earlier text.
        dialog.setErrors(errors, messages);
        errors = new BindException(new Object(), "content");
        errors.reject("kvs_required_line_version2", new String[] {"Πελάτες", "2", "[ΑΦΜ]"}, "Cannot be null.");
        errors.reject("kvs_offline_doy_does_not_exist", new String[] {"Αποθετών", "3", "9999"}, "Doy does not exist");
        dialog.setErrors(errors, messages);
        // Each error is formatted with its arguments, and every line ends with a newline.
        assertEquals("Πελάτες, γραμμή 2: το πεδίο [ΑΦΜ] είναι υποχρεωτικό.\n"
                + "Αποθετών, γραμμή 3: η ΔΟΥ 9999 δεν υπάρχει στη λίστα.\n", text.getText());
    }
}
