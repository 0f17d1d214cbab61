/*
 * Hosts the fetal heart rate monitoring screen and binds its views only after the superclass has
 * built them. onCreate makes this fragment's own notifier current and registers the fragment with
 * it, onCreateView keeps the root view, and onViewCreated fires the notifier so onViewChanged
 * runs. onViewChanged looks up the views, routes four of them to handleClick, starts or drops the
 * timer, asks for storage permission, sets the recording or warning state and, for device type 3,
 * sends the local time. Three data and recording overrides post the superclass call through
 * UiThreadExecutor.runTask instead of running it directly, and onDestroyView clears every view
 * reference.
 */
package com.vallabex.zdeerhealthy.cyvitix.fragment;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alderel.view.BangtouView;
import com.pmx.pfhealthly.R;

import app.permission.PendingRequest;
import cyvitix.listener.StoragePermissionListener;
import cyvitix.listener.TimePickerClickListener;
import cyvitix.listener.ToggleClickListener;
import cyvitix.listener.UpdateRunnable;
import app.health.model.PacketBuffer;
import app.oxygen.util.DateUtil;
import app.util.PeriodicTimer;
import protocol.ProtocolV3;

import java.util.TimeZone;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * 监测
 */
public final class FhrMoniterFragment_
        extends FhrMoniterFragment
        implements HasViews, OnViewChangedListener {

    public static final int FLAG_NONE = 0;

    /**
     * Each fragment instance has its own notifier; onCreate makes it current only while the
     * superclass runs, and onViewCreated fires it.
     */
    public final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();
    public View contentView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier viewBinder = this.viewBinder;
        // replaceNotifier returns the notifier that was current before, which is kept here so it
        // can be put back after super.onCreate.
        OnViewChangedNotifier previousBinder = OnViewChangedNotifier.replaceNotifier(viewBinder);
        // Registers with the notifier that is current now, which is this fragment's viewBinder, so
        // its notifyViewChanged call reaches onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        // Restoring must come after super.onCreate; moving it earlier would let views found during
        // super.onCreate register with the wrong binder.
        OnViewChangedNotifier.replaceNotifier(previousBinder);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops every view reference once the view is torn down, so the fragment holds no stale
        // views and the next onViewChanged() call rebinds fresh ones.
        contentView = null;
        titleText2 = null;
        controlText = null;
        statusText = null;
        timerText = null;
        moveCountText = null;
        heartRateText = null;
        pregnantWeeksText = null;
        birthCountdownText = null;
        imageView = null;
        progressView = null;
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Each lookup goes through internalFindViewById(), which returns null before onCreateView has stored
        // contentView, hence the null checks before wiring listeners below.
        titleText2 = (TextView) finder.internalFindViewById(R.id.tv_rest);
        controlText = (TextView) finder.internalFindViewById(R.id.tv_end);
        statusText = (TextView) finder.internalFindViewById(R.id.tv_status);
        timerText = (TextView) finder.internalFindViewById(R.id.tv_time);
        moveCountText = (TextView) finder.internalFindViewById(R.id.tv_fetalCount);
        heartRateText = (TextView) finder.internalFindViewById(R.id.tv_fhrValue);
        pregnantWeeksText = (TextView) finder.internalFindViewById(R.id.tv_tt);
        birthCountdownText = (TextView) finder.internalFindViewById(R.id.tv_PregnantWeeks);
        imageView = (ImageView) finder.internalFindViewById(R.id.iv_move);
        progressView = (BangtouView) finder.internalFindViewById(R.id.bt_heat);

        // The four click handlers all pass the clicked view to handleClick.
        if (imageView != null) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FhrMoniterFragment_.this.handleClick(view);
                }
            });
        }
        if (controlText != null) {
            controlText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FhrMoniterFragment_.this.handleClick(view);
                }
            });
        }
        if (titleText2 != null) {
            titleText2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FhrMoniterFragment_.this.handleClick(view);
                }
            });
        }
        if (birthCountdownText != null) {
            birthCountdownText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FhrMoniterFragment_.this.handleClick(view);
                }
            });
        }

        // A single ToggleClickListener that holds this fragment is used as the click handler for
        // leftImage.
        ToggleClickListener listener = new ToggleClickListener(this);
        // leftImage, activity and the other fields used below are not null-checked, so they must
        // already be set by the time onViewChanged() runs.
        leftImage.setVisibility(View.VISIBLE);
        leftImage.setOnClickListener(listener);
        showTitleRes(R.string.fhr_title);

        //初始化监测
        monitorHelper = new PeriodicTimer();
        monitorHelper.tickListener = new UpdateRunnable(this);
        // The timer only runs when the activity's fromType is 1; otherwise its counters are zeroed and the
        // helper is dropped, so later code must treat monitorHelper as possibly null.
        if (activity.fromType == 1) {
            monitorHelper.startTimer();
        } else {
            monitorHelper.hours = 0;
            monitorHelper.minutes = 0;
            monitorHelper.seconds = 0;
            monitorHelper.tickCount = 0;
            monitorHelper = null;
        }

        //存储权限
        PendingRequest.PermissionRequestBuilder permissionRequestBuilder = app.permission.PermissionBuilderFactory.newBuilder(activity);
        String[] storagePermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        permissionRequestBuilder.permissions = storagePermissions;
        permissionRequestBuilder.request(12, new StoragePermissionListener(this));

        // recordId is reset to the current date-time each time the views are bound.
        recordId = DateUtil.getDateTime();
        // isRecording picks one of two states: playState 0 with the animation running and a new
        // recording started, or playState 2 with the animation paused and the warning shown.
        if (isRecording) {
            //正在录音
            playState = 0;
            animationView.playAnimation();
            statusText.setTextColor(getResources().getColor(R.color.text_999999));
            statusText.setText(getString(R.string.fhr_audio_ing));
            statusText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);//隐藏图标
            // The millisecond clock makes each name unique, giving a path like audioDir +
            // "audio_<millis>.wav". prepareFile must run before startRecording so the recording
            // has a file to write to.
            audioFilePath = audioDir + "audio_" + System.currentTimeMillis() + ".wav";
            bluetoothManager.prepareFile(audioFilePath);
            bluetoothManager.startRecording();
        } else {
            //录音未开启
            playState = 2;
            animationView.pauseAnimation();
            statusText.setTextColor(getResources().getColor(R.color.text_FF8000));
            statusText.setText(getString(R.string.fhr_device_off));
            statusText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.commen_ic_warn), null, null, null);//显示警告图标
        }
        pregnantWeeksText.setOnClickListener(new TimePickerClickListener(this));

        //类型3的设备：发送本地时间给设备
        BluetoothDevice device = bluetoothManager.device;
        // A null device is passed to detectDeviceType as a null name rather than being
        // dereferenced.
        int deiviceType = PacketBuffer.detectDeviceType(device != null ? device.getName() : null);
        if (deiviceType == 3) {
            // Adds the zone's raw offset to UTC seconds to get local seconds; a +8 hour zone has a
            // raw offset of 28800000 ms, which adds 28800 s. Daylight saving is not included in
            // the raw offset.
            long timestamp = System.currentTimeMillis() / 1000 + TimeZone.getDefault().getRawOffset() / 1000;
            // This writes into the shared ProtocolV3.COMMAND_74 array itself, so bytes 3 to 6 keep
            // the last time sent.
            byte[] timeBytes = ProtocolV3.COMMAND_74;
            // The low 32 bits go out little-endian: a timestamp of 0x12345678 fills bytes 3 to 6
            // with 0x78, 0x56, 0x34, 0x12, and any higher bits are dropped.
            timeBytes[3] = (byte) timestamp;
            timeBytes[4] = (byte) (timestamp >> 8);
            timeBytes[5] = (byte) (timestamp >> 16);
            timeBytes[6] = (byte) (timestamp >> 24);
            bluetoothManager.writeData(timeBytes);
        }
    }

    @Override
    public void updateHeartData() {
        // Each of these overrides hands the superclass call to UiThreadExecutor.b with a zero delay
        // instead of running it directly in the caller.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FhrMoniterFragment_.super.updateHeartData();
            }
        }, 0L);
    }

    @Override
    public void toggleRecording() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FhrMoniterFragment_.super.toggleRecording();
            }
        }, 0L);
    }

    @Override
    public void parseBluetoothData(final byte[] data) {
        // data is final so that the anonymous Runnable can capture it and pass it to the
        // superclass later.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FhrMoniterFragment_.super.parseBluetoothData(data);
            }
        }, 0L);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept so that internalFindViewById() can look up children by id.
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        return contentView;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The result is cast to whatever type the caller expects. It is null before onCreateView
        // and after onDestroyView, when contentView is null.
        return (T) (contentView == null ? null : contentView.findViewById(id));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the superclass so that onViewChanged sees a fully created view.
        viewBinder.notifyViewChanged(this);
    }

    /**
     * Returns a new builder; each build() call creates a separate fragment instance.
     */
    public static FhrMoniterFragment_.FragmentBuilder_ builder() {
        return new FhrMoniterFragment_.FragmentBuilder_();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FhrMoniterFragment_.FragmentBuilder_, FhrMoniterFragment> {
        @Override
        public FhrMoniterFragment build() {
            // Always creates this subclass, so the fragment it returns gets the view binding
            // above, and it carries the arguments collected in the builder.
            FhrMoniterFragment_ fragment_ = new FhrMoniterFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
