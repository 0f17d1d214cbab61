package com.vallabex.zdeerhealthy.main.db.dao;

import android.content.Context;
import android.util.Log;

import com.vallabex.zdeerhealthy.main.db.DBHelper;
import com.vallabex.zdeerhealthy.monitor.spray.bean.SprayInfo;

import app.user.UserManager;
import d.n.a.b.g_2;
import d.n.a.b.h_2;
import d.n.a.g.m;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DaoHelperSprayData {

    public DBHelper dbHelper;
    public g_2<SprayInfo, Integer> dao;

    public DaoHelperSprayData(Context context){
        try {
            dbHelper = DBHelper.getInstance(context);
            if(dbHelper.sprayInfoDao == null) {
                dbHelper.sprayInfoDao = h_2.a(dbHelper.getConnectionSource(), SprayInfo.class);
            }
            dao = dbHelper.sprayInfoDao;


        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<SprayInfo> getSprayData() {

        List<SprayInfo> sprayInfos = new ArrayList<>();

        try {
            m<SprayInfo, Integer> builder = dao.g().h();
            builder.e("user_id", UserManager.getInstance().getUserId());
            // An empty list is returned on failure, never null.
            sprayInfos = builder.j();

        } catch (SQLException e) {
            e.printStackTrace();
        }

        return sprayInfos;
    }

    public List<SprayInfo> getSprayDataBetween(long start, long end) {

        try {
            m<SprayInfo, Integer> builder = dao.g().h();
            builder.e("user_id", UserManager.getInstance().getUserId());
            builder.c();
            // start and end are in milliseconds, while endTime is compared in seconds; for
            // example, 1700000000123 becomes 1700000000. Both bounds go through f and g around the
            // current user filter.
            builder.f("endTime", start/1000);
            builder.c();
            builder.g("endTime", end/1000);

            return builder.j();

        } catch (Exception e) {
            Log.e("<-------->", "Exception" + e);
        }
        return null;
    }
}
