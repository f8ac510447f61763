package gr.lannoza.kvs.ui;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import gr.lannoza.infrastructure.kvs.controller.KvsAbstractController;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Test helper: opens forms as the main window does and answers the modal dialogs they show.
 */
public final class SwingDriver {

    public static final ApplicationContext CONTEXT = new ClassPathXmlApplicationContext("applicationContext.xml");

    private SwingDriver() {
    }

    /** Opens a form from the main window's desktop, as its menu entry does. */
    public static <T extends KvsAbstractController> T open(String controllerBean) {
        List<KvsAbstractController> opened = new ArrayList<>();
        edt(() -> {
            JFrame frame = KvsOfflineMain.createMainFrame(CONTEXT);
            frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            frame.setVisible(true);
            opened.add(KvsOfflineMain.openForm(CONTEXT, (JDesktopPane) frame.getContentPane(), controllerBean));
        });
        return (T) opened.get(0);
    }

    /** Runs the code on the event thread and waits for it. */
    public static void edt(Runnable code) {
        try {
            SwingUtilities.invokeAndWait(code);
        } catch (Exception ex) {
            throw new AssertionError(ex);
        }
    }

    /** Clicks the item later on the event thread, since it may block in a modal dialog. */
    public static void click(AbstractButton item) {
        SwingUtilities.invokeLater(item::doClick);
    }

    /** Sets a table cell on the event thread. */
    public static void cell(JTable table, int row, int col, Object value) {
        edt(() -> table.setValueAt(value, row, col));
    }

    /** Clicks the item, answers the dialog it shows with the button and returns the dialog's text. */
    public static String confirm(AbstractButton item, String button) {
        click(item);
        String text = answer(button);
        idle();
        return text;
    }

    /** Saves through the save item: validation passes, the file is chosen and the save confirmed. */
    public static void saveAs(AbstractButton save, File file) {
        click(save);
        assertTrue(answer(null).contains("Ολοκληρώθηκε Επιτυχώς"));
        choose(file);
        assertTrue(answer(null).contains("αποθηκεύτηκε επιτυχώς"));
        idle();
    }

    /** Opens the file through the open item and returns the text of the dialog that follows. */
    public static String openFile(AbstractButton open, File file) {
        click(open);
        choose(file);
        String text = answer(null);
        idle();
        return text;
    }

    /** Returns a view's private button, such as a table's add or remove button. */
    public static AbstractButton button(Object view, String name) {
        try {
            java.lang.reflect.Field field = view.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (AbstractButton) field.get(view);
        } catch (ReflectiveOperationException ex) {
            throw new AssertionError(ex);
        }
    }

    /** Returns the n-th button with the text, such as a table's "Προσθήκη" button. */
    public static AbstractButton button(Container view, String text, int n) {
        List<AbstractButton> buttons = new ArrayList<>();
        edt(() -> collect(view, new StringBuilder(), buttons));
        buttons.removeIf(b -> !text.equals(b.getText()));
        return buttons.get(n);
    }

    /** Calls a public method without arguments and returns its result. */
    public static <T> T call(Object target, String method) {
        try {
            return (T) target.getClass().getMethod(method).invoke(target);
        } catch (ReflectiveOperationException ex) {
            throw new AssertionError(ex);
        }
    }

    /** Returns a public field of a view, such as txtr1F5. */
    public static <T> T field(Object view, String name) {
        try {
            return (T) view.getClass().getField(name).get(view);
        } catch (ReflectiveOperationException ex) {
            throw new AssertionError(ex);
        }
    }

    /**
     * Waits for a dialog, returns its text and presses the button with the given text, or its
     * first button when the text is null.
     */
    public static String answer(String button) {
        JDialog dialog = dialog();
        StringBuilder text = new StringBuilder();
        List<AbstractButton> buttons = new ArrayList<>();
        edt(() -> collect(dialog, text, buttons));
        for (AbstractButton b : buttons) {
            if (button == null || button.equals(b.getText())) {
                edt(b::doClick);
                return text.toString();
            }
        }
        fail("no button " + button + " in " + text);
        return null;
    }

    /** Waits for a file dialog and chooses the file in it. */
    public static void choose(File file) {
        JDialog dialog = dialog();
        edt(() -> {
            JFileChooser chooser = find(dialog, JFileChooser.class);
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
    }

    /** Waits for a file dialog and cancels it. */
    public static void cancel() {
        JDialog dialog = dialog();
        edt(() -> find(dialog, JFileChooser.class).cancelSelection());
    }

    /** Waits until the event thread has run everything queued and no dialog is showing. */
    public static void idle() {
        for (int i = 0; i < 50; i++) {
            edt(() -> { });
            if (showing() == null) {
                return;
            }
            sleep();
        }
        fail("a dialog stays open");
    }

    private static JDialog dialog() {
        for (int i = 0; i < 100; i++) {
            JDialog dialog = showing();
            if (dialog != null) {
                return dialog;
            }
            sleep();
        }
        fail("no dialog shown");
        return null;
    }

    private static JDialog showing() {
        for (Window w : Window.getWindows()) {
            if (w instanceof JDialog && w.isShowing()) {
                return (JDialog) w;
            }
        }
        return null;
    }

    private static void collect(Container c, StringBuilder text, List<AbstractButton> buttons) {
        for (Component child : c.getComponents()) {
            if (child instanceof JLabel && ((JLabel) child).getText() != null) {
                text.append(((JLabel) child).getText()).append('\n');
            } else if (child instanceof JTextComponent) {
                text.append(((JTextComponent) child).getText()).append('\n');
            } else if (child instanceof AbstractButton) {
                buttons.add((AbstractButton) child);
            }
            if (child instanceof Container) {
                collect((Container) child, text, buttons);
            }
        }
    }

    private static <T> T find(Container c, Class<T> type) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void sleep() {
        try {
            Thread.sleep(100);
        } catch (InterruptedException ex) {
            throw new AssertionError(ex);
        }
    }
}
