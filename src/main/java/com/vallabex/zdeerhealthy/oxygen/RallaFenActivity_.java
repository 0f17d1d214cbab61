/*
 * Fills the oxygen share screen from the OxygenData record passed in the "mdata" extra, then opens
 * a share dialog over the header container. onCreate loads that extra before the superclass runs.
 * Setting the layout then fires viewNotifier, which calls onViewChanged, and onViewChanged reads
 * oxygenData, so the extra has to be loaded first. Chart drawing is queued on the UI thread
 * through UiThreadExecutor. IntentBuilder_ builds the Intent that starts this activity.
 */
package com.vallabex.zdeerhealthy.oxygen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.util.PrefsUtil;
import util.CommonUtils;
import app.oxygen.RallaFenIntListToken;
import app.oxygen.RallaFenIntListTokenAlt;
import app.oxygen.RallaFenShowDialogListener;

import com.vallabex.zdeerhealthy.share.CustomShareDialog;

import java.util.List;

import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated subclass of RallaFenActivity that binds views from the layout, reads the "mdata"
 * extra and builds the share dialog; fields it fills are declared in the superclass.
 */
public final class RallaFenActivity_
    extends RallaFenActivity
    implements HasViews, OnViewChangedListener
{

    public final static int DEFAULT_FLAGS = 0;
    /**
     * This notifier is made current during onCreate so this activity registers on it; each
     * setContentView overload then calls notifyViewChanged on it, so onViewChanged runs only once
     * views exist.
     */
    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public<T extends android.view.View >T internalFindViewById(int id) {
        // The lookup goes through getDelegate() rather than the Activity itself; the cast to T is
        // unchecked, so a wrong widget type fails with ClassCastException where the caller assigns
        // the result.
        return ((T) getDelegate().findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews provider) {
        // Each lookup is cast to the widget type the superclass field expects; an id absent from
        // the layout leaves its field null.
        container = ((android.widget.LinearLayout) provider.internalFindViewById(com.pmx.pfhealthly.R.id.ll_head));
        oxygenChart = ((com.vallabex.zdeerhealthy.oxygen.widget.NewChartView) provider.internalFindViewById(com.pmx.pfhealthly.R.id.ncv_spo));
        pulseChart = ((com.vallabex.zdeerhealthy.oxygen.widget.NewChartView) provider.internalFindViewById(com.pmx.pfhealthly.R.id.ncv_pr));
        dateText = ((android.widget.TextView) provider.internalFindViewById(com.pmx.pfhealthly.R.id.tv_textTime));
        timeText = ((android.widget.TextView) provider.internalFindViewById(com.pmx.pfhealthly.R.id.tv_timeLong));
        maxOxygenText = ((android.widget.TextView) provider.internalFindViewById(com.pmx.pfhealthly.R.id.tv_oxygenMax));
        maxPulseText = ((android.widget.TextView) provider.internalFindViewById(com.pmx.pfhealthly.R.id.tv_heartMax));
        minOxygenText = ((android.widget.TextView) provider.internalFindViewById(com.pmx.pfhealthly.R.id.tv_oxygenMini));
        minPulseText = ((android.widget.TextView) provider.internalFindViewById(com.pmx.pfhealthly.R.id.tv_heartMini));
        avgOxygenText = ((android.widget.TextView) provider.internalFindViewById(com.pmx.pfhealthly.R.id.tv_oxygenAverage));
        avgPulseText = ((android.widget.TextView) provider.internalFindViewById(com.pmx.pfhealthly.R.id.tv_heartAverage));
        adviceText = ((android.widget.TextView) provider.internalFindViewById(com.pmx.pfhealthly.R.id.tv_remarks));
        // The toolbar setup runs on every onViewChanged call, whether or not the dialog block
        // below is entered.
        showBackButton();
        showTitleRes(com.pmx.pfhealthly.R.string.share_oxygen_share);
        submitPrivacyPolicyGrant(true);
        showRightIconWithListener(com.pmx.pfhealthly.R.mipmap.nav_ic_share, new RallaFenShowDialogListener(this));
        // The fill-and-show block runs only when no share dialog exists or the current one is
        // hidden, so another setContentView while the dialog is showing does not rebuild it.
        Dialog dialog = shareDialog;
        if (dialog == null || !dialog.isShowing()) {
            pulseChart.setReduceY(30);
            submitPrivacyPolicyGrant(true);
            // Remarks come from the stored "Remarks" preference, not from oxygenData.
            adviceText.setText(PrefsUtil.getStringPref(this, "Remarks"));
            dateText.setText(CommonUtils.formatDateTime(oxygenData.oxygenTimeTest));
            timeText.setText(oxygenData.timeLong);
            // Appending "" turns each numeric field into its String form for setText.
            maxOxygenText.setText(oxygenData.oxygenMax + "");
            minOxygenText.setText(oxygenData.oxygenMini + "");
            avgOxygenText.setText(oxygenData.oxygenAverage + "");
            maxPulseText.setText(oxygenData.heartMax + "");
            minPulseText.setText(oxygenData.heartMini + "");
            avgPulseText.setText(oxygenData.heartAverage + "");
            // The JSON sample strings are decoded with the type taken from each token object, and
            // both lists are assigned before drawCharts is queued.
            oxygenValues = (List) gson.fromJson(oxygenData.oxygeJson, new RallaFenIntListToken(this).getType());
            pulseValues = (List) gson.fromJson(oxygenData.heartJson, new RallaFenIntListTokenAlt(this).getType());
            drawCharts();
            // The dialog keeps this activity as both callback and activity and uses the header
            // container as its content; with setCancelable(false), the back key does not dismiss
            // it.
            CustomShareDialog newDialog = new CustomShareDialog(this);
            newDialog.callback = this;
            newDialog.activity = this;
            shareDialog = newDialog;
            newDialog.contentLayout = container;
            newDialog.setCancelable(false);
            // shareDialog already holds newDialog here, so this assigns the same callback again.
            CustomShareDialog currentDialog = shareDialog;
            currentDialog.callback = this;
            currentDialog.show();
        }
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        // Make this activity's notifier current while the superclass is created
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        // Registration goes to whichever notifier is current, which is viewNotifier after the
        // replace above.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // This must come before super.onCreate and setContentView, because onViewChanged
        // dereferences oxygenData.
        loadIntentData();
        super.onCreate(savedInstanceState);
        // Restores the notifier that was current before this activity was created.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here triggers viewNotifier, which calls onViewChanged() with the bound views.
        setContentView(com.pmx.pfhealthly.R.layout.activity_oxygen_share);
    }

    @Override
    public void drawCharts() {
        // The superclass drawing is handed off through UiThreadExecutor with a zero delay rather than run
        // inline.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                // Calls RallaFenActivity's own drawCharts; calling drawCharts() here would
                // re-enter this override and keep queueing tasks.
                RallaFenActivity_.super.drawCharts();
            }
        }
        , 0L);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the layout is attached lets onViewChanged find the views.
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(android.view.View view) {
        super.setContentView(view);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(android.view.View view, android.view.ViewGroup.LayoutParams params) {
        // Goes to getDelegate() directly instead of super, then notifies like the other overloads.
        getDelegate().setContentView(view, params);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads "mdata" from the new Intent; views that are already filled are not refreshed
        // here.
        loadIntentData();
    }

    public final void loadIntentData() {
        // A missing extras Bundle or a missing "mdata" key leaves oxygenData unchanged.
        final Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("mdata")) {
                oxygenData = ((com.vallabex.zdeerhealthy.main.db.bean.OxygenData) extras_.getParcelable("mdata"));
            }
        }
    }

    /**
     * Builds an Intent whose target is RallaFenActivity_.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<RallaFenActivity_.IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            super(context, RallaFenActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Only an Activity can start for a result; any other context starts the activity
            // plainly and requestCode is not used.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(this.intent, requestCode, null);
            } else {
                context.startActivity(this.intent);
            }
            return new PostActivityStarter(context);
        }

    }

}
