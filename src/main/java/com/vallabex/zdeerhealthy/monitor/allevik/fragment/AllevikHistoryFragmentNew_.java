/*
 * Subclass of the mode-history fragment that binds its layout views and click handlers through the
 * AndroidAnnotations notifier. onCreate registers this object with a private
 * OnViewChangedNotifier. onViewCreated first lets the superclass inflate content and make the
 * DAOs. It then fires the notifier, so onViewChanged looks up the three mode rows and three count
 * views and routes row clicks to onModeClicked. onDestroyView nulls those references, and builder
 * returns new instances with arguments attached.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pmx.pfhealthly.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AllevikHistoryFragmentNew_
        extends AllevikHistoryFragmentNew
        implements HasViews, OnViewChangedListener {
    public View rootView;

    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views are looked up under rootView; an id absent from the layout yields null.
        mode1Layout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_mode1));
        mode2Layout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_mode2));
        mode5Layout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_mode5));
        count1View = ((TextView) hasViews.internalFindViewById(R.id.tv_number1));
        count2View = ((TextView) hasViews.internalFindViewById(R.id.tv_number2));
        count5View = ((TextView) hasViews.internalFindViewById(R.id.tv_number5));
        {
            RelativeLayout _view = mode1Layout;
            // Each row gets a listener only when it was found, so a missing row is skipped rather
            // than failing. All three rows share onModeClicked, which tells them apart by view id.
            if (_view!= null) {
                _view.setOnClickListener(new TextView.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AllevikHistoryFragmentNew_.this.onModeClicked(view);
                    }
                });
            }
        }
        {
            RelativeLayout _view = mode2Layout;
            if (_view!= null) {
                _view.setOnClickListener(new TextView.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AllevikHistoryFragmentNew_.this.onModeClicked(view);
                    }
                });
            }
        }
        {
            RelativeLayout _view = mode5Layout;
            if (_view!= null) {
                _view.setOnClickListener(new TextView.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AllevikHistoryFragmentNew_.this.onModeClicked(view);
                    }
                });
            }
        }
        showTitleRes(R.string.pelvic_floor_history_record);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        View rootView = this.rootView;
        // Returns null when no root view is held, before onCreateView or after onDestroyView.
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Make this fragment's notifier current while the superclass is created
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Registration must happen while onViewChangedNotifier_ is current so that
        // notifyViewChanged reaches this object. The prior notifier is put back after
        // super.onCreate.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass's view is used when it returns one; the layout is inflated here only when
        // it returns null.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_pelvicfloorhistory_new, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Clearing the bound views drops references to the destroyed hierarchy. refreshCounts
        // writes to the count views, so it relies on onViewChanged rebinding them before the next
        // onResume.
        super.onDestroyView();
        rootView = null;
        mode1Layout = null;
        mode2Layout = null;
        mode5Layout = null;
        count1View = null;
        count2View = null;
        count5View = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // super.onViewCreated runs first so the content and DAOs exist before views are bound.
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static AllevikHistoryFragmentNew_.FragmentBuilder_ builder() {
        return new AllevikHistoryFragmentNew_.FragmentBuilder_();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<AllevikHistoryFragmentNew_.FragmentBuilder_, AllevikHistoryFragmentNew> {
        @Override
        public AllevikHistoryFragmentNew build() {
            AllevikHistoryFragmentNew_ fragment_ = new AllevikHistoryFragmentNew_();
            // Arguments collected on the builder are attached before the fragment is returned as
            // its base type.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
