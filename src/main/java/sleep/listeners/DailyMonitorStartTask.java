/*
 * A TickListener whose every run asks the daily monitor activity to record a sample; the tick
 * source sets how often that happens.
 */
package sleep.listeners;

import app.util.TickListener;

import com.vallabex.zdeerhealthy.monitor.sleep.activity.DailyMonitorActiviy;

/**
 * 启动采集数据功能
 */
public class DailyMonitorStartTask implements TickListener {
    private final DailyMonitorActiviy activity;

    public DailyMonitorStartTask(DailyMonitorActiviy activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.recordSample();
    }
}
