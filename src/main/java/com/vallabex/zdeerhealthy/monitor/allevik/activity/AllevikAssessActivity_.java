package com.vallabex.zdeerhealthy.monitor.allevik.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.pmx.pfhealthly.R;

import app.common.locale.LocaleHolder;
import app.common.toast.ToastUtil;
import app.health.core.monitor.allevik.banner.BannerImageLoader;

import h.a.a.d.c_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.androidannotations.api.builder.PostActivityStarter;

/**
 * Wires the assessment screen's banner and start button, and reads the title resource passed in
 * the intent.
 */
public final class AllevikAssessActivity_ extends AllevikAssessActivity implements h.a.a.d.a_2, h.a.a.d.b_2 {

    public final c_2 injector = new c_2();
    public static final int defaultCode = 0;

    @Override
    public <T extends View> T i(int id) {
        return z().e(id);
    }

    @Override
    public void n(h.a.a.d.a_2 finder) {
        bannerView = finder.i(R.id.banner_propaganda);
        startButton = finder.i(R.id.tv_start);

        if (startButton != null) {
            startButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AllevikAssessActivity_ activity = AllevikAssessActivity_.this;
                    // A stored "Power" of 1 or less, or no stored value, shows a tip instead of
                    // starting the assessment.
                    if (activity.getSharedPreferences("config", Context.MODE_PRIVATE).getInt("Power", 0) <= 1) {
                        ToastUtil.show(activity.getString(R.string.pelvic_floor_tip1));
                    } else {
                        // This writes into the shared assessCommand array itself, so byte 4 stays
                        // 1 for every later user of that array.
                        byte[] command = activity.commandSet.assessCommand;
                        command[4] = 1;
                        activity.bleManager.write(command);
                        new AssessMonitorActivity_.IntentBuilder_(activity).a();
                    }
                }
            });
        }

        showBackButton();
        // treatmentTitle is 0 when the intent carried no "treatmentTitle" extra.
        showTitleRes(treatmentTitle);

        List<Integer> imageUrlList = new ArrayList<>();
        // locale is read but not used, so every locale gets the same four images.
        Locale locale = LocaleHolder.currentLocale;
        imageUrlList.add(R.mipmap.banner1);
        imageUrlList.add(R.mipmap.banner2);
        imageUrlList.add(R.mipmap.banner3);
        imageUrlList.add(R.mipmap.banner5);
        bannerView.g = 1;
        bannerView.d(d.y.a.e.b_2.class);
        bannerView.M = new BannerImageLoader();
        bannerView.A = imageUrlList;
        // The count is kept equal to the list size, here 4.
        bannerView.u = imageUrlList.size();
        bannerView.d(d.y.a.e.c_2.class);
        bannerView.e(6);
        // Called last, after the loader, images and count have all been set.
        bannerView.g();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // route view-change notifications to this activity while the base class initialises
        c_2 previousNotifier = c_2.b;
        c_2.b = injector;
        c_2.b(this);
        // 设置监测的标题
        readTreatmentTitle();
        super.onCreate(savedInstanceState);
        c_2.b = previousNotifier;
        setContentView(com.pmx.pfhealthly.R.layout.activity_allevik_assess);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        z().w(view, params);
        injector.a(this);
    }

    public final void readTreatmentTitle() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            // An absent key keeps the previous title, which matters when setIntent reads it again.
            if (extras_.containsKey("treatmentTitle")) { 
                treatmentTitle = extras_.getInt("treatmentTitle");
            } 
        } 
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injector.a(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.a(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        readTreatmentTitle();
    }

    public static class IntentBuilder_
        extends h.a.a.c.a_2<AllevikAssessActivity_.IntentBuilder_> {

        @Override
        public PostActivityStarter b(int requestCode) {
            Context context = a;
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                Intent intent = this.b_4;
                int compatInit = b.h.b.b_2.b;
                activity.startActivityForResult(intent, requestCode, null);
            } else {
                context.startActivity(this.b_4);
            }
            return new PostActivityStarter(a);
        }

        public IntentBuilder_(Context context) {
            super(context, AllevikAssessActivity_.class);
        }

    }
}
