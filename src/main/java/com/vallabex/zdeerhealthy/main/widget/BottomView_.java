package com.vallabex.zdeerhealthy.main.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pmx.pfhealthly.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Inflates view_tab_bottom into itself and binds the child views, then applies the XML text and
 * icon.
 */
public final class BottomView_
    extends BottomView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating the child layout twice if onFinishInflate is called again.
     */
    public boolean initialized = false;
    public final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public BottomView_(Context context) {
        // Registers on a local notifier with the global one restored right away, so only this
        // view's injector calls onViewChanged.
        super(context);
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public BottomView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        if (!initialized) {
            initialized = true;
            // The children are added in onFinishInflate, so they do not exist during construction;
            // setters called earlier hit null fields.
            inflate(getContext(), R.layout.view_tab_bottom, this);
            injector.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.iconView = ((ImageView) hasViews.internalFindViewById(R.id.iv_Tab));
        this.buttonTextView = ((TextView) hasViews.internalFindViewById(R.id.tv_Tab));
        this.messageNumView = ((TextView) hasViews.internalFindViewById(R.id.tv_MessageNum));
        // Attributes were read in the superclass constructor, before the children existed, so they
        // are applied here once binding is done.
        if (!TextUtils.isEmpty(buttonText)) {
            buttonTextView.setText(buttonText);
        }
        if (icon!= null) {
            iconView.setImageDrawable(icon);
        }
    }

}
