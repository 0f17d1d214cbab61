/*
 * Adds view binding and thread dispatch on top of OxygenMonitorFragment. onCreate registers this
 * object with its own viewInjector; onCreateView keeps the root view; onViewCreated fires the
 * injector, which calls onViewChanged with this fragment as the finder. onViewChanged looks up the
 * views through rootView and sets up the screen: gauges, chart, refresh timer, storage permission
 * request and, for one device type, a clock-sync command to the oximeter. Several superclass
 * methods are overridden so their bodies are queued on the main thread, and uploadPulseData is run
 * on a background executor.
 */
package com.vallabex.zdeerhealthy.oxygen.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.device.DeviceTypeUtil;
import app.oximeter.ble.OximeterManager;
import app.oxygen.util.DateUtil;
import app.health.model.OxygenBean;
import app.util.PeriodicTimer;
import app.util.PrefsUtil;
import com.pmx.pfhealthly.R;
import app.oxygen.listener.DismissDialogListener;
import app.oxygen.listener.OxygenSetInfoCallback;
import app.oxygen.listener.RefreshRunnable;
import app.oxygen.listener.StoragePermissionCallback;
import app.oxygen.listener.VoiceToggleListener;
import com.vallabex.zdeerhealthy.oxygen.bean.OxygenSetInfo;
import com.vallabex.zdeerhealthy.oxygen.widget.ChartView;
import com.vallabex.zdeerhealthy.oxygen.widget.ProgressPIView;
import com.vallabex.zdeerhealthy.oxygen.widget.ProgressView;
import com.vallabex.zdeerhealthy.oxygen.widget.WareformView;

import app.permission.PendingRequest;
import protocol.ProtocolV3;

import java.util.TimeZone;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OxygenMonitorFragment_ extends OxygenMonitorFragment implements HasViews, OnViewChangedListener {
    /**
     * Set in onCreateView and read by internalFindViewById, so every view lookup depends on it;
     * onDestroyView sets it back to null.
     */
    public View rootView;
    
    /**
     * Holds the listeners registered during onCreate; onViewCreated notifies it once the view tree
     * exists.
     */
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public static final int initialState = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes viewInjector the current notifier so the registration below, and any made inside
        // super.onCreate, are recorded on it rather than on another component's notifier.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(viewInjector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        // Restores the notifier that was current before, so registrations made elsewhere after
        // this call are not added to this fragment's injector.
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    public void onDestroyView() {
        // Clears every bound view so the fragment keeps no reference to a destroyed view tree; onViewChanged()
        // must run again before these fields are used.
        super.onDestroyView();
        rootView = null;
        this.heartProgress = null;
        this.roleProgress = null;
        this.piView = null;
        this.pulseTab = null;
        this.trendTab = null;
        this.oxygenValue = null;
        this.prValue = null;
        this.piValue = null;
        this.timeText = null;
        this.tipText = null;
        this.trendLabel = null;
        this.statusText = null;
        this.roleText = null;
        this.trendLayout = null;
        this.waveform = null;
        this.chart = null;
        this.heartImage = null;
    }

    @Override
    public void onViewChanged(HasViews finder) {
        this.heartProgress = (ProgressView) finder.internalFindViewById(R.id.pr_spo2);
        this.roleProgress = (ProgressView) finder.internalFindViewById(R.id.pr_bpm);
        this.piView = (ProgressPIView) finder.internalFindViewById(R.id.pv_pi);
        this.pulseTab = (TextView) finder.internalFindViewById(R.id.tv_pulse);
        this.trendTab = (TextView) finder.internalFindViewById(R.id.tv_trend);
        this.oxygenValue = (TextView) finder.internalFindViewById(R.id.tv_o2);
        this.prValue = (TextView) finder.internalFindViewById(R.id.tv_bpm);
        this.piValue = (TextView) finder.internalFindViewById(R.id.tv_PI);
        this.timeText = (TextView) finder.internalFindViewById(R.id.tv_Time);
        this.tipText = (TextView) finder.internalFindViewById(R.id.tv_tips);
        this.trendLabel = (TextView) finder.internalFindViewById(R.id.mChartViewCompany);
        this.statusText = (TextView) finder.internalFindViewById(R.id.tv_stateTips);
        this.roleText = (TextView) finder.internalFindViewById(R.id.tv_role);
        this.trendLayout = (LinearLayout) finder.internalFindViewById(R.id.ll_tips);
        this.waveform = (WareformView) finder.internalFindViewById(R.id.wfv_pulse);
        this.chart = (ChartView) finder.internalFindViewById(R.id.mChartView);
        this.heartImage = (ImageView) finder.internalFindViewById(R.id.iv_heat);
        // Click listeners are attached only to views the lookup actually found; all three forward
        // to onClick3.
        if (pulseTab != null) {
            pulseTab.setOnClickListener(new InnerClickListener());
        }
        if (trendTab != null) {
            trendTab.setOnClickListener(new InnerClickListener());
        }
        if (roleText != null) {
            roleText.setOnClickListener(new InnerClickListener());
        }
        showTitleRes(R.string.real_time);
        DismissDialogListener leftListener = new DismissDialogListener(this);
        leftImage.setVisibility(View.VISIBLE);
        leftImage.setOnClickListener(leftListener);
        // The right icon shows the current mute state of audioPlayer when the view is bound, and
        // VoiceToggleListener handles taps on it.
        showRightIconWithListener(audioPlayer.isMuted() ? R.mipmap.nav_ic_voice_off : R.mipmap.nav_ic_voice_on,
                new VoiceToggleListener(this));
        pulseAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_heart_big);
        // init() runs on whatever bluetoothManager holds at this point; the field is only replaced
        // by the application-context singleton further down.
        bluetoothManager.init();
        PendingRequest.PermissionRequestBuilder request = app.permission.PermissionBuilderFactory.newBuilder(activity);
        request.permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
        // Request code 12 for WRITE_EXTERNAL_STORAGE; StoragePermissionCallback receives the
        // outcome.
        request.request(12, new StoragePermissionCallback(this));
        pulseTab.setSelected(true);
        // Arc start angle and sweep in degrees for each gauge: heartProgress starts at 170 and
        // spans 195, while roleProgress and piView both start at 135 and span 270. Only
        // roleProgress gets an explicit maximum (250).
        heartProgress.rotation = 170.0F;
        heartProgress.sweepAngle = 195.0F;
        roleProgress.rotation = 135.0F;
        roleProgress.sweepAngle = 270.0F;
        roleProgress.setMaxValue(250);
        piView.rotationAngle = 135.0F;
        piView.sweepAngle = 270.0F;
        // Adds 30 axis labels, "1min" through "30min".
        for (int i = 1; i < 31; i++) {
            labels.add(i + "min");
        }
        // Adds 8 values, 0, 30, 60 up to 210.
        for (int i = 0; i < 8; i++) {
            heartHistory.add(i * 30);
        }
        chart.setData(oxygenValues, labels, heartHistory);
        PeriodicTimer timer = new PeriodicTimer();
        // Stored in the field so other methods can reach the same timer; each tick calls
        // RefreshRunnable, which holds a reference to this fragment.
        this.timer = timer;
        timer.tickListener = new RefreshRunnable(this);
        // deviceState 1 starts the timer and animation and stamps the session. Any other state
        // zeroes the timer and shows the offline tip instead.
        if (activity.deviceState == 1) {
            timer.startTimer();
            sessionId = DateUtil.getDateTime();
            heartImage.startAnimation(pulseAnimation);
        } else {
            // Zeroes every counter so the display starts at 00:00:00 even though the timer is
            // never started on this path.
            timer.hours = 0;
            timer.minutes = 0;
            timer.seconds = 0;
            timer.tickCount = 0;
            tipText.setVisibility(View.VISIBLE);
            tipText.setText(getResources().getString(R.string.oxygen_off_line));
        }
        // From here on bluetoothManager is the singleton tied to the application context, which
        // outlives this fragment.
        bluetoothManager = OximeterManager.getInstance(activity.getApplicationContext());
        String deviceName = activity.deviceName;
        // Only a non-null device name that detectDeviceType maps to 3 gets the role text, the
        // clock sync and the saved role.
        if (deviceName != null && DeviceTypeUtil.detectDeviceType(deviceName) == 3) {
            roleText.setVisibility(View.VISIBLE);
            // local time in seconds, written little-endian into bytes 3..6 of the sync command
            long seconds = System.currentTimeMillis() / 1000L + TimeZone.getDefault().getRawOffset() / 1000;
            // The command is the ProtocolV3.COMMAND_74 array itself, not a copy, so bytes 3 to 6
            // stay changed for every later user of that array. getRawOffset ignores daylight
            // saving; for example, UTC+8 adds 28800 s.
            byte[] command = ProtocolV3.COMMAND_74;
            // Example: if seconds is 0x12345678, bytes 3 to 6 become 0x78, 0x56, 0x34, 0x12.
            command[3] = (byte) (seconds & 0xffL);
            command[4] = (byte) (seconds >> 8 & 0xffL);
            command[5] = (byte) (seconds >> 16 & 0xffL);
            command[6] = (byte) (seconds >> 24 & 0xffL);
            bluetoothManager.writeData(command);
            // When settings were saved earlier, the JSON is parsed into setInfo with the type
            // supplied by OxygenSetInfoCallback, and role is taken from it. With nothing saved,
            // role keeps its current value. applyRole runs in both cases.
            String setInfoJson = PrefsUtil.getStringPref(activity, "OxygenSetInfo");
            if (setInfoJson != null) {
                role = (setInfo = (OxygenSetInfo) gson.fromJson(setInfoJson, new OxygenSetInfoCallback(this).getType())).getRole();
            }
            applyRole();
        }
    }

    /**
     * Sends every click to onClick3, which branches on the view id.
     */
    private class InnerClickListener implements android.view.View.OnClickListener {
        @Override
        public void onClick(android.view.View view) {
            OxygenMonitorFragment_.this.onClick3(view);
        }
    }

    @Override
    public void applyRole() {
        // Queued on the main thread with no delay, so the caller returns before super.applyRole
        // runs. recordSample, saveResult, updateValues and evaluateResult follow the same pattern.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                    OxygenMonitorFragment_.super.applyRole();
            }
        }
        , 0);
    }

    @Override
    public void recordSample() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                    OxygenMonitorFragment_.super.recordSample();
            }
        }
        , 0);
    }

    @Override
    public void uploadPulseData() {
        // Runs super.uploadPulseData off the main thread. Any throwable is handed to the default
        // uncaught-exception handler instead of being lost inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    OxygenMonitorFragment_.super.uploadPulseData();
                }catch (Throwable throwable) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    @Override
    public void saveResult(final boolean isSaved) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                    OxygenMonitorFragment_.super.saveResult(isSaved);
            }
        }
        , 0);
    }

    @Override
    public void clearStatusText() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                    OxygenMonitorFragment_.super.clearStatusText();
            }
        }
        , 2000);
    }

    @Override
    public View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated here only when the superclass supplies no view. In either case
        // the result becomes rootView for later lookups.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_monitors, container, false);
        }
        return rootView;
    }

    @Override
    public void updateValues(final OxygenBean result) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                    OxygenMonitorFragment_.super.updateValues(result);
            }
        }
        , 0);
    }

    /**
     * Calls super.updateValues directly on the caller's thread, skipping the main-thread queue
     * used by the updateValues override.
     */
    public static void invokeSuper(OxygenMonitorFragment_ fragment, OxygenBean bean) {
        fragment.superUpdateValues(bean);
    }

    private void superUpdateValues(OxygenBean bean) {
        super.updateValues(bean);
    }

    @Override
    public void evaluateResult() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                    OxygenMonitorFragment_.super.evaluateResult();
            }
        }
        , 0);
    }

    @Override
    @SuppressWarnings({"unchecked", "TypeParameterUnusedInFormals"})
    public <T extends android.view.View> T internalFindViewById(int id) {
        // Returns null until onCreateView has set rootView, and again after onDestroyView clears it.
        return (T) (rootView == null ? null : rootView.findViewById(id));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens after the view exists, and this is what calls onViewChanged() with this fragment as
        // the finder.
        viewInjector.notifyViewChanged(this);
    }

}
