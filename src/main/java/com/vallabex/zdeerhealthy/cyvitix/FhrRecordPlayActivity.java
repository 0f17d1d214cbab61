/*
 * Replays a stored heart-rate session. loadFhrData parses the sample file into fhrValues and the
 * fetal-movement JSON into punchRecords, hands both to scrollLineView and starts playback. Each
 * tick of the PeriodicTimer created in onCreate calls advancePlayback, which scrolls to position,
 * shows that sample and moves the seek bar. If the record has a wav path, startPlayer also runs a
 * PlayerController over the same span, so the timer and the audio share position, duration,
 * startPosition and mediaPlayer. fhrData and the bound views must be set before loadFhrData runs.
 */
package com.vallabex.zdeerhealthy.cyvitix;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import app.chart.listener.ChartTimeSpan;
import app.util.PeriodicTimer;
import app.util.TickListener;
import app.util2.JsonFileWriter;
import app.player.PlayerController;
import app.ui.toast.ToastUtil;

import com.alderel.base.TopBaseActivity;
import com.alderel.fhrchart.view.ADCyviTixPlayChart;
import com.alderel.fhrchart.view.FHRAndTocoPlayChartView;
import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.cyvitix.widget.FHRSeekBar;
import com.vallabex.zdeerhealthy.main.db.bean.FetalRecord;
import com.vallabex.zdeerhealthy.main.db.bean.FhrData;

import java.util.ArrayList;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class FhrRecordPlayActivity extends TopBaseActivity
{
  public static final int FLAGS = 0;
  public FhrData fhrData;
  public FHRSeekBar tvProgress;
  public TextView tv_fhrValue;
  public TextView tv_fetalCount;
  public TextView tv_TotalTime;
  public TextView tv_NowTime;
  public TextView tv_time;
  public TextView tv_play;
  public ADCyviTixPlayChart fhrView;
  public ArrayList<Integer> fhrValues;
  public ArrayList<ChartTimeSpan> punchRecords;
  public FHRAndTocoPlayChartView scrollLineView;
  public HorizontalScrollView horizontalView;
  public PeriodicTimer timer;
  public int position = 0;
  public int duration = 0;
  public PlayerController mediaPlayer = null;
  public int startPosition = 0;

  public void scrollToIndex(int index)
  {
    // The x offset is the per-sample width times the index, rounded up: with getPerX() = 2.5 and
    // index 3 the view scrolls to ceil(7.5) = 8.
    this.horizontalView.scrollTo((int)Math.ceil(this.scrollLineView.getPerX() * index), this.horizontalView.getScrollY());
    updateFhrValueText(index);
  }

  public void loadFhrData()
  {
    if (JsonFileWriter.fileExists(this.fhrData.FhrFilePath))
    {
      String str = JsonFileWriter.readFile(this.fhrData.FhrFilePath);
      if (TextUtils.isEmpty(str)) {
        ToastUtil.show(getString(R.string.sleep_watch_data_exception));
        return;
      }
      this.fhrValues = ((ArrayList)this.gson.fromJson(str, new com.google.gson.reflect.TypeToken<ArrayList<Integer>>()
    	      {
    	      }.getType()));
      this.punchRecords = ((ArrayList)this.gson.fromJson(this.fhrData.fetal_move_time, new com.google.gson.reflect.TypeToken<ArrayList<FetalRecord>>()
    	      {
    	      }.getType()));

      FHRAndTocoPlayChartView chartView = this.scrollLineView;
      chartView.mFhrset = this.fhrValues;
      chartView.mCoset = null;
      chartView.requestLayout();
      chartView.invalidate();
      this.scrollLineView.points = this.punchRecords;
      this.scrollLineView.invalidate();
      // Broadcasts "now_history" with history true once data loads; onBackPressed sends the
      // matching false.
      sendBroadcast(new Intent("now_history").putExtra("history", true));
      startPlayback();
      return;
    }
    ToastUtil.show(getString(R.string.fhr_file_missing));
  }

  public void advancePlayback()
  {
    // Once position passes the last sample, playback ends: the audio stops and the button goes
    // back to its paused state.
    if (this.position >= this.fhrValues.size())
    {
      if (this.mediaPlayer != null)
        this.mediaPlayer.stopPlayer();
      updatePlayButton(false);
      return;
    }
    scrollToIndex(this.position);
    this.position += 1;
    // Progress counts 1000 units per sample, matching duration = size * 1000 set in startPlayer,
    // so after the last of 60 samples the bar reads 60000 of 60000.
    this.tvProgress.setProgress(1000 * this.position);
  }

  public final void releasePlayer()
  {
    if (this.mediaPlayer != null)
    {
      if (this.mediaPlayer.player.isPlaying())
        this.mediaPlayer.stopPlayer();
      // Setting mediaPlayer to null makes later calls do nothing, so both onDestroy and the
      // completion listener can call this.
      this.mediaPlayer.player.release();
      System.gc();
      this.mediaPlayer = null;
    }
  }

  @Override
  public void onBackPressed()
  {
    super.onBackPressed();
    sendBroadcast(new Intent("now_history").putExtra("history", false));
  }

  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    this.timer = new PeriodicTimer();
    this.timer.tickListener = new TickListener()
    {
      @Override
      public void run()
      {
        FhrRecordPlayActivity.this.advancePlayback();
      }
    };
  }

  @Override
  public boolean usesEventBus()
  {
    return false;
  }

  public void startPlayback()
  {
    updatePlayButton(true);
    // With an empty wav path or no samples, neither the player nor the timer is started, although
    // the button already shows the playing state; wavFilepath must not be null.
    if ((this.fhrData.wavFilepath.length() <= 0) || (this.fhrValues == null))
      return;
    startPlayer();
  }

  public final void startPlayer()
  {
    this.duration = (this.fhrValues.size() * 1000);
    this.tvProgress.setMax(this.duration);
    // If PlayerController throws IOException, the trace is printed and the timer still starts, so
    // the chart advances without audio.
    try {
    this.mediaPlayer = new PlayerController(this.startPosition, this.duration, this.fhrData.wavFilepath, new IMediaPlayer.OnCompletionListener()
    {
      @Override
      public void onCompletion(IMediaPlayer paramIMediaPlayer)
      {
        FhrRecordPlayActivity.this.releasePlayer();
      }
    });
    } catch (java.io.IOException e) {
      e.printStackTrace();
    }
    this.timer.startTimer();
  }

  public final void updatePlayButton(boolean start)
  {
    // Selected means paused: passing true clears the selection, and the subclass's click handler
    // resumes playback when it finds the button selected.
    this.tv_play.setSelected(!start);
    this.tv_play.setCompoundDrawablesWithIntrinsicBounds(start ? R.mipmap.ic_play_s : R.mipmap.ic_pause, 0, 0, 0);
  }

  public void updateNowTimeText(int progress)
  {
    this.tv_NowTime.setText(this.timer.formatMs(progress));
  }

  public void updateFhrValueText(int position)
  {
    // An empty list leaves both texts unchanged.
    if (this.fhrValues.size() < 1)
      return;
    int seekPos = position;
    // Maps a playback position to the sample shown and the time text. With 10 samples, position 10
    // shows sample 9 at time 10, position 4 shows sample 3 at time 4, and position 0 shows sample
    // 0 at time 0.
    if (position >= this.fhrValues.size())
    {
      seekPos = this.fhrValues.size();
      position = seekPos - 1;
    } else {
		if (position <= 0)
		      position = seekPos;
		    else
		      position = seekPos - 1;
	  }
    this.tv_fhrValue.setText(this.fhrValues.get(position) + "");
    updateNowTimeText(seekPos);
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    releasePlayer();
    this.timer.resetTimer();
  }
}
