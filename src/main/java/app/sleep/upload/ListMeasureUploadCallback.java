/*
 * Third step of the list-service upload chain. After the second attachment upload succeeds, it
 * builds a SleepUploadInfo from the stored SleepInfo and the device binding kept in preferences.
 * It lists both uploaded files and posts the result to the measurement upload endpoint through the
 * list service's uploadApi. ListSleepSaveCallback then writes the server's reply back onto the
 * same SleepInfo object.
 */
package app.sleep.upload;

import com.alderel.bean.Result;
import com.vallabex.zdeerhealthy.main.db.bean.SleepInfo;
import com.vallabex.zdeerhealthy.monitor.sleep.bean.FileUploadInfo;
import com.vallabex.zdeerhealthy.monitor.sleep.bean.SleepUploadInfo;
import com.vallabex.zdeerhealthy.monitor.sleep.serivce.UploadSleepListService;

import util.CommonUtils;
import app.device.DeviceTypeUtil;
import app.net.RetrofitClient;
import app.net.ResultCallback;
import app.util.PrefsUtil;

import java.util.ArrayList;

public class ListMeasureUploadCallback implements ResultCallback {

    /**
     * Info from the first attachment upload; info for the second arrives in the reply handled
     * here.
     */
    public final FileUploadInfo fileInfo;
    public final SleepInfo sleepInfo;
    public final UploadSleepListService service;

    public ListMeasureUploadCallback(UploadSleepListService service, SleepInfo sleepInfo, FileUploadInfo fileInfo) {
        this.service = service;
        this.sleepInfo = sleepInfo;
        this.fileInfo = fileInfo;
    }

    @Override
    public void onSuccess(String tag, Object result) {
        Result result1 = (Result) result;
        // A null reply or a non-zero code stops the chain, and the measurement is not sent.
        if (result1 != null && result1.code == 0) {
            FileUploadInfo fileInfo2 = (FileUploadInfo) result1.getSingleItem();
            SleepUploadInfo info = new SleepUploadInfo();
            info.setClientId(sleepInfo.id);
            info.setDeviceUserId(sleepInfo.deviceUserId);
            info.setSn("");
            // 绑定信息格式: 型号#mac
            String[] binding = PrefsUtil.getStringPref(service, "Device_binding").split("#");
            info.setMac(binding[1]);
            info.setStartTime(CommonUtils.formatDateTime(sleepInfo.oxygenTimeTest));
            info.setModel(binding[0]);
            info.setCategory(DeviceTypeUtil.detectDeviceType(binding[0]));
            // Turns the stored "hh:mm:ss" text back into seconds, the reverse of the download
            // path: "01:02:05" gives 1*3600 + 2*60 + 5 = 3725. Any other shape leaves timeLen
            // unset, and a non-numeric part throws NumberFormatException.
            String[] timeParts = sleepInfo.timeLong.split(":");
            if (timeParts.length == 3) {
                info.setTimeLen(Integer.parseInt(timeParts[0]) * 3600 + Integer.parseInt(timeParts[1]) * 60
                        + Integer.parseInt(timeParts[2]));
            }
            info.setMeasureType(sleepInfo.SleepType);
            info.setConclusion(sleepInfo.testResult);
            info.setMaxOxygen(sleepInfo.oxygenMax);
            info.setAvgOxygen(sleepInfo.oxygenAverage);
            info.setMinOxygen(sleepInfo.oxygenMini);
            info.setMaxHeart(sleepInfo.heartMax);
            info.setAvgHeart(sleepInfo.heartAverage);
            info.setMinHeart(sleepInfo.heartMini);
            info.setLowOxygenTimelen(sleepInfo.oxygenTimeLow);
            // Names differ between the two types: oxygenLowTotal feeds both oxygenReduceTimes and
            // oxygenLowTotal, odi becomes oxygenReduce, and AHI becomes lowOxygenRate.
            info.setOxygenReduceTimes(sleepInfo.oxygenLowTotal);
            info.setOxygenReduce(sleepInfo.odi);
            info.setLowOxygenRate(sleepInfo.AHI);
            info.setOxygeJudge(sleepInfo.oxygeJudge);
            info.setHeartJudgeHigh(sleepInfo.heartJudgeHigh);
            info.setHeartJudgeLow(sleepInfo.heartJudgeLow);
            info.setOxUnusual1(sleepInfo.oxUnusual1);
            info.setOxUnusual2(sleepInfo.oxUnusual2);
            info.setOxUnusual3(sleepInfo.oxUnusual3);
            info.setOxUnusual4(sleepInfo.oxUnusual4);
            info.setOxUnusual5(sleepInfo.oxUnusual5);
            info.setPrUnusual1(sleepInfo.prUnusual1);
            info.setPrUnusual2(sleepInfo.prUnusual2);
            info.setPrUnusual3(sleepInfo.prUnusual3);
            info.setSleepDeep(sleepInfo.sleepDeep);
            info.setSleepShallow(sleepInfo.sleepShallow);
            info.setSleepSober(sleepInfo.sleepSober);
            info.setSleepValues(sleepInfo.sleepStages);
            info.setOxygenLowTotal(sleepInfo.oxygenLowTotal);
            // The list always holds two entries, the first upload's file first. Each entry carries
            // only id, name, type and size.
            ArrayList<SleepUploadInfo.FileData> files = new ArrayList<>();
            SleepUploadInfo.FileData first = new SleepUploadInfo.FileData();
            first.id = fileInfo.getId();
            first.fileName = fileInfo.getFileName();
            first.fileType = fileInfo.getFileType();
            first.fileSize = fileInfo.getFileSize();
            files.add(first);
            SleepUploadInfo.FileData second = new SleepUploadInfo.FileData();
            second.id = fileInfo2.getId();
            second.fileName = fileInfo2.getFileName();
            second.fileType = fileInfo2.getFileType();
            second.fileSize = fileInfo2.getFileSize();
            files.add(second);
            info.setFiles(files);
            // On success, ListSleepSaveCallback updates this same SleepInfo object and saves it.
            RetrofitClient.subscribeResult(service.uploadApi.uploadWatch(info), "/rest/mobile/measure/uploadWatch",
                    new ListSleepSaveCallback(service, sleepInfo));
        }
    }

    @Override
    public void onError(String tag, String msg) {
    }

}
