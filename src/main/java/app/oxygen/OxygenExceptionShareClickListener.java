/*
 * Opens the share dialog for the exception-details screen after submitting a granted
 * privacy-policy result. The dialog is kept in the activity's shareDialog field, which the next
 * click checks, and it reports back to the activity.
 */
package app.oxygen;

import android.app.Dialog;
import android.view.View;

import com.mob.MobSDK;
import com.vallabex.zdeerhealthy.oxygen.OxygenExceptionDetailsActivity;
import com.vallabex.zdeerhealthy.share.CustomShareDialog;

/**
 * 分享按钮单击事件
 */
public class OxygenExceptionShareClickListener implements View.OnClickListener {
    public final OxygenExceptionDetailsActivity activity;

    public OxygenExceptionShareClickListener(OxygenExceptionDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 设置隐私协议授权结果，向客户端提交隐私协议授权结果
        MobSDK.submitPolicyGrantResult(true, new OxygenExceptionPolicyCallback(activity));
        // The policy result above is submitted on every click, including clicks ignored below
        // because the dialog is already showing.
        Dialog shareDialog = activity.shareDialog;
        // 如果弹出框存在且正在显示中则不操作
        if (shareDialog != null && shareDialog.isShowing())
            return;

        // 创建弹出框并显示
        activity.shareDialog = new CustomShareDialog(activity, false);
        activity.shareDialog.scrollView = activity.scrollView;
        // Neither the back key nor an outside touch cancels this dialog.
        activity.shareDialog.setCancelable(false);
        activity.shareDialog.callback = activity;
        activity.shareDialog.show();
    }
}
