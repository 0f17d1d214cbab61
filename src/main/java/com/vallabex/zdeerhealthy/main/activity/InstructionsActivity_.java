package com.vallabex.zdeerhealthy.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.pmx.pfhealthly.R;

import h.a.a.d.c_2;

import org.androidannotations.api.builder.PostActivityStarter;

/**
 * Subclass of InstructionsActivity that inflates activity_instructions and sets up the back button
 * and terms-of-use title once the views are bound.
 */
public final class InstructionsActivity_ extends InstructionsActivity implements h.a.a.d.a_2, h.a.a.d.b_2 {


    public final c_2 lifecycleHelper = new c_2();

    @Override
    public <T extends View> T i(int viewId) {
        return z().e(viewId);
    }

    /**
     * Called once the content view is set; the provider argument is not used here because nothing
     * is looked up by id.
     */
    @Override
    public void n(h.a.a.d.a_2 provider) {
        this.showBackButton();
        this.showTitleRes(R.string.app__terms_of_use);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Make this activity's notifier the current one while the base class is created
        c_2 previousNotifier = c_2.b;
        c_2.b = lifecycleHelper;
        c_2.b(this);
        super.onCreate(savedInstanceState);
        c_2.b = previousNotifier;
        // Any of the three setContentView overloads ends in lifecycleHelper.a(this), so the layout
        // is bound and n runs after it.
        setContentView(R.layout.activity_instructions);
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
         * Starts for a result only when the stored context is an Activity; any other context falls
         * back to a plain startActivity and the request code is ignored.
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
            super(context, InstructionsActivity_.class);
        }

    }

}
