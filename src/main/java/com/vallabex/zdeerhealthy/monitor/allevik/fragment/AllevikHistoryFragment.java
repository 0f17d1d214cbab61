package com.vallabex.zdeerhealthy.monitor.allevik.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alderel.base.TopBaseFragment;
import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.AllevikMainActivity;

/**
 * 盆底肌历史
 */
public class AllevikHistoryFragment extends TopBaseFragment {

    public TextView historyTab;

    public TextView reportTab;

    public ViewPager viewPager;

    public AllevikMainActivity mainActivity;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Content is inflated before the activity is read; the cast fails unless the host is a
        // AllevikMainActivity.
        inflateContent(R.layout.fragment_pelvicfloorhistory);
        mainActivity = (AllevikMainActivity) getActivity();
    }
}
