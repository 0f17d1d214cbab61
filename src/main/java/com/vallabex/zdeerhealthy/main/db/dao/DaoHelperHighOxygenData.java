package com.vallabex.zdeerhealthy.main.db.dao;

import android.content.Context;
import android.util.Log;

import com.vallabex.zdeerhealthy.main.db.DBHelper;
import com.vallabex.zdeerhealthy.main.db.bean.HighOxygenData;

import app.user.UserManager;
import d.n.a.b.g_2;
import d.n.a.b.h_2;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DaoHelperHighOxygenData {

    public DBHelper dbHelper;
    public g_2<HighOxygenData, Integer> dao;

    public DaoHelperHighOxygenData(Context context){
        try {
            dbHelper = DBHelper.getInstance(context);
            if(dbHelper.highOxygenDataDao == null) {
                dbHelper.highOxygenDataDao = h_2.a(dbHelper.getConnectionSource(), HighOxygenData.class);
            }
            dao = dbHelper.highOxygenDataDao;

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public int updateOxygenData(HighOxygenData highOxygenData) {
        try {
            return dao.k(highOxygenData);
        } catch (SQLException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public List<HighOxygenData> getRecentOxygenData() {
        List<HighOxygenData> orders = new ArrayList<>();
        d.n.a.g.h_2<HighOxygenData, Integer> queryBuilder;
        try {
            queryBuilder = dao.g();
            queryBuilder.h().e("user_id", UserManager.getInstance().getUserId());
            // Caps the result at 21 rows, newest first by oxygenTimeTest, and only for the current
            // user.
            queryBuilder.q = 21L;
            queryBuilder.n("oxygenTimeTest", false);
            queryBuilder.m = true;
            queryBuilder.n = false;
            return queryBuilder.p();
        } catch (Exception e) {
            Log.e("<-------->", "Exception" + e);
        }
        return null;
    }

    public List<HighOxygenData> getOxygenDataPage(int page) {
        int count = 0;
        List<HighOxygenData> list = new ArrayList<>();
        d.n.a.g.h_2<HighOxygenData, Integer> queryBuilder;

        try {
            queryBuilder = dao.g();
            queryBuilder.h().e("user_id", UserManager.getInstance().getUserId());
            // Loads every row for the user just to count them, so the page check costs a full
            // query.
            count = queryBuilder.p().size();

        }catch (Exception e) {
            Log.e("<-------->", "Exception" + e);
        }

        //每页10条记录
        list = new ArrayList<>();
        //count是上述步骤中获取的数据总数

        if(page> ((count%10==0) ? count/10 : count/10+1)){
            return null;
        }

        // For example, page 3 gives offset 20; page 0 or below gives a negative offset.
        int offset = (int) ((page - 1) * 10);

        try {
            queryBuilder = dao.g();
            queryBuilder.h().e("user_id", UserManager.getInstance().getUserId());
            queryBuilder.m((long) offset);
            queryBuilder.q = 10L;
            queryBuilder.n("oxygenTimeTest", false);

            return queryBuilder.p();
        } catch (Exception e) {
            Log.e("<-------->", "Exception" + e);
        }
        // Only reached when the second query throws, so the caller gets an empty list rather than
        // null.
        return list;

    }


}
