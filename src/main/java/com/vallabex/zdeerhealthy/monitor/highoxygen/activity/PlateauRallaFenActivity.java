/*
 * Loads the current user's stored HighOxygenData records in onCreate through an ORMLite query,
 * sorted by oxygenTimeTest ascending, and keeps them in highOxygenList. The other fields hold
 * views, an AltitudeChart, a share dialog, and series, label and key collections. onDestroy
 * dismisses the dialog and empties the two key sets.
 */
package com.vallabex.zdeerhealthy.monitor.highoxygen.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.UserSession;

import com.alderel.base.TopBaseActivity;
import com.j256.ormlite.stmt.QueryBuilder;
import com.vallabex.zdeerhealthy.main.db.bean.HighOxygenData;
import com.vallabex.zdeerhealthy.main.db.dao.DaoHelperHighOxygenData;
import com.vallabex.zdeerhealthy.monitor.highoxygen.widget.AltitudeChart;
import com.vallabex.zdeerhealthy.share.CustomShareDialog;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PlateauRallaFenActivity extends TopBaseActivity implements CustomShareDialog.ShareActionCallback
{
    public DaoHelperHighOxygenData daoHelper;
    public List<HighOxygenData> highOxygenList;
    public TextView nameView;
    public TextView sexView;
    public TextView ageView;
    public TextView durationView;
    public TextView summaryView;
    public TextView altitudeView;
    public TextView timeView;
    public TextView oxygenView;
    public TextView heartRateView;
    public TextView titleView2;
    public ImageView iconImage;
    public ImageView shareImage;
    public AltitudeChart altitudeChart;
    public ImageView backImage;
    public LinearLayout leftLayout;
    public LinearLayout rightLayout;
    public CustomShareDialog shareDialog;
    public List<Integer> oxygenValues = new ArrayList<>();
    public List<Integer> heartValues = new ArrayList<>();
    public boolean isFirstLoad = true;
    public List<Integer> oxygenMaxValues = new ArrayList<>();
    public List<Integer> oxygenMiniValues = new ArrayList<>();
    public List<Integer> heartMaxValues = new ArrayList<>();
    public List<Integer> heartMiniValues = new ArrayList<>();
    public List<String> timeLabels = new ArrayList<>();
    public List<String> heartTimeLabels = new ArrayList<>();
    public Set<String> selectedOxygenKeys = new HashSet<>();
    public Set<String> selectedHeartKeys = new HashSet<>();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        DaoHelperHighOxygenData helper = new DaoHelperHighOxygenData(this);
        daoHelper = helper;
        // Starts as an empty list, so highOxygenList is an empty list rather than null when the
        // query throws SQLException.
        List<HighOxygenData> list = new ArrayList<>();
        try
        {
            // records of the current user, oldest first
            QueryBuilder<HighOxygenData, Integer> queryBuilder = helper.dao.queryBuilder();
            // Matches the "user_id" column against the id from the UserSession singleton. A user
            // with no stored records gets an empty list.
            queryBuilder.where().eq("user_id", UserSession.getInstance().getUserId());
            // true means ascending, so index 0 holds the earliest test.
            queryBuilder.orderBy("oxygenTimeTest", true);
            list = queryBuilder.query();
        } catch(SQLException e)
        {
            // A failed query is only printed, and onCreate goes on with the empty list.
            e.printStackTrace();
        }
        highOxygenList = list;
    }

    @Override
    public boolean usesEventBus()
    {
        return false;
    }

    @Override
    public void onShareStart()
    {

    }

    @Override
    public void onShareDone()
    {

    }

    @Override
    public void onShareCancel()
    {

    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if(shareDialog != null)
        {
            shareDialog.dismiss();
        }
        // Empties both selection sets, so no oxygen or heart keys stay behind once the screen is
        // destroyed.
        selectedHeartKeys.clear();
        selectedOxygenKeys.clear();
    }

}
