/*
 * Sends a treatment command to the device each time a page is selected in the treatment-choice
 * pager; only onPageSelected acts. It restores the plan index saved for the page and mode and
 * loads the page's stored treatments. It then patches bytes 4, 5 and 6 of the activity's shared
 * treatmentCommand buffer, and byte 16 in mode 2, before sending it through the manager.
 */
package app.allevik.listener;

import androidx.viewpager.widget.ViewPager;

import com.vallabex.zdeerhealthy.main.db.bean.ChooseTreatmentInfo;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.ChooseTreatmentActivity;

import app.media.AlleVikTables;
import app.util.PrefsUtil;

import java.util.List;

/**
 * 治疗页面滑动监听器
 */
public class TreatmentPageChangeListener implements ViewPager.OnPageChangeListener {

    private final ChooseTreatmentActivity chooseTreatmentActivity;

    public TreatmentPageChangeListener(ChooseTreatmentActivity activity) {
        this.chooseTreatmentActivity = activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
        // 滑动滚动监听
    }

    @Override
    public void onPageSelected(int i) {
        // 页面选中
        ChooseTreatmentActivity activity = chooseTreatmentActivity;
        byte page = (byte) i;
        // 每个页面上次选中的方案位置按 "页面-模式" 保存
        String key = (int) page + "-" + activity.treatmentId;
        int index = activity.getSharedPreferences("config", 0).getInt(key, 0);
        // Index defaults to 0; get throws if the saved index exceeds the queried list. Nothing is
        // sent if the page has no stored rows.
        List<ChooseTreatmentInfo> treatments = activity.chooseTreatmentDao.findTreatments(activity.treatmentId, page);
        if (treatments.isEmpty()) return;
        ChooseTreatmentInfo info = treatments.get(index);
        // The buffer is modified in place, so any byte not set here keeps whatever an earlier page
        // or mode wrote.
        byte[] command = activity.commandBuffer.treatmentCommand;
        int mode = activity.treatmentId;
        // Modes 0 and 3 take the alternate code from different title tables. Modes 2 and 4 use
        // toTreatmentCode. Any other mode leaves byte 4 unchanged.
        if (mode == 0) {
            command[4] = AlleVikTables.toAlternateTreatmentCode(AlleVikTables.treatmentTitleIds[page]);
        } else if (mode == 3) {
            command[4] = AlleVikTables.toAlternateTreatmentCode(AlleVikTables.extraTreatmentTitleIds[page]);
        } else if (mode == 2) {
            command[4] = AlleVikTables.toTreatmentCode(AlleVikTables.treatmentTitleIds[page]);
            // In mode 2, byte 16 is the stored treatmentNum plus 1 when getDaysSinceLastRecord is
            // positive and the first "#"-separated part of "Device_binding" contains "TFT". For
            // example, treatmentNum 3 becomes 4. Otherwise it is treatmentNum unchanged.
            if (activity.getDaysSinceLastRecord(page) > 0L) {
                if (PrefsUtil.getStringPref(activity, "Device_binding").split("#")[0].contains("TFT")) {
                    command[16] = (byte) (info.treatmentNum + 1);
                } else {
                    command[16] = (byte) info.treatmentNum;
                }
            } else {
                command[16] = (byte) info.treatmentNum;
            }
        } else if (mode == 4) {
            command[4] = AlleVikTables.toTreatmentCode(AlleVikTables.secondaryTreatmentTitleIds[page]);
        }
        // Byte 5 comes from the selected row's plan name through planNameToCode, for every mode.
        command[5] = AlleVikTables.planNameToCode(activity, info.treatmentName);
        command[6] = 6;
        activity.manager.sendPacket(command);
    }

    @Override
    public void onPageScrollStateChanged(int pos) {
    }
}
