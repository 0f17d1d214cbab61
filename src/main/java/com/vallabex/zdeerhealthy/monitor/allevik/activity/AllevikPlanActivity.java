/*
 * Shows how many saved treatment records the current user has for each condition in one treatment
 * group. onResume picks a table of title string ids by treatmentId and queries the records
 * matching both user id and treatmentId. It then counts records whose disease text exactly equals
 * each title string and replaces the adapter's list with one entry per title.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import com.alderel.base.TopBaseActivity;
import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.main.db.bean.AllevikRecord;
import com.vallabex.zdeerhealthy.main.db.dao.DaoHelperAllevikRecord;
import com.vallabex.zdeerhealthy.monitor.allevik.adapter.AllevikPlanAdapter;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.PlanInfo;

import app.media.AlleVikTables;

import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.UserSession;

/**
 * 盆底：治疗计划
 */
public class AllevikPlanActivity extends TopBaseActivity {
    public DaoHelperAllevikRecord daoHelper;
    public ListView listView;
    public AllevikPlanAdapter adapter;
    public int treatmentId;

    @Override
    public boolean usesEventBus() {
        return false;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        daoHelper = new DaoHelperAllevikRecord(getApplicationContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Values 0 and 2 share the main table. Any other value outside 0, 2, 3 and 4 reloads
        // nothing, so the list keeps its earlier contents.
        if (treatmentId == 0) {
            loadPlanInfo(AlleVikTables.treatmentTitleIds);
        } else if (treatmentId == 2) {
            loadPlanInfo(AlleVikTables.treatmentTitleIds);
        } else if (treatmentId == 3) {
            loadPlanInfo(AlleVikTables.extraTreatmentTitleIds);
        } else if (treatmentId==4) {
            loadPlanInfo(AlleVikTables.secondaryTreatmentTitleIds);
        }
    }

    public void loadPlanInfo(int[] treatmentTitleIds) {
        List<AllevikRecord> records = new ArrayList<>();
        try {
            Where<AllevikRecord, Integer> where = daoHelper.dao.queryBuilder().where();
            where.eq("user_id", UserSession.getInstance().getUserId());
            where.and();
            where.eq("treatmentId", treatmentId);
            records = where.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        List<PlanInfo> planInfos = new ArrayList<>();

		//保存字符串
        List<String> strings = new ArrayList<>();

        Log.e("@@@@@@@@@","======" +records.toString());
        for(int i=0;i<records.size();i++){
            strings.add(records.get(i).disease);
        }
        for (int index = 0; index < treatmentTitleIds.length; index++) {
            PlanInfo planInfo = new PlanInfo();
            // Matching is exact string equality on disease. Example: two records whose disease
            // equals the first title give Number 2 for that entry. The shown label adds the
            // pelvic_floor_treat text after the title.
            int frequencyCount= Collections.frequency(strings, getString(treatmentTitleIds[index]));
            planInfo.disease = getString(treatmentTitleIds[index]) + getString(R.string.pelvic_floor_treat);
            planInfo.Number = frequencyCount;
            planInfos.add(planInfo);
        }
        // Clearing before addAll replaces the list instead of appending; adapter must be non-null
        // by the time onResume runs.
        adapter.plans.clear();
        adapter.plans.addAll(planInfos);
        adapter.notifyDataSetChanged();
    }
}
