/*
 * Turns each frame read from the CANLight into a table row keyed by type and ID, counting repeats,
 * and stores it in the shared receivedData map under the Application.token lock, where
 * TableMessageThread copies it from. Both run and rcvEvent lead into readMessages, which drains
 * the device until read or readEx returns nonzero.
 */
package peak.demo;

import java.util.HashMap;

import peak.canlight.CANLight;
import peak.canlight.CANMessage;
import peak.canlight.RcvEventListener;

/**
 * Reads every frame waiting in the device into receivedData. In timer mode it is started and
 * polls until it is interrupted; in event mode it is never started, and reads on each receive
 * event that RcvEventDispatcher hands on.
 */
public class CANReadThread extends Thread implements RcvEventListener {

    private CANLight canLight;
    /**
     * One entry per frame ID and type: the row the table shows, in the model's column order
     * (Type, ID, Length, Data, Count, Rcv Time).
     */
    private HashMap receivedData;
    /**
     * Read once per drain in readMessages; volatile so that a value set from another thread is
     * seen there on the next drain.
     */
    private volatile boolean useReadEx = false;

    public CANReadThread(CANLight canLight, HashMap receivedData) {
        this.canLight = canLight;
        this.receivedData = receivedData;
    }

    /**
     * With true the frames are read with their receive time stamp (readEx).
     */
    public void setUseReadEx(boolean useReadEx) {
        this.useReadEx = useReadEx;
    }

    public void run() {
        try {
            while (!isInterrupted()) {
                readMessages();
                // The isInterrupted check covers an interrupt that arrives during readMessages;
                // one that arrives during the sleep throws instead, and either way the loop ends.
                Thread.sleep(50);
            }
        } catch (InterruptedException ex) {
            // Interrupted by a change of read mode or by Release: the thread ends
        }
    }

    public void rcvEvent() {
        readMessages();
    }

    private void readMessages() {
        CANMessage msg = new CANMessage();
        long[] rcvTime = new long[1];
        // Copied once so every frame of this drain is read and shown the same way, even if
        // setUseReadEx changes the field midway.
        boolean withTimeStamp = useReadEx;
        // Any nonzero code, such as the empty-queue error, ends the drain. msg is reused for every
        // frame, so its fields are taken out before the next read.
        while ((withTimeStamp ? canLight.readEx(msg, rcvTime) : canLight.read(msg)) == 0) {
            // Bit value 2 marks an extended frame and 1 a remote request, so type 3 gives
            // "EXT/RTR" and type 0 gives "STD".
            boolean extended = (msg.getType() & 2) != 0;
            boolean remote = (msg.getType() & 1) != 0;
            String type = (extended ? "EXT" : "STD") + (remote ? "/RTR" : "");
            // Extended IDs are padded to eight hex digits and standard ones to three: 0x115 shows
            // as "115" standard, "00000115" extended.
            String id = String.format(extended ? "%08X" : "%03X", msg.getID());
            StringBuilder data = new StringBuilder();
            // Remote frames show no data whatever their length. A negative byte prints as its two
            // unsigned digits (-1 as "FF"), and trim below drops the last space.
            for (int i = 0; !remote && i < msg.getLength(); i++)
                data.append(String.format("%02X ", msg.getData()[i]));
            String key = type + " " + id;
            // HashMap is not thread-safe; the same lock guards TableMessageThread's copy, so it
            // never sees a half-done put.
            synchronized (Application.token) {
                Object[] lastRow = (Object[]) receivedData.get(key);
                // The first frame of a key counts 1. A new array is stored rather than the old one
                // edited, so rows already copied by TableMessageThread do not change under it; the
                // time column is "" rather than null because every cell is compared with equals
                // there.
                int count = lastRow == null ? 1 : ((Integer) lastRow[4]).intValue() + 1;
                receivedData.put(key, new Object[] {
                    type, id, Integer.valueOf(msg.getLength()), data.toString().trim(),
                    Integer.valueOf(count), withTimeStamp ? String.valueOf(rcvTime[0]) : ""
                });
            }
        }
    }
}
