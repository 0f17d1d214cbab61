package com.vallabex.zdeerhealthy.main.db.dao;

import android.content.Context;
import android.util.Log;

import com.vallabex.zdeerhealthy.main.db.DBHelper;
import com.vallabex.zdeerhealthy.main.db.bean.AllevikRecord;

import app.user.UserManager;
import d.n.a.b.g_2;
import d.n.a.b.h_2;
import d.n.a.g.m;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DaoHelperAllevikRecord {
    public DBHelper dbHelper;
    public g_2<AllevikRecord, Integer> dao;

    public DaoHelperAllevikRecord(Context context){
        try {
            dbHelper = DBHelper.getInstance(context);
            if(dbHelper.allevikRecordDao == null) {
                dbHelper.allevikRecordDao = h_2.a(dbHelper.getConnectionSource(), AllevikRecord.class);
            }
            dao = dbHelper.allevikRecordDao;


        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public int saveAllevikRecord(AllevikRecord allevikRecord) {
        try {
            // Returns -1 on failure after logging the error.
            return dao.M(allevikRecord);
        } catch (SQLException e) {
            e.printStackTrace();
            Log.e("@@@@@", "====保存失败="+e);
            return -1;
        }

    }

    public int updateAllevikRecord(AllevikRecord allevikRecord) {
        try {
            return dao.k(allevikRecord);
        } catch (SQLException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public List<AllevikRecord> getAllevikRecords() {

        List<AllevikRecord> allevikRecords = new ArrayList<>();

        try {
            m<AllevikRecord, Integer> builder = dao.g().h();
            builder.e("user_id", UserManager.getInstance().getUserId());
            // On failure the empty list from above is returned, never null.
            allevikRecords = builder.j();

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return allevikRecords;
    }
    public List<AllevikRecord> findRecordsByDisease(int treatmentId, String disease) {
        List<AllevikRecord> list = new ArrayList<>();
        try {
            m<AllevikRecord, Integer> builder = dao.g().h();
            builder.e("user_id", UserManager.getInstance().getUserId());
            builder.c();
            builder.e("treatmentId", treatmentId);
            builder.c();
            // The stored disease value omits the "治疗" suffix, so it is stripped before matching; a
            // null disease throws NullPointerException here, which is not caught.
            builder.e("disease", disease.replace("治疗", ""));
            return builder.j();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 根据患者和方案信息查找
     */
    public List<AllevikRecord> findRecordsByPlan(int treatmentId,String disease, String plan) {
        List<AllevikRecord> list = new ArrayList<>();
        try {
            m<AllevikRecord, Integer> builder = dao.g().h();
            builder.e("user_id", UserManager.getInstance().getUserId());
            builder.c();
            builder.e("treatmentId", treatmentId);
            builder.c();
            builder.e("plan", plan);
            builder.c();
            // As in findRecordsByDisease, "治疗" is removed before comparing, and a null disease is
            // not caught. All four conditions are ANDed together.
            builder.e("disease", disease.replace("治疗", ""));
            return builder.j();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }
}
