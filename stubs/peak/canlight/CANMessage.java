// Stand-in for the CAN driver wrapper: no CAN card or driver is here (see README.md).
package peak.canlight;

/**
 * One CAN frame: ID, type (value 2 an extended frame, value 1 a remote request), length and
 * eight data bytes.
 */
public class CANMessage {

    private int id;
    private byte type;
    private byte length;
    private byte[] data = new byte[8];

    public int getID() {
        return id;
    }

    public void setID(int id) {
        this.id = id;
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public byte getLength() {
        return length;
    }

    public void setLength(byte length) {
        this.length = length;
    }

    public byte[] getData() {
        return data;
    }
}
