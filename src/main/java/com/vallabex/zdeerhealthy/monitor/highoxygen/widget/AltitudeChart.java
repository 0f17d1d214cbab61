/*
 * Wraps two AltitudeHappyChart views, inflated from one layout, and keeps them in step: setters
 * pass each chart its own value lists or the same record list, and every touch event goes to both.
 * The children are looked up in onFinishInflate, so setters must not run before inflation
 * finishes.
 */
package com.vallabex.zdeerhealthy.monitor.highoxygen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.main.db.bean.HighOxygenData;

import java.util.List;

public class AltitudeChart extends LinearLayout
{
  /**
   * Guards onFinishInflate so the child layout is added at most once.
   */
  public boolean inflated = false;
  public AltitudeHappyChart primaryChart;
  public AltitudeHappyChart secondaryChart;

  /**
   * Both charts get the same touched index and the same elements; clearing first means list
   * replaces earlier records instead of extending them.
   */
  public void setAltitudeData(int index, List<HighOxygenData> list)
  {
    this.secondaryChart.touchedIndex = index;
    this.secondaryChart.data.clear();
    this.secondaryChart.data.addAll(list);
    this.primaryChart.touchedIndex = index;
    this.primaryChart.data.clear();
    this.primaryChart.data.addAll(list);
  }

  public AltitudeChart(Context context)
  {
    super(context);
  }

  public AltitudeChart(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  /**
   * The primary chart takes the first, second and fifth lists; the secondary chart takes the
   * third, fourth and sixth.
   */
  public void setChartValues(List<Integer> primaryValues, List<Integer> primaryPrValues, List<Integer> secondaryValues, List<Integer> secondaryPrValues, List<String> primaryXValues, List<String> secondaryXValues)
  {
    this.primaryChart.setValue(primaryValues);
    this.primaryChart.setValuePr(primaryPrValues);
    this.primaryChart.setxValue(primaryXValues);
    this.secondaryChart.setValue(secondaryValues);
    this.secondaryChart.setValuePr(secondaryPrValues);
    this.secondaryChart.setxValue(secondaryXValues);
  }

  /**
   * Drops the records of both charts and redraws them empty.
   */
  public void clear()
  {
    this.primaryChart.data.clear();
    this.secondaryChart.data.clear();
    this.primaryChart.invalidate();
    this.secondaryChart.invalidate();
  }

  /**
   * The primary chart gets the upper y-axis ticks, the secondary chart the lower ones.
   */
  public void setYValues(List<Integer> upperValues, List<Integer> lowerValues)
  {
    this.primaryChart.setyValue(upperValues);
    this.secondaryChart.setyValue(lowerValues);
  }

  public int getLayout()
  {
    return R.layout.layout_altitudechart;
  }

  @Override
  public void onFinishInflate()
  {
    super.onFinishInflate();
    if (!this.inflated)
    {
      this.inflated = true;
      LinearLayout.inflate(getContext(), getLayout(), this);
      // Both ids must exist in layout_altitudechart, or the matching field stays null.
      this.primaryChart = ((AltitudeHappyChart)findViewById(R.id.mChartView));
      this.secondaryChart = ((AltitudeHappyChart)findViewById(R.id.mChartView_));
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    // A touch on either half reaches both charts; returning true keeps later events of the gesture
    // coming here.
    this.primaryChart.onTouchEvent(event);
    this.secondaryChart.onTouchEvent(event);
    return true;
  }
}
