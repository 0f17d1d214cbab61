/*
 * Binds the personal-profile form's views once the layout is set. When submit is tapped it checks
 * the entered name, sex, height, weight and age, and stores a valid profile as JSON in preferences
 * before closing the page. onCreate registers the activity with its own notifier, and each
 * setContentView overload fires that notifier, which calls onViewChanged to look up the fields,
 * attach the submit handler and refill the fields from any saved JSON. Saving and refilling share
 * the "UserInfo" preference key, so a saved profile reappears the next time the page opens. The
 * nested builder starts this activity, for a result when given an Activity context.
 */
package com.vallabex.zdeerhealthy.main.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.main.db.bean.UserInfo;

import app.activity.UserInfoTypeToken;
import app.text.StringUtils;
import app.util.PrefsUtil;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;


import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserInfoActivity_ extends UserInfoActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered during onCreate; each setContentView overload notifies it, so
     * onViewChanged runs once the layout's views exist.
     */
    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 临时替换当前通知器，使本页面注册为视图回调
        // Registers this page with its own notifier only while super.onCreate runs, then restores
        // the previous one, so registration stays scoped to this instance even if another
        // activity's notifier was current.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the registration above fires the notifier and binds the views;
        // onViewChanged also runs again on any later setContentView call.
        setContentView(R.layout.activity_user_info);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null when the layout lacks that id; only tvSubmit is null-checked, and
        // the other fields are used directly below.
        etUserName = hasViews.internalFindViewById(R.id.Et_userName);
        etHeight = hasViews.internalFindViewById(R.id.Et_Height);
        etWeight = hasViews.internalFindViewById(R.id.Et_Weight);
        etAge = hasViews.internalFindViewById(R.id.Et_Age);
        etSex = hasViews.internalFindViewById(R.id.Et_Sex);
        tvSubmit = hasViews.internalFindViewById(R.id.tv_Submit);
        if (tvSubmit!= null) {
            tvSubmit.setOnClickListener(new View.OnClickListener() {


                // 校验输入并保存个人资料
                @Override
                public void onClick(View view) {
                    // The checks run in a fixed order, and the first failure picks the toast text:
                    // with name "A", sex filled, height "170" and weight "0", the weight check
                    // fails and age is never read.
                    UserInfoActivity_ activity = UserInfoActivity_.this;
                    String userName = activity.etUserName.getText().toString();
                    String message;
                    if (TextUtils.isEmpty(userName)) {
                        message = "请输入姓名";
                    } else {
                        String sex = activity.etSex.getText().toString();
                        if (TextUtils.isEmpty(sex)) {
                            message = "请输入性别";
                        } else {
                            String height = activity.etHeight.getText().toString();
                            // Integer.parseInt throws NumberFormatException on non-digits or
                            // values beyond int range, so input such as "1.5" or an overlong
                            // number is read as 0 and gets the prompt.
                            if (!TextUtils.isEmpty(height) && StringUtils.parseIntOrZero(height) > 0) {
                                String weight = activity.etWeight.getText().toString();
                                if (!TextUtils.isEmpty(weight) && StringUtils.parseIntOrZero(weight) > 0) {
                                    String age = activity.etAge.getText().toString();
                                    if (!TextUtils.isEmpty(age) && StringUtils.parseIntOrZero(age) > 0) {
                                        UserInfo info = new UserInfo();
                                        info.setUserName(userName);
                                        info.setUserSex(sex);
                                        // All three numbers have just passed their
                                        // greater-than-zero checks, so they are parsed again here
                                        // to fill the record.
                                        info.setUserHeight(Integer.parseInt(height));
                                        info.setUserWeight(Integer.parseInt(weight));
                                        info.setUserAge(Integer.parseInt(age));
                                        // Saved under the same "UserInfo" key that is read back
                                        // below to refill the form; returning after finish skips
                                        // the toast at the end.
                                        PrefsUtil.putStringPref(activity, "UserInfo", new Gson().toJson(info));
                                        activity.finish();
                                        return;
                                    }
                                    message = "请输入年龄并且大于0";
                                } else {
                                    message = "请输入体重并且大于0";
                                }
                            } else {
                                message = "请输入身高并且大于0";
                            }
                        }
                    }
                    ToastUtils.show(message);
                }

            }
            );
        }
        showBackButton();
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("个人资料");
        // 回显已保存的个人资料
        String json = PrefsUtil.getStringPref(this, "UserInfo");
        if (json != null) {
            UserInfo info = (UserInfo) gson.fromJson(json, new UserInfoTypeToken(this).getType());
            etUserName.setText(info.getUserName());
            // Concatenating with an empty string turns the stored int into text, for example 25
            // into "25"; setText with a bare int would be read as a resource id.
            etAge.setText("" + info.getUserAge());
            etWeight.setText("" + info.getUserWeight());
            etHeight.setText("" + info.getUserHeight());
            etSex.setText(info.getUserSex());
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: the caller's declared type decides T, so a mismatched view type
        // fails only where the result is used.
        return ((T) findViewById(id));
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<UserInfoActivity_.IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            super(context, UserInfoActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            Context context = this.context;
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                activity.startActivityForResult(this.intent, requestCode, null);
            } else {
                context.startActivity(this.intent);
            }
            return new PostActivityStarter(context);
        }

    }

}
