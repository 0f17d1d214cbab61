/*
 * Second step of uploading an oximeter record. When the file upload returns code 0, it builds a
 * HighInfo from the OxygenData summary, the device binding stored in prefs and the uploaded file's
 * metadata, then posts it through OximeterApi.uploadOximeter. The reply goes to
 * DeleteRecordCallback, which stores the server id and marks the record uploaded. A null result or
 * a nonzero code ends the chain with no further call.
 */
package app.oxygen.listener;

import com.alderel.bean.Result;
import com.vallabex.zdeerhealthy.main.db.bean.OxygenData;
import com.vallabex.zdeerhealthy.monitor.highoxygen.bean.HighInfo;
import com.vallabex.zdeerhealthy.monitor.sleep.bean.FileUploadInfo;
import com.vallabex.zdeerhealthy.oxygen.fragment.OxygenMonitorFragment;

import app.AppContextHolder;
import app.health.model.PacketBuffer;
import app.net.ResultCallback;
import app.net.RetrofitClient;
import app.util.PrefsUtil;
import net.calsanix.api.OximeterApi;
import util.CommonUtils;

import java.util.ArrayList;

/**
 * 文件上传成功后上传血氧记录
 *
 */
public class UploadPicCallback implements ResultCallback {

    public final OxygenMonitorFragment fragment;
    public final OxygenData oxygenData;

    public UploadPicCallback(OxygenMonitorFragment fragment, OxygenData oxygenData) {
        this.fragment = fragment;
        this.oxygenData = oxygenData;
    }

    @Override
    public void onSuccess(String log, Object obj) {
        Result result = (Result) obj;
        if (result != null) {
            if (result.code == 0) {
                // The single payload item must be a FileUploadInfo; its fields fill the file entry
                // below.
                FileUploadInfo fileUploadInfo = (FileUploadInfo) result.getSingleItem();
                HighInfo info = new HighInfo();
                // The local record id is sent as both the client id and the device-user id.
                info.setClientId(oxygenData.id);
                info.setDeviceUserId(oxygenData.id);
                info.setSn("");
                // 绑定信息格式：型号#MAC
                String[] binding = PrefsUtil.getStringPref(AppContextHolder.appContext, "Device_binding").split("#");
                // The pref must contain a '#': "M#AA" gives model M and MAC AA, and a value
                // without '#' throws ArrayIndexOutOfBoundsException here.
                info.setMac(binding[1]);
                info.setModel(binding[0]);
                // The category is derived from the model with the same detection the device list
                // uses.
                info.setCategory(PacketBuffer.detectDeviceType(binding[0]));
                info.setStartTime(CommonUtils.formatDateTime(oxygenData.oxygenTimeTest));
                // Example: "12:30" gives 12 * 60 + 30 = 750. Any other shape, such as "1:02:03",
                // leaves timeLen unset, and non-numeric parts throw NumberFormatException.
                String[] timeParts = oxygenData.timeLong.split(":");
                if (timeParts.length == 2) {
                    int base = Integer.parseInt(timeParts[0]) * 60;
                    info.setTimeLen(Integer.parseInt(timeParts[1]) + base);
                }
                info.setMaxOxygen(oxygenData.oxygenMax);
                info.setAvgOxygen(oxygenData.oxygenAverage);
                info.setMinOxygen(oxygenData.oxygenMini);
                info.setMaxHeart(oxygenData.heartMax);
                info.setAvgHeart(oxygenData.heartAverage);
                info.setMinHeart(oxygenData.heartMini);
                info.setHeartJson(oxygenData.heartJson);
                info.setOxygeJson(oxygenData.oxygeJson);
                info.setPiJson(oxygenData.piJson);
                info.setSpo2Tips(oxygenData.spo2Tips);
                info.setPrTipsBig(oxygenData.prTipsBig);
                info.setPrTipsSmall(oxygenData.prTipsSmall);
                // Exactly one file entry is attached: the one just uploaded.
                ArrayList<HighInfo.FileData> files = new ArrayList<>();
                HighInfo.FileData fileData = new HighInfo.FileData();
                fileData.id = fileUploadInfo.getId();
                fileData.fileName = fileUploadInfo.getFileName();
                fileData.fileType = fileUploadInfo.getFileType();
                fileData.fileSize = fileUploadInfo.getFileSize();
                files.add(fileData);
                info.setFiles(files);
                // This call carries no queue step; DeleteRecordCallback only saves the returned id
                // and flag.
                RetrofitClient.subscribeResult(RetrofitClient.getInstance().getService(OximeterApi.class).uploadOximeter(info), "/rest/mobile/user/updateUserPic", new DeleteRecordCallback(fragment, oxygenData));
            }
        }
    }

    @Override
    public void onError(String log, String errorMsg) {
    }

}
