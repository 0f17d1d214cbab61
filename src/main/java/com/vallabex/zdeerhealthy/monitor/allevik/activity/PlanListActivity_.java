/*
 * Lists a user's treatment records for one disease, with a calendar that marks record dates and a
 * year-and-month picker dialog. onCreate reads the disease and treatmentId extras and runs the
 * base onCreate, which creates the DAOs. It then sets the layout, and the notifier calls
 * onViewChanged to bind the views, pick the adapter for treatmentId and load local records. If
 * local records exist, they fill the list and mark the calendar. Otherwise it works out a title
 * index into dataOffset and requests a download, passing a callback built with this activity.
 * saveDownloadedRecords is re-posted to the UI thread before the base method stores and shows the
 * results.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.haibin.calendarview.CalendarView;
import com.pmx.pfhealthly.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vallabex.zdeerhealthy.main.db.bean.AllevikRecord;
import com.vallabex.zdeerhealthy.monitor.allevik.adapter.AllevikRecordAdapter;
import com.vallabex.zdeerhealthy.monitor.allevik.adapter.PelvicfloortTrainAdapter;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.AllevikDownload;
import com.vallabex.zdeerhealthy.oxygen.widget.ErrorView;

import app.net.RetrofitClient;
import util.CommonUtils;
import app.media.AlleVikTables;
import allevik.api.AllevikApi;
import app.allevik.listener.CalendarDateSelectListener;
import app.allevik.listener.DialogDismissListener;
import app.allevik.listener.PlanListResponseCallback;
import app.allevik.listener.PlanPickerConfirmListener;
import app.allevik.listener.PlanSelectHandler;
import app.message.state.LoadState;

import com.haibin.calendarview.Calendar;

import java.util.HashMap;
import java.util.List;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PlanListActivity_ extends PlanListActivity implements HasViews, OnViewChangedListener {

    public final OnViewChangedNotifier viewScope = new OnViewChangedNotifier();
    public static final int DEFAULT_TREATMENT_ID = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousState = OnViewChangedNotifier.replaceNotifier(viewScope);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // diseaseName and treatmentId have to be set before onViewChanged reads them, so the
        // intent must carry a "disease" string for the name checks there.
        loadIntentExtras();

        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousState);
        // The layout is set after the base onCreate, so recordDao already exists when
        // onViewChanged queries it.
        setContentView(R.layout.activity_plan_list);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams lp) {
        this.getDelegate().setContentView(view, lp);
        viewScope.notifyViewChanged(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewScope.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewScope.notifyViewChanged(this);
    }

    @Override
    public void saveDownloadedRecords(final List<AllevikDownload> data) {
        // The base method, including its database transaction, runs inside this task on the UI
        // thread, whichever thread the caller is on.
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                PlanListActivity_.super.saveDownloadedRecords(data);
            }
        }, 0L);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        loadIntentExtras();
    }

    @Override
    public void onViewChanged(HasViews source) {
        calendarView = (CalendarView) source.internalFindViewById(R.id.mCalendarView);
        yearMonthView = (TextView) source.internalFindViewById(R.id.tv_YearMouth);
        listView = (ListView) source.internalFindViewById(R.id.lv_mlist);
        refreshLayout = (SmartRefreshLayout) source.internalFindViewById(R.id.mRefreshLayout);
        contentLayout = (FrameLayout) source.internalFindViewById(R.id.fl_content);

        if (yearMonthView != null) {
            yearMonthView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    PlanListActivity activity = PlanListActivity_.this;
                    // Opens the year-and-month picker only when the click came from the header
                    // view itself.
                    if (view.getId() == R.id.tv_YearMouth) {
                        // 年月选择弹窗
                        PlanSelectHandler handler = new PlanSelectHandler(activity);
                        Dialog dialog = new AlertDialog.Builder(activity, R.style.RoundCornerDialog)
                                .setCancelable(false).show();
                        Window window = dialog.getWindow();
                        window.setGravity(80);
                        window.setLayout(-1, -2);
                        // The content is set on the window after show(), replacing the dialog's
                        // own layout, and the two pickers are then found inside that window.
                        window.setContentView(R.layout.dialog_time);
                        WheelPicker yearPicker = (WheelPicker) window.findViewById(R.id.mWheelPicker_1);
                        WheelPicker monthPicker = (WheelPicker) window.findViewById(R.id.mWheelPicker_2);
                        // The pickers take the option lists filled at the end of onViewChanged,
                        // which are ready by the time the header can be clicked.
                        yearPicker.setData(activity.yearOptions);
                        monthPicker.setData(activity.monthOptions);
                        window.findViewById(R.id.cancel).setOnClickListener(new DialogDismissListener(activity, dialog));
                        window.findViewById(R.id.ok)
                                .setOnClickListener(new PlanPickerConfirmListener(activity, dialog, handler, yearPicker, monthPicker));
                    }
                }
            });
        }

        showBackButton();
        showTitle(diseaseName);
        // The header is the calendar's current year, the year suffix string, the current month and
        // the month suffix string, joined with no spaces.
        yearMonthView.setText(String.valueOf(calendarView.getCurYear()) + getString(R.string.pelvic_floor_year) + calendarView.getCurMonth() + getString(R.string.pelvic_floor_month));

        // The error view is added to the content area but hidden, and nothing in this method makes
        // it visible.
        errorView = ErrorView.create(this);
        errorView.setView(LoadState.NoDataText);
        contentLayout.addView(errorView);
        errorView.setVisibility(View.GONE);

        if (treatmentId == 2) {
            trainAdapter = new PelvicfloortTrainAdapter(this);
            listView.setAdapter(trainAdapter);
        } else {
            recordAdapter = new AllevikRecordAdapter(this);
            listView.setAdapter(recordAdapter);
        }

        calendarView.setOnCalendarSelectListener(new CalendarDateSelectListener(this));

        HashMap<String, Calendar> dates = new HashMap<String, Calendar>();
        List<AllevikRecord> datas = null;

        // The substring is removed only after showTitle, so the title keeps the full name while
        // the query, title lookup and download use the shortened one; "X治疗" becomes "X".
        if (diseaseName.contains("治疗")) {
            diseaseName = diseaseName.replace("治疗", "");
        }

        datas = recordDao.findRecordsByDisease(treatmentId, diseaseName);

        // Both a null result and an empty list fall through to the download branch.
        if (datas != null && datas.size() > 0) {
            errorView.setVisibility(View.GONE);
            if (treatmentId == 2) {
                trainAdapter.replaceRecords(datas);
            } else {
                recordAdapter.setRecords(datas);
            }
            refreshLayout.finishRefresh();
            for (int i = 0; i < datas.size(); i++) {
                // formatDate is expected to give three parts split by '-', each trimmed and parsed
                // as year, month and day. A part that is not numeric throws NumberFormatException.
                String date = CommonUtils.formatDate(datas.get(i).StartTime);
                String[] values = date.split("-");
                dates.put(createDate(Integer.parseInt(values[0].trim()), Integer.parseInt(values[1].trim()), Integer.parseInt(values[2].trim())).toString(),
                        createDate(Integer.parseInt(values[0].trim()), Integer.parseInt(values[1].trim()), Integer.parseInt(values[2].trim())));
            }
            calendarView.setSchemeDate(dates);
        } else {
            // Ids 0 and 2 use the same title lookup, and 3 and 4 each use their own. Any other id
            // leaves dataOffset at its current value, which is 0 unless it was set earlier.
            switch (treatmentId) {
                case 0: {
                    dataOffset = AlleVikTables.indexOfTreatmentTitle(this, diseaseName);
                }
                break;
                case 2: {
                    dataOffset = AlleVikTables.indexOfTreatmentTitle(this, diseaseName);
                }
                break;
                case 3: {
                    dataOffset = AlleVikTables.indexOfExtraTreatmentTitle(this, diseaseName);
                }
                break;
                case 4: {
                    dataOffset = AlleVikTables.indexOfSecondaryTreatmentTitle(this, diseaseName);
                }
                break;
            }
            // The download is keyed by treatmentId and dataOffset, and the response goes to a
            // PlanListResponseCallback built with this activity.
            RetrofitClient.subscribeResultList(RetrofitClient.getInstance().getService(AllevikApi.class)
                    .downloadTreatments(treatmentId, dataOffset), "/rest/mobile/plevic/downloadTreatmentDoes", new PlanListResponseCallback(this));
        }

        // Adds six entries, the current year and the five before it, newest first.
        for (int i = CommonUtils.getCurrentYear(); i >= CommonUtils.getCurrentYear() - 5; i--) {
            yearOptions.add("" + i);
        }

        // Months 1 to 12 as strings, in order.
        for (int i = 1; i < 13; i++) {
            monthOptions.add("" + i);
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return this.getDelegate().findViewById(id);
    }

    public final void loadIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            // Each key is read only when present, and a missing one leaves its field unchanged.
            if (extras_.containsKey("disease")) {
                diseaseName = extras_.getString("disease");
            }
            if (extras_.containsKey("treatmentId")) {
                treatmentId = extras_.getInt("treatmentId");
            }
        }
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, PlanListActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // An Activity context starts for a result with requestCode; any other context starts
            // the screen without one.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                activity.startActivityForResult(intent, requestCode, null);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }

    }
}
