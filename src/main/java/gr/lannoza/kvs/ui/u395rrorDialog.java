/*
 * Lists the validation errors of a Spring Errors object, one line each, in a read-only text area
 * with a close button. Closing only hides the dialog, so setErrors can fill the same dialog again.
 */
package gr.lannoza.kvs.ui;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.springframework.context.support.ReloadableResourceBundleMessageSource;
import org.springframework.validation.Errors;
import org.springframework.validation.ObjectError;

/**
 * Modal dialog that lists validation errors, one line each, resolved through the message source in
 * the Greek locale.
 */
public class u395rrorDialog extends JDialog {

    /**
     * Messages are always resolved in Greek, whatever the default locale.
     */
    private static final Locale GREEK_LOCALE = new Locale("el");
    private JTextArea txtErrors = new JTextArea();

    public u395rrorDialog(Frame parent, boolean modal) {
        super(parent, modal);
        setTitle("Σφάλματα Ελέγχου Εγκυρότητας");
        txtErrors.setEditable(false);
        JButton btnClose = new JButton("Κλείσιμο");
        btnClose.addActionListener(evt -> setVisible(false));
        JPanel buttons = new JPanel();
        buttons.add(btnClose);
        getContentPane().add(new JScrollPane(txtErrors), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
    }

    /**
     * Replaces the lines shown with one line per error of errors.
     */
    public void setErrors(Errors errors, ReloadableResourceBundleMessageSource messages) {
        StringBuilder text = new StringBuilder();
        for (ObjectError error : errors.getAllErrors()) {
            // ObjectError is a MessageSourceResolvable, so its codes, then its default message,
            // are tried. With none resolvable, getMessage throws NoSuchMessageException and no
            // text is set.
            text.append(messages.getMessage(error, GREEK_LOCALE)).append('\n');
        }
        txtErrors.setText(text.toString());
        // Puts the caret at the start, so the scroll pane shows the first error.
        txtErrors.setCaretPosition(0);
    }
}
