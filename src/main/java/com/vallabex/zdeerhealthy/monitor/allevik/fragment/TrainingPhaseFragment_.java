/*
 * Subclass of TrainingPhaseFragment that inflates the training-phase layout, binds its views into
 * the inherited fields and wires the start button. onCreate registers the fragment with its own
 * injector, onCreateView inflates the layout, and onViewCreated fires the injector so that
 * onViewChanged looks the views up through internalFindViewById and then calls refreshPhase. The
 * register step in onCreate must come before onViewCreated, or onViewChanged is never called.
 * onDestroyView clears every bound field. FragmentBuilder_ creates instances that carry the
 * builder's arguments.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.TrainMonitorActivity_;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.TrainingPhaseActivity;
import com.vallabex.zdeerhealthy.monitor.allevik.widget.IndicatorProgressBar;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.builder.FragmentBuilder;

public final class TrainingPhaseFragment_ extends TrainingPhaseFragment implements HasViews, OnViewChangedListener {
    public static final int defaultIndex = 0;
    public View rootView;
    /**
     * Holds the listeners registered during onCreate and calls them back when onViewCreated calls
     * notifyViewChanged.
     */
    public final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The current notifier is swapped to this fragment's injector only while super.onCreate runs,
        // then the previous value is restored, so nested creations leave it as they found it.
        OnViewChangedNotifier parentInjector = injector;
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(parentInjector);
        // Adds this fragment to the notifier just installed, which is injector, so injector's
        // notifyViewChanged later reaches onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view references lets the destroyed view be collected; internalFindViewById() returns null
        // until the next onCreateView.
        this.rootView = null;
        this.titleText = null;
        this.contextText1 = null;
        this.contextText2 = null;
        this.countText = null;
        this.actionButton = null;
        this.trainCountText = null;
        this.backgroundImage = null;
        this.progressBar = null;
    }

    // The view is inflated anew on every call.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = null;
        if (rootView == null) {
            // attachToRoot is false because the fragment system adds the returned view to the
            // container itself.
            rootView = inflater.inflate(R.layout.fragment_trainingphase, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after super.onViewCreated and after rootView is set, so the lookups in onViewChanged()
        // resolve through internalFindViewById().
        injector.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups made before onCreateView or after onDestroyView get null.
        if (rootView == null) {
            return null;
        }
        return (T) rootView.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Each field is resolved by id from the inflated layout, and an id missing from it leaves
        // that field null.
        titleText = (TextView) finder.internalFindViewById(R.id.tv_TrainingTitle);
        contextText1 = (TextView) finder.internalFindViewById(R.id.tv_content1);
        contextText2 = (TextView) finder.internalFindViewById(R.id.tv_content2);
        countText = (TextView) finder.internalFindViewById(R.id.tv_train);
        actionButton = (TextView) finder.internalFindViewById(R.id.tv_start);
        trainCountText = (TextView) finder.internalFindViewById(R.id.tv_Stages);
        backgroundImage = (ImageView) finder.internalFindViewById(R.id.iv_icon);
        progressBar = (IndicatorProgressBar) finder.internalFindViewById(R.id.ipb);

        if (actionButton != null) {
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Disabling the button blocks repeated taps until enableStartButton re-enables
                    // it about 500 ms later.
                    actionButton.setEnabled(false);
                    byte[] bytes = helper.treatmentCommand;
                    // This changes the shared treatmentCommand array in place before writing it, so the
                    // array must hold at least five bytes.
                    bytes[4] = 2;
                    // The command is sent first, then TrainMonitorActivity is opened for a result
                    // with request code 0, carrying the hosting activity's treatmentInfo.
                    deviceManager.sendPacket(bytes);
                    TrainingPhaseActivity activity = trainingActivity;
                    TrainMonitorActivity_.IntentBuilder_ builder = new TrainMonitorActivity_.IntentBuilder_(activity);
                    builder.treatmentInfo(trainingActivity.treatmentInfo);
                    builder.startForResult(0);
                    enableStartButton();
                }

            });
        }
        // Runs only after every view field is bound, so refreshPhase can use them.
        refreshPhase();
    }

    @Override
    public void updateProgress() {
        // Runs on the UI thread after 100 ms, moving contextLayout horizontally to the x position
        // that nodeProgressView reports for the current progress.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                IndicatorProgressBar bar = progressBar;
                bar.contextLayout.setX(bar.nodeProgressView.getProgressX());
            }
        }, 100L);
    }

    public void enableStartButton() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // Leaves the button disabled when the hosting activity is already finishing.
                if (!trainingActivity.isFinishing()) {
                    actionButton.setEnabled(true);
                }
            }
        }, 500L);
    }

    public static TrainingPhaseFragment_.FragmentBuilder_ builder() {
        return new TrainingPhaseFragment_.FragmentBuilder_();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<TrainingPhaseFragment_.FragmentBuilder_, TrainingPhaseFragment> {
        @Override
        public TrainingPhaseFragment build() {
            TrainingPhaseFragment_ fragment_ = new TrainingPhaseFragment_();
            // Passes the arguments collected by the builder to the new fragment before it is
            // returned.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
