/*
 * Shows a paged list of content items for one category and fetches each page from the content list
 * endpoint into a list adapter. The fields refreshLayout, listView, adapter and categoryInfo are
 * empty here and must be assigned before loadContents runs; CategoriesFragment_ binds them.
 * pageNumber decides whether a result replaces the list or extends it. Both callbacks stop any
 * running refresh or load-more on success and failure alike, with a null check because the view
 * may be gone when the response arrives.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.alderel.bean.ResultList;
import com.pmx.pfhealthly.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vallabex.zdeerhealthy.monitor.allevik.adapter.CategoriesAdapter;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.CategoriesInfo;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.ContentlistInfo;

import app.ui.toast.ToastUtil;
import app.net.ResultCallback;
import app.net.RetrofitClient;
import allevik.api.AllevikApi;

import java.util.List;

public class CategoriesFragment extends Fragment {

    public SmartRefreshLayout refreshLayout;
    public ListView listView;
    public CategoriesAdapter adapter;
    /**
     * 1-based page index sent to the server; the value 1 also makes the adapter replace its data
     * rather than append.
     */
    public int pageNumber = 1;
    public int pageSize = 10;
    public CategoriesInfo categoryInfo;

    public CategoriesFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_categories, container, false);
        return root;
    }

    public void loadContents() {
        AllevikApi api = RetrofitClient.getInstance().getService(AllevikApi.class);
        // The request uses categoryInfo.id, so categoryInfo must be set first.
        RetrofitClient.subscribeResultList(api.getContentList(pageNumber, pageSize, categoryInfo.id), "/rest/mobile/discover/contentlistAccu", new ResultCallback() {
            @Override
            public void onError(String errorNo, String errorMsg) {
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                }
                ToastUtil.show(errorMsg);
            }

            @Override
            public void onSuccess(String response, Object obResult) {
                ResultList contents = (ResultList) obResult;
                // A response whose code is not 0 leaves the list untouched, but the refresh
                // indicators are still stopped below.
                if (contents.code==0) {
                    List<ContentlistInfo> items = (List<ContentlistInfo>) contents.data;
                    // the first page replaces the list, later pages are appended
                    adapter.setData(items, pageNumber == 1);
                    // a short page means there is nothing more to load
                    if(items.size()<10 && refreshLayout != null){
                        // The threshold is the literal 10 rather than pageSize. With 7 items,
                        // load-more is disabled; with a full page of 10 it stays on. Changing
                        // pageSize alone does not move this threshold.
                        refreshLayout.setEnableLoadMore(false);
                    }
                }
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                }
            }
        });

    }

}
