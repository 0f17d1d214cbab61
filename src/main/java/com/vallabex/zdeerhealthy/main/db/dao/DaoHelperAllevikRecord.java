/*
 * Stores and reads AllevikRecord rows through an ORMLite Dao, and scopes every read to the user id
 * held by UserSession. The constructor gets the DBHelper and creates the Dao only once. It caches
 * the Dao in the helper's allevikRecordDao field, so other instances that hold the same DBHelper
 * share it. Writes return ORMLite's row count, or -1 when the SQL call throws. Reads return an
 * empty list when the query fails.
 */
package com.vallabex.zdeerhealthy.main.db.dao;

import android.content.Context;
import android.util.Log;

import com.vallabex.zdeerhealthy.main.db.DBHelper;
import com.vallabex.zdeerhealthy.main.db.bean.AllevikRecord;

import app.UserSession;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DaoHelperAllevikRecord {
    public DBHelper dbHelper;
    public Dao<AllevikRecord, Integer> dao;

    public DaoHelperAllevikRecord(Context context){
        try {
            dbHelper = DBHelper.getInstance(context);
            // The Dao is created only while the cached field is null, which keeps one Dao per
            // DBHelper. If createDao throws, the exception is only printed and dao stays null.
            if(dbHelper.allevikRecordDao == null) {
                dbHelper.allevikRecordDao = DaoManager.createDao(dbHelper.getConnectionSource(), AllevikRecord.class);
            }
            dao = dbHelper.allevikRecordDao;


        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public int saveAllevikRecord(AllevikRecord allevikRecord) {
        try {
            // create inserts one row and returns the number of rows inserted, normally 1.
            return dao.create(allevikRecord);
        } catch (SQLException e) {
            e.printStackTrace();
            Log.e("@@@@@", "====保存失败="+e);
            return -1;
        }

    }

    public int updateAllevikRecord(AllevikRecord allevikRecord) {
        try {
            // update finds the row by the object's id field and returns how many rows changed. It
            // returns 0 when no stored row has that id.
            return dao.update(allevikRecord);
        } catch (SQLException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public List<AllevikRecord> getAllevikRecords() {

        List<AllevikRecord> allevikRecords = new ArrayList<>();

        try {
            Where<AllevikRecord, Integer> builder = dao.queryBuilder().where();
            // The user id is read when the query runs, so the results follow whichever user is
            // logged in at that moment.
            builder.eq("user_id", UserSession.getInstance().getUserId());
            allevikRecords = builder.query();

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return allevikRecords;
    }
    public List<AllevikRecord> findRecordsByDisease(int treatmentId, String disease) {
        List<AllevikRecord> list = new ArrayList<>();
        try {
            Where<AllevikRecord, Integer> builder = dao.queryBuilder().where();
            builder.eq("user_id", UserSession.getInstance().getUserId());
            builder.and();
            builder.eq("treatmentId", treatmentId);
            builder.and();
            // Every occurrence of "治疗" is removed from disease before matching, so "X治疗" and "X"
            // select the same rows. A null disease throws NullPointerException, which this catch
            // does not handle.
            builder.eq("disease", disease.replace("治疗", ""));
            return builder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 根据患者和方案信息查找
     */
    public List<AllevikRecord> findRecordsByPlan(int treatmentId,String disease, String plan) {
        List<AllevikRecord> list = new ArrayList<>();
        try {
            Where<AllevikRecord, Integer> builder = dao.queryBuilder().where();
            builder.eq("user_id", UserSession.getInstance().getUserId());
            builder.and();
            builder.eq("treatmentId", treatmentId);
            builder.and();
            // Uses the same filters as findRecordsByDisease plus an exact match on plan, and all
            // four conditions must hold.
            builder.eq("plan", plan);
            builder.and();
            builder.eq("disease", disease.replace("治疗", ""));
            return builder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }
}
