/*
 * Builds the prenatal checkup schedule from a stored due date. refreshWeeks shows the days left
 * until, or passed since, the due date and rebuilds 15 checkup entries. Each entry's date is a
 * whole number of weeks before the due date, and it is flagged overdue once today passes that
 * date. Choosing a date in the picker sends it to the device through dataManager, saves it as the
 * due date and calls refreshWeeks. daysText, weekList and adapter are assigned by
 * PregnantWeeksActivity_, which must happen before refreshWeeks runs.
 */
package com.vallabex.zdeerhealthy.cyvitix;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.alderel.base.TopBaseActivity;
import com.alderel.utils.diolog.CustomTimeDialog;
import com.alderel.utils.diolog.TimeDiglog;
import com.vallabex.zdeerhealthy.cyvitix.adapter.PregnantWeeksAdapter;
import com.vallabex.zdeerhealthy.cyvitix.bean.PregnantWeeks;

import app.UserSession;
import app.oximeter.ble.OximeterManager;
import protocol.ProtocolV3;
import util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class PregnantWeeksActivity extends TopBaseActivity {

    public TextView daysText;

    public ListView weekList;

    public PregnantWeeksAdapter adapter;

    public OximeterManager dataManager;

    /**
     * Created on the first tap of daysText by PregnantWeeksActivity_ and reused after that.
     */
    public CustomTimeDialog datePicker;
    public List<PregnantWeeks> weekItems = new ArrayList<PregnantWeeks>();

    public TimeDiglog.OnTimeSetListener dateSetListener = new TimeDiglog.OnTimeSetListener() {
        @Override
        public void onTimeSet(int type, int year, int month, int day, int hour, int minute) {
            // Integer division truncates toward zero, so a due date 36 hours away shows 1. A past
            // date is shown here as a negative count.
            final long today = CommonUtils.parseDate(CommonUtils.getCurrentDateGmt8());
            // Built as year-month-day with no zero padding, the same form later saved as the due
            // date.
            final long endDay = CommonUtils.parseDate(year + "-" + month + "-" + day);
            final int daysRemaining = (int) ((endDay - today) / 1000 / 3600 / 24);
            daysText.setText("您的宝宝离出生还有：" + daysRemaining +"天");

            // The year is sent as an offset from 1970 in one byte. Only the low 8 bits survive the
            // cast, so years 1970..2225 fit when the byte is read unsigned.
            ProtocolV3.COMMAND_76[3] = (byte) (year - 1970);
            ProtocolV3.COMMAND_76[4] = (byte) month;
            ProtocolV3.COMMAND_76[5] = (byte) day;
            // COMMAND_76 is a shared static array. The write sends whatever its other bytes
            // currently hold.
            dataManager.writeData(ProtocolV3.COMMAND_76);

            // Saved before refreshWeeks, because refreshWeeks reads the due date back from the
            // session.
            UserSession.getInstance().setDueDate(year + "-"+ month+ "-" + day);
            refreshWeeks();


        }
    };

    public final void refreshWeeks () {
        // The list is cleared first so that entries are never appended twice, and so it ends up
        // empty when no due date is stored.
        weekItems.clear();
        if (UserSession.getInstance().getDueDate() == null) {
            return;
        }
        final long today = CommonUtils.parseDate(CommonUtils.getCurrentDateGmt8());
        final long endDay = CommonUtils.parseDate(UserSession.getInstance().getDueDate());
        // There are three branches: an exact match shows 0 days, a past due date shows days since
        // birth, and a future one shows days remaining.
        if ((endDay - today) == 0) {
            daysText.setText("您的宝宝离出生还有：0天");
        }
        else if (endDay - today < 0) {
            // The subtraction is reversed so that the count since birth is positive.
            final int daysRemaining = (int) ((today - endDay) / 1000 / 3600 / 24);
            daysText.setText("您的宝宝已经出生：" + daysRemaining +"天");

        }
        else {
            final int daysRemaining = (int) ((endDay - today) / 1000 / 3600 / 24);
            daysText.setText("您的宝宝离出生还有：" + daysRemaining +"天");
        }


        final PregnantWeeks week1 = new PregnantWeeks();
        week1.id = 1;
        week1.Keynote = "抽血,确定是否怀孕";
        // Every offset is a whole number of 604800000 ms weeks before the due date. 21168000000 /
        // 604800000 = 35, so this date falls at week 40 - 35 = 5, matching "0-5周".
        long keyTime = endDay - 21168000000L;
        week1.WeeksTime = CommonUtils.formatDateChinese(keyTime);
        week1.Weeks = "0-5周";
        // The comparison is strict, so a checkup dated exactly today is not yet overdue.
        if (today > keyTime) {
            week1.isOverdue = true;
        }else {
            week1.isOverdue = false;
        }
        weekItems.add(week1);

        final PregnantWeeks week2 = new PregnantWeeks();
        week2.id = 2;
        week2.Keynote = "孕酮B超,去定胚胎是否有活性";
        // 19353600000 ms is 32 weeks before the due date, which is week 8.
        keyTime = endDay - 19353600000L;
        week2.WeeksTime = CommonUtils.formatDateChinese(keyTime);
        week2.Weeks = "6-8周";
        if (today > keyTime) {
            week2.isOverdue = true;
        }else {
            week2.isOverdue = false;
        }
        weekItems.add(week2);

        final PregnantWeeks week3 = new PregnantWeeks();
        week3.id = 3;
        week3.Keynote = "NT建档,排查常见疾病和流产";
        // Each later entry follows the same rule: here 28 weeks before the due date gives week 12.
        keyTime = endDay - 16934400000L;
        week3.WeeksTime = CommonUtils.formatDateChinese(keyTime);
        week3.Weeks = "12周";
        if (today > keyTime) {
            week3.isOverdue = true;
        }else {
            week3.isOverdue = false;
        }
        weekItems.add(week3);

        final PregnantWeeks week4 = new PregnantWeeks();
        week4.id = 4;
        week4.Keynote = "唐氏综合症筛查，排除唐氏综合症看报告";
        keyTime = endDay - 14515200000L;
        week4.WeeksTime = CommonUtils.formatDateChinese(keyTime);
        week4.Weeks = "16周";
        if (today > keyTime) {
            week4.isOverdue = true;
        }else {
            week4.isOverdue = false;
        }
        weekItems.add(week4);

        final PregnantWeeks week5 = new PregnantWeeks();
        week5.id = 5;
        week5.Keynote = "胎儿大排略，查看胎儿发育及畸形";
        keyTime = endDay - 12096000000L;
        week5.WeeksTime = CommonUtils.formatDateChinese(keyTime);
        week5.Weeks = "20周";
        if (today > keyTime) {
            week5.isOverdue = true;
        }else {
            week5.isOverdue = false;
        }
        weekItems.add(week5);

        final PregnantWeeks week6 = new PregnantWeeks();
        week6.id = 6;
        week6.Keynote = "孕娠糖尿病筛查，筛查孕妈是否有糖尿病";
        keyTime = endDay - 9676800000L;
        week6.WeeksTime = CommonUtils.formatDateChinese(keyTime);
        week6.Weeks = "24周";
        if (today > keyTime) {
            week6.isOverdue = true;
        }else {
            week6.isOverdue = false;
        }
        weekItems.add(week6);

        final PregnantWeeks week7 = new PregnantWeeks();
        week7.id = 7;
        week7.Keynote = "乙肝抗原复查，排除乙肝病毒";
        keyTime = endDay - 7257600000L;
        week7.WeeksTime = CommonUtils.formatDateChinese(keyTime);
        week7.Weeks = "28周";
        if (today > keyTime) {
            week7.isOverdue = true;
        }else {
            week7.isOverdue = false;
        }
        weekItems.add(week7);

        final PregnantWeeks week8 = new PregnantWeeks();
        week8.id = 8;
        week8.Keynote = "排查子瘤前症，排除子瘤前症";
        // 6048000000 ms is 10 weeks before the due date, which is week 30.
        keyTime = endDay - 6048000000L;
        week8.WeeksTime = CommonUtils.formatDateChinese(keyTime);
        week8.Weeks = "30周";
        if (today > keyTime) {
            week8.isOverdue = true;
        }else {
            week8.isOverdue = false;
        }
        weekItems.add(week8);

        final PregnantWeeks week9 = new PregnantWeeks();
        week9.id = 9;
        week9.Keynote = "胎心监护，排除胎儿异常";
        keyTime = endDay - 4838400000L;
        week9.WeeksTime = CommonUtils.formatDateChinese(keyTime);
        week9.Weeks = "32周";
        if (today > keyTime) {
            week9.isOverdue = true;
        }else {
            week9.isOverdue = false;
        }
        weekItems.add(week9);

        final PregnantWeeks week10 = new PregnantWeeks();
        week10.id = 10;
        week10.Keynote = "评估胎儿体重，预估胎儿出生体重";
        keyTime = endDay - 3628800000L;
        week10.WeeksTime = CommonUtils.formatDateChinese(keyTime);
        week10.Weeks = "34周";
        if (today > keyTime) {
            week10.isOverdue = true;
        }else {
            week10.isOverdue = false;
        }
        weekItems.add(week10);

        final PregnantWeeks week11 = new PregnantWeeks();
        week11.id = 11;
        week11.Keynote = "乙型链球菌筛查，防止胎儿早产及感染";
        keyTime = endDay - 2419200000L;
        week11.WeeksTime = CommonUtils.formatDateChinese(keyTime);
        week11.Weeks = "36周";
        if (today > keyTime) {
            week11.isOverdue = true;
        }else {
            week11.isOverdue = false;
        }
        weekItems.add(week11);

        final PregnantWeeks week12 = new PregnantWeeks();
        week12.id = 12;
        week12.Keynote = "胎位检查，根据胎位判断生产方式";
        keyTime = endDay - 1814400000L;
        week12.WeeksTime = CommonUtils.formatDateChinese(keyTime);
        week12.Weeks = "37周";
        if (today > keyTime) {
            week12.isOverdue = true;
        }else {
            week12.isOverdue = false;
        }
        weekItems.add(week12);

        final PregnantWeeks week13 = new PregnantWeeks();
        week13.id = 13;
        week13.Keynote = "胎心监护，根据胎位判断生产方式";
        keyTime = endDay - 1209600000L;
        week13.WeeksTime = CommonUtils.formatDateChinese(keyTime);
        week13.Weeks = "38周";
        if (today > keyTime) {
            week13.isOverdue = true;
        }else {
            week13.isOverdue = false;
        }
        weekItems.add(week13);

        final PregnantWeeks week14 = new PregnantWeeks();
        week14.id = 14;
        week14.Keynote = "胎心监护，要留意小腹痛出血情况";
        // Exactly one week, 604800000 ms, before the due date: week 39.
        keyTime = endDay - 604800000L;
        week14.WeeksTime = CommonUtils.formatDateChinese(keyTime);
        week14.Weeks = "39周";
        if (today > keyTime) {
            week14.isOverdue = true;
        }else {
            week14.isOverdue = false;
        }
        weekItems.add(week14);

        final PregnantWeeks week15 = new PregnantWeeks();
        week15.id = 15;
        week15.Keynote = "胎心监护，生宝宝";
        // An offset of zero puts the last entry on the due date itself, week 40.
        keyTime = endDay - 0L;
        week15.WeeksTime = CommonUtils.formatDateChinese(keyTime);
        week15.Weeks = "40周";
        if (today > keyTime) {
            week15.isOverdue = true;
        }else {
            week15.isOverdue = false;
        }
        weekItems.add(week15);

        // The same list object is reloaded on every call, after being cleared and refilled above.
        adapter.reload(weekItems);
    }

    @Override
    public boolean usesEventBus() {
        return false;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // dataManager is fetched from OximeterManager with the application context, and only
        // dateSetListener uses it to write.
        dataManager = OximeterManager.getInstance(getApplicationContext());
    }
}
