/*
 * Version 1 of the packet protocol accepts two header byte pairs, treats type 0x56 as a report,
 * and parses report buffers into an OxygenBean with a waveform sample. No type counts as a query
 * here, parseStatus returns null and decodeAudio returns an empty array. Two-byte report fields
 * are read high byte first, the reverse of ProtocolV3.
 */
package protocol;

import app.health.model.OxygenBean;
import app.health.model.PacketBuffer;
import app.health.model.ValueBean;
import app.health.model.WareformEntity;

public class ProtocolV1 implements Protocol {
    public static final byte[] HEADER_0A = {(byte) 0xFE, (byte) 0x0A};
    public static final byte[] HEADER_08 = {(byte) 0xFE, (byte) 0x08};

    @Override
    public boolean isReportType(byte type) {
        return type == (byte) 0x56;
    }

    @Override
    public boolean isKnownHeader(byte h1, byte h2) {
        if (h1 == HEADER_0A[0] && h2 == HEADER_0A[1]) {
            return true;
        }

        if (h1 == HEADER_08[0] && h2 == HEADER_08[1]) {
            return true;
        }

        return false;
    }

    @Override
    public boolean isQueryType(byte type) {
        return false;
    }

    @Override
    public OxygenBean parseReport(PacketBuffer packetBuffer) {
        byte[] headerBytes = packetBuffer.headerBytes;
        byte[] statusBytes = packetBuffer.statusBytes;

        OxygenBean oxygenBean = new OxygenBean();

        final int realVal;

        // 无效值
        if (headerBytes[5] == (byte) 0x7F) {
            realVal = 0;
        } else {
            realVal = headerBytes[5];
        }

        oxygenBean.oxygenValue = realVal;
        // High byte first: headerBytes[3] is the high byte, so bytes 0x00, 0x48 give 72.
        oxygenBean.bpm = ((headerBytes[3] & 0xff) << 8) | (headerBytes[4] & 0xff);
        // Two bytes, high first, divided by 1000: 0x04, 0xD2 (1234) gives 1.234.
        oxygenBean.perfusionIndex = ((headerBytes[6] & (short) 0xff) << 8 | (headerBytes[7] & (short) 0xff)) / 1000f;

        // Distance of the signed statusBytes[3] from 100: 60 gives 40 and 120 gives 20.
        int pulse = Math.abs(100 - statusBytes[3]);
        byte graydiagram = statusBytes[5];
        long time = System.currentTimeMillis();

        // Bits 0 to 3 of statusBytes[4] become flag1 to flag4 as 0 or 1.
        int flag1 = (statusBytes[4] & 0x01) == 0x01 ? 1 : 0;
        int flag2 = (statusBytes[4] & 0x02) == 0x02 ? 1 : 0;
        int flag3 = (statusBytes[4] & 0x04) == 0x04 ? 1 : 0;
        int flag4 = (statusBytes[4] & 0x08) == 0x08 ? 1 : 0;

        WareformEntity wareformEntity = new WareformEntity(pulse, flag1, flag2, flag3, flag4, graydiagram, time);

        // Low four bits only, so 0x3A gives 10, while the waveform entity keeps the whole byte.
        oxygenBean.strength = statusBytes[5] & 0x0f;

        oxygenBean.wareform = wareformEntity;

        return oxygenBean;
    }

    @Override
    public byte[] decodeAudio(byte[] data) {
        return new byte[0];
    }

    @Override
    public ValueBean parseStatus(PacketBuffer packetBuffer) {
        return null;
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
