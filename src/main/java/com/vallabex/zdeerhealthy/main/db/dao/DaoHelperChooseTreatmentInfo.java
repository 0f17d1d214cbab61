/*
 * Looks up and stores the treatment plans a user has chosen, kept as ChooseTreatmentInfo rows in
 * an ORMLite table. Every lookup adds an equality on user_id, taken from UserSession when the call
 * runs. Failures are logged and printed. After a failure, lookups return null rather than an empty
 * list and writes return -1, so callers must check for both.
 */
package com.vallabex.zdeerhealthy.main.db.dao;

import android.content.Context;
import android.util.Log;

import com.vallabex.zdeerhealthy.main.db.DBHelper;
import com.vallabex.zdeerhealthy.main.db.bean.ChooseTreatmentInfo;

import app.UserSession;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

public class DaoHelperChooseTreatmentInfo {

    public DBHelper dbHelper;
    public Dao<ChooseTreatmentInfo, Integer> dao;

    public DaoHelperChooseTreatmentInfo(Context context){
        try {
            dbHelper = DBHelper.getInstance(context);
            // The Dao is created once and cached on the DBHelper. If creation throws, dao stays
            // null.
            if(dbHelper.chooseTreatmentInfoDao == null) {
                dbHelper.chooseTreatmentInfoDao = DaoManager.createDao(dbHelper.getConnectionSource(), ChooseTreatmentInfo.class);
            }
            dao = dbHelper.chooseTreatmentInfoDao;


        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public ChooseTreatmentInfo findTreatment(int treatmentId, int treatmentType, String treatmentName) {
        try {
            // Conditions are joined by and() between each eq() call, and all four must match,
            // including the current user id.
            Where<ChooseTreatmentInfo, Integer> builder = dao.queryBuilder().where();
            builder.eq("user_id", UserSession.getInstance().getUserId());
            builder.and();
            builder.eq("treatmentId", treatmentId);
            builder.and();
            builder.eq("treatmentType", treatmentType);
            builder.and();
            builder.eq("treatmentName", treatmentName);

            // queryForFirst returns null when no row matches. When several rows match, only one
            // comes back, in whatever order the database yields.
            return builder.queryForFirst();
        } catch (SQLException e) {
            Log.e("<-------->", e.toString());
            e.printStackTrace();
        }
        return null;
    }

    public List<ChooseTreatmentInfo> findTreatments(int treatmentId, int treatmentType) {
        try {
            Where<ChooseTreatmentInfo, Integer> builder = dao.queryBuilder().where();
            // Uses the same user and treatmentType filters as findTreatment but leaves out the
            // name, so it can return several plans. The order of the eq calls doesn't change the
            // result, because all of them are joined by and.
            builder.eq("treatmentId", treatmentId);
            builder.and();
            builder.eq("user_id", UserSession.getInstance().getUserId());
            builder.and();
            builder.eq("treatmentType", treatmentType);
            return builder.query();
        } catch (SQLException e) {
            Log.e("<-------->", e.toString());
            e.printStackTrace();
        }
        return null;
    }

    public int updateTreatment(ChooseTreatmentInfo chooseTreatmentInfo) {
        try {
            // update finds the row by the object's id and returns the number of rows changed,
            // which is 0 if that id is not stored.
            return dao.update(chooseTreatmentInfo);
        } catch (SQLException e) {
            Log.e("<-------->", e.toString());
            e.printStackTrace();
            return -1;
        }
    }

    public List<ChooseTreatmentInfo> queryChooseTreatmentInfo() {
        try {
            // Only the current user's plans; null when the query throws.
            return dao.queryBuilder().where().eq("user_id", UserSession.getInstance().getUserId()).query();
        } catch (SQLException e) {
            Log.e("<-------->", e.toString());
            e.printStackTrace();
        }
        return null;
    }

    public int saveAllTreatment(List<ChooseTreatmentInfo> chooseTreatmentInfos) {
        try {
            // create on a collection inserts each element and returns the total number of rows
            // inserted. A return of -1 means an exception was thrown.
            return dao.create(chooseTreatmentInfos);
        } catch (SQLException e) {
            Log.e("<-------->", e.toString());
            e.printStackTrace();
            return -1;
        }
    }
}
