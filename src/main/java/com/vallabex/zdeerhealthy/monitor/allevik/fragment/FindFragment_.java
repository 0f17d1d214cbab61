/*
 * Subclass of FindFragment that binds the category tabs and pager, wires the contact row and loads
 * the category list. onCreate registers this object with viewBinder, and onViewCreated runs the
 * base setup and then fires viewBinder. onViewChanged looks views up in rootView, sets up the
 * row's click handling, hides the base title and divider, links a pager adapter to the tab layout,
 * and requests categories, handing the result to FindDataCallback. builder() creates instances
 * with arguments, and onDestroyView drops the view references.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pmx.pfhealthly.R;

import app.media.CallPermissionClickListener;
import app.media.DismissClickListener;
import app.net.RetrofitClient;
import app.allevik.adapter.CategoriesPagerAdapter;
import app.permission.PermissionBuilderFactory;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import allevik.api.AllevikApi;
import allevik.listener.FindDataCallback;

@SuppressWarnings("all")
public final class FindFragment_ extends FindFragment
        implements HasViews,OnViewChangedListener
{


    public static final int TAB_INDEX = 0;
    public View rootView;

    public final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

    @Override
    public void onCreate(
            android.os.Bundle savedInstanceState) {
        OnViewChangedNotifier tmp = OnViewChangedNotifier.replaceNotifier(this.viewBinder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);

        OnViewChangedNotifier.replaceNotifier(tmp);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        // If the base class supplies no view, fragment_find is inflated here, so rootView is set
        // before any lookup.
        if ((this.rootView == null)) {
            this.rootView = inflater.inflate(R.layout.fragment_find, container, false);
        }
        return this.rootView;
    }

    @Override
    public void onViewCreated(View view, android.os.Bundle savedInstanceState) {
        // The base call runs first, so inflateContent has already been called when onViewChanged
        // looks views up.
        super.onViewCreated(view, savedInstanceState);
        this.viewBinder.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.rootView = null;
        this.tabLayout = null;
        this.viewPager = null;
        this.contractLayout = null;
    }


    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (this.rootView == null)?
                null
                :((T)(this.rootView.findViewById(id)));
    }



    @Override
    public void onViewChanged(HasViews finder) {

        tabLayout = ((TabLayout)(finder.internalFindViewById(R.id.tb_title)));
        viewPager = ((ViewPager)(finder.internalFindViewById(R.id.vp_content)));
        contractLayout = ((RelativeLayout)(finder.internalFindViewById(R.id.rl_contract_service)));

        // The contact row is wired only when the lookup finds it.
        if(contractLayout!=null){
            contractLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Context context = FindFragment_.this.getActivity();
                    if (v.getId() == R.id.rl_contract_service){
                        // With CALL_PHONE granted, ACTION_CALL places the call directly instead of
                        // opening the dialer.
                        if(PermissionBuilderFactory.hasPermission(context, Manifest.permission.CALL_PHONE)) {
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            Uri data = Uri.parse("tel:000-00000000");
                            intent.setData(data);
                            context.startActivity(intent);
                        }else {
                            // Without the permission, a dialog explains that call permission is
                            // needed. Back presses and outside touches cannot dismiss it, only its
                            // two buttons can, and the confirm button's listener receives the
                            // context, the number and the dialog.
                            final AlertDialog.Builder builder = new AlertDialog.Builder(FindFragment_.this.getActivity());
                            builder.setCancelable(false);
                            final AlertDialog dialog = builder.create();

                            View alertView = View.inflate(context, R.layout.dialog_common_two_btn, null);
                            dialog.setView(alertView);
                            TextView tvTitle = (TextView) alertView.findViewById(R.id.tv_title);
                            TextView tvInfo = (TextView) alertView.findViewById(R.id.tv_info);
                            TextView tvCancel = (TextView) alertView.findViewById(R.id.tv_cancel);
                            TextView tvCheck = (TextView) alertView.findViewById(R.id.tv_check);
                            tvInfo.setText("拨打电话需要您开启手机的拨打电话权限，请开启");
                            // A transparent window background means only the custom layout's own
                            // background is visible.
                            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            tvCheck.setOnClickListener(new CallPermissionClickListener(context, "000-00000000", dialog));
                            tvCancel.setOnClickListener(new DismissClickListener(dialog));
                            dialog.show();
                        }
                    }
                }

            });
        }

        // titleView and bottomLine come from the base class and are hidden only when present.
        if (titleView != null) {
            titleView.setVisibility(View.GONE);
        }
        if (bottomLine != null) {
            bottomLine.setVisibility(View.GONE);
        }

        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than the activity's.
        pagerAdapter = new CategoriesPagerAdapter(getChildFragmentManager(), getActivity());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Keeps up to two pages on each side of the current one alive, so moving between nearby
        // tabs does not recreate them.
        viewPager.setOffscreenPageLimit(2);
        AllevikApi api = RetrofitClient.getInstance().getService(AllevikApi.class);
        // The category request is made last, after the pager and tabs are linked, and its result
        // goes to FindDataCallback together with this fragment.
        RetrofitClient.subscribeResultList(api.getCategories(), "/rest/mobile/discover/categoriesAccu", new FindDataCallback(this));
    }

    public static FindFragment_.FragmentBuilder_ builder() {
        return new FindFragment_.FragmentBuilder_();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FindFragment_.FragmentBuilder_, FindFragment> {
        @Override
        public FindFragment build() {
            // Arguments collected by the builder are attached before the fragment is returned. The
            // declared type is FindFragment, but the instance is always a FindFragment_.
            FindFragment_ fragment_ = new FindFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
