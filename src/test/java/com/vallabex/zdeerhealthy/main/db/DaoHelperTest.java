/*
 * Exercises each DAO helper on a database that DBHelper builds inside Robolectric. Every test
 * writes rows for several users, then checks that the queries filter by the user in
 * UserSession.currentUser, by type, by time range and by page. It also checks that updates and
 * deletes report their row counts. setUp resets the DBHelper singleton and logs in user 7, and
 * tearDown closes the database so the next test opens a fresh one.
 */
package com.vallabex.zdeerhealthy.main.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.alderel.bean.LoginUserInfo;
import com.vallabex.zdeerhealthy.main.db.bean.AllevikRecord;
import com.vallabex.zdeerhealthy.main.db.bean.AllevikReport;
import com.vallabex.zdeerhealthy.main.db.bean.ChooseTreatmentInfo;
import com.vallabex.zdeerhealthy.main.db.bean.DeviceInfo;
import com.vallabex.zdeerhealthy.main.db.bean.FhrData;
import com.vallabex.zdeerhealthy.main.db.bean.HighOxygenData;
import com.vallabex.zdeerhealthy.main.db.bean.OxygenData;
import com.vallabex.zdeerhealthy.main.db.bean.SleepInfo;
import com.vallabex.zdeerhealthy.main.db.dao.DaoHelperAllevikRecord;
import com.vallabex.zdeerhealthy.main.db.dao.DaoHelperAllevikReport;
import com.vallabex.zdeerhealthy.main.db.dao.DaoHelperChooseTreatmentInfo;
import com.vallabex.zdeerhealthy.main.db.dao.DaoHelperDeviceInfo;
import com.vallabex.zdeerhealthy.main.db.dao.DaoHelperFhrData;
import com.vallabex.zdeerhealthy.main.db.dao.DaoHelperHighOxygenData;
import com.vallabex.zdeerhealthy.main.db.dao.DaoHelperOxygenInfo;
import com.vallabex.zdeerhealthy.main.db.dao.DaoHelperSleepInfo;
import com.vallabex.zdeerhealthy.main.db.dao.DaoHelperSprayData;
import com.vallabex.zdeerhealthy.monitor.spray.bean.SprayInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

import app.AppContextHolder;
import app.UserSession;

/**
 * The DAO helpers against a real SQLite database opened through DBHelper.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DaoHelperTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // AppContextHolder.context is filled before any DAO helper is built, and DBHelper.instance
        // is cleared so no helper reuses a database closed by an earlier test.
        AppContextHolder.context = context;
        DBHelper.instance = null;
        // User 7 is the default owner; rows saved for other ids are there to prove the filtering.
        loginAs(7);
    }

    @After
    public void tearDown() {
        // Closing before clearing the field releases the database; clearing alone would leave the
        // connection open into the next test.
        DBHelper.instance.close();
        DBHelper.instance = null;
        UserSession.currentUser = null;
    }

    /**
     * Switches the current user in memory only, which is enough for every query below that filters
     * by user id.
     */
    private static void loginAs(int userId) {
        LoginUserInfo user = new LoginUserInfo();
        user.userId = userId;
        UserSession.currentUser = user;
    }

    @Test
    public void allevikRecordsAreFilteredByUserTreatmentPlanAndDisease() {
        DaoHelperAllevikRecord dao = new DaoHelperAllevikRecord(context);
        dao.saveAllevikRecord(new AllevikRecord(7, 1000L, "1/12", "10", 0, "planA", "漏尿", 2));
        dao.saveAllevikRecord(new AllevikRecord(7, 2000L, "2/12", "10", 0, "planB", "漏尿", 2));
        dao.saveAllevikRecord(new AllevikRecord(7, 3000L, "1/12", "10", 0, "planA", "漏尿", 0));
        dao.saveAllevikRecord(new AllevikRecord(8, 4000L, "1/12", "10", 0, "planA", "漏尿", 2));

        // Three counts only user 7's rows; the fourth row belongs to user 8.
        assertEquals(3, dao.getAllevikRecords().size());
        // callers pass the disease title with the "治疗" suffix, the rows hold it without
        assertEquals(2, dao.findRecordsByDisease(2, "漏尿治疗").size());
        List<AllevikRecord> plan = dao.findRecordsByPlan(2, "漏尿治疗", "planA");
        assertEquals(1, plan.size());
        // User 7 has two plan A rows, at 1000 with 2 and at 3000 with 0, so only the row at 1000
        // matches.
        assertEquals(1000L, plan.get(0).StartTime);

        // a new record is pending upload until marked
        AllevikRecord record = plan.get(0);
        assertEquals("0", record.isUpdate);
        record.isUpdate = "1";
        // updateAllevikRecord returns the number of rows changed, 1 here.
        assertEquals(1, dao.updateAllevikRecord(record));
        // The lookup also matches the bare title, so either form of the disease name finds the
        // row.
        assertEquals("1", dao.findRecordsByPlan(2, "漏尿", "planA").get(0).isUpdate);
    }

    @Test
    public void treatmentPlansAreSeededOncePerUserAndLookedUpByKey() {
        DaoHelperChooseTreatmentInfo dao = new DaoHelperChooseTreatmentInfo(context);
        // User 7 starts with no plans, and an empty result is what triggers seeding.
        assertTrue(dao.queryChooseTreatmentInfo().isEmpty());
        // (name, interval, num, total, timeTotal, treatmentType = condition index, treatmentId = category)
        dao.saveAllTreatment(Arrays.asList(
                new ChooseTreatmentInfo("routine", 3, 0, 12, 36, 0, 0),
                new ChooseTreatmentInfo("A", 2, 0, 30, 60, 0, 0),
                new ChooseTreatmentInfo("routine", 3, 0, 12, 36, 1, 0),
                new ChooseTreatmentInfo("C", 1, 0, 21, 21, 0, 2)));
        assertEquals(4, dao.queryChooseTreatmentInfo().size());

        // Arguments are category, condition index, name: (0, 1, "routine") finds the third entry,
        // whose total is 12, and category 2 holds only "C".
        ChooseTreatmentInfo found = dao.findTreatment(0, 1, "routine");
        assertEquals(1, found.treatmentType);
        assertEquals(12, found.treatmentTotal);
        assertNull(dao.findTreatment(2, 1, "routine"));
        // Category 0 with condition 0 matches "routine" and "A"; the condition-1 routine and
        // category 2's "C" are left out.
        assertEquals(2, dao.findTreatments(0, 0).size());

        found.treatmentNum = 5;
        // updateTreatment writes the changed count back, so a fresh lookup sees 5.
        dao.updateTreatment(found);
        assertEquals(5, dao.findTreatment(0, 1, "routine").treatmentNum);

        // another user has no plans yet, so the hub seeds again for them
        loginAs(8);
        assertTrue(dao.queryChooseTreatmentInfo().isEmpty());
        assertNull(dao.findTreatment(0, 1, "routine"));
    }

    @Test
    public void savedReportGetsItsIdAndIsListedForItsUserOnly() {
        DaoHelperAllevikReport dao = new DaoHelperAllevikReport(context);
        AllevikReport mine = new AllevikReport();
        mine.user_id = 7;
        AllevikReport other = new AllevikReport();
        other.user_id = 8;
        // saveReport returns the row count and sets the generated id on the object passed in.
        assertEquals(1, dao.saveReport(mine));
        dao.saveReport(other);

        assertTrue(mine.id > 0);
        List<AllevikReport> reports = dao.getAllevikReports();
        // Only user 7's report is listed, although user 8's was saved to the same table.
        assertEquals(1, reports.size());
        assertEquals(mine.id, reports.get(0).id);
    }

    /**
     * Builds a reading with only the fields the oxygen queries filter on: owner, test time and
     * exception flag.
     */
    private static OxygenData oxygen(int userId, long time, String isException) {
        OxygenData data = new OxygenData();
        data.user_id = userId;
        data.oxygenTimeTest = time;
        data.isException = isException;
        return data;
    }

    @Test
    public void oxygenRecordsAreSplitFromDeviceExceptionRecords() {
        DaoHelperOxygenInfo dao = new DaoHelperOxygenInfo(context);
        dao.saveOxygenData(oxygen(7, 1000L, "0"));
        dao.saveOxygenData(oxygen(7, 5000L, "0"));
        dao.saveOxygenData(oxygen(8, 2000L, "0"));
        dao.saveOxygenData(oxygen(1, 3000L, "1"));

        // getRecord counts user 7's normal readings at 1000 and 5000; user 8's reading and the
        // flagged one are left out.
        assertEquals(2, dao.getRecord().size());
        assertEquals(5000L, dao.getRecord(4000L, 6000L).get(0).oxygenTimeTest);
        assertEquals(1, dao.getRecord(4000L, 6000L).size());
        // The flagged reading belongs to user 1, yet getQueryAllData returns it while user 7 is
        // logged in, so this query ignores the owner.
        assertEquals(1, dao.getQueryAllData().size());
        // Both bounds are inclusive: 3000 to 3000 finds the flagged reading at 3000, and 0 to 2999
        // finds nothing although user 8's normal reading sits at 2000.
        assertEquals(1, dao.getQueryFiler(3000L, 3000L).size());
        assertEquals(0, dao.getQueryFiler(0L, 2999L).size());

        OxygenData first = dao.getRecord().get(0);
        // deleteOxygenInfo returns the number of rows deleted.
        assertEquals(1, dao.deleteOxygenInfo(first));
        assertEquals(1, dao.getRecord().size());
    }

    @Test
    public void fhrErrorRecordsAreQueriedByDateAndDeleted() {
        DaoHelperFhrData dao = new DaoHelperFhrData(context);
        dao.saveFhrData(new FhrData(1, 150, 140, 130, "", "a.json", "", 1000L, 0, "[]", "00:10", "1"));
        dao.saveFhrData(new FhrData(1, 150, 140, 130, "", "b.json", "", 9000L, 0, "[]", "00:10", "1"));
        dao.saveFhrData(new FhrData(1, 150, 140, 130, "", "c.json", "", 2000L, 0, "[]", "00:10", "0"));

        // getErrorRecords counts the two rows whose last value is "1"; c.json carries "0".
        assertEquals(2, dao.getErrorRecords().size());
        List<FhrData> inRange = dao.getErrorRecordsByDate(0L, 5000L);
        // Of the flagged rows only a.json, at 1000, lies within 0 to 5000; c.json at 2000 is in
        // range but unflagged.
        assertEquals(1, inRange.size());
        assertEquals(1, dao.deleteCyviTixInfo(inRange.get(0)));
        assertEquals(1, dao.getErrorRecords().size());
    }

    /**
     * delete_id is the value deleteSleepInfo matches on, and each row here gets the same number as
     * its time.
     */
    private static SleepInfo sleep(int userId, int type, long time, int deleteId) {
        SleepInfo info = new SleepInfo();
        info.user_id = userId;
        info.SleepType = type;
        info.oxygenTimeTest = time;
        info.delete_id = deleteId;
        return info;
    }

    @Test
    public void sleepRecordsArePagedNewestFirstAndDeletedByServerIdForTheUser() {
        DaoHelperSleepInfo dao = new DaoHelperSleepInfo(context);
        for (int i = 1; i <= 12; i++) {
            dao.saveSleepInfo(sleep(7, 1, i, i));
        }
        dao.saveSleepInfo(sleep(7, 2, 100, 100));
        dao.saveSleepInfo(sleep(8, 1, 200, 12));

        List<SleepInfo> page1 = dao.getSleepInfoPage(1, 1);
        // Pages hold 10 of user 7's type 1 rows, newest first, so page 1 runs from time 12 down to
        // 3.
        assertEquals(10, page1.size());
        assertEquals(12L, page1.get(0).oxygenTimeTest);
        // Page 2 holds the last two rows; the type 2 row at 100 and user 8's row never appear.
        assertEquals(2, dao.getSleepInfoPage(1, 2).size());
        // A page past the end yields null rather than an empty list, so callers must check for
        // null.
        assertNull(dao.getSleepInfoPage(1, 3));

        // delete_id 12 exists for both users, yet only one row goes, user 7's, which leaves 11 as
        // the newest.
        assertEquals(1, dao.deleteSleepInfo(12));
        assertEquals(11L, dao.getSleepInfoPage(1, 1).get(0).oxygenTimeTest);
        loginAs(8);
        // User 8 keeps its own row with delete_id 12.
        assertEquals(1, dao.getSleepInfoPage(1, 1).size());
    }

    @Test
    public void recentHighOxygenDataIsCappedNewestFirstForTheUser() throws Exception {
        DaoHelperHighOxygenData dao = new DaoHelperHighOxygenData(context);
        for (int i = 1; i <= 22; i++) {
            HighOxygenData data = new HighOxygenData();
            data.user_id = 7;
            data.oxygenTimeTest = i;
            dao.dao.create(data);
        }
        HighOxygenData other = new HighOxygenData();
        other.user_id = 8;
        other.oxygenTimeTest = 99;
        dao.dao.create(other);

        List<HighOxygenData> recent = dao.getRecentOxygenData();
        // User 7's 22 rows are cut to the newest 21, times 22 down to 2; user 8's row at 99 is
        // left out although it is the newest.
        assertEquals(21, recent.size());
        assertEquals(22L, recent.get(0).oxygenTimeTest);
        assertEquals(2L, recent.get(20).oxygenTimeTest);
    }

    @Test
    public void sprayDataIsSelectedByDayAndPeriodInSeconds() throws Exception {
        DaoHelperSprayData dao = new DaoHelperSprayData(context);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // SprayInfo times are in seconds, so both the parsed stamps and now are divided down from
        // milliseconds.
        long nowSeconds = System.currentTimeMillis() / 1000;
        long[] ends = {
                format.parse("2024-03-05 00:00:00").getTime() / 1000,
                format.parse("2024-03-05 23:59:59").getTime() / 1000,
                format.parse("2024-03-06 00:00:00").getTime() / 1000,
                nowSeconds,
                nowSeconds - 10 * 24 * 3600};
        for (long end : ends) {
            dao.dao.create(new SprayInfo(end, 60, 1, 1));
        }
        SprayInfo otherUser = new SprayInfo(nowSeconds, 60, 1, 1);
        otherUser.user_id = 8;
        dao.dao.create(otherUser);

        // The day query keeps the two stamps within that day and drops the following midnight.
        assertEquals(2, dao.getDaySprayData("2024-03-05").size());
        // A period of 7 days keeps the row at now but not the one ten days back.
        assertEquals(1, dao.getSprayDataPeriod(7).size());
        // All five of user 7's rows count; only the row moved to user 8 is left out.
        assertEquals(5, dao.getSprayData().size());
    }

    @Test
    public void aDeviceIsStoredOncePerMac() {
        DaoHelperDeviceInfo dao = new DaoHelperDeviceInfo(context);
        dao.saveDevice(new DeviceInfo(7, "Oximeter", "AA:BB", 1, 0));
        dao.saveDevice(new DeviceInfo(7, "Oximeter", "AA:BB", 1, 0));
        dao.saveDevice(new DeviceInfo(7, "Allevik", "CC:DD", 1, 1));
        // The repeated AA:BB is not stored twice, so two devices remain.
        assertEquals(2, dao.getDevices().size());
    }
}
