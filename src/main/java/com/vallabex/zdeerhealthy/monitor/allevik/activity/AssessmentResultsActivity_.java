/*
 * Shows one assessment report together with the logged-in user's profile. onCreate makes
 * activityHelper the current notifier, registers this activity as its listener and reads the
 * report and index from the intent extras. It then runs the superclass onCreate and sets the
 * layout. Each setContentView overload ends in notifyViewChanged, which calls onViewChanged. That
 * method binds the views, wires the toolbar and toggle listeners, fills the profile header, plots
 * two parsed integer series, and builds a three-row parameter grid plus text fields. Each value is
 * marked or coloured by comparing it with fixed thresholds. IntentBuilder_ builds the launching
 * intent under the extra key that readIntentExtras reads.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alderel.bean.LoginUserInfo;
import com.vallabex.zdeerhealthy.main.db.bean.AllevikReport;
import com.vallabex.zdeerhealthy.main.db.requestInfo.PerfectUserInfo;
import com.vallabex.zdeerhealthy.monitor.allevik.adapter.InterpertAdapter;
import com.vallabex.zdeerhealthy.monitor.allevik.adapter.ParameterAdapter;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.ParameterData;
import com.vallabex.zdeerhealthy.oxygen.widget.FillChartView;

import app.UserSession;
import app.net.RetrofitClient;
import util.CommonUtils;
import app.api.ApiService;
import app.allevik.listener.IntegerListTypeTokenA;
import app.allevik.listener.IntegerListTypeTokenB;
import app.allevik.listener.ResultsExitListener;
import app.allevik.listener.ResultsScreenshotClickListener;
import app.allevik.listener.ResultsShareClickListener;
import app.allevik.listener.UserInfoResponseCallback;


import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that adds intent-extra reading and view binding to AssessmentResultsActivity, whose
 * fields and toolbar helpers it fills in.
 */
public final class AssessmentResultsActivity_ extends AssessmentResultsActivity implements HasViews, OnViewChangedListener {
    /**
     * Notifier owned by this activity; every setContentView overload calls it so that
     * onViewChanged runs once a view hierarchy exists.
     */
    public final OnViewChangedNotifier activityHelper = new OnViewChangedNotifier();
    public static final int DEFAULT_FROM = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Make this activity's notifier current while the superclass is created, then restore the previous one
        OnViewChangedNotifier activityHelper2 = this.activityHelper;
        OnViewChangedNotifier previousActivityHelper = OnViewChangedNotifier.replaceNotifier(activityHelper2);
        // The registration goes to the notifier made current just above, so this activity becomes
        // the listener that activityHelper calls back.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read before super.onCreate, so report and selectedIndex are already set while
        // the superclass creates itself.
        readIntentExtras();
        super.onCreate(savedInstanceState);
        // Putting the previous notifier back means listeners registered later elsewhere are not
        // attached to this activity's helper.
        OnViewChangedNotifier.replaceNotifier(previousActivityHelper);
        // Inflating the layout calls the overridden setContentView. That hands this activity to
        // activityHelper, which then calls onViewChanged() to bind the views.
        setContentView(com.pmx.pfhealthly.R.layout.activity_assessment_results_new);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        // Unlike the other two overloads, this one bypasses super and goes through the getDelegate()
        // delegate. It still notifies activityHelper, so views get bound on every path.
        getDelegate().setContentView(view, layoutParams);
        // Calling the notifier after the content is set means onViewChanged can find the new
        // views; calling setContentView again rebinds and refills everything.
        this.activityHelper.notifyViewChanged(this);
    }

    /**
     * Leaves fields untouched when there are no extras or a key is absent, so a missing "from"
     * keeps selectedIndex at its previous value.
     */
    public final void readIntentExtras() {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            if (extras.containsKey("mAllevikReport")) {
                // The report arrives as a Parcelable; onViewChanged reads its fields directly and
                // expects it to be present.
                this.report = extras.getParcelable("mAllevikReport");
            }
            if (extras.containsKey("from")) {
                this.selectedIndex = extras.getInt("from");
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Same pattern as the other overloads: the superclass installs the layout first, then the
        // notifier triggers binding.
        super.setContentView(layoutResID);
        this.activityHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        // Notification follows the superclass call, so lookups in onViewChanged see the view
        // passed here.
        super.setContentView(view);
        this.activityHelper.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent intent) {
        // Re-reading the extras keeps report and selectedIndex in step with the newest intent.
        // Views already filled in onViewChanged() are not refreshed by this.
        super.setIntent(intent);
        // Runs after super.setIntent so that getIntent() inside readIntentExtras returns the new
        // intent.
        readIntentExtras();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // View lookup goes through the getDelegate() delegate. It is the finder handed to onViewChanged().
        return getDelegate().findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Looks up every view first and only then fills them, because the fill steps below use
        // views found later in this list.
        this.chartView = (FillChartView) finder.internalFindViewById(com.pmx.pfhealthly.R.id.mFillChartView1);
        this.compareChartView = (FillChartView) finder.internalFindViewById(com.pmx.pfhealthly.R.id.mFillChartView2);
        this.timeView = (TextView) finder.internalFindViewById(com.pmx.pfhealthly.R.id.tv_Time);
        this.resultsView = (TextView) finder.internalFindViewById(com.pmx.pfhealthly.R.id.tv_Results);
        this.shrinkIView = (TextView) finder.internalFindViewById(com.pmx.pfhealthly.R.id.tv_ShrinkI);
        this.shrinkIIView = (TextView) finder.internalFindViewById(com.pmx.pfhealthly.R.id.tv_ShrinkII);
        this.gradeIView = (TextView) finder.internalFindViewById(com.pmx.pfhealthly.R.id.tv_GradeI);
        this.gradeIIView = (TextView) finder.internalFindViewById(com.pmx.pfhealthly.R.id.tv_GradeII);
        this.muscleGradeITimeView = (TextView) finder.internalFindViewById(com.pmx.pfhealthly.R.id.tv_MuscleGradeITime);
        this.muscleGradeIINumberView = (TextView) finder.internalFindViewById(com.pmx.pfhealthly.R.id.tv_MuscleGradeIINumber);
        this.muscleGradeIView = (TextView) finder.internalFindViewById(com.pmx.pfhealthly.R.id.tv_MuscleGradeI);
        this.muscleGradeIIView = (TextView) finder.internalFindViewById(com.pmx.pfhealthly.R.id.tv_MuscleGradeII);
        this.shrinkView = (TextView) finder.internalFindViewById(com.pmx.pfhealthly.R.id.tv_Shrink);
        this.restingView = (TextView) finder.internalFindViewById(com.pmx.pfhealthly.R.id.tv_Resting);
        this.referenceView = (TextView) finder.internalFindViewById(com.pmx.pfhealthly.R.id.tv_Reference);
        this.tipsView = (TextView) finder.internalFindViewById(com.pmx.pfhealthly.R.id.tv_tips);
        this.scrollView = (ScrollView) finder.internalFindViewById(com.pmx.pfhealthly.R.id.sv_all);
        this.nameView = (TextView) finder.internalFindViewById(com.pmx.pfhealthly.R.id.tv_Name);
        this.nickNameView = (TextView) finder.internalFindViewById(com.pmx.pfhealthly.R.id.tv_nickName);
        this.ageView = (TextView) finder.internalFindViewById(com.pmx.pfhealthly.R.id.tv_Age);
        this.sexView = (TextView) finder.internalFindViewById(com.pmx.pfhealthly.R.id.tv_Sex);
        this.weightView = (TextView) finder.internalFindViewById(com.pmx.pfhealthly.R.id.tv_Weight);
        this.heightView = (TextView) finder.internalFindViewById(com.pmx.pfhealthly.R.id.tv_Height);
        this.leftIcon = (ImageView) finder.internalFindViewById(com.pmx.pfhealthly.R.id.iv_Icon);
        this.rightIcon = (ImageView) finder.internalFindViewById(com.pmx.pfhealthly.R.id.iv_open);
        this.chartContainer = (LinearLayout) finder.internalFindViewById(com.pmx.pfhealthly.R.id.ll_info);
        this.fillingResultsView = (TextView) finder.internalFindViewById(com.pmx.pfhealthly.R.id.tv_FillingResults);
        this.resultList = (ListView) finder.internalFindViewById(com.pmx.pfhealthly.R.id.lv_Interpret);
        this.resultGrid = (GridView) finder.internalFindViewById(com.pmx.pfhealthly.R.id.gv_Parameter);
        // Only the expand icon is null-checked; the other views are used below without a check.
        if (this.rightIcon != null) {
            this.rightIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int v;
                    // Flips chartVisible and the icon together. For example, when it is true it
                    // becomes false and the container gets visibility 8 (gone). When it is false
                    // it becomes true and the container gets 0 (visible).
                    if (AssessmentResultsActivity_.this.chartVisible) {
                        AssessmentResultsActivity_.this.chartVisible = false;
                        AssessmentResultsActivity_.this.rightIcon.setImageResource(com.pmx.pfhealthly.R.mipmap.icon_open_n);
                        v = 8;
                    } else {
                        AssessmentResultsActivity_.this.chartVisible = true;
                        AssessmentResultsActivity_.this.rightIcon.setImageResource(com.pmx.pfhealthly.R.mipmap.icon_open);
                        v = 0;
                    }
                    AssessmentResultsActivity_.this.chartContainer.setVisibility(v);
                }
            });
        }
        // The toolbar back image, share icon and download icon each get a listener built with this
        // activity.
        ResultsExitListener exitListener = new ResultsExitListener(this);
        this.leftImage.setVisibility(0);
        this.leftImage.setOnClickListener(exitListener);
        showTitleRes(com.pmx.pfhealthly.R.string.pelvic_floor_treatment_assessment_results_);
        showRightIconWithListener(com.pmx.pfhealthly.R.mipmap.nav_ic_share, new ResultsShareClickListener(this));
        ResultsScreenshotClickListener downloadListener = new ResultsScreenshotClickListener(this);
        this.extraRightIcon.setVisibility(0);
        this.extraRightIcon.setImageResource(com.pmx.pfhealthly.R.mipmap.nav_ic_download);
        this.extraRightIcon.setOnClickListener(downloadListener);
        // The profile header is filled only when a logged-in user is stored; otherwise those views
        // keep whatever the layout gives them.
        if (UserSession.getInstance().getLoginUserInfo() != null) {
            LoginUserInfo info = UserSession.getInstance().getLoginUserInfo();
            this.nickNameView.setText(info.nickName);
            this.nameView.setText(getString(com.pmx.pfhealthly.R.string.app_select_name) + info.realName);
            // Weight is cast to int before the unit is appended, which drops any fractional part.
            // Height is appended as it is.
            this.weightView.setText(getString(com.pmx.pfhealthly.R.string.app_select_weight) + (int) info.weight + "kg");
            this.heightView.setText(getString(com.pmx.pfhealthly.R.string.app_select_height) + info.height + "cm");
            // A sex value of 1 picks the first label and the user_man placeholder; every other
            // value picks the second label and user_woman.
            if (info.sex == 1) {
                this.sexView.setText(getString(com.pmx.pfhealthly.R.string.app_select_sex));
            } else {
                this.sexView.setText(getString(com.pmx.pfhealthly.R.string.app_select_sex_));
            }
            // Glide loads the avatar into leftIcon and shows the sex-based placeholder while
            // loading.
            com.bumptech.glide.Glide.with(this).load(info.avatar)
                    .placeholder(info.sex == 1 ? com.pmx.pfhealthly.R.mipmap.user_man : com.pmx.pfhealthly.R.mipmap.user_woman)
                    .into(this.leftIcon);
            if (info.age != null) {
                this.ageView.setText(getString(com.pmx.pfhealthly.R.string.app_select_age) + info.age);
            } else {
                // Age is missing: resubmit the stored profile so the server fills it in
                LoginUserInfo loginUser = UserSession.getInstance().getLoginUserInfo();
                // The request copies the stored profile field by field. Weight is again cast to
                // int and birth is turned into text by concatenation.
                PerfectUserInfo perfectUserInfo = new PerfectUserInfo();
                perfectUserInfo.nickName = loginUser.nickName;
                perfectUserInfo.birth = "" + loginUser.birth;
                perfectUserInfo.realName = loginUser.realName;
                perfectUserInfo.sex = loginUser.sex;
                perfectUserInfo.weight = (int) loginUser.weight;
                perfectUserInfo.height = loginUser.height;
                perfectUserInfo.disease = loginUser.disease;
                // The reply goes to UserInfoResponseCallback; ageView is not written on this path.
                RetrofitClient.subscribeResult(RetrofitClient.getInstance().getService(ApiService.class).perfectUser(perfectUserInfo),
                        "/rest/mobile/user/perfectUser", new UserInfoResponseCallback(this));
            }
        }
        // The loop body runs once, for index 1 only, so the charts get exactly one empty label.
        for (int index = 1; index < 2; index++) {
            this.chartLabels.add("");
        }
        // Builds the scale 0, 30, 60, 90, 120, 150: six steps of 30.
        for (int i = 0; i < 6; i++) {
            this.chartScale.add(i * 30);
        }
        // setData receives the lists these fields hold at this point along with labels and scale.
        // The parsed series are applied afterwards through setValue.
        this.chartView.setData(this.muscleGradeIValues, this.chartLabels, this.chartScale);
        this.compareChartView.setData(this.muscleGradeIIValues, this.chartLabels, this.chartScale);
        // Gson turns each JSON string into a list, using the type that the matching token class's
        // getType() returns.
        this.muscleGradeIValues = this.gson.fromJson(this.report.MuscleGradeIJson, new IntegerListTypeTokenA(this).getType());
        this.muscleGradeIIValues = this.gson.fromJson(this.report.MuscleGradeIIJson, new IntegerListTypeTokenB(this).getType());
        Log.e("@@@@==", this.muscleGradeIIValues.toString());
        this.chartView.setValue(this.muscleGradeIValues);
        this.compareChartView.setValue(this.muscleGradeIIValues);
        this.timeView.setText(getString(com.pmx.pfhealthly.R.string.app_select_date) + CommonUtils.formatDate(this.report.StartTime));
        this.shrinkIView.setText(this.report.ShrinkI + "");
        this.shrinkIIView.setText(this.report.ShrinkII + "");
        this.gradeIView.setText(this.report.GradeI + "");
        this.gradeIIView.setText(this.report.GradeII + "");
        // Divides by 10 as a float, so a stored 85 is shown as "8.5".
        this.muscleGradeITimeView.setText("" + this.report.MuscleGradeITime / 10.0F);
        this.muscleGradeIINumberView.setText("" + this.report.MuscleGradeIINumber);
        InterpertAdapter interpretAdapter = new InterpertAdapter(this);
        this.resultList.setAdapter(interpretAdapter);
        ParameterAdapter parameterAdapter = new ParameterAdapter(this);
        this.resultGrid.setAdapter(parameterAdapter);

        // Fill the parameter grid: header row, measured values, reference values
        AllevikReport allevikReport = this.report;
        // Clearing first keeps a repeated onViewChanged from appending a second set of rows. The
        // adapter also keeps the report.
        parameterAdapter.items.clear();
        parameterAdapter.report = allevikReport;
        // The header row holds five caption strings, one per column, matching the five values
        // below.
        ParameterData header = new ParameterData();
        header.setParameter1(parameterAdapter.context.getString(com.pmx.pfhealthly.R.string.pelvic_floor_tips24));
        header.setParameter2(parameterAdapter.context.getString(com.pmx.pfhealthly.R.string.pelvic_floor_tips26));
        header.setParameter3(parameterAdapter.context.getString(com.pmx.pfhealthly.R.string.pelvic_floor_tips27));
        header.setParameter4(parameterAdapter.context.getString(com.pmx.pfhealthly.R.string.pelvic_floor_tips32));
        header.setParameter5(parameterAdapter.context.getString(com.pmx.pfhealthly.R.string.pelvic_floor_tips33));
        parameterAdapter.items.add(header);
        ParameterData values = new ParameterData();
        // A grade below 3 gets the longer suffix; 3 and above get the plain one. For example, a
        // GradeI of 2 is marked and 3 is not.
        if (allevikReport.GradeI < 3) {
            values.setParameter1(allevikReport.GradeI + "\u7ea7\u2193");
        } else {
            values.setParameter1(allevikReport.GradeI + "\u7ea7");
        }
        if (allevikReport.GradeII < 3) {
            values.setParameter2(allevikReport.GradeII + "\u7ea7\u2193");
        } else {
            values.setParameter2(allevikReport.GradeII + "\u7ea7");
        }
        String restingText;
        // The unmarked range for Resting depends on fillingState. When fillingState is 1 it is 31
        // to 41; for every other state it is 47 to 57. For example, 45 with state 1 is above 41
        // and takes the first marked suffix; with state 0 it is below 47 and takes the second.
        if (allevikReport.fillingState == 1) {
            if (allevikReport.Resting > 41) {
                restingText = allevikReport.Resting + "mmHg  \u2191";
            } else if (allevikReport.Resting < 31) {
                restingText = allevikReport.Resting + "mmHg  \u2193";
            } else {
                restingText = allevikReport.Resting + "mmHg";
            }
        } else {
            if (allevikReport.Resting > 57) {
                restingText = allevikReport.Resting + "mmHg  \u2191";
            } else if (allevikReport.Resting < 47) {
                restingText = allevikReport.Resting + "mmHg  \u2193";
            } else {
                restingText = allevikReport.Resting + "mmHg";
            }
        }
        values.setParameter3(restingText);
        // Only values strictly above 25 stay unmarked, so a Shrink of exactly 25 gets the marked
        // suffix.
        if (allevikReport.Shrink > 25) {
            values.setParameter4(allevikReport.Shrink + "mmHg");
        } else {
            values.setParameter4(allevikReport.Shrink + "mmHg  \u2193");
        }
        // Results 0 to 2 get the marked suffix and appraise1 to appraise3; results 3 to 5 get the
        // plain suffix and appraise4 to appraise5 or appraise6. Any other value leaves the fifth
        // column unset.
        switch (allevikReport.AssessmentResults) {
            case 0:
                values.setParameter5(allevikReport.AssessmentResults + "\u7ea7\u2193,"
                        + parameterAdapter.context.getString(com.pmx.pfhealthly.R.string.pelvic_floor_appraise1));
                break;
            case 1:
                values.setParameter5(allevikReport.AssessmentResults + "\u7ea7\u2193,"
                        + parameterAdapter.context.getString(com.pmx.pfhealthly.R.string.pelvic_floor_appraise2));
                break;
            case 2:
                values.setParameter5(allevikReport.AssessmentResults + "\u7ea7\u2193,"
                        + parameterAdapter.context.getString(com.pmx.pfhealthly.R.string.pelvic_floor_appraise3));
                break;
            case 3:
                values.setParameter5(allevikReport.AssessmentResults + "\u7ea7,"
                        + parameterAdapter.context.getString(com.pmx.pfhealthly.R.string.pelvic_floor_appraise4));
                break;
            case 4:
                values.setParameter5(allevikReport.AssessmentResults + "\u7ea7,"
                        + parameterAdapter.context.getString(com.pmx.pfhealthly.R.string.pelvic_floor_appraise5));
                break;
            case 5:
                values.setParameter5(allevikReport.AssessmentResults + "\u7ea7,"
                        + parameterAdapter.context.getString(com.pmx.pfhealthly.R.string.pelvic_floor_appraise6));
                break;
            default:
                break;
        }
        parameterAdapter.items.add(values);
        // The reference row's third column follows the same fillingState == 1 test as the resting
        // value above it, so each range is shown next to its own text.
        ParameterData reference = new ParameterData();
        reference.setParameter1(parameterAdapter.context.getString(com.pmx.pfhealthly.R.string.pelvic_floor_tips34));
        reference.setParameter2(parameterAdapter.context.getString(com.pmx.pfhealthly.R.string.pelvic_floor_tips34));
        if (allevikReport.fillingState == 1) {
            reference.setParameter3(parameterAdapter.context.getString(com.pmx.pfhealthly.R.string.pelvic_floor_tips38));
        } else {
            reference.setParameter3(parameterAdapter.context.getString(com.pmx.pfhealthly.R.string.pelvic_floor_tips35));
        }
        reference.setParameter4(parameterAdapter.context.getString(com.pmx.pfhealthly.R.string.pelvic_floor_tips36));
        reference.setParameter5(parameterAdapter.context.getString(com.pmx.pfhealthly.R.string.pelvic_floor_tips37));
        parameterAdapter.items.add(reference);
        // Notified once, after all three rows are in place, so the grid lays out the whole table
        // in one pass.
        parameterAdapter.notifyDataSetChanged();

        // The text views repeat the grid's grade rule. The colour is set only in the marked
        // branch, so an unmarked value keeps the layout's text colour.
        if (this.report.GradeI < 3) {
            this.muscleGradeIView.setTextColor(-65536);
            this.muscleGradeIView.setText(this.report.GradeI + "\u7ea7\u2193");
        } else {
            this.muscleGradeIView.setText(this.report.GradeI + "\u7ea7");
        }
        if (this.report.GradeII < 3) {
            this.muscleGradeIIView.setTextColor(-65536);
            this.muscleGradeIIView.setText(this.report.GradeII + "\u7ea7\u2193");
        } else {
            this.muscleGradeIIView.setText(this.report.GradeII + "\u7ea7");
        }
        // restingView receives the Shrink value and uses the same above-25 rule as the grid's
        // fourth column.
        if (this.report.Shrink > 25) {
            this.restingView.setText(this.report.Shrink + "mmHg");
        } else {
            this.restingView.setTextColor(-65536);
            this.restingView.setText(this.report.Shrink + "mmHg  \u2193");
        }
        // Cases 0 to 2 use one text colour and cases 3 to 5 another. Any other result leaves
        // resultsView unchanged.
        switch (this.report.AssessmentResults) {
            case 0:
                this.resultsView.setTextColor(-65536);
                this.resultsView.setText(this.report.AssessmentResults + "\u7ea7\u2193,"
                        + getString(com.pmx.pfhealthly.R.string.pelvic_floor_appraise1));
                break;
            case 1:
                this.resultsView.setTextColor(-65536);
                this.resultsView.setText(this.report.AssessmentResults + "\u7ea7\u2193,"
                        + getString(com.pmx.pfhealthly.R.string.pelvic_floor_appraise2));
                break;
            case 2:
                this.resultsView.setTextColor(-65536);
                this.resultsView.setText(this.report.AssessmentResults + "\u7ea7\u2193,"
                        + getString(com.pmx.pfhealthly.R.string.pelvic_floor_appraise3));
                break;
            case 3:
                this.resultsView.setTextColor(-16711936);
                this.resultsView.setText(this.report.AssessmentResults + "\u7ea7,"
                        + getString(com.pmx.pfhealthly.R.string.pelvic_floor_appraise4));
                break;
            case 4:
                this.resultsView.setTextColor(-16711936);
                this.resultsView.setText(this.report.AssessmentResults + "\u7ea7,"
                        + getString(com.pmx.pfhealthly.R.string.pelvic_floor_appraise5));
                break;
            case 5:
                this.resultsView.setTextColor(-16711936);
                this.resultsView.setText(this.report.AssessmentResults + "\u7ea7,"
                        + getString(com.pmx.pfhealthly.R.string.pelvic_floor_appraise6));
                break;
            default:
                break;
        }
        // The filling-state block shows only when deviceVersion is above 104. At 104 or below it
        // is hidden with 8, and shrinkView, referenceView and tipsView are not written.
        if (this.report.deviceVersion > 104) {
            this.fillingResultsView.setVisibility(0);
            // In this block, state 0 takes the 47 to 57 range and every other state takes the 31
            // to 41 range.
            if (this.report.fillingState == 0) {
                this.fillingResultsView.setText("\u5145\u76c8\u72b6\u6001\uff1a\u5145\u76c8");
                if (this.report.Resting > 57) {
                    this.shrinkView.setTextColor(-65536);
                    this.shrinkView.setText(this.report.Resting + "mmHg  \u2191");
                } else if (this.report.Resting < 47) {
                    this.shrinkView.setTextColor(-65536);
                    this.shrinkView.setText(this.report.Resting + "mmHg  \u2193");
                } else {
                    this.shrinkView.setText(this.report.Resting + "mmHg");
                }
                this.referenceView.setText(getString(com.pmx.pfhealthly.R.string.pelvic_floor_tips28));
                // The second argument to getString fills the format placeholder in
                // pelvic_floor_tips21.
                this.tipsView.setText(getString(com.pmx.pfhealthly.R.string.pelvic_floor_tips21, "52"));
            } else {
                this.fillingResultsView.setText("\u5145\u76c8\u72b6\u6001\uff1a\u534a\u5145\u76c8");
                if (this.report.Resting > 41) {
                    this.shrinkView.setTextColor(-65536);
                    this.shrinkView.setText(this.report.Resting + "mmHg  \u2191");
                } else if (this.report.Resting < 31) {
                    this.shrinkView.setTextColor(-65536);
                    this.shrinkView.setText(this.report.Resting + "mmHg  \u2193");
                } else {
                    this.shrinkView.setText(this.report.Resting + "mmHg");
                }
                this.referenceView.setText(getString(com.pmx.pfhealthly.R.string.pelvic_floor_tips39));
                this.tipsView.setText(getString(com.pmx.pfhealthly.R.string.pelvic_floor_tips21, "36"));
            }
        } else {
            this.fillingResultsView.setVisibility(8);
        }
    }

    /**
     * Builder for the intent that opens this activity. report() stores the report under the same
     * "mAllevikReport" key that readIntentExtras reads.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {
        /**
         * Sets the target class, so the intent built here always opens this activity.
         */
        public IntentBuilder_(Context context) {
            super(context, AssessmentResultsActivity_.class);
        }

        /**
         * Returns the builder itself so calls can be chained before starting.
         */
        public IntentBuilder_ report(AllevikReport allevikReport) {
            this.intent.putExtra("mAllevikReport", allevikReport);
            return this;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            Context context = this.context;
            // Only an Activity can receive a result, so startActivityForResult is used with no
            // options bundle. Any other context starts the intent plainly and requestCode has no
            // effect.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                Intent intent = this.intent;
                activity.startActivityForResult(intent, requestCode, null);
            } else {
                context.startActivity(this.intent);
            }
            // The returned starter wraps the same context for follow-up calls after the launch.
            return new PostActivityStarter(this.context);
        }
    }
}
