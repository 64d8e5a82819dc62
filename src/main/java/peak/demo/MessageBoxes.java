/*
 * Static helpers that open a modal JOptionPane with no parent, centred on the screen, as an error
 * or information dialog; each call blocks until it is closed.
 */
package peak.demo;

import javax.swing.JOptionPane;

/**
 * Modal message dialogs.
 */
public class MessageBoxes {

    public static void ShowError(String text, String title) {
        JOptionPane.showMessageDialog(null, text, title, JOptionPane.ERROR_MESSAGE);
    }

    public static void ShowMessage(String text, String title) {
        JOptionPane.showMessageDialog(null, text, title, JOptionPane.INFORMATION_MESSAGE);
    }
}
