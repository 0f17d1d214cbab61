/*
 * Holds the state of the treatment record list and stores records downloaded from the server. The
 * subclass binds the views and adapters. saveDownloadedRecords turns each download into a local
 * record and updates the stage count on the matching chosen-treatment row. It writes all the
 * records in one ORMLite transaction, then pushes them into whichever adapter fits treatmentId and
 * posts Boolean.TRUE on the default EventBus. createDate builds the calendar marks the subclass
 * puts on record dates.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alderel.base.TopBaseActivity;
import com.haibin.calendarview.CalendarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vallabex.zdeerhealthy.main.db.bean.ChooseTreatmentInfo;
import com.vallabex.zdeerhealthy.main.db.bean.AllevikRecord;
import com.vallabex.zdeerhealthy.main.db.dao.DaoHelperChooseTreatmentInfo;
import com.vallabex.zdeerhealthy.main.db.dao.DaoHelperAllevikRecord;
import com.vallabex.zdeerhealthy.monitor.allevik.adapter.AllevikRecordAdapter;
import com.vallabex.zdeerhealthy.monitor.allevik.adapter.PelvicfloortTrainAdapter;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.AllevikDownload;
import com.vallabex.zdeerhealthy.oxygen.widget.ErrorView;

import app.UserSession;
import util.CommonUtils;

import com.haibin.calendarview.Calendar;
import com.j256.ormlite.android.AndroidDatabaseConnection;

import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.ArrayList;
import java.util.List;

/**
 * 治疗记录列表
 */
public class PlanListActivity extends TopBaseActivity {

    public CalendarView calendarView;
    public TextView yearMonthView;
    public FrameLayout contentLayout;
    public ListView listView;
    public SmartRefreshLayout refreshLayout;
    public AllevikRecordAdapter recordAdapter;
    public PelvicfloortTrainAdapter trainAdapter;
    public DaoHelperAllevikRecord recordDao;
    public DaoHelperChooseTreatmentInfo treatmentDao;
    public String filterKeyword = null;
    public List<String> yearOptions = new ArrayList<>();
    public List<String> monthOptions = new ArrayList<>();
    public String diseaseName;
    /**
     * Chooses the adapter: 2 uses trainAdapter and any other value uses recordAdapter. Only the
     * chosen one is created, so the other stays null.
     */
    public int treatmentId;
    public ErrorView errorView;
    /**
     * Index of the disease title that the subclass works out when no local records exist. It is
     * passed both to the treatment lookup and to the download request.
     */
    public int dataOffset = 0;

    @Override
    public boolean usesEventBus() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both DAOs are built here, so saveDownloadedRecords and the subclass's record query can
        // only run after this onCreate.
        recordDao = new DaoHelperAllevikRecord(getApplicationContext());
        treatmentDao = new DaoHelperChooseTreatmentInfo(getApplicationContext());
    }

    /**
     * 保存下载的治疗记录（isUpdate 置为 "1"）并刷新列表
     */
    public void saveDownloadedRecords(List<AllevikDownload> data) {
        // Records are built from the downloads before the transaction starts; an empty data list
        // yields an empty list that still reaches the adapter.
        List<AllevikRecord> records = new ArrayList<>();
        Log.e("@@@@", diseaseName + "======" + data.size());
        for (int i = 0; i < data.size(); i++) {
            String stageOfStages = "";
            String disease = "";
            // planType must not be null here. DOCTOR plans show the stage as 1-based, so stage 0
            // of 5 becomes "1/5", and they get a fixed disease label. Other plans use the stage
            // name and the raw stage, so 2 of 5 becomes "2/5".
            if (data.get(i).planType.equals("DOCTOR")) {
                stageOfStages = (data.get(i).stage + 1) + "/" + data.get(i).stages;
                disease = "医嘱方案";
            } else {
                disease = data.get(i).stageName;
                stageOfStages = data.get(i).stage + "/" + data.get(i).stages;
            }
            // If no chosen-treatment row matches the id, offset and disease, nothing is updated,
            // but the record is still built and saved.
            ChooseTreatmentInfo temp = treatmentDao.findTreatment(treatmentId, dataOffset, disease);
            if (temp != null) {
                temp.treatmentNum = data.get(i).stage;
                treatmentDao.updateTreatment(temp);
            }
            AllevikRecord record = new AllevikRecord(UserSession.getInstance().getUserId(), CommonUtils.parseDateTime(data.get(i).startTime),
                    stageOfStages,
                    data.get(i).timeLongStr, data.get(i).strength, disease, diseaseName, treatmentId, "1", "");
            records.add(record);
        }
        // 在同一事务中写入所有记录
        AndroidDatabaseConnection connection = null;
        Savepoint savepoint = null;
        try {
            connection = (AndroidDatabaseConnection) recordDao.dao.startThreadConnection();
            // Writes run with auto-commit off and are committed together at the savepoint; a
            // SQLException rolls them back, and the list still shows the records.
            savepoint = connection.setSavePoint(null);
            recordDao.dao.setAutoCommit(connection, false);
            for (AllevikRecord record : records) {
                // createOrUpdate updates a record whose id already exists and creates it
                // otherwise, so saving a download again does not add a second row with the same
                // id.
                record.isUpdate = "1";
                recordDao.dao.createOrUpdate(record);
            }
            connection.commit(savepoint);
        } catch (SQLException e) {
            e.printStackTrace();
            // A null savepoint means the failure happened while getting the connection or setting
            // the savepoint, before any write, so there is nothing to roll back.
            if (savepoint != null) {
                try {
                    connection.rollback(savepoint);
                } catch (Exception rollbackError) {
                    rollbackError.printStackTrace();
                }
            }
        } finally {
            // The thread connection is ended whenever one was obtained, whether the writes were
            // committed or rolled back.
            if (connection != null) {
                try {
                    recordDao.dao.endThreadConnection(connection);
                } catch (SQLException endError) {
                    endError.printStackTrace();
                }
            }
        }
        // The adapter is picked the same way the subclass picked it when it created one, so the
        // one used here is the one that exists.
        if (treatmentId == 2) {
            trainAdapter.replaceRecords(records);
        } else {
            recordAdapter.setRecords(records);
        }
        // Posted on every call, after the adapters are updated and whether or not the database
        // write succeeded.
        org.greenrobot.eventbus.EventBus.getDefault().post(Boolean.TRUE);
    }


    /**
     * 创建日历标记用的日期
     */
    public final Calendar createDate(int y, int m, int d) {
        // Year, month and day are set as given, with no range check.
        Calendar date = new Calendar();
        date.setYear(y);
        date.setMonth(m);
        date.setDay(d);
        return date;
    }

    /**
     * Callback that hands back a stage and a strength, both as strings.
     */
    public interface ResultCallback {
        void onResult(String stage, String strength);
    }
}
