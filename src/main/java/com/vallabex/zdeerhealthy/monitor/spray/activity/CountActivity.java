/*
 * Shows the spray washing statistics screen, where three period buttons switch between a 7-day, a
 * 30-day and a 12-month view. setMode restyles the buttons and sets the advice text. It then shows
 * the period's total record count from DaoHelperSprayData and fills three parallel lists (bar
 * height, label, count), one entry per day or month, which it passes to BarView. onCreate creates
 * the DAO and the dialog. Once the views are bound, afterViews sets the title and opens the week
 * view, so setMode needs both steps done first.
 */
package com.vallabex.zdeerhealthy.monitor.spray.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alderel.base.TopBaseActivity;
import com.pmx.pfhealthly.R;
import app.oxygen.util.DateUtil;
import com.vallabex.zdeerhealthy.main.db.dao.DaoHelperSprayData;
import com.vallabex.zdeerhealthy.monitor.sleep.widget.SleepKnowledgeDialog;
import com.vallabex.zdeerhealthy.monitor.spray.bean.SprayInfo;
import com.vallabex.zdeerhealthy.monitor.spray.widget.BarView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CountActivity extends TopBaseActivity {

    public TextView weekButton;
    public TextView monthButton;
    public TextView yearButton;
    public TextView optionView;
    public TextView optionTitleView;
    public TextView countView;
    public LinearLayout lineLayout;
    public BarView barView;
    /**
     * These values double as the number of bars in setMode's loop and, for week and month, the
     * number of days looked back.
     */
    public int weekMode = 7;
    public int monthMode = 30;
    public int yearMode = 12;
    public DaoHelperSprayData sprayDao;
    public SleepKnowledgeDialog knowledgeDialog;

    public void onPeriodClick(View view) {
        switch (view.getId()) {
            case R.id.tv_Week:
                setMode(weekMode);
                break;
            case R.id.tv_Month:
                setMode(monthMode);
                break;
            case R.id.tv_Year:
                setMode(yearMode);
                break;
        }
    }

    /**
     * Kept index-aligned: entry k of each list describes the same bar. All three are cleared
     * together before refilling.
     */
    public List<Float> barValues = new ArrayList<>();
    public List<String> barLabels = new ArrayList<>();
    public List<Integer> barCounts = new ArrayList<>();

    public int currentMode = weekMode;
    /**
     * Any value other than weekMode or monthMode takes the year branch for both styling and bars.
     */
    public void setMode(int mode) {
        currentMode = mode;
        if (mode == weekMode) {
            optionTitleView.setText("周清洗建议：");
            optionView.setText(getString(R.string.spray_opinion1));
            weekButton.setBackgroundResource(R.drawable.shape_bg_text_w);
            weekButton.setTextColor(getResources().getColor(R.color.color444444));
            monthButton.setBackgroundResource(R.drawable.shape_bg_text_b);
            monthButton.setTextColor(Color.parseColor("#FFFFFF"));
            yearButton.setBackgroundResource(R.drawable.shape_bg_text_b);
            yearButton.setTextColor(Color.parseColor("#FFFFFF"));
        } else if (mode == monthMode) {
            optionTitleView.setText("月清洗建议：");
            optionView.setText(getString(R.string.spray_opinion2));
            weekButton.setBackgroundResource(R.drawable.shape_bg_text_b);
            weekButton.setTextColor(Color.parseColor("#FFFFFF"));
            monthButton.setBackgroundResource(R.drawable.shape_bg_text_w);
            monthButton.setTextColor(getResources().getColor(R.color.color444444));
            yearButton.setBackgroundResource(R.drawable.shape_bg_text_b);
            yearButton.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            optionTitleView.setText("年清洗建议：");
            optionView.setText(getString(R.string.spray_opinion3));
            weekButton.setBackgroundResource(R.drawable.shape_bg_text_b);
            weekButton.setTextColor(Color.parseColor("#FFFFFF"));
            monthButton.setBackgroundResource(R.drawable.shape_bg_text_b);
            monthButton.setTextColor(Color.parseColor("#FFFFFF"));
            yearButton.setBackgroundResource(R.drawable.shape_bg_text_w);
            yearButton.setTextColor(getResources().getColor(R.color.color444444));
        }
        // The year view asks for 30 * 12 = 360 days, while week and month ask for 7 and 30 days.
        // The count shown is simply the size of the returned list.
        List<SprayInfo> list = sprayDao.getSprayDataPeriod(mode == 12 ? 30 * mode :mode);
        countView.setText((mode == 7 ? "周清洗统计: " : mode == 30 ? "月清洗统计: " : "年清洗统计: ") + list.size() + "次");
        barValues.clear();
        barLabels.clear();
        barCounts.clear();
        List<SprayInfo> sprayData;
        // Each bar is inserted at index 0, so i = 0 (today, or the current month) ends up last and
        // the lists run oldest to newest.
        for (int i = 0; i < mode; i++) {
            if (mode == weekMode || mode == monthMode) {
                // records of the day i days before today
                Calendar dayCalendar = Calendar.getInstance();
                // Going back i days from now, for example i = 6 in week mode reaches the oldest of
                // the seven days.
                dayCalendar.add(Calendar.DATE, -i);
                sprayData = sprayDao.getDaySprayData(new SimpleDateFormat("yyyy-MM-dd").format(dayCalendar.getTime()));
                // Bar height is the day's record count divided by 12, for example 6 records give
                // 0.5.
                barValues.add(0, sprayData.size() / 12f);
                Calendar labelCalendar = Calendar.getInstance();
                labelCalendar.add(Calendar.DATE, -i);
                barLabels.add(0, new SimpleDateFormat("MM/dd").format(labelCalendar.getTime()));
                barCounts.add(0, sprayData.size());
            } else {
                sprayData = sprayDao.getMonthSprayData(i);
                // Month bars divide by 360 instead, for example 90 records give 0.25.
                barValues.add(0, sprayData.size() / 360f);
                int currentMonth = DateUtil.getCurrentMonth();
                // Wraps back past the year start. If the current month reads 3, i = 1 gives 2,
                // while i = 3 gives 3 + 12 - 3 = 12.
                barLabels.add(0, currentMonth > i ? currentMonth - i + "" : currentMonth + 12 - i + "");
                barCounts.add(0, sprayData.size());
            }
            barView.setData(barValues, barLabels, barCounts);
        }
    }

    @Override
    public boolean usesEventBus() {
        return false;
    }

    public void afterViews() {
        // title
        showBackButton();
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("统计");

        // Opens on the week view. This needs the views bound and sprayDao already created.
        setMode(weekMode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before any view binding, because setMode reads from it as soon as the week
        // view opens.
        sprayDao = new DaoHelperSprayData(getApplicationContext());
        knowledgeDialog = new SleepKnowledgeDialog(this);
    }
}
