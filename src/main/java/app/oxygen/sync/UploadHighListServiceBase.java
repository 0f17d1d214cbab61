/*
 * Background service that starts a batch upload of oxygen records passed in an intent. It owns the
 * state shared by the sync callbacks: the record list, the index of the record in flight and the
 * dao they save through. The upload itself runs as a chain of tasks posted to the UI thread.
 */
package app.oxygen.sync;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.vallabex.zdeerhealthy.main.db.bean.HighOxygenData;
import com.vallabex.zdeerhealthy.main.db.dao.DaoHelperHighOxygenData;
import com.vallabex.zdeerhealthy.monitor.highoxygen.serivce.UploadHighListService_;

import app.net.RetrofitClient;
import sleep.api.SleepApi;

import org.androidannotations.api.UiThreadExecutor;

import java.util.ArrayList;

public class UploadHighListServiceBase extends IntentService {

    public SleepApi api;
    public DaoHelperHighOxygenData dao;
    public ArrayList<HighOxygenData> records;
    public int index = DEFAULT_VALUE;

    public UploadHighListServiceBase() {
        super("UploadHighListService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set here so dao is ready for the callbacks, because onHandleIntent runs only after
        // onCreate.
        dao = new DaoHelperHighOxygenData(getApplicationContext());
        api = RetrofitClient.getInstance().getService(SleepApi.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHandleIntent(Intent intent) {

        records = intent.getParcelableArrayListExtra("acc_highInfo");
        if (null == records) {
            return;
        }
        Log.e("@@@@@", "=====又来了？" + records.size());
        UploadHighListService_ service = (UploadHighListService_) this;
        // Only the first task is posted here, and onHandleIntent then returns. Each later record
        // is started from SyncCompleteCallback, and the cast requires this instance to be an
        // UploadHighListService_.
        UiThreadExecutor.runTask("", new PulseUploadTask(service), 0L);
    }

    public static final int DEFAULT_VALUE = 0;

}
