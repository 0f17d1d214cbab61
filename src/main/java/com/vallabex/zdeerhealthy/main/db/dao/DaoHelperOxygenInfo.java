/*
 * Stores, updates, deletes and reads OxygenData rows through an ORMLite Dao cached on the
 * DBHelper. Reads are split by the isException flag: rows with "0" are filtered to the UserSession
 * user, and rows with "1" are read for all users. The time-range variants add an inclusive between
 * on oxygenTimeTest. On SQLException, writes and deletes return -1 and reads return an empty list.
 */
package com.vallabex.zdeerhealthy.main.db.dao;

import android.content.Context;
import android.util.Log;

import com.vallabex.zdeerhealthy.main.db.DBHelper;
import com.vallabex.zdeerhealthy.main.db.bean.OxygenData;
import app.UserSession;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DaoHelperOxygenInfo {

    public DBHelper dbHelper;
    public Dao<OxygenData, Integer> dao;

    public DaoHelperOxygenInfo(Context context){
        try {
            dbHelper = DBHelper.getInstance(context);
            // The Dao is created once and cached on the DBHelper. If creation throws, dao stays
            // null.
            if(dbHelper.oxygenDataDao == null) {
                dbHelper.oxygenDataDao = DaoManager.createDao(dbHelper.getConnectionSource(), OxygenData.class);
            }
            dao = dbHelper.oxygenDataDao;


        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    public int saveOxygenData(OxygenData oxygenData) {
        try {

            // Returns the number of rows inserted, normally 1.
            return dao.create(oxygenData);


        } catch (SQLException e) {
            Log.e("@@@@@", e.toString());
            e.printStackTrace();
            return -1;
        }
    }

    public int updateOxygenData(OxygenData oxygenData) {
        try {
            // update finds the row by the object's id and returns the number of rows changed,
            // which is 0 if the id is not stored.
            return dao.update(oxygenData);
        } catch (SQLException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * The current user's measured records (isException "0").
     */
    public List<OxygenData> getRecord() {
        List<OxygenData> list = new ArrayList<>();
        try {
            Where<OxygenData, Integer> builder = dao.queryBuilder().where();
            builder.eq("user_id", UserSession.getInstance().getUserId());
            builder.and();
            builder.eq("isException", "0");
            list = builder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * This overload adds an inclusive range on oxygenTimeTest. start and end must use the same
     * units as the stored values.
     */
    public List<OxygenData> getRecord(long start, long end) {
        List<OxygenData> list = new ArrayList<>();
        try {
            Where<OxygenData, Integer> builder = dao.queryBuilder().where();
            builder.eq("user_id", UserSession.getInstance().getUserId());
            builder.and();
            builder.eq("isException", "0");
            builder.and();
            builder.between("oxygenTimeTest", start, end);
            list = builder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Records synced from the device's memory (isException "1"); they carry the device's user id,
     * so they are not filtered by the logged-in user.
     */
    public List<OxygenData> getQueryAllData() {
        List<OxygenData> list = new ArrayList<>();
        try {
            list = dao.queryBuilder().where().eq("isException", "1").query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Time-window version of getQueryAllData: it uses the same flag with no user filter, and the
     * range includes both bounds.
     */
    public List<OxygenData> getQueryFiler(long start, long end) {
        List<OxygenData> list = new ArrayList<>();
        try {
            Where<OxygenData, Integer> builder = dao.queryBuilder().where();
            builder.eq("isException", "1");
            builder.and();
            builder.between("oxygenTimeTest", start, end);
            list = builder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    public int deleteOxygenInfo(OxygenData oxygenData) {
        try {
            // delete matches by id and returns the number of rows removed, which is 0 if no row
            // has that id.
            return dao.delete(oxygenData);
        } catch (SQLException e) {
            e.printStackTrace();
            return -1;
        }
    }
}
