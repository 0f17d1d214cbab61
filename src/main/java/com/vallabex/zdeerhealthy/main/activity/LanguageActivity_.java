/*
 * Language picker. onCreate wires the notifier and sets the language layout, and the resulting
 * notification binds the list, installs a new adapter and click listener, and preselects the row
 * for the current locale. Row 0 is chosen for Chinese, row 1 for English and row 2 for French, and
 * a null language falls back to row 1. The nested builder opens this screen, asking for a result
 * only from an Activity context.
 */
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


import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LanguageActivity_ extends LanguageActivity implements HasViews, OnViewChangedListener {

    public final OnViewChangedNotifier lifecycleHelper = new OnViewChangedNotifier();

    @Override
    public void onViewChanged(HasViews provider) {
        // Runs after every setContentView overload, so a second call rebinds the list and replaces
        // the adapter and listener.
        this.listView = provider.internalFindViewById(R.id.lv_LanguageList);

        this.showBackButton();
        this.showTitleRes(R.string.app__language);
        adapter = new MyLanguageAdapter(this);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new LanguageItemClickListener(this));

        // Matching uses contains, so "zh" gives row 0 and "en" row 1. A language such as "de"
        // matches no branch and leaves selectedPosition as the adapter set it.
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
        // Redraws the list so the checked row reflects the position chosen above.
        adapter.notifyDataSetChanged();

    }

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        return getDelegate().findViewById(viewId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Make this activity's notifier the current one while the base class is created
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(lifecycleHelper);
        // Registered while lifecycleHelper is current, so the notification from setContentView
        // below reaches onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the previous notifier is restored; this layout's notification is what binds
        // the list and picks the row.
        setContentView(R.layout.activity_language);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().setContentView(view, params);
        this.lifecycleHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(int resId) {
        super.setContentView(resId);
        this.lifecycleHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.lifecycleHelper.notifyViewChanged(this);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            Context context = this.context;
            // Non-Activity contexts cannot receive a result, so they start the screen without the
            // request code.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                Intent intent = this.intent;
                activity.startActivityForResult(intent, requestCode, null);
            } else {
                context.startActivity(this.intent);
            }
            return new PostActivityStarter(this.context);
        }

        public IntentBuilder_(Context context) {
            super(context, LanguageActivity_.class);
        }

    }

}
