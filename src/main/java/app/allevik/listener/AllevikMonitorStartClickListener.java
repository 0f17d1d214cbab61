/*
 * Starts a treatment from the guide screen: after a short debounce it writes the treatment type
 * into the activity's send buffer, sends that packet to the device, opens the monitor screen with
 * the same treatment settings and closes the guide. When tipsPending is false it only shows a
 * warning toast about the electrode probe.
 */
package app.allevik.listener;

import android.view.View;

import com.vallabex.zdeerhealthy.monitor.allevik.activity.AllevikMonitorActivity_;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.AllevikMonitorGuideActivity;

import app.ui.toast.ToastUtil;

public class AllevikMonitorStartClickListener implements View.OnClickListener {
	public final AllevikMonitorGuideActivity activity;

	public AllevikMonitorStartClickListener(AllevikMonitorGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		long now = System.currentTimeMillis();
		// Taps within 1000 ms of the last resume are ignored: resumed at time t, a tap at t+800
		// returns here, while a tap at t+1200 goes on.
		if (now - activity.lastResumeTime < 1000) {
			return;
		}
		if (activity.tipsPending) {
			// startCommand is the same array as sendBuffer, not a copy, so bytes 4 to 6 stay
			// changed for any later send of that buffer.
			byte[] startCommand = activity.sendBuffer;
			// The cast keeps only the low 8 bits of treatmentType, so a value of 258 would be sent
			// as 2.
			startCommand[4] = (byte) activity.treatmentInfo.treatmentType;
			startCommand[5] = 0x00;
			startCommand[6] = 0x00;
			activity.manager.sendPacket(activity.sendBuffer);

			new AllevikMonitorActivity_.IntentBuilder_(activity).setTreatmentInfo(activity.treatmentInfo).
					setTile(activity.tile).setCustom(false).setTypeTreatment(activity.typeTreatment).
					setTypeCom(activity.typeCom).start();
			
			// Finishing after start leaves the monitor screen directly above whatever preceded the
			// guide.
			activity.finish();
		} else {
			ToastUtil.show("电极探头使用次数已满，请更换");
		}
	}
}
