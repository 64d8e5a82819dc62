/*
 * Builds an undecorated window from a class-path image and a centred caption, then shows it for a
 * fixed time. The constructor lays the window out and centres it; showFor sleeps on the calling
 * thread, so called on the event thread it would hold up painting.
 */
package peak.demo;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;

/**
 * Window without decorations, centred on the screen, that shows an image of this package and an
 * information text below it.
 */
public class SplashScreen extends JWindow {

    public SplashScreen(String image, String info) {
        // A name without a leading slash is looked up relative to this class's package.
        JLabel labelImage = new JLabel(new ImageIcon(getClass().getResource(image)));
        JLabel labelInfo = new JLabel(info, SwingConstants.CENTER);
        labelInfo.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
        getContentPane().add(labelImage, BorderLayout.CENTER);
        getContentPane().add(labelInfo, BorderLayout.SOUTH);
        // pack must come first so the size is known when the window is centred; null centres it on
        // the screen.
        pack();
        setLocationRelativeTo(null);
    }

    /**
     * Shows the window for the given time, then disposes it.
     */
    public void showFor(int milliseconds) throws InterruptedException {
        setVisible(true);
        try {
            Thread.sleep(milliseconds);
        } finally {
            dispose();
        }
    }
}
