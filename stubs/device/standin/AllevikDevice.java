// Stands in for the Allevik pelvic-floor device, under the name the caller gives it (type 9 "PMX-PH0-H…" or
// type 4 "vallabex-PH0-H…", see PacketBuffer.detectDeviceType): not its firmware. It keeps a battery level,
// a firmware version, the clock the app's time frame sets, and the treatment records and assessment reports
// it has stored, and answers the app's frames from that state. Frames both ways are F1 5A, length, type,
// payload, checksum (the low byte of the sum from the length byte on, as OximeterManager.sendPacket makes it);
// a frame with a wrong checksum is ignored. The replies are laid out as AllevikMainActivity.onDataReceived
// reads them (bytes it does not read are 0), and go out in notifications of at most 20 bytes (the default
// ATT payload), none of 3 bytes or fewer, which that reassembly drops:
//   type 1 time sync → an empty type 1 reply;  type 2 status → byte 5-6 firmware version, 7 battery (0-4);
//   type 6 records / type 9 reports, sub-command in byte 4: 0 count → count (records: bytes 6-7 of a 9-byte
//   frame, reports: bytes 5-6 of an 8-byte frame); 1 index → the stored item; 2 index → acknowledged: the
//   item is deleted and a 9-byte reply with 2 in byte 4 sent; 3 (records only) end → the report count, as
//   nothing in the app asks for it otherwise.
// A record is one 20-byte frame: 8 code, 9 plan, 10 total (doctor orders), 11-12 seconds, 13 strength,
// 14 session, 15-18 start (local seconds). A report goes out as parts 0-5 (byte 7): part 0 has the start in
// bytes 13-16 and the twelve summary values in 17-28; the curve samples follow in part 1 (from byte 59),
// part 2 and part 3 (bytes 9-13, its last five); the muscle samples in part 3 (from byte 14; the parser
// also adds bytes 14-43 to the curve), 4 and 5 (from byte 9).
// Type 7 with code 1 in byte 4 starts the muscle assessment on the device's clock (code 7 stops it): a type 8
// frame each second (byte 4 phase: 0 filling, 2 pressurising, 1 assessing; 5 the action: 8 pressurising, 1 slow,
// 2 quick contractions; 6 seconds left; 8 the pressure), the pressure coming from the person it is given
// (restingPressure, squeeze, holdSeconds); then type 7 with 6 (done) and the result as report parts, its part 0
// laid out as AssessMonitorActivity reads it (see sendResult).
package standin;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.base.command.BleCommandBuffer;

public class AllevikDevice extends StandInDevice {

    private static final int FILL_SECONDS = 5, PRESSURE_SECONDS = 4, ACTION_SECONDS = 10;

    /** A treatment session the device has stored. */
    public static class Record {
        public int code, plan, total, seconds, strength, session;
        /** Local time in seconds, as the device's clock keeps it. */
        public long start;

        public Record(int code, int plan, int total, int seconds, int strength, int session, long start) {
            this.code = code;
            this.plan = plan;
            this.total = total;
            this.seconds = seconds;
            this.strength = strength;
            this.session = session;
            this.start = start;
        }
    }

    /** A muscle assessment the device has stored. */
    public static class Report {
        /** Local time in seconds. */
        public long start;
        /** fillingState, assessmentResults, muscleGradeI, muscleGradeII, shrink, shrinkII, gradeII, resting,
         *  shrinkI, gradeI, muscleGradeIITime, muscleGradeIIIndex. */
        public int[] summary;
        public int[] curve;
        public int[] muscle;

        public Report(long start, int[] summary, int[] curve, int[] muscle) {
            this.start = start;
            this.summary = summary;
            this.curve = curve;
            this.muscle = muscle;
        }
    }

    /** 0 (empty) to 4 (full). */
    public int battery = 4;
    public int firmwareVersion = 0x0102;
    /** Stored and not yet acknowledged by the app, oldest first. */
    public final List<Record> records = new ArrayList<>();
    public final List<Report> reports = new ArrayList<>();
    /** The person the muscle assessment measures: the pressure at rest and the rise a contraction gives
     *  (mmHg), and how many seconds a slow contraction is held. */
    public int restingPressure = 45, squeeze = 30, holdSeconds = 6;
    /** The assessment running: counts starts and stops, so steps of an ended run do nothing. */
    private int assessRun;
    /** The pressures of the running assessment: every sample, and those of the slow and quick actions. */
    private final List<Integer> pressures = new ArrayList<>(), slow = new ArrayList<>(), quick = new ArrayList<>();
    private long clockSeconds;
    private long clockSetAt = SystemClock.uptimeMillis();

    public AllevikDevice(String name, String address) {
        super(name, address);
    }

    /** The device's clock: local time in seconds, as the app last set it. */
    public long clock() {
        return clockSeconds + (SystemClock.uptimeMillis() - clockSetAt) / 1000;
    }

    @Override
    protected void onWrite(byte[] frame) {
        if (frame.length < 5 || frame[frame.length - 1] != checksum(frame)) {
            return;
        }
        int sub = frame.length > 5 ? frame[4] : -1;
        int index = frame.length > 7 ? (frame[5] & 0xff) | (frame[6] & 0xff) << 8 : 0;
        switch (frame[3]) {
            case 1:
                clockSeconds = (frame[4] & 0xffL) | (frame[5] & 0xffL) << 8 | (frame[6] & 0xffL) << 16
                        | (frame[7] & 0xffL) << 24;
                clockSetAt = SystemClock.uptimeMillis();
                reply(1);
                break;
            case 2:
                reply(2, 0, firmwareVersion, firmwareVersion >> 8, battery);
                break;
            case 6:
                if (sub == 0) {
                    reply(6, 0, 0, records.size(), records.size() >> 8);
                } else if (sub == 1 && index < records.size()) {
                    Record r = records.get(index);
                    reply(6, 1, index, index >> 8, 0, r.code, r.plan, r.total, r.seconds, r.seconds >> 8,
                            r.strength, r.session, (int) r.start, (int) (r.start >> 8), (int) (r.start >> 16),
                            (int) (r.start >> 24));
                } else if (sub == 2 && index < records.size()) {
                    records.remove(index);
                    reply(6, 2, index, index >> 8, 0);
                } else if (sub == 3) {
                    reply(9, 0, reports.size(), reports.size() >> 8);
                }
                break;
            case 7:
                control(frame[4]);
                break;
            case 9:
                if (sub == 0) {
                    reply(9, 0, reports.size(), reports.size() >> 8);
                } else if (sub == 1 && index < reports.size()) {
                    sendReport(index, reports.get(index));
                } else if (sub == 2 && index < reports.size()) {
                    reports.remove(index);
                    reply(9, 2, index, index >> 8, 0);
                }
                break;
            default:
                break;
        }
    }

    private void sendReport(int index, Report report) {
        int[] part0 = new int[25];
        for (int i = 0; i < 4; i++) {
            part0[9 + i] = (int) (report.start >> (8 * i));
        }
        System.arraycopy(report.summary, 0, part0, 13, 12);
        sendParts(index, part0, report.curve, report.muscle);
    }

    /** A report's parts: part 0 as given (its fields from byte 9), then the curve and muscle samples. */
    private void sendParts(int index, int[] part0, int[] curve, int[] muscle) {
        int curveSplit = (curve.length - 5) / 2;
        int muscleSplit = muscle.length / 3;
        int[][] parts = {
                part0,
                join(new int[55], slice(curve, 0, curveSplit)),
                join(new int[5], slice(curve, curveSplit, curve.length - 5)),
                join(new int[5], slice(curve, curve.length - 5, curve.length), slice(muscle, 0, muscleSplit)),
                join(new int[5], slice(muscle, muscleSplit, 2 * muscleSplit)),
                join(new int[5], slice(muscle, 2 * muscleSplit, muscle.length))};
        for (int p = 0; p < parts.length; p++) {
            // bytes 4-8: sub-command 1, the index, the part number, 0; the part's fields from byte 9
            int[] payload = parts[p];
            payload[0] = 1;
            payload[1] = index;
            payload[2] = index >> 8;
            payload[3] = p;
            reply(9, payload);
        }
    }

    /** Training/assessment control (type 7), code in byte 4: 1 starts the muscle assessment, 7 stops it. */
    private void control(int code) {
        if (code == 1) {
            assessRun++;
            pressures.clear();
            slow.clear();
            quick.clear();
            assessStep(assessRun, 0);
        } else if (code == 7) {
            assessRun++;
        }
    }

    /** One second of the assessment: filling, pressurising, the slow then the quick contractions. */
    private void assessStep(int run, int second) {
        later(1000, () -> {
            if (run != assessRun) {
                return;
            }
            int assessing = second - FILL_SECONDS - PRESSURE_SECONDS;
            if (assessing < 0) {
                boolean filling = second < FILL_SECONDS;
                int pressure = filling ? restingPressure * (second + 1) / FILL_SECONDS : restingPressure;
                if (filling) {
                    pressures.add(pressure);
                }
                // bytes 4 phase (0 filling, 2 pressurising), 5 action (8 pressurising), 6 seconds left, 8 the
                // pressure, 9 the filling mode (2 full)
                reply(8, filling ? 0 : 2, filling ? 0 : 8, filling ? FILL_SECONDS - second : -assessing - 1, 0,
                        pressure, 2);
            } else if (assessing < 2 * ACTION_SECONDS) {
                boolean isSlow = assessing < ACTION_SECONDS;
                int inAction = assessing % ACTION_SECONDS;
                boolean contracting = isSlow ? inAction < holdSeconds : inAction % 2 == 0;
                int pressure = restingPressure + (contracting ? squeeze : 0);
                pressures.add(pressure);
                (isSlow ? slow : quick).add(pressure);
                reply(8, 1, isSlow ? 1 : 2, ACTION_SECONDS - inAction, 0, pressure, 2);
            } else {
                reply(7, 6);
                sendResult();
                return;
            }
            assessStep(run, second + 1);
        });
    }

    /** The assessment's result, computed from what was measured: resting = the lowest pressure, a contraction
     *  = above half the way to the highest; grade I from the seconds a slow contraction was held, grade II from
     *  the quick contractions counted (0-5), the overall result the lower of the two. Part 0 is laid out as
     *  AssessMonitorActivity reads it into its report. */
    private void sendResult() {
        int[] muscle = join(slow.stream().mapToInt(Integer::intValue).toArray(),
                quick.stream().mapToInt(Integer::intValue).toArray());
        int resting = Arrays.stream(muscle).min().getAsInt();
        int highest = Arrays.stream(muscle).max().getAsInt();
        int threshold = (resting + highest) / 2;
        int heldI = (int) slow.stream().filter(p -> p > threshold).count();
        int heldII = (int) quick.stream().filter(p -> p > threshold).count();
        int quickCount = 0;
        for (int i = 0; i < quick.size(); i++) {
            if (quick.get(i) > threshold && (i == 0 || quick.get(i - 1) <= threshold)) {
                quickCount++;
            }
        }
        int gradeI = Math.min(5, heldI / 2), gradeII = Math.min(5, quickCount);
        int[] part0 = new int[25];
        // bytes 17-28: filling state (0 full), result, resting, shrink, muscle grade I, shrink I, grade I time
        // (tenths of seconds), grade I, muscle grade II, shrink II, grade II number, grade II
        int[] fields = {0, Math.min(gradeI, gradeII), resting, highest - resting,
                slow.stream().max(Integer::compare).get(), heldI, heldI * 10, gradeI,
                quick.stream().max(Integer::compare).get(), heldII, quickCount, gradeII};
        System.arraycopy(fields, 0, part0, 13, 12);
        sendParts(0, part0, pressures.stream().mapToInt(Integer::intValue).toArray(), muscle);
    }

    private static int[] slice(int[] values, int from, int to) {
        return Arrays.copyOfRange(values, from, to);
    }

    private static int[] join(int[]... pieces) {
        int[] all = new int[0];
        for (int[] piece : pieces) {
            int at = all.length;
            all = Arrays.copyOf(all, at + piece.length);
            System.arraycopy(piece, 0, all, at, piece.length);
        }
        return all;
    }

    private void reply(int type, int... payload) {
        byte[] frame = BleCommandBuffer.frame(type, payload);
        frame[frame.length - 1] = checksum(frame);
        for (int at = 0; at < frame.length; ) {
            int rest = frame.length - at;
            int size = rest <= 20 ? rest : Math.min(20, rest - 4);
            send(Arrays.copyOfRange(frame, at, at + size));
            at += size;
        }
    }

    private static byte checksum(byte[] frame) {
        int sum = 0;
        for (int i = 2; i < frame.length - 1; i++) {
            sum += frame[i];
        }
        return (byte) sum;
    }
}
