package com.vallabex.zdeerhealthy.main.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pmx.pfhealthly.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Inflates item_message_service into itself once and binds the row's child views.
 */
public final class ItemMessageService_
    extends ItemMessageService
    implements HasViews, OnViewChangedListener
{

    public boolean initialized = false;
    public final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public ItemMessageService_(Context context) {
        super(context);
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        // Guards against inflating the child layout twice.
        if (!initialized) {
            initialized = true;
            inflate(getContext(), R.layout.item_message_service, this);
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
        this.ivLogo = ((ImageView) hasViews.internalFindViewById(R.id.ivLogo));
        this.tvMessageNum = ((TextView) hasViews.internalFindViewById(R.id.tvMessageNum));
        this.tv_title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        this.tv_context = ((TextView) hasViews.internalFindViewById(R.id.tv_context));
        // The time view is looked up but not kept, so the row never sets a time.
        TextView tvTime = ((TextView) hasViews.internalFindViewById(R.id.tvTime));
    }

}
