/*
 * Version 3 of the packet protocol recognizes eight header byte pairs, treats type 0x70 as a
 * report and 0x71 as a query, and declares fixed command frames. Reports parse as in ProtocolV1
 * but read two-byte fields low byte first and clamp the oxygen value. Status values above 240
 * become 0, and audio decodes through Fecoding into a 200-byte buffer as in ProtocolV2.
 */
package protocol;

import app.health.model.OxygenBean;
import app.health.model.PacketBuffer;
import app.health.model.ValueBean;
import app.health.model.WareformEntity;

import com.alderel.audiofecoding.Fecoding;

public class ProtocolV3 implements Protocol {
    /**
     * Each header constant is compared byte by byte with the h1, h2 pair passed to isKnownHeader.
     */
    public static final byte[] HEADER_0A = {(byte) 0xFE, (byte) 0x0A};
    public static final byte[] HEADER_6B = {(byte) 0xFE, (byte) 0x6B};
    public static final byte[] HEADER_0A_ALT = {(byte) 0xFE, (byte) 0x0A};
    public static final byte[] HEADER_08 = {(byte) 0xFE, (byte) 0x08};
    public static final byte[] HEADER_07 = {(byte) 0xFE, (byte) 0x07};
    public static final byte[] HEADER_78 = {(byte) 0xFE, (byte) 0x78};
    public static final byte[] HEADER_77 = {(byte) 0xFE, (byte) 0x77};
    public static final byte[] HEADER_7C = {(byte) 0xFE, (byte) 0x7C};
    /**
     * In every command frame below, byte 0 is 0xFE, byte 1 equals the array length and byte 2
     * matches the constant's suffix, e.g. COMMAND_76 is 7 bytes with 0x07 at index 1.
     */
    public static final byte[] COMMAND_76 = {(byte) 0xFE, 0x07, 0x76, 0x00, 0x00, 0x00, 0x00};
    public static final byte[] COMMAND_74 = {(byte) 0xFE, 0x09, 0x74, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
    public static final byte[] COMMAND_77 = {(byte) 0xFE, 0x05, 0x77, 0x01, 0x00};
    public static final byte[] COMMAND_78 = {(byte) 0xFE, 0x05, 0x78, 0x00, 0x00};
    public static final byte[] COMMAND_7B = {(byte) 0xFE, 0x05, 0x7B, 0x01, 0x00};
    public static final byte[] COMMAND_7A = {(byte) 0xFE, 0x05, 0x7A, 0x00, 0x00};
    /**
     * Unlike the other constants these two are not final, so the references can be reassigned;
     * both frames are 20 bytes and first differ at index 3.
     */
    public static byte[] COMMAND_7C_MODE0 = {(byte) 0xFE, 0x14, 0x7C, 0x00, 0x01,
            (byte) 0xa0, 0x6e, 0x00, 0x64, 0x3c, 0x5e,
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00
    };
    public static byte[] COMMAND_7C_MODE1 = {(byte) 0xFE, 0x14, 0x7C, 0x01, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x00
    };


    @Override
    public boolean isReportType(byte type) {
        return type == (byte) 0x70;
    }

    @Override
    public boolean isKnownHeader(byte h1, byte h2) {
        // Pairs are checked in turn and the first match returns true; any unlisted pair, such as
        // 0xFE, 0x6C, gives false.
        if (h1 == HEADER_0A[0] && h2 == HEADER_0A[1]) {
            return true;
        }

        if (h1 == HEADER_77[0] && h2 == HEADER_77[1]) {
            return true;
        }

        if (h1 == HEADER_6B[0] && h2 == HEADER_6B[1]) {
            return true;
        }

        if (h1 == HEADER_0A_ALT[0] && h2 == HEADER_0A_ALT[1]) {
            return true;
        }

        if (h1 == HEADER_08[0] && h2 == HEADER_08[1]) {
            return true;
        }

        if (h1 == HEADER_07[0] && h2 == HEADER_07[1]) {
            return true;
        }

        if (h1 == HEADER_78[0] && h2 == HEADER_78[1]) {
            return true;
        }

        if (h1 == HEADER_7C[0] && h2 == HEADER_7C[1]) {
            return true;
        }

        return false;
    }

    @Override
    public boolean isQueryType(byte type) {
        return type == (byte) 0x71;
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
            // 最小值为 70
            if (headerBytes[5] < 70) {
                realVal = 70;
            } else {
                realVal = headerBytes[5];
            }
        }

        oxygenBean.oxygenValue = realVal;
        // Low byte first, the reverse of ProtocolV1: bytes 0x48, 0x00 give 72.
        oxygenBean.bpm = ((headerBytes[4] & 0xff) << 8) | (headerBytes[3] & 0xff);
        // Index 6 is the low byte, then divide by 1000: 0xD2, 0x04 (1234) gives 1.234.
        oxygenBean.perfusionIndex = ((headerBytes[7] & (short) 0xff) << 8 | (headerBytes[6] & (short) 0xff)) / 1000f;

        // Distance of the signed statusBytes[3] from 100: 60 gives 40, 120 gives 20, and 0xFF (-1)
        // gives 101.
        int pulse = Math.abs(100 - statusBytes[3]);
        byte graydiagram = statusBytes[5];
        long time = System.currentTimeMillis();

        // Bits 0 to 3 of statusBytes[4] become flag1 to flag4; for 0x05, flag1 and flag3 are 1.
        int flag1 = (statusBytes[4] & 0x01) == 0x01 ? 1 : 0;
        int flag2 = (statusBytes[4] & 0x02) == 0x02 ? 1 : 0;
        int flag3 = (statusBytes[4] & 0x04) == 0x04 ? 1 : 0;
        int flag4 = (statusBytes[4] & 0x08) == 0x08 ? 1 : 0;

        WareformEntity wareformEntity = new WareformEntity(pulse, flag1, flag2, flag3, flag4, graydiagram, time);

        // Low four bits only, so 0x3A gives 10.
        oxygenBean.strength = statusBytes[5] & 0x0f;

        oxygenBean.wareform = wareformEntity;

        return oxygenBean;
    }

    @Override
    public byte[] decodeAudio(byte[] data) {
        // 解码音频
        byte[] realAudio = new byte[200];
        Fecoding.audioFecoding(data, realAudio, 0, 1.0f);
        return realAudio;
    }

    @Override
    public ValueBean parseStatus(PacketBuffer packetBuffer) {
        byte[] cBytes = packetBuffer.waveHeaderBytes;

        // The value is cBytes[3] read unsigned: 0xF0 gives 240, while 0xF1 and above give 0.
        final ValueBean capacityBean = new ValueBean();

        // 最高为 240，超过视为 0
        capacityBean.value = (cBytes[3] & 0xFF) > 240 ? 0 : (cBytes[3] & 0xFF);

        return capacityBean;
    }

    @Override
    public int getVersion() {
        return 3;
    }
}
