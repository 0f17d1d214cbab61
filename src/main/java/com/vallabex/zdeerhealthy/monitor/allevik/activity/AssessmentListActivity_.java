/*
 * Binds the report list screen once its layout is set. onCreate puts its own view notifier in
 * place around super.onCreate, then sets the layout, which fires onViewChanged. onViewChanged
 * finds the views, wires the year-month picker dialog and the list and calendar listeners, and
 * loads the reports. Every stored report goes into the adapter, and its start day becomes a scheme
 * date on the calendar; with no reports the list is hidden and the no-data view stays. The picker
 * option lists are built last, before the header can be tapped.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.main.db.bean.AllevikReport;
import com.vallabex.zdeerhealthy.monitor.allevik.adapter.AllevikReportAdapter;
import com.vallabex.zdeerhealthy.oxygen.widget.ErrorView;

import app.allevik.listener.AssessmentListCalendarListener;
import app.allevik.listener.AssessmentListDismissClickListener;
import app.allevik.listener.AssessmentListItemClickListener;
import app.allevik.listener.AssessmentListPlanListener;
import app.allevik.listener.WheelPickerConfirmListener;
import app.message.state.LoadState;
import util.CommonUtils;

import java.util.HashMap;
import java.util.List;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Layout-binding subclass of the report list; it binds the views, lists the stored reports and
 * marks their days on the calendar.
 */
public final class AssessmentListActivity_ extends AssessmentListActivity implements HasViews, OnViewChangedListener {

    /**
     * Collects the listeners registered during onCreate and calls them whenever a content view is
     * set, because each setContentView override notifies it.
     */
    public final OnViewChangedNotifier viewScope = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped for this screen's own only while super.onCreate runs, so
        // the registration lands on viewScope. The previous notifier is restored right after.
        OnViewChangedNotifier previousState = OnViewChangedNotifier.replaceNotifier(viewScope);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousState);
        // Setting the layout here triggers onViewChanged, so views and data are bound after
        // super.onCreate has created the DAO.
        setContentView(R.layout.activity_assessment_list);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams lp) {
        // Unlike the other two overloads, this one calls the delegate rather than super; all three
        // then notify viewScope.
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
    public void onViewChanged(HasViews source) {
        calendarView = (CalendarView) source.internalFindViewById(R.id.mCalendarView);
        yearMonthText = (TextView) source.internalFindViewById(R.id.tv_YearMouth);
        listView = (ListView) source.internalFindViewById(R.id.lv_mlist);
        contentLayout = (FrameLayout) source.internalFindViewById(R.id.fl_content);

        if (yearMonthText != null) {
            yearMonthText.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    AssessmentListActivity activity = AssessmentListActivity_.this;
                    // The dialog is not cancelable, so it closes only through the cancel and ok
                    // buttons wired below.
                    Dialog dialog = new AlertDialog.Builder(activity, R.style.RoundCornerDialog)
                            .setCancelable(false).show();
                    Window window = dialog.getWindow();
                    window.setGravity(80);
                    window.setLayout(-1, -2);
                    // The layout is set on the window of the dialog already shown, so the pickers
                    // and buttons are looked up on that window.
                    window.setContentView(R.layout.dialog_time);
                    WheelPicker yearPicker = (WheelPicker) window.findViewById(R.id.mWheelPicker_1);
                    WheelPicker monthPicker = (WheelPicker) window.findViewById(R.id.mWheelPicker_2);
                    yearPicker.setData(activity.yearOptions);
                    monthPicker.setData(activity.monthOptions);
                    window.findViewById(R.id.cancel).setOnClickListener(new AssessmentListDismissClickListener(activity, dialog));
                    // The ok button hands the dialog, both pickers and a plan listener for this
                    // screen to WheelPickerConfirmListener.
                    window.findViewById(R.id.ok).setOnClickListener(new WheelPickerConfirmListener(activity, dialog,
                            new AssessmentListPlanListener(activity), yearPicker, monthPicker));
                }
            });
        }

        showBackButton();
        showTitleRes(R.string.pelvic_floor_treatment_assessment_results_);
        // The header starts on the calendar's current year and month, each followed by its
        // localized suffix.
        yearMonthText.setText(calendarView.getCurYear() + getString(R.string.pelvic_floor_year) + calendarView.getCurMonth() + getString(R.string.pelvic_floor_month));

        // The no-data view is added over the content frame right away and is hidden only when
        // reports exist.
        errorView = ErrorView.create(this);
        errorView.setView(LoadState.NoDataText);
        contentLayout.addView(errorView);

        reportAdapter = new AllevikReportAdapter(this);
        listView.setAdapter(reportAdapter);
        listView.setOnItemClickListener(new AssessmentListItemClickListener(this));
        calendarView.setOnCalendarSelectListener(new AssessmentListCalendarListener(this));

        // All stored reports are loaded at once. An empty list keeps the no-data view and hides
        // the list instead.
        List<AllevikReport> reports = reportDao.getAllevikReports();
        if (reports.size() > 0) {
            errorView.setVisibility(View.GONE);
            reportAdapter.replaceReports(reports);
            // Keyed by the Calendar's string form, so several reports on the same day collapse
            // into one mark.
            HashMap<String, Calendar> dates = new HashMap<String, Calendar>();
            for (AllevikReport report : reports) {
                // The formatted start time is split on "-" and its first three parts are taken as
                // year, month and day. Each part is trimmed, and leading zeros vanish in parsing,
                // so "07" becomes 7.
                String[] values = CommonUtils.formatDate(report.StartTime).split("-");
                Calendar date = createDate(Integer.parseInt(values[0].trim()), Integer.parseInt(values[1].trim()), Integer.parseInt(values[2].trim()));
                dates.put(date.toString(), date);
            }
            // Replaces the calendar's marks with the days just collected.
            calendarView.setSchemeDate(dates);
        } else {
            listView.setVisibility(View.GONE);
        }

        // Years run from the current year down to five years earlier, newest first, giving six
        // entries; months are "1" to "12". Both lists are appended to without being cleared.
        for (int i = CommonUtils.getCurrentYear(); i >= CommonUtils.getCurrentYear() - 5; i--) {
            yearOptions.add("" + i);
        }
        for (int i = 1; i < 13; i++) {
            monthOptions.add("" + i);
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Views are looked up through the compat delegate, the same one the delegate-based
        // setContentView uses.
        return this.getDelegate().findViewById(id);
    }

    public static AssessmentListActivity_.IntentBuilder_ intent(Context context) {
        return new AssessmentListActivity_.IntentBuilder_(context);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<AssessmentListActivity_.IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, AssessmentListActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Only an Activity can receive a result. Any other context starts the screen plainly,
            // and the request code is dropped.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode, null);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }
    }
}
