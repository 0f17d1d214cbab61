/*
 * Reusable holder for one framed packet. Each byte array receives one kind of frame section, and
 * type records which handler the frame should reach. detectDeviceType maps a device name to an int
 * device code.
 */
package app.health.model;

public class PacketBuffer {
    public byte[] headerBytes;
    public byte[] statusBytes;
    public byte[] waveHeaderBytes;
    public byte[] waveformBytes;
    public byte[] spo2Bytes;
    public byte[] pulseBytes;
    public  byte[] sensorBytes;
    public int type;
    public byte[] rawBytes;
    public byte[] pulseRateBytes;

    public PacketBuffer() {
        type = 0;
        // Array sizes are the most bytes each section can hold, because the decoder copies a
        // frame's length-byte count, or a fixed 10 or 107 bytes, into them.
        headerBytes = new byte[10];
        statusBytes = new byte[8];
        waveHeaderBytes = new byte[10];
        waveformBytes = new byte[107];
        spo2Bytes = new byte[5];
        pulseBytes = new byte[7];
        sensorBytes = new byte[7];
        rawBytes = new byte[80];
        pulseRateBytes = new byte[20];
    }

    /**
     * The first match wins, so each longer pattern is tested before any shorter pattern it
     * contains; a name containing both gets the longer pattern's code. Null or no match gives 0.
     */
    static public int detectDeviceType(String devName) {
        if(devName == null) return 0;
        if(devName.contains("FS20L-")) return 6;
        if(devName.contains("FS20A")) return 1;
        if(devName.contains("20C")) return 1;
        if(devName.contains("Tv")) return 1;
        if(devName.contains("FS20")) return 1;
        if(devName.contains("VTM")) return 1;
        if(devName.contains("AD5H")) return 3;
        if(devName.contains("AD5")) return 2;
        if(devName.contains("vallabex-PH0-H")) return 4;
        if(devName.contains("WS20")) return 5;
        if(devName.contains("NS")) return 8;
        if(devName.contains("PMX-PH0-H")) return 9;
        return 0;   // undetected
    }
}
