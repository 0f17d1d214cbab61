/*
 * Holds three strings, Range, time and percentage, in public fields with setters only, so readers
 * access the fields directly. toString prints all three in single quotes.
 */
package com.vallabex.zdeerhealthy.monitor.sleep.bean;

/**
 * 血氧分布实体类
 */
public class OxygenDistribution {

    public String Range;
    public String time;
    /**
     * percentage is stored as text, so number formatting and any % sign are left to whoever sets
     * it.
     */
    public String percentage;

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public void setRange(String Range) {
        this.Range = Range;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return new StringBuilder("OxygenDistribution{Range='")
                .append(Range)
                .append('\'')
                .append(", time='")
                .append(time)
                .append('\'')
                .append(", percentage='")
                .append(percentage)
                .append('\'')
                .append('}')
                .toString();
    }
}
