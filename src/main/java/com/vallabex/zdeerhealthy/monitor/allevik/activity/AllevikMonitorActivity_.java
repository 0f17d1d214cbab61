/*
 * Reads the launch extras into the inherited monitor fields, then binds the monitor screen's views
 * and sets the screen up before the first treatment starts. onCreate runs in a fixed order: it
 * installs this instance's injection helper and registers itself as listener, reads the extras,
 * and calls super.onCreate. It then restores the previous notifier and sets the layout. Each
 * setContentView overload tells injectionHelper, which calls onViewChanged, so view binding always
 * sees the extras already read. All control clicks go to the inherited onControlClick. Several
 * inherited actions are re-run through UiThreadExecutor after a fixed delay, and IntentBuilder_
 * writes the same extra keys that readIntentExtras reads.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.main.db.bean.ChooseTreatmentInfo;
import com.vallabex.zdeerhealthy.main.widget.BottomView_;
import com.vallabex.zdeerhealthy.main.widget.CirclePercentView;

import app.allevik.listener.AllevikMonitorStopClickListener;
import app.allevik.listener.AllevikMonitorVoiceClickListener;


import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AllevikMonitorActivity_
    extends AllevikMonitorActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance injection helper; onCreate installs it as the current notifier only while
     * super.onCreate runs, so views found later are bound through this instance.
     */
    public final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();
    public final static int DEFAULT_VALUE = 0;

    /**
     * Lookups go through the activity's delegate, so views set through
     * getDelegate().setContentView are found here; onViewChanged calls this through the finder.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return getDelegate().findViewById(id);
    }

    /**
     * Runs after every setContentView, through injectionHelper. Each lookup may return null, and
     * only a found view gets a listener. The setup after the listeners dereferences leftImage,
     * minutesText, the buttons and treatmentInfo without checks, so the layout must contain those
     * views and the intent must carry mChooseTreatmentInfo.
     */
    @Override
    public void onViewChanged(HasViews finder) {
        this.circleView = (CirclePercentView) finder.internalFindViewById(R.id.cp_time);
        this.secondsText = (TextView) finder.internalFindViewById(R.id.tv_Percentage);
        this.minutesText = (TextView) finder.internalFindViewById(R.id.tv_treatmentTime);
        this.strengthText = (TextView) finder.internalFindViewById(R.id.tv_strength);
        this.messageText = (TextView) finder.internalFindViewById(R.id.tv_tips);
        this.startButton = (BottomView_) finder.internalFindViewById(R.id.bv_start);
        this.pauseButton = (BottomView_) finder.internalFindViewById(R.id.bv_pause);
        this.endButton = (BottomView_) finder.internalFindViewById(R.id.bv_end);
        this.addMinuteButton = (ImageView) finder.internalFindViewById(R.id.iv_pelvicAdd);
        this.reduceMinuteButton = (ImageView) finder.internalFindViewById(R.id.iv_pelvicReduce);
        this.addStrengthButton = (ImageView) finder.internalFindViewById(R.id.iv_strengthAdd);
        this.reduceStrengthButton = (ImageView) finder.internalFindViewById(R.id.iv_strengthReduce);
        // All seven controls share the one handler onControlClick, which receives the clicked view
        // so it can tell them apart.
        ImageView imageView = this.addMinuteButton;
        if (imageView!= null) {
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    AllevikMonitorActivity_.this.onControlClick(view);
                }

            }
            );
        }
        ImageView imageView1 = this.reduceMinuteButton;
        if (imageView1 != null) {
            imageView1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    AllevikMonitorActivity_.this.onControlClick(view);
                }

            }
            );
        }
        ImageView imageView3 = this.addStrengthButton;
        if (imageView3!= null) {
            imageView3.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    AllevikMonitorActivity_.this.onControlClick(view);
                }

            }
            );
        }
        ImageView imageView4 = this.reduceStrengthButton;
        if (imageView4!= null) {
            imageView4.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    AllevikMonitorActivity_.this.onControlClick(view);
                }

            }
            );
        }
        RelativeLayout mStartButton= this.startButton;
        if (mStartButton != null) {
            mStartButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    AllevikMonitorActivity_.this.onControlClick(view);
                }

            }
            );
        }
        RelativeLayout mPauseButton = this.pauseButton;
        if (mPauseButton != null) {
            mPauseButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    AllevikMonitorActivity_.this.onControlClick(view);
                }

            }
            );
        }
        RelativeLayout mEndButton = this.endButton;
        if (mEndButton != null) {
            mEndButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    AllevikMonitorActivity_.this.onControlClick(view);
                }

            }
            );
        }

        // The stop listener and the voice listener both receive this activity, so their actions
        // act on this screen.
        leftImage.setVisibility(View.VISIBLE);
        leftImage.setOnClickListener(new AllevikMonitorStopClickListener(this));
        showTitleRes(treatmentNameRes);
        showRightIconWithListener(R.mipmap.nav_ic_voice_on, new AllevikMonitorVoiceClickListener(this));

        // 初始化治疗状态并显示界面信息（按治疗模式区分界面信息）
        int passedMinutes = minutes;
        // minutes is saved as passedMinutes before these branches. Example: mode 9 with
        // isCustomPlan false shows 20 and overwrites minutes with 20. With isCustomPlan true it
        // keeps and shows the passed value. Modes other than 6, 9 and 25 leave both minutes and
        // the text untouched.
        if (mode == 6){
            if (isCustomPlan)
                minutesText.setText(minutes + "");
            else
                minutesText.setText((minutes = 34) + "");
        } else if (mode == 9 ) {
            if (isCustomPlan)
                minutesText.setText(minutes + "");
            else
                minutesText.setText((minutes = 20) + "");
        } else if (mode == 25) {
            if (isCustomPlan)
                minutesText.setText(minutes + "");
            else
                minutesText.setText((minutes = 34) + "");
        }

            // The doctor-order plan always shows and uses the passed minutes, restoring them if a
            // preset branch above has overwritten them.
            if(treatmentInfo.treatmentName.equals(getString(R.string.pelvic_floor_treatment_plan_doctororder))){
                minutes = passedMinutes;
                minutesText.setText(minutes + "");
            }
        // The minute +/- buttons are shown only for a custom plan whose name differs from the
        // doctor-order plan; every other case hides them with GONE.
        if (isCustomPlan && !treatmentInfo.treatmentName.equals(getString(R.string.pelvic_floor_treatment_plan_doctororder))) {
            addMinuteButton.setVisibility(View.VISIBLE);
            reduceMinuteButton.setVisibility(View.VISIBLE);
        } else {
            addMinuteButton.setVisibility(View.GONE);
            reduceMinuteButton.setVisibility(View.GONE);
        }
        // Starting state: a full circle at 100, a 60s counter, and start selected. Pause and end
        // stay disabled, so only start is usable at first.
        animateCircle(100);
        secondsText.setText("60s");
        startButton.setSelected(true);
        pauseButton.setEnabled(false);
        endButton.setEnabled(false);

        // 初始化强度
        if (initialStrength != 0) {
            // A zero strength leaves the layout's own text in place. Any other value is shown
            // through strengthFormat.
            strengthText.setText(strengthFormat.format(initialStrength));
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous helper is saved and restored after super.onCreate, so nested creation does
        // not leave the current notifier pointing at this activity.
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The extras are read before super.onCreate so the fields already hold the launch values
        // while the base class is created.
        readIntentExtras();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
        // The layout is set after the old notifier is restored. This still binds views because
        // every setContentView overload calls injectionHelper.notifyViewChanged on this instance
        // directly.
        setContentView(R.layout.activity_allevik_monitor);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams p) {
        getDelegate().setContentView(view, p);
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void sendStopAndFinish() {
        // Runs the real stop on UiThreadExecutor after 5000 ms, tagged with the activity
        // name.
        UiThreadExecutor.runTask("AllevikMonitorActivity" , () -> AllevikMonitorActivity_.super.sendStopAndFinish(), 5000L);
    }

    /**
     * Re-enables leftImage 200 ms after the call. Each call schedules its own task under an empty
     * tag.
     */
    @Override
    public void enableLeftIcon() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                AllevikMonitorActivity_.super.leftImage.setEnabled(true);
            }

        }
        , 200L);
    }

    /**
     * The real send runs 500 ms later with the cmd value captured at call time. Repeated calls
     * each schedule a separate send.
     */
    @Override
    public void sendCommand(byte cmd) {
        UiThreadExecutor.runTask("", () -> AllevikMonitorActivity_.super.sendCommand(cmd), 500L);
    }

    /**
     * The inherited strength send runs 800 ms after the call.
     */
    @Override
    public void sendStrength() {
        UiThreadExecutor.runTask("", () -> AllevikMonitorActivity_.super.sendStrength(), 800L);
    }

    @Override
    public void refreshDisplay() {
        // A zero delay still routes the refresh through UiThreadExecutor rather than calling it inline.
        UiThreadExecutor.runTask("", () -> AllevikMonitorActivity_.super.refreshDisplay(), 0L);
    }

    /**
     * Only keys that are present overwrite a field. Missing keys, or no extras bundle at all, keep
     * the current value: the field default or a value from an earlier intent. The typeTreatment
     * byte is read but not stored.
     */
    public final void readIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("Tile")) {
                treatmentNameRes = extras_.getInt("Tile");
            }
            if (extras_.containsKey("TypeCom")) {
                mode = extras_.getByte("TypeCom");
            }
            if (extras_.containsKey("typeTreatment")) {
                // 读取后不保存
                extras_.getByte("typeTreatment");
            }
            if (extras_.containsKey("isCustom")) {
                isCustomPlan = extras_.getBoolean("isCustom");
            }
            if (extras_.containsKey("mChooseTreatmentInfo")) {
                treatmentInfo = ((ChooseTreatmentInfo) extras_.getParcelable("mChooseTreatmentInfo"));
            }
            if (extras_.containsKey("preStrength")) {
                initialStrength = extras_.getInt("preStrength");
            }
            if (extras_.containsKey("treatmentTime")) {
                minutes = extras_.getInt("treatmentTime");
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injectionHelper.notifyViewChanged(this);
    }


    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        readIntentExtras();
    }

    /**
     * Each setter stores the key that readIntentExtras looks for. preStrength has no setter, so
     * callers put it directly on the builder's intent.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<AllevikMonitorActivity_.IntentBuilder_> {


        public IntentBuilder_(Context context) {
            super(context, AllevikMonitorActivity_.class);
        }

        public AllevikMonitorActivity_.IntentBuilder_ setTile(int Tile) {
            intent.putExtra("Tile", Tile);
            return this;
        }

        public AllevikMonitorActivity_.IntentBuilder_ setTypeCom(byte TypeCom) {
            intent.putExtra("TypeCom", TypeCom);
            return this;
        }

        public AllevikMonitorActivity_.IntentBuilder_ setCustom (boolean custom) {
            intent.putExtra("isCustom", custom);
            return this;
        }
        public AllevikMonitorActivity_.IntentBuilder_ setTreatmentInfo(ChooseTreatmentInfo chooseTreatmentInfo) {
            intent.putExtra("mChooseTreatmentInfo", chooseTreatmentInfo);
            return this;
        }
        public AllevikMonitorActivity_.IntentBuilder_ setTreatmentTime (int time) {
            intent.putExtra("treatmentTime", time);
            return this;
        }

        public AllevikMonitorActivity_.IntentBuilder_ setTypeTreatment(byte typeTreatment) {
            intent.putExtra("typeTreatment", typeTreatment);
            return this;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            Context context = this.context;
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
