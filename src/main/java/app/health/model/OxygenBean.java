/*
 * Holds one oximeter reading (SpO2, pulse rate, perfusion index and signal strength) with an
 * optional waveform sample. It can copy itself and print its fields.
 */
package app.health.model;

// 혈중 산소 포화도(SpO2), 맥박수(Bpm), 관류 지수 등 데이터 객체 저장 클래스
// toString을 통해 객체의 문자열 표현을 반환 가능
public class OxygenBean implements Cloneable {
    public int oxygenValue = 0;         // SpO2, O2, 산소 포화도
    public int bpm = 0;
    public float perfusionIndex = 0.0f; // 관류지수(Pi)
    public int   strength;              // 신호 강도
    public WareformEntity wareform;

    // 복제
    @Override
    public Object clone() {
        OxygenBean boj = null;
        try {
            // Object.clone copies fields shallowly, so the copy shares the same WareformEntity; if
            // cloning throws, the catch returns this object itself rather than a copy.
            boj = (OxygenBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            boj = this;
        }
        return boj;
    }

    @Override
    public String toString() {
        return "OxygenBean{" +
                "OxygenValue=" + oxygenValue +
                ", Bpm=" + bpm +
                ", PI=" + perfusionIndex +
                ", strength=" + strength +
                ", mwareformEntity=" + wareform +
                '}';
    }
}
