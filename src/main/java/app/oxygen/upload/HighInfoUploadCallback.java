/*
 * Builds and sends the HighInfo summary for one oxygen record after its attachment upload answers,
 * in the flow whose results go to LocationTracker's receiver. Fields come from the record, the
 * saved device binding and the returned file descriptor. The summary reply goes to
 * DeleteMarkCallback. A null reply, a code other than 0 or an error reports null to the receiver,
 * so the caller always learns when this step fails without throwing.
 */
package app.oxygen.upload;

import com.alderel.bean.Result;
import com.vallabex.zdeerhealthy.main.db.bean.HighOxygenData;
import com.vallabex.zdeerhealthy.monitor.highoxygen.bean.HighInfo;
import com.vallabex.zdeerhealthy.monitor.sleep.bean.FileUploadInfo;

import app.AppContextHolder;
import app.device.DeviceTypeUtil;
import app.net.ResultCallback;
import app.net.RetrofitClient;
import net.calsanix.api.OximeterApi;
import util.CommonUtils;
import app.util.PrefsUtil;

import java.util.ArrayList;

public class HighInfoUploadCallback implements ResultCallback {
    public final LocationTracker tracker;
    public final HighOxygenData oxygenData;

    public HighInfoUploadCallback(LocationTracker tracker, HighOxygenData oxygenData) {
        this.tracker = tracker;
        this.oxygenData = oxygenData;
    }

    @Override
    public void onSuccess(String s, Object o) {
        Result result = (Result) o;
        if (null != result && result.code == 0) {
            // The attachment reply's single item is taken as a FileUploadInfo, and its id, name,
            // type and size become the one file entry below.
            FileUploadInfo fileUploadInfo = (FileUploadInfo) result.getSingleItem();
            HighInfo info = new HighInfo();
            // The record id is used for both the client id and the device user id.
            info.setClientId(oxygenData.id);
            info.setDeviceUserId(oxygenData.id);
            info.setSn("");
            // stored binding is "model#mac"
            String[] binding = PrefsUtil.getStringPref(AppContextHolder.context, "Device_binding").split("#");
            info.setMac(binding[1]);
            info.setModel(binding[0]);
            // The category comes from the model part alone.
            info.setCategory(DeviceTypeUtil.detectDeviceType(binding[0]));
            info.setStartTime(CommonUtils.formatDateTime(oxygenData.oxygenTimeTest));
            // duration "x:y" becomes x * 60 + y
            String[] timeParts = oxygenData.timeLong.split(":");
            // For example "1:05" gives 1 * 60 + 5 = 65. Other shapes leave timeLen unset, and a
            // non-numeric part throws NumberFormatException.
            if (timeParts.length == 2) {
                int minutes = Integer.parseInt(timeParts[0]) * 60;
                info.setTimeLen(Integer.parseInt(timeParts[1]) + minutes);
            }
            info.setMaxOxygen(oxygenData.oxygenMax);
            info.setAvgOxygen(oxygenData.oxygenAverage);
            info.setMinOxygen(oxygenData.oxygenMini);
            info.setMaxHeart(oxygenData.heartMax);
            info.setAvgHeart(oxygenData.heartAverage);
            info.setMinHeart(oxygenData.heartMini);
            info.setHeartJson(oxygenData.heartJson);
            info.setOxygeJson(oxygenData.oxygeJson);
            info.setHeartJsonNeed(oxygenData.heartJsonNeed);
            info.setOxygeJsonNeed(oxygenData.oxygeJsonNeed);
            info.setPiJson(oxygenData.piJson);
            info.setTrainingMode(oxygenData.trainingMode);
            info.setAltitude(oxygenData.Altitude);
            info.setLatitude(oxygenData.latitude);
            info.setLongitude(oxygenData.longitude);
            info.setCountry(oxygenData.country);
            info.setCity(oxygenData.city);
            info.setProvince(oxygenData.province);
            info.setDistrict(oxygenData.district);
            info.setSpo2Tips(oxygenData.spo2Tips);
            info.setPrTipsBig(oxygenData.prTipsBig);
            info.setPrTipsSmall(oxygenData.prTipsSmall);
            ArrayList<HighInfo.FileData> files = new ArrayList<>();
            HighInfo.FileData fileData = new HighInfo.FileData();
            fileData.id = fileUploadInfo.getId();
            fileData.fileName = fileUploadInfo.getFileName();
            fileData.fileType = fileUploadInfo.getFileType();
            fileData.fileSize = fileUploadInfo.getFileSize();
            files.add(fileData);
            info.setFiles(files);
            // On this path DeleteMarkCallback reports the outcome, so nothing is sent to the
            // receiver here.
            RetrofitClient.subscribeResult(RetrofitClient.getInstance().getService(OximeterApi.class).uploadOximeter(info),
                    "/rest/mobile/user/updateUserPic", new DeleteMarkCallback(tracker, oxygenData));
        } else {
            // A null result or a non-zero code reaches the receiver as null.
            tracker.receiver.onOxygenDataSaved(null);
        }
    }

    @Override
    public void onError(String s, String s1) {
        // Transport or server errors are reported the same way as a rejected reply.
        tracker.receiver.onOxygenDataSaved(null);
    }
}
