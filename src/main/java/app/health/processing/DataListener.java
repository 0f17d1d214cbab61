/*
 * Receives decoded output: raw section bytes, oximeter reports and single status values.
 */
package app.health.processing;

import app.health.model.OxygenBean;
import app.health.model.ValueBean;

// 데이터 리스너 인터페이스 선언
public interface DataListener {
    void onAudio(byte[] audio);

    void onReport(OxygenBean report);

    void onStatus(ValueBean status);
}
