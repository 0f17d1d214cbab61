/*
 * Subclass of the environment-switch screen. After setContentView it looks up the four item views,
 * sends each click to onDebugItemClick and sets the title. onCreate registers with this screen's
 * notifier before the base onCreate, so the layout set afterwards triggers the binding.
 */
package com.vallabex.zdeerhealthy.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.pmx.pfhealthly.R;


import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DebugSettingActivity_ extends DebugSettingActivity
    implements HasViews, OnViewChangedListener {

  public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return getDelegate().findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews finder) {
    // Missing views come back null and get no listener, so an item absent from the layout is
    // simply not clickable.
    View view_tv_text01 = finder.internalFindViewById(R.id.tv_text01);
    View view_tv_formal = finder.internalFindViewById(R.id.tv_formal);
    View view_tv_text02 = finder.internalFindViewById(R.id.tv_text02);
    View view_tv_text03 = finder.internalFindViewById(R.id.tv_text03);
    if (view_tv_text01 != null) {
      view_tv_text01.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // All four handlers share onDebugItemClick, which picks the environment by the clicked
          // view's id.
          DebugSettingActivity_.this.onDebugItemClick(view);
        }
      });
    }
    if (view_tv_formal != null) {
      view_tv_formal.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          DebugSettingActivity_.this.onDebugItemClick(view);
        }
      });
    }
    if (view_tv_text02 != null) {
      view_tv_text02.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          DebugSettingActivity_.this.onDebugItemClick(view);
        }
      });
    }
    if (view_tv_text03 != null) {
      view_tv_text03.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          DebugSettingActivity_.this.onDebugItemClick(view);
        }
      });
    }
    // Makes the inherited title view visible with the screen's heading once the items are wired.
    titleText.setVisibility(View.VISIBLE);
    titleText.setText("接口环境切换");
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Registration happens while this screen's notifier is current; the earlier one is put back
    // once the base onCreate returns.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout fires notifyViewChanged, which runs onViewChanged with the inflated
    // views.
    setContentView(R.layout.activity_debug_setting);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    // Calls the delegate rather than super but still notifies, so every overload rebinds the
    // views.
    getDelegate().setContentView(view, params);
    viewNotifier.notifyViewChanged(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    viewNotifier.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    viewNotifier.notifyViewChanged(this);
  }

  public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

    public IntentBuilder_(Context context) {
      super(context, DebugSettingActivity_.class);
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      Context context_ = context;
      if (context_ instanceof Activity) {
        Activity activity_ = (Activity) context_;
        Intent intent_ = this.intent;
        activity_.startActivityForResult(intent_, requestCode, null);
      } else {
        context_.startActivity(this.intent);
      }
      return new PostActivityStarter(context);
    }
  }
}
