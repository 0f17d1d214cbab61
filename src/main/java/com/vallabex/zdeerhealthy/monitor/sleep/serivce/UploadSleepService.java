/*
 * Uploads one sleep record's files from a background IntentService. startUpload puts the record in
 * the intent. onHandleIntent reads it back, sends the oxygen file as a multipart upload of type
 * OXYGEN, and passes the service, the record and the heart file to FileUploadCallback.
 */
package com.vallabex.zdeerhealthy.monitor.sleep.serivce;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.vallabex.zdeerhealthy.main.db.bean.SleepInfo;
import com.vallabex.zdeerhealthy.main.db.dao.DaoHelperSleepInfo;

import app.net.RetrofitClient;
import sleep.api.SleepApi;
import app.sleep.upload.FileUploadCallback;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import java.io.File;

public class UploadSleepService extends IntentService {

    public SleepApi uploadApi;
    public DaoHelperSleepInfo daoHelper;

    public UploadSleepService() {
        super("Upload_Sleep_Service");
    }

    public static void startUpload(Context context, SleepInfo sleepInfo) {
        Intent intent = new Intent();
        intent.setClass(context, UploadSleepService.class);
        // This is the same key onHandleIntent reads, so both must change together.
        intent.putExtra("acc_sleepInfo", sleepInfo);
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
        final SleepInfo sleepInfo = intent.getParcelableExtra("acc_sleepInfo");
        final File heartFile = new File(sleepInfo.heartJsonPath);
        final File oxygenFile = new File(sleepInfo.oxygeJsonPath);
        // A record goes ahead unless one of its files exists with zero bytes. Missing files still
        // lead to an upload attempt of the oxygen file.
        if (!heartFile.exists() || heartFile.length() > 0)
            if (!oxygenFile.exists() || oxygenFile.length() > 0) {
                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), oxygenFile);
                MultipartBody.Part fileParts = MultipartBody.Part.createFormData("file", oxygenFile.getName(), requestBody);
                RetrofitClient.subscribeResult(uploadApi.uploadAttachment("OXYGEN", fileParts),
                        "/rest/common/attach/upload", new FileUploadCallback(this, sleepInfo, heartFile));
            }
    }
}
