/*
 * Click handler that captures an adapter, a stage and a list position when it is built. On click
 * it calls the adapter listener's onStrengthChanged with false and those two values.
 */
package app.allevik.adapter;

import android.view.View;

import com.vallabex.zdeerhealthy.monitor.allevik.adapter.SetCurrentAdapterNew;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.TreatmentDoctorStage;

public class TreatmentStageOffClick implements View.OnClickListener {
    public final SetCurrentAdapterNew adapter;
    public final TreatmentDoctorStage stage;
    public final int position;

    public TreatmentStageOffClick(SetCurrentAdapterNew adapter_, TreatmentDoctorStage _stage, int _position) {
        adapter = adapter_;
        stage = _stage;
        position = _position;
    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time, not at construction, so it must be set on the
        // adapter before the view is clicked.
        adapter.listener.onStrengthChanged(false, stage, position);
    }
}
