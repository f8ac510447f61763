package gr.lannoza.kvs.ui;

import gr.lannoza.infrastructure.kvs.controller.KvsAbstractController;

import java.util.Arrays;
import java.util.List;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Starts the program: loads the application context and shows the main window, a desktop pane
 * with a menu entry per form.
 */
public class KvsOfflineMain {

    /**
     * Controller bean and menu title of each form, in menu order.
     */
    private static final String[][] FORMS = {
        {"d1Controller", "Δ1 - Τιμολόγια ανά Πελάτη - Προμηθευτή"},
        {"d2Controller", "Δ2 - Πιστωτικά Υπόλοιπα Πελατών - Προμηθευτών"},
        {"d3Controller", "Δ3 - Ιατροί - Ασθενείς"},
        {"d4Controller", "Δ4 - Αποθέτες"},
        {"d5Controller", "Δ5 - Μερίδες Βιβλίου Προσωρινής"},
        {"d6Controller", "Δ6 - Δελτία Κίνησης ανά Αντισυμβαλλόμενο"},
        {"d7Controller", "Δ7 - Πιστωτικά Τιμολόγια ανά Πελάτη"},
        {"d8Controller", "Δ8 - Ισοζύγιο Λογαριασμών"},
        {"d10Controller", "Δ10 - Δήλωση Στοιχείων που Εκδίδονται"},
        {"d11Controller", "Δ11 - Στοιχεία από Φ.Τ.Μ."},
    };

    public static void main(String[] args) {
        ApplicationContext context = new ClassPathXmlApplicationContext("applicationContext.xml");
        SwingUtilities.invokeLater(() -> createMainFrame(context).setVisible(true));
    }

    public static JFrame createMainFrame(ApplicationContext context) {
        JFrame frame = new JFrame("ΚΒΣ Offline");
        JDesktopPane desktop = new JDesktopPane();
        frame.setContentPane(desktop);
        JMenu menu = new JMenu("Έντυπα");
        for (String[] form : FORMS) {
            JMenuItem item = new JMenuItem(form[1]);
            item.addActionListener(evt -> openForm(context, desktop, form[0]));
            menu.add(item);
        }
        JMenuBar menuBar = new JMenuBar();
        menuBar.add(menu);
        frame.setJMenuBar(menuBar);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setSize(1024, 768);
        return frame;
    }

    /**
     * Takes a new controller of the form from the context and opens its view in the desktop.
     */
    public static KvsAbstractController openForm(ApplicationContext context, JDesktopPane desktop, String controllerBean) {
        KvsAbstractController controller = context.getBean(controllerBean, KvsAbstractController.class);
        controller.setRootReference(desktop);
        List<JInternalFrame> open = Arrays.asList(desktop.getAllFrames());
        controller.initController();
        // initController adds the view behind the forms already open: bring it to the front.
        for (JInternalFrame frame : desktop.getAllFrames()) {
            if (!open.contains(frame)) {
                frame.moveToFront();
            }
        }
        return controller;
    }
}
