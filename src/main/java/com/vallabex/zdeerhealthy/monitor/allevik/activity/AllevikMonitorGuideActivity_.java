/*
 * Binds the guide screen's views, sets the title and a skip action, and seeds the adapter with one
 * stage whose time depends on typeCom; that time is also written into the shared command buffer.
 * The finish-set button turns the preset into a started treatment. It ignores clicks within a
 * second of resume and prompts when strength is 0. Otherwise, while tipsPending holds, it sends
 * the buffer and opens the monitor screen with the chosen values, then finishes; once tipsPending
 * is cleared it shows a second message instead. The create order and extras handling follow the
 * monitor screen's pattern, with a smaller set of keys.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.main.db.bean.ChooseTreatmentInfo;
import com.vallabex.zdeerhealthy.monitor.allevik.adapter.SetCurrentAdapterNew;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.TreatmentDoctorStage;

import app.media.AlleVikTables;
import app.allevik.listener.AllevikMonitorGuideClickListener;
import app.allevik.listener.AllevikMonitorStartClickListener;


import org.androidannotations.api.builder.PostActivityStarter;

import app.ui.toast.ToastUtil;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AllevikMonitorGuideActivity_
    extends AllevikMonitorGuideActivity
    implements HasViews, OnViewChangedListener
{

    public final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return getDelegate().findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        this.recyclerView = (RecyclerView) finder.internalFindViewById(R.id.lv_Current);
        this.titleView3 = (TextView) finder.internalFindViewById(R.id.tv_title);
        tipsLayout = (LinearLayout) finder.internalFindViewById(R.id.ll_tips);
        View tvFinishSet = finder.internalFindViewById(R.id.tv_finishSet);
        if (tvFinishSet!= null) {
            tvFinishSet.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    AllevikMonitorGuideActivity_ activity = AllevikMonitorGuideActivity_.this;
                    // Clicks within 1000 ms of the last onResume do nothing at all, not even a
                    // toast.
                    if (System.currentTimeMillis() - activity.lastResumeTime >= 1000L) {
                        String tips;
                        if (activity.strength == 0) {
                            tips = "请点击+或-号，预设电流强度";
                        } else {
                            if (activity.tipsPending) {
                                // 设置，准备开始治疗
                                byte[] buffer = activity.sendBuffer;
                                // The buffer is the same shared array onStrengthChanged fills, so
                                // byte 9 still holds the strength and bytes 7–8 the time; only
                                // byte 6 changes to 0x01.
                                buffer[4] = (byte) activity.treatmentInfo.treatmentType;
                                buffer[5] = 0x00;
                                buffer[6] = 0x01;
                                activity.manager.sendPacket(buffer);

                                AllevikMonitorActivity_.IntentBuilder_ builder = new AllevikMonitorActivity_.IntentBuilder_(activity);
                                builder.setTreatmentInfo(activity.treatmentInfo);
                                builder.setTile(activity.tile);
                                builder.setTypeCom(activity.typeCom);
                                builder.setTypeTreatment(activity.typeTreatment);
                                // preStrength has no builder setter. The monitor reads it into
                                // initialStrength.
                                builder.get().putExtra("preStrength", activity.strength);
                                // With custom false, the monitor replaces this 10 for modes 6, 9
                                // and 25, unless the plan is the doctor-order plan. Any other mode
                                // keeps 10.
                                builder.setTreatmentTime(10);
                                builder.setCustom(false);
                                builder.start();
                                // The guide finishes right after launching the monitor, and return
                                // skips the toast below.
                                activity.finish();
                                return;
                            }
                            tips = "电极探头使用次数已满，请更换";
                        }
                        ToastUtil.show(tips);
                    }
                }

            }
            );
        }
        leftImage.setVisibility(View.VISIBLE);
        leftImage.setOnClickListener(new AllevikMonitorGuideClickListener(this));
        // treatmentInfo must be set and its treatmentType must be a valid index into
        // treatmentTitleIds.
        showTitle(this.getString(AlleVikTables.treatmentTitleIds[treatmentInfo.treatmentType]));

        AllevikMonitorStartClickListener skipListener = new AllevikMonitorStartClickListener(this);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("跳过");
        rightText.setOnClickListener(skipListener);
        rightText.setBackgroundResource(R.drawable.shape_bg_text_cc);

        // The adapter starts with null data and gets its listener before any stage is added;
        // replaceStages at the end supplies the single stage.
        adapter = new SetCurrentAdapterNew(this, null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.listener = this;
        TreatmentDoctorStage stage = new TreatmentDoctorStage();
        // typeCom 0x09 gives 20 and 0x06 gives 34; any other value gives 25.
        int time = typeCom == (byte) 0x09 ? 20 : typeCom == (byte) 0x06 ? 34 : 25;
        stage.sortTimeLong = time;
        // Low byte first, then high byte: 34 gives byte 7 = 34 and byte 8 = 0, and 300 would give
        // 44 and 1.
        sendBuffer[7] = (byte) (time & 0xff);
        sendBuffer[8] = (byte) ((time >> 8) & 0xff);
        stages.add(stage);
        titleView3.setText("请根据自身耐受程度调整电流");
        adapter.replaceStages(stages);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
        setContentView(R.layout.activity_set_current);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams p) {
        getDelegate().setContentView(view, p);
        injectionHelper.notifyViewChanged(this);
    }

    /**
     * Unlike the monitor screen, this keeps typeTreatment and reads no custom, strength or time
     * keys. Missing keys leave the fields unchanged.
     */
    public final void readIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("Tile")) {
                tile = extras_.getInt("Tile");
            }
            if (extras_.containsKey("TypeCom")) {
                typeCom = extras_.getByte("TypeCom");
            }
            if (extras_.containsKey("typeTreatment")) {
                typeTreatment = extras_.getByte("typeTreatment");
            }
            if (extras_.containsKey("mChooseTreatmentInfo")) {
                treatmentInfo = ((ChooseTreatmentInfo) extras_.getParcelable("mChooseTreatmentInfo"));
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
     * Has no setters of its own, so callers add extras through the base builder's intent.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, AllevikMonitorGuideActivity_.class);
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
