/*
 * Stores FhrData rows and reads the ones whose isException flag is "1", through an ORMLite Dao
 * cached on the DBHelper. None of the queries here filter by user. Writes and deletes return
 * ORMLite's row count, or -1 on SQLException. Reads return an empty list when the query throws.
 */
package com.vallabex.zdeerhealthy.main.db.dao;

import android.content.Context;

import com.vallabex.zdeerhealthy.main.db.DBHelper;
import com.vallabex.zdeerhealthy.main.db.bean.FhrData;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DaoHelperFhrData {

    public DBHelper dbHelper;
    public Dao<FhrData, Integer> dao;

    public DaoHelperFhrData(Context context){
        try {
            dbHelper = DBHelper.getInstance(context);
            // The Dao is created once and cached on the DBHelper. If creation throws, dao stays
            // null.
            if(dbHelper.fhrDataDao == null) {
                dbHelper.fhrDataDao = DaoManager.createDao(dbHelper.getConnectionSource(), FhrData.class);
            }
            dao = dbHelper.fhrDataDao;


        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public int saveFhrData(FhrData fhrData) {
        try {
            return dao.create(fhrData);
        } catch (SQLException e) {
            e.printStackTrace();
            return -1;
        }

    }

    /**
     * Records synced from the device's memory (isException "1").
     */
    public List<FhrData> getErrorRecords() {
        List<FhrData> list = new ArrayList<>();
        try {
            list = dao.queryBuilder().where().eq("isException", "1").query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Uses the same flag as getErrorRecords, narrowed to StartTime between start and end. between
     * includes both ends, so a record whose StartTime equals end is returned. start and end must
     * use the units stored in StartTime.
     */
    public List<FhrData> getErrorRecordsByDate(long start, long end) {
        List<FhrData> list = new ArrayList<>();
        try {
            Where<FhrData, Integer> builder = dao.queryBuilder().where();
            builder.eq("isException", "1");
            builder.and();
            builder.between("StartTime", start, end);
            list = builder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    public int deleteCyviTixInfo(FhrData fhrData) {
        try {
            // delete matches by the object's id and returns the number of rows removed, which is 0
            // if the row is already gone.
            return dao.delete(fhrData);
        } catch (SQLException e) {
            e.printStackTrace();
            return -1;
        }
    }
}
