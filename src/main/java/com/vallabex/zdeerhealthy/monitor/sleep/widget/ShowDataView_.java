/*
 * Binds ShowDataView to its layout. onFinishInflate inflates view_show_data into this view once
 * and then fires the instance's notifier, which calls onViewChanged to look up the three TextViews
 * and apply the caption, icon and hide flag stored by the parent constructor. Each constructor
 * registers this view on its own notifier by swapping that notifier in, registering, and restoring
 * the previous one.
 */
package com.vallabex.zdeerhealthy.monitor.sleep.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.pmx.pfhealthly.R;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;


public final class ShowDataView_ extends ShowDataView
        implements HasViews, OnViewChangedListener {
    /**
     * Guards against a second inflation if onFinishInflate runs again.
     */
    public boolean inflated = false;
    public final OnViewChangedNotifier holder = new OnViewChangedNotifier();

    public ShowDataView_(Context context) {
        super(context);
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(holder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        this.valueView = finder.internalFindViewById(R.id.tv_data);
        this.dataTextView = finder.internalFindViewById(R.id.tv_dataText);
        this.symbolView = finder.internalFindViewById(R.id.tv_Symbol);
        // A null or empty caption keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(dataText)) {
            dataTextView.setText(dataText);
        }
        if (icon != null) {
            // The icon is placed at the right end of the caption, at its intrinsic size.
            dataTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
        }
        if (hideSymbol) {
            symbolView.setVisibility(GONE);
        }
    }

    public ShowDataView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(holder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            // The framework calls onFinishInflate for views created from XML. A view built in code
            // keeps null TextViews, and its setters fail, until this runs.
            RelativeLayout.inflate(getContext(), R.layout.view_show_data, this);
            holder.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

}
