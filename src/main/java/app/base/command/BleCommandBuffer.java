package app.base.command;

/**
 * Allevik device commands. A frame is F1 5A, the frame length, a type byte, the payload and a
 * checksum byte that OximeterManager.sendPacket fills in. The types follow the replies parsed in
 * AllevikMainActivity.onDataReceived: 1 time sync, 2 status, 6 treatment records (sub-command 0
 * count, 1 record by index, 2 acknowledge, 3 end), 9 assessment reports (same sub-commands).
 */
public class BleCommandBuffer {

    public byte[] endCommand = frame(6, 3);

    public static byte[] frame(int type, int... payload) {
        byte[] cmd = new byte[payload.length + 5];
        cmd[0] = (byte) 0xF1;
        cmd[1] = 0x5A;
        cmd[2] = (byte) cmd.length;
        cmd[3] = (byte) type;
        for (int i = 0; i < payload.length; i++) {
            cmd[4 + i] = (byte) payload[i];
        }
        return cmd;
    }

    /** Bytes 4 to 7 are left for the caller's local time in seconds. */
    public byte[] getTimeSyncCommand() {
        return frame(1, 0, 0, 0, 0);
    }

    public byte[] getStatusCommand() {
        return frame(2);
    }

    public byte[] getStartCommand() {
        return frame(6, 0);
    }

    public byte[] recordSyncCommand(int index) {
        return frame(6, 1, index & 0xFF, (index >> 8) & 0xFF);
    }

    public byte[] getRecordIndexCommand(int index) {
        return frame(6, 2, index & 0xFF, (index >> 8) & 0xFF);
    }

    public byte[] reportSyncCommand(int index) {
        return frame(9, 1, index & 0xFF, (index >> 8) & 0xFF);
    }

    public byte[] getReportIndexCommand(int index) {
        return frame(9, 2, index & 0xFF, (index >> 8) & 0xFF);
    }
}
