/*
 * Binds the order screen's views once a layout is set, routes four views' clicks to onButtonClick,
 * and fills the inputs from the ChooseTreatmentInfo carried in the launching intent. onCreate
 * registers this activity on its own OnViewChangedNotifier, reads the extras, runs the parent's
 * onCreate and then sets the layout. Each setContentView overload fires that notifier, which calls
 * onViewChanged. onViewChanged therefore relies on readIntentExtras having already set
 * treatmentInfo. IntentBuilder_ builds the intent that starts this activity.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.main.db.bean.ChooseTreatmentInfo;

import app.oximeter.ble.OximeterManager;
import app.allevik.listener.DoctorOrderDurationWatcher;
import app.allevik.listener.DoctorOrderRestWatcher;
import app.allevik.listener.DoctorOrderTotalWatcher;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DoctorOrderActivity_
  extends DoctorOrderActivity
  implements HasViews, OnViewChangedListener
{
  public static final int INITIAL_STATE = 0;
  /**
   * Holds the listeners registered during onCreate. Each setContentView overload calls
   * notifyViewChanged on it, so onViewChanged runs only after a layout is attached.
   */
  public final OnViewChangedNotifier contentBinder = new OnViewChangedNotifier();
  
  public DoctorOrderActivity_() {}
  
  @Override
  public <T extends View> T internalFindViewById(int id)
  {
    // Looks views up through getDelegate(), the same object the two-argument setContentView
    // overload hands the layout to.
    return getDelegate().findViewById(id);
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    // A lookup for an id that is absent from the layout returns null; the listener blocks below
    // skip null views.
    this.intervalInput = ((EditText)hasViews.internalFindViewById(R.id.et_Day));
    this.treatmentCountInput = ((EditText)hasViews.internalFindViewById(R.id.et_Number));
    this.timeInput = ((EditText)hasViews.internalFindViewById(R.id.et_Min));
    this.editView = ((TextView)hasViews.internalFindViewById(R.id.tv_edit));
    this.dayTotalView = ((TextView)hasViews.internalFindViewById(R.id.tv_totalDay));
    this.minuteTotalView = ((TextView)hasViews.internalFindViewById(R.id.tv_Min));
    this.unitView = ((TextView)hasViews.internalFindViewById(R.id.tv_DayNumber));
    this.actionButton = ((TextView)hasViews.internalFindViewById(R.id.tv_Cancel));
    this.buttonContainer = ((LinearLayout)hasViews.internalFindViewById(R.id.ll_belowButton));
    // The save and start views are kept only as locals because all they need is a click listener.
    View saveView = hasViews.internalFindViewById(R.id.tv_Save);
    View startView = hasViews.internalFindViewById(R.id.tv_start);
    // Each of the four clickable views passes itself to the same onButtonClick.
    if (this.editView != null) {
      this.editView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          DoctorOrderActivity_.this.onButtonClick(view);
        }
      });
    }
    if (this.actionButton != null) {
      this.actionButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          DoctorOrderActivity_.this.onButtonClick(view);
        }
      });
    }
    if (saveView != null) {
      saveView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          DoctorOrderActivity_.this.onButtonClick(view);
        }
      });
    }
    if (startView != null) {
      startView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          DoctorOrderActivity_.this.onButtonClick(view);
        }
      });
    }
    // Setup from here on reads treatmentInfo, which readIntentExtras set before super.onCreate and
    // so before the layout triggered this method.
    showTitle(getString(R.string.pelvic_floor_doctor_plan));
    // The singleton is fetched with the application context rather than the activity.
    this.commandSender = OximeterManager.getInstance(getApplicationContext());
    // An existing plan is shown read-only; otherwise the inputs start empty and editable
    if (this.treatmentInfo.timeTotal > 0)
    {
      this.intervalInput.setText("" + this.treatmentInfo.interval);
      this.treatmentCountInput.setText("" + this.treatmentInfo.treatmentTotal);
      this.timeInput.setText("" + this.treatmentInfo.timeTotal);
      // The day total is interval times treatmentTotal; for example, interval 2 and treatmentTotal
      // 5 show 10 between the two string resources.
      this.dayTotalView.setText(getString(R.string.pelvic_floor_titalmin_) + this.treatmentInfo.interval * this.treatmentInfo.treatmentTotal + getString(R.string.pelvic_floor_titalday));
      // This replaces the value set two lines above with minutes per treatment: timeTotal 150 over
      // treatmentTotal 5 gives 30, and integer division drops any remainder.
      this.timeInput.setText("" + this.treatmentInfo.timeTotal / this.treatmentInfo.treatmentTotal);
      this.minuteTotalView.setText(getString(R.string.pelvic_floor_titalmin_) + this.treatmentInfo.timeTotal + getString(R.string.pelvic_floor_titalmins_));
      // Command code 6 is passed to sendTreatmentCommand only in the existing-plan branch.
      sendTreatmentCommand((byte)6);
      setInputsEnabled(false);
      // hasSavedPlan records which of the two branches ran.
      this.hasSavedPlan = true;
      this.editView.setVisibility(View.VISIBLE);
    }
    else
    {
      this.intervalInput.setText("");
      this.treatmentCountInput.setText("");
      this.timeInput.setText("");
      // Only the new-plan branch makes the button row visible; the existing-plan branch leaves its
      // visibility as the layout sets it.
      this.buttonContainer.setVisibility(View.VISIBLE);
      // In the new-plan case, the action button shows the resetting text.
      this.actionButton.setText(getString(R.string.pelvic_floor_resetting));
      this.editView.setVisibility(View.GONE);
      this.hasSavedPlan = false;
      setInputsEnabled(true);
    }
    // The watchers are attached after the setText calls above, so filling the fields here does not
    // fire them.
    this.intervalInput.addTextChangedListener(new DoctorOrderTotalWatcher(this));
    this.treatmentCountInput.addTextChangedListener(new DoctorOrderDurationWatcher(this));
    this.timeInput.addTextChangedListener(new DoctorOrderRestWatcher(this));
  }
  
  @Override
  public void onCreate(Bundle bundle)
  {
    // Listeners registered during creation go to this activity's notifier
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.contentBinder);
    // Registration happens while contentBinder is the current notifier, so this activity's
    // onViewChanged is stored on contentBinder.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Extras are read before super.onCreate, so treatmentInfo is set before parent setup and
    // before the layout triggers onViewChanged.
    readIntentExtras();
    super.onCreate(bundle);
    // Restoring the previous notifier keeps later registrations elsewhere off this activity's
    // binder.
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout last fires contentBinder once the views exist.
    setContentView(R.layout.activity_doctor_order);
  }
  
  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    // This overload goes to the delegate instead of super, then notifies like the other two.
    getDelegate().setContentView(view, params);
    this.contentBinder.notifyViewChanged(this);
  }
  
  @Override
  public void setContentView(int layoutResId)
  {
    super.setContentView(layoutResId);
    this.contentBinder.notifyViewChanged(this);
  }
  
  @Override
  public void setContentView(View view)
  {
    super.setContentView(view);
    this.contentBinder.notifyViewChanged(this);
  }
  
  @Override
  public void setIntent(Intent intent)
  {
    super.setIntent(intent);
    // Re-reading the extras keeps treatmentInfo in step with a replaced intent; the views already
    // shown are not refreshed here.
    readIntentExtras();
  }
  
  public final void readIntentExtras()
  {
    // If the key is missing, treatmentInfo keeps whatever value it already had.
    Bundle extras = getIntent().getExtras();
    if ((extras != null) && (extras.containsKey("mChooseTreatmentInfo"))) {
      this.treatmentInfo = ((ChooseTreatmentInfo)extras.getParcelable("mChooseTreatmentInfo"));
    }
  }
  
  public static class IntentBuilder_
    extends ActivityIntentBuilder<IntentBuilder_>
  {
    public IntentBuilder_(Context context)
    {
      // The intent targets DoctorOrderActivity_ rather than its parent, so the binding above runs.
      super(context, DoctorOrderActivity_.class);
    }
    
    @Override
    public PostActivityStarter startForResult(int requestCode)
    {
      // Only an Activity context can receive a result. Any other context simply starts the
      // activity, and requestCode goes unused.
      if ((this.context instanceof Activity))
      {
        ((Activity)this.context).startActivityForResult(this.intent, requestCode, null);
        return new PostActivityStarter(this.context);
      }
      this.context.startActivity(this.intent);
      return new PostActivityStarter(this.context);
    }
  }
}
