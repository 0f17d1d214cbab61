/*
 * Binds the assessment fragment's views and wires its list once the layout exists, using the
 * AndroidAnnotations notifier pattern. onCreate registers this object with its own
 * OnViewChangedNotifier, and onCreateView inflates the layout into rootView. onViewCreated fires
 * the notifier, which calls onViewChanged; that finds views through internalFindViewById, sets up
 * the list and refresh layout, and loads reports. onDestroyView drops the view references, and
 * builder creates instances with arguments attached.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.pmx.pfhealthly.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vallabex.zdeerhealthy.monitor.allevik.adapter.AllevikReportAdapter;
import com.vallabex.zdeerhealthy.oxygen.widget.ErrorView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import allevik.listener.AssessmentRefreshListener;
import allevik.listener.AllevikReportItemListener;
import org.androidannotations.api.builder.FragmentBuilder;

public final class AllevikAssessmentFragment_
        extends AllevikAssessmentFragment
        implements HasViews, OnViewChangedListener {
    public View rootView;

    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onViewChanged(HasViews hasViews) {
        listView = ((ListView) hasViews.internalFindViewById(R.id.lv_mlist));
        contentLayout = ((FrameLayout) hasViews.internalFindViewById(R.id.fl_content));
        refreshLayout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.mRefreshLayout));
        // The error view is built in code, added to the content frame and starts hidden.
        errorView = ErrorView.create(getActivity());
        contentLayout.addView(errorView);
        errorView.setVisibility(View.GONE);
        reportAdapter = new AllevikReportAdapter(getActivity());
        listView.setAdapter(reportAdapter);

        // Pull-down refresh stays on while load-more is off; one listener object receives both
        // kinds of callback.
        refreshLayout.setNestedScrollingEnabled(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(true);

        refreshLayout.setOnRefreshLoadMoreListener(new AssessmentRefreshListener(this));
        // Must come after reportAdapter and refreshLayout are assigned above, because loadReports
        // fills the adapter and finishes the refresh. reportDao already exists because onCreate
        // runs before onViewCreated.
        loadReports();
        listView.setOnItemClickListener(new AllevikReportItemListener(this));
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        View rootView = this.rootView;
        // Returns null before onCreateView and after onDestroyView, when no root view is held.
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Make this fragment's notifier current while the superclass is created
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // This fragment is registered while its own notifier is current, so notifyViewChanged in
        // onViewCreated calls back onViewChanged. The previous notifier is restored once
        // super.onCreate returns.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Because the field is cleared first, the layout is inflated anew on every call and never
        // reused from an earlier view.
        rootView = null;
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_pelvicfloorassessment, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these drops references to the destroyed view hierarchy. loadReports reads
        // refreshLayout, so it must not run until onViewChanged binds a new view.
        rootView = null;
        listView = null;
        contentLayout = null;
        refreshLayout = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static AllevikAssessmentFragment_.FragmentBuilder_ builder() {
        return new AllevikAssessmentFragment_.FragmentBuilder_();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<AllevikAssessmentFragment_.FragmentBuilder_, AllevikAssessmentFragment> {
        @Override
        public AllevikAssessmentFragment build() {
            AllevikAssessmentFragment_ fragment_ = new AllevikAssessmentFragment_();
            // args holds whatever was set on the builder before build was called.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
