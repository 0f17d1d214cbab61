/*
 * Runs a pelvic-floor muscle assessment screen driven by packets from a Bluetooth device.
 * onDataReceived rebuilds framed packets from raw byte chunks and passes each complete one to
 * handleReceivedPacket, which dispatches on byte 3. Pressure feedback packets update the gauge,
 * the chart and the action prompt. Result packets fill the grade fields and add to the muscle and
 * other sample lists, and the last muscle packet saves an AllevikReport, opens the results screen,
 * uploads the report and closes. assessState holds the phase: the code sets 2 while an assessment
 * runs, 3 on the device's completion packet and 0 on reset, and back presses in states 1 or 2 ask
 * for confirmation first.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alderel.ble.BleActivity;
import com.alderel.utils.diolog.CurrencyDialog;
import com.alderel.utils.diolog.DownTimeADialog;
import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.main.db.bean.AllevikReport;
import com.vallabex.zdeerhealthy.main.db.dao.DaoHelperAllevikReport;
import com.vallabex.zdeerhealthy.main.widget.CirclePercentViewNew;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.AllevikReportUpload;
import com.vallabex.zdeerhealthy.oxygen.widget.FillChartScrollView;
import com.vallabex.zdeerhealthy.oxygen.widget.FillChartView1;

import app.UserSession;
import util.CommonUtils;
import app.util.PrefsUtil;
import app.util.TimeFormatter;
import app.net.RetrofitClient;
import app.ui.toast.ToastUtil;
import allevik.api.AllevikApiConfig;
import allevik.api.AllevikApi;
import app.allevik.listener.AssessMonitorResultCallback;
import app.media.AlleVikTables;
import org.greenrobot.eventbus.Subscribe;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.androidannotations.api.UiThreadExecutor;

/**
 * 盆底肌评估监测界面
 */
public class AssessMonitorActivity extends BleActivity implements
		CurrencyDialog.OnDialogButtonListener
{
	public static final int DEFAULT_VALUE = 0;

	//评估提示
	public TextView statusText;
	//评估计时
	public TextView timeText;
	//气压值
	public TextView pressureText;
	//动作及秒数
	public TextView secondsText;
	//充盈模式
	public TextView modeText;
	//气压曲线
	public FillChartScrollView chartView;

	//进度条组
	public ProgressBar progressBar;
	/**
	 * Battery indicator, set by updatePowerIcon from the stored "Power" level.
	 */
	public ImageView powerIcon;
	/**
	 * Circular gauge driven only through setPercentage, which animates its "percentage" property.
	 */
	public CirclePercentViewNew percentView;

	/**
	 * Mode toggle label, made visible only when pressureThreshold is above 104; its text follows
	 * the mode byte of each feedback packet.
	 */
	public TextView toggleText;

	public TimeFormatter timeFormatter;
	public List<String>  labels = new ArrayList<>();
	public List<Integer> samplesTemp =new ArrayList<>();
	/**盆底肌压力数据*/
	public List<Integer> pressureSamples =new  ArrayList<>();
	/**盆底肌肉数据*/
	public List<Integer> muscleSamples=new  ArrayList<>();
	/**其他数据*/
	public List<Integer> otherSamples=new ArrayList<>();
	/**当前动作*/
	public String actionName =" ";
	public String userId;

	public DaoHelperAllevikReport allevikReportDao;
	public DownTimeADialog countDownDialog;
	public CurrencyDialog currencyDialog;
	/**设备版本*/
	public int deviceVersion=0;
	/**充盈状态*/
	public int fillingState=0;
	/**肌力指标Ⅰ级*/
	public int muscleGradeI ;
	/**肌力指标Ⅱ级*/
	public int muscleGradeII;
	/**肌力指标Ⅱ级评估次数*/
	public int muscleGradeIINumber;
	/**收缩指标Ⅱ*/
	public int shrinkII;
	/**收缩指标Ⅰ*/
	public int shrinkI;
	/**综合指标*/
	public int shrink;
	/** 指标Ⅰ评估结果 */
	public int gradeI;
	/**指标Ⅱ评估结果 */
	public int gradeII;
	/**综合评估结果*/
	public int assessmentResults;
	/**静息值*/
	public int resting;

	/**
	 * States 1 and 2 make onBackPressed show the confirmation dialog instead of leaving at once.
	 */
	public int assessState=0; // 当前评估状态
	public List<Integer> currentStandardValues;
	/**
	 * Both reference arrays hold 68 values in the same segment pattern; handleReceivedPacket
	 * copies one of them into currentStandardValues and hands it to the chart as its reference
	 * line.
	 */
	public Integer standardChargeValues[]=new Integer[]{36,36,36,36,36,36,36,36,36,36,
			36,36,36,36,36,36,61,61,61,61,
			61,36,36,36,36,36,36,71,36,36,
			71,36,36,71,36,36,71,36,36,71,
			36,36,36,36,36,36,61,61,61,61,
			61,36,36,36,36,36,36,61,61,61,
			61,61,61,36,36,36,36,36,};
	public Integer standardHalfChargeValues[]=new Integer[]{50,50,50,50,50,50,50,50,50,50,
			50,50,50,50,50,50,75,75,75,75,
			75,50,50,50,50,50,50,85,50,50,
			85,50,50,85,50,50,85,50,50,85,
			50,50,50,50,50,50,75,75,75,75,
			75,50,50,50,50,50,50,75,75,75,
			75,75,75,50,50,50,50,50,};
	/**
	 * Loaded in onCreate from the "DeviceVersion" preference; values above 104 turn on the
	 * fill-mode toggle and reference curves.
	 */
	public int pressureThreshold=0;
	/**倒計時時間*/
	public int countDownSeconds=0;
	/**当前进度*/
	public int progressCounter = 0;
	/**当前动作進行时间*/
	public long seconds = 0;

	@Override
	public void onBackPressed()
	{
		if (assessState == 2 || assessState == 1)
		{
			showBackDialog();
		} else
		{
		byte[] firmnessCommand = commandBuffer.controlCommand;
		// Byte 4 of the shared controlCommand array is set to 7 before sending. The array is modified
		// in place, so this change persists for later users of it.
		firmnessCommand[4] = 7;
		byte[] checkCommandAfterChange = commandBuffer.controlCommand;
		manager.sendPacket(checkCommandAfterChange);
		if (currencyDialog != null)
		{
			currencyDialog.dismiss();
		}
			finish();
		}
	}
	
	/**
	 * Builds a new dialog on every call with this activity as the button listener, and shows it
	 * only if the activity is not finishing; texts are set after show().
	 */
	public final void showBackDialog()
	{
		currencyDialog = new CurrencyDialog(this, 1);
		currencyDialog.listener = this;
		if (!isFinishing())
		{
			if (!currencyDialog.isShowing())
			{
				currencyDialog.show();
				currencyDialog.setContentText(getString(R.string.pelvic_floor_diolog_back));
				String okStr=getString(R.string.oxygen_top_determine);
				currencyDialog.confirmButton.setText(okStr);
				String noStr=getString(R.string.oxygen_top_cancel);
				currencyDialog.cancelButton.setText(noStr);
			}
		}
	}
	
	/*****************************************updateBottomLayout************************************************************/
	public void tickProgress() {
		// Recurses until progressCounter reaches 69, the same figure sent as timeLong in the
		// upload; each step sets the bar and the formatted time text.
		if (progressCounter < 69) {
			progressCounter++;
			progressBar.setProgress(progressCounter);
			timeText.setText(timeFormatter.formatMs(progressCounter));
			tickProgress();
		}
	}

	/**
	 * Recurses while the chart exists, assessState is 2 and seconds is at most 670, posting one
	 * scroll check to the UI thread per step.
	 */
	public void animateElapsedTicks() {
		if (chartView != null&&seconds<=670&&assessState==2) {
			seconds++;
			final int scrollXcount=(int) (seconds*100);
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					int tempScrollX=0;
					// Scrolls only when seconds is a multiple of 100: seconds 100 gives
					// scrollXcount 10000, so scrollxValue 1 and curCount 0, moving one screen
					// width; seconds 110 gives curCount 1 and no scroll.
					int scrollxValue=scrollXcount/10000;
					int curCount=scrollXcount/1000%10;
					if (scrollxValue>0&&curCount==0){
						tempScrollX=(int)(scrollxValue* chartView.getViewScreenWidth());
						// 只在位置变化时滚动曲线
						if (chartView.scrollOffset != tempScrollX) {
							chartView.scrollLayout.smoothScrollTo(tempScrollX, 0);
							chartView.scrollOffset = tempScrollX;
						}
					}
				}
			});
			animateElapsedTicks();
		}
	}

	/******************************************************************************************************************/
	public final void setPercentage(float nowPercent){
		// A duration of 0 makes the gauge jump straight to the new value, always starting the
		// animation from 0.
		ObjectAnimator mPercentAnimator = ObjectAnimator.ofFloat(percentView, "percentage", 0f, nowPercent);
		mPercentAnimator.setDuration(0);
		mPercentAnimator.start();
	}

	/******************************************************************************************************************/
	public final void updatePowerIcon() {
		// Levels 0 to 4 each map to one icon; any other stored value leaves the current image
		// unchanged.
		SharedPreferences data=getSharedPreferences("config",MODE_PRIVATE);
		int Power=data.getInt("Power",0);
		if (Power==0)
		{
			powerIcon.setImageResource(R.mipmap.watch_ic_notice1);
		}
		else if (Power==1)
		{
			powerIcon.setImageResource(R.mipmap.watch_ic_notice0);
		}else if (Power==2)
		{
			powerIcon.setImageResource(R.mipmap.watch_ic_notice2);
		}else if (Power==3)
		{
			powerIcon.setImageResource(R.mipmap.watch_ic_notice3);
		}else if (Power==4)
		{
			powerIcon.setImageResource(R.mipmap.watch_ic_notice4);
		}
	}

		/******************************************************************************************************************/
	/*** 刷新静音状态图标，mute为true时先取消静音*/
	public void setVoiceMute(boolean mute) {
		if (mute){
			// Direction 100 is AudioManager.ADJUST_UNMUTE, so the music stream is unmuted before
			// the icon is refreshed.
			AudioManager audioManager = (AudioManager) audioPlayer.context.getSystemService(Context.AUDIO_SERVICE);
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, 100,
					0);
		}
		AudioManager audioManager2 = (AudioManager) audioPlayer.context.getSystemService(Context.AUDIO_SERVICE);
		boolean streamMute = audioManager2.isStreamMute(AudioManager.STREAM_MUSIC);
		if (streamMute) {
			rightImage.setImageResource(R.mipmap.nav_ic_voice_off);
		} else {
			rightImage.setImageResource(R.mipmap.nav_ic_voice_on);
		}
	}
	/******************************************************************************************************************/

	/*** 按音量键静音和非静音*/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false leaves the key unconsumed, so the system still changes the volume after
		// the icon update.
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:// 音量加键按下
			setVoiceMute(true);
			return false;
		case KeyEvent.KEYCODE_VOLUME_DOWN:// 音量减键按下
			setVoiceMute(false);
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
     /*****************************************************************************************************************************************************/
	@Override
	public boolean usesEventBus() {
		return true;
	}

	// 按 0xF1 0x5A 包头拼接数据包，包头后一字节为包长
	@Override
	public void onDataReceived(byte[] buffer) {
		// total, state and data are fields that keep their values between calls, so a packet can
		// span several buffers. For F1 5A 05 07 06, the length byte 05 sets state to 5, the header
		// goes into data[0] and data[1], and the next three bytes fill data[2] to data[4]; total
		// then reaches 5 and the packet is dispatched.
		for (int i = 0; i < buffer.length; i++) {
			switch (total) {
			case 0:
				if (buffer[i] == (byte) 0xF1) {
					total++;
					continue;
				}
				break;
			case 1:
				if (buffer[i] == (byte) 0x5A) {
					int t = i + 1;
					// t - (i - 1) is always 2, so the length byte must be at least 3, and it must
					// sit in the same buffer as 0x5A or the match fails.
					if (t < buffer.length && (buffer[t] & 0xFF) > t - (i - 1)) {
						state = buffer[t] & 0xFF;
						data = new byte[state];
						// Byte 0 is the 0xF1 header byte, which may have arrived in the previous
						// buffer.
						data[0] = (byte) 0xF1;
						data[total] = buffer[i];
						total++;
						continue;
					}
				}
				break;
			default:
				data[total] = buffer[i];
				total++;
				// total is reset before dispatch so parsing of the next packet starts clean even
				// if handling throws.
				if (total == state) {
					total = 0;
					handleReceivedPacket(data);
				}
				continue;
			}
			// Any byte that breaks the header sequence drops back to searching for 0xF1.
			total = 0;
		}
	}

	/******************************************************************************************************************/

	public void updateActionPrompt(byte[] dataPacket) {
		// Byte 5 selects the action and byte 6 is the seconds shown after its name; code 0 reuses
		// the previous action name without playing audio.
		switch (dataPacket[5]) {
			case 0x00: //充盈等待
				secondsText.setText(actionName + dataPacket[6] + "s");
				break;
			case 0x01: // 慢肌收缩
				audioPlayer.playAsset(getString(AlleVikTables.audioTitleIds[3]));
				actionName = getString(R.string.pelvic_floor_action1);
				secondsText.setText(actionName + dataPacket[6] + "s");
				break;
			case 0x02: // 盆底快肌收缩
				audioPlayer.playAsset(getString(AlleVikTables.audioTitleIds[3]));
				actionName = getString(R.string.pelvic_floor_action2);
				secondsText.setText(actionName + dataPacket[6] + "s");
				break;
			case 0x03: // 盆底先收短放
				audioPlayer.playAsset(getString(AlleVikTables.audioTitleIds[6]));
				actionName = getString(R.string.pelvic_floor_action3);
				secondsText.setText(actionName + dataPacket[6] + "s");
				break;
			case 0x04: // 盆底先放后急收缩
				audioPlayer.playAsset(getString(AlleVikTables.audioTitleIds[5]));
				actionName = getString(R.string.pelvic_floor_action4);
				secondsText.setText(actionName + dataPacket[6] + "s");
				break;
			case 0x05: // 向下激活
				actionName = getString(R.string.pelvic_floor_action5);
				secondsText.setText(actionName + dataPacket[6] + "s");
				break;
			// Code 7 returns the screen to its inflation-wait look: timers, chart, gauge and
			// pressure samples are cleared, and the chart scrolls back to the start.
			case 0x07: // 评估完成
				progressCounter = 0;
				assessState = 0;
				timeText.setText("00:00");
				//清空数据
				pressureSamples.clear();
				FillChartView1 chart = chartView.chartView;
				chart.value.clear();
				chart.invalidate();
				chartView.scrollLayout.smoothScrollTo(0, 0);
				// Cancels the UiThreadExecutor tasks registered under this id.
				UiThreadExecutor.cancelAll("AssessMonitorActivity");
				progressBar.setProgress(0);
				setPercentage(0);
				toggleText.setVisibility(View.INVISIBLE);
				statusText.setText(getString(R.string.pelvic_floor_assess_inflation));
				audioPlayer.playAsset(getString(AlleVikTables.audioTitleIds[11]));
				pressureText.setText("0");
				seconds=0;
				secondsText.setVisibility(View.INVISIBLE);
				break;
			default:
				break;
		}
	}
	/*****************************************获取数据*************************************************************************/
	// 获取数据
	public void handleReceivedPacket(byte[] dataPacket) {
		// Byte 3 is the packet type, so shorter packets are ignored.
		if (dataPacket == null || dataPacket.length < 4) {
			return;
		}
		// Type 7 with sub-code 6 marks the device's end of assessment and sends the command built
		// for 0.
		if (dataPacket[3] == 7 && dataPacket.length > 4) {
			switch (dataPacket[4]) {
				case 6://评估完成
					assessState = 3;
					audioPlayer.playAsset(getString(AlleVikTables.audioTitleIds[8]));
					secondsText.setVisibility(View.INVISIBLE);
					byte[] firmnessCommand = commandBuffer.buildCommand(0);
					manager.sendPacket(firmnessCommand);
					break;
			}
		}else if (dataPacket[3] == (byte) 0x09 && dataPacket.length > 7) {
			// Result fields come from offsets 17 to 28; the fields read without & 0xFF keep Java's
			// signed byte range of -128 to 127, the others run 0 to 255.
			if (dataPacket[7] == (byte) 0x00 && dataPacket.length > 28) { // 评估结果
				deviceVersion=dataPacket[17];
				fillingState=dataPacket[18];
				muscleGradeI=dataPacket[19]&0xFF;
				muscleGradeII=dataPacket[20]&0xFF;
				muscleGradeIINumber=dataPacket[21]&0xFF;
				shrinkII=dataPacket[25]&0xFF;
				shrinkI=dataPacket[22]&0xFF;
				shrink=dataPacket[26]&0xFF;
				gradeI=dataPacket[23]&0xFF;
				gradeII=dataPacket[24];
				assessmentResults=dataPacket[27];
				resting=dataPacket[28];
			} else if (dataPacket[7] == (byte) 0x01) { // 其他数据
				// Every sample loop stops before the last byte, which is never stored; sub-type 1
				// starts at offset 59, the others at 9.
				for (int i = 59; i < dataPacket.length - 1; i++) {
					otherSamples.add(dataPacket[i]&0xFF);
				}
			} else if (dataPacket[7] == (byte) 0x02) { // 其他数据1
				for (int i = 9; i < dataPacket.length - 1; i++) {
					otherSamples.add(dataPacket[i]&0xFF);
				}
			} else if (dataPacket[7] == (byte) 0x03) { // //其他数据2
				// Offsets 9 to 13 go only to otherSamples, 14 to 43 go to both lists, and 44
				// onward only to muscleSamples.
				for (int i = 9; i < dataPacket.length - 1; i++) {
					if (i<44){
						otherSamples.add(dataPacket[i]&0xFF);
						if(i>=14) {
							muscleSamples.add(dataPacket[i]&0xFF);
						}else{
							continue;
						}
					}else{
						muscleSamples.add(dataPacket[i]&0xFF);
					}
				}
			} else if (dataPacket[7] == (byte) 0X04) { // 肌肉数据1
				for (int i = 9; i < dataPacket.length - 1; i++) {
					muscleSamples.add(dataPacket[i]&0xFF);
				}
			} else if (dataPacket[7] == (byte) 0x05) { // 肌肉数据2
				for (int i = 9; i < dataPacket.length - 1; i++) {
					muscleSamples.add(dataPacket[i]&0xFF);
				}
				// Both sample lists are stored as JSON strings and the start time is parsed from
				// userId.
				AllevikReport report=new AllevikReport(UserSession.getInstance().getUserId(),deviceVersion,fillingState,
						muscleGradeI,
						muscleGradeII,
						muscleGradeIINumber,
						shrinkII,
						shrinkI,
						shrink,
						gradeI,
						assessmentResults,
						gradeII,
						resting,
						CommonUtils.parseDateTime(userId),
						JsonHelper.toJson(muscleSamples),
						JsonHelper.toJson(otherSamples),pressureThreshold);
				int result;
				try {
					// A SQLException is turned into -1, the value that sends control to the
					// failure toast below.
					result = allevikReportDao.dao.create(report);
				} catch (SQLException e) {
					e.printStackTrace();
					result = -1;
				}
				if (result!=-1){
					// The results screen gets the saved report and from = 1, and the upload
					// payload is built from the same report.
					AssessmentResultsActivity_.IntentBuilder_ builder = new AssessmentResultsActivity_.IntentBuilder_(this);
					builder.get().putExtra("mAllevikReport",report);
					builder.get().putExtra("from",1);
					builder.start();
					AllevikReportUpload data = new AllevikReportUpload();
					data.setClientId(new StringBuilder().append("").append(report.id).toString());
					String device_binding=PrefsUtil.getStringPref(this, "Device_binding");
					// The binding string is split on '#' into model and MAC; a value without '#'
					// makes strings[1] throw ArrayIndexOutOfBoundsException.
					String[] strings = device_binding.split("#");

					data.setModel(strings[0]);
					data.setMac(strings[1]);

					data.setDeviceVersion(report.deviceVersion);
					data.setStartTime(CommonUtils.formatDateTime(report.StartTime));
					data.setTimeLong(69L);
					data.setFillingState(report.fillingState);
					data.setAssessmentResults(report.AssessmentResults);
					// The stored time is in tenths, so 125 is uploaded as 12.5.
					data.setMuscleGrade1Time(report.MuscleGradeITime/10.0F);
					data.setMuscleGrade1Json(report.MuscleGradeIJson);
					data.setMuscleGrade2Json(report.MuscleGradeIIJson);
					data.setMuscleGrade2Number(report.MuscleGradeIINumber);
					data.setShrink(report.Shrink);
					data.setShrink1(report.ShrinkI);
					data.setShrink2(report.ShrinkII);
					data.setGrade1(report.GradeI);
					data.setGrade2(report.GradeII);
					data.setMuscleGrade1(report.MuscleGradeI);
					data.setMuscleGrade2(report.MuscleGradeII);
					data.setResting(report.Resting);
					Log.e("@@@@@@",data.toString()+"========");
					// The upload response is handled by AssessMonitorResultCallback, which is
					// given this activity.
					RetrofitClient.subscribeResult(RetrofitClient.getInstance().getService(AllevikApi.class).uploadMuscleReport(data), "/rest/mobile/plevic/upoloadMuscleReport", new AssessMonitorResultCallback(this));
				}else {
					ToastUtil.show(getString(R.string.oxygen_saved_failed));
				}
				// Runs whether or not the save succeeded, so the device always gets the command
				// built for 0 before the screen closes.
				byte[] firmnessCommand = commandBuffer.buildCommand(0);
				manager.sendPacket(firmnessCommand);
				finish();
			}
		}else if (dataPacket[3] == 0x0F && dataPacket.length > 5){
			// Sub-code 1 disconnects and broadcasts status 8, the same value that onStatusChanged
			// turns into a return to the main screen.
			if(dataPacket[5]==0x01){
				manager.disconnect();
				//广播蓝牙状态
				sendBroadcast(new Intent("bluetooth_status").putExtra("status",8));
			}
		}
		else if (dataPacket[3] == 8 && dataPacket.length > 9) {
			byte[] mfeedbackfeabyte= dataPacket;
			// Byte 8 is the unsigned pressure; the gauge shows it as a share of 150, so 75 gives
			// 50%.
			int mfeedbacknum =mfeedbackfeabyte[8]&0xFF;
			pressureText.setText((mfeedbackfeabyte[8]&0xFF)+"");
			// 气压数据
			float mPercent =mfeedbacknum/ (float) 150;
			float mCurrentPercent = 100 * mPercent;
			setPercentage(mCurrentPercent);

			if (dataPacket[4] == 0x00) {// 充盈等待
				if (pressureSamples!=null && chartView!=null) {
					if (secondsText.getVisibility()==View.INVISIBLE) {
						secondsText.setVisibility(View.VISIBLE);
					}
					// In the wait phase samples stop at 336 entries; in the assessment phase they
					// keep growing, but the chart is only updated while the list has at most 335.
					if (pressureSamples.size()<=335) {
						pressureSamples.add(dataPacket[8]&0xFF);
					}
					chartView.setValue(pressureSamples);
					updateActionPrompt(dataPacket);
				}
			}else if (dataPacket[4] == 0x01) { // 进入评估
				if (pressureSamples!=null && chartView!=null) {
					if (secondsText.getVisibility()==View.INVISIBLE) {
						secondsText.setVisibility(View.VISIBLE);
					}
					pressureSamples.add(dataPacket[8]&0xFF);

					if (pressureSamples.size()>335) {

					}else {
						chartView.setValue(pressureSamples);
					}
					updateActionPrompt(dataPacket);
				}
			}else if (dataPacket[4] == 0x02) {// 自动加压中//在自动加压阶段嵌入充盈等待阶段
				// Returning here skips the fill-mode handling below for this packet.
				if (dataPacket[5] == 0x07) { // 充盈等待
					toggleText.setVisibility(View.INVISIBLE);
					statusText.setText(getString(R.string.pelvic_floor_assess_inflation));
					audioPlayer.playAsset(getString(AlleVikTables.audioTitleIds[11]));
					pressureText.setText("0");
					secondsText.setVisibility(View.INVISIBLE);
					return;
				} else {//加压
					secondsText.setText(getString(R.string.pelvic_floor_inflating)+dataPacket[6]+"s");
					// Byte 5 equal to 8 with 0 seconds left starts the run: assessState becomes 2
					// and the progress and scroll loops begin.
					if(dataPacket[6]==0&&dataPacket[5]==8) { // 开始测试
						statusText.setText(getString(R.string.pelvic_floor_start_evaluation));
						audioPlayer.playAsset(getString(AlleVikTables.audioTitleIds[1]));//开始测试
						secondsText.setVisibility(View.INVISIBLE);
						assessState = 2;
						tickProgress();
						animateElapsedTicks();
						if (pressureThreshold > 104) {
							toggleText.setVisibility(View.VISIBLE);
						}
					}
				}
			}
			// Byte 9 picks the fill mode; the reference curve is rebuilt only when the mode label
			// changes, so repeated packets in the same mode don't reset the chart.
			if (pressureThreshold > 104) {
				if (dataPacket[9] == 1) {
					if (!modeText.getText().toString().equals("半充盈")) {
						modeText.setText("半充盈");
						currentStandardValues = new ArrayList<>(standardChargeValues.length);
						Collections.addAll(currentStandardValues, standardChargeValues);
						chartView.setMvalueStandard(currentStandardValues);
					}
					toggleText.setText("切换充盈");
				}else if(dataPacket[9] == 2){
					if (!modeText.getText().toString().equals("充盈")) {
						modeText.setText("充盈");
						currentStandardValues = new ArrayList<>(standardChargeValues.length);
						Collections.addAll(currentStandardValues, standardHalfChargeValues);
						chartView.setMvalueStandard(currentStandardValues);
					}
					toggleText.setText("切换半充盈");
				}

			}
		}
	}
	
	/*******************************************************************************************************************************/
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onPowerChanged(AllevikApiConfig listener) {
		// Delivered on the main thread, so the icon can be changed directly.
		updatePowerIcon();
	}

	/*******************************************************************************************************************************/
	public void countDownDialogTick() {
        // Recurses down to 0, writing each remaining value to the dialog and dismissing it when
        // the count reaches zero or was already zero.
        if (countDownSeconds>0){
			countDownSeconds--;
			if (countDownSeconds==0)
			{
				if (countDownDialog!=null){
					countDownDialog.dismiss();
				}
			}else{
				countDownDialog.countdownView.setText(countDownSeconds+"s");
			}
			countDownDialogTick();
		}else{
			if (countDownDialog!=null){
				countDownDialog.dismiss();
			}
		}
	}

	@Override
	public void onNegativeButtonClicked(View view) {
		if (currencyDialog!=null){
			currencyDialog.dismiss();
		}
	}
	@Override
	public void onPositiveButtonClicked(View view) {
		// Confirming exit plays a prompt, sends the control command with byte 4 set to 7, as
		// onBackPressed does, and closes the screen.
		audioPlayer.playAsset(getString(AlleVikTables.audioTitleIds[14]));
		byte[] firmnessCommand = commandBuffer.controlCommand;
		firmnessCommand[4] = 7;
		byte[] checkCommandAfterChange = commandBuffer.controlCommand;
		manager.sendPacket(checkCommandAfterChange);
		if (currencyDialog!=null){
			currencyDialog.dismiss();
		}
		finish();
	}

	@Override
	public void onStatusChanged(int status) {
		switch (status) {
			// Status 8 opens the main monitor screen and closes this one.
			case 8:
				new AllevikMainActivity_.IntentBuilder_(this).start();
				finish();
				break;
			default:
				break;
		}
	}


	/*****************************************************************************************************************************************************/
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// The DAO is built here because handleReceivedPacket needs it to save the report.
		allevikReportDao = new DaoHelperAllevikReport(getApplicationContext());
		pressureThreshold = PrefsUtil.getIntPref(this, "DeviceVersion");
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	/***************************************************************************************************************************/
	@Override
	public void onDestroy() {
		super.onDestroy();
		// handleReceivedPacket checks pressureSamples for null, so feedback packets that arrive
		// after this are not added to the chart.
		pressureSamples=null;
	}
}
