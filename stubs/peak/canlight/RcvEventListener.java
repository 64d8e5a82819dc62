// Stand-in for the CAN driver wrapper: no CAN card or driver is here (see README.md).
package peak.canlight;

/**
 * Told by RcvEventDispatcher when the device has received frames while its receive event is set.
 */
public interface RcvEventListener {

    void rcvEvent();
}
