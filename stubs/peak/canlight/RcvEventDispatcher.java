// Stand-in for the CAN driver wrapper: no CAN card or driver is here (see README.md).
package peak.canlight;

/**
 * Hands the device's receive event on to the one listener that was set.
 */
public class RcvEventDispatcher {

    private static volatile RcvEventListener listener;

    public static void setListener(RcvEventListener rcvEventListener) {
        listener = rcvEventListener;
    }

    /**
     * Called by CANLight, from a thread of its own, after a frame was received.
     */
    static void dispatchRcvEvent() {
        RcvEventListener current = listener;
        if (current != null)
            current.rcvEvent();
    }
}
