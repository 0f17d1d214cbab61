// Stands in for the sleep watch ("WS20…", type 5), not its firmware: a watch that measures the SpO2, pulse,
// perfusion and sleep stage a run or test gives it, streams them once a second, runs the app's monitoring
// sessions and their reports, keeps the settings the app sends and the records a run or test stores on it. Frame
// layouts follow what the app's parsers read (SleepMoniterFragment, DailyMonitorActiviy, SleepHistoryFragment
// .refreshData): FE 5A, length, type, payload, sum of bytes 2..n-2; long frames go out in 20-byte
// notifications (the link's default MTU). Checksums of the app's frames are not checked: the app changes
// bytes of its command frames in place without resealing them.
package standin;

import java.util.ArrayList;
import java.util.List;

public class SleepWatchDevice extends StandInDevice {

    /** Live values as the sensors read them: SpO2 %, pulse bpm, perfusion index ×1000, stage 0 awake 1 light 2 deep 3 REM. */
    public int spo2 = 97, pulse = 68, pi = 2400, stage;
    /** Battery level code (0-4, byte 9 of the live frame) and firmware version. */
    public int battery = 4, firmware = 120;
    /** 0 idle, 1 daily test, 2 sleep test. */
    public int mode;
    /** Local wall-clock seconds, as the app's clock frame sets them. */
    public long clock;
    /** userId, age, sex, alarm bits, low SpO2, low pulse, high pulse, brightness, backlight: bytes 5-13 of 0x1B. */
    public final int[] settings = defaults();
    /** Records kept in the watch's memory, oldest first; a run or test stores them. */
    public final List<Record> records = new ArrayList<>();

    private final List<int[]> session = new ArrayList<>();
    private final List<Integer> sessionStages = new ArrayList<>();
    private long sessionStart;
    private boolean reportReady;
    private int sentRecord = -1;

    /** One night or day recorded by the watch, one sample a second; stage 0 awake 1 light 2 deep 3 REM. */
    public static class Record {
        public final long start;
        public final int[] spo2, pulse, stage;
        public int type = 2;
        boolean received;

        public Record(long start, int[] spo2, int[] pulse, int[] stage) {
            this.start = start;
            this.spo2 = spo2;
            this.pulse = pulse;
            this.stage = stage;
        }
    }

    public SleepWatchDevice(String name, String address) {
        super(name, address);
        later(1000, this::tick);
    }

    private static int[] defaults() {
        return new int[]{0, 30, 0, 3, 94, 60, 100, 2, 1};
    }

    @Override
    protected void onWrite(byte[] f) {
        int type = f[3] & 0xFF, length = f.length;
        if (type == 0x00 && length == 9) {
            clock = (f[4] & 0xFFL) << 24 | (f[5] & 0xFF) << 16 | (f[6] & 0xFF) << 8 | f[7] & 0xFF;
        } else if (type == 0x00) {
            System.arraycopy(defaults(), 0, settings, 0, settings.length);
            sendSettings();
        } else if (type == 0x1B) {
            for (int i = 0; i < settings.length; i++) settings[i] = f[5 + i] & 0xFF;
            sendSettings();
        } else if (type == 0x1C) {
            reply(0x1C, records.size());
        } else if (type == 0x10) {
            mode = f[4];
            session.clear();
            sessionStages.clear();
            sessionStart = clock;
        } else if (type == 0x13) {
            boolean report = mode == 2 && session.size() >= 1800;
            mode = 0;
            reportReady = report;
            reply(report ? 0x14 : 0x13);
        } else if (type == 0x15 && length == 6 && reportReady) {
            sendReport();
        } else if (type == 0x15 && length == 7) {
            reportReady = false;
        } else if (type == 0x11 && length == 5) {
            sentRecord = -1;
            if (records.isEmpty()) reply(0x11, 0xFF, 0xFF);
            else reply(0x11, 0, records.size());
        } else if (type == 0x11 && length == 7) {
            int index = f[5] & 0xFF;
            if (index == sentRecord) {
                records.get(index).received = true;
                sentRecord = -1;
            } else if (index < records.size()) {
                sentRecord = index;
                sendRecord(index, records.get(index));
            } else {
                reply(0x11, 0xFF, 0xFF);
            }
        } else if (type == 0x11 && length == 6) {
            records.removeIf(r -> r.received);
        }
    }

    /** Once a second: the live frame; in a sleep test one sample, and one stage a minute. */
    private void tick() {
        clock++;
        if (mode == 2) {
            session.add(new int[]{spo2, pulse});
            if (session.size() % 60 == 1) sessionStages.add(stage);
        }
        if (isNotifying()) {
            int elapsed = mode == 2 ? session.size() : 0;
            byte[] f = frame(0x10, 19);
            f[4] = (byte) (pulse >> 8);
            f[5] = (byte) pulse;
            f[6] = (byte) spo2;
            f[7] = (byte) (pi >> 8);
            f[8] = (byte) pi;
            f[9] = (byte) battery;
            f[10] = (byte) (firmware >> 8);
            f[11] = (byte) firmware;
            f[12] = (byte) (elapsed >> 8);
            f[13] = (byte) elapsed;
            f[14] = (byte) mode;
            f[15] = (byte) settings[4];
            f[16] = (byte) settings[6];
            f[17] = (byte) settings[5];
            emit(f);
        }
        later(1000, this::tick);
    }

    private void sendSettings() {
        byte[] f = frame(0x1B, 15);
        for (int i = 0; i < settings.length; i++) f[5 + i] = (byte) settings[i];
        emit(f);
    }

    /** The sleep test's report: samples (type 1, pairs from byte 7), summary and stages (type 2), end (FF FF). */
    private void sendReport() {
        int n = session.size();
        for (int from = 0; from < n; from += 36) {
            int count = Math.min(36, n - from);
            byte[] f = frame(0x15, 8 + 2 * count);
            f[4] = 1;
            for (int i = 0; i < count; i++) pair(f, 7 + 2 * i, session.get(from + i)[0], session.get(from + i)[1]);
            emit(f);
        }
        int[] ox = column(session, 0), pr = column(session, 1);
        int[] stageSeconds = new int[4];
        for (int s : sessionStages) stageSeconds[s] += 60;
        byte[] f = frame(0x15, 0x50);
        f[4] = 2;
        le(f, 11, sessionStart, 4);
        le(f, 15, sessionStart + n, 4);
        putLowOxygen(f, ox);
        le(f, 23, max(pr), 2);
        le(f, 25, min(pr), 2);
        le(f, 27, avg(pr), 2);
        le(f, 33, stageSeconds[0], 2);
        le(f, 35, stageSeconds[1], 2);
        le(f, 37, stageSeconds[2], 2);
        f[42] = (byte) min(ox);
        f[43] = (byte) avg(ox);
        f[44] = (byte) max(ox);
        f[45] = (byte) (100 - stageSeconds[0] * 100 / (sessionStages.size() * 60));
        int stages = 0;
        for (int i = 55; i < 79 && stages < sessionStages.size(); i++) f[i] = (byte) (sessionStages.get(stages++) + 1);
        emit(f);
        for (; stages < sessionStages.size(); stages += 24) {
            int count = Math.min(24, sessionStages.size() - stages);
            byte[] more = frame(0x15, 8 + count);
            more[4] = 2;
            for (int i = 0; i < count; i++) more[7 + i] = (byte) (sessionStages.get(stages + i) + 1);
            emit(more);
        }
        reply(0x15, 0xFF, 0xFF);
    }

    /**
     * A stored record, type 0x11 with the record's index in byte 5: type 1 frames of SpO2/pulse pairs and type 3
     * frames of its stages from byte 7, then the type 2 summary that completes it. The summary puts each SleepInfo
     * slot's value where DailyMonitorActiviy reads that slot from the 0x15 summary (times in seconds, ODI and AHI
     * ×10), and from byte 53 the band counts that it counts live from samples; SleepHistoryFragment.refreshData
     * reads it so.
     */
    private void sendRecord(int index, Record r) {
        int n = r.spo2.length;
        for (int from = 0; from < n; from += 36) {
            int count = Math.min(36, n - from);
            byte[] f = frame(0x11, 8 + 2 * count);
            f[4] = 1;
            f[5] = (byte) index;
            for (int i = 0; i < count; i++) pair(f, 7 + 2 * i, r.spo2[from + i], r.pulse[from + i]);
            emit(f);
            f = frame(0x11, 8 + count);
            f[4] = 3;
            f[5] = (byte) index;
            for (int i = 0; i < count; i++) f[7 + i] = (byte) r.stage[from + i];
            emit(f);
        }
        // Bands: SpO2 <80 <85 <90 <95 ≥95 of 70..100, pulse >100 <60 60..100; judges: pulse <60, >100, SpO2 <95.
        int[] seconds = new int[4], bands = new int[8], judges = new int[3];
        for (int i = 0; i < n; i++) {
            int s = r.spo2[i], p = r.pulse[i];
            seconds[r.stage[i]]++;
            if (s >= 70 && s <= 100) bands[s < 80 ? 0 : s < 85 ? 1 : s < 90 ? 2 : s < 95 ? 3 : 4]++;
            if (p > 0 && p <= 250) bands[p > 100 ? 5 : p < 60 ? 6 : 7]++;
            judges[0] += p > 0 && p < 60 ? 1 : 0;
            judges[1] += p > 100 ? 1 : 0;
            judges[2] += s > 0 && s < 95 ? 1 : 0;
        }
        byte[] f = frame(0x11, 66);
        f[4] = 2;
        f[5] = (byte) index;
        f[6] = (byte) r.type;
        le(f, 7, judges[2], 2);
        le(f, 9, judges[1], 2);
        le(f, 11, r.start, 4);
        le(f, 15, r.start + n, 4);
        putLowOxygen(f, r.spo2);
        le(f, 23, max(r.pulse), 2);
        le(f, 25, min(r.pulse), 2);
        le(f, 27, avg(r.pulse), 2);
        le(f, 29, bands[7], 2);
        le(f, 31, judges[0], 2);
        le(f, 33, seconds[0], 2);
        le(f, 35, seconds[1], 2);
        le(f, 37, seconds[2], 2);
        f[42] = (byte) min(r.spo2);
        f[43] = (byte) avg(r.spo2);
        f[44] = (byte) max(r.spo2);
        f[45] = (byte) ((n - seconds[0]) * 100 / n);
        le(f, 46, bands[4], 2);
        for (int b = 0; b < 4; b++) le(f, 53 + 2 * b, bands[b], 2);
        le(f, 61, bands[5], 2);
        le(f, 63, bands[6], 2);
        emit(f);
    }

    /**
     * A summary's low-oxygen values for one-second samples: ODI and AHI ×10 (dips under the watch's
     * low SpO2 an hour) at 19 and 21, the seconds under it at 49 and the longest dip's seconds at 51.
     */
    private void putLowOxygen(byte[] f, int[] spo2) {
        int run = 0, dips = 0, low = 0, longest = 0;
        for (int s : spo2) {
            run = s < settings[4] ? run + 1 : 0;
            if (run == 1) dips++;
            low += run > 0 ? 1 : 0;
            longest = Math.max(longest, run);
        }
        long perHour = Math.round(dips * 36000.0 / spo2.length);
        le(f, 19, perHour, 2);
        le(f, 21, perHour, 2);
        le(f, 49, low, 2);
        le(f, 51, longest, 2);
    }

    /** SpO2 in the low 7 bits, the pulse's 9th bit in the top bit, then the pulse's low byte. */
    private static void pair(byte[] f, int at, int spo2, int pulse) {
        f[at] = (byte) (spo2 & 0x7F | (pulse >> 8 & 1) << 7);
        f[at + 1] = (byte) pulse;
    }

    private static void le(byte[] f, int at, long value, int bytes) {
        for (int i = 0; i < bytes; i++) f[at + i] = (byte) (value >> 8 * i);
    }

    private static int[] column(List<int[]> rows, int c) {
        return rows.stream().mapToInt(r -> r[c]).toArray();
    }

    private static int min(int[] v) {
        return java.util.Arrays.stream(v).min().orElse(0);
    }

    private static int max(int[] v) {
        return java.util.Arrays.stream(v).max().orElse(0);
    }

    private static int avg(int[] v) {
        return (int) java.util.Arrays.stream(v).average().orElse(0);
    }

    private void reply(int type, int... payload) {
        byte[] f = frame(type, 5 + payload.length);
        for (int i = 0; i < payload.length; i++) f[4 + i] = (byte) payload[i];
        emit(f);
    }

    private static byte[] frame(int type, int length) {
        byte[] f = new byte[length];
        f[0] = (byte) 0xFE;
        f[1] = 0x5A;
        f[2] = (byte) length;
        f[3] = (byte) type;
        return f;
    }

    private static byte[] seal(byte[] f) {
        int sum = 0;
        for (int i = 2; i < f.length - 1; i++) sum += f[i];
        f[f.length - 1] = (byte) sum;
        return f;
    }

    /** A frame in notifications of at most 20 bytes, split evenly. */
    private void emit(byte[] f) {
        seal(f);
        int pieces = (f.length + 19) / 20, size = (f.length + pieces - 1) / pieces;
        for (int at = 0; at < f.length; at += size) {
            send(java.util.Arrays.copyOfRange(f, at, Math.min(f.length, at + size)));
        }
    }
}
