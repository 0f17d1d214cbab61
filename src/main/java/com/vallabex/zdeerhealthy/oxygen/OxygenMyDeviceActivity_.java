/*
 * Binds the device-list screen once the layout is set. It looks up the list and the frame,
 * attaches a new DeviceListAdapter and adds a hidden no-data ErrorView to the frame. The base
 * onCreate runs between the notifier swap and restore, which creates the DAO and registers the
 * receiver, and setContentView then triggers onViewChanged. As a result, the views and adapter
 * exist before onResume first refreshes the list. refreshDeviceList is overridden so the refresh
 * always goes through the UI thread executor.
 */
package com.vallabex.zdeerhealthy.oxygen;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.oxygen.widget.ErrorView;

import app.oxygen.adapter.DeviceListAdapter;
import app.message.state.LoadState;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OxygenMyDeviceActivity_ extends OxygenMyDeviceActivity implements HasViews, OnViewChangedListener {

  public static final int DEFAULT_FLAG;

  public final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

  static {
    DEFAULT_FLAG = 0;
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return getDelegate().findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    deviceListView = hasViews.internalFindViewById(R.id.lv_deviceList);
    contentFrame = hasViews.internalFindViewById(R.id.fl_content);
    showBackButton();
    showTitleRes(R.string.oxygen_my_device);
    // The adapter is built here, after the layout exists; refreshDeviceList reads its list,
    // context and state fields.
    deviceAdapter = new DeviceListAdapter(this);
    deviceListView.setAdapter(deviceAdapter);
    errorView = ErrorView.create(this);
    errorView.setView(LoadState.NoData);
    // The empty view shares the frame with the list and starts hidden; refreshDeviceList shows or
    // hides it.
    contentFrame.addView(errorView);
    errorView.setVisibility(View.GONE);
  }

  @Override
  public void setContentView(int id) {
    super.setContentView(id);
    injectionHelper.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    injectionHelper.notifyViewChanged(this);
  }

  @Override
  public void onCreate(Bundle bundle) {
    // Same notifier swap as the other screen: injectionHelper is current only during the base
    // onCreate and is then restored.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injectionHelper);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    super.onCreate(bundle);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.activity_oxygen_my_device);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
    getDelegate().setContentView(view, layoutParams);
    injectionHelper.notifyViewChanged(this);
  }

  public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

    public IntentBuilder_(Context context) {
      super(context, OxygenMyDeviceActivity_.class);
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // A result can only come back to an Activity; any other context starts the screen without a
      // request code.
      if (context instanceof Activity) {
        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, null);
      } else {
        context.startActivity(intent);
      }

      return new PostActivityStarter(context);
    }
  }

  @Override
  public void refreshDeviceList() {
    // Hands the base refresh to the UI thread executor with an empty id and no delay, so
    // broadcast-driven refreshes touch the views on the main thread.
    UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public void run() {
        // The qualified super call reaches the parent's implementation; a plain call would
        // re-enter this override and queue itself again.
        OxygenMyDeviceActivity_.super.refreshDeviceList();
      }
    }, 0L);
  }
}
