/*
 * Shows how many times each of three modes has been used and opens the matching screen when a mode
 * row is tapped. onViewCreated inflates the content and creates the record and report DAOs.
 * onResume then recounts from the database, so the numbers are current each time the screen
 * returns.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alderel.base.TopBaseFragment;
import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.main.db.bean.AllevikRecord;
import com.vallabex.zdeerhealthy.main.db.dao.DaoHelperAllevikRecord;
import com.vallabex.zdeerhealthy.main.db.dao.DaoHelperAllevikReport;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.AssessmentListActivity_;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.AllevikMainActivity;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.AllevikPlanActivity_;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AllevikHistoryFragmentNew extends TopBaseFragment {


    public RelativeLayout mode1Layout;

    public RelativeLayout mode2Layout;

    public RelativeLayout mode5Layout;

    public TextView count1View;

    public TextView count2View;

    public TextView count5View;

    
    public DaoHelperAllevikRecord recordDao;

    
    public DaoHelperAllevikReport reportDao;
    
    public AllevikMainActivity mainActivity;

    public void onModeClicked(View view) {
        // mode1 and mode2 start the plan screen with treatmentId 0 and 2, the same ids
        // refreshCounts counts; mode5 opens the assessment list.
        switch (view.getId()) {
            case R.id.rl_mode1:
                AllevikPlanActivity_.intent(mainActivity).treatmentId(0).start();
                break;
            case R.id.rl_mode2:
                AllevikPlanActivity_.intent(mainActivity).treatmentId(2).start();
                break;
            case R.id.rl_mode5:
                AssessmentListActivity_.intent(mainActivity).start();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshCounts();
    }

    public void refreshCounts() {
        List<AllevikRecord> recordList = recordDao.getAllevikRecords();
        // Assumes getAllevikReports never returns null here, unlike loadReports which checks
        // for it.
        int count5 = reportDao.getAllevikReports().size();
        // Each count is shown as the number followed by the times string resource.
        count5View.setText(count5 + getString(R.string.pelvic_floor_times));
        // The ids are gathered so Collections.frequency can count matches. For records with
        // treatmentIds 0, 2, 0 and 1, count1 is 2 and count2 is 1, and the id 1 is counted by
        // neither.
        List<Integer> treatmentIds = new ArrayList<>();
        for(AllevikRecord record : recordList) {
            treatmentIds.add(record.treatmentId);
        }
        int count1 = Collections.frequency(treatmentIds, 0);
        int count2 = Collections.frequency(treatmentIds, 2);
        count1View.setText(count1 + getString(R.string.pelvic_floor_times));
        count2View.setText(count2 + getString(R.string.pelvic_floor_times));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        inflateContent(R.layout.fragment_pelvicfloorhistory_new);
        mainActivity = (AllevikMainActivity) getActivity();
        // Both DAOs must exist before onResume calls refreshCounts; the lifecycle runs
        // onViewCreated before onResume.
        recordDao = new DaoHelperAllevikRecord(getActivity().getApplicationContext());
        reportDao = new DaoHelperAllevikReport(getActivity().getApplicationContext());
    }
}
