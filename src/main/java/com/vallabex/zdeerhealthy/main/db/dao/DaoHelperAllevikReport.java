/*
 * Reads and inserts AllevikReport rows through an ORMLite Dao that is created once and cached on
 * the DBHelper. Reads return only the reports of the current UserSession user. They return an
 * empty list when the query throws.
 */
package com.vallabex.zdeerhealthy.main.db.dao;

import android.content.Context;

import com.vallabex.zdeerhealthy.main.db.DBHelper;
import com.vallabex.zdeerhealthy.main.db.bean.AllevikReport;

import app.UserSession;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DaoHelperAllevikReport {
    public DBHelper dbHelper;
    public Dao<AllevikReport, Integer> dao;

    public DaoHelperAllevikReport(Context context){
        try {
            dbHelper = DBHelper.getInstance(context);
            // The Dao is created lazily and cached on the DBHelper field, so later helpers reuse
            // it. If creation throws, dao stays null.
            if(dbHelper.allevikReportDao == null) {
                dbHelper.allevikReportDao = DaoManager.createDao(dbHelper.getConnectionSource(), AllevikReport.class);
            }
            dao = dbHelper.allevikReportDao;


        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<AllevikReport> getAllevikReports() {

        List<AllevikReport> allevikReports = new ArrayList<>();

        try {
            Where<AllevikReport, Integer> builder = dao.queryBuilder().where();
            // The user id comes from UserSession when the call runs, so reports of other users are
            // never returned.
            builder.eq("user_id", UserSession.getInstance().getUserId());
            allevikReports = builder.query();

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return allevikReports;
    }

    public int saveReport(AllevikReport allevikReport) {
        try {
            // The generated id is written back into allevikReport; -1 on failure.
            return dao.create(allevikReport);
        } catch (SQLException e) {
            e.printStackTrace();
            return -1;
        }
    }
}
