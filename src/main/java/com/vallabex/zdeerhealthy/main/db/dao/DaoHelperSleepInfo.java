/*
 * Keeps the current user's SleepInfo rows. It supports insert, update, delete by a delete_id
 * value, and paged reads of ten rows filtered by SleepType. Every read and delete adds an equality
 * on user_id, taken from UserSession. Paging first counts the matching rows and then fetches the
 * requested slice. Pages are numbered from 1.
 */
package com.vallabex.zdeerhealthy.main.db.dao;

import android.content.Context;
import android.util.Log;

import com.vallabex.zdeerhealthy.main.db.DBHelper;
import com.vallabex.zdeerhealthy.main.db.bean.SleepInfo;

import app.UserSession;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DaoHelperSleepInfo {

    public DBHelper dbHelper;
    public Dao<SleepInfo, Integer> dao;

    public DaoHelperSleepInfo(Context context){
        try {
            dbHelper = DBHelper.getInstance(context);
            if(dbHelper.sleepInfoDao == null) {
                // The Dao is created once and cached on the DBHelper. If creation throws, dao
                // stays null.
                dbHelper.sleepInfoDao = DaoManager.createDao(dbHelper.getConnectionSource(), SleepInfo.class);
            }
            dao = dbHelper.sleepInfoDao;


        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public int deleteSleepInfo(int deleteId){
        try {
            // The DeleteBuilder removes every row matching both conditions, so all of this user's
            // rows with one delete_id go together. It returns the number removed, which is 0 if
            // none matched.
            DeleteBuilder<SleepInfo, Integer> statement = dao.deleteBuilder();
            Where<SleepInfo, Integer> builder = statement.where();
            builder.eq("user_id", UserSession.getInstance().getUserId());
            builder.and();
            builder.eq("delete_id", deleteId);

            return statement.delete();
        } catch (SQLException e) {
            e.printStackTrace();
            return -1;
        }


    }


    public int saveSleepInfo(SleepInfo sleepInfo) {
        try {

            // The log line is written before the insert, so it appears even when create then
            // fails.
            Log.e("@@@@@@@@@@储存成功", sleepInfo.toString());
            return dao.create(sleepInfo);


        } catch (SQLException e) {
            e.printStackTrace();
            Log.e("@@@@@@@@@@储存失败", e.toString());
            return -1;
        }
    }


    public int updateSleepInfo(SleepInfo sleepInfo) {
        try {
            // update finds the row by its id and returns the number of rows changed.
            return dao.update(sleepInfo);
        } catch (SQLException e) {
            e.printStackTrace();
            return -1;
        }
    }


    public List<SleepInfo> getSleepInfoPage(int sleepType,int page) {
        int count = 0;
        List<SleepInfo> list = new ArrayList<>();
        QueryBuilder<SleepInfo, Integer> queryBuilder;

        try {
            Where<SleepInfo, Integer> builder = dao.queryBuilder().where();
            builder.eq("SleepType", sleepType);
            builder.and();
            builder.eq("user_id", UserSession.getInstance().getUserId());
            // The count is found by loading all matching rows. If that throws, count stays 0, and
            // every page of 1 or more then gets null below.
            count = builder.query().size();

        }catch (Exception e) {
            Log.e("<-------->", "Exception" + e);
        }

        //每页10条记录
        list = new ArrayList<>();
        //count是上述步骤中获取的数据总数

        if(page> ((count%10==0) ? count/10 : count/10+1)){
            return null;
        }

        // Page 3 gives offset 20, so that page starts at the 21st row in sort order.
        int offset = (int) ((page - 1) * 10);

        try {
            queryBuilder = dao.queryBuilder();
            Where<SleepInfo, Integer> builder = queryBuilder.where();
            builder.eq("SleepType", sleepType);
            builder.and();
            builder.eq("user_id", UserSession.getInstance().getUserId());

            queryBuilder.offset((long) offset);
            queryBuilder.limit(10L);
            // Offset and limit apply after the descending sort on oxygenTimeTest, so page 1 holds
            // the ten rows with the largest values.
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
