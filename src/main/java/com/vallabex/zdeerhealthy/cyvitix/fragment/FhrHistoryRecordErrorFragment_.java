package com.vallabex.zdeerhealthy.cyvitix.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pmx.pfhealthly.R;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vallabex.zdeerhealthy.oxygen.widget.ErrorView;
import com.vallabex.zdeerhealthy.oxygen.widget.ZQListView;

import app.message.state.LoadState;
import cyvitix.adapter.FhrRecordAdapter;
import cyvitix.listener.ErrorRecordItemClickListener;
import cyvitix.listener.ErrorRecordRefreshListener;
import cyvitix.listener.ErrorRetryClickListener;

/**
 * Subclass that inflates the history layout, binds its views through the injector and wraps
 * several base actions in delayed runnables.
 */
public final class FhrHistoryRecordErrorFragment_ extends FhrHistoryRecordErrorFragment implements h.a.a.d.a_2, h.a.a.d.b_2 {

    public static final int DEFAULT_VALUE;
    public View rootView;
    public final h.a.a.d.c_2 viewInjector = new h.a.a.d.c_2();

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public void X(Bundle savedInstanceState) {
        // this fragment's notifier is the current one only while the base class is created
        final h.a.a.d.c_2 helper = this.viewInjector;
        // The previous static notifier is saved so it can be put back once base creation ends,
        // keeping nested fragments from leaking this injector.
        final h.a.a.d.c_2 previous = h.a.a.d.c_2.b;
        h.a.a.d.c_2.b = helper;
        h.a.a.d.c_2.b(this);
        super.X(savedInstanceState);
        // Restored after super.X, so code run during base creation sees this fragment's injector
        // and nothing later does.
        h.a.a.d.c_2.b = previous;
    }

    @Override
    public void c0() {
        super.c0();
        // All view references are cleared after the base teardown, so code running after this
        // point finds them null.
        rootView = null;
        listView = null;
        refreshLayout = null;
        contentLayout = null;
        stopTimeView = null;
        startTimeView = null;
        queryButton = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cleared first, so every call inflates a fresh view and never reuses one from an earlier
        // view lifecycle.
        rootView = null;

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_history_record_fhr, container, false);
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Injection runs only after the view exists, because n looks views up through i, which
        // returns null while rootView is null.
        this.viewInjector.a(this);
    }

    @Override
    public void n(h.a.a.d.a_2 activityHelper) {
        {
            listView = ((ZQListView) activityHelper.i(R.id.lv_mlist));
            refreshLayout = ((SmartRefreshLayout) activityHelper.i(R.id.mRefreshLayout));
            contentLayout = ((FrameLayout) activityHelper.i(R.id.fl_content));
            stopTimeView = ((TextView) activityHelper.i(R.id.tv_timeStop));
            startTimeView = ((TextView) activityHelper.i(R.id.tv_timeStart));
            queryButton = ((TextView) activityHelper.i(R.id.tv_query));
        }
        // The null checks cover a layout without these ids; the block below has no such checks and
        // fails if the list, refresh layout or content frame is missing.
        if (startTimeView != null) {
            startTimeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View viewClicked) {
                    handleClick(viewClicked);
                }
            });
        }
        if (stopTimeView != null) {
            stopTimeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View viewClicked) {
                    handleClick(viewClicked);
                }
            });
        }
        if (queryButton != null) {
            queryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View viewClicked) {
                    handleClick(viewClicked);
                }
            });
        }
        {
            // The true flag creates the adapter for this error list; the plain history subclass
            // passes false.
            adapter = new FhrRecordAdapter(s(), true);
            errorView = ErrorView.create(s());
            // The error view is added to the content frame hidden, and stays hidden until a load
            // shows it for an empty result.
            this.contentLayout.addView(errorView);
            this.errorView.setVisibility(View.GONE);
            listView.setAdapter(adapter);
            adapter.listener = this;
            MaterialHeader mMaterialHeader = (MaterialHeader) refreshLayout.getRefreshHeader();
            refreshLayout.setNestedScrollingEnabled(true);
            refreshLayout.w(false);
            refreshLayout.v(true);
            refreshLayout.y(new ErrorRecordRefreshListener(this));
            errorView.setView(LoadState.NoData);
            errorView.setOnClickListener(new ErrorRetryClickListener(this));
            listView.setOnItemClickListener(new ErrorRecordItemClickListener(this));
        }
    }

    @Override
    public void refreshList() {
        // Each action is handed to the scheduler with an empty id and no delay instead of running
        // in the caller.
        h.a.a.b_2.b("", new Runnable() {
            @Override
            public void run() {
                FhrHistoryRecordErrorFragment_.super.refreshList();
            }
        }, 0);
    }

    @Override
    public void loadRecordsByDate() {
        h.a.a.b_2.b("", new Runnable() {
            @Override
            public void run() {
                FhrHistoryRecordErrorFragment_.super.loadRecordsByDate();
            }
        }, 0);
    }

    @Override
    public void saveFhrRecord() {
        h.a.a.b_2.b("", new Runnable() {
            @Override
            public void run() {
                FhrHistoryRecordErrorFragment_.super.saveFhrRecord();
            }
        }, 0);
    }

    @Override
    public void saveOxygenRecord() {
        h.a.a.b_2.b("", new Runnable() {
            @Override
            public void run() {
                FhrHistoryRecordErrorFragment_.super.saveOxygenRecord();
            }
        }, 0);
    }

    @Override
    public void sendStartCommand() {
        // Start and stop commands go through the same scheduler but with a 50 delay, while the
        // record actions use 0.
        h.a.a.b_2.b("", new Runnable() {
            @Override
            public void run() {
                FhrHistoryRecordErrorFragment_.super.sendStartCommand();
            }
        }, 50);
    }

    @Override
    public void sendStopCommand() {
        h.a.a.b_2.b("", new Runnable() {
            @Override
            public void run() {
                FhrHistoryRecordErrorFragment_.super.sendStopCommand();
            }
        }, 50);
    }

    @Override
    public <T extends View> T i(int resId) {
        // Returns null before inflation or after teardown, so lookups made then give null views.
        return (rootView == null) ? null : (T) rootView.findViewById(resId);
    }

}
