/*
 * Builds each command once as an instance field through frame. frame writes the header, the length
 * and the type, then lets seal compute the trailing checksum. buildCommand and buildStartCommand
 * make fresh frames with one payload byte set and seal them again afterwards.
 */
package com.common.packet;

/**
 * Command frames for the sleep watch. Each frame is laid out like the watch's replies: FE 5A,
 * the total length, the type, the payload, and a last byte holding the low 8 bits of the sum of
 * bytes 2 to n-2 (the sum OximeterManager.sendPacket writes). The sleep screens send these
 * through writeData/sendRaw, which add no checksum, so it is set here for the bytes as built.
 */
public class DataConverter {

    // Settings, fields at bytes 5-13; type 0x1B, the settings reply the watch sends back.
    public byte[] packet = frame(0x1B, 15);
    // Device init; the code shows no reply to it, so its type is not known (left 0x00).
    public byte[] data = frame(0x00, 5);
    // Clock, big-endian seconds at bytes 4-7; the code shows no reply to it, so its type is not known (left 0x00).
    public byte[] setTimeCmd = frame(0x00, 9);
    // Stored-data query, flag at byte 4; type 0x1C, the reply whose byte 4 tells that data is waiting.
    public byte[] epDataCmd = frame(0x1C, 6);
    // Monitoring mode at byte 4; type 0x10, the live reply that carries the mode in byte 14.
    public byte[] setMonitorTypeCmd = frame(0x10, 6);
    // End of monitoring; type 0x13, the end reply.
    public byte[] endCommand = frame(0x13, 5);
    // Report-data receipt, byte 5; type 0x15, the report-data reply.
    public byte[] statusCommand = frame(0x15, 7);
    // Record sync request; type 0x11, the record reply kept from the monitor page.
    public byte[] syncCommand = frame(0x11, 5);
    // Record receipt, record index at byte 5; type 0x11, the record reply.
    public byte[] uploadCommand = frame(0x11, 7);
    // End of record sync, byte 4; type 0x11, the record reply.
    public byte[] stopCommand = frame(0x11, 6);

    // Report-data request, value at byte 4; type 0x15, the report-data reply.
    public byte[] buildCommand(int value) {
        byte[] command = frame(0x15, 6);
        // Sealing after the payload is written keeps the checksum in step: for value 3 the summed
        // bytes are 06 15 03, which gives 0x1E.
        command[4] = (byte) value;
        return seal(command);
    }

    // Record request, record index at byte 5; type 0x11, the record reply.
    public byte[] buildStartCommand(int index) {
        byte[] command = frame(0x11, 7);
        // Index 2 sums 07 11 00 02 to a checksum of 0x1A; only the low 8 bits of the index are
        // kept.
        command[5] = (byte) index;
        return seal(command);
    }

    private static byte[] frame(int type, int length) {
        byte[] command = new byte[length];
        command[0] = (byte) 0xFE;
        command[1] = (byte) 0x5A;
        // The length byte is the size of the whole frame, header and checksum included;
        // frame(0x13, 5) gives FE 5A 05 13 18.
        command[2] = (byte) length;
        command[3] = (byte) type;
        return seal(command);
    }

    private static byte[] seal(byte[] command) {
        int sum = 0;
        // The sum runs over signed bytes, but its low 8 bits match those of the unsigned sum, so
        // the masked result is the same.
        for (int i = 2; i < command.length - 1; i++) {
            sum += command[i];
        }
        command[command.length - 1] = (byte) (sum & 0xFF);
        return command;
    }
}
