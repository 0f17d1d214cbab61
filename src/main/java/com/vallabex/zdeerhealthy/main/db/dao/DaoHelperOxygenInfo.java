package com.vallabex.zdeerhealthy.main.db.dao;

import android.content.Context;
import android.util.Log;

import com.vallabex.zdeerhealthy.main.db.DBHelper;
import com.vallabex.zdeerhealthy.main.db.bean.OxygenData;

import d.n.a.b.g_2;
import d.n.a.b.h_2;

import java.sql.SQLException;

public class DaoHelperOxygenInfo {

    public DBHelper dbHelper;
    public g_2<OxygenData, Integer> dao;

    public DaoHelperOxygenInfo(Context context){
        try {
            dbHelper = DBHelper.getInstance(context);
            if(dbHelper.oxygenDataDao == null) {
                dbHelper.oxygenDataDao = h_2.a(dbHelper.getConnectionSource(), OxygenData.class);
            }
            dao = dbHelper.oxygenDataDao;


        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    public int saveOxygenData(OxygenData oxygenData) {
        try {

            // Returns the inserted row count, or -1 on SQLException.
            return dao.M(oxygenData);


        } catch (SQLException e) {
            Log.e("@@@@@", e.toString());
            e.printStackTrace();
            return -1;
        }
    }

    public int updateOxygenData(OxygenData oxygenData) {
        try {
            // -1 signals failure, distinct from 0 rows updated.
            return dao.k(oxygenData);
        } catch (SQLException e) {
            e.printStackTrace();
            return -1;
        }
    }
}
