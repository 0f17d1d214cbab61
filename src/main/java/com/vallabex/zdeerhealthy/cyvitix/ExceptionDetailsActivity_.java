package com.vallabex.zdeerhealthy.cyvitix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import app.ui.fetal.UserInfoClickListener;

import com.alderel.fhrchart.view.ErrorCyviTixChart;
import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.main.db.bean.FhrData;

import h.a.a.d.c_2;

import org.androidannotations.api.builder.PostActivityStarter;

@SuppressWarnings({
    "unchecked",
    "deprecation"
})
public final class ExceptionDetailsActivity_
        extends ExceptionDetailsActivity
        implements h.a.a.d.a_2, h.a.a.d.b_2
{

    public final static int DEFAULT_VALUE = 0;
    public final c_2 activityHelper = new c_2();

    @Override
    public <T extends View> T i(int id) {
        return z().e(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The shared helper slot points at this instance only during extras loading and
        // super.onCreate, then goes back to its previous value.
        c_2 currentActivityHelper = activityHelper;
        c_2 previousActivityHelper = c_2.b;
        c_2.b = currentActivityHelper;
        c_2.b(this);
        // fhrData is read before super.onCreate runs, and the view setup later uses it.
        loadIntentExtras();
        super.onCreate(savedInstanceState);
        c_2.b = previousActivityHelper;
        setContentView(R.layout.activity_exception_details);
    }


    // Every view is bound before initView, since initView writes into them. The click listener is
    // attached afterward.
    @Override
    public void n(h.a.a.d.a_2 bindings) {
        this.textTimeView = ((TextView) bindings.i(R.id.tv_textTime));
        this.timeLengthView = ((TextView) bindings.i(R.id.tv_timeLong));
        this.nameView = ((TextView) bindings.i(R.id.Tv_Name));
        this.sexView = ((TextView) bindings.i(R.id.Tv_Sex));
        this.weightView = ((TextView) bindings.i(R.id.Tv_Weight));
        this.ageView = ((TextView) bindings.i(R.id.Tv_Age));
        this.fhrMaxView = ((TextView) bindings.i(R.id.tv_fhrMax));
        this.heartMiniView = ((TextView) bindings.i(R.id.tv_heartMini));
        this.fhrAverageView = ((TextView) bindings.i(R.id.tv_fhrAverage));
        this.heightView = ((TextView) bindings.i(R.id.Tv_Height));
        this.fhrChart = ((ErrorCyviTixChart) bindings.i(R.id.mCyviTixChart));
        this.userInfoImage = ((ImageView) bindings.i(R.id.iv_userInfo));
        this.scrollView = ((ScrollView) bindings.i(R.id.mscolview));
        initView();
        this.userInfoImage.setOnClickListener(new UserInfoClickListener(this));
    }

    // Each setContentView overload calls activityHelper.a after the content is set, which triggers
    // binding through n.
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        activityHelper.a(this);
    }


    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        activityHelper.a(this);
    }


    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        z().w(view, params);
        activityHelper.a(this);
    }


    // A replacement intent reloads fhrData. The views keep showing the old record until initView
    // runs again.
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        loadIntentExtras();
    }

    // If the key is absent, fhrData keeps its previous value, which may be null.
    public final void loadIntentExtras() {
        Intent mIntent = getIntent();
        Bundle extras_ = mIntent.getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("mFhrData")) {
                this.fhrData = ((FhrData) extras_.getParcelable("mFhrData"));
            }
        }
    }

    public static class IntentBuilder_
             extends h.a.a.c.a_2<ExceptionDetailsActivity_.IntentBuilder_>
    {


        public IntentBuilder_(Context context) {
            super(context, ExceptionDetailsActivity_.class);
        }

        /**
         * The request code only takes effect when the context is an Activity.
         */
        @Override
        public PostActivityStarter b(int requestCode) {
            if (a instanceof Activity) {
                ((Activity) a).startActivityForResult(b_4, requestCode, null);
            } else {
                a.startActivity(b_4);
            }
            return new PostActivityStarter(a);
        }
    }
}
