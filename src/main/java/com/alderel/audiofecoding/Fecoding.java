/*
 * Turns fetal Doppler waveform frames into 8-bit PCM. audioFecoding walks the ADPCM bytes of a
 * frame, and decodeNibble turns each 4-bit code into a 16-bit sample by updating the shared
 * predictor and step index. toPcm8 then scales that sample and shifts it into an unsigned byte.
 * predictor and stepIndex are static and nothing here resets them, so every call carries on from
 * the state the last call left, for all callers.
 */
package com.alderel.audiofecoding;

/**
 * 胎心多普勒音频解码。
 * A waveform frame is 107 bytes: FE, length 0x6B, type 0x71, then 100 bytes of 4-bit IMA ADPCM
 * (low nibble first), which decode to 200 samples written as 8-bit unsigned PCM, the format the
 * AudioTrack (4000 Hz, mono, PCM 8 bit) plays. The predictor and step index carry over from one
 * frame to the next, since the frames are one continuous stream.
 */
public class Fecoding {
    public static final int DATA_START = 3;
    public static final int DATA_LENGTH = 100;

    public static final int[] INDEX_TABLE = {-1, -1, -1, -1, 2, 4, 6, 8, -1, -1, -1, -1, 2, 4, 6, 8};

    public static final int[] STEP_TABLE = {
            7, 8, 9, 10, 11, 12, 13, 14, 16, 17, 19, 21, 23, 25, 28, 31, 34, 37, 41, 45,
            50, 55, 60, 66, 73, 80, 88, 97, 107, 118, 130, 143, 157, 173, 190, 209, 230, 253, 279, 307,
            337, 371, 408, 449, 494, 544, 598, 658, 724, 796, 876, 963, 1060, 1166, 1282, 1411, 1552, 1707, 1878, 2066,
            2272, 2499, 2749, 3024, 3327, 3660, 4026, 4428, 4871, 5358, 5894, 6484, 7132, 7845, 8630, 9493, 10442, 11487, 12635, 13899,
            15289, 16818, 18500, 20350, 22385, 24623, 27086, 29794, 32767
    };

    public static int predictor = 0;
    public static int stepIndex = 0;

    /**
     * Decodes the ADPCM part of one frame into 2 * DATA_LENGTH bytes of out, from outOffset on;
     * each sample is scaled by volume before it is turned into an 8-bit value.
     */
    public static void audioFecoding(byte[] frame, byte[] out, int outOffset, float volume) {
        int pos = outOffset;
        // The loop also stops at the end of the frame, so a short frame writes fewer than 200
        // bytes and leaves the rest of out untouched. out needs room for outOffset + 200 bytes.
        for (int i = DATA_START; i < DATA_START + DATA_LENGTH && i < frame.length; i++) {
            out[pos++] = toPcm8(decodeNibble(frame[i] & 0x0F), volume);
            out[pos++] = toPcm8(decodeNibble((frame[i] >> 4) & 0x0F), volume);
        }
    }

    /**
     * Example: with stepIndex 0 the step is 7. Nibble 5 sets the 4 and 1 bits, so diff is 0 + 7 +
     * 1 = 8 and the predictor rises by 8, then stepIndex moves up by 4. When the 8 bit is set the
     * diff is subtracted instead. The predictor is held within 16 bits and stepIndex within 0 to
     * 88.
     */
    public static int decodeNibble(int nibble) {
        int step = STEP_TABLE[stepIndex];
        int diff = step >> 3;
        if ((nibble & 4) != 0) diff += step;
        if ((nibble & 2) != 0) diff += step >> 1;
        if ((nibble & 1) != 0) diff += step >> 2;
        if ((nibble & 8) != 0) {
            predictor -= diff;
        } else {
            predictor += diff;
        }
        if (predictor > 32767) predictor = 32767;
        if (predictor < -32768) predictor = -32768;

        stepIndex += INDEX_TABLE[nibble];
        if (stepIndex < 0) stepIndex = 0;
        if (stepIndex > 88) stepIndex = 88;
        return predictor;
    }

    /**
     * Keeps the top 8 bits of the clamped sample and adds 128, so read as unsigned, 0 becomes 128,
     * 32767 becomes 255 and -32768 becomes 0.
     */
    public static byte toPcm8(int sample, float volume) {
        int scaled = (int) (sample * volume);
        if (scaled > 32767) scaled = 32767;
        if (scaled < -32768) scaled = -32768;
        return (byte) ((scaled >> 8) + 128);
    }
}
