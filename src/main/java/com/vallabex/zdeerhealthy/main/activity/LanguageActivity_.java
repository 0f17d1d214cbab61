package com.vallabex.zdeerhealthy.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.main.adapter.MyLanguageAdapter;

import app.common.lang.LocaleUtil;
import app.activity.LanguageItemClickListener;

import h.a.a.d.c_2;

import org.androidannotations.api.builder.PostActivityStarter;

/**
 * Subclass that binds lv_LanguageList, attaches the adapter and click listener, and marks the
 * current language as selected.
 */
public final class LanguageActivity_ extends LanguageActivity implements h.a.a.d.a_2, h.a.a.d.b_2 {

    public final c_2 lifecycleHelper = new c_2();

    @Override
    public void n(h.a.a.d.a_2 provider) {
        this.listView = provider.i(R.id.lv_LanguageList);

        this.showBackButton();
        this.showTitleRes(R.string.app__language);
        adapter = new MyLanguageAdapter(this);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new LanguageItemClickListener(this));

        // The selected row follows the locale's language code: 0 for "zh", 1 for "en", 2 for "fr".
        // A null language also selects 1. Any other language leaves selectedPosition at the
        // adapter's own value.
        String language = LocaleUtil.getLocale().getLanguage();
        if (language == null) {
            adapter.selectedPosition = 1; // 默认英语
        } else if (language.contains("zh")) {
            adapter.selectedPosition = 0;
        } else if (language.contains("en")) {
            adapter.selectedPosition = 1;
        } else if (language.contains("fr")) {
            adapter.selectedPosition = 2;
        }
        // Redraw the rows now that the selection has been set after the adapter was attached.
        adapter.notifyDataSetChanged();

    }

    @Override
    public <T extends View> T i(int viewId) {
        return z().e(viewId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Make this activity's notifier the current one while the base class is created
        c_2 previousNotifier = c_2.b;
        c_2.b = lifecycleHelper;
        c_2.b(this);
        super.onCreate(savedInstanceState);
        c_2.b = previousNotifier;
        setContentView(R.layout.activity_language);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        z().w(view, params);
        this.lifecycleHelper.a(this);
    }

    @Override
    public void setContentView(int resId) {
        super.setContentView(resId);
        this.lifecycleHelper.a(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.lifecycleHelper.a(this);
    }

    public static class IntentBuilder_ extends h.a.a.c.a_2<IntentBuilder_> {

        /**
         * Only an Activity context gets startActivityForResult; any other context gets
         * startActivity without a request code.
         */
        @Override
        public PostActivityStarter b(int requestCode) {
            Context context = this.a;
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                Intent intent = this.b_4;
                int compatLevel = b.h.b.b_2.b;
                activity.startActivityForResult(intent, requestCode, null);
            } else {
                context.startActivity(this.b_4);
            }
            return new PostActivityStarter(this.a);
        }

        public IntentBuilder_(Context context) {
            super(context, LanguageActivity_.class);
        }

    }

}
