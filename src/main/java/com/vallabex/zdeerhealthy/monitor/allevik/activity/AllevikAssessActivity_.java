/*
 * Binds the assessment screen and launches it. onCreate makes injector the current notifier,
 * registers this activity and reads the "treatmentTitle" extra. It then runs the base onCreate,
 * restores the old notifier and inflates the layout. Each setContentView overload calls
 * injector.notifyViewChanged, which runs onViewChanged to find the views, hook up the start
 * button, set the title and start the banner. The start button checks "Power" in the "config"
 * preferences and either shows a tip or sends the control command and opens
 * AssessMonitorActivity_.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.pmx.pfhealthly.R;

import app.common.lang.LocaleUtil;
import app.ui.toast.ToastUtil;
import allevik.loader.BannerImageLoader;


import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AllevikAssessActivity_ extends AllevikAssessActivity implements HasViews, OnViewChangedListener {

    /**
     * Notifier that holds this activity as its listener; notifyViewChanged on it leads to
     * onViewChanged with this activity as the finder.
     */
    public final OnViewChangedNotifier injector = new OnViewChangedNotifier();
    public static final int defaultCode = 0;

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return getDelegate().findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        bannerView = finder.internalFindViewById(R.id.banner_propaganda);
        startButton = finder.internalFindViewById(R.id.tv_start);

        if (startButton != null) {
            startButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AllevikAssessActivity_ activity = AllevikAssessActivity_.this;
                    // A missing key reads as 0, so the tip shows. For example, Power 1 shows the
                    // tip, while Power 2 sends the command and opens the monitor screen.
                    if (activity.getSharedPreferences("config", Context.MODE_PRIVATE).getInt("Power", 0) <= 1) {
                        ToastUtil.show(activity.getString(R.string.pelvic_floor_tip1));
                    } else {
                        // This writes into the shared controlCommand array itself, so byte 4 stays
                        // 1 for every later user of that array.
                        byte[] command = activity.commandBuffer.controlCommand;
                        command[4] = 1;
                        activity.manager.sendPacket(command);
                        new AssessMonitorActivity_.IntentBuilder_(activity).start();
                    }
                }
            });
        }

        showBackButton();
        // treatmentTitle was read from the extras before super.onCreate, so it is already set
        // here; without the extra it keeps the int default 0.
        showTitleRes(treatmentTitle);

        // Banner pages are drawable resource ids, passed in the order added and drawn by
        // BannerImageLoader.
        List<Integer> imageUrlList = new ArrayList<>();
        Locale locale = LocaleUtil.currentLocale;
        imageUrlList.add(R.mipmap.banner1);
        imageUrlList.add(R.mipmap.banner2);
        imageUrlList.add(R.mipmap.banner3);
        imageUrlList.add(R.mipmap.banner5);
        bannerView.setBannerStyle(1);
        bannerView.setBannerAnimation(app.transform.FlipTransformer.class);
        bannerView.setImageLoader(new BannerImageLoader());
        bannerView.setImages(imageUrlList);
        bannerView.setBannerAnimation(app.transform.FadeTransformer.class);
        bannerView.setIndicatorGravity(6);
        // start() comes last so that style, loader, images and indicator gravity are all set when
        // the banner begins.
        bannerView.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // route view-change notifications to this activity while the base class initialises
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injector);
        // Registration goes to whichever notifier is current, which is injector only after the
        // replace above, so these two lines must stay in this order.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // 设置监测的标题
        readTreatmentTitle();
        super.onCreate(savedInstanceState);
        // Puts back the notifier that was current before, so registrations made elsewhere
        // afterwards do not land in injector.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The int overload ends in injector.notifyViewChanged, so this call is what runs
        // onViewChanged.
        setContentView(com.pmx.pfhealthly.R.layout.activity_allevik_assess);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().setContentView(view, params);
        injector.notifyViewChanged(this);
    }

    /**
     * Leaves treatmentTitle unchanged when there are no extras or the key is absent.
     */
    public final void readTreatmentTitle() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("treatmentTitle")) { 
                treatmentTitle = extras_.getInt("treatmentTitle");
            } 
        } 
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads the title extra so the field follows the new intent.
        super.setIntent(newIntent);
        readTreatmentTitle();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<AllevikAssessActivity_.IntentBuilder_> {

        /**
         * With an Activity context, the request code and null options go to
         * startActivityForResult; any other context starts the intent plainly and the request code
         * is dropped.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            Context context = this.context;
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                Intent intent = this.intent;
                activity.startActivityForResult(intent, requestCode, null);
            } else {
                context.startActivity(this.intent);
            }
            return new PostActivityStarter(context);
        }

        public IntentBuilder_(Context context) {
            super(context, AllevikAssessActivity_.class);
        }

    }
}
