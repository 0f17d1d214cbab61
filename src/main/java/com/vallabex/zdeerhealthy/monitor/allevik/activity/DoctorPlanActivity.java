/*
 * Shows a doctor's treatment plan requested on every resume and sends that plan to the device as a
 * single byte command. onResume asks the API for the plan using the chosen treatment's id and
 * type, posts a loading text on EventBus and hands the response to DoctorPlanCallback. showPlan
 * takes a DoctorPlanInfoNew and fills the summary, progress and list views. It then packs the plan
 * into the base class's pfc811Command array, sends it through manager, and picks probe
 * instructions and images for the first stage whose state is 0. Incoming BLE data and status
 * changes are ignored.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.activity;

import android.util.Log;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alderel.bean.Result;
import com.alderel.ble.BleActivity;
import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.main.db.bean.ChooseTreatmentInfo;
import com.vallabex.zdeerhealthy.monitor.allevik.adapter.PlanContentAdapter;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.DoctorPlanInfoNew;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.TreatmentDoctorStage;

import model.TextHolder;
import app.net.RetrofitClient;
import app.util.PrefsUtil;
import util.CommonUtils;
import allevik.api.AllevikApi;
import app.allevik.listener.DoctorPlanCallback;
import app.log.error.ErrorLogger;

import rx.Observable;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class DoctorPlanActivity
  extends BleActivity
{
  public TextView actionButton;
  public List<TreatmentDoctorStage> stageList;
  public ImageView treatmentImageOne;
  public ImageView treatmentImageThree;
  public ImageView treatmentImageTwo;
  public TextView planSummaryText;
  public TextView statusText;
  public TreatmentDoctorStage currentStage;
  public ProgressBar progressBar;
  public TextView startTimeText;
  public TextView progressText;
  public ListView planListView;
  public TextView deviceTipText;
  public TextView placementText;
  public TextView stateBadge;
  public TextView stageText;
  /**
   * This holds the doType of the first unstarted stage found by showPlan. Values 1 and 4 select
   * the electrical-stimulation instructions; any other value selects the biofeedback ones.
   */
  public int currentStageType = 0;
  public ChooseTreatmentInfo treatmentInfo;
  /**
   * showPlan reads this for the stage minutes and the finished count; this class never assigns it.
   */
  public DoctorPlanInfoNew doctorPlan;
  /**
   * After showPlan runs, this points at the base class's shared pfc811Command array, not at a
   * copy.
   */
  public byte[] commandBuffer;
  public PlanContentAdapter planAdapter;
  
  public DoctorPlanActivity() {}
  
  public void showPlan(DoctorPlanInfoNew planInfo)
  {
    // timeLong counts minutes and is split into hours and minutes; for example, 135 shows 2 hours
    // 15 minutes.
    this.planSummaryText.setText("本方案共" + planInfo.stages + "次，总时长" + planInfo.timeLong / 60 + "小时" + planInfo.timeLong % 60 + "分钟");
    this.progressText.setText("已治疗" + planInfo.finishStages + "节/共" + planInfo.stages + "节");
    // date defaults to the helper's current date and is replaced by the normalized start time when
    // one exists; the literal text "null" counts as missing.
    String date = CommonUtils.getCurrentDateGmt8();
    if ((planInfo.startTime != null) && (!planInfo.startTime.equals("null")))
    {
      date = CommonUtils.normalizeDate(planInfo.startTime);
      this.startTimeText.setText("方案开始时间" + CommonUtils.normalizeDate(planInfo.startTime));
    }
    else
    {
      this.startTimeText.setText("方案开始时间" + CommonUtils.getCurrentDateGmt8());
    }
    this.stageList = planInfo.needDoStage.details;
    // The adapter gets the same list object, so the list view and the command bytes below describe
    // the same stages.
    this.planAdapter.stages = this.stageList;
    this.planAdapter.notifyDataSetChanged();
    // For example, 10 stages with 3 finished set the bar to 3 out of 10.
    this.progressBar.setMax(planInfo.stages);
    this.progressBar.setProgress(planInfo.finishStages);
    // The buffer is not copied, so these writes change the shared command held by the base commandBuffer.
    this.commandBuffer = super.commandBuffer.pfc811Command;
    // Bytes 4 to 12 hold the treatment type, a zero, the stage count, the total time as two
    // little-endian bytes, the finished count, the current stage's time and two fixed ones. For
    // example, timeLong 300 (0x12C) puts 0x2C at 7 and 0x01 at 8.
    this.commandBuffer[4] = ((byte)this.treatmentInfo.treatmentType);
    this.commandBuffer[5] = 0;
    this.commandBuffer[6] = ((byte)planInfo.stages);
    this.commandBuffer[7] = ((byte)(planInfo.timeLong & 0xFF));
    this.commandBuffer[8] = ((byte)(planInfo.timeLong >> 8 & 0xFF));
    this.commandBuffer[9] = ((byte)planInfo.finishStages);
    this.commandBuffer[10] = ((byte)planInfo.needDoStage.timeLong);
    this.commandBuffer[11] = ((byte)1);
    this.commandBuffer[12] = ((byte)1);
    // Parsing uses the default time zone. If the date cannot be parsed, the error is logged and
    // the current time is used instead.
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    long time;
    try
    {
      time = format.parse(date).getTime();
    }
    catch (Exception e)
    {
      ErrorLogger.log("yyyy-MM-dd 转换异常", e);
      time = Calendar.getInstance().getTimeInMillis();
    }
    // Start date in seconds, shifted by the local zone offset
    long seconds = (long)(time / 1000.0F) + TimeZone.getDefault().getRawOffset() / 1000;
    Log.e("@@@@", seconds + "========" + date);
    // The seconds are sent little-endian in bytes 13 to 16, keeping only the low 32 bits; for
    // example, 0x12345678 puts 0x78 at 13 and 0x12 at 16.
    this.commandBuffer[13] = ((byte)(int)(seconds & 0xFF));
    this.commandBuffer[14] = ((byte)(int)(seconds >> 8 & 0xFF));
    this.commandBuffer[15] = ((byte)(int)(seconds >> 16 & 0xFF));
    this.commandBuffer[16] = ((byte)(int)(seconds >> 24 & 0xFF));
    // Byte 17 holds the stage count. Stage i then takes bytes 18+2i and 19+2i, so stage 2 uses
    // bytes 22 and 23. For example, state 1 with doType 2 packs to 0x12.
    this.commandBuffer[17] = ((byte)this.stageList.size());
    for (int i = 0; i < this.stageList.size(); i++)
    {
      TreatmentDoctorStage stage = this.stageList.get(i);
      this.commandBuffer[(i * 2 + 18)] = ((byte)stage.sortTimeLong);
      // High nibble: stage state, low nibble: stage type
      this.commandBuffer[(i * 2 + 18 + 1)] = ((byte)((stage.state & 0xF) << 4 | stage.doType & 0xF));
    }
    // The packet goes out on every call, before the status views are updated.
    this.manager.sendPacket(this.commandBuffer);
    // needDoStage.state picks the label and badge colour: 0 means not started (red), 1 means
    // completed (green), and any other value means not completed (orange).
    if (planInfo.needDoStage.state == 0)
    {
      this.statusText.setText("未开始");
      this.stateBadge.setBackground(getDrawable(R.drawable.shape_oval_red));
    }
    else if (planInfo.needDoStage.state == 1)
    {
      this.statusText.setText("已完成");
      this.stateBadge.setBackground(getDrawable(R.drawable.shape_oval_green));
    }
    else
    {
      this.statusText.setText("未完成");
      this.stateBadge.setBackground(getDrawable(R.drawable.shape_oval_orange));
    }
    // Show instructions for the first stage that has not started yet
    for (int i = 0; i < this.stageList.size(); i++)
    {
      if (this.stageList.get(i).state == 0)
      {
        this.currentStage = this.stageList.get(i);
        this.currentStageType = this.currentStage.doType;
        // The saved binding string is split on '#', and only its first part is checked for the
        // model text; splitting a non-null string always gives at least one element.
        String[] bindingParts = PrefsUtil.getStringPref(this, "Device_binding").split("#");
        // doType 1 and 4 get the CH2 stimulation-channel texts and images; every other type gets
        // the CH1 biofeedback ones.
        if ((this.currentStageType != 1) && (this.currentStageType != 4))
        {
          this.deviceTipText.setText("生物反馈探头连接主机：将“探头”插头插入设备主机的“训练通道”CH1。");
          this.placementText.setText("放置生物反馈探头:请将探头的顶部及周边涂黄豆大小的润滑剂,插入阴道内至硅胶挡板处。");
          if (bindingParts[0].contains("YTK-PC")) {
            this.treatmentImageOne.setImageResource(R.mipmap.treatment1_);
          } else {
            this.treatmentImageOne.setImageResource(R.mipmap.treatment1);
          }
          this.treatmentImageTwo.setImageResource(R.mipmap.treatment2);
          this.treatmentImageThree.setImageResource(R.mipmap.treatment3);
        }
        else
        {
          this.deviceTipText.setText("盆底治疗电极探头连接主机：将“探头”插头插入设备主机的“电刺激通道”CH2。");
          this.placementText.setText("放置盆底治疗电极探头:请探头的顶部及周边涂抹黄豆大小的润滑剂插入阴道内至硅胶挡板处。");
          if (bindingParts[0].contains("YTK-PC")) {
            this.treatmentImageOne.setImageResource(R.mipmap.stimulate1_);
          } else {
            this.treatmentImageOne.setImageResource(R.mipmap.stimulate1);
          }
          this.treatmentImageTwo.setImageResource(R.mipmap.stimulate2);
          this.treatmentImageThree.setImageResource(R.mipmap.stimulate3);
        }
        // The minutes come from doctorPlan, and the section heading comes from its finishStages: 0
        // labels the first section, and so on up to 16 for the seventeenth. Any larger count
        // leaves stageText unchanged.
        int stageMinutes = this.doctorPlan.needDoStage.timeLong;
        switch (this.doctorPlan.finishStages)
        {
        case 0: 
          this.stageText.setText("第一节共" + stageMinutes + "分钟");
          // Every case returns, so showPlan ends at the first unstarted stage and the loop goes no
          // further.
          return;
        case 1: 
          this.stageText.setText("第二节共" + stageMinutes + "分钟");
          return;
        case 2: 
          this.stageText.setText("第三节共" + stageMinutes + "分钟");
          return;
        case 3: 
          this.stageText.setText("第四节共" + stageMinutes + "分钟");
          return;
        case 4: 
          this.stageText.setText("第五节共" + stageMinutes + "分钟");
          return;
        case 5: 
          this.stageText.setText("第六节共" + stageMinutes + "分钟");
          return;
        case 6: 
          this.stageText.setText("第七节共" + stageMinutes + "分钟");
          return;
        case 7: 
          this.stageText.setText("第八节共" + stageMinutes + "分钟");
          return;
        case 8: 
          this.stageText.setText("第九节共" + stageMinutes + "分钟");
          return;
        case 9: 
          this.stageText.setText("第十节共" + stageMinutes + "分钟");
          return;
        case 10: 
          this.stageText.setText("第十一节共" + stageMinutes + "分钟");
          return;
        case 11: 
          this.stageText.setText("第十二节共" + stageMinutes + "分钟");
          return;
        case 12: 
          this.stageText.setText("第十三节共" + stageMinutes + "分钟");
          return;
        case 13: 
          this.stageText.setText("第十四节共" + stageMinutes + "分钟");
          return;
        case 14: 
          this.stageText.setText("第十五节共" + stageMinutes + "分钟");
          return;
        case 15: 
          this.stageText.setText("第十六节共" + stageMinutes + "分钟");
          return;
        case 16: 
          this.stageText.setText("第十七节共" + stageMinutes + "分钟");
          return;
        default: 
          return;
        }
      }
    }
  }
  
  @Override
  public boolean usesEventBus()
  {
    return false;
  }
  
  /**
   * Device data and status callbacks do nothing on this screen.
   */
  @Override
  public void onDataReceived(byte[] data) {}
  
  @Override
  public void onStatusChanged(int status) {}
  
  @Override
  public void onResume()
  {
    super.onResume();
    // A fresh request is made on every resume, so the plan is reloaded each time the screen comes
    // back. treatmentInfo must already be set at this point.
    Observable<Result<DoctorPlanInfoNew>> call = RetrofitClient.getInstance().getService(AllevikApi.class).startTreatment(this.treatmentInfo.treatmentId, this.treatmentInfo.treatmentType);
    DoctorPlanCallback callback = new DoctorPlanCallback(this);
    // The loading text is posted before the request is subscribed.
    EventBus.getDefault().post(new TextHolder("加载中..."));
    RetrofitClient.subscribeResult(call, "/rest/mobile/plevic/startDoTreatmentDoctor", callback);
    // The action button is enabled again on every resume, without waiting for the response.
    this.actionButton.setEnabled(true);
  }
}
