/*
 * Stores SprayInfo rows and reads the current user's rows, either all of them or those whose
 * endTime falls in a time window. getSprayDataBetween runs the only windowed query. The period,
 * day and month methods only build millisecond bounds with Calendar in the default time zone and
 * pass them to it. Because the window includes both ends, day and month ends are set one
 * millisecond before the next period starts.
 */
package com.vallabex.zdeerhealthy.main.db.dao;

import android.content.Context;
import android.util.Log;

import com.vallabex.zdeerhealthy.main.db.DBHelper;
import com.vallabex.zdeerhealthy.monitor.spray.bean.SprayInfo;

import app.UserSession;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DaoHelperSprayData {

    public DBHelper dbHelper;
    public Dao<SprayInfo, Integer> dao;

    public DaoHelperSprayData(Context context){
        try {
            dbHelper = DBHelper.getInstance(context);
            // The Dao is created once and cached on the DBHelper. If creation throws, dao stays
            // null.
            if(dbHelper.sprayInfoDao == null) {
                dbHelper.sprayInfoDao = DaoManager.createDao(dbHelper.getConnectionSource(), SprayInfo.class);
            }
            dao = dbHelper.sprayInfoDao;


        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public int saveSprayData(SprayInfo sprayInfo) {
        try {
            // Returns the number of rows inserted, or -1 when the insert throws.
            return dao.create(sprayInfo);
        } catch (SQLException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public List<SprayInfo> getSprayData() {

        List<SprayInfo> sprayInfos = new ArrayList<>();

        try {
            Where<SprayInfo, Integer> builder = dao.queryBuilder().where();
            // The user id is read when the call runs. When the query fails, the initial empty list
            // is returned.
            builder.eq("user_id", UserSession.getInstance().getUserId());
            sprayInfos = builder.query();

        } catch (SQLException e) {
            e.printStackTrace();
        }

        return sprayInfos;
    }

    public List<SprayInfo> getSprayDataBetween(long start, long end) {

        try {
            Where<SprayInfo, Integer> builder = dao.queryBuilder().where();
            builder.eq("user_id", UserSession.getInstance().getUserId());
            builder.and();
            // start and end are in milliseconds, while endTime is compared in seconds; for
            // example, 1700000000123 becomes 1700000000. Both bounds go through ge and le around the
            // current user filter.
            builder.ge("endTime", start/1000);
            builder.and();
            builder.le("endTime", end/1000);

            return builder.query();

        } catch (Exception e) {
            Log.e("<-------->", "Exception" + e);
        }
        // Unlike getSprayData, a failed query gives null here, and getSprayDataPeriod and
        // getMonthSprayData pass that null through unchanged.
        return null;
    }

    /**
     * Records of the last days days, today included.
     */
    public List<SprayInfo> getSprayDataPeriod(int days) {
        // startOfDay truncates now to today's midnight. Adding 1 - days moves back days-1 days, so
        // days 7 covers midnight six days ago up to now, and days 1 covers today only.
        Calendar start = startOfDay(Calendar.getInstance());
        start.add(Calendar.DATE, 1 - days);
        return getSprayDataBetween(start.getTimeInMillis(), System.currentTimeMillis());
    }

    /**
     * Records of one day given as "yyyy-MM-dd".
     */
    public List<SprayInfo> getDaySprayData(String day) {
        try {
            // parse uses the default locale and time zone, so start is that day's midnight in ms.
            // If the string doesn't parse, this method returns an empty list, not null.
            long start = new SimpleDateFormat("yyyy-MM-dd").parse(day).getTime();
            Calendar end = Calendar.getInstance();
            end.setTimeInMillis(start);
            end.add(Calendar.DATE, 1);
            // The end is one ms before the next midnight. For a start of S ms, the division in
            // getSprayDataBetween gives endTime bounds S/1000 to (S+86399999)/1000, which is the
            // whole day in seconds.
            return getSprayDataBetween(start, end.getTimeInMillis() - 1);
        } catch (ParseException e) {
            Log.e("<-------->", "Exception" + e);
        }
        return new ArrayList<>();
    }

    /**
     * Records of the calendar month monthsBack months before the current one.
     */
    public List<SprayInfo> getMonthSprayData(int monthsBack) {
        Calendar start = startOfDay(Calendar.getInstance());
        start.set(Calendar.DAY_OF_MONTH, 1);
        // monthsBack 0 gives the current month from midnight on its first day, and 1 gives the
        // previous month.
        start.add(Calendar.MONTH, -monthsBack);
        // start is cloned so that adding a month to end leaves start unchanged. end minus 1 ms is
        // the last moment of the month, whatever the month's length.
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.MONTH, 1);
        return getSprayDataBetween(start.getTimeInMillis(), end.getTimeInMillis() - 1);
    }

    /**
     * Changes the Calendar it is given and returns that same object, not a copy.
     */
    private static Calendar startOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
