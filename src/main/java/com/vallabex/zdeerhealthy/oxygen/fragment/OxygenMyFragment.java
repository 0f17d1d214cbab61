/*
 * Shows the account page: user nickname and avatar, an optional spray-settings row, and rows that
 * open the device screen, privacy page, profile editor or alarm settings, or start a version
 * check. The view fields are declared here but are only assigned by the subclass's binding. Clicks
 * arrive at handleClick from that subclass. onViewCreated only inflates the content layout.
 */
package com.vallabex.zdeerhealthy.oxygen.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.UserSession;
import com.alderel.base.TopBaseFragment;
import com.alderel.bean.LoginUserInfo;
import app.net.RetrofitClient;
import app.util.PrefsUtil;
import app.ui.toast.ToastUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pmx.pfhealthly.R;
import app.oxygen.listener.VersionCheckCallback;
import com.vallabex.zdeerhealthy.CommonWebActivity;
import app.api.ApiService;
import app.update.ApkUpdateDialog;
import com.vallabex.zdeerhealthy.main.activity.UpdateBasicInfoAcivity_;
import com.vallabex.zdeerhealthy.monitor.spray.SprayMainActivity;
import com.vallabex.zdeerhealthy.monitor.spray.activity.AarmClockActivity_;
import com.vallabex.zdeerhealthy.oxygen.OxygenMyDeviceActivity_;

public class OxygenMyFragment extends TopBaseFragment{

    public static final int defaultState = 0;

    public RoundedImageView avatarImage;
    public RelativeLayout deviceRow;
    public RelativeLayout privacyRow;
    public RelativeLayout upgradeRow;
    public RelativeLayout sprayRow;
    public LinearLayout userInfoRow;
    public TextView editionText;
    public TextView phoneText;
    public TextView dotText;
    public ApkUpdateDialog updateChecker;

    @Override
    public void onResume() {
        super.onResume();
        // Nothing is shown for a logged-out user, so the text and avatar keep whatever they held
        // before.
        if (UserSession.getInstance().getLoginUserInfo() != null) {
            LoginUserInfo userInfo = UserSession.getInstance().getLoginUserInfo();
            phoneText.setText(userInfo.nickName);
            ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(getActivity()).load(userInfo.avatar).placeholder(userInfo.sex == 1 ? R.mipmap.user_man : R.mipmap.user_woman)).into(avatarImage);
        }

        // The row is made visible only when the host is SprayMainActivity; nothing here hides it
        // again.
        if (getActivity() instanceof SprayMainActivity) {
            sprayRow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // super.onViewCreated is not called; the page content comes from inflateContent alone.
        inflateContent(R.layout.fragment_my);
    }

    /**
     * Receives clicks from the listeners attached in the subclass's onViewChanged(). Ids without a case do
     * nothing.
     */
    public void handleClick(View view) {
        switch (view.getId()) {
            case R.id.rl_device:
                new OxygenMyDeviceActivity_.IntentBuilder_(getActivity()).start();
                break;
            case R.id.rl_privacy:
                Intent intent = new Intent(getActivity(), CommonWebActivity.class);
                intent.putExtra("extra_title", "隐私政策");
                intent.putExtra("extra_info", "https://api.healthapp.example/h5/2060/news/0");
                getActivity().startActivity(intent);
                break;
            case R.id.rl_upgrade:
                // The response goes to VersionCheckCallback with this fragment, unlike the silent
                // check the subclass starts when the view is bound.
                RetrofitClient.subscribeResult(RetrofitClient.getInstance().getService(ApiService.class).checkVersion(), "/rest/accurate/checkVersion", new VersionCheckCallback(this));
                break;
            case R.id.ll_userInfo:
                new UpdateBasicInfoAcivity_.IntentBuilder_(getActivity()).start();
                break;
            case R.id.rl_spray_setting:
                // Only a stored Device_statu of 0 opens the alarm screen; any other value,
                // including a missing key if getIntPref returns non-zero for it, shows a toast
                // instead.
                if (PrefsUtil.getIntPref(getActivity(), "Device_statu") != 0) {
                    ToastUtil.show("请连接设备后进行设置");
                } else {
                    new AarmClockActivity_.IntentBuilder_(getActivity()).start();
                }
                break;
        }
    }
}
