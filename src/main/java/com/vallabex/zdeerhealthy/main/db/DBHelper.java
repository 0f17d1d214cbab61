/*
 * Opens the app's SQLite database at schema version 2 through ORMLite and hands out one shared
 * helper via getInstance. On first creation onCreate builds a table for each of the nine entity
 * classes. When an older database is opened, onUpgrade makes sure AllevikReport has a
 * deviceVersion column: it adds the column outright for versions below 2, then checks the live
 * schema and adds it only if still absent. addDeviceVersionColumn is the single place that issues
 * the ALTER, and it swallows its own errors.
 */
package com.vallabex.zdeerhealthy.main.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.vallabex.zdeerhealthy.main.db.bean.ChooseTreatmentInfo;
import com.vallabex.zdeerhealthy.main.db.bean.DeviceInfo;
import com.vallabex.zdeerhealthy.main.db.bean.FhrData;
import com.vallabex.zdeerhealthy.main.db.bean.HighOxygenData;
import com.vallabex.zdeerhealthy.main.db.bean.OxygenData;
import com.vallabex.zdeerhealthy.main.db.bean.AllevikRecord;
import com.vallabex.zdeerhealthy.main.db.bean.AllevikReport;
import com.vallabex.zdeerhealthy.main.db.bean.SleepInfo;
import com.vallabex.zdeerhealthy.monitor.spray.bean.SprayInfo;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

//需要继承OrmLiteSqliteOpenHelper
public class DBHelper extends OrmLiteSqliteOpenHelper
{

    private static final String DB_NAME = "vallabex.db";
    /**
     * 表的操作对象
     */
    public Dao<AllevikReport, Integer> allevikReportDao = null;
    public Dao<OxygenData, Integer> oxygenDataDao = null;
    public Dao<DeviceInfo, Integer> deviceInfoDao = null;
    public Dao<FhrData, Integer> fhrDataDao = null;
    public Dao<ChooseTreatmentInfo, Integer> chooseTreatmentInfoDao = null;
    public Dao<AllevikRecord, Integer> allevikRecordDao = null;
    public Dao<SleepInfo, Integer> sleepInfoDao = null;
    public Dao<HighOxygenData, Integer> highOxygenDataDao = null;
    public Dao<SprayInfo,Integer> sprayInfoDao=null;
    /**
     * Shared helper for the process; getInstance sets it once and nothing here clears it.
     */
    public static DBHelper instance;



    /**
     * The last argument is the schema version; raising it makes Android call onUpgrade with the
     * stored version as oldVersion.
     */
    public DBHelper(Context context) {
        // 父类的构造函数
        super(context, DB_NAME, null, 2);
    }


    /**
     * 单例获取该Helper
     */
    public static synchronized DBHelper getInstance(Context context) {
        // The first Context passed builds the helper, and later Context arguments are ignored once
        // the instance exists.
        if (null == instance) {
            synchronized (DBHelper.class) {
                if (null == instance) {
                    instance = new DBHelper(context);
                }
            }
        }
        return instance;
    }



    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        // 用于创建表（第一次连接数据库使用）

        try {
            // 创建表
            TableUtils.createTable(connectionSource, OxygenData.class);
            TableUtils.createTable(connectionSource, DeviceInfo.class);
            TableUtils.createTable(connectionSource, FhrData.class);
            TableUtils.createTable(connectionSource, ChooseTreatmentInfo.class);
            TableUtils.createTable(connectionSource, AllevikRecord.class);
            TableUtils.createTable(connectionSource, AllevikReport.class);
            TableUtils.createTable(connectionSource, SleepInfo.class);
            TableUtils.createTable(connectionSource, HighOxygenData.class);
            TableUtils.createTable(connectionSource, SprayInfo.class);


        } catch (SQLException e) {
            // Printing is the only handling, so any tables after the failing one are not created
            // and onCreate still returns normally.
            e.printStackTrace();
        }

    }

    //老数据兼容
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion,
                          int newVersion) {
        // Databases older than version 2 lack AllevikReport.deviceVersion, so the column is
        // added before the existence check below.
        if (oldVersion < 2){
            //添加 deviceVersion 字段
            addDeviceVersionColumn(database);
        }
        // Also runs right after the branch above on a 1-to-2 upgrade, so a column added there is
        // found here and not added twice.
        if (newVersion >= 2) {
            String tableName = "AllevikReport";
            String columnName = "deviceVersion";

            boolean exists = false;
            // 判断某表的某列是否存在
            String check_sql = "SELECT * FROM " + tableName + " LIMIT 0";
            Cursor cursor = null;
            try {
                // LIMIT 0 returns no rows but the cursor still carries the table's column names,
                // which is all getColumnIndex needs; it returns -1 for an absent column.
                cursor = database.rawQuery(check_sql, null);
                if (cursor != null) {
                    exists = cursor.getColumnIndex(columnName) != -1;
                }
            } catch (Exception ex) {
                // If the query fails, for example because the table does not exist, exists stays
                // false and the ALTER below is still attempted.
                Log.e("Remind", "checkColumnExists1..." + ex.getMessage());
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }

            if (!exists){
                addDeviceVersionColumn(database);
            }


        }


    }

    @Override
    public void close() {
        super.close();
        oxygenDataDao = null;
    }


    /**
     * The column is declared with no type and a default of 0, so existing rows read 0; if it
     * already exists SQLite rejects the ALTER, the exception is only printed, and the schema is
     * left unchanged.
     */
    public final void addDeviceVersionColumn(SQLiteDatabase database){
        String alterSql = "ALTER TABLE AllevikReport" + " ADD COLUMN " +
                " deviceVersion default 0"; //在指定的表中添加列

        try {
            database.execSQL(alterSql); //添加新列
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
