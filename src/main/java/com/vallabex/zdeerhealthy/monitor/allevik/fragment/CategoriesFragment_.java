/*
 * Subclass of CategoriesFragment that binds its views and starts loading. onCreate registers this
 * object with its own OnViewChangedNotifier, and onViewCreated fires that notifier. onViewChanged
 * then looks up the refresh layout and list in rootView, reads the category from the "dataid"
 * argument, installs the adapter and listeners, and requests the first page. loadContents is
 * redirected onto the UI thread. onDestroyView clears the view fields, so late network callbacks
 * see null and skip the refresh layout.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.pmx.pfhealthly.R;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vallabex.zdeerhealthy.monitor.allevik.adapter.CategoriesAdapter;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.CategoriesInfo;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import allevik.listener.CategoriesRefreshListener;
import allevik.listener.CategoryItemClickListener;

@SuppressWarnings("all")
public final class CategoriesFragment_ extends CategoriesFragment
        implements HasViews,OnViewChangedListener
{


    public static final int TAB_INDEX = 0;
    public View rootView;

    public final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

    @Override
    public void onCreate(
            android.os.Bundle savedInstanceState) {
        // The current notifier is swapped out so that the registration on the next line lands on
        // viewBinder; it is put back after super.onCreate.
        OnViewChangedNotifier tmp = OnViewChangedNotifier.replaceNotifier(this.viewBinder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);

        OnViewChangedNotifier.replaceNotifier(tmp);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Fallback in case the superclass returns no view.
        if ((this.rootView == null)) {
            this.rootView = inflater.inflate(R.layout.fragment_categories, container, false);

        }
        return this.rootView;
    }

    @Override
    public void onViewCreated(View view, android.os.Bundle savedInstanceState) {
        this.viewBinder.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.rootView = null;
        this.refreshLayout = null;
        this.listView = null;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, because lookups go only
        // through rootView.
        return (this.rootView == null)?
                null
                :((T)(this.rootView.findViewById(id)));
    }

    @Override
    public void onViewChanged(HasViews finder) {

        refreshLayout = ((SmartRefreshLayout)(finder.internalFindViewById(R.id.mRefreshLayout)));
        listView = ((ListView)(finder.internalFindViewById(R.id.mlist)));
        // The arguments must hold a CategoriesInfo under "dataid"; loadContents reads its id.
        categoryInfo = getArguments().getParcelable("dataid");

        adapter = new CategoriesAdapter(getActivity());
        listView.setAdapter(adapter);

        MaterialHeader materialHeader = (MaterialHeader) refreshLayout.getRefreshHeader();
        refreshLayout.setNestedScrollingEnabled(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new CategoriesRefreshListener(this));

        // The first page is requested only after the adapter is attached and the refresh options
        // are set, because the success callback writes into adapter and refreshLayout.
        loadContents();
        listView.setOnItemClickListener(new CategoryItemClickListener(this));
    }

    @Override
    public void loadContents() {
        // Hands the superclass request to UiThreadExecutor with an empty id and no delay, so it
        // runs on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CategoriesFragment_.super.loadContents();
            }
        }, 0L);
    }
}
