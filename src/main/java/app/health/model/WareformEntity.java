/*
 * Plain holder for one waveform sample and its flags: tone, sensor, sports and perfusion states, a
 * bar value and a timestamp. All fields are public and are set either directly or through the full
 * constructor.
 */
package app.health.model;

//PPG 신호와 관련된 데이터 (파형 데이터, 펄스톤, 센서 상태 등)를 저장하기 위한 클래스
public class WareformEntity {

    public int pulseTone = 0;               // tone
    public int sensorState = 0;             // sensor state
    public int sportsState = 0;             // sports state
    public int perfusionState = 0;          // perfusion state
    public int wareform;                    // Wareform value, 파형 값
    public int stickGraph;                  // stick graph
    public long datetime;        // Date

    public WareformEntity() {
    }

    /**
     * The parameter order differs from the field order: the waveform value comes first and the
     * timestamp, named date, comes last.
     */
    public WareformEntity(int wareform, int pulseTone, int sensorState, int sportsState, int perfusionState, int stickGraph, long date) {
        this.wareform = wareform;
        this.pulseTone = pulseTone;
        this.sensorState = sensorState;
        this.sportsState = sportsState;
        this.perfusionState = perfusionState;
        this.stickGraph = stickGraph;
        this.datetime = date;
    }

    @Override
    public String toString() {
        // Only the seven real fields vary here. The id, probe, search and availability entries are
        // fixed text, so they always print as 0 or true whatever the object holds.
        return "WareformEntity{" +
                "id=0" +
                ", wareform=" + wareform +
                ", pulseTone=" + pulseTone +
                ", sensorState=" + sensorState +
                ", sportsState=" + sportsState +
                ", perfusionState=" + perfusionState +
                ", stickGraph=" + stickGraph +
                ", datetime=" + datetime +
                ", probeError=0" +
                ", probeOff=0" +
                ", probeMiss=0" +
                ", serchPulse=0" +
                ", serchPulseLong=0" +
                ", dataAvalible=true" +
                '}';
    }
}
