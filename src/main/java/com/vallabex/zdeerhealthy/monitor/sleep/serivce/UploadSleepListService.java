/*
 * Uploads a batch of sleep records from a background IntentService. startDataService packs the
 * records into an intent, and onHandleIntent walks them in order. For each record it sends the
 * oxygen file as a multipart upload of type OXYGEN. Each upload is handed to
 * ListFileUploadCallback together with the service, the record and its heart file, so the heart
 * file is handled by that callback. The DAO and the API are created in onCreate, which runs before
 * any intent is handled.
 */
package com.vallabex.zdeerhealthy.monitor.sleep.serivce;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.vallabex.zdeerhealthy.main.db.bean.SleepInfo;
import com.vallabex.zdeerhealthy.main.db.dao.DaoHelperSleepInfo;

import app.net.RetrofitClient;
import sleep.api.SleepApi;
import app.sleep.upload.ListFileUploadCallback;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UploadSleepListService extends IntentService {

    public SleepApi uploadApi;
    public DaoHelperSleepInfo daoHelper;
    public final static int defaultCount = 0;

    public UploadSleepListService() {
        super("UploadSleepListService");
    }

    /**
     * Sends the records as a parcelable list extra; onHandleIntent reads it back with the same key.
     */
    public static void startDataService(Context context, List<SleepInfo> sleepInfos) {
        Intent intent = new Intent();
        intent.setClass(context, UploadSleepListService.class);
        // The records are copied into an ArrayList because putParcelableArrayListExtra accepts
        // only that type, and SleepInfo must be Parcelable.
        intent.putParcelableArrayListExtra("acc_sleepInfo", new ArrayList<>(sleepInfos));
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        daoHelper = new DaoHelperSleepInfo(getApplicationContext());
        uploadApi = RetrofitClient.getInstance().getService(SleepApi.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHandleIntent(Intent intent) {
        ArrayList<SleepInfo> sleepInfos = intent.getParcelableArrayListExtra("acc_sleepInfo");
        // An intent without the list extra is ignored.
        if (sleepInfos == null)
            return;
        for (int i = 0; i < sleepInfos.size(); i++) {
            Log.e("@@@@@@@@", "当前上传第" + "=" + i);
            final SleepInfo sleepInfo = sleepInfos.get(i);
            final File heartFile = new File(sleepInfo.heartJsonPath);
            final File oxygenFile = new File(sleepInfo.oxygeJsonPath);
            // A record is skipped when either file exists but is empty; a missing file does not
            // skip it. For example, a 0-byte heart file skips the record, while a missing heart
            // file with a 2 KB oxygen file leads to an upload.
            if (!heartFile.exists() || heartFile.length() > 0)
                if (!oxygenFile.exists() || oxygenFile.length() > 0) {
                    RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), oxygenFile);
                    // The file is sent as form field "file" under its own file name.
                    MultipartBody.Part fileParts = MultipartBody.Part.createFormData("file", oxygenFile.getName(), requestBody);
                    RetrofitClient.subscribeResult(uploadApi.uploadAttachment("OXYGEN", fileParts),
                            "/rest/common/attach/upload", new ListFileUploadCallback(this, sleepInfo, heartFile));
                }
        }
    }
}
