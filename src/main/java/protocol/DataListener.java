/*
 * Receiver callbacks for parsed data: a status ValueBean, audio bytes, an index and an OxygenBean
 * report.
 */
package protocol;

import app.health.model.OxygenBean;
import app.health.model.ValueBean;

public interface DataListener {
    void onStatus(ValueBean capacityBean);

    void onAudio(byte[] data);

    void onIndex(int index);

    void onReport(OxygenBean oxygenBean);
}
