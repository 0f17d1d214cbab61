package com.vallabex.zdeerhealthy.main.db.dao;

import android.content.Context;
import android.util.Log;

import com.vallabex.zdeerhealthy.main.db.DBHelper;
import com.vallabex.zdeerhealthy.main.db.bean.ChooseTreatmentInfo;

import app.user.UserManager;
import d.n.a.b.g_2;
import d.n.a.b.h_2;
import d.n.a.g.m;

import java.sql.SQLException;
import java.util.List;

public class DaoHelperChooseTreatmentInfo {

    public DBHelper dbHelper;
    public g_2<ChooseTreatmentInfo, Integer> dao;

    public DaoHelperChooseTreatmentInfo(Context context){
        try {
            dbHelper = DBHelper.getInstance(context);
            // The DAO is created once and cached on the shared DBHelper, so every helper instance
            // for this table reuses the same object.
            if(dbHelper.chooseTreatmentInfoDao == null) {
                dbHelper.chooseTreatmentInfoDao = h_2.a(dbHelper.getConnectionSource(), ChooseTreatmentInfo.class);
            }
            dao = dbHelper.chooseTreatmentInfoDao;


        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public ChooseTreatmentInfo findTreatment(int treatmentId, int treatmentType, String treatmentName) {
        try {
            // Conditions are joined by c() between each e() call, and all four must match,
            // including the current user id.
            m<ChooseTreatmentInfo, Integer> builder = dao.g().h();
            builder.e("user_id", UserManager.getInstance().getUserId());
            builder.c();
            builder.e("treatmentId", treatmentId);
            builder.c();
            builder.e("treatmentType", treatmentType);
            builder.c();
            builder.e("treatmentName", treatmentName);

            // first matching row only
            d.n.a.g.h_2<ChooseTreatmentInfo, Integer> queryBuilder = builder.d("queryForFirst()");
            // Only the first matching row is returned; null means no match or a query failure.
            return queryBuilder.d_4.f(queryBuilder.o());
        } catch (SQLException e) {
            Log.e("<-------->", e.toString());
            e.printStackTrace();
        }
        return null;
    }

    public List<ChooseTreatmentInfo> findTreatments(int treatmentId, int treatmentType) {
        try {
            m<ChooseTreatmentInfo, Integer> builder = dao.g().h();
            builder.e("treatmentId", treatmentId);
            builder.c();
            builder.e("user_id", UserManager.getInstance().getUserId());
            builder.c();
            builder.e("treatmentType", treatmentType);
            // Returns null, not an empty list, when the query throws.
            return builder.j();
        } catch (SQLException e) {
            Log.e("<-------->", e.toString());
            e.printStackTrace();
        }
        return null;
    }

    public int updateTreatment(ChooseTreatmentInfo chooseTreatmentInfo) {
        try {
            // Returns -1 on failure, which callers must tell apart from a count of zero rows
            // updated.
            return dao.k(chooseTreatmentInfo);
        } catch (SQLException e) {
            Log.e("<-------->", e.toString());
            e.printStackTrace();
            return -1;
        }
    }
}
