/*
 * Updates HighOxygenData rows and reads the current user's records, either as the latest batch or
 * in pages of ten. Every read filters on user_id from UserSession and sorts by oxygenTimeTest in
 * descending order. Paging runs two queries: one counts the user's rows, and one fetches the
 * requested slice.
 */
package com.vallabex.zdeerhealthy.main.db.dao;

import android.content.Context;
import android.util.Log;

import com.vallabex.zdeerhealthy.main.db.DBHelper;
import com.vallabex.zdeerhealthy.main.db.bean.HighOxygenData;

import app.UserSession;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DaoHelperHighOxygenData {

    public DBHelper dbHelper;
    public Dao<HighOxygenData, Integer> dao;

    public DaoHelperHighOxygenData(Context context){
        try {
            dbHelper = DBHelper.getInstance(context);
            // The Dao is created once and cached on the DBHelper. If creation throws, dao stays
            // null.
            if(dbHelper.highOxygenDataDao == null) {
                dbHelper.highOxygenDataDao = DaoManager.createDao(dbHelper.getConnectionSource(), HighOxygenData.class);
            }
            dao = dbHelper.highOxygenDataDao;

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public int updateOxygenData(HighOxygenData highOxygenData) {
        try {
            return dao.update(highOxygenData);
        } catch (SQLException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public List<HighOxygenData> getRecentOxygenData() {
        List<HighOxygenData> orders = new ArrayList<>();
        QueryBuilder<HighOxygenData, Integer> queryBuilder;
        try {
            queryBuilder = dao.queryBuilder();
            queryBuilder.where().eq("user_id", UserSession.getInstance().getUserId());
            // Returns at most 21 rows, and distinct returns duplicate full rows only once. On any
            // exception this method returns null, not the empty orders list.
            queryBuilder.limit(21L);
            queryBuilder.orderBy("oxygenTimeTest", false);
            queryBuilder.distinct();
            return queryBuilder.query();
        } catch (Exception e) {
            Log.e("<-------->", "Exception" + e);
        }
        return null;
    }

    public List<HighOxygenData> getOxygenDataPage(int page) {
        int count = 0;
        List<HighOxygenData> list = new ArrayList<>();
        QueryBuilder<HighOxygenData, Integer> queryBuilder;

        try {
            queryBuilder = dao.queryBuilder();
            queryBuilder.where().eq("user_id", UserSession.getInstance().getUserId());
            // The count is found by loading all matching rows and taking the size. If that throws,
            // count stays 0.
            count = queryBuilder.query().size();

        }catch (Exception e) {
            Log.e("<-------->", "Exception" + e);
        }

        //每页10条记录
        list = new ArrayList<>();
        //count是上述步骤中获取的数据总数

        if(page> ((count%10==0) ? count/10 : count/10+1)){
            return null;
        }

        // Pages start at 1. Page 2 gives offset 10 and, with the limit below, returns rows 11 to
        // 20, newest first.
        int offset = (int) ((page - 1) * 10);

        try {
            queryBuilder = dao.queryBuilder();
            queryBuilder.where().eq("user_id", UserSession.getInstance().getUserId());
            queryBuilder.offset((long) offset);
            queryBuilder.limit(10L);
            queryBuilder.orderBy("oxygenTimeTest", false);

            return queryBuilder.query();
        } catch (Exception e) {
            Log.e("<-------->", "Exception" + e);
        }
        // Reached only when the slice query throws. It returns an empty list, whereas an
        // out-of-range page returns null.
        return list;

    }


}
