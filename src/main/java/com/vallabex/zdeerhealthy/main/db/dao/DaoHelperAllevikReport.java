package com.vallabex.zdeerhealthy.main.db.dao;

import android.content.Context;

import com.vallabex.zdeerhealthy.main.db.DBHelper;
import com.vallabex.zdeerhealthy.main.db.bean.AllevikReport;

import app.user.UserManager;
import d.n.a.b.g_2;
import d.n.a.b.h_2;
import d.n.a.g.m;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DaoHelperAllevikReport {
    public DBHelper dbHelper;
    public g_2<AllevikReport, Integer> dao;

    public DaoHelperAllevikReport(Context context){
        try {
            dbHelper = DBHelper.getInstance(context);
            if(dbHelper.allevikReportDao == null) {
                dbHelper.allevikReportDao = h_2.a(dbHelper.getConnectionSource(), AllevikReport.class);
            }
            dao = dbHelper.allevikReportDao;


        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<AllevikReport> getAllevikReports() {

        List<AllevikReport> allevikReports = new ArrayList<>();

        try {
            m<AllevikReport, Integer> builder = dao.g().h();
            builder.e("user_id", UserManager.getInstance().getUserId());
            // Only the current user's reports are returned; an empty list on failure, never null.
            allevikReports = builder.j();

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return allevikReports;
    }

}
