package com.vallabex.zdeerhealthy.main.db.dao;

import android.content.Context;
import android.util.Log;

import com.vallabex.zdeerhealthy.main.db.DBHelper;
import com.vallabex.zdeerhealthy.main.db.bean.SleepInfo;

import app.user.UserManager;
import d.n.a.b.g_2;
import d.n.a.b.h_2;
import d.n.a.g.k_2;
import d.n.a.g.m;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DaoHelperSleepInfo {

    public DBHelper dbHelper;
    public g_2<SleepInfo, Integer> dao;

    public DaoHelperSleepInfo(Context context){
        try {
            dbHelper = DBHelper.getInstance(context);
            if(dbHelper.sleepInfoDao == null) {
                dbHelper.sleepInfoDao = h_2.a(dbHelper.getConnectionSource(), SleepInfo.class);
            }
            dao = dbHelper.sleepInfoDao;


        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public int deleteSleepInfo(int deleteId){
        try {
            // Builds a DELETE limited to the current user and the given delete_id; returns the
            // number of deleted rows, or -1 on failure.
            k_2<SleepInfo, Integer> statement = dao.r();
            m<SleepInfo, Integer> builder = statement.h();
            builder.e("user_id", UserManager.getInstance().getUserId());
            builder.c();
            builder.e("delete_id", deleteId);

            return statement.d_4.t(statement.g(null, false));
        } catch (SQLException e) {
            e.printStackTrace();
            return -1;
        }


    }


    public int saveSleepInfo(SleepInfo sleepInfo) {
        try {

            // This logs before the insert runs, so it appears even when the save then fails.
            Log.e("@@@@@@@@@@储存成功", sleepInfo.toString());
            // Returns the inserted row count, or -1 on SQLException.
            return dao.M(sleepInfo);


        } catch (SQLException e) {
            e.printStackTrace();
            Log.e("@@@@@@@@@@储存失败", e.toString());
            return -1;
        }
    }


    public int updateSleepInfo(SleepInfo sleepInfo) {
        try {
            return dao.k(sleepInfo);
        } catch (SQLException e) {
            e.printStackTrace();
            return -1;
        }
    }


    public List<SleepInfo> getSleepInfoPage(int sleepType,int page) {
        int count = 0;
        List<SleepInfo> list = new ArrayList<>();
        d.n.a.g.h_2<SleepInfo, Integer> queryBuilder;

        try {
            m<SleepInfo, Integer> builder = dao.g().h();
            builder.e("SleepType", sleepType);
            builder.c();
            builder.e("user_id", UserManager.getInstance().getUserId());
            // The count uses the same SleepType and user filter as the page query below, so the
            // page bound matches the data.
            count = builder.j().size();

        }catch (Exception e) {
            Log.e("<-------->", "Exception" + e);
        }

        //每页10条记录
        list = new ArrayList<>();
        //count是上述步骤中获取的数据总数

        if(page> ((count%10==0) ? count/10 : count/10+1)){
            return null;
        }

        // For example, page 2 gives offset 10.
        int offset = (int) ((page - 1) * 10);

        try {
            queryBuilder = dao.g();
            m<SleepInfo, Integer> builder = queryBuilder.h();
            builder.e("SleepType", sleepType);
            builder.c();
            builder.e("user_id", UserManager.getInstance().getUserId());

            queryBuilder.m((long) offset);
            queryBuilder.q = 10L;
            queryBuilder.n("oxygenTimeTest", false);

            return queryBuilder.p();
        } catch (Exception e) {
            Log.e("<-------->", "Exception" + e);
        }
        // An empty list is returned only when the page query throws.
        return list;

    }
}
