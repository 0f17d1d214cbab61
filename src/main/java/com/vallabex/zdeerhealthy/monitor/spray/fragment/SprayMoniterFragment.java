/*
 * Shows a spray device's live state and today's sessions. setSprayDeviceInfo receives each device
 * frame, refreshes the mode and running time, and for a finished session saves a SprayInfo and
 * re-runs loadTodaySprayRecords, which fills the morning and afternoon slots. The view fields are
 * set and cleared by a subclass, so the view methods may only run while the view exists.
 */
package com.vallabex.zdeerhealthy.monitor.spray.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.alderel.base.TopBaseFragment;
import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.main.db.dao.DaoHelperSprayData;
import com.vallabex.zdeerhealthy.monitor.sleep.widget.SleepKnowledgeDialog;
import com.vallabex.zdeerhealthy.monitor.spray.bean.SprayInfo;

import app.oximeter.ble.OximeterManager;
import util.CommonUtils;
import app.util.PeriodicTimer;
import app.oxygen.util.DateUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.TimeZone;

public class SprayMoniterFragment extends TopBaseFragment {
	
	public OximeterManager bleClient;
	
	
	public ImageView blueStateIcon;
	public ImageView batteryIcon;
	public ImageView afternoonIcon;
	public ImageView morningIcon;
	public ImageView clockInIcon;
	public ImageView timeIcon;
	public ImageView startIcon;
	public TextView todayText;
	public TextView rateText;
	public TextView morningModeText;
	public TextView afternoonModeText;
	public TextView startText;
	public TextView modeText;
	
	public LottieAnimationView animationView;
	
	public TextView timeText;
	
	public LinearLayout startLayout;
	
	public SleepKnowledgeDialog knowledgeDialog;
	
	/**
	 * Sent unchanged by the subclass: modeCommand on each accepted mode tap, startCommand on each
	 * start tap.
	 */
	public byte[] modeCommand = { (byte) 0xff, 0x5a, 0x05, (byte) 0xf6, 0x00 };
	public byte[] startCommand = { (byte) 0xff, 0x5a, 0x05, (byte) 0xf8, 0x00 };
	/**
	 * Cycles 0, 1, 2, 3, 0 on accepted mode taps; nothing here reads it, and the shown mode comes
	 * only from device frames.
	 */
	public int modeIndex = 0;
	public long lastClickTime = 0;
	
	public PeriodicTimer sprayHelper = new PeriodicTimer();
	
	public DaoHelperSprayData sprayDataDao;

	/**
	 * Last complete frame SprayMainActivity reassembled from the device: -2, 90, length, type, the
	 * type's fields (little endian, as in the time frame) and a checksum byte. 0xF6: current mode
	 * (byte 4). 0xF8, while spraying: mode (4), seconds so far (5-6). 0xF7, a finished session:
	 * mode (4), ml/min (5), seconds (6-7), its end in the device's local seconds (8-11).
	 */
	public byte[] sprayDeviceInfo;

	/**
	 * Dispatches on the type byte at index 3. info must hold every byte its type reads, 12 for
	 * 0xF7 since getInt(8) spans bytes 8-11, or the absolute gets throw.
	 */
	public void setSprayDeviceInfo(byte[] info) {
		sprayDeviceInfo = info;
		ByteBuffer fields = ByteBuffer.wrap(info).order(ByteOrder.LITTLE_ENDIAN);
		switch (info[3] & 0xff) {
		case 0xf6:
			updateModeView(info[4]);
			break;
		case 0xf8:
			updateModeView(info[4]);
			// The 0xffff mask reads the two bytes unsigned: 0x2C, 0x01 give 0x012C = 300, not a
			// negative short past 32767.
			timeText.setText("时长: " + sprayHelper.formatMs(fields.getShort(5) & 0xffff));
			break;
		case 0xf7:
			// The device keeps the local time syncTimeWithDevice gave it (raw zone offset added).
			long endTime = (fields.getInt(8) & 0xffffffffL) - TimeZone.getDefault().getRawOffset() / 1000;
			// getRawOffset is in ms and ignores daylight saving; in UTC+8, 28,800 s is subtracted.
			// The record is saved before the reload so the reload shows it.
			sprayDataDao.saveSprayData(new SprayInfo(endTime, fields.getShort(6) & 0xffff, info[4], info[5] & 0xff));
			loadTodaySprayRecords();
			break;
		default:
			break;
		}
	}
	
	public void onTimeClick(View v) {
		switch (v.getId()) {
		case R.id.iv_time:
		case R.id.tv_time:
			knowledgeDialog.show();
			knowledgeDialog.showKnowledge(9);
			break;
			
		default:
			break;
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		bleClient = OximeterManager.getInstance(getActivity().getApplicationContext());
		sprayDataDao = new DaoHelperSprayData(getActivity().getApplicationContext());
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (knowledgeDialog != null) {
			knowledgeDialog.dismiss();
		}
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		inflateContent(R.layout.fragment_spray_moniter);
	}
	
	/**
	 * Any value but 0, 1 or 2 gives an empty name.
	 */
	public String getModeName(int mode) {
		String name = "";
		switch (mode) {
		case 0:
			name = "低速";
			break;
		case 1:
			name = "全速";
			break;
		case 2:
			name = "脉冲";
			break;
		default:
			break;
		}
		return name;
	}
	/**
	 * A null or empty result leaves both slots as they were; nothing here resets them.
	 */
	public void loadTodaySprayRecords() {
		List<SprayInfo> sessions = sprayDataDao.getSprayDataBetween(CommonUtils
				.parseDateTime(DateUtil.getCurrentDate() + " 00:00:00"),
				CommonUtils
				.parseDateTime(DateUtil.getCurrentDate() + " 23:59:59"));
		if (sessions == null) {
			return;
		}
		// Noon is divided by 1000 to match endTime's seconds; a session ending exactly at 12:00:00
		// counts as morning.
		long time = CommonUtils
				.parseDateTime(DateUtil.getCurrentDate() + " 12:00:00") / 1000;
		// Later sessions overwrite their slot, so the last morning and last afternoon entries in
		// list order are the ones shown.
		for (int index = 0; index < sessions.size(); index++) {
			if (sessions.get(index).endTime <= time) {
				morningIcon.setImageResource(R.mipmap.dakai);
				morningModeText
				.setText(getModeName(sessions.get(index).sprayMode));
			} else {
				afternoonIcon.setImageResource(R.mipmap.dakai);
				afternoonModeText.setText(getModeName(sessions.get(index).sprayMode));
			}
		}
		
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		loadTodaySprayRecords();
	}
	
	/**
	 * Rates are fixed text per mode, not device readings; values outside 0-3 leave every view
	 * unchanged.
	 */
	public void updateModeView(byte mode) { // 根据当前喷雾模式刷新界面
		
		if (mode == (byte) 0x00) {
			modeText.setText("低速喷雾");
			animationView.setAnimation("low_speed.json");
			animationView.playAnimation();
			rateText.setText("10ml/min");
		} else if (mode == (byte) 1) {
			modeText.setText("全速喷雾");
			animationView.setAnimation("full_speed.json");
			animationView.playAnimation();
			rateText.setText("12ml/min");
		} else if (mode == (byte) 2) {
			modeText.setText("脉冲喷雾");
			animationView.setAnimation("pulsed_speed.json");
			animationView.playAnimation();
			rateText.setText("7ml/min");
		} else if (mode == (byte) 0x03) {
			modeText.setText("暂无模式");
			animationView.pauseAnimation();
			rateText.setText("0ml/min");
		}
	}
	
	/**
	 * Connecting changes only the icons; disconnecting also resets the mode, start label and
	 * duration.
	 */
	public void updateConnectionState(boolean isConnected) {
		
		if (isConnected) {
			blueStateIcon.setImageResource(R.mipmap.bluetooth_connct);
			batteryIcon.setImageResource(R.mipmap.battery_connct);
			
		} else {
			
			modeText.setText("暂无模式");
			startText.setText(getString(R.string.pelvic_floor_start));
			timeText.setText("时长: 00:00");
			
			blueStateIcon.setImageResource(R.mipmap.bluetooth_no_connct);
			batteryIcon.setImageResource(R.mipmap.battery_no_connct);
			
		}
	}
	
}
