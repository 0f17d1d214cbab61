/*
 * Reads the treatment and doctor plan from the Intent, then sends each pending stage's program to
 * the device before the user sets currents. onCreate loads the extras before the layout is set,
 * because onViewChanged reads treatmentInfo and planInfo right away. onViewChanged binds views,
 * sets the title, back and skip buttons, and the finish button. For each pending stage it builds a
 * stage command with little-endian times and a checksum, and writes it in 20-byte pieces. It then
 * filters the stage list and hands it to the adapter. The finish button sends the start command
 * and opens DoctorMoniterActivity_ with the same two extras.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.monitor.allevik.adapter.SetCurrentAdapterNew;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.IEletricProgramService;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.TreatmentDoctorStage;

import app.ui.toast.ToastUtil;
import app.allevik.listener.SetCurrentSendListener;
import app.allevik.listener.SetCurrentConfirmClick;
import app.media.AlleVikTables;


import java.util.List;

import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SetCurrentActivity_ extends SetCurrentActivity implements HasViews, OnViewChangedListener {
    /**
     * Notified by every setContentView overload, so onViewChanged runs once the layout exists.
     */
    public final OnViewChangedNotifier viewsHelper = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return this.getDelegate().findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        this.recyclerView = (RecyclerView) finder.internalFindViewById(R.id.lv_Current);
        this.titleText3 = (TextView) finder.internalFindViewById(R.id.tv_title);
        this.tipsLayout = (LinearLayout) finder.internalFindViewById(R.id.ll_tips);
        View view2131296911 = finder.internalFindViewById(R.id.tv_finishSet);
        if (view2131296911 != null) {
            view2131296911.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SetCurrentActivity_ activity = SetCurrentActivity_.this;
                    // ignore clicks within one second after resuming
                    if (System.currentTimeMillis() - activity.lastResumeTime >= 1000L) {
                        if (!activity.usageRemaining) {
                            ToastUtil.show("电极探头使用次数已满，请更换");
                        } else {
                            // Writes header bytes into the shared control command with byte 6 set
                            // to 1, then sends it before moving to the monitor screen with both
                            // extras.
                            byte[] command = activity.commandBytes;
                            command[4] = (byte) activity.treatmentInfo.treatmentType;
                            command[5] = 0;
                            command[6] = 1;
                            command[7] = (byte) activity.needDoStage.details.size();
                            activity.manager.sendPacket(activity.commandBytes);
                            DoctorMoniterActivity_.IntentBuilder_ builder = new DoctorMoniterActivity_.IntentBuilder_(activity);
                            builder.get().putExtra("mDoctorPlanInfoNew", activity.planInfo);
                            builder.get().putExtra("mChooseTreatmentInfo", activity.treatmentInfo);
                            builder.start();
                            // Finishing here removes this screen, so back from the monitor screen
                            // does not return to it.
                            activity.finish();
                        }
                    }
                }
            });
        }
        SetCurrentSendListener listener2131296889 = new SetCurrentSendListener(this);
        this.leftImage.setVisibility(View.VISIBLE);
        this.leftImage.setOnClickListener(listener2131296889);
        // The treatment type indexes the title table, so treatmentInfo must already be loaded from
        // the Intent here.
        this.showTitle(this.getString(AlleVikTables.treatmentTitleIds[this.treatmentInfo.treatmentType]));
        this.needDoStage = this.planInfo.needDoStage;
        SetCurrentConfirmClick listener2131296888 = new SetCurrentConfirmClick(this);
        this.rightText.setVisibility(View.VISIBLE);
        this.rightText.setText("跳过");
        this.rightText.setOnClickListener(listener2131296888);
        this.rightText.setBackgroundResource(R.drawable.shape_bg_text_cc);
        // 设置适配器
        this.adapter = new SetCurrentAdapterNew(this, null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setAdapter(this.adapter);
        adapter.listener = this;
        List<TreatmentDoctorStage> details = this.needDoStage.details;
        for (int i = 0; i < details.size(); i++) {
            // Only stages with state 0 and a doType of 1 or 4 are kept and sent to the device.
            if ((details.get(i).doType == 1 && details.get(i).state == 0) || (details.get(i).doType == 4 && details.get(i).state == 0)) {
                this.selectedStages.add(details.get(i));
                TreatmentDoctorStage stage = details.get(i);
                byte[] command = commandBuffer.stageCommand;
                // Clears bytes from index 4 onward and keeps bytes 0 to 3, so the earlier header
                // of stageCommand survives each rebuild.
                for (int index = 4; index < command.length; index++) {
                    command[index] = 0;
                }
                command[4] = 1;
                command[5] = (byte) stage.sort;
                command[6] = 1;
                command[7] = (byte) stage.sortTimeLong;
                command[8] = 0;
                IEletricProgramService program = stage.eletricProgram;
                command[9] = (byte) program.cycleCount;
                // times are written low byte first
                int upTime = program.upTime;
                // For example, an upTime of 300 (0x012C) puts 0x2C in byte 10 and 0x01 in byte 11.
                command[10] = (byte) (upTime & 0xff);
                command[11] = (byte) (upTime >> 8 & 0xff);
                int fallTime = program.fallTime;
                command[12] = (byte) (fallTime & 0xff);
                command[13] = (byte) (fallTime >> 8 & 0xff);
                int runTime = program.runTime;
                command[14] = (byte) (runTime & 0xff);
                command[15] = (byte) (runTime >> 8 & 0xff);
                int breakTime = program.breakTime;
                command[16] = (byte) (breakTime & 0xff);
                command[17] = (byte) (breakTime >> 8 & 0xff);
                String[] tpTimes = program.tpTimeData.split(",");
                String[] baseWaveTimes = stage.eletricProgram.baseWaveTime.split(",");
                // The pair count comes from baseWaveTime, so tpTimeData needs at least as many
                // comma-separated numbers; a non-numeric entry makes parseInt throw
                // NumberFormatException. Pair j takes bytes 18+4j to 21+4j, so j=0 fills 18 to 21
                // and j=1 fills 22 to 25.
                for (int j = 0; j < baseWaveTimes.length; j++) {
                    int offset = j * 4 + 18;
                    command[offset] = (byte) (Integer.parseInt(tpTimes[j]) & 0xff);
                    command[offset + 1] = (byte) (Integer.parseInt(tpTimes[j]) >> 8 & 0xff);
                    command[offset + 2] = (byte) (Integer.parseInt(baseWaveTimes[j]) & 0xff);
                    command[offset + 3] = (byte) (Integer.parseInt(baseWaveTimes[j]) >> 8 & 0xff);
                }
                // last byte holds the sum of all bytes from index 2
                byte checksum = 0;
                for (int j = 2; j < command.length - 1; j++) {
                    // Byte addition wraps modulo 256; for example, bytes 200 and 100 add up to 44.
                    checksum += command[j];
                }
                command[command.length - 1] = (byte) (checksum & 0xff);
                byte[] commandFragment = new byte[20];
                // Sends length/20 whole pieces of 20 bytes each, reusing one buffer, so a 60-byte
                // command goes out as three writes. The 20 ms pause runs even when leService is
                // null and the write is skipped.
                for (int fragmentIndex = 0; fragmentIndex < command.length / 20; fragmentIndex++) {
                    System.arraycopy(command, fragmentIndex * 20, commandFragment, 0, 20);
                    if (SetCurrentActivity_.this.manager.leService != null) {
                        SetCurrentActivity_.this.manager.leService.writeData(commandFragment);
                    }
                    SystemClock.sleep(20L);
                }
            }
        }
        for (int i = 0; i < this.selectedStages.size(); i++) {
            // Drops a stage whose sort jumps by more than one from the entry before it; for
            // example, with sorts 0, 1, 3, the stage with sort 3 is removed.
            if (i >= 1 && this.selectedStages.get(i).sort - this.selectedStages.get(i - 1).sort > 1) {
                this.selectedStages.remove(i);
            }
        }
        // The count shown in the title is taken after filtering, so it matches the list given to
        // the adapter.
        this.titleText3.setText("本次治疗中" + this.selectedStages.size() + "个阶段需设置电流");
        this.adapter.replaceStages(this.selectedStages);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier activityHelper = this.viewsHelper;
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(activityHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are loaded before super.onCreate and setContentView, so onViewChanged sees them;
        // without them treatmentInfo or planInfo stays null and onViewChanged fails on first use.
        this.loadIntentExtras();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
        this.setContentView(R.layout.activity_set_current);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        this.getDelegate().setContentView(view, params);
        this.viewsHelper.notifyViewChanged(this);
    }

    public final void loadIntentExtras() {
        Intent intent = this.getIntent();
        Bundle extras = intent.getExtras();
        // A missing Bundle or key leaves the matching field as it was.
        if (extras != null) {
            if (extras.containsKey("mChooseTreatmentInfo")) {
                this.treatmentInfo = extras.getParcelable("mChooseTreatmentInfo");
            }
            if (extras.containsKey("mDoctorPlanInfoNew")) {
                this.planInfo = extras.getParcelable("mDoctorPlanInfoNew");
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.viewsHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewsHelper.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new Intent refreshes treatmentInfo and planInfo, but the views already bound are not
        // rebuilt.
        this.loadIntentExtras();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {
        @Override
        public PostActivityStarter startForResult(int REQUEST_CODE) {
            Context context = this.context;
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                Intent intent = this.intent;
                activity.startActivityForResult(intent, REQUEST_CODE, null);
            } else {
                context.startActivity(this.intent);
            }
            return new PostActivityStarter(this.context);
        }

        public IntentBuilder_(Context context) {
            super(context, SetCurrentActivity_.class);
        }
    }
}
