/*
 * Handles the server reply to uploading one session record from the monitor screen. When the
 * Result code is 0 the record's isUpdate field is set and the record is saved back through the
 * activity's DAO; any other code leaves it unchanged, and a transport error only shows a toast.
 */
package app.allevik.listener;

import com.alderel.bean.Result;
import com.vallabex.zdeerhealthy.main.db.bean.AllevikRecord;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.AllevikMonitorActivity;

import app.net.ResultCallback;
import app.ui.toast.ToastUtil;

public class AllevikMonitorRecordCallback implements ResultCallback {
	public final AllevikRecord record;
	public final AllevikMonitorActivity activity;
	
	public AllevikMonitorRecordCallback(AllevikMonitorActivity activity, AllevikRecord record) {
		this.activity = activity;
		this.record = record;
	}

	@Override
	public void onSuccess(String tag, Object data) {
		Result<?> res = (Result<?>) data;
		// Only code 0 counts as success, and the string "1" is the value written on success.
		if (res.code == 0) {
			this.record.isUpdate = "1";
			activity.recordDao.updateAllevikRecord(this.record);
		}
	}

	@Override
	public void onError(String tag, String errorMessage) {
		ToastUtil.show(errorMessage);
	}

}
