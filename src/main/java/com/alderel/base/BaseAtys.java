/*
 * Gives every screen a shared lifecycle. onCreate adds the screen to the static AppManager list
 * and, unless usesEventBus returns false, registers it on the default EventBus; onDestroy undoes
 * both. While a screen is registered, any Event posted on the bus closes its loading dialog on the
 * main thread. showLoading and dismissLoading keep at most one dialog in loadingDialog.
 */
package com.alderel.base;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alderel.utils.diolog.LoadingDialog;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import model.Event;

/**
 * Base of every screen: EventBus registration, the shared Gson, the loading dialog and the list of
 * open screens. Screens with a title bar extend {@link TopBaseActivity}.
 */
public class BaseAtys extends AppCompatActivity {

    /** The open screens, so that exit() can close the whole app. */
    public static final AppManager appManager = new AppManager();

    public Gson gson = new Gson();

    /** Runs the default back behaviour from an override of onBackPressed. */
    public final BackHandler backHandler = new BackHandler();

    public LoadingDialog loadingDialog;

    /** Registers the screen on the default EventBus while it exists; subclasses without events return false. */
    public boolean usesEventBus() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appManager.activities.add(this);
        // usesEventBus is asked again in onDestroy, so it must give the same answer both times or
        // the register and unregister calls no longer pair up.
        if (usesEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        appManager.activities.remove(this);
        if (usesEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    /** A finished request posts an Event (CommonUtils.postEvent); it closes the loading dialog. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event event) {
        dismissLoading();
    }

    /** Shows the loading dialog with the message, in place of one already shown. */
    public void showLoading(String message) {
        // Any dialog still shown is closed first, so a second call never leaves an earlier dialog
        // open with no reference to it.
        dismissLoading();
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        loadingDialog.messageView.setText(message);
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /** Shows the loading dialog on the given screen; post it with runOnUiThread. */
    public static class LoadingDialogTask implements Runnable {
        public final BaseAtys activity;
        public final String message;

        public LoadingDialogTask(BaseAtys activity, String message) {
            this.activity = activity;
            this.message = message;
        }

        @Override
        public void run() {
            activity.showLoading(message);
        }
    }

    public class BackHandler {
        public void handle() {
            // Calls AppCompatActivity's onBackPressed directly and skips any subclass override, so
            // an override can fall back to the default behaviour without calling itself.
            BaseAtys.super.onBackPressed();
        }
    }

    public static class AppManager {
        public final List<Activity> activities = new ArrayList<>();

        /** Finishes every open screen. */
        public void exit() {
            // Iterates over a copy, so screens removed from activities while this runs cannot
            // disturb the loop.
            for (Activity activity : new ArrayList<>(activities)) {
                activity.finish();
            }
        }
    }
}
