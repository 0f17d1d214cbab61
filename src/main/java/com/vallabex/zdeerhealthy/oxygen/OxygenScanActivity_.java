/*
 * Binds the views of the activity_oxygen_scan layout onto the fields of OxygenScanActivity,
 * attaches its click handlers, and runs two parent methods later on the UI thread. onCreate swaps
 * in this activity's OnViewChangedNotifier around super.onCreate and then sets the layout. Each
 * setContentView overload calls notifyViewChanged, which leads to onViewChanged, so the view
 * fields are set only after a layout is in place. IntentBuilder_ builds an Intent that starts this
 * subclass rather than the parent.
 */
package com.vallabex.zdeerhealthy.oxygen;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.oxygen.OxygenScanConnectFailListener;
import app.oxygen.OxygenScanDeviceClickListener;
import com.pmx.pfhealthly.R;
import app.ui.toast.ToastUtil;
import com.vallabex.zdeerhealthy.oxygen.widget.SpreadView;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OxygenScanActivity_ extends OxygenScanActivity
    implements HasViews, OnViewChangedListener {

    public final static int DEFAULT_INDEX = 0;

    public final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Looks the id up through the activity's delegate. Because the cast is unchecked, a view
        // of another type fails with a ClassCastException where the result is assigned, and an id
        // absent from the layout yields null.
        return (T) getDelegate().findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is saved so it can be restored after super.onCreate. While this
        // activity's notifier is current, registerOnViewChangedListener attaches this activity to
        // it, so later notifyViewChanged calls reach onViewChanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the notifier is restored still triggers binding, because the
        // overloads below call injectionHelper directly.
        setContentView(R.layout.activity_oxygen_scan);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams p) {
        // This overload goes to the delegate instead of super, then notifies like the other two.
        getDelegate().setContentView(view, p);
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews view) {
        deviceGrid = ((GridView) view.internalFindViewById(R.id.gv_BlueToothDevice));
        emptyImage = ((ImageView) view.internalFindViewById(R.id.iv_no_device));
        helpImage = ((ImageView) view.internalFindViewById(R.id.iv_mark));
        statusText = ((TextView) view.internalFindViewById(R.id.tv_scan));
        TextView timeView = ((TextView) view.internalFindViewById(R.id.tv_time));
        spreadView = ((SpreadView) view.internalFindViewById(R.id.msv));
        LinearLayout layout = ((LinearLayout) view.internalFindViewById(R.id.ll_));
        TextView queryButton = ((TextView) view.internalFindViewById(R.id.bt_quey));
        scanHintText = ((TextView) view.internalFindViewById(R.id.tv_tips));
        emptyLayout = ((LinearLayout) view.internalFindViewById(R.id.ll_middle));
        TextView startScanText = ((TextView) view.internalFindViewById(R.id.tv_startScan));
        // Each click target is optional: a view missing from the layout is left without a listener
        // instead of failing.
        if(statusText != null){
            statusText.setOnClickListener(new View.OnClickListener(){
                public void onClick(View view){
                    // ignore repeated taps within 10 seconds
                    if (System.currentTimeMillis() - lastActionTime > 10000L) {
                        lastActionTime = System.currentTimeMillis();
                        checkPermissionsAndScan();
                    }
                }
            });
        }
        if(startScanText != null){
            startScanText.setOnClickListener(new View.OnClickListener(){
                public void onClick(View view){
                    // bluetoothAdapter is used unchecked, so it must be set before this text can
                    // be tapped. A disabled adapter gets a toast and the dialog instead of a scan.
                    if (bluetoothAdapter.isEnabled()){
                        startScan();
                    } else {
                        ToastUtil.show(getString(R.string.blue_open));
                        showBluetoothDisabledDialog();
                    }
                }
            });
        }
        if(queryButton != null){
            // The query button and the help image both pass the tapped view to onViewClick.
            queryButton.setOnClickListener(new View.OnClickListener(){
                public void onClick(View view){
                    onViewClick(view);
                }
            });
        }
        if(helpImage != null){
            helpImage.setOnClickListener(new View.OnClickListener(){
                public void onClick(View view){
                    onViewClick(view);
                }
            });
        }
        // bottomLine, deviceGrid and connectCallback are used without null checks, so the
        // layout must contain the grid, and bottomLine must be set before views are bound.
        this.bottomLine.setVisibility(View.INVISIBLE);
        // Grid item taps go to an OxygenScanDeviceClickListener built around this activity, and
        // connectCallback gets an OxygenScanConnectFailListener also built around it.
        deviceGrid.setOnItemClickListener(
        new OxygenScanDeviceClickListener(this)
        	);
	connectCallback = new OxygenScanConnectFailListener(this);
    }

    @Override
    public void onScanFinished() {
        // The parent's onScanFinished runs on the UI thread after 9000 ms, under the id
        // "OxygenScanActivity".
        UiThreadExecutor.runTask("OxygenScanActivity", new Runnable() {
            @Override
            public void run() {
                // Each call queues its own delayed run, so two calls within 9000 ms call the
                // parent twice. The id lets UiThreadExecutor.cancelAll cancel runs that are still
                // pending.
                OxygenScanActivity_.super.onScanFinished();
            }
        }, 9000L);

    }

    @Override
    public void enableHelpButton() {
        // The parent's enableHelpButton runs on the UI thread after 500 ms.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                OxygenScanActivity_.super.enableHelpButton();
            }
        }, 500L);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<OxygenScanActivity_.IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, OxygenScanActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Only an Activity can receive a result, so any other Context starts the screen
            // plainly and requestCode is dropped.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                activity.startActivityForResult(intent, requestCode, null);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }
    }
}
