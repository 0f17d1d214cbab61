/*
 * Base for the heart-rate share screen: it holds the summary text views, the FhrData record, the
 * parsed sample and fetal-movement lists and the share dialog, all of which a subclass fills in.
 * The share callbacks do nothing.
 */
package com.vallabex.zdeerhealthy.cyvitix;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.chart.listener.ChartTimeSpan;

import com.alderel.base.TopBaseActivity;
import com.vallabex.zdeerhealthy.main.db.bean.FhrData;
import com.vallabex.zdeerhealthy.share.CustomShareDialog;

import java.util.ArrayList;

public class CyviTixShareActivity extends TopBaseActivity
  implements CustomShareDialog.ShareActionCallback
{

  public TextView tv_textTime;
  public TextView tv_timeLong;
  public TextView tv_fhrMax;
  public TextView tv_heartMini;
  public TextView tv_fhrAverage;
  public TextView tv_movement;
  public FhrData mFhrData;
  public ArrayList<Integer> mapFHR;
  public ArrayList<ChartTimeSpan> mapFetalMove;
  public LinearLayout ll_context;
  public CustomShareDialog shareDlg;
  public ScrollView mscolview;

  /**
   * Returns false to the base class's usesEventBus hook.
   */
  @Override
  public boolean usesEventBus()
  {
    return false;
  }

  @Override
  public void onShareStart()
  {
  }

  @Override
  public void onShareDone()
  {
  }

  @Override
  public void onShareCancel()
  {
  }

  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
  }

  @Override
  public void onDestroy()
  {
    // The dialog is dismissed after the superclass teardown; if no share dialog was ever created,
    // shareDlg is null and nothing happens.
    super.onDestroy();
    Dialog dialog = this.shareDlg;
    if (dialog != null)
      dialog.dismiss();
  }
}
