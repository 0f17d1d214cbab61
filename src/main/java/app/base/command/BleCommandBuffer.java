package app.base.command;

/**
 * Allevik device commands. A frame is F1 5A, the frame length, a type byte, the payload and a
 * checksum byte that OximeterManager.sendPacket fills in. The types follow the replies parsed in
 * AllevikMainActivity.onDataReceived: 1 time sync, 2 status, 6 treatment records (sub-command 0
 * count, 1 record by index, 2 acknowledge, 3 end), 9 assessment reports (same sub-commands).
 */
public class BleCommandBuffer {

    public byte[] endCommand = frame(6, 3);

    /**
     * Treatment frame, reused in place by the screens: byte 4 code or mode, 5 plan, 6 command,
     * 7-8 seconds little-endian, 9 strength, up to byte 18 (interval/unit 17, count 16/18).
     * Type 3 follows the reply (strength report, and the plan-saved reply in DoctorOrderActivity).
     */
    public byte[] treatmentCommand = frame(3, new int[15]);

    /** Training/assessment control, byte 4 the code; type 7 follows the reply (7 with a sub-code). */
    public byte[] controlCommand = frame(7, new int[6]);

    /**
     * Doctor stage program (byte 4 doType, 5 sort, 6 doType, 7 minutes, from 8 the program),
     * written in 20-byte chunks; type 0x43 follows the stage-end reply (67).
     */
    public byte[] stageCommand = frame(0x43, new int[95]);

    /** Doctor plan: byte 6 stages, 17 stage count, then two bytes per stage from 18. Type follows the stage reply. */
    public byte[] pfc811Command = frame(0x43, new int[55]);

    /** Lesson stages of WeldingActivity (waves from byte 21, four bytes each); type 0x43 follows the stage-end reply. */
    public byte[] electricStageCommand = frame(0x43, new int[95]);
    public byte[] kegelStageCommand = frame(0x43, new int[95]);
    public byte[] stageEndCommand = frame(0x43, new int[15]);

    /** A fresh treatment frame with byte 4 (the mode) set, e.g. 0 to stop the device. */
    public byte[] buildCommand(int mode) {
        byte[] cmd = frame(3, new int[15]);
        cmd[4] = (byte) mode;
        return cmd;
    }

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
