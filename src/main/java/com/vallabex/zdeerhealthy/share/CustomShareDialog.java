/*
 * Shows a bottom share sheet that turns a given LinearLayout, or else a ScrollView, into a bitmap,
 * saves it as an image file and hands that file to ShareSDK for WeChat or WeChat Moments. A button
 * click calls shareLayoutAsImage or shareScrollViewAsImage. Each draws the view and calls
 * saveAndShare, which stores the file, adds it to the media store, picks the platform from
 * shareType, shares through buildShareParams and attaches a ShareListener. Before any click the
 * caller must set callback and either contentLayout or scrollView. Progress is reported through
 * ShareActionCallback.
 */
package com.vallabex.zdeerhealthy.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.mob.MobSDK;
import com.pmx.pfhealthly.R;

import app.common.lang.LocaleUtil;
import app.ui.toast.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class CustomShareDialog extends ShareBaseDialog implements
        View.OnClickListener {

    /**
     * Order matters: onCreate fills buttons in this order, so index 1 is the WeChat Moments view
     * and index 3 the Facebook view when visibility is toggled.
     */
    public int[] buttonIds = {
            R.id.tv_wechat,
            R.id.tv_wechatCircle,
            R.id.tv_Twitter,
            R.id.tv_faceBook,
            R.id.tv_cancle,

    };
    /**
     * Filled by onCreate; its entries are null until the dialog has been created.
     */
    public TextView[] buttons = new TextView[buttonIds.length];
    public Context context;
    public TextView cancelButton;
    /**
     * Assigned only by the two-argument constructor; saveAndShare and ShareListener dereference
     * it.
     */
    public Activity activity;
    public ScrollView scrollView;
    /**
     * When non-null, onClick captures this instead of scrollView.
     */
    public LinearLayout contentLayout;
    public ShareActionCallback callback;
    /**
     * Holds the platform last chosen by saveAndShare and is not reset between shares.
     */
    public Platform platform;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs ShareBaseDialog.onCreate first so the layout is set before findViewById.
        super.onCreate(savedInstanceState);
        // Initialises MobSDK and gives ShareSDK the host activity before any share can start.
        MobSDK.init(context);
        ShareSDK.setActivity(activity);
        for (int i = 0; i < buttons.length; i++) {
            buttons[i] = (TextView) findViewById(buttonIds[i]);
            buttons[i].setOnClickListener(this);
        }
        // 如果语言不是 英文 不展示facebook 分享
        String language = LocaleUtil.getLocale().getLanguage();
        // For a language other than en that does not contain fr, the Facebook button is hidden.
        // For en, fr or a null language, the WeChat Moments button is hidden instead.
        if (language != null && !language.equals("en") && !language.contains("fr")) {
            buttons[3].setVisibility(View.GONE);
        } else {
            buttons[1].setVisibility(View.GONE);
        }


        // tv_cancle is also in buttonIds and already has this listener; this keeps a direct
        // reference to it.
        cancelButton = (TextView) findViewById(R.id.tv_cancle);
        cancelButton.setOnClickListener(this);
    }

    public CustomShareDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The context must be an Activity or the cast throws ClassCastException; isActivity itself is
     * not read.
     */
    public CustomShareDialog(Context context, boolean isActivity) {
        this(context);

        this.context = context;
        this.activity = (Activity) context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_share_all;
    }

    @Override
    public void setupWindow() {
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Uses the full display width and anchors the sheet to the bottom edge.
        p.width = d.getWidth();
        p.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(p);
    }


    /**
     * 根据传入的LinearLayout 动态生成Bitmap
     */
    public void shareLayoutAsImage(LinearLayout contentLayout, int shareType) {
        // The height is the sum of the children's laid-out heights, e.g. children of 300 and 500
        // px give an 800 px bitmap. The views must already be laid out, since a zero width or
        // height makes createBitmap throw.
        int totalHeight = 0;
        for (int i = 0; i < contentLayout.getChildCount(); i++) {
            View childView = contentLayout.getChildAt(i);
            int height = childView.getHeight();
            totalHeight += height;
        }

        Bitmap bitmap = Bitmap.createBitmap(
                contentLayout.getWidth(), totalHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Paints the layout background before drawing so the captured image is not transparent;
        // this also changes the on-screen layout.
        contentLayout.setBackgroundColor(context.getColor(R.color.bg_FBFBFB));
        contentLayout.draw(canvas);
        if (bitmap != null) {
            // The name is thread CPU time in milliseconds plus .png, e.g. 12345.png.
            String photoName = SystemClock.currentThreadTimeMillis() + ".png";
            saveAndShare(bitmap, photoName, shareType);
        }
    }


    /**
     * 根据传入的ScrollView 动态生成Bitmap
     */
    public void shareScrollViewAsImage(ScrollView scrollView, int shareType) {
        // Sizes the bitmap from the children's full heights rather than from the ScrollView's own
        // height.
        int totalHeight = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            View childView = scrollView.getChildAt(i);
            int height = childView.getHeight();
            totalHeight += height;
        }

        Bitmap bitmap = Bitmap.createBitmap(
                scrollView.getWidth(), totalHeight, Bitmap.Config.ARGB_8888
        );
        Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        if (bitmap != null) {
            String photoName = SystemClock.currentThreadTimeMillis() + ".png";
            saveAndShare(bitmap, photoName, shareType);
        }
    }


    /**
     * f is appended straight after img with no separator, e.g. f = 12345.png gives
     * .../accurate/img12345.png. On API 30 and above the file goes under the app-specific external
     * files directory, otherwise under the external storage root.
     */
    public void saveAndShare(Bitmap bm, String f, int shareType) {
        File f1;
        String path = "";
        if (android.os.Build.VERSION.SDK_INT >= 30) {
            path = activity.getExternalFilesDir(null).getPath() + File.separator + "accurate" + File.separator + "img" + f;
            f1 = new File(path);
        } else {
            path = Environment.getExternalStorageDirectory() + File.separator + "accurate" + File.separator + "img" + f;
            f1 = new File(path);
        }
        try {
            // Creates the accurate/ directory on first use. An IOException here is only logged,
            // and the write below is still attempted.
            if (!f1.getParentFile().exists()) {
                f1.getParentFile().mkdirs();
            }
            if (!f1.exists()) {
                f1.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            FileOutputStream out = new FileOutputStream(f1);

            // Written as JPEG at quality 90. Only when compress succeeds is the stream flushed and
            // closed and the file inserted into MediaStore.
            if (bm.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                out.flush();
                out.close();
                // Copies the image into the system gallery with f as its title.
                MediaStore.Images.Media.insertImage(activity.getContentResolver(), f1.getAbsolutePath(), f, null);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The finally block runs even when writing failed, so sharing is attempted with the
            // path regardless. shareType 0 picks WeChat and 1 picks WeChat Moments; other values
            // leave platform as it was.
            if (shareType == 0) {
                platform = ShareSDK.getPlatform(Wechat.NAME);
            } else if (shareType == 1) {
                platform = ShareSDK.getPlatform(WechatMoments.NAME);
            }
            platform.share(buildShareParams(path));
            // ShareListener relays the platform outcome to callback.
            platform.setPlatformActionListener(new ShareListener());
        }
        // 其次把文件插入到系统图库
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));

    }

    /**
     * Builds image-only share parameters that point at the saved file path.
     */
    public Platform.ShareParams buildShareParams(String path) {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setImagePath(path);
        shareParams.setShareType(Platform.SHARE_IMAGE);
        return shareParams;
    }

    @Override
    public void onClick(View view) {
        // Reported for every click, including cancel, before the view id is examined.
        callback.onShareStart();
        switch (view.getId()) {
            // Each share button passes its own shareType: 0 for tv_wechat, 1 for tv_wechatCircle,
            // 2 for tv_Twitter and 3 for tv_faceBook. contentLayout takes precedence, and
            // scrollView is used only when it is null.
            case R.id.tv_wechat:
                if (contentLayout == null) {
                    shareScrollViewAsImage(scrollView, 0);
                } else {
                    shareLayoutAsImage(contentLayout, 0);

                }

                break;
            case R.id.tv_wechatCircle:
                if (contentLayout == null) {
                    shareScrollViewAsImage(scrollView, 1);
                } else {
                    shareLayoutAsImage(contentLayout, 1);

                }
                break;
            case R.id.tv_Twitter:
                if (contentLayout == null) {
                    shareScrollViewAsImage(scrollView, 2);
                } else {
                    shareLayoutAsImage(contentLayout, 2);
                }
                break;
            case R.id.tv_faceBook:
                if (contentLayout == null) {
                    shareScrollViewAsImage(scrollView, 3);
                } else {
                    shareLayoutAsImage(contentLayout, 3);

                }
                break;
            // Cancel notifies the callback and dismisses without sharing; the return skips the
            // cancel() below.
            case R.id.tv_cancle:
                callback.onShareCancel();

                dismiss();
                return;
            default:
                return;
        }

        // Reached only after one of the four share buttons, closing the dialog once sharing has
        // been started.
        cancel();
    }

    /**
     * 分享回调接口
     */
    public interface ShareActionCallback {

        /**
         * 分享结束
         */
        void onShareDone();

        /**
         * 分享开始
         */
        void onShareStart();

        /**
         * 分享取消
         */
        void onShareCancel();

    }

    /**
     * Every outcome reports onShareDone; error and cancel also show a localized toast.
     */
    public class ShareListener implements PlatformActionListener {

        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            callback.onShareDone();
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            callback.onShareDone();
            ToastUtil.show(activity.getString(R.string.share_fail));
        }

        @Override
        public void onCancel(Platform platform, int i) {
            callback.onShareDone();
            ToastUtil.show(activity.getString(R.string.share_cancel));
        }
    }

}
