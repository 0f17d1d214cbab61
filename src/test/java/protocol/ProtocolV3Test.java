/*
 * Checks V3, which accepts the headers of several device kinds, reads report fields little-endian,
 * adjusts SpO2 and heart rate at their limits, and defines fixed command frames. Each test builds
 * a PacketBuffer by hand and reads one result.
 */
package protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.health.model.OxygenBean;
import app.health.model.PacketBuffer;
import org.junit.Test;

public class ProtocolV3Test {

    @Test
    public void acceptsTheMultiDeviceHeaders() {
        ProtocolV3 protocol = new ProtocolV3();
        for (int second : new int[]{0x0A, 0x6B, 0x08, 0x07, 0x78, 0x77, 0x7C}) {
            assertTrue(protocol.isKnownHeader((byte) 0xFE, (byte) second));
        }
        assertFalse(protocol.isKnownHeader((byte) 0xFE, (byte) 0x71));
        // The first byte must be 0xFE; 0xFD is rejected even when it is followed by a valid second
        // byte.
        assertFalse(protocol.isKnownHeader((byte) 0xFD, (byte) 0x0A));
    }

    @Test
    public void parsesLittleEndianReportAndRaisesLowOxygenTo70() {
        PacketBuffer packet = new PacketBuffer();
        // These are the same fields as in V1 but little-endian: 0x48 0x00 gives 72 bpm, and 0xE8
        // 0x03 gives 1000, read as PI 1.0.
        packet.headerBytes[3] = 0x48;
        packet.headerBytes[4] = 0x00;
        packet.headerBytes[5] = 60;
        packet.headerBytes[6] = (byte) 0xE8;
        packet.headerBytes[7] = 0x03;
        packet.statusBytes[4] = 0x09;
        packet.statusBytes[5] = 0x2C;
        OxygenBean report = new ProtocolV3().parseReport(packet);
        assertEquals(72, report.bpm);
        // An SpO2 byte of 60 is expected to come back as 70.
        assertEquals(70, report.oxygenValue);
        assertEquals(1.0f, report.perfusionIndex, 0.0001f);
        assertEquals(12, report.strength);
        assertEquals(1, report.wareform.pulseTone);
        assertEquals(0, report.wareform.sensorState);
        assertEquals(1, report.wareform.perfusionState);

        packet.headerBytes[5] = 0x7F;
        // As in V1, 0x7F reads as 0, and it is not raised to 70.
        assertEquals(0, new ProtocolV3().parseReport(packet).oxygenValue);
    }

    @Test
    public void heartRateAbove240IsReadAsZero() {
        PacketBuffer packet = new PacketBuffer();
        // 240 is kept and 241 becomes 0, so 240 is the highest heart rate reported.
        packet.waveHeaderBytes[3] = (byte) 240;
        assertEquals(240, new ProtocolV3().parseStatus(packet).value);
        packet.waveHeaderBytes[3] = (byte) 241;
        assertEquals(0, new ProtocolV3().parseStatus(packet).value);
    }

    @Test
    public void commandFramesCarryTheirLengthAndCode() {
        byte[][] commands = {ProtocolV3.COMMAND_74, ProtocolV3.COMMAND_76, ProtocolV3.COMMAND_77,
                ProtocolV3.COMMAND_78, ProtocolV3.COMMAND_7A, ProtocolV3.COMMAND_7B,
                ProtocolV3.COMMAND_7C_MODE0, ProtocolV3.COMMAND_7C_MODE1};
        int[] codes = {0x74, 0x76, 0x77, 0x78, 0x7A, 0x7B, 0x7C, 0x7C};
        for (int i = 0; i < commands.length; i++) {
            // Every command starts with 0xFE, carries its total length in byte 1 and its code in
            // byte 2; both 0x7C variants share one code.
            assertEquals((byte) 0xFE, commands[i][0]);
            assertEquals(commands[i].length, commands[i][1]);
            assertEquals((byte) codes[i], commands[i][2]);
        }
    }
}
