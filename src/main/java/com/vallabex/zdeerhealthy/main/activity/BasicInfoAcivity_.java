/*
 * Subclass of the profile screen that looks up its views, attaches click handlers and builds the
 * launch intent. onCreate registers this activity with its own notifier, and each setContentView
 * then fires onViewChanged, which binds the fields and wires the submit, gender and birth-date
 * handlers. Submit checks the fields in order and shows a toast for the first one that fails. When
 * every check passes it posts a PerfectUserInfo to the perfectUser endpoint.
 */
package com.vallabex.zdeerhealthy.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alderel.utils.diolog.TimeDiglog;
import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.main.db.requestInfo.PerfectUserInfo;
import com.vallabex.zdeerhealthy.monitor.sleep.widget.SlideDialog;

import app.api.ApiService;
import app.activity.BasicInfoDismissListener;
import app.activity.BasicInfoLoginCallback;
import app.activity.BasicInfoSlideListener;
import app.net.RetrofitClient;
import app.text.StringUtils;
import app.ui.toast.ToastUtil;


import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BasicInfoAcivity_ extends BasicInfoAcivity
    implements HasViews, OnViewChangedListener {

  public static final int INFO_FLAG = 0;

  public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return getDelegate().findViewById(id);
  }

  /**
   * Runs after every setContentView, so fields are rebound and fresh listeners attached each time
   * the layout changes. Views absent from the layout stay null and get no listener.
   */
  @Override
  public void onViewChanged(HasViews finder) {
    nickNameInput = (EditText) finder.internalFindViewById(R.id.Et_nickName);
    weightInput = (EditText) finder.internalFindViewById(R.id.Et_Weight);
    heightInput = (EditText) finder.internalFindViewById(R.id.Et_Height);
    diseaseInput = (EditText) finder.internalFindViewById(R.id.Et_disease);
    realNameInput = (EditText) finder.internalFindViewById(R.id.Et_Name);
    birthView = (TextView) finder.internalFindViewById(R.id.tv_Age);
    sexView = (TextView) finder.internalFindViewById(R.id.Et_Sex);
    submitButton = (Button) finder.internalFindViewById(R.id.bt_Submit);
    if (submitButton != null) {
      submitButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // Checks run in the order nickname, real name, birth date, sex, weight, height, and only
          // the first failing message is shown.
          BasicInfoAcivity activity = BasicInfoAcivity_.this;
          String nickName = activity.nickNameInput.getText().toString();
          String tip;
          if (TextUtils.isEmpty(nickName)) {
            tip = "请输入昵称";
          } else {
            String realName = activity.realNameInput.getText().toString();
            if (TextUtils.isEmpty(realName)) {
              tip = "请输入姓名";
            } else {
              String birth = activity.birthView.getText().toString();
              if (TextUtils.isEmpty(birth)) {
                tip = "请输入出生日期";
              } else {
                String sex = activity.sexView.getText().toString();
                if (TextUtils.isEmpty(sex)) {
                  tip = "请输入性别";
                } else {
                  String weight = activity.weightInput.getText().toString();
                  // Weight must parse above 9, so 10 passes and 9 shows the weight prompt. Height
                  // below must parse above 49, so 50 is the lowest value accepted.
                  if (!TextUtils.isEmpty(weight) && StringUtils.parseIntOrZero(weight) > 9) {
                    String height = activity.heightInput.getText().toString();
                    if (!TextUtils.isEmpty(height) && StringUtils.parseIntOrZero(height) > 49) {
                      PerfectUserInfo info = new PerfectUserInfo();
                      info.nickName = nickName;
                      info.realName = realName;
                      info.birth = birth;
                      // Any text other than the first gender option is sent as 2.
                      info.sex = sex.equals("男") ? 1 : 2;
                      info.weight = Integer.parseInt(weight);
                      info.height = Integer.parseInt(height);
                      info.disease = activity.diseaseInput.getText().toString();
                      // The request runs with a loading message and BasicInfoLoginCallback
                      // receives the outcome; returning here skips the toast.
                      RetrofitClient.subscribeWithLoading("保存中",
                          RetrofitClient.getInstance().getService(ApiService.class).perfectUser(info),
                          "/rest/mobile/user/perfectUser", new BasicInfoLoginCallback(activity));
                      return;
                    }
                    tip = "请输入身高并且大于等于50";
                  } else {
                    tip = "请输入体重并且大于等于10";
                  }
                }
              }
            }
          }
          ToastUtil.show(tip);
        }
      });
    }
    if (sexView != null) {
      sexView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          BasicInfoAcivity activity = BasicInfoAcivity_.this;
          // A new dialog is built on every click and shown before its wheel is filled with the two
          // gender choices. BasicInfoSlideListener receives the selection.
          activity.genderDialog = new SlideDialog(activity);
          activity.genderDialog.show();
          SlideDialog dialog = activity.genderDialog;
          List items = Arrays.asList(activity.genders);
          dialog.wheelView.setItems(items);
          activity.genderDialog.onSelectListener = new BasicInfoSlideListener(activity);
        }
      });
    }
    if (birthView != null) {
      birthView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          BasicInfoAcivity_ activity = BasicInfoAcivity_.this;
          Calendar calendar = Calendar.getInstance();
          // The picker is built once, preset to today's date, and reused on later clicks.
          if (activity.birthPicker == null) {
            activity.birthPicker = new TimeDiglog(1, activity, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                activity.birthListener, true);
            activity.birthPicker.setOnDismissListener(new BasicInfoDismissListener(activity));
          }
          // Skipping the show while finishing or already showing avoids opening a dialog on a
          // closing window or stacking it twice.
          if (!activity.isFinishing() && !activity.birthPicker.isShowing()) {
            activity.birthPicker.show();
          }
        }
      });
    }
    // Sets the title from the app_info string each time the views are bound.
    showTitle(getString(R.string.app_info));
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // This activity's notifier is made current only while the base onCreate runs, so the listener
    // registered next attaches to it. The previous notifier is restored afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout triggers notifyViewChanged, which calls onViewChanged and binds the
    // views.
    setContentView(R.layout.activity_basic_info_acivity);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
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
      super(context, BasicInfoAcivity_.class);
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
