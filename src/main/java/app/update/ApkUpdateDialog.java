/*
 * Shows an update prompt and, when the user confirms, either downloads the new APK in the app or
 * opens a store page, chosen by the app's own label. The in-app path hides the text layout, shows
 * the progress layout and enqueues an OkHttp call. Its DownloadCallback reports through
 * ApkDownloadListener into progressHandler: what 1 updates the percent text and bar, 2 dismisses
 * with a failure toast, and 3 dismisses and installs the file. versionInfo must be assigned before
 * the download button is tapped, because its versionFile is the URL. ownerActivity is static, each
 * new dialog overwrites it, and installApk depends on it.
 */
package app.update;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import app.AppContextHolder;
import app.download.DownloadCallback;
import app.download.DownloadManager;

import com.alderel.utils.diolog.BaseDialog;
import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.main.db.bean.VersionCheck;

import app.ui.toast.ToastUtil;

import okhttp3.Call;
import okhttp3.Request;

import java.io.File;

public class ApkUpdateDialog extends BaseDialog{
    /**
     * Static so that the static installApk can reach an Activity; it holds whichever activity
     * built the most recent dialog.
     */
    public static Activity ownerActivity;
    public TextView contentText, cancelText, downloadText, percentText;
    public ProgressBar progressBar;
    public LinearLayout contextLayout, updateLayout;

    /**
     * Read only when the download button is tapped; its versionFile is used as the download URL.
     */
    public VersionCheck versionInfo;

    public ApkUpdateDialog(Activity context) {
        super(context, R.style.myDialog);
        ownerActivity = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_apk;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the same layout that getLayoutId reports, before the findViewById lookups below
        // that depend on its views.
        setContentView(R.layout.dialog_apk);

        contentText = ((TextView) findViewById(R.id.tv_updataContext));

        cancelText = ((TextView) findViewById(R.id.tv_Cancel));
        downloadText = ((TextView) findViewById(R.id.tv_down));
        contextLayout = (LinearLayout) findViewById(R.id.ll_context);
        updateLayout = (LinearLayout) findViewById(R.id.ll_updata);
        percentText = (TextView) findViewById(R.id.tv_percentage);
        progressBar = (ProgressBar) findViewById(R.id.sbProgress);

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        downloadText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the application label decides between in-app download and the store
                String appName;
                // Reads the static ownerActivity under the class lock, resolving the labelRes of
                // the app's own ApplicationInfo to text; any failure in the lookup leaves appName
                // null.
                synchronized (ApkUpdateDialog.class) {
                    try {
                        int labelRes = ApkUpdateDialog.ownerActivity.getPackageManager()
                                .getPackageInfo(ApkUpdateDialog.ownerActivity.getPackageName(), 0).applicationInfo.labelRes;
                        appName = ApkUpdateDialog.ownerActivity.getResources().getString(labelRes);
                    } catch (Exception e) {
                        e.printStackTrace();
                        appName = null;
                    }
                }

                // Labels containing this fixed text take the in-app download; every other label
                // goes to the store.
                if (appName.contains("帕米修")) {
                    // Swaps the prompt for the progress view before the call starts, so the first
                    // progress message already has visible views to update.
                    updateLayout.setVisibility(View.VISIBLE);
                    contextLayout.setVisibility(View.GONE);

                    String url = ApkUpdateDialog.this.versionInfo.versionFile;

                    DownloadManager downloadManager = DownloadManager.getInstance();
                    // DownloadManager is a shared instance, so its context is pointed at the
                    // current activity on every tap.
                    downloadManager.setContext(ApkUpdateDialog.ownerActivity);

                    DownloadManager.DownloadListener downloadListener = new ApkDownloadListener(ApkUpdateDialog.this);

                    Request.Builder request = new Request.Builder();
                    request.url(url);
                    Request request1 = request.build();
                    Call call = downloadManager.httpClient.newCall(request1);
                    // enqueue runs the request on OkHttp's own threads; results return only
                    // through messages to progressHandler, so the views are touched on the
                    // handler's thread.
                    call.enqueue(new DownloadCallback(downloadManager, downloadListener));
                } else {
                    Context context = ApkUpdateDialog.ownerActivity;
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("market://details?id=com.alderel.anmilehealthy"));
                        // Targets the Play Store app first; if nothing resolves it, falls back to
                        // a web page, and if that also resolves nothing, returns without starting
                        // anything.
                        intent.setPackage("com.android.vending");
                        if (intent.resolveActivity(context.getPackageManager()) == null) {
                            intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.alderel.abroadaccuratehealthy"));
                            if (intent.resolveActivity(context.getPackageManager()) == null) {
                                return;
                            }
                        }
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // no activity can open the store link
                    }
                }
            }
        });
    }

    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that creates the dialog, and download-thread messages are handled there.
     */
    public Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // 1: download progress, 2: download failed, 3: download finished
            switch (msg.what) {
                case 1:
                    // obj holds the Integer boxed by ApkDownloadListener; for example 42 shows
                    // "42%" and sets the bar to 42.
                    int progress = (int) msg.obj;
                    percentText.setText(progress + "%");
                    progressBar.setProgress(progress);
                    break;
                case 2:
                    dismiss();
                    ToastUtil.show("更新失败");
                    break;
                case 3:
                    // Dismisses first, so the dialog is already closed when the installer screen
                    // opens.
                    dismiss();
                    String filePath = (String) msg.obj;
                    installApk(filePath);
                    break;
            }
        }
    };

    public static void installApk(String filePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = new File(filePath);
        Uri uri = null;
        // From Android N on, a file URI cannot be handed to another app, so a FileProvider content
        // URI under the authority "<package>.provider" is used, with a read grant; older versions
        // pass the file URI directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(ownerActivity,
                    AppContextHolder.context.getPackageName() + ".provider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            // setFlags replaces all flags, and only this branch adds NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            uri = Uri.fromFile(file);
        }

        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        ownerActivity.startActivity(intent);
    }
}
