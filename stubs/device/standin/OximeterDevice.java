// Stands in for a pulse oximeter (none is to be had here): not its firmware, only what the app reads from it
// and asks of it. Under a name that PacketBuffer.detectDeviceType types 1 or 6 ("FS20…", "FS20L-…") it frames
// its readings as protocol.ProtocolV1 parses them (big-endian); under a type-3 name, the app's ProtocolV3
// device, as ProtocolV3 parses them (little-endian). A run or test sets what the probe reads (spo2, pulse,
// pi, fingerOut); while a client listens the device sends a waveform frame (0x56) every 20 ms, computed from
// the pulse, and a value frame (0x55) every tenth. It keeps stored measurements (store) and answers the
// app's query frames (ProtocolV3 COMMAND_77 count/start, COMMAND_78 record by index, COMMAND_7A close,
// COMMAND_7B stop), the time sync (COMMAND_74) and the settings (COMMAND_7C_MODE0 writes, MODE1 asks); a
// type-3 device also tells the end of a measurement (0x90). The layouts of those frames are not in the
// code: they follow what the app's parsers read (MainActivity.onDataReceived, OxygenMonitorFragment.onAudio).
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import app.health.model.PacketBuffer;

public class OximeterDevice extends StandInDevice {

    public static final int PERIOD_MS = 20;
    private static final byte HEAD = (byte) 0xFE;

    public int spo2 = 98;
    public int pulse = 75;
    public float pi = 2.0f;
    /** No finger in the probe: no reading, and the sensor bit set. */
    public boolean fingerOut;
    /** Settings as COMMAND_7C carries them from byte 4: voice, heart high/low, role, pulse high/low, SpO2 low. */
    public final byte[] settings = {1, (byte) 0xA0, 0x6E, 0, 0x64, 0x3C, 0x5E};
    /** Local time in seconds, as the app's last time sync set it. */
    public long clock;
    /** Stored measurements, each a COMMAND_78 answer: ten one-second SpO2 and pulse readings. */
    public final List<byte[]> stored = new ArrayList<>();

    private final boolean v3;
    private int tick;

    public OximeterDevice(String name, String address) {
        super(name, address);
        v3 = PacketBuffer.detectDeviceType(name) == 3;
        later(PERIOD_MS, this::stream);
    }

    /** Keeps a measurement taken at startMillis (ten readings each; SpO2 0 = none). */
    public void store(long startMillis, int[] spo2s, int[] pulses) {
        byte[] f = new byte[43];
        f[0] = HEAD;
        f[1] = (byte) f.length;
        f[2] = 0x78;
        f[4] = (byte) stored.size();
        f[5] = 1;
        putLe(f, 9, 4, startMillis / 1000 + TimeZone.getDefault().getRawOffset() / 1000);
        for (int i = 0; i < 10; i++) {
            f[13 + i] = (byte) (spo2s[i] == 0 ? 0x7F : spo2s[i]);
            putLe(f, 23 + 2 * i, 2, pulses[i]);
        }
        stored.add(f);
    }

    /** The user ends a measurement on the device: it says so (0x90), and goes on measuring. */
    public void endMeasurement() {
        send(new byte[]{HEAD, 0x07, (byte) 0x90, 0, 0, 0, 0});
    }

    private void stream() {
        if (!reachable) {
            return;
        }
        if (isNotifying()) {
            int beat = Math.max(2, 60000 / Math.max(pulse, 1) / PERIOD_MS);
            int wave = fingerOut ? 0 : (int) Math.round(50 + 40 * Math.sin(2 * Math.PI * (tick % beat) / beat));
            send(new byte[]{HEAD, 0x08, 0x56, (byte) (100 - wave), (byte) (fingerOut ? 0x02 : 0), (byte) (wave / 10), 0, 0});
            if (tick++ % 10 == 0) {
                int bpm = fingerOut ? 511 : pulse;
                int piMilli = fingerOut ? 0 : Math.round(pi * 1000);
                byte[] f = {HEAD, 0x0A, 0x55, 0, 0, (byte) (fingerOut ? 0x7F : spo2), 0, 0, 0, 0};
                put(f, 3, bpm);
                put(f, 6, piMilli);
                send(f);
            }
        }
        later(PERIOD_MS, this::stream);
    }

    /** A 16-bit value in the byte order the device's protocol reads. */
    private void put(byte[] f, int at, int value) {
        f[at + (v3 ? 0 : 1)] = (byte) value;
        f[at + (v3 ? 1 : 0)] = (byte) (value >> 8);
    }

    private static void putLe(byte[] f, int at, int n, long value) {
        for (int i = 0; i < n; i++) {
            f[at + i] = (byte) (value >> (8 * i));
        }
    }

    @Override
    protected void onWrite(byte[] f) {
        if (f.length < 5 || f[0] != HEAD) {
            return;
        }
        switch (f[2]) {
            case 0x74: // time sync, answered with the settings
                clock = (f[3] & 0xFFL) | (f[4] & 0xFFL) << 8 | (f[5] & 0xFFL) << 16 | (f[6] & 0xFFL) << 24;
                sendSettings();
                break;
            case 0x7C:
                if (f[3] == 0) {
                    System.arraycopy(f, 4, settings, 0, settings.length);
                }
                sendSettings();
                break;
            case 0x77:
                send(new byte[]{HEAD, 0x05, 0x77, (byte) stored.size(), 0});
                break;
            case 0x78:
                int index = f[3] & 0xFF;
                if (index < stored.size()) {
                    send(stored.get(index).clone());
                }
                send(new byte[]{HEAD, 0x05, 0x78, (byte) 0xFF, (byte) 0xFF});
                break;
            case 0x7A:
                send(new byte[]{HEAD, 0x05, 0x7A, 0, 0});
                break;
            default: // 0x7B stop: nothing more to send
                break;
        }
    }

    private void sendSettings() {
        byte[] f = new byte[20];
        f[0] = HEAD;
        f[1] = (byte) f.length;
        f[2] = 0x7C;
        System.arraycopy(settings, 0, f, 4, settings.length);
        send(f);
    }
}
