package gr.lannoza.kvs.offline;

import static gr.lannoza.kvs.ui.SwingDriver.call;
import static gr.lannoza.kvs.ui.SwingDriver.edt;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import gr.lannoza.infrastructure.kvs.controller.KvsAbstractController;
import gr.lannoza.kvs.ui.SwingDriver;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JInternalFrame;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Opens a form as the main window does, and holds the jobs that every form does alike: a
 * malformed file shows its error, and exit asks before it closes the form.
 */
public abstract class KvsFormTest<C extends KvsAbstractController, V extends JInternalFrame> {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    protected C controller;
    protected V view;

    /** The form's controller bean, such as "d2Controller". */
    protected abstract String controllerBean();

    /** What opening a file whose first line is "0ABC" shows. */
    protected String malformedFileMessage() {
        return "Το μήκος της γραμμής 1 είναι 4";
    }

    @Before
    public void openForm() {
        controller = SwingDriver.open(controllerBean());
        view = call(controller, "getView");
    }

    protected AbstractButton item(String getter) {
        return call(view, getter);
    }

    @Test
    public void openingAMalformedFileShowsItsError() throws Exception {
        File file = folder.newFile("bad.txt");
        Files.write(file.toPath(), "0ABC\r\n".getBytes("cp1253"));
        String shown = SwingDriver.openFile(item("getOpenAction"), file);
        assertTrue(shown, shown.contains(malformedFileMessage()));
    }

    @Test
    public void openingAMissingFileShowsItsError() {
        String shown = SwingDriver.openFile(item("getOpenAction"), new File(folder.getRoot(), "missing.txt"));
        assertTrue(shown, shown.contains("missing.txt"));
    }

    @Test
    public void exitAsksThenClosesTheForm() {
        String code = "Δ" + controllerBean().replaceAll("\\D", "");
        assertTrue(SwingDriver.confirm(item("getExitAction"), "Έξοδος").contains(code));
        edt(() -> assertFalse(Arrays.asList(controller.getRootReference().getAllFrames()).contains(view)));
    }
}
