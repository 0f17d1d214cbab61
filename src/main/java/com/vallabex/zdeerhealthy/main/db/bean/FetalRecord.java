/*
 * Turns a timer text into minutes and seconds and exposes them to the chart through ChartTimeSpan.
 */
package com.vallabex.zdeerhealthy.main.db.bean;

import app.chart.listener.ChartTimeSpan;

/**
 * One fetal movement, at the monitoring time shown when it was tapped ("mm:ss", e.g. "12:05").
 * Saved as JSON in FhrData.fetal_move_time and drawn as a marker on the FHR chart.
 */
public class FetalRecord implements ChartTimeSpan {

    public int minutes;
    public int seconds;

    /**
     * Expects "minutes:seconds" with integer parts. Text with no colon throws
     * ArrayIndexOutOfBoundsException, and non-digits throw NumberFormatException; "12:05" yields
     * 12 and 5.
     */
    public FetalRecord(String timerText) {
        String[] parts = timerText.split(":");
        minutes = Integer.parseInt(parts[0]);
        seconds = Integer.parseInt(parts[1]);
    }

    @Override
    public int getMinutes() {
        return minutes;
    }

    @Override
    public int getSeconds() {
        return seconds;
    }
}
