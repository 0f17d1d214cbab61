package com.vallabex.zdeerhealthy.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.pmx.pfhealthly.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that binds views: it looks up children in rootView4 and then calls init.
 */
public final class MessageMainFragment_
    extends MessageMainFragment
    implements HasViews, OnViewChangedListener
{

    public View rootView4;
    public final static int STATIC_FLAG = 0;
    public final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier only around super.onCreate and then restores the previous
        // one, so listeners registered during creation attach to this injector.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onDestroyView() {
        // Drops view references when the view goes away; asynchronous callbacks then see null
        // refreshLayout.
        super.onDestroyView();
        rootView4 = null;
        listView = null;
        refreshLayout = null;
        contentLayout = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.listView = ((ListView) hasViews.internalFindViewById(R.id.lv_mlist));
        this.refreshLayout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.mRefreshLayout));
        this.contentLayout = ((FrameLayout) hasViews.internalFindViewById(R.id.fl_content));
        this.init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return rootView4 = super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        inflateContent(R.layout.fragment_messagemain);
        // Must run after inflateContent so internalFindViewById finds the inflated children.
        injector.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so lookups made then yield null views.
        return ((rootView4 == null)?null:((T) rootView4 .findViewById(id)));
    }

}
