// Stand-in for the CAN driver wrapper and its device: no CAN card or driver is here (see
// README.md). It is a loopback device in memory: every frame written is received back.
package peak.canlight;

import java.util.ArrayDeque;

/**
 * A loopback CAN device. Every call returns 0 on success or a driver error code.
 */
public class CANLight {

    private static final int ERR_QRCVEMPTY = 32;
    private static final int ERR_ILLHW = 5120;
    private static final int TYPE_EXTENDED = 2;

    private record Received(CANMessage message, long rcvTime) {}

    private int hardware = -1;
    /** What the device was opened with, or null while it is closed. */
    private String openedWith;
    private long initTime;
    private final ArrayDeque<Received> rcvQueue = new ArrayDeque<>();
    private boolean filterSet;
    private int filterFrom, filterTo, filterType;
    private boolean rcvEventSet;
    private int usbDeviceNr;

    /**
     * Loads the API of one of the ten kinds of hardware (index 0 to 9).
     */
    public synchronized boolean initializeAPI(int hardware) {
        if (hardware < 0 || hardware > 9)
            return false;
        this.hardware = hardware;
        return true;
    }

    public int init(int baud, int frameType) {
        return open(String.format("Baud rate code: %04Xh, Frame type: %Xh", baud, frameType));
    }

    public int init(int baud, int frameType, int ioAddress, int interrupt) {
        return open(String.format("Baud rate code: %04Xh, Frame type: %Xh, I/O address: %04Xh, Interrupt: %d",
                baud, frameType, ioAddress, interrupt));
    }

    private synchronized int open(String settings) {
        openedWith = "Hardware " + hardware + ", " + settings;
        initTime = System.currentTimeMillis();
        rcvQueue.clear();
        filterSet = false;
        rcvEventSet = false;
        return 0;
    }

    public synchronized int close() {
        openedWith = null;
        rcvQueue.clear();
        rcvEventSet = false;
        return 0;
    }

    /**
     * The stand-in bus hands the frame straight back to this device's receive queue, unless the
     * filter keeps it out, and then signals the receive event from a thread of its own.
     */
    public synchronized int write(CANMessage msg) {
        if (openedWith == null)
            return ERR_ILLHW;
        int type = msg.getType() & TYPE_EXTENDED;
        if (filterSet && (type != filterType || msg.getID() < filterFrom || msg.getID() > filterTo))
            return 0;
        CANMessage copy = new CANMessage();
        copyFrame(msg, copy);
        rcvQueue.add(new Received(copy, System.currentTimeMillis() - initTime));
        if (rcvEventSet)
            new Thread(RcvEventDispatcher::dispatchRcvEvent, "CANLight receive event").start();
        return 0;
    }

    private static void copyFrame(CANMessage from, CANMessage to) {
        to.setID(from.getID());
        to.setType(from.getType());
        to.setLength(from.getLength());
        System.arraycopy(from.getData(), 0, to.getData(), 0, to.getData().length);
    }

    public int read(CANMessage msg) {
        return readEx(msg, new long[1]);
    }

    /**
     * Like read, and also gives the frame's receive time in milliseconds since init in
     * rcvTime[0].
     */
    public synchronized int readEx(CANMessage msg, long[] rcvTime) {
        Received received = rcvQueue.poll();
        if (received == null)
            return ERR_QRCVEMPTY;
        copyFrame(received.message(), msg);
        rcvTime[0] = received.rcvTime();
        return 0;
    }

    /**
     * From now on only frames of the type (0 standard, 2 extended) with from <= ID <= to are
     * received.
     */
    public synchronized int setFilter(int from, int to, int type) {
        filterFrom = from;
        filterTo = to;
        filterType = type;
        filterSet = true;
        return 0;
    }

    public synchronized int resetFilter() {
        filterSet = false;
        return 0;
    }

    public synchronized int resetClient() {
        rcvQueue.clear();
        return 0;
    }

    public synchronized int getVersionInfo(StringBuffer info) {
        if (openedWith == null)
            return ERR_ILLHW;
        info.append("Stand-in loopback CAN device\r\nOpened with: ").append(openedWith);
        return 0;
    }

    public synchronized int getDLLVersionInfo(StringBuffer info) {
        info.append("2.0 (stand-in, hardware ").append(hardware).append(")");
        return 0;
    }

    public synchronized int getUSBDeviceNr(int[] deviceNumber) {
        deviceNumber[0] = usbDeviceNr;
        return 0;
    }

    public synchronized int setUSBDeviceNr(int deviceNumber) {
        usbDeviceNr = deviceNumber;
        return 0;
    }

    public synchronized int setRcvEvent() {
        rcvEventSet = true;
        return 0;
    }

    public synchronized int resetRcvEvent() {
        rcvEventSet = false;
        return 0;
    }
}
