/*
 * Shows a bottom sheet for a head-image screen with pick-photo, save and cancel actions. callback
 * must be the HeadUpdateitActivity itself: both actions cast it, then use that activity's
 * actionDialog, headImage and saveBitmap. Each action first checks WRITE_EXTERNAL_STORAGE. When
 * that permission is missing, a non-cancellable two-button alert explains the need and hands its
 * buttons to listener classes that receive the activity and the alert.
 */
package com.vallabex.zdeerhealthy.share;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.mob.MobSDK;
import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.im.activity.PhotoSelectActivityNew_;
import com.vallabex.zdeerhealthy.monitor.highoxygen.activity.HeadUpdateitActivity;

import rallafen.HeadCancelClickListener;
import rallafen.HeadDismissClickListener;
import rallafen.HeadPhotoClickListener;
import rallafen.HeadSaveClickListener;
import app.permission.PermissionBuilderFactory;

import java.util.Objects;

public class HeadActionDialog extends ShareBaseDialog implements
        View.OnClickListener {

    /**
     * onCreate binds these in order and makes this dialog the click listener for each.
     */
    public int[] buttonIds = {
            R.id.tv_select,
            R.id.tv_save,
            R.id.tv_cancle,

    };
    public TextView[] buttons = new TextView[buttonIds.length];
    public Context context;


    public Activity activity;

    /**
     * Read only by casting to HeadUpdateitActivity, so any other implementation throws
     * ClassCastException on a select or save click.
     */
    public HeadActionCallback callback;

    @Override
    public void onClick(View view) {
        // 如果文件存储权限开启，选照片 否则弹出dialog 获取权限

        switch (view.getId()) {
            case R.id.tv_select:   //选择
                // This local shadows the activity field and stays in scope for the later cases of
                // the switch.
                HeadUpdateitActivity activity = (HeadUpdateitActivity) callback;
                Objects.requireNonNull(activity);
                 {
                    // 判断是否、已获取写权限
                    if (PermissionBuilderFactory.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        // Starts the photo picker for a result, which comes back to the activity
                        // under request code 666; the action dialog closes only in this granted
                        // branch.
                        new PhotoSelectActivityNew_.IntentBuilder_(activity).startForResult(666);
                        ((HeadUpdateitActivity) callback).actionDialog.dismiss();
                    } else {
                        //  对话框提示 请求写权限
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        // Back press and outside touches do not close the alert; only its own
                        // buttons' listeners handle it.
                        builder.setCancelable(false);
                        AlertDialog dialog = builder.create();
                        View inflate = View.inflate(activity, R.layout.dialog_common_two_btn, null);
                        dialog.setView(inflate);
                        TextView tv_title = inflate.findViewById(R.id.tv_title);
                        TextView tvInfo = inflate.findViewById(R.id.tv_info);
                        TextView tvCancel = inflate.findViewById(R.id.tv_cancel);
                        TextView tvCheck = inflate.findViewById(R.id.tv_check);

                        tvInfo.setText("打开相册需要获取您手机的存储权限，以便于选取照片替换头像，请允许打开手机的存储权限");
                        // A transparent window background lets only the inflated layout's own
                        // shape show.
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        tvCheck.setOnClickListener(new HeadPhotoClickListener(activity, dialog));
                        // 取消
                        tvCancel.setOnClickListener(new HeadDismissClickListener(activity, dialog));
                        dialog.show();
                    }

                }
                break;
            case R.id.tv_save:  //保存
                // Reassigns the local declared in the tv_select case, which is in scope here but
                // not yet initialised.
                activity = (HeadUpdateitActivity) callback;
                // Dismissed before the permission check, so the action dialog closes in both
                // branches.
                activity.actionDialog.dismiss();
                {
                    // 判断是否、已获取写权限
                    if (PermissionBuilderFactory.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                        Drawable drawable = activity.headImage.getDrawable();
                        // Assumes headImage holds a BitmapDrawable; any other drawable type makes
                        // this cast throw.
                        Bitmap bm = ((BitmapDrawable)drawable).getBitmap();
                        if (bm != null) {
                            Log.e("@@@@@@","保存了啥东西");
                            // Names the file from thread CPU time in milliseconds, e.g. 12345.png.
                            String photoName = SystemClock.currentThreadTimeMillis() + ".png";
                            activity.saveBitmap(bm,photoName);
                        }
                    } else {

                        //  对话框提示 请求写权限
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setCancelable(false);
                        AlertDialog dialog = builder.create();
                        View inflate = View.inflate(activity, R.layout.dialog_common_two_btn, null);
                        dialog.setView(inflate);
                        TextView tv_title = inflate.findViewById(R.id.tv_title);
                        TextView tvInfo = inflate.findViewById(R.id.tv_info);
                        TextView tvCancel = inflate.findViewById(R.id.tv_cancel);
                        TextView tvCheck = inflate.findViewById(R.id.tv_check);

                        tvInfo.setText("保存到相册需要获取您手机的存储权限，请允许打开手机的存储权限");
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        // 获取
                        final HeadUpdateitActivity finalActivity = activity;
                        tvCheck.setOnClickListener(new HeadSaveClickListener(finalActivity, dialog));
                        // 取消
                        tvCancel.setOnClickListener(new HeadCancelClickListener(finalActivity, dialog));
                        dialog.show();

                    }

                }

                break;
            case R.id.tv_cancle: //取消
                // Only the cancel case uses this dialog's own dismiss(); the other cases close the
                // activity's actionDialog instead.
                dismiss();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialises MobSDK and ShareSDK with context and the activity field, then binds the
        // three buttons.
        MobSDK.init(context);
        ShareSDK.setActivity(activity);
        for (int i = 0; i < buttons.length; i++) {
            buttons[i] = (TextView) findViewById(buttonIds[i]);
            buttons[i].setOnClickListener(this);
        }

    }

    public HeadActionDialog(Context context) {
        super(context);
        this.context = context;
    }


    @Override
    public int getLayoutId() {
        return R.layout.dialog_head_action;
    }

    @Override
    public void setupWindow() {
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Full display width, anchored to the bottom edge.
        p.width = d.getWidth();
        p.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(p);
    }

    /**
     * 修改头像回调接口
     */
    public interface HeadActionCallback {


    }

}
