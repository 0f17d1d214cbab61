/*
 * Handles the server reply to uploading one stored session record from the main screen. The whole
 * Result is logged at error level; code 0 sets the record's isUpdate field and writes it back
 * through the activity's DAO, other codes change nothing, and transport errors show a toast.
 */
package app.allevik.listener;

import android.util.Log;

import com.alderel.bean.Result;
import com.vallabex.zdeerhealthy.main.db.bean.AllevikRecord;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.AllevikMainActivity;

import app.net.ResultCallback;
import app.ui.toast.ToastUtil;

public class AllevikRecordUpdateCallback implements ResultCallback {
	public final AllevikRecord record;
	public final AllevikMainActivity activity;
	
	public AllevikRecordUpdateCallback(AllevikMainActivity activity, AllevikRecord record) {
		this.activity = activity;
		this.record = record;
	}

	@Override
	public void onSuccess(String tag, Object data) {
		Result<?> res = (Result<?>) data;
		Log.e("@@@@@@", res.toString() + "========");
		if (res.code == 0) {
			// Same flag value and same save as the monitor-screen callback, so either path leaves
			// the stored row in the same state.
			this.record.isUpdate = "1";
			activity.recordDao.updateAllevikRecord(this.record);
		}
	}

	@Override
	public void onError(String tag, String errorMessage) {
		ToastUtil.show(errorMessage);
	}


}
