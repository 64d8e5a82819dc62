/*
 * Runs the demo's main once for the whole class, finds its window among the open frames and drives
 * it as a user would: private fields are read by reflection, and clicks, selections and reads are
 * done on the Swing event thread. The single instance and window are shared (PER_CLASS), so each
 * test begins by releasing the hardware if an earlier one left it initialized. Received frames
 * reach the table asynchronously through the reader and table threads, so checks on them poll with
 * waitFor.
 */
package peak.demo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;

/**
 * Drives the window that Application.main opens, with the stand-in loopback device of stubs/.
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class ApplicationTest {

    /**
     * Indexes into the hardware combo box; the asserted info texts show which entries they select.
     */
    private static final int ISA = 0, PCI = 2, USB_1CH = 6;
    private Application app;

    /**
     * PER_CLASS lets this method be non-static and keep the window in an instance field for all
     * tests.
     */
    @BeforeAll
    void start() throws Exception {
        Application.main(new String[0]);
        // Finds the window by type among all frames of the JVM; if none matches, app stays null
        // and the assert fails.
        for (Frame frame : Frame.getFrames())
            if (frame instanceof Application)
                app = (Application) frame;
        assertNotNull(app);
    }

    @BeforeEach
    void released() throws Exception {
        // Release is clicked only when enabled, which brings every test back to the released state
        // that initialize expects.
        if (this.<AbstractButton>field("btnRelease").isEnabled())
            click("btnRelease");
    }

    @Test
    void startOpensTheWindowWithItsIcon() throws Exception {
        assertTrue(onEdt(() -> app.isShowing()));
        assertEquals("I CAN Do It! - Light", app.getTitle());
        assertNotNull(app.getIconImage());
    }

    @Test
    void hardwareWithIoPortsEnablesIoAddressAndInterrupt() throws Exception {
        select("cbbHws", ISA);
        // One check uses && and the other ||, so each checks both combo boxes: ISA enables them
        // and PCI disables both.
        assertTrue(onEdt(() -> this.<JComboBox>field("cbbIO").isEnabled()
                && this.<JComboBox>field("cbbInterrupt").isEnabled()));
        select("cbbHws", PCI);
        assertFalse(onEdt(() -> this.<JComboBox>field("cbbIO").isEnabled()
                || this.<JComboBox>field("cbbInterrupt").isEnabled()));
    }

    @Test
    void initializeListsTheSettingsAndConnects() throws Exception {
        initialize(USB_1CH);
        // Lines are joined by "\r\n"; the default baud rate and frame type selections give 1
        // MBit/sec and Standard.
        assertEquals("Active Hardware: USB 1-CH\r\nBaud Rate: 1 MBit/sec\r\nFrame Type: Standard", info());
        assertFalse(this.<AbstractButton>field("btnInit").isEnabled());
        assertTrue(this.<AbstractButton>field("btnWrite").isEnabled());
        assertTrue(this.<AbstractButton>field("btnSetUsbDevNumber").isEnabled());

        // Init is disabled while initialized, as asserted above, so the hardware must be released
        // before it can be initialized again.
        click("btnRelease");
        initialize(ISA);
        // Only hardware with I/O ports adds the address and interrupt lines; 0100h and 3 are the
        // default selections.
        assertTrue(info().endsWith("\r\nI/O Addr.: 0100h\r\nInterrupt: 3"));
        assertFalse(this.<AbstractButton>field("btnSetUsbDevNumber").isEnabled());
    }

    @Test
    void getInfoShowsWhatTheDeviceWasOpenedWith() throws Exception {
        // The expected text is the device's version info, whose "Baud rate code: %04Xh, Frame
        // type: %Xh" shows the values these selections passed to init.
        select("cbbBaudrates", 1);
        select("cbbMsgType", 1);
        initialize(PCI);
        click("btnInfo");
        // The second argument is the failure message, so a failing run shows the actual info text.
        assertTrue(info().contains("Baud rate code: 001Ch, Frame type: 1h"), info());
        // The window is shared, and other tests expect the default selections, such as the 1
        // MBit/sec asserted for USB.
        select("cbbBaudrates", 0);
        select("cbbMsgType", 0);
    }

    @Test
    void getDllInfoNamesTheHardware() throws Exception {
        initialize(PCI);
        click("btnDllInfo");
        // "PCI" comes from the selected hardware and "2." from the device's DLL version text.
        assertTrue(info().startsWith("PCI Dll Version: 2."), info());
    }

    @Test
    void usbDeviceNumberThatWasSetIsRead() throws Exception {
        initialize(USB_1CH);
        onEdt(() -> { this.<JSpinner>field("nudDevNumber").setValue(Integer.valueOf(5)); return null; });
        // messageBox clicks the button and finds the dialog by its title, since the dialog blocks
        // the click until it is closed.
        assertEquals("USB Device Number was successfully changed to: 5", messageBox("btnSetUsbDevNumber", "SetUSBDevNr"));
        assertEquals("USB Device Number is: 5", messageBox("btnGetUsbDevNumber", "GetUSBDevNr"));
    }

    @Test
    void readByTimerCountsFramesOfOneId() throws Exception {
        initialize(PCI);
        write("101", "01", "02");
        assertEquals("Message was successfully SENT.\r\n", info());
        write("101", "01", "02");
        // Both frames have the same type and ID, so they share one row whose count becomes 2;
        // waitFor allows for the reader and table threads.
        assertTrue(waitFor(() -> "2".equals(String.valueOf(cell("101", 4)))));
        assertEquals("01 02", cell("101", 3));
        assertEquals("STD", cell("101", 0));
    }

    @Test
    void readByEventCountsFramesOfOneId() throws Exception {
        initialize(PCI);
        // Switches to event mode, so frames reach the table through the receive event instead of
        // the polling thread.
        click("rdbEvent");
        write("102", "03");
        write("102", "03");
        assertTrue(waitFor(() -> "2".equals(String.valueOf(cell("102", 4)))));
        assertEquals("03", cell("102", 3));
    }

    @Test
    void timeStampColumnShowsTheReceiveTime() throws Exception {
        initialize(PCI);
        click("chbTimeStamp");
        // getColumnCount is the view's count: the Rcv Time column shows only while the box is
        // checked.
        assertEquals(6, this.<JTable>field("tableMessage").getColumnCount());
        write("103");
        assertTrue(waitFor(() -> cell("103", 5) != null));
        // Column 5 holds the receive time in milliseconds as text, only filled when frames are
        // read with time stamps.
        assertTrue(Long.parseLong((String) cell("103", 5)) >= 0);
        click("chbTimeStamp");
        assertEquals(5, this.<JTable>field("tableMessage").getColumnCount());
    }

    @Test
    void filterKeepsOutOtherIdsAndTypesUntilReset() throws Exception {
        initialize(PCI);
        onEdt(() -> {
            this.<JTextField>field("txtIdFrom").setText("110");
            this.<JTextField>field("txtIdTo").setText("11F");
            return null;
        });
        click("btnSetFilter");
        assertEquals("Filter was successfully SET.\r\n", info());
        // 120 is outside 110 to 11F, the extended 115 is of the other type, and the standard 115
        // passes. Frames are read in the order written, so once the last one is shown the null
        // checks below are conclusive.
        write("120");
        click("chbExtended");
        write("115");
        click("chbExtended");
        write("115");
        assertTrue(waitFor(() -> cell("115", 4) != null));
        assertNull(cell("120", 4));
        // The extended frame would show its ID with eight digits, so it is looked up as
        // "00000115".
        assertNull(cell("00000115", 4));

        click("btnResetFilter");
        assertEquals("Filter was successfully RESET.\r\n", info());
        write("120");
        assertTrue(waitFor(() -> cell("120", 4) != null));
    }

    @Test
    void resetClientAnswersSuccess() throws Exception {
        initialize(PCI);
        click("btnResetClient");
        assertEquals("Client was successfully RESET.\r\n", info());
    }

    @Test
    void hexFieldsDropOtherCharactersAndAreNormalized() throws Exception {
        // typed returns true when the field's key listener drops the character: 'g' is not a hex
        // digit, 'a' and '7' are.
        JTextField txtID = field("txtID");
        assertTrue(typed(txtID, 'g'));
        assertFalse(typed(txtID, 'a'));
        assertFalse(typed(txtID, '7'));

        // Leaving the field normalizes: 800 is above the standard maximum and gives 7FF, and "1a"
        // is upper-cased and padded to three digits.
        assertEquals("7FF", leave(txtID, "800"));
        assertEquals("01A", leave(txtID, "1a"));
        // Checking Extended reformats the current ID to eight digits, and too large a value gives
        // 1FFFFFFF; unchecking then leaves 1FF.
        click("chbExtended");
        assertEquals("0000001A", txtID.getText());
        assertEquals("1FFFFFFF", leave(txtID, "2345678912"));
        click("chbExtended");
        assertEquals("1FF", txtID.getText());

        // Data bytes are padded to two digits, and longer text keeps only its first two.
        assertEquals("0F", leave(field("txtData0"), "f"));
        assertEquals("12", leave(field("txtData0"), "123"));

        JTextField txtIdTo = field("txtIdTo");
        assertEquals("123", leave(txtIdTo, "123"));
        // The filter fields follow the Standard/Extended radio buttons, as the asserted texts
        // show.
        click("rdbExtended");
        assertEquals("00000123", txtIdTo.getText());
        click("rdbStandard");
        assertEquals("000", txtIdTo.getText());
    }

    @Test
    void releaseGoesBackToTheReleasedState() throws Exception {
        initialize(PCI);
        // Checked first so the last assert shows that Release unchecks it.
        click("chbTimeStamp");
        click("btnRelease");
        assertEquals("Hardware was successfully Released.\r\n", info());
        assertTrue(this.<AbstractButton>field("btnInit").isEnabled());
        assertFalse(this.<AbstractButton>field("btnWrite").isEnabled());
        assertFalse(this.<AbstractButton>field("chbTimeStamp").isSelected());
    }

    @Test
    void closingTheWindowReleasesTheHardware() throws Exception {
        initialize(PCI);
        // The listeners are called directly instead of sending a real close event, so the shared
        // window stays open for the tests that follow.
        onEdt(() -> {
            for (WindowListener listener : app.getWindowListeners())
                listener.windowClosing(new WindowEvent(app, WindowEvent.WINDOW_CLOSING));
            return null;
        });
        assertEquals("Hardware was successfully Released.\r\n", info());
        assertTrue(this.<AbstractButton>field("btnInit").isEnabled());
    }

    /**
     * Reads a private field of Application by name, cast to the caller's type; an unknown name
     * fails the test with an AssertionError.
     */
    private <T> T field(String name) {
        try {
            Field field = Application.class.getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(app);
        } catch (ReflectiveOperationException ex) {
            throw new AssertionError(ex);
        }
    }

    /**
     * Runs the callable on the event thread and waits; an exception it throws comes back from get
     * wrapped in an ExecutionException. invokeAndWait throws if called on the event thread, so
     * test code must run on another thread.
     */
    private static <T> T onEdt(Callable<T> callable) throws Exception {
        FutureTask<T> task = new FutureTask<>(callable);
        SwingUtilities.invokeAndWait(task);
        return task.get();
    }

    /**
     * Up to 100 tries 50 ms apart, about five seconds, before giving up with false.
     */
    private static boolean waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100; i++) {
            if (condition.call())
                return true;
            Thread.sleep(50);
        }
        return false;
    }

    private void click(String button) throws Exception {
        onEdt(() -> { this.<AbstractButton>field(button).doClick(); return null; });
    }

    private void select(String comboBox, int index) throws Exception {
        onEdt(() -> { this.<JComboBox>field(comboBox).setSelectedIndex(index); return null; });
    }

    private void initialize(int hardware) throws Exception {
        select("cbbHws", hardware);
        click("btnInit");
    }

    private String info() throws Exception {
        // JTextArea is not imported, hence the full name.
        return onEdt(() -> this.<javax.swing.JTextArea>field("txtInfo").getText());
    }

    /** Writes a frame with the ID and data bytes typed into the form. */
    private void write(String id, String... data) throws Exception {
        onEdt(() -> {
            this.<JTextField>field("txtID").setText(id);
            // The spinner sets the frame length; only the first data.length byte fields are
            // filled, and the others keep earlier text.
            this.<JSpinner>field("nudLength").setValue(Integer.valueOf(data.length));
            for (int i = 0; i < data.length; i++)
                this.<JTextField>field("txtData" + i).setText(data[i]);
            this.<AbstractButton>field("btnWrite").doClick();
            return null;
        });
    }

    /** The value of a model column in the table row of the ID, or null while there is none. */
    private Object cell(String id, int column) throws Exception {
        return onEdt(() -> {
            JTable table = field("tableMessage");
            for (int row = 0; row < table.getModel().getRowCount(); row++)
                if (id.equals(table.getModel().getValueAt(row, 1)))
                    return table.getModel().getValueAt(row, column);
            return null;
        });
    }

    /** Clicks the button and returns the text of the message box it opens, then closes it. */
    private String messageBox(String button, String title) throws Exception {
        // invokeLater rather than onEdt: the dialog blocks the click until it is closed, so
        // waiting for it here would never return.
        SwingUtilities.invokeLater(() -> this.<AbstractButton>field(button).doClick());
        // An array so the lambda can store the dialog it finds.
        JDialog[] dialog = new JDialog[1];
        assertTrue(waitFor(() -> {
            for (Window window : Window.getWindows())
                if (window instanceof JDialog && window.isShowing() && title.equals(((JDialog) window).getTitle()))
                    dialog[0] = (JDialog) window;
            return dialog[0] != null;
        }));
        return onEdt(() -> {
            // The JOptionPane is the first component of the dialog it creates; dispose closes it
            // and lets the blocked click return.
            String message = String.valueOf(((JOptionPane) dialog[0].getContentPane().getComponent(0)).getMessage());
            dialog[0].dispose();
            return message;
        });
    }

    /** Types the character into the field's key listeners; true when it was dropped. */
    private static boolean typed(JTextField field, char ch) throws Exception {
        return onEdt(() -> {
            // The listeners are called directly, not through the event queue, so only the field's
            // key listeners judge the character, and consuming it is how they drop it.
            KeyEvent event = new KeyEvent(field, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, ch);
            for (KeyListener listener : field.getKeyListeners())
                listener.keyTyped(event);
            return event.isConsumed();
        });
    }

    /** Puts the text into the field and lets it lose the focus; returns the text it then holds. */
    private static String leave(JTextField field, String text) throws Exception {
        return onEdt(() -> {
            field.setText(text);
            // focusLost is called directly, so no real focus is needed for the field to normalize
            // its text.
            for (FocusListener listener : field.getFocusListeners())
                listener.focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
            return field.getText();
        });
    }
}
