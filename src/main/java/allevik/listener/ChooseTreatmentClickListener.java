/*
 * Starts the screen that fits the current treatment mode once the user confirms a plan. The stored
 * "Power" preference is checked first; at 1 or below only a tip is shown. Otherwise it switches on
 * the host activity's treatmentId and sends command frames through the activity's manager. It then
 * opens a monitor, training or doctor-plan screen, reading the fragment's selectedTreatment,
 * selectedIndex and pageTitle. In mode 2, a plan whose count is 21 has that count reset when its
 * last record is from an earlier day.
 */
package allevik.listener;

import android.os.SystemClock;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.main.db.bean.AllevikRecord;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.ChooseTreatmentActivity;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.DoctorPlanActivity_;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.AllevikMonitorActivity_;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.TrainMonitorActivity_;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.TrainingPhaseActivity_;
import com.vallabex.zdeerhealthy.monitor.allevik.fragment.ChooseTreatmentFragment;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import app.media.AlleVikTables;
import app.util.PrefsUtil;
import util.CommonUtils;
import app.ui.toast.ToastUtil;

/**根据治疗模式跳转到对应界面*/
public class ChooseTreatmentClickListener implements View.OnClickListener {

    /**
     * This fragment's selection fields and command helpers feed every branch of onClick, so they
     * must be set before a click arrives.
     */
    public final ChooseTreatmentFragment chooseTreatmentFragment;

    public ChooseTreatmentClickListener(ChooseTreatmentFragment chooseTreatmentFragment) {
        this.chooseTreatmentFragment = chooseTreatmentFragment;
    }

    @Override
    public void onClick(View v) {
        // Holds the toast text for the two paths that fall through to the end: no network in mode
        // 0, and power too low.
        String message;
        // The default of 0 means a missing "Power" value counts as too low and ends in the tip
        // toast.
        if (PrefsUtil.getIntPrefOrDefault(chooseTreatmentFragment.getActivity(), "Power", 0) > 1) {
            ChooseTreatmentActivity activity = chooseTreatmentFragment.activity;
            // Modes 0, 2, 3 and 4 are handled; any other treatmentId returns silently through the
            // default case.
            switch (activity.treatmentId) {
                case 0: {

                    // Stage command 7 is sent before the index is checked, so it also goes out on
                    // the doctor-plan path even when there is no network.
                    chooseTreatmentFragment.sendStageCommand((byte) 7);
                    FragmentActivity context = chooseTreatmentFragment.getActivity();
                    // Index 3 leads to the doctor-plan screen; any other index opens the monitor
                    // with the preset plan named at planNames[selectedIndex].
                    if (chooseTreatmentFragment.selectedIndex != 3) {
                        AllevikMonitorActivity_.IntentBuilder_ one = new AllevikMonitorActivity_.IntentBuilder_(context);
                        one.setTreatmentInfo(chooseTreatmentFragment.selectedTreatment);
                        // pageTitle indexes treatmentTitleIds, and the same id supplies both the
                        // title and, through toAlternateTreatmentCode, the typeCom value.
                        one.setTile(AlleVikTables.treatmentTitleIds[chooseTreatmentFragment.pageTitle]);
                        chooseTreatmentFragment.getActivity();
                        one.setTypeCom(AlleVikTables.toAlternateTreatmentCode(AlleVikTables.treatmentTitleIds[chooseTreatmentFragment.pageTitle]));

                        // The plan name at planNames[selectedIndex] is turned into a code, so
                        // selectedIndex must lie inside planNames.
                        one.setTypeTreatment(AlleVikTables.planNameToCode(chooseTreatmentFragment.getActivity(), AlleVikTables.planNames[chooseTreatmentFragment.selectedIndex]));
                        one.setCustom(false);
                        one.start();
                        return;
                    }
                    // The doctor-plan screen needs a connection; without one the branch breaks out
                    // of the switch and shows the network-required toast.
                    if (CommonUtils.isNetworkConnected(context)) {
                        DoctorPlanActivity_.IntentBuilder_ doctorPlan = new DoctorPlanActivity_.IntentBuilder_(chooseTreatmentFragment.getActivity());
                        doctorPlan.get().putExtra("mChooseTreatmentInfo", chooseTreatmentFragment.selectedTreatment);
                        doctorPlan.start();
                        return;
                    }
                    message = "必须连接网络才能使用哦";
                    break;
                }

                // Mode 2: index 1 always goes to TrainMonitorActivity; index 0 goes there too for
                // plan D and otherwise to TrainingPhaseActivity.
                case 2: {
                    int selectedIndex = chooseTreatmentFragment.selectedIndex;
                    if (selectedIndex != 0) {
                        if (selectedIndex != 1) {
                            // Any index other than 0 or 1 ends the click with no command and no
                            // feedback.
                            return;
                        }
                        // Default command 6 goes first. After a 100 ms pause the treatment frame
                        // follows; the sleep blocks the calling thread, which for a click is the
                        // UI thread.
                        chooseTreatmentFragment.sendDefaultCommand((byte) 6);
                        SystemClock.sleep(100L);
                        byte[] frame = chooseTreatmentFragment.commandFrame.treatmentCommand;
                        // Byte 4 is written into the fragment's treatmentCommand array itself, so
                        // anything that later sends this array sees the value 2.
                        frame[4] = 2;
                        chooseTreatmentFragment.activity.manager.sendPacket(frame);
                        TrainMonitorActivity_.IntentBuilder_ builder = new TrainMonitorActivity_.IntentBuilder_(chooseTreatmentFragment.getActivity());
                        builder.treatmentInfo(chooseTreatmentFragment.selectedTreatment);
                        // TestType 1 is passed to the training monitor on both paths that open it.
                        builder.get().putExtra("TestType", 1);
                        builder.start();
                        return;
                    }
                    // Plan D at index 0 takes the same command-then-TrainMonitor path as index 1,
                    // and skips the day check and the training phase.
                    if (chooseTreatmentFragment.selectedTreatment.treatmentName.equals(activity.getString(R.string.pelvic_floor_treatment_plan_d))) {
                        chooseTreatmentFragment.sendDefaultCommand((byte) 6);
                        SystemClock.sleep(100L);
                        byte[] frame = chooseTreatmentFragment.commandFrame.treatmentCommand;
                        frame[4] = 2;
                        chooseTreatmentFragment.activity.manager.sendPacket(frame);
                        TrainMonitorActivity_.IntentBuilder_ builder = new TrainMonitorActivity_.IntentBuilder_(chooseTreatmentFragment.getActivity());
                        builder.treatmentInfo(chooseTreatmentFragment.selectedTreatment);
                        builder.get().putExtra("TestType", 1);
                        builder.start();
                        return;
                    }
                    // Only a plan whose treatmentNum is 21 is checked for a day change before
                    // training starts.
                    if (chooseTreatmentFragment.selectedTreatment.treatmentNum == 21) {
                        // Records for disease 2 under the current page's title are loaded. The
                        // last element of the list supplies the start time compared with today,
                        // and an empty list leaves days at 0.
                        List<AllevikRecord> allevikRecordList = chooseTreatmentFragment.activity.recordDao.findRecordsByDisease(2, chooseTreatmentFragment.getString(AlleVikTables.treatmentTitleIds[chooseTreatmentFragment.pageTitle]));
                        long days = 0;
                        if (allevikRecordList.size() != 0) {
                            // The start time is formatted to a date string and parsed again below,
                            // which drops the time of day, so only calendar dates are compared.
                            String date = CommonUtils.formatDate(allevikRecordList.get(allevikRecordList.size() - 1).StartTime);
                            String  currentDateStr= CommonUtils.getCurrentDate();

                            // Both strings are parsed as yyyy-MM-dd, so formatDate and
                            // getCurrentDate must produce that pattern; otherwise parsing fails
                            // and days stays 0.
                            DateFormat   df = new SimpleDateFormat( "yyyy-MM-dd");
                            Date current = null;
                            Date before = null;
                            try {
                                before = df.parse(date);


                                current=df.parse(currentDateStr);


                                long beforeTime = (before.getTime());//从对象中拿出从1970年1月1日0时0 分0秒到该时间的毫秒差值
                                long currentTime = (current.getTime());//获取当前时间对应的毫秒数

                                // Whole days between the two midnights. For a last record on the
                                // 3rd and today the 5th: 172800000 ms / 86400000 = 2. A record
                                // dated after today gives a negative count, and no reset happens.
                                days = (currentTime - beforeTime) / 86400000L;//用上述的到的毫秒数除以一天的毫秒数，得到天数

                            } catch (ParseException e) {
                                e.printStackTrace();
                                // A parse failure counts as the same day, so the stored count is
                                // kept.
                                days = 0;
                            }
                        }
                        // 上次记录不是今天时重置治疗次数
                        if (days > 0) {
                            chooseTreatmentFragment.selectedTreatment.treatmentNum = 0;
                            // The zeroed count is written through chooseTreatmentDao, so the
                            // stored plan matches the in-memory one before training starts.
                            chooseTreatmentFragment.activity.chooseTreatmentDao.updateTreatment(chooseTreatmentFragment.selectedTreatment);
                        }
                    }
                    // Every index-0 plan other than plan D ends here: command 1 is built and sent,
                    // then TrainingPhaseActivity opens with the plan, and pageTitle is passed as
                    // pageIndex.
                    byte[] command = chooseTreatmentFragment.commandFrame.buildCommand(1);
                    chooseTreatmentFragment.activity.manager.sendPacket(command);
                    TrainingPhaseActivity_.IntentBuilder_ trainingPhaseActivity = new TrainingPhaseActivity_.IntentBuilder_(chooseTreatmentFragment.getActivity());
                    trainingPhaseActivity.get().putExtra("mChooseTreatmentInfo", chooseTreatmentFragment.selectedTreatment);
                    trainingPhaseActivity.get().putExtra("pageIndex", chooseTreatmentFragment.pageTitle);
                    trainingPhaseActivity.start();
                    return;
                }

                // Mode 3: both sub-branches take their titles from extraTreatmentTitleIds and
                // their codes from shortPlanNames; only the custom flag differs.
                case 3: {

                    chooseTreatmentFragment.sendStageCommand((byte) 7);
                    // The custom plan is recognised by comparing its name with the string
                    // resource, so the stored name must match the current locale's text.
                    if (chooseTreatmentFragment.selectedTreatment.treatmentName.equals(chooseTreatmentFragment.activity.getString(R.string.pelvic_floor_treatment_plan_custom))) {
                        AllevikMonitorActivity_.IntentBuilder_ custom = new AllevikMonitorActivity_.IntentBuilder_(chooseTreatmentFragment.getActivity());
                        custom.setTreatmentInfo(chooseTreatmentFragment.selectedTreatment);
                        custom.setTile(AlleVikTables.extraTreatmentTitleIds[chooseTreatmentFragment.pageTitle]);
                        chooseTreatmentFragment.getActivity();
                        custom.setTypeCom(AlleVikTables.toAlternateTreatmentCode(AlleVikTables.extraTreatmentTitleIds[chooseTreatmentFragment.pageTitle]));
                        // Mode 3 maps selectedIndex through shortPlanNames, so the index must
                        // lie inside that table.
                        custom.setTypeTreatment(AlleVikTables.planNameToCode(chooseTreatmentFragment.getActivity(), AlleVikTables.shortPlanNames[chooseTreatmentFragment.selectedIndex]));
                        // custom true tells the monitor that the plan is user-defined rather than
                        // preset.
                        custom.setCustom(true);
                        custom.start();
                        return;
                    }
                    // Any other plan name in mode 3 opens the same monitor setup with custom set
                    // to false.
                    AllevikMonitorActivity_.IntentBuilder_ three = new AllevikMonitorActivity_.IntentBuilder_(chooseTreatmentFragment.getActivity());
                    three.setTreatmentInfo(chooseTreatmentFragment.selectedTreatment);
                    three.setTile(AlleVikTables.extraTreatmentTitleIds[chooseTreatmentFragment.pageTitle]);
                    chooseTreatmentFragment.getActivity();
                    three.setTypeCom(AlleVikTables.toAlternateTreatmentCode(AlleVikTables.extraTreatmentTitleIds[chooseTreatmentFragment.pageTitle]));

                    three.setTypeTreatment(AlleVikTables.planNameToCode(chooseTreatmentFragment.getActivity(), AlleVikTables.shortPlanNames[chooseTreatmentFragment.selectedIndex]));
                    three.setCustom(false);
                    three.start();
                    return;
                }

                // Mode 4 follows mode 3's pattern, but takes its titles from
                // secondaryTreatmentTitleIds.
                case 4: {

                    chooseTreatmentFragment.sendStageCommand((byte) 7);
                    int selectedIndex = chooseTreatmentFragment.selectedIndex;
                    FragmentActivity context = chooseTreatmentFragment.getActivity();
                    // Unlike mode 3, the custom plan here is identified by position: index 2 opens
                    // the monitor with custom true, whatever the plan's name.
                    if (selectedIndex == 2) {
                        AllevikMonitorActivity_.IntentBuilder_ custom = new AllevikMonitorActivity_.IntentBuilder_(context);
                        custom.setTreatmentInfo(chooseTreatmentFragment.selectedTreatment);
                        custom.setTile(AlleVikTables.secondaryTreatmentTitleIds[chooseTreatmentFragment.pageTitle]);
                        chooseTreatmentFragment.getActivity();
                        custom.setTypeCom(AlleVikTables.toAlternateTreatmentCode(AlleVikTables.secondaryTreatmentTitleIds[chooseTreatmentFragment.pageTitle]));
                        custom.setTypeTreatment(AlleVikTables.planNameToCode(chooseTreatmentFragment.getActivity(), AlleVikTables.shortPlanNames[chooseTreatmentFragment.selectedIndex]));
                        custom.setCustom(true);
                        custom.start();
                        return;
                    }
                    // Every index other than 2 opens the monitor as a preset plan, with custom
                    // false.
                    AllevikMonitorActivity_.IntentBuilder_ five = new AllevikMonitorActivity_.IntentBuilder_(context);
                    five.setTreatmentInfo(chooseTreatmentFragment.selectedTreatment);
                    five.setTile(AlleVikTables.secondaryTreatmentTitleIds[chooseTreatmentFragment.pageTitle]);
                    chooseTreatmentFragment.getActivity();
                    five.setTypeCom(AlleVikTables.toAlternateTreatmentCode(AlleVikTables.secondaryTreatmentTitleIds[chooseTreatmentFragment.pageTitle]));

                    five.setTypeTreatment(AlleVikTables.planNameToCode(chooseTreatmentFragment.getActivity(), AlleVikTables.shortPlanNames[chooseTreatmentFragment.selectedIndex]));
                    five.setCustom(false);
                    five.start();
                    return;
                }

                // Unhandled modes return before the toast line, so they give no feedback.
                default:
                    return;
            }
        } else {
            // At power 1 or below, no command is sent and no screen opens; only the tip string is
            // shown.
            message = chooseTreatmentFragment.getString(R.string.pelvic_floor_tip1);
        }
        // Only the no-network and low-power paths reach this line; every branch that opens a
        // screen returns first.
        ToastUtil.show(message);

    }
}
