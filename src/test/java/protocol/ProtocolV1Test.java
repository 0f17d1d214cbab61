/*
 * Checks V1's rules in isolation: the device type detected from an advertised name, which header
 * and type bytes V1 accepts, and how a report is built from the header and status bytes of a
 * PacketBuffer. V1 reads its two-byte fields big-endian.
 */
package protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.health.model.OxygenBean;
import app.health.model.PacketBuffer;
import org.junit.Test;

public class ProtocolV1Test {

    @Test
    public void detectDeviceTypeFromAdvertisedName() {
        // Names that share a prefix get different codes: AD5H gives 3 and AD5 gives 2, FS20L gives
        // 6 and FS20F gives 1. An unknown name and null both give 0.
        assertEquals(9, PacketBuffer.detectDeviceType("PMX-PH0-H 01"));
        assertEquals(4, PacketBuffer.detectDeviceType("vallabex-PH0-H"));
        assertEquals(3, PacketBuffer.detectDeviceType("AD5H-22"));
        assertEquals(2, PacketBuffer.detectDeviceType("AD5-22"));
        assertEquals(6, PacketBuffer.detectDeviceType("FS20L-9"));
        assertEquals(1, PacketBuffer.detectDeviceType("FS20F"));
        assertEquals(5, PacketBuffer.detectDeviceType("WS20"));
        assertEquals(0, PacketBuffer.detectDeviceType("Headset"));
        assertEquals(0, PacketBuffer.detectDeviceType(null));
    }

    @Test
    public void acceptsOnlyItsHeadersAndReportType() {
        ProtocolV1 protocol = new ProtocolV1();
        assertTrue(protocol.isKnownHeader((byte) 0xFE, (byte) 0x0A));
        assertTrue(protocol.isKnownHeader((byte) 0xFE, (byte) 0x08));
        assertFalse(protocol.isKnownHeader((byte) 0xFE, (byte) 0x07));
        assertTrue(protocol.isReportType((byte) 0x56));
        assertFalse(protocol.isQueryType((byte) 0x56));
    }

    @Test
    public void parsesBigEndianReport() {
        PacketBuffer packet = new PacketBuffer();
        // Bytes 3 and 4 hold bpm big-endian (0x0048 = 72), byte 5 holds SpO2, and bytes 6 and 7
        // hold the perfusion index in thousandths (0x04D2 = 1234, read as 1.234).
        packet.headerBytes[3] = 0x00;
        packet.headerBytes[4] = 0x48;
        packet.headerBytes[5] = 97;
        packet.headerBytes[6] = 0x04;
        packet.headerBytes[7] = (byte) 0xD2;
        packet.statusBytes[3] = 40;
        packet.statusBytes[4] = 0x05;
        packet.statusBytes[5] = 0x1B;
        OxygenBean report = new ProtocolV1().parseReport(packet);
        assertEquals(72, report.bpm);
        assertEquals(97, report.oxygenValue);
        assertEquals(1.234f, report.perfusionIndex, 0.0001f);
        assertEquals(11, report.strength);

        // An SpO2 byte of 0x7F is read as 0, not as 127.
        packet.headerBytes[5] = 0x7F;
        assertEquals(0, new ProtocolV1().parseReport(packet).oxygenValue);
    }
}
