/*
 * Binds the spray fragment's views and taps through AndroidAnnotations. onCreate registers this
 * object with its own notifier, onCreateView keeps the root view, and onViewCreated fires that
 * notifier, which calls onViewChanged to look up every view by id, attach click handlers and set
 * the title, date and dialog. onDestroyView clears the root and the view fields, and
 * loadTodaySprayRecords is routed to the main thread, since it writes to views.
 */
package com.vallabex.zdeerhealthy.monitor.spray.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.monitor.sleep.widget.SleepKnowledgeDialog;
import com.vallabex.zdeerhealthy.monitor.spray.activity.ClockInActivity_;

import app.util.PrefsUtil;
import app.oxygen.util.DateUtil;
import app.ui.toast.ToastUtil;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class SprayMoniterFragment_ extends SprayMoniterFragment implements HasViews, OnViewChangedListener {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Root view, set from onCreateView until onDestroyView; every view lookup goes through it.
     */
    public View rootView13;
    /**
     * Per-fragment notifier that holds this fragment as listener until onViewCreated fires it.
     */
    public final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so every wired view can be null.
        return rootView13 == null ? null : (T) rootView13.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The injection notifier is swapped in only while the base onCreate runs, so listeners register
        // with this fragment's helper; the previous notifier is then put back.
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the base class is kept; otherwise the layout is inflated without attaching,
        // as the fragment manager adds it to the container.
        rootView13 = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView13 == null) {
            rootView13 = inflater.inflate(R.layout.fragment_spray_moniter, container, false);
        }
        return rootView13;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this every view field is null, so base methods that touch views, such as
        // setSprayDeviceInfo, must not run until onViewChanged sets them again.
        rootView13 = null;
        blueStateIcon = null;
        batteryIcon = null;
        afternoonIcon = null;
        morningIcon = null;
        clockInIcon = null;
        timeIcon = null;
        startIcon = null;
        todayText = null;
        rateText = null;
        morningModeText = null;
        afternoonModeText = null;
        startText = null;
        modeText = null;
        animationView = null;
        timeText = null;
        startLayout = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        inflateContent(R.layout.fragment_spray_moniter);
        // Fires onViewChanged, which looks up every view through rootView13.
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Views missing from the layout come back null; the listeners below are attached only to
        // views that were found.
        blueStateIcon = ((ImageView) finder.internalFindViewById(R.id.iv_blueState));
        batteryIcon = ((ImageView) finder.internalFindViewById(R.id.iv_battery));
        afternoonIcon = ((ImageView) finder.internalFindViewById(R.id.iv_Afternoon));
        morningIcon = ((ImageView) finder.internalFindViewById(R.id.iv_Morning));
        clockInIcon = ((ImageView) finder.internalFindViewById(R.id.tv_clockIn));
        timeIcon = ((ImageView) finder.internalFindViewById(R.id.iv_time));
        startIcon = ((ImageView) finder.internalFindViewById(R.id.iv_StartIcon));
        todayText = ((TextView) finder.internalFindViewById(R.id.tv_today));
        rateText = ((TextView) finder.internalFindViewById(R.id.tv_seep));
        morningModeText = ((TextView) finder.internalFindViewById(R.id.tv_morningMode));
        afternoonModeText = ((TextView) finder.internalFindViewById(R.id.tv_afternoonMode));
        startText = ((TextView) finder.internalFindViewById(R.id.tv_Start));
        modeText = ((TextView) finder.internalFindViewById(R.id.tv_Mode));
        animationView = ((LottieAnimationView) finder.internalFindViewById(R.id.mlottieAnimationView));
        timeText = ((TextView) finder.internalFindViewById(R.id.tv_time));
        TextView countText = ((TextView) finder.internalFindViewById(R.id.tv_Count));
        startLayout = ((LinearLayout) finder.internalFindViewById(R.id.ll_Start));
        if (clockInIcon!= null) {
            clockInIcon.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FragmentActivity activity = SprayMoniterFragment_ .this .getActivity();
                    int defaultValue = ClockInActivity_.NONE;
                    new ClockInActivity_.IntentBuilder_(activity).start();
                }

            });
        }
        if (startLayout != null) {
            startLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Only a stored Device_statu of 0 lets the start command go out; any other
                    // value shows a toast and sends nothing.
                    if (PrefsUtil.getIntPref(SprayMoniterFragment_ .this .getActivity(), "Device_statu") != 0) {
                        ToastUtil.show("请连接设备");
                        return;
                    }
                    bleClient.sendPacket(startCommand);
                }

            });
        }
        if (modeText!= null) {
            modeText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    if (PrefsUtil.getIntPref(SprayMoniterFragment_ .this .getActivity(), "Device_statu") != 0) {
                        ToastUtil.show("请连接设备");
                        return;
                    }
                    // A tap counts only if more than 500 ms passed since the last accepted one.
                    // Taps at 1000 and 1400 ms: 400 is not over 500, so the second is dropped and
                    // lastClickTime stays 1000; a tap at 1600 ms is accepted.
                    if (System.currentTimeMillis() - lastClickTime > 500) {
                        lastClickTime = System.currentTimeMillis();
                    } else {
                        return;
                    }
                    // 依次切换到下一个模式
                    switch (modeIndex) {
                    // Every case sends the same modeCommand; modeIndex only tracks the cycle here,
                    // and a value outside 0-3 would send nothing. The new mode is shown once the
                    // device reports it.
                    case 0:
                        modeIndex = 1;
                        bleClient.sendPacket(modeCommand);
                        break;
                    case 1:
                        modeIndex = 2;
                        bleClient.sendPacket(modeCommand);
                        break;
                    case 2:
                        modeIndex = 3;
                        bleClient.sendPacket(modeCommand);
                        break;
                    case 3:
                        modeIndex = 0;
                        bleClient.sendPacket(modeCommand);
                        break;
                    default:
                        break;
                    }
                }

            });
        }
        if (timeText != null) {
            timeText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Both the duration text and its icon go to onTimeClick, which checks the view
                    // id.
                    SprayMoniterFragment_ .this .onTimeClick(view);
                }

            });
        }
        if (timeIcon!= null) {
            timeIcon.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SprayMoniterFragment_ .this .onTimeClick(view);
                }

            });
        }
        showTitleRes(R.string.spray_moniter_name);
        showBackButton();
        int defaultIndex = DateUtil.DEFAULT_INDEX;
        Calendar calendar = Calendar.getInstance();
        // The date is formatted once per view creation with the default locale, so it is not
        // updated if the day changes while the view is open.
        todayText.setText(new SimpleDateFormat("yyyy/MM/dd").format(calendar.getTime()));
        // A new dialog per view creation; onDestroy in the base class dismisses the latest one.
        knowledgeDialog = new SleepKnowledgeDialog(getActivity());
    }

    @Override
    public void loadTodaySprayRecords() {
        // Posts the base query and slot update to the main thread through UiThreadExecutor with
        // zero delay, so the reload that setSprayDeviceInfo triggers, or any call from another
        // thread, updates the slots on the main thread. The database read then also runs there.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SprayMoniterFragment_ .super .loadTodaySprayRecords();
            }

        }, 0L);
    }

}
