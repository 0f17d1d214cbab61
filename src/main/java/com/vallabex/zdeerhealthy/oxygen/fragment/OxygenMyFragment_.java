/*
 * Binds OxygenMyFragment's views and builds instances of it. onCreate registers this object with
 * viewInjector. onViewCreated first lets the base class inflate fragment_my and then fires the
 * injector, which calls onViewChanged. onViewChanged looks up each view through rootView, routes
 * row clicks to handleClick, shows the app version and starts a silent update check. onDestroyView
 * drops the references, and FragmentBuilder_ creates this subclass so that the binding actually
 * happens.
 */
package com.vallabex.zdeerhealthy.oxygen.fragment;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.net.RetrofitClient;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pmx.pfhealthly.R;
import app.oxygen.listener.VersionCheckSilentCallback;
import app.api.ApiService;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OxygenMyFragment_ extends OxygenMyFragment implements HasViews, OnViewChangedListener {
    /**
     * Set from super.onCreateView; internalFindViewById searches under it, and onDestroyView
     * clears it.
     */
    public View rootView;
    
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public static final int initialState = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes viewInjector the current notifier so this listener registers on it; the previous
        // notifier is restored after super.onCreate.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(viewInjector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    public void onDestroyView() {
        // Releases all bound views after the view is destroyed. Calls to onResume or handleClick must
        // not happen before the next bind.
        super.onDestroyView();
        rootView = null;
        this.deviceRow = null;
        this.privacyRow = null;
        this.upgradeRow = null;
        this.sprayRow = null;
        this.editionText = null;
        this.dotText = null;
        this.phoneText = null;
        this.userInfoRow = null;
        this.avatarImage = null;
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // These lookups return null while rootView is null; listeners below are attached only to
        // views that were found.
        this.deviceRow = (RelativeLayout) finder.internalFindViewById(R.id.rl_device);
        this.privacyRow = (RelativeLayout) finder.internalFindViewById(R.id.rl_privacy);
        this.upgradeRow = (RelativeLayout) finder.internalFindViewById(R.id.rl_upgrade);
        this.sprayRow = (RelativeLayout) finder.internalFindViewById(R.id.rl_spray_setting);
        this.editionText = (TextView) finder.internalFindViewById(R.id.tv_edition);
        this.dotText = (TextView) finder.internalFindViewById(R.id.tv_Dot);
        this.phoneText = (TextView) finder.internalFindViewById(R.id.tv_phoneNum);
        ImageView aboutPage = (ImageView) finder.internalFindViewById(R.id.iv_more);
        this.userInfoRow = (LinearLayout) finder.internalFindViewById(R.id.ll_userInfo);
        this.avatarImage = (RoundedImageView) finder.internalFindViewById(R.id.iv_leftIcon12);
        if (deviceRow != null) {
            deviceRow.setOnClickListener(new InnerClickListener());
        }
        if (privacyRow != null) {
            privacyRow.setOnClickListener(new InnerClickListener());
        }
        if (upgradeRow != null) {
            upgradeRow.setOnClickListener(new InnerClickListener());
        }
        if (userInfoRow != null) {
            userInfoRow.setOnClickListener(new InnerClickListener());
        }
        if (sprayRow != null) {
            sprayRow.setOnClickListener(new InnerClickListener());
        }
        // Runs on every bind, so the title, version text and update check are refreshed each time
        // the view is recreated.
        showTitleRes(R.string.app__my);
        Context context = getActivity();
        PackageManager packageManager = context.getPackageManager();
        String versionName;
        try {
            // versionName comes from the installed package record. If the package is not found, an
            // empty string is shown instead.
            versionName = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "";
        }
        editionText.setText(versionName);
        // A version check runs every time the view is bound, and VersionCheckSilentCallback
        // receives the response.
        RetrofitClient.subscribeResult(RetrofitClient.getInstance().getService(ApiService.class).checkVersion(), "/rest/accurate/checkVersion", new VersionCheckSilentCallback(this));
    }

    private class InnerClickListener implements android.view.View.OnClickListener {
        @Override
        public void onClick(android.view.View view) {
            OxygenMyFragment_.this.handleClick(view);
        }
    }

    @Override
    public View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, Bundle savedInstanceState) {
        // No layout is inflated here; the page content is added later by inflateContent in
        // OxygenMyFragment.onViewCreated.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    @SuppressWarnings({"unchecked", "TypeParameterUnusedInFormals"})
    public <T extends android.view.View> T internalFindViewById(int id) {
        // Returns null until rootView is set and again after onDestroyView clears it.
        return (T) (rootView == null ? null : rootView.findViewById(id));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binding has to follow the super call, because that call is where the base class inflates
        // fragment_my; the lookups in onViewChanged run after it.
        super.onViewCreated(view, savedInstanceState);
        viewInjector.notifyViewChanged(this);
    }

    /**
     * Entry point for creating the page with arguments.
     */
    public static OxygenMyFragment_.FragmentBuilder_ builder() {
        return new OxygenMyFragment_.FragmentBuilder_();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<OxygenMyFragment_.FragmentBuilder_, OxygenMyFragment> {
        @Override
        public OxygenMyFragment build() {
            // Creates this subclass rather than OxygenMyFragment, because only this class assigns
            // the view fields that onResume and handleClick use; the builder's args become the
            // fragment arguments.
            OxygenMyFragment_ fragment_ = new OxygenMyFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
