package com.vallabex.zdeerhealthy.main.db.dao;

import android.content.Context;

import com.vallabex.zdeerhealthy.main.db.DBHelper;
import com.vallabex.zdeerhealthy.main.db.bean.FhrData;

import d.n.a.b.g_2;
import d.n.a.b.h_2;

import java.sql.SQLException;

public class DaoHelperFhrData {

    public DBHelper dbHelper;
    public g_2<FhrData, Integer> dao;

    public DaoHelperFhrData(Context context){
        try {
            dbHelper = DBHelper.getInstance(context);
            if(dbHelper.fhrDataDao == null) {
                dbHelper.fhrDataDao = h_2.a(dbHelper.getConnectionSource(), FhrData.class);
            }
            dao = dbHelper.fhrDataDao;


        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public int saveFhrData(FhrData fhrData) {
        try {
            // Returns the inserted row count, or -1 when the insert throws.
            return dao.M(fhrData);
        } catch (SQLException e) {
            e.printStackTrace();
            return -1;
        }

    }


}
