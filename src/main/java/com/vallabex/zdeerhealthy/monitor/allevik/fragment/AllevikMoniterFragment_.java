/*
 * Finds the monitor screen's views, stores them in fields inherited from AllevikMoniterFragment,
 * and attaches their click handlers once the view exists. The constructor creates an
 * AndroidAnnotations OnViewChangedNotifier, and onCreate registers this fragment with it.
 * onCreateView produces rootView10. onViewCreated inflates the content layout and then fires the
 * notifier, which calls onViewChanged(this). onViewChanged looks views up through
 * internalFindViewById, which searches rootView10. onDestroyView drops every view reference, so
 * the same instance can rebuild its view later. Instances come from builder(), which creates this
 * subclass so the bindings run and passes on any collected arguments.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pmx.pfhealthly.R;

import app.media.AlleVikTables;
import allevik.listener.AllevikStopClickListener;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds views of the monitor layout into fields declared by AllevikMoniterFragment and wires
 * their click handlers once the view exists.
 */
public final class AllevikMoniterFragment_ extends AllevikMoniterFragment implements HasViews, OnViewChangedListener {
    /**
     * Root of the current view hierarchy; it is null before onCreateView and after onDestroyView,
     * and in those states every lookup through internalFindViewById returns null.
     */
    public View rootView10;
    /**
     * Holds this fragment as its only registered listener; it is final and built in the
     * constructor so it already exists when onCreate registers with it.
     */
    public final OnViewChangedNotifier binderHelper;

    public static final int DEFAULT_STATE2 = 0;

    public AllevikMoniterFragment_() {
        binderHelper = new OnViewChangedNotifier();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // register this fragment with its own notifier while the superclass is created
        OnViewChangedNotifier previousBinder = OnViewChangedNotifier.replaceNotifier(binderHelper);
        // registerOnViewChangedListener adds to whichever notifier is currently installed, and
        // replaceNotifier has just made that binderHelper.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        // Restores the notifier that was installed before, so listeners registered after this
        // point go to it and not to this fragment's binderHelper.
        OnViewChangedNotifier.replaceNotifier(previousBinder);
    }

    @Override
    public void onDestroyView() {
        // Nulling the view fields after the superclass has torn down lets the old hierarchy be
        // released while the fragment instance stays alive; onViewChanged fills them again when a
        // new view is created.
        super.onDestroyView();
        rootView10 = null;
        connectionLayout = null;
        statusText = null;
        percentText = null;
        statusIcon = null;
        batteryIcon = null;
        treatment1Layout = null;
        treatment2Layout = null;
        treatment3Layout = null;
        treatment4Layout = null;
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Runs once for each view creation, from notifyViewChanged in onViewCreated; any id not
        // found under rootView10 gives null, which is why the listener setup below checks each
        // view first.
        connectionLayout = (LinearLayout) finder.internalFindViewById(R.id.ll_status);
        statusText = (TextView) finder.internalFindViewById(R.id.tv_status);
        percentText = (TextView) finder.internalFindViewById(R.id.tv_power);
        statusIcon = (ImageView) finder.internalFindViewById(R.id.iv_leftIcon2);
        batteryIcon = (ImageView) finder.internalFindViewById(R.id.iv_power);
        treatment1Layout = (LinearLayout) finder.internalFindViewById(R.id.ll_treatment1);
        treatment2Layout = (LinearLayout) finder.internalFindViewById(R.id.ll_treatment3);
        treatment3Layout = (LinearLayout) finder.internalFindViewById(R.id.ll_treatment2);
        treatment4Layout = (LinearLayout) finder.internalFindViewById(R.id.ll_power);
        // The heat button is only needed to attach its listener, so it stays a local and is not
        // kept in a field.
        View button1 = finder.internalFindViewById(R.id.bt_heat);
        if (treatment1Layout != null) {
            // All three treatment layouts share onTreatmentClicked and pass the clicked view,
            // which is how the handler can tell them apart.
            treatment1Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View actionView) {
                    AllevikMoniterFragment_.this.onTreatmentClicked(actionView);
                }
            });
        }
        if (treatment2Layout != null) {
            treatment2Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View actionView) {
                    AllevikMoniterFragment_.this.onTreatmentClicked(actionView);
                }
            });
        }
        if (treatment3Layout != null) {
            treatment3Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View actionView) {
                    AllevikMoniterFragment_.this.onTreatmentClicked(actionView);
                }
            });
        }
        if (connectionLayout != null) {
            connectionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View actionView) {
                   AllevikMoniterFragment_.this.onConnectionStatusClicked();
                }
            });
        }
        if (button1 != null) {
            button1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View actionView) {
                    AllevikMoniterFragment_.this.onEmergencyFreeClicked(actionView);
                }
            });
        }
        // titleView, bottomLine, contentLayout and mainActivity are inherited and are not assigned
        // in this class; the first two are hidden only when they exist.
        if (titleView!= null) {
            titleView.setVisibility(View.GONE);
        }
        if (bottomLine!= null) {
            bottomLine.setVisibility(View.GONE);
        }
        // treatment4Layout, statusIcon and contentLayout are used without null checks, so the
        // inflated layout must contain them or this method throws a NullPointerException.
        treatment4Layout.setVisibility(View.GONE);
        statusIcon.setOnClickListener(new AllevikStopClickListener(AllevikMoniterFragment_.this));
        contentLayout.setVisibility(View.VISIBLE);
        // The connection state is refreshed and the audio asset is played only while the host's
        // current tab is 0. The asset name is the string resource at index 9 of
        // AlleVikTables.audioTitleIds.
        if (mainActivity.currentTab == 0) {
            AllevikMoniterFragment_.this.updateConnectionState(true);
            mainActivity.audioPlayer.playAsset(AllevikMoniterFragment_.this.getString(AlleVikTables.audioTitleIds[9]));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Content is inflated before listeners are notified, because onViewChanged runs inside
        // notifyViewChanged and changes contentLayout's visibility.
        inflateContent(R.layout.fragment_pelvicfoor_moniter);
        binderHelper.notifyViewChanged(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass view is used when there is one. Otherwise the monitor layout is inflated
        // with attachToRoot false, because the fragment manager attaches the returned view itself.
        rootView10 = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView10 == null) {
            rootView10 = inflater.inflate(R.layout.fragment_pelvicfoor_moniter, container, false);
        }
        return rootView10;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The unchecked cast to T means a wrong id or view type fails with ClassCastException at
        // the caller's assignment, not here.
        View view = rootView10;
        if (view == null) {
            return null;
        }
        return (T) view.findViewById(id);
    }

    public static AllevikMoniterFragment_.FragmentBuilder_ builder() {
        return new AllevikMoniterFragment_.FragmentBuilder_();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<AllevikMoniterFragment_.FragmentBuilder_, AllevikMoniterFragment> {
        @Override
        public AllevikMoniterFragment build() {
            // Creating the subclass rather than the base type is what makes the view binding run;
            // args holds the arguments gathered by the builder.
            AllevikMoniterFragment_ fragment_ = new AllevikMoniterFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
